/*
 * Holds the tool's shared settings and string keys as static fields of one class. The settings
 * near the top come from PropertiesLoader lookups, and those near the bottom come from JVM system
 * properties. Both are read once, in declaration order, when the class is first initialized, so
 * later changes to either source are not seen here. The other literals are attribute names, tag
 * fragments, format patterns and file names used elsewhere. Being compile-time constants, they are
 * copied into the classes that use them at compile time, so changing one means rebuilding those
 * classes.
 */
package com.infosys.es.scm.coe.eart.base.common;

import com.infosys.es.scm.coe.eart.base.util.PropertiesLoader;

import java.util.Properties;

public class ARTConstants {

	/**
	 * Static fields initialize in textual order, so this instance exists before any lookup below
	 * runs; the lookups themselves call static methods on the class, not on this instance.
	 */
	public static PropertiesLoader artPropLoad = new PropertiesLoader();
	/**
	 * Values set by method calls are not compile-time constants: they are computed when
	 * ARTConstants initializes rather than copied into callers, so their order in the file decides
	 * which may refer to which.
	 */
	public static final String ART_HOME = PropertiesLoader
			.getPropertyValue("ART_HOME");
	public static final String ART_VERSION = PropertiesLoader
			.getPropertyValue("DEFAULT_VERSION");
	public static final String LOG_PATTERN = PropertiesLoader
			.getPropertyValue("LOG_PATTERN");
	/**
	 * Built from ART_HOME, which is declared above and so already set. With ART_HOME "/opt/art"
	 * this gives "/opt/art/logs/", and LOG_FILE_PATH becomes "/opt/art/logs/art.log.". A null
	 * ART_HOME would produce "null/logs/" instead of failing.
	 */
	public static final String LOG_HOME = ART_HOME + "/logs/";
	public static final String LOG_FILENAME = "art.log.";
	/**
	 * Keeps the trailing dot of LOG_FILENAME, so whatever a caller appends follows the dot
	 * directly.
	 */
	public static final String LOG_FILE_PATH = LOG_HOME + LOG_FILENAME;
	/**
	 * Stored as a String like every looked-up setting, so any size or flag meaning is parsed by
	 * the code that reads it.
	 */
	public static final String LOG_FILE_MAX_SIZE = PropertiesLoader
			.getPropertyValue("LOG_FILE_MAX_SIZE");
	public static final String LOG_FILE_APPEND = PropertiesLoader
			.getPropertyValue("LOG_FILE_APPEND");
	public static final String LOG_LEVEL = PropertiesLoader
			.getPropertyValue("LOG_LEVEL");
	/**
	 * The field name and the property key differ here: the URL is read from key LOGIN_URL, and
	 * YANTRA_VERSION below from key VERSION. Edit the properties file by the key, not the field
	 * name.
	 */
	public static final String YANTRA_URL = PropertiesLoader
			.getPropertyValue("LOGIN_URL");
	public static final String YANTRA_VERSION = PropertiesLoader
			.getPropertyValue("VERSION");
	public static final String USERID = PropertiesLoader
			.getPropertyValue("USERID");
	public static final String PASSWORD = PropertiesLoader
			.getPropertyValue("PASSWORD");
	public static final String TAG_ROW_SEPARATOR = PropertiesLoader
			.getPropertyValue("TAG_ROW_SEPARATOR");
	public static final String WEBSPHERE_INITIAL_CONTEXT_FACTORY = PropertiesLoader
			.getPropertyValue("WEBSPHERE_INITIAL_CONTEXT_FACTORY");
	public static final String WEBLOGIC_INITIAL_CONTEXT_FACTORY = PropertiesLoader
			.getPropertyValue("WEBLOGIC_INITIAL_CONTEXT_FACTORY");
	public static final String JBOSS_INITIAL_CONTEXT_FACTORY = PropertiesLoader
			.getPropertyValue("JBOSS_INITIAL_CONTEXT_FACTORY");
	/**
	 * These three values come from dedicated PropertiesLoader methods rather than a keyed lookup.
	 */
	public static final String REPORT_HOME = PropertiesLoader.getReportPath();

	public static final String DISPLAY_ROW_SEPARATOR = PropertiesLoader
			.getPropertyValue("DISPLAY_ROW_SEPARATOR");
	public static final String REPORT_GENERATOR = PropertiesLoader
			.getPropertyValue("REPORT_GENERATOR");
	public static final String SCRIPTS_HOME = PropertiesLoader.getScriptPath();
	public static final String SCRIPTS_LIST = PropertiesLoader
			.getSelectedFileList();
	/**
	 * The first two paths are SERVLET with a context prefix in front; SERVLET alone carries no
	 * prefix.
	 */
	public static final String YANTRA_SERVLET = "/yantra/interop/InteropHttpServlet";
	public static final String MCFS_SERVLET = "/smcfs/interop/InteropHttpServlet";
	public static final String SERVLET = "/interop/InteropHttpServlet";
	/**
	 * A relative path, so if it is opened as a file it resolves against the process's working
	 * directory, not against ART_HOME.
	 */
	public static final String ART_PROPS = "./resources/artconfig.properties";
	public static final String CTX_NAME = "CtxName";
	public static final String URL = "URL";
	public static final String MODE = "MODE";
	public static final String IS_ROLLBACK = "IS_ROLL_BACK_NEEDED";
	public static final String VER_85_ORHIGHER = "VERSION_85_OR_HIGHER";
	
	// Constants corresponding to User Login Screen Attributes
	public static final String SERVER_HOST = "ServerHost";
	/**
	 * These hold attribute names of the login screen, such as "UserId" and "Password", not the
	 * credentials themselves; USERID and PASSWORD above hold the looked-up values.
	 */
	public static final String SERVER_PORT = "ServerPort";
	public static final String LOGIN_URL = "LoginUrl";
	public static final String LOGIN_NAME = "UserId";
	public static final String LOGIN_PASS = "Password";
	public static final String VERSION = "Version";

	// The Constants corresponding to Logger
	public static final String ALL = "ALL";
	/**
	 * Spelled as the usual logger level names, in upper case, so text comparisons against them are
	 * case-sensitive.
	 */
	public static final String DEBUG = "DEBUG";
	public static final String ERROR = "ERROR";
	public static final String FATAL = "FATAL";
	public static final String INFO = "INFO";
	public static final String OFF = "OFF";
	public static final String WARN = "WARN";
	// date time format
	public static final String DATETIME = "DATETIME";
	public static final String DATE = "DATE";
	public static final String BLANK = "";
	// The Constants corresponding to Datatypes
	public static final String DOUBLE = "DOUBLE";
	public static final String INTEGER = "INTEGER";
	public static final String STRING = "STRING";
	// The Constants corresponding to Report Generation
	public static final String DESCRIPTION = "Desc";
	public static final String DISPLAY = "Disp";
	// The Constants corresponding to Assert Statement
	public static final String RHS = "RHS";
	/**
	 * Names for the two sides of an assertion, each with up to two operands and an operator; the
	 * mixed-case names further down are a separate set of keys with different spellings.
	 */
	public static final String RHS1 = "RHS1";
	public static final String RHS2 = "RHS2";
	public static final String RHS_OPERATOR = "RHSOperator";
	public static final String LHS = "LHS";
	public static final String LHS1 = "LHS1";
	public static final String LHS2 = "LHS2";
	public static final String LHS_OPERATOR = "LHSOperator";
	public static final String CONCATENATE = "CONCATENATE";
	public static final String ADD = "ADD";
	public static final String LHS_ARG1 = "lhsArg1";
	public static final String LHS_ARG2 = "lhsArg2";
	public static final String RHS_ARG1 = "rhsArg1";
	public static final String RHS_ARG2 = "rhsArg2";
	public static final String OPERATOR = "Operator";
	public static final String LHS_VALUE = "lhsValue";
	public static final String RHS_VALUE = "rhsValue";
	public static final String CONDITION = "condition";
	// The Constants corresponding to API Call
	public static final String EXECUTING = "Executing";
	public static final String NAMESPACE = "Namespace";
	public static final String INPUT = "Input";
	public static final String OUTPUT = "Output";
	public static final String TEMPLATE = "Template";
	public static final String INPUT_NAMESPACE = "InputNamespace";
	public static final String OUTPUT_NAMESPACE = "OutputNamespace";
	public static final String TEMPLATE_NAMESPACE = "TemplateNamespace";
	public static final String APINAME = "ApiName";
	public static final String FLOWNAME = "FlowName";
	// The Constants corresponding to Cead
	public static final String EXPR = "Expr";
	/**
	 * Ends in a colon, unlike XPATH below, so it reads as a prefix in front of an expression
	 * rather than as an attribute name.
	 */
	public static final String CTX_XPATH = "xpath:";
	public static final String XPATH = "XPath";
	public static final String URL_STRING = "URL String";
	public static final String FILE = "FILE";
	public static final String QCF = "QCF";
	public static final String QUEUE_NAME = "QueueName";
	public static final String SERVER_NAME = "ServerName";
	public static final String PROVIDER_URL = "ProviderURL";
	public static final String CONNECTION_FACTORY = "ConnectionFactory";
	public static final String CONNECTION = "Connection";
	public static final String SESSION = "Session";
	public static final String QUEUE = "Queue";
	public static final String WEBSPHERE = "Websphere";
	public static final String JBOSS = "JBOSS";
	public static final String FILE_PATH = "FilePath";
	// The Constants corresponding to String Operation
	public static final String ACTION = "Action";
	/**
	 * The operation codes are upper case while the argument keys below are mixed case; each is
	 * matched exactly as written.
	 */
	public static final String CONCAT = "CONCAT";
	public static final String FIND = "FIND";
	public static final String LENGTH = "LENGTH";
	public static final String SUB_STR = "SUBSTR";
	public static final String TO_UPPER = "TOUPPER";
	public static final String TO_LOWER = "TOLOWER";
	public static final String ARGUMENT1 = "Argument1";
	public static final String ARGUMENT2 = "Argument2";
	public static final String APPLY_DELIM = "ApplyDelim";
	public static final String DELIMITER_VALUE = "DelimValue";
	public static final String START = "Start";
	public static final String END = "End";
	public static final String STR_OPS = "StrOps";
	// Constants corresponding to boolean
	public static final String FALSE = "false";
	/**
	 * Lower-case text forms, so they match only lower-case text when compared with equals.
	 */
	public static final String TRUE = "true";
	// Constants corresponding to SaveXML
	public static final String XML = "xml";
	public static final String YES = "yes";
	public static final String NO = "no";
	// Constants corresponding to UI
	public static final String ENTRY_SCREEN_BG = "ENTRY_SCREEN_BG";
	public static final String MENU_BAR_BG = "MENU_BAR_BG";
	public static final String MENU_ITEM_BG = "MENU_ITEM_BG";
	public static final String ABOUT_TEXT_COLOR = "ABOUT_TEXT_COLOR";
	public static final String ABOUT_BG = "ABOUT_BG";
	public static final String ICON_PANEL_COLOR = "ICON_PANEL_COLOR";
	public static final String TABLE_PANEL_COLOR = "TABLE_PANEL_COLOR";
	public static final String TABLE_RAW_COLOR = "TABLE_RAW_COLOR";
	public static final String TABLE_RAW_COLOR_HOVER = "TABLE_RAW_COLOR_HOVER";
	public static final String STATUS_PANEL_COLOR = "STATUS_PANEL_COLOR";
	public static final String BUTTON_COLOR = "BUTTON_COLOR";
	public static final String FONT_STYLE = "FONT_STYLE";
	public static final String FONT_WEIGHT = "FONT_WEIGHT";
	public static final String FONT_SIZE = "FONT_SIZE";
	public static final String FONT_STYLE_H = "FONT_STYLE_H";
	public static final String FONT_WEIGHT_H = "FONT_WEIGHT_H";
	public static final String FONT_SIZE_H = "FONT_SIZE_H";
	/**
	 * Single-letter flag values, distinct from YES and NO above, which are lower-case words.
	 */
	public static final String Y = "Y";
	public static final String N = "N";
	public static final String MAX_OCCURS = "maxOccurs";
	public static final String MIN_OCCURS = "minOccurs";
	public static final String POST = "POST";
	// Constants corresponding to YFC Error
	public static final String STAG_ERROR = "<Errors>";
	/**
	 * Literal tag text: only Messages has both an opening and a closing form here, and Database is
	 * a self-closing element.
	 */
	public static final String STAG_MESSAGES = "<Messages>";
	public static final String ETAG_MESSAGES = "</Messages>";
	public static final String TAG_DATABASE = "<Database />";
	/**
	 * Holds the same text as FWD_SLASH at the end of the class.
	 */
	public static final String XPATH_SEPARATOR = "/";
	public static final String EMPTY = "";
	public static final String VALUE_ZERO = "0";

	/**
	 * Read once at initialization and must stay above the fields that use it, because using a
	 * static field by simple name before its declaration is an illegal forward reference.
	 * Reassigning this public field later does not change the values already derived from it.
	 */
	public static Properties systemProperties = System.getProperties();
	// FileSeparator
	public static final String FILE_SEPERATOR = systemProperties
			.getProperty("file.separator");
	// JavaHome
	public static final String JAVA_HOME = systemProperties
			.getProperty("java.home");
	// Java Version
	public static final String JAVA_VERSION = systemProperties
			.getProperty("java.version");
	// OS Used
	public static final String OS_NAME = systemProperties
			.getProperty("os.name");
	// User_name
	public static final String USER_NAME = systemProperties
			.getProperty("user.name");

	/**
	 * Holds the same text as REPORT_FILE_NAME just below.
	 */
	public static final String PREFIX_REPORT_NAME = "ART_TestScriptReport_";

	public static final String REPORT_FILE_NAME = "ART_TestScriptReport_";
	public static final String DB_CONNECT_STG = "ConnectionStr";
	public static final String API_DBCONNPARAM = "getDBConnParams";
	public static final String API_DBTYPE = "getDBMSType";
	public static final String DB_TYPE = "DBType";
	/**
	 * The day comes before the month in this pattern, whereas FMT_EXE_TIME and FMT_LOG_XTN put the
	 * day, then the month, then the year.
	 */
	public static final String FMT_DATETIME = "yyyyddMMHHmmss";
	public static final String FILETYPE_XML = ".xml";
	public static final String FILETYPE_HTML = ".html";
	public static final String CSV_FILE_NAME = "FilesToExecute.csv";
	/**
	 * As an XPath expression, this selects SaveXML elements at any depth of a document.
	 */
	public static final String SAVEXML = "//SaveXML";
	public static final String FMT_EXE_TIME = "dd-MM-yyyy HH:mm:ss";
	public static final String FMT_LOG_XTN = "ddMMyyyy.HHmmss";
	public static final String COLON=":";
	public static final String FWD_SLASH = "/";

}
