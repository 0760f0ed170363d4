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
		// Reads the installed standardjboss.xml and writes the edited copy to
		// standardjboss-nopassivate.xml beside it.
		XmlStreamEditor editor = new XmlStreamEditor(new File("/usr/local/collation/dist/external/jboss-3.0.0/server/default/conf/standardjboss.xml"), new File("/usr/local/collation/dist/external/jboss-3.0.0/server/default/conf/standardjboss-nopassivate.xml"));

		// The predicate picks the container-configuration whose container-name child is 'Standard
		// Stateful SessionBean'; its container-cache-conf is swapped for a cache-policy element.
		editor.defineReplaceElement("jboss/container-configurations/container-configuration[container-name='Standard Stateful SessionBean']/container-cache-conf", "<cache-policy>org.jboss.ejb.plugins.NoPassivationCachePolicy</cache-policy>");
		// No assertion follows, so the test passes whenever edit() throws nothing.
		editor.edit();
	}
}
