package com.infosys.es.scm.coe.eart.yantra.impl.apicaller;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;
import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.ARTUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.log4j.Level;

/**
 * Sends an API or service call to the interop servlet as a form POST and returns the raw response
 * body.
 */
public class YantraHTTPApiCaller {

	//logger
	private static ARTLogger logger = ARTLogger.getLogger(YantraHTTPApiCaller.class);

	//instance variables
	private String sMode;
	private String sHost;
	private int iPort;
	private String sLoginId;
	private String sPassword;
	private String sServletUrl;

	/***
	 * This constructor does all the initializations
	 * @param hInsProps
	 */
	public YantraHTTPApiCaller(HashMap<String,String> hInsProps){
		String sServletURL = "";
		int iport = 0;
		
		// ServerPort must be present and numeric. Otherwise parseInt throws before any field is
		// set.
		iport = Integer.parseInt(hInsProps.get("ServerPort"));
		//initialize the defaults
		this.setMode(hInsProps.get("MODE"));
		this.setHost(hInsProps.get("ServerHost"));
		this.setPort(iport);
		this.setLoginId(hInsProps.get("UserId"));
		this.setPassword(hInsProps.get("Password"));
		//context name has to come from properties
		sServletURL = "/"+hInsProps.get("CtxName")+"/interop/InteropHttpServlet";
		this.setServletUrl(sServletURL);
	}
	
	
	/***
	 * This methods calls the API and returns the output given
	 * @param sApiName
	 * @param sInputXML
	 * @param sTemplateXML
	 * @param bIsFlow
	 * @return
	 * @throws Exception
	 */
	public String invoke(String sApiName, String sInputXML,String sTemplateXML,boolean bIsFlow) throws Exception {
		String sOutputXML = "";
		
		logger.log(Level.DEBUG," Connecting to Server ["+getHost()+"] and port "+"["+getPort()+"]");
		// MODE is used as the URL protocol, such as "http", so it must be a scheme the JVM knows.
		URL url = new URL(this.getMode(), this.getHost(), this.getPort(), this.getServletUrl());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// This must be set before getOutputStream is called, or the connection refuses to write a
		// body.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		Writer wr = new OutputStreamWriter(out);
		// Fields are joined with '&'. The user, password, input and template XML are URL-encoded;
		// the other values are written as given.
		wr.write("YFSEnvironment.progId=YantraHTTPApiCaller&");
		wr.write("InteropApiName="+sApiName +"&");
		wr.write("IsFlow="+(bIsFlow?"Y":"N")+"&");
		wr.write("YFSEnvironment.userId="+URLEncoder.encode(this.getLoginId())+"&");
		wr.write("YFSEnvironment.password="+URLEncoder.encode(this.getPassword())+"&");
		wr.write("YFSEnvironment.rollbackOnly=N&");
		wr.write("InteropApiData=");
		// This URLEncoder overload encodes with the platform default charset.
		wr.write(URLEncoder.encode(sInputXML));
		// When the template is null the TemplateData field is left out entirely; an empty string
		// still sends it.
		if (sTemplateXML != null) {
			wr.write("&TemplateData=");
			wr.write(URLEncoder.encode(sTemplateXML));
		}
		// Closing the writer completes the request body, so the response can only be read after
		// this.
		wr.close();

		// For an HTTP error status, getInputStream throws IOException instead of returning the
		// body. The connection is released on every path.
		try {
			InputStream in = conn.getInputStream();
			Reader reader = new InputStreamReader(in);
			StringWriter sw = new StringWriter();
			// Reads in 500-character chunks until end of stream, decoding with the default charset.
			char buf[] = new char[500];
			int bread = 0;
			while ((bread=reader.read(buf))!=-1) {
				sw.write(buf,0,bread);
			}
			reader.close();
			sOutputXML = sw.toString();
		} finally {
			conn.disconnect();
		}
		return sOutputXML;
	}
	
	
	/***
	 * This method creates the instance & invokes the API/Service
	 * @param sApiName
	 * @param sInputXML
	 * @param bIsFlow
	 * @return
	 * @throws Exception
	 */
	public static String invokeDS(String sApiName, String sInputXML, boolean bIsFlow) throws Exception {
		return invokeDS(sApiName, sInputXML,null,bIsFlow);
	}
	
	
	/***
	 * This method creates the instance & invokes the API/Service
	 * @param sApiName
	 * @param sInputXML
	 * @param sTemplateXML
	 * @param bIsFlow
	 * @return
	 * @throws Exception
	 */
	public static String invokeDS(String sApiName, String sInputXML,String sTemplateXML, boolean bIsFlow) throws Exception {
		HashMap<String,String> hInsDtls = new HashMap<String,String>();
		String sOutputXML = "";
		
		// Each call resolves connection details from ARTConstants and opens a fresh connection;
		// nothing is reused between calls.
		hInsDtls = ARTUtils.getURLDtls(ARTConstants.YANTRA_URL,ARTConstants.USERID,ARTConstants.PASSWORD,ARTConstants.YANTRA_VERSION);
		YantraHTTPApiCaller apiCaller = new YantraHTTPApiCaller(hInsDtls);
		sOutputXML = apiCaller.invoke(sApiName, sInputXML, sTemplateXML, bIsFlow);
		return sOutputXML;
	}
	
	/***
	 * This methods calls the API and returns the output given
	 * @param sApiName
	 * @param sInputXML
	 * @param bIsFlow
	 * @return
	 * @throws Exception
	 */
	public String invoke(String sApiName, String sInputXML, boolean bIsFlow) throws Exception {
		return invoke(sApiName,sInputXML,null,bIsFlow);
	}
	
	
	public String getHost() {
		return sHost;
	}


	public void setHost(String host) {
		this.sHost = host;
	}


	public int getPort() {
		return iPort;
	}


	public void setPort(int port) {
		iPort = port;
	}


	public void setLoginId(String sLoginId) {
		this.sLoginId = sLoginId;
	}


	public String getLoginId() {
		return sLoginId;
	}


	public void setPassword(String sPassword) {
		this.sPassword = sPassword;
	}


	public String getPassword() {
		return sPassword;
	}


	public void setServletUrl(String sServletURL) {
		this.sServletUrl = sServletURL;
	}


	public String getServletUrl() {
		return sServletUrl;
	}


	public void setMode(String sMode) {
		this.sMode = sMode;
	}


	public String getMode() {
		return sMode;
	}
	
}
