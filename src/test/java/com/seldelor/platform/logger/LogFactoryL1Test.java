package com.seldelor.platform.logger;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import junit.framework.TestCase;

/**
 * Level 1 test suite for
 * {@link com.seldelor.platform.logger.LogFactory}
 */
public class LogFactoryL1Test extends TestCase {

	/**
	 * Test that a message is logged at info level under the class's name
	 */
	public void testInfo() {
		final LogRecord[] logged = new LogRecord[1];
		// Holding this reference keeps the named logger registered, so LogFactory's lookup by the
		// same name reaches the filter set here.
		java.util.logging.Logger log = java.util.logging.Logger.getLogger(LogFactoryL1Test.class.getName());

		// The filter keeps the record and returns false, so nothing is published, yet the level
		// and message can still be checked.
		log.setFilter(new Filter() {
			/**
			 * Keeps the record instead of publishing it
			 *
			 * @param record the record logged
			 * @return false
			 */
			public boolean isLoggable(LogRecord record) {
				logged[0] = record;
				return false;
			}
		});
		LogFactory.getLogger(LogFactoryL1Test.class).info("Done");
		assertEquals(Level.INFO, logged[0].getLevel());
		assertEquals("Done", logged[0].getMessage());
	}
}
