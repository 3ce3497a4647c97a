/*
 * Reads artconfig.properties from the resources folder under the working directory once, when the
 * class is first used, into one shared Properties table that every getter reads. Static getters
 * return paths, formats and flags, and stand in a guidance message, "N" or -1 when a key is
 * absent. The instance getters build the script tag table, which maps each tag listed under the
 * script tags key, and under PYTHON_TAGS, to the class named by that tag's own property. Nothing
 * here reloads the table.
 */
package com.infosys.es.scm.coe.eart.base.util;

import com.infosys.es.scm.coe.eart.ui.util.ReturnConstants;
import com.infosys.es.scm.coe.eart.ui.util.ValueConstants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertiesLoader {

	static String language = "";

	static FileInputStream propertiesfin = null;

	static Properties properties = new Properties();

	static {

		try {
			propertiesfin = new FileInputStream(
					"./resources/artconfig.properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The stream is closed once read. Without the file, every setting is left unset.
		try (FileInputStream in = propertiesfin) {
			if (in != null)
				properties.load(in);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static String getScriptPath() {
		String scriptPath = properties.getProperty("SCRIPTS_HOME");
		if (scriptPath == null) {
			// Callers get this text instead of null when SCRIPTS_HOME is absent, but an empty
			// value is returned as it is.
			return "Path provided is either wrong or empty. Please provide the path in below given format: scripts, folder, etc...without any slash. Please note that the folder should be in ART_HOME folder.";
		}
		return scriptPath;
	}

	
	//To get the value for any string key
	public static String getPropertyValue(String propertyKey) {
		String value = properties.getProperty(propertyKey);
		if (value == null) {
			// Example: a missing key FOO gives "Cannot find value forFOO.", with no space before
			// the key.
			return "Cannot find value for" + propertyKey + ".";
		}
		return value;
	}
	
	//To get the integer value for any string key, -1 if not set
		public static int getIntPropertyValue(String propertyKey) {
			String value = properties.getProperty(propertyKey);
			// A missing, empty or whitespace-only value gives -1, "12" gives 12, and non-numeric
			// text makes parseInt throw NumberFormatException.
			if (value == null || value.trim().length()==0) {
				return -1;
			}else
			
			return Integer.parseInt(value);
		}

	public static String getReportPath() {
		String reportPath = properties.getProperty("REPORTS_HOME");

		if (reportPath == null) {
			return "Path provided is either wrong or empty. Please provide the path in below given format: scripts, folder, etc...without any slash. Please note that the folder should be in ART_HOME folder.";
		}

		return reportPath;
	}

	public static String getSelectedFileList() {
		String selectedFileHome = properties.getProperty("SELECTED_FILE_HOME");

		if (selectedFileHome == null) {
			return "Path provided is either wrong or empty. Please provide the path in below given format: scripts, folder, etc...without any slash. Please note that the folder should be in ART_HOME folder.";
		}

		return selectedFileHome;
	}

	public static String getRollBackRequired() {
		String isRollBackNeeded = properties
				.getProperty("IS_ROLL_BACK_NEEDED");

		// A blank or missing value counts as "N", and any other value is upper-cased, so "y"
		// becomes "Y".
		if (StringUtils.isEmpty(isRollBackNeeded)) {
			return "N";
		}

		return isRollBackNeeded.toUpperCase();
	}

	public static String getServletPath() {
		String sVersion85OrHigher = properties.getProperty("VERSION_85_OR_HIGHER");
		String sServletPath = "";
		// Only a case-insensitive "Y" selects the smcfs servlet, and any other value selects the
		// yantra one.
		if (sVersion85OrHigher.equalsIgnoreCase("Y"))
			sServletPath = "/smcfs/interop/InteropHttpServlet";
		else
			sServletPath = "/yantra/interop/InteropHttpServlet";
		return sServletPath;
	}

	@SuppressWarnings("unchecked")
	private static HashMap getPythonTags(HashMap tagClassMap) {
		String scrTags = properties.getProperty("PYTHON_TAGS");
		String tag = null;
		StringTokenizer st = new StringTokenizer(scrTags, ",");
		while (st.hasMoreTokens()) {
			tag = st.nextToken();
			Class c = null;
			try {
				c = Class.forName(getScriptTagClass(tag));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			tagClassMap.put(tag, c);
		}
		return tagClassMap;
	}

	public static String getScriptTagClass(String tagName) {
		return properties.getProperty(tagName);
	}

	public static String getDateFormat() {
		return properties.getProperty("DATE_FORMAT");
	}

	public static String getDateTimeFormat() {
		return properties.getProperty("DATE_TIME_FORMAT");
	}

	//Maps each configured script tag to its class
	public HashMap getScriptTags() {
		String scrTags = properties.getProperty(ValueConstants.SCRIPT_TAGS);
		HashMap tagClassMap = new HashMap();
		String tag = null;
		// Each tag is split off on the configured delimiter, and its class name is read from its
		// own property. Class.forName loads and initialises that class, and an unknown class
		// leaves null under the tag.
		StringTokenizer st = new StringTokenizer(scrTags, ValueConstants.DELIMITER);
		while (st.hasMoreTokens()) {
			tag = st.nextToken();
			Class c = null;
			try {
				c = Class.forName(getScriptTagClass(tag));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			tagClassMap.put(tag, c);
		}
		
		//Adds the python script tags.
		tagClassMap = getPythonTags(tagClassMap);
		return tagClassMap;
	}
	
	/**
	 * Returns the same tag keys as getScriptTags with a blank value for each, so no class is
	 * loaded.
	 */
	public HashMap getScriptTagsUI() {
		String scrTags = properties.getProperty(ValueConstants.SCRIPT_TAGS);
		HashMap tagClassMap = new HashMap();
		String tag = null;
		StringTokenizer st = new StringTokenizer(scrTags, ValueConstants.DELIMITER);
		while (st.hasMoreTokens()) {
			tag = st.nextToken();
			tagClassMap.put(tag, ValueConstants.BLANK);
		}
		return tagClassMap;
	}

	public String getResourceXmlName() {
		String resourceFile = properties.getProperty(ValueConstants.RESOURCE_PROPERTY_FILE);
		if (resourceFile == null) {
			// Without the key a fixed name from ReturnConstants is used. Otherwise the name is
			// placed under resources/, so "ui.xml" gives "resources/ui.xml".
			return ReturnConstants.getResourceXmlName;
		}
		return new StringBuilder("resources/").append(resourceFile).toString();
	}

	public String getDefaultTheme() {		
		return properties.getProperty("DEFAULT_THEME"); 				
	}
	
	/**
	 * The theme name itself is the property key, so the result of getDefaultTheme can be passed
	 * here to look up its file.
	 */
	public String getThemeFile(String defaultTheme) { 		
		return properties.getProperty(defaultTheme); 
	}
	
	//Returns the command configured under RUN
	public String getExecuteCommand() {
			return properties.getProperty("RUN");
			
		} 

	

}
