package com.seldelor.platform.util.parser;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Level 1 test suite for
 * {@link com.seldelor.platform.util.parser.CiscoPIXConfigParser}
 */
public class CiscoPIXConfigParserL1Test extends TestCase {
	private static final Logger LOG = LogFactory.getLogger(CiscoPIXConfigParserL1Test.class);

	/**
	 * Creates a new instance of CiscoPIXConfigParserL1Test
	 *
	 * @param testName name of the test
	 */
	public CiscoPIXConfigParserL1Test(String testName) {
		super(testName);
	}

	/**
	 * main method
	 *
	 * @param args not used
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	/**
	 * Default test suite method
	 *
	 * @return test suite
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(CiscoPIXConfigParserL1Test.class);

		return suite;
	}

	/**
	 * Test the parsing functionality
	 */
	public void testParse() {
		// The resource name is resolved relative to this class's package, so pixconfig.txt
		// must sit beside this class on the classpath.
		try (InputStream stream = this.getClass().getResourceAsStream("pixconfig.txt")) {
			StringBuffer buf = new StringBuffer();

			// The loop ends as soon as available() reports zero bytes left.
			while (stream.available() > 0) {
				// Each byte becomes one char, so the file is read as single-byte text.
				buf.append((char) stream.read());
			}

			System.out.println("File = " + buf);

			CiscoPIXConfigParser parser = new CiscoPIXConfigParser(buf.toString());

			Iterator i;
			List result = parser.getNode("static");
			// The static entries of pixconfig.txt, in order, each without its command word.
			assertEquals(Arrays.asList(new String[] {"(inside,outside) 203.0.113.10 192.0.2.10 netmask 255.255.255.255 0 0", "(inside,outside) 203.0.113.11 192.0.2.11 netmask 255.255.255.255 0 0"}), result);
			assertNull(parser.getNode("telnet"));

			for (i = result.iterator(); i.hasNext();) {
				LOG.info("Result = " + i.next());
			}

			LOG.info("Done");
		} catch (IOException ex) {
			// Any IOException from reading the resource turns into a test failure carrying its
			// message.
			fail(ex.getMessage());
		}
	}

	/**
	 * Test that a command matches whole first words only, and that a command alone on its line
	 * gives an empty entry
	 */
	public void testWholeFirstWord() {
		CiscoPIXConfigParser parser = new CiscoPIXConfigParser("access-group a in interface outside\r\nnames\r\naccess-list a permit ip any any\r\n");

		assertEquals(Arrays.asList(new String[] {"a permit ip any any"}), parser.getNode("access-list"));
		assertEquals(Arrays.asList(new String[] {""}), parser.getNode("names"));
		assertNull(parser.getNode("access"));
	}
}
