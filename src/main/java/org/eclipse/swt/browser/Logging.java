package org.eclipse.swt.browser;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers over java.util.logging that check the level before logging, so a disabled level
 * costs only the lookup.
 */
public class Logging {
	/**
	 * Logging.logp Logs a trace message.
	 * 
	 * @param level -
	 *            level of logging
	 * @param name -
	 *            name of the logging
	 * @param sourceClass -
	 *            Class in question
	 * @param sourceMethod -
	 *            Method in question
	 * @param msg -
	 *            Message to log
	 */
	public static void logp(final Level level, final String name, final String sourceClass, final String sourceMethod, final String msg, final Throwable thrown) {
		final Logger logger = Logger.getLogger(name);

		// isLoggable repeats the null test, so a null logger is skipped rather than throwing.
		if (logger != null && isLoggable(logger, level)) {
			logger.logp(level, sourceClass, sourceMethod, msg, thrown);
		}
	}

	/**
	 * Logging.logp Logs a trace message.
	 * 
	 * @param level -
	 *            level of logging
	 * @param name -
	 *            name of the logging
	 * @param sourceClass -
	 *            Class in question
	 * @param sourceMethod -
	 *            Method in question
	 * @param msg -
	 *            Message to log
	 */
	public static void logp(final Level level, final String name, final String sourceClass, final String sourceMethod, final String msg) {
		final Logger logger = Logger.getLogger(name);

		if (logger != null && isLoggable(logger, level)) {
			logger.logp(level, sourceClass, sourceMethod, msg);
		}
	}

	/**
	 * Logging.logp
	 * 
	 * @param level -
	 *            level of logging
	 * @param name -
	 *            name of the logging
	 * @param sourceClass -
	 *            Class in question
	 * @param sourceMethod -
	 *            Method in question
	 * @param msg -
	 *            Message to log
	 * @param params -
	 *            Parameters to the message
	 */
	public static void logp(final Level level, final String name, final String sourceClass, final String sourceMethod, final String msg, final Object params[]) {
		// params fill the message's placeholders, e.g. "{0}", when the record is formatted.
		final Logger logger = Logger.getLogger(name);

		if (logger != null && isLoggable(logger, level)) {
			logger.logp(level, sourceClass, sourceMethod, msg, params);
		}
	}

	/**
	 * Logging.isLoggable
	 * 
	 * @param logger -
	 *            Logger to check
	 * @param level -
	 *            level of checking
	 * @return boolean value if the log is set to the level passed in to log
	 */
	public static boolean isLoggable(final Logger logger, final Level level) {
		boolean result = false;

		// A null logger reports false instead of failing, so callers can pass a lookup result
		// unchecked.
		if (logger != null) {
			result = logger.isLoggable(level);
		}
		return result;
	}

	/**
	 * Logging.getLogger
	 * 
	 * @param name -
	 *            name of the Logger to obtain
	 * @return Logger for that name
	 */
	public static Logger getLogger(String name) {
		// Returns the logger registered under this name, creating it on first use.
		return Logger.getLogger(name);
	}
}
