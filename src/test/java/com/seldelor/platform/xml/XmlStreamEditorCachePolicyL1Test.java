package com.seldelor.platform.xml;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Level 1 test suite for
 * {@link com.seldelor.platform.xml.XmlStreamEditor}
 */
public class XmlStreamEditorCachePolicyL1Test extends TestCase {

	/**
	 * Creates a new instance of XmlStreamEditorCachePolicyL1Test
	 *
	 * @param testName name of the test
	 */
	public XmlStreamEditorCachePolicyL1Test(String testName) {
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
		TestSuite suite = new TestSuite(XmlStreamEditorCachePolicyL1Test.class);

		return suite;
	}

	/**
	 * Turns off passivation of stateful session beans by replacing the cache policy
	 */
	public void testTurnOffStatefulSessionBeanPassivation() {
		// Reads the sample standardjboss.xml and writes the edited copy to
		// target/standardjboss-nopassivate.xml.
		XmlStreamEditor editor = new XmlStreamEditor(new File(XmlStreamEditorL1Test.SAMPLES + "standardjboss.xml"), new File("target/standardjboss-nopassivate.xml"));

		// The predicate picks the container-configuration whose container-name child is 'Standard
		// Stateful SessionBean'; the content of its container-cache-conf is replaced by a
		// cache-policy element.
		editor.defineReplaceElement("jboss/container-configurations/container-configuration[container-name='Standard Stateful SessionBean']/container-cache-conf", "<cache-policy>org.jboss.ejb.plugins.NoPassivationCachePolicy</cache-policy>");
		editor.edit();
		assertEquals(XmlStreamEditorL1Test.read(XmlStreamEditorL1Test.SAMPLES + "standardjboss.xml").replace("\n\t\t\t\t<cache-policy>org.jboss.ejb.plugins.LRUStatefulContextCachePolicy</cache-policy>\n\t\t\t", "<cache-policy>org.jboss.ejb.plugins.NoPassivationCachePolicy</cache-policy>"), XmlStreamEditorL1Test.read("target/standardjboss-nopassivate.xml"));
	}
}
