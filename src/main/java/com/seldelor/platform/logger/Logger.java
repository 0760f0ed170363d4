package com.seldelor.platform.logger;

/**
 * Logs the messages of one class through java.util.logging
 */
public class Logger {
	private final java.util.logging.Logger log;

	/**
	 * Creates a new instance of Logger
	 *
	 * @param log java.util.logging logger named after the class
	 */
	Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	/**
	 * Logs a message at info level
	 *
	 * @param message message to log
	 */
	public void info(String message) {
		// Whether the message is published depends on the wrapped logger's level, filters and
		// handlers.
		log.info(message);
	}
}
