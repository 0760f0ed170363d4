package com.seldelor.platform.xml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits an XML file in one pass: copies it as it stands, but for the content of the elements
 * that the defined paths select
 */
public class XmlStreamEditor {
	/** One step of a path: an element name and an optional predicate in brackets */
	private static final Pattern STEP = Pattern.compile("([^/\\[]+)(?:\\[(.*?)\\])?");

	/** One attribute of a start tag */
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.:-]+)\\s*=\\s*([\"'])(.*?)\\2");

	private final File input;
	private final File output;

	/** The edits in the order defined, each an Object[] of its List of steps and its content */
	private final List edits = new ArrayList();

	/**
	 * An element whose end tag has not been read yet
	 */
	private static class Element {
		/** Name as written, its prefix included */
		String name;

		/** Name without its prefix */
		String local;

		/** Its attributes and the texts of its children read so far, written as predicates */
		Set facts = new HashSet();

		/** Its text read so far */
		StringBuffer text = new StringBuffer();

		/**
		 * Creates a new instance of Element
		 *
		 * @param tag its start tag
		 */
		Element(String tag) {
			// The name runs from after the < to the first whitespace, / or >, so <ns:b x="1"/>
			// gives ns:b.
			name = tag.substring(1).split("[\\s/>]", 2)[0];
			// With no colon indexOf gives -1, so the whole name is kept.
			local = name.substring(name.indexOf(':') + 1);
			for (Matcher m = ATTRIBUTE.matcher(tag); m.find();) {
				// Facts take the form predicates are written in, so matching is plain string
				// equality; x="1" is stored as @x='1' whichever quotes the tag used.
				facts.add("@" + m.group(1) + "='" + m.group(3) + "'");
			}
		}

		/**
		 * Tells whether this element matches a step of a path
		 *
		 * @param step element name without prefix, and predicate or null
		 * @return true when it does
		 */
		boolean matches(String[] step) {
			// The element's prefix is ignored, but the predicate must equal a fact exactly, spaces
			// and quotes included.
			return local.equals(step[0]) && (step[1] == null || facts.contains(step[1]));
		}
	}

	/**
	 * Creates a new instance of XmlStreamEditor
	 *
	 * @param input XML file to read
	 * @param output file to write the edited copy to
	 */
	public XmlStreamEditor(File input, File output) {
		this.input = input;
		this.output = output;
	}

	/**
	 * Replaces the content of each element that a path selects with markup
	 *
	 * @param path element names joined by /, the first being the root element's, each with an
	 *        optional predicate [@attribute='value'] or [child='value']
	 * @param xml new content, written as it stands
	 */
	public void defineReplaceElement(String path, String xml) {
		List steps = new ArrayList();

		for (Matcher m = STEP.matcher(path); m.find();) {
			// Group 2 is null for a step without brackets, which matches() reads as no predicate.
			steps.add(new String[] {m.group(1), m.group(2)});
		}
		edits.add(new Object[] {steps, xml});
	}

	/**
	 * Replaces the content of each element that a path selects with a text
	 *
	 * @param path as for defineReplaceElement
	 * @param value new text, its &amp; and &lt; escaped
	 */
	public void defineReplace(String path, String value) {
		defineReplaceElement(path, value.replace("&", "&amp;").replace("<", "&lt;"));
	}

	/**
	 * Reads the input and writes the edited copy to the output, applying every edit defined
	 *
	 * @throws UncheckedIOException carrying the failure to read or write a file
	 */
	public void edit() {
		try {
			String in = new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8);
			StringBuffer out = new StringBuffer();
			List open = new ArrayList();
			// Depth of the element whose content is being replaced, 0 while none is
			int skip = 0;
			int pos = 0;

			for (int lt = in.indexOf('<'); lt >= 0; lt = in.indexOf('<', pos)) {
				String text = in.substring(pos, lt);

				if (skip == 0) {
					out.append(text);
				}
				// Text goes to the innermost open element even while skipping, so that element's
				// text fact is recorded when it closes.
				if (!open.isEmpty()) {
					((Element) open.get(open.size() - 1)).text.append(text);
				}
				// Comments and CDATA end at their own closing marker, so any < or > inside them is
				// copied as text, not read as a tag.
				pos = in.startsWith("<!--", lt) ? in.indexOf("-->", lt) + 3 : in.startsWith("<![CDATA[", lt) ? in.indexOf("]]>", lt) + 3 : tagEnd(in, lt);
				String tag = in.substring(lt, pos);

				if (tag.startsWith("</")) {
					close(open);
					// Skipped end tags leave open.size() at least skip; only closing the replaced
					// element itself drops it below and resumes copying.
					skip = skip > open.size() ? 0 : skip;
				} else if (!tag.startsWith("<!") && !tag.startsWith("<?")) {
					Element element = new Element(tag);
					boolean empty = tag.endsWith("/>");

					open.add(element);
					// Paths are only tried outside replaced content. A child predicate can match
					// only if that child closed before this start tag, since facts hold only what
					// has been read.
					String content = skip == 0 ? contentFor(open) : null;

					if (content != null) {
						// An empty-element tag such as <b x="1"/> becomes <b x="1"> so the content
						// can go inside it.
						out.append(empty ? tag.substring(0, tag.length() - 2) + ">" : tag).append(content);
						// An empty element gets this end tag written at the end of the loop body;
						// otherwise skip is set and the original end tag is written once skip
						// resets.
						tag = "</" + element.name + ">";
						// Everything up to this element's end tag is dropped.
						skip = empty ? 0 : open.size();
					}
					// An empty element takes no children and closes at once, so its parent still
					// records its text fact.
					if (empty) {
						close(open);
					}
				}
				if (skip == 0) {
					out.append(tag);
				}
			}
			// Copies whatever follows the last tag.
			out.append(in.substring(pos));
			Files.write(output.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	/**
	 * Finds the new content of the innermost open element
	 *
	 * @param open the open elements, the root first
	 * @return content of the first edit whose path selects it, or null
	 */
	private String contentFor(List open) {
		for (int i = 0; i < edits.size(); i++) {
			Object[] edit = (Object[]) edits.get(i);
			List steps = (List) edit[0];
			// Paths are absolute: a path selects only an element at exactly its own depth.
			boolean match = steps.size() == open.size();

			for (int depth = 0; match && depth < steps.size(); depth++) {
				match = ((Element) open.get(depth)).matches((String[]) steps.get(depth));
			}
			// When several edits select the same element, the first defined wins.
			if (match) {
				return (String) edit[1];
			}
		}
		return null;
	}

	/**
	 * Ends the innermost open element, recording its text in its parent's facts
	 *
	 * @param open the open elements, the root first
	 */
	private static void close(List open) {
		Element ended = (Element) open.remove(open.size() - 1);

		if (!open.isEmpty()) {
			((Element) open.get(open.size() - 1)).facts.add(ended.local + "='" + ended.text + "'");
		}
	}

	/**
	 * Finds the end of a tag or declaration: its first &gt; outside quotes and brackets
	 *
	 * @param in the XML text
	 * @param lt index of its &lt;
	 * @return index after its &gt;
	 */
	private static int tagEnd(String in, int lt) {
		char quote = 0;
		int depth = 0;

		// The loop has no bound: a < with no closing > runs past the end and throws
		// StringIndexOutOfBoundsException.
		for (int i = lt;; i++) {
			char c = in.charAt(i);

			// A > inside a quoted attribute value does not end the tag.
			if (quote != 0) {
				quote = c == quote ? 0 : quote;
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '[' || c == ']') {
				// Brackets are counted so that a declaration with an internal subset ends at the >
				// after its closing ].
				depth += c == '[' ? 1 : -1;
			} else if (c == '>' && depth == 0) {
				return i + 1;
			}
		}
	}
}
