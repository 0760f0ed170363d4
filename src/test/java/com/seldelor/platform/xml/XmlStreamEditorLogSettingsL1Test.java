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
public class XmlStreamEditorLogSettingsL1Test extends TestCase {

	/**
	 * Creates a new instance of XmlStreamEditorLogSettingsL1Test
	 *
	 * @param testName name of the test
	 */
	public XmlStreamEditorLogSettingsL1Test(String testName) {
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
		TestSuite suite = new TestSuite(XmlStreamEditorLogSettingsL1Test.class);

		return suite;
	}

	/**
	 * Change log4j categories
	 */
	public void testChangeDebugLogLevels() {
		// Reads the sample log4j.xml and writes the edited copy to target/log4j-new.xml.
		XmlStreamEditor editor = new XmlStreamEditor(new File(XmlStreamEditorL1Test.SAMPLES + "log4j.xml"), new File("target/log4j-new.xml"));

		// Selects the category whose name attribute is 'org.jboss' and replaces its content with a
		// priority element set to ALL.
		editor.defineReplaceElement("configuration/category[@name='org.jboss']", "<priority value=\"ALL\"/>");
		editor.edit();
		assertEquals(XmlStreamEditorL1Test.read(XmlStreamEditorL1Test.SAMPLES + "log4j.xml").replace("\"org.jboss\">\n\t\t<priority value=\"INFO\"/>\n\t", "\"org.jboss\"><priority value=\"ALL\"/>"), XmlStreamEditorL1Test.read("target/log4j-new.xml"));
	}
}
