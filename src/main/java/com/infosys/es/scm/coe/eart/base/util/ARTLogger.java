package com.infosys.es.scm.coe.eart.base.util;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is the wrapper class for log4j logging. 
 */
public class ARTLogger {

	static PatternLayout pLayout;
	static ConsoleAppender cAppender;
	static RollingFileAppender rAppender;
	static String loggerLevel;

	/**
	 * Every ARTLogger writes through this single log4j logger, so the level and appenders are
	 * shared by all callers.
	 */
	static Logger logger = Logger.getLogger(ARTLogger.class);

	static {
		try {
			pLayout = new PatternLayout(ARTConstants.LOG_PATTERN);
			// The console appender comes first, so it still logs when the log file can't be opened.
			cAppender = new ConsoleAppender(pLayout);
			// The file name carries the timestamp from class loading, so each run starts a new log
			// file.
			rAppender = new RollingFileAppender(pLayout, ARTUtils
					.getLoggerFileName(), true);
			rAppender.setMaxFileSize(ARTConstants.LOG_FILE_MAX_SIZE);
			rAppender
					.setAppend(Boolean.parseBoolean(ARTConstants.LOG_FILE_APPEND));

			loggerLevel = ARTConstants.LOG_LEVEL;
		} catch (Exception e) {
			// No appender is attached yet, so the failure goes to standard error.
			System.err.println("Exception while logging:" + e);
		}

	}

	/**
	 * Get the instance of the ARTLogger. 
	 * @param logClass Class for which has to be logged.
	 * @return instance of ARTLogger.
	 */
	
	public static ARTLogger getLogger(Class logClass) {
		// logClass is not used. log4j skips an appender that is already attached, so repeated
		// calls do not duplicate output; each call resets the level from loggerLevel.
		ARTLogger artLogger = new ARTLogger();
		try {
			logger.addAppender(rAppender);
			logger.addAppender(cAppender);
			logger.setLevel(getLevel(loggerLevel));
		} catch (Exception e) {
			logger.log(Level.ALL, "Exception while logging:" + e);
		}

		return artLogger;
	}

	/**
	 * Get the log4j level from string value. 
	 * @param logLevel log level as string.
	 * @return log level as log4j level.
	 */
	
	private static Level getLevel(String logLevel) {
		// Matching ignores case; null or any unknown name falls back to DEBUG.
		Level level = null;
		if ("ALL".equalsIgnoreCase(logLevel))
			level = Level.ALL;
		else if ("DEBUG".equalsIgnoreCase(logLevel))
			level = Level.DEBUG;
		else if ("ERROR".equalsIgnoreCase(logLevel))
			level = Level.ERROR;
		else if ("FATAL".equalsIgnoreCase(logLevel))
			level = Level.FATAL;
		else if ("INFO".equalsIgnoreCase(logLevel))
			level = Level.INFO;
		else if ("OFF".equalsIgnoreCase(logLevel))
			level = Level.OFF;
		else if ("WARN".equalsIgnoreCase(logLevel))
			level = Level.WARN;
		else
			level = Level.DEBUG;

		return level;
	}

	/**
	 * Log the message based on the log level.
	 * @param level log level.
	 * @param msg Message to be logged.
	 */
	
	public void log(Level level, String msg) {
		if (level.isGreaterOrEqual(logger.getLevel())) {
			try {
				logger.log(level, msg);
			} catch (Exception e) {
				// Only fixed text is logged here; the original message is dropped.
				logger.error("Exception occured while logging message ");
			}
		}
	}

	/**
	 * Log the message and input XML based on the log level. Appends input XML
	 * to Message.
	 * @param level log level.
	 * @param msg Message to be logged.
	 * @param doc XML document to be appended to the message.
	 */
	
	public void log(Level level, String msg, Document doc) {
		// The level check comes before the XML is serialised, so documents below the threshold are
		// never converted to text.
		if (level.isGreaterOrEqual(logger.getLevel())) {
			try {
				logger.log(level, msg + " : " + XMLUtils.getXmlString(doc));
			} catch (Exception e) {
				logger
						.error("Exception occured while logging message and XML");
			}
		}
	}
	
	/**
	 * Log the message and input XML based on the log level. Appends input XML
	 * to Message.
	 * @param level log level.
	 * @param msg Message to be logged.
	 * @param ele XML element to be appended to the message.
	 */
	
	public void log(Level level, String msg, Element ele) {
		if (level.isGreaterOrEqual(logger.getLevel())) {
			try {
				logger.log(level, msg + " : "
						+ XMLUtils.getElementString(ele));
			} catch (Exception e) {
				logger
						.error("Exception occured while logging message and XML");
			}
		}
	}

	
}
