package com.seldelor.platform.util.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Cisco PIX firewall's configuration, as its write terminal prints it, one command to
 * a line
 */
public class CiscoPIXConfigParser {
	private final String[] lines;

	/**
	 * Creates a new instance of CiscoPIXConfigParser
	 *
	 * @param config text of the configuration
	 */
	public CiscoPIXConfigParser(String config) {
		// Accepts both \n and \r\n line ends; split drops trailing empty strings, so a final line
		// break adds no line.
		lines = config.split("\r?\n");
	}

	/**
	 * Lists the lines of one command
	 *
	 * @param command first word of the lines
	 * @return the rest of each such line after the word, in the order of the text, or null
	 *         where no line starts with the command
	 */
	public List getNode(String command) {
		List result = new ArrayList();

		for (int i = 0; i < lines.length; i++) {
			// Limit 2 keeps everything after the first run of whitespace, inner spaces included,
			// as one string; a line starting with whitespace has an empty first word and matches
			// no command.
			String[] words = lines[i].split("\\s+", 2);

			if (words[0].equals(command)) {
				result.add(words.length > 1 ? words[1] : "");
			}
		}
		return result.isEmpty() ? null : result;
	}
}
