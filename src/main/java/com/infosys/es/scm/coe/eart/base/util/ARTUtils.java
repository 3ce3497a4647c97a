package com.infosys.es.scm.coe.eart.base.util;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;
import com.infosys.es.scm.coe.eart.yantra.impl.apicaller.YantraHTTPApiCaller;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ARTUtils {
	
	private static ARTLogger logger = ARTLogger.getLogger(ARTUtils.class);
	
	public static String getReportName()
	{
		return "ART_TestScriptReport_"+getCurrentTimeInMillisecs()+".html";
	}
	
	
	public static String getReportFilePath()
	{
		return ARTConstants.REPORT_HOME+ARTConstants.FILE_SEPERATOR+getReportName();
	}
	
	
	
	public static String getSelectedScripts()
	{
		return ARTConstants.SCRIPTS_LIST+ARTConstants.FILE_SEPERATOR+"FilesToExecute.csv";
	}
	
	
	
	public static String getCurrentTimeInMillisecs() {
		// The order is year, day, month, hour, minute, second, then three digits of milliseconds.
		return getCurrentTime("yyyyddMMHHmmssSSS");
	}
	
	public static String getExecutionTime() {
		return getCurrentTime("dd-MM-yyyy HH:mm:ss");
	}
	
	public static String getLoggerFileName()
	{
		// No separator is added, so LOG_FILE_PATH must end with one if the file belongs inside a
		// directory.
		return ARTConstants.LOG_FILE_PATH+getCurrentTime("ddMMyyyy.HHmmss");
	}
	
	
	public static String getCurrentTime(String sFormat) {
		String sTimeInMilliSecs = "";
		// A new formatter is made per call because SimpleDateFormat keeps mutable state and must
		// not be shared across threads.
		DateFormat dfDateTime = new SimpleDateFormat(sFormat);
		GregorianCalendar gCalendar = new GregorianCalendar();

		sTimeInMilliSecs = dfDateTime.format(gCalendar.getTime());
		return sTimeInMilliSecs;
	}
	
	/*
	 * Checks the connection with the Yantra server by fetching the database connection parameters.
	 */
	public static boolean isConnxnTested(YantraHTTPApiCaller apiCaller) throws Exception 
	{
		// Empty output leaves this true; output containing <Errors> throws with the raw response
		// as the message.
		boolean bIsConnectionOK = true;
		String sOutputXML = "";
		Document docApiOutput = null;
		Element eleRoot = null;
		
		sOutputXML = apiCaller.invoke("getDBConnParams", "<Database />", false);
		
		if (!StringUtils.isEmpty(sOutputXML))
		{
			logger.log(Level.DEBUG, "Checking Database connection parameters");
			if (sOutputXML.indexOf("<Errors>") != -1)
			{
				bIsConnectionOK = false;
				throw new Exception(sOutputXML);
			} 
			else 
			{
				docApiOutput = XMLUtils.getDocument(sOutputXML);
				eleRoot = docApiOutput.getDocumentElement();
				if (eleRoot != null)
				{
					logger.log(Level.DEBUG, "Database Connection String : " + eleRoot.getAttribute("ConnectionStr"));
					logger.log(Level.DEBUG, "Database UserId : " + eleRoot.getAttribute("UserId"));
					// The password is never written, only a mask.
					logger.log(Level.DEBUG, "Database Password : ****");
				} // end if (eleRoot != null)
			} // end if (sOutputXML.indexOf("<Errors>") != -1)
		}// end if (!StringUtils.isEmpty(sOutputXML))
		
		return bIsConnectionOK;
	} // end of method isConnxnTested()

	/**
	 * URL - http:<Server Host Name>:<Port number/context path>
	 * Input - http://server.example:9081/smcfs
	 * 		   http://server.example:<port>/sterling
	 * @param sURL - SM server URL, without servlet path
	 * @param sUserId - SM server login id
	 * @param sPassword - Password
	 * @param sVersion - Version
	 * @return - Hashmap containing the values
	 */
	
	public static HashMap<String, String> getURLDtls(String sURL, String sUserId, String sPassword, String sVersion)
 	{
		HashMap<String, String> InsProp = new HashMap<String, String>();
				
		String[] saURL = null; 
		String[] saCtx = null;
		
		saURL = sURL.split(":");
		
		String sMode = saURL[0];
		String sHost = saURL[1].substring(2);
		
		saCtx = saURL[2].split("/");
		String sPort = saCtx[0];
		String sCtx = saCtx[1];
		
		InsProp.put("Version", sVersion);
		InsProp.put("MODE", sMode);
		InsProp.put("ServerHost", sHost);
		InsProp.put("ServerPort", sPort);
		InsProp.put("CtxName", sCtx);
		
		InsProp.put("UserId", sUserId);
		InsProp.put("Password", sPassword);
				
		return InsProp;
	}
	
	
	
	
}
