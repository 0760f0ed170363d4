package com.seldelor.platform.xml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Level 1 test suite for
 * {@link com.seldelor.platform.xml.XmlStreamEditor}
 */
public class XmlStreamEditorL1Test extends TestCase {
	/** Folder of the samples that the XmlStreamEditor suites read */
	static final String SAMPLES = "src/test/resources/com/seldelor/platform/xml/";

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
	 * Reads a file that an XmlStreamEditor suite checks
	 *
	 * @param path path of the file
	 * @return its text
	 */
	static String read(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	/**
	 * Test replacing an element and a value
	 */
	public void testReplaceEdit() {
		// Each test reads the sample testfileN.xml and writes testresultN.xml into target/.
		XmlStreamEditor editor = new XmlStreamEditor(new File(SAMPLES + "testfile1.xml"), new File("target/testresult1.xml"));

		// The replacement is raw markup, including a newline inside the element.
		editor.defineReplaceElement("setup/directory_services/jini_lus", "<weirdstuff>whatever\n</weirdstuff>");
		// Two edits are defined on one editor and applied together by the single edit() call.
		editor.defineReplace("setup/shared_vm/enabled", "maybe");
		editor.edit();
		assertEquals(read(SAMPLES + "testfile1.xml").replace("\n\t\t\t<host>localhost</host>\n\t\t", "<weirdstuff>whatever\n</weirdstuff>").replace(">true<", ">maybe<"), read("target/testresult1.xml"));
	}

	/**
	 * Test replacing a nested element
	 */
	public void testReplaceElementEdit() {
		XmlStreamEditor editor = new XmlStreamEditor(new File(SAMPLES + "testfile2.xml"), new File("target/testresult2.xml"));

		// The path walks five nested levels, so matching must follow the full element chain.
		editor.defineReplaceElement("server/mbean/depends/mbean/attribute/properties", "<weirdstuff>whatever\n</weirdstuff>");
		editor.edit();
		assertEquals(read(SAMPLES + "testfile2.xml").replace("trace=true", "<weirdstuff>whatever\n</weirdstuff>"), read("target/testresult2.xml"));
	}

	/**
	 * Test replacing a value selected by a path with attribute predicates
	 */
	public void testReplaceComplexPath() {
		XmlStreamEditor editor = new XmlStreamEditor(new File(SAMPLES + "testfile3.xml"), new File("target/testresult3.xml"));

		// Both steps are narrowed by @name attribute predicates; the new value is passed as the
		// string "999888".
		editor.defineReplace("server/mbean[@name='jboss:service=invoker,type=jrmp,socketType=SSLSocketFactory']/attribute[@name='RMIObjectPort']", "999888");
		editor.edit();
		assertEquals(read(SAMPLES + "testfile3.xml").replace(">4445<", ">999888<"), read("target/testresult3.xml"));
	}

	/**
	 * Test that markup in comments and CDATA is copied, and that an empty-element tag takes an
	 * escaped value
	 */
	public void testReplaceEmptyElement() {
		XmlStreamEditor editor = new XmlStreamEditor(new File(SAMPLES + "testfile4.xml"), new File("target/testresult4.xml"));

		editor.defineReplace("a/b", "x & <y>");
		editor.defineReplaceElement("a/c", "<c/>");
		editor.edit();
		assertEquals(read(SAMPLES + "testfile4.xml").replace("<b x=\"1\"/>", "<b x=\"1\">x &amp; &lt;y></b>"), read("target/testresult4.xml"));
	}

	/**
	 * Test that a missing input fails with the I/O error
	 */
	public void testMissingInput() {
		try {
			new XmlStreamEditor(new File("target/missing.xml"), new File("target/testresult5.xml")).edit();
			fail();
		} catch (UncheckedIOException ex) {
			assertTrue(ex.getCause() instanceof NoSuchFileException);
		}
	}
}
