package com.infosys.es.scm.coe.eart.base.xmlscript;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;
import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.ARTUtils;
import com.infosys.es.scm.coe.eart.base.util.SelectedFileFilter;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.yantra.impl.apicaller.YantraHTTPApiCaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 *<code>XMLScript</code>This class executes all the xml files present in the
 *mentioned directories  .It generates reports for failed and passed files.
*/  
 
public class XMLScript {
	
	static ARTLogger logger = ARTLogger.getLogger(XMLScript.class);
	
	/**
	 * This array is shared by all instances. setFileList replaces it, and main uses it only when
	 * it is non-empty.
	 */
	static File[] files = null;

	
	/**
	 * This method is used to execute all the scripts from the directory
	 * provided in the artconfig.properties file. At the end, it also creates
	 * an HTML Report for all passed/failed scripts. Before executing any script
	 * it logs the database type and connection parameters reported by the
	 * application server.
	 * 
	 * @param args
	 * @see XMLContext, PropertiesLoader
	 */
	
	public static void main(String args[]) throws Exception {
		/* taking the time before the script execution starts */ 
		long iStartTime = System.currentTimeMillis(); 
		ARTReportGenerator reportGenerator = null; 
		boolean fileFlag=false;
		String sInputXML="";
		String sOutputXML="";
		ArrayList passList=new ArrayList();
		ArrayList failedList=new ArrayList();
		ArrayList reasonsForFailureList=new ArrayList();
		Document docApiOutput = null;
		Element eleRoot = null;
		 /* File dir is created with the "Scripts_Home" specified in the artconfig.properties */
		File dir = new File(ARTConstants.SCRIPTS_HOME);	
		
		logger.log(Level.OFF,ARTConstants.DISPLAY_ROW_SEPARATOR);
		logger.log(Level.OFF,ARTConstants.DISPLAY_ROW_SEPARATOR);
		logger.log(Level.OFF,"* Automatic Regression Testing Tool (ART) Version "+ARTConstants.ART_VERSION+"       *");
		logger.log(Level.OFF,"*\t\t\t\t\t\t\t         *");
		logger.log(Level.OFF,"* All rights reserved for Example Software Company          *");
		logger.log(Level.OFF,"*\t\t\t\t\t\t\t         *");
		logger.log(Level.OFF,ARTConstants.DISPLAY_ROW_SEPARATOR);
		logger.log(Level.OFF,ARTConstants.DISPLAY_ROW_SEPARATOR);
				
		logger.log(Level.OFF,"");
		logger.log(Level.OFF,"Java version : "+ARTConstants.JAVA_VERSION);
		logger.log(Level.OFF,"Java home : "+ARTConstants.JAVA_HOME);
		logger.log(Level.OFF,"Operating System : "+ARTConstants.OS_NAME);
		logger.log(Level.OFF,"User  : "+ARTConstants.USER_NAME);
		logger.log(Level.OFF,"Date : "+new Date());
		
		sInputXML = "<Database />";
		/* It will check whether ART could connect to the application server or not
		 * if the connection could not be established, then it will log the particular message */ 
		try {
			// A failure here is only logged, so the run continues without the database type.
			sOutputXML = YantraHTTPApiCaller.invokeDS("getDBMSType", sInputXML,
					false);
		} catch (Exception ignore) {
			logger.log(Level.DEBUG,"Could not connect to the Application Server. Please check the url,userId,pasword,version in artconfig.properties");
		}
		
		if (!StringUtils.isEmpty(sOutputXML)) {
			logger
					.log(Level.DEBUG,"Checking Database connection parameters");
			// An <Errors> reply from the server stops the whole run before any script executes.
			if (sOutputXML.indexOf("<Errors>") != -1) {
				throw new Exception(sOutputXML);
			}
			docApiOutput = XMLUtils.getDocument(sOutputXML);
			eleRoot = docApiOutput.getDocumentElement();
			if (eleRoot != null) {
				logger.log(Level.OFF,"Database Type:"
						+ eleRoot.getAttribute("DBType"));
			}
		}
		
		/* It will fetch the database connection parameters of the Datasource from the
		 * application server and log them */ 
		sOutputXML = YantraHTTPApiCaller.invokeDS("getDBConnParams", sInputXML,
				false);
		// Unlike the getDBMSType call above, the getDBConnParams call is not wrapped. A connection
		// failure there ends main before any script runs.
		if (!StringUtils.isEmpty(sOutputXML)) {
			logger
					.log(Level.DEBUG,"Checking Database connection parameters");
			if (sOutputXML.indexOf("<Errors>") != -1) {
				throw new Exception(sOutputXML);
			}
			docApiOutput = XMLUtils.getDocument(sOutputXML);
			eleRoot = docApiOutput.getDocumentElement();
			if (eleRoot != null) {
				logger.log(Level.OFF,"Database Connection String : "
						+ eleRoot.getAttribute("ConnectionStr"));
				logger.log(Level.OFF,"Database UserId : "
						+ eleRoot.getAttribute("UserId"));
				// The password itself is never written; only a mask is logged.
				logger.log(Level.DEBUG,"Database Password : ****");
			}
		}
		
		/* It will check whether the ART HOME Property exists in the artconfig.properties
		 * This property must be set to the path where ART tool resides. */ 
		if(StringUtils.isEmpty(ARTConstants.ART_HOME))
	    {
			throw new Exception("#### Please set the property 'ART_HOME' in the artconfig.properties file ###");
	    }
		logger.log(Level.DEBUG,"ART HOME:"+ARTConstants.ART_HOME);
		logger.log(Level.DEBUG,"Loaded ./resources/artconfig.properties:" );
		logger.log(Level.DEBUG,"Reading ART script files from directory:"+ ARTConstants.ART_HOME + "/" + ARTConstants.SCRIPTS_HOME +" : ");
		logger.log(Level.OFF,"");
		/* If no file list was set, the files are read from the scripts directory */
		if(files==null || files.length== 0){
			//List the files accepted by SelectedFileFilter
			files = dir.listFiles(new SelectedFileFilter());
			
			// The filter result is tried first. If it is empty, every entry in the directory is
			// taken, and the .xml check below still applies.
			if(files==null || files.length==0){
				//Fall back to all the files from the mentioned directory
				files = dir.listFiles();
			}
			//The directory does not exist or cannot be read
			if(files==null){
				// listFiles returns null for a missing or unreadable directory. An empty array
				// lets the loop and the report run normally.
				files = new File[0];
			}
		}
		
		logger.log(Level.DEBUG,"files to be executed:"+ Arrays.toString(files));
		/* for all xml files listed, the scripts reads and executes their respective xml scripts  */ 
		for (int i = 0; i < files.length; i++) {
			try{
				// Skipped files do not set fileFlag, because continue bypasses the end of the loop
				// body.
				if (!files[i].getName().endsWith(".xml")) {
					continue;
				}
				logger.log(Level.OFF,"");
				logger.log(Level.OFF,"");
				logger.log(Level.OFF,"START EXECUTING SCRIPT: "+files[i].getName());
				logger.log(Level.OFF,"");
				logger.log(Level.DEBUG,"Reading "+ (i+1) +" File: File Name: "+files[i].getName());
				Document doc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(files[i]);
				logger.log(Level.DEBUG,"XML File content:"+XMLUtils.getXmlString(doc));
				// A fresh context per file keeps map entries and Python variables from leaking
				// between scripts.
				XMLContext ctx = new XMLContext();
				ctx.eval(doc.getDocumentElement());
				/* if during the execution of a particular file, no Exception has occured, then it enters into generating the 
				 * passed file list */ 
				passList.add(files[i].getName());
			}	
			/* If the above execution failed, then exception handled here and it enters into failed file list*/ 
			catch(Throwable e){
				// Throwable is caught so that any failure, including errors, marks only this file
				// as failed and the next file still runs. failedList and reasonsForFailureList
				// grow together, which keeps their indexes aligned.
				logger.log(Level.ERROR,"Exception occured during execution of file:"+files[i].getName()+"failure reason is"+e.toString());
				failedList.add(files[i].getName());
				e.printStackTrace();
				reasonsForFailureList.add(e.toString());
				
			}
			logger.log(Level.OFF,"");
			/* prints to which file execution was ended */ 
			logger.log(Level.OFF,"END EXECUTING SCRIPT: "+files[i].getName());
			fileFlag=true;//at least one xml file has been processed
									
		}
		try {
			//for all xml files executed, here generated report will be present
			logger.log(Level.DEBUG,"Generating HTML Test report");
			// The generator class is named in configuration and must implement ARTReportGenerator.
			// Failures are logged and not rethrown, so the no-files message and the timing still
			// appear.
			Class clazz = Class.forName(ARTConstants.REPORT_GENERATOR);
			reportGenerator = (ARTReportGenerator) clazz.newInstance();
			reportGenerator.generateHTMLReport(passList,failedList,reasonsForFailureList,ARTUtils.getReportFilePath());
		logger.log(Level.DEBUG,"Generated HTML Test report :"+ARTUtils.getReportFilePath());
		} catch (Throwable t) {
		logger.log(Level.ERROR,"Exception occured during generating report:failure reason is"+t.toString());
		}
		if(!fileFlag){
			logger.log(Level.OFF,"");
			logger.log(Level.OFF,"The folder provided by you in \"artconfig.properties\" file is \""+ARTConstants.SCRIPTS_HOME+"\". Either the folder " +
					"specified is not correct or currently " +
			        "there are no *.xml files in this folder. " +
			        "Please provide a " +
			        "valid folder name or " +
			        "place an ART XML Script in the specified" +
			        " folder.");
			logger.log(Level.OFF,"");
		}

		/*taking the time after the script execution ends */
		long iEndTime = System.currentTimeMillis();
		
		logger.log(Level.DEBUG,"Time taken for script execution:= " + (iEndTime - iStartTime)+" milli seconds");
	
	}
	/**
	 * This method sets the values of file from command line script
	 * @param fileList
	 * Used to set the value of fileList
	 */
	public void setFileList(File[] fileList){
		files = fileList;
	}

}
