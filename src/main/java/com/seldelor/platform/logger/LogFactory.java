package com.seldelor.platform.logger;

/**
 * Makes the loggers that the platform's classes log through
 */
public class LogFactory {

	/**
	 * Gets the logger of a class
	 *
	 * @param clazz class that logs
	 * @return logger named after the class
	 */
	public static Logger getLogger(Class clazz) {
		// Each call wraps the java.util.logging logger registered under the class's full name, so
		// classes with one name share that logger's level, filters and handlers.
		return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
	}
}
