/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The text of a file to parse.
 */
public class FileContent {
	private final String fileLocation;
	private final char[] chars;

	private FileContent(String fileLocation, char[] chars) {
		this.fileLocation = fileLocation;
		this.chars = chars;
	}

	/** The content of the file as saved on disk; null when it cannot be read. */
	public static FileContent createForExternalFileLocation(String fileLocation) {
		try {
			byte[] bytes = Files.readAllBytes(Paths.get(fileLocation));
			return new FileContent(fileLocation, new String(bytes, StandardCharsets.ISO_8859_1).toCharArray());
		} catch (IOException e) {
			return null;
		}
	}

	public static FileContent create(String filePath, char[] contents) {
		return new FileContent(filePath, contents);
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public char[] getChars() {
		return chars;
	}
}
