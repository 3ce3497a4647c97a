/*
 * Holds shared string constants: XPath expressions, element or attribute names, file and folder
 * names, and separators. Most values are plain text written as given; only the XPath strings and
 * the separators carry a format of their own.
 */
package com.infosys.es.scm.coe.eart.ui.util;

public class ValueConstants {

	/***
	 * This utility class defines the various typographical constants used 
	 * anywhere within this package. 
	 */
	
	public static final String HELP ="Help";
	/**
	 * Each value here equals its own name.
	 */
	public static final String SAMPLE_STRUCTURES ="SampleStructures";
	public static final String XML_NAME = "XMLName";
	
	/**
	 * These fields, unlike the three above, are not final, so any code can reassign them at
	 * runtime.
	 */
	public static String BLANK ="";
	public static String IMAGES_FOLDER = "images/";
	public static String REGRESSION_PROPERTIES = "regression.properties";
	public static String SCRIPTS_HOME = "SCRIPTS_HOME";
	public static String RESOURCE_PROPERTY_FILE = "RESOURCE_PROPERTY_FILE";
	
	public static String SCRIPT_TAGS="SCRIPT_TAGS";
	/**
	 * Separator for comma-joined values.
	 */
	public static String DELIMITER=",";
	
	/**
	 * XPath expressions; the leading "//" matches the element at any depth of the document.
	 */
	public static String TEXT_FIELD_PATH = "//TextFieldList/TextField";
	public static String TEXT_AREA_PATH = "//TextAreaList/TextArea";
	public static String HELP_PATH = "//Help";
	
	public static String FIELD_NAME = "FieldName";
	public static String FIELD_LENGTH = "FieldLength";
	public static String AREA_NAME = "AreaName";
	public static String AREA_ROW ="AreaRow";
	public static String AREA_COL = "AreaCol";
	
	/**
	 * Splits a rows-by-columns value, so "5x40" parts into "5" and "40".
	 */
	public static String ROW_COL_DELIM = "x";
	public static String TOOL_TIP = "ToolTip";	
	public static String TAG_NAME = "TagName";
	public static String IMAGE = "Image";
}
