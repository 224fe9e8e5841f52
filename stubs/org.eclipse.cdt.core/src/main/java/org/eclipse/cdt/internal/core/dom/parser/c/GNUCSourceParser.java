/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.internal.core.dom.parser.c;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTFunctionDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTFunctionDefinition;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.parser.c.GCCParserExtensionConfiguration;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.internal.core.parser.scanner.CPreprocessor;

/**
 * Reads the top-level structure of a C file: its include directives, its function definitions
 * (with their names and extents) and its other declarations. Function bodies are skipped.
 */
public class GNUCSourceParser {
	private final CPreprocessor scanner;
	private final IParserLogService log;

	/**
	 * This stub ignores parserMode, config and index, while CDT's parser takes its parse mode and
	 * its GCC language extensions from these arguments.
	 */
	public GNUCSourceParser(CPreprocessor scanner, ParserMode parserMode, IParserLogService logService,
			GCCParserExtensionConfiguration config, Object index) {
		this.scanner = scanner;
		this.log = logService;
	}

	private class Location implements IASTFileLocation {
		final int offset;
		final int length;

		Location(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}

		public String getFileName() {
			return scanner.getFileName();
		}

		public int getNodeOffset() {
			return offset;
		}

		public int getNodeLength() {
			return length;
		}
	}

	private class Node {
		final Location location;

		Node(int offset, int length) {
			location = new Location(offset, length);
		}

		public IASTFileLocation getFileLocation() {
			return location;
		}

		public String getRawSignature() {
			return new String(scanner.getSource(), location.offset, location.length);
		}
	}

	private class Name extends Node implements IASTName {
		Name(int offset, int length) {
			super(offset, length);
		}

		public char[] getSimpleID() {
			return getRawSignature().toCharArray();
		}

		@Override
		public String toString() {
			return getRawSignature();
		}
	}

	private class Declaration extends Node implements IASTDeclaration {
		Declaration(int offset, int length) {
			super(offset, length);
		}
	}

	private class FunctionDefinition extends Declaration implements IASTFunctionDefinition {
		final IASTFunctionDeclarator declarator;

		FunctionDefinition(int offset, int length, final Name name, int declEnd) {
			super(offset, length);
			final int declOffset = name.location.offset;
			declarator = new FunctionDeclarator(declOffset, declEnd - declOffset, name);
		}

		public IASTFunctionDeclarator getDeclarator() {
			return declarator;
		}
	}

	private class FunctionDeclarator extends Node implements IASTFunctionDeclarator {
		final IASTName name;

		FunctionDeclarator(int offset, int length, IASTName name) {
			super(offset, length);
			this.name = name;
		}

		public IASTName getName() {
			return name;
		}
	}

	private class Include extends Node implements IASTPreprocessorIncludeStatement {
		final Name name;
		final boolean system;

		Include(CPreprocessor.Include include) {
			super(include.offset, include.length);
			String text = getRawSignature();
			int at = text.indexOf(include.name, text.indexOf("include") + "include".length()); //$NON-NLS-1$ //$NON-NLS-2$
			name = new Name(include.offset + at, include.name.length());
			system = include.system;
		}

		public IASTName getName() {
			return name;
		}

		public boolean isSystemInclude() {
			return system;
		}
	}

	private class TranslationUnit extends Node implements IASTTranslationUnit {
		final List<IASTDeclaration> declarations = new ArrayList<IASTDeclaration>();
		final List<IASTPreprocessorIncludeStatement> includes = new ArrayList<IASTPreprocessorIncludeStatement>();

		TranslationUnit() {
			super(0, scanner.getSource().length);
		}

		public IASTDeclaration[] getDeclarations() {
			return declarations.toArray(new IASTDeclaration[declarations.size()]);
		}

		public IASTPreprocessorIncludeStatement[] getIncludeDirectives() {
			return includes.toArray(new IASTPreprocessorIncludeStatement[includes.size()]);
		}

		public String getFilePath() {
			return scanner.getFileName();
		}
	}

	/**
	 * CDT's parser builds full declarators, statements and expressions; this stub records only
	 * top-level extents. A function definition's body is skipped with matchBrace, any other
	 * declaration is the unparsed text up to its top-level semicolon, and nothing inside either is
	 * parsed.
	 */
	public IASTTranslationUnit parse() {
		TranslationUnit tu = new TranslationUnit();
		for (CPreprocessor.Include include : scanner.getIncludes())
			tu.includes.add(new Include(include));

		char[] code = scanner.getCode();
		int n = code.length;
		int depth = 0;
		int declStart = -1;
		for (int i = 0; i < n; i++) {
			char c = code[i];
			if (Character.isWhitespace(c))
				continue;
			if (depth == 0 && declStart < 0)
				declStart = i;
			if (c == '(' || c == '[') {
				depth++;
			} else if (c == ')' || c == ']') {
				depth = Math.max(0, depth - 1);
			} else if (c == '{' && depth == 0) {
				int close = matchBrace(code, i);
				Name name = functionName(code, declStart, i);
				if (name != null) {
					tu.declarations.add(new FunctionDefinition(declStart, close + 1 - declStart, name, i));
					declStart = -1;
				}
				i = close;
			} else if (c == ';' && depth == 0) {
				tu.declarations.add(new Declaration(declStart, i + 1 - declStart));
				declStart = -1;
			}
		}
		if (log != null && log.isTracing())
			log.traceLog(scanner.getFileName() + ": " + tu.declarations.size() + " declarations"); //$NON-NLS-1$ //$NON-NLS-2$
		return tu;
	}

	/** The position of the brace that closes the one at open (the last position if none does). */
	private static int matchBrace(char[] code, int open) {
		int depth = 0;
		for (int i = open; i < code.length; i++) {
			if (code[i] == '{')
				depth++;
			else if (code[i] == '}' && --depth == 0)
				return i;
		}
		return code.length - 1;
	}

	/**
	 * The name of the function whose definition's head lies between start and end, or null when
	 * the head is no function declarator (a struct, an initializer, ...).
	 */
	private Name functionName(char[] code, int start, int end) {
		int depth = 0;
		for (int i = start; i < end; i++) {
			char c = code[i];
			if (c == '=' && depth == 0)
				return null;
			if (c == '(') {
				if (depth++ > 0)
					continue;
				int e = i;
				while (e > start && Character.isWhitespace(code[e - 1]))
					e--;
				int s = e;
				while (s > start && Character.isJavaIdentifierPart(code[s - 1]))
					s--;
				if (s == e)
					continue;
				String id = new String(code, s, e - s);
				if (id.startsWith("__attribute") || id.startsWith("__declspec") || id.startsWith("__asm")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					continue;
				return new Name(s, e - s);
			} else if (c == ')') {
				depth--;
			}
		}
		return null;
	}
}
