/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.internal.core.parser.scanner;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.dom.parser.c.GCCScannerExtensionConfiguration;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IncludeFileContentProvider;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ScannerInfo;

/**
 * Reads a C file for the parser: finds its #include directives and hands on the code with
 * comments, string and character literals and preprocessor lines blanked out, so that offsets
 * into it are offsets into the file.
 */
public class CPreprocessor {
	/** An #include directive: the included name and where the directive is. */
	public static class Include {
		public final String name;
		public final boolean system;
		public final int offset;
		public final int length;

		Include(String name, boolean system, int offset, int length) {
			this.name = name;
			this.system = system;
			this.offset = offset;
			this.length = length;
		}
	}

	private final String fileName;
	private final char[] source;
	private final char[] code;
	private final List<Include> includes = new ArrayList<Include>();
	private final IParserLogService log;

	public CPreprocessor(FileContent fileContent, ScannerInfo info, ParserLanguage language, IParserLogService log,
			GCCScannerExtensionConfiguration configuration, IncludeFileContentProvider readerFactory) {
		if (fileContent == null)
			throw new IllegalArgumentException("No file content to preprocess"); //$NON-NLS-1$
		this.fileName = fileContent.getFileLocation();
		this.source = fileContent.getChars();
		this.code = source.clone();
		this.log = log;
		blank();
	}

	private void blank() {
		int n = code.length;
		boolean lineStart = true;
		for (int i = 0; i < n;) {
			char c = code[i];
			if (c == '/' && i + 1 < n && code[i + 1] == '/') {
				while (i < n && code[i] != '\n')
					code[i++] = ' ';
			} else if (c == '/' && i + 1 < n && code[i + 1] == '*') {
				int end = i + 2;
				while (end + 1 < n && !(code[end] == '*' && code[end + 1] == '/'))
					end++;
				end = Math.min(n, end + 2);
				for (; i < end; i++) {
					if (code[i] != '\n')
						code[i] = ' ';
				}
			} else if (c == '"' || c == '\'') {
				code[i++] = ' ';
				while (i < n && code[i] != c && code[i] != '\n') {
					if (code[i] == '\\' && i + 1 < n)
						code[i++] = ' ';
					code[i++] = ' ';
				}
				if (i < n && code[i] == c)
					code[i++] = ' ';
			} else if (c == '#' && lineStart) {
				int start = i;
				int end = i;
				while (end < n && code[end] != '\n') {
					if (code[end] == '\\' && end + 1 < n && code[end + 1] == '\n')
						end++;
					end++;
				}
				directive(start, end);
				for (; i < end; i++) {
					if (code[i] != '\n')
						code[i] = ' ';
				}
			} else {
				if (c == '\n')
					lineStart = true;
				else if (!Character.isWhitespace(c))
					lineStart = false;
				i++;
			}
		}
	}

	/** Notes an #include directive found between start and end. */
	private void directive(int start, int end) {
		String text = new String(source, start, end - start);
		String body = text.substring(1).trim();
		if (!body.startsWith("include")) //$NON-NLS-1$
			return;
		body = body.substring("include".length()).trim(); //$NON-NLS-1$
		if (body.length() < 2)
			return;
		char open = body.charAt(0);
		char close = open == '<' ? '>' : open == '"' ? '"' : 0;
		int closeAt = close == 0 ? -1 : body.indexOf(close, 1);
		if (closeAt < 0) {
			if (log != null && log.isTracing())
				log.traceLog("Malformed include in " + fileName + ": " + text); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		int length = text.trim().length();
		includes.add(new Include(body.substring(1, closeAt), open == '<', start, length));
	}

	public String getFileName() {
		return fileName;
	}

	/** The file's characters with comments, literals and directives blanked out. */
	public char[] getCode() {
		return code;
	}

	/** The file's characters as they are. */
	public char[] getSource() {
		return source;
	}

	public List<Include> getIncludes() {
		return includes;
	}
}
