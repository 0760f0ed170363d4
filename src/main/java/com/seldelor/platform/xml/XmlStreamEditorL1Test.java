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
public class XmlStreamEditorL1Test extends TestCase {

	/**
	 * Creates a new instance of XmlStreamEditorL1Test
	 *
	 * @param testName name of the test
	 */
	public XmlStreamEditorL1Test(String testName) {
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
		TestSuite suite = new TestSuite(XmlStreamEditorL1Test.class);

		return suite;
	}

	/**
	 * Test replacing an element and a value
	 */
	public void testReplaceEdit() {
		// Absolute paths to a developer tree; each test reads testfileN.xml and writes
		// testresultN.xml.
		XmlStreamEditor editor = new XmlStreamEditor(new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testfile1.xml"), new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testresult1.xml"));

		// The replacement is raw markup, including a newline inside the element.
		editor.defineReplaceElement("setup/directory_services/jini_lus", "<weirdstuff>whatever\n</weirdstuff>");
		// Two edits are defined on one editor and applied together by the single edit() call.
		editor.defineReplace("setup/shared_vm/enabled", "maybe");
		editor.edit();
	}

	/**
	 * Test replacing a nested element
	 */
	public void testReplaceElementEdit() {
		XmlStreamEditor editor = new XmlStreamEditor(new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testfile2.xml"), new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testresult2.xml"));

		// The path walks five nested levels, so matching must follow the full element chain.
		editor.defineReplaceElement("server/mbean/depends/mbean/attribute/properties", "<weirdstuff>whatever\n</weirdstuff>");
		editor.edit();
	}

	/**
	 * Test replacing a value selected by a path with attribute predicates
	 */
	public void testReplaceComplexPath() {
		XmlStreamEditor editor = new XmlStreamEditor(new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testfile3.xml"), new File("/home/devuser/sirius/src/com/seldelor/platform/xml/testresult3.xml"));

		// Both steps are narrowed by @name attribute predicates; the new value is passed as the
		// string "999888".
		editor.defineReplace("server/mbean[@name='jboss:service=invoker,type=jrmp,socketType=SSLSocketFactory']/attribute[@name='RMIObjectPort']", "999888");
		// The result file must be inspected by hand, since nothing is asserted.
		editor.edit();
	}
}
