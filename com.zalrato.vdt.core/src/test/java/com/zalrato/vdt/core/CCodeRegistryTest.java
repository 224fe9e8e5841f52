/*
 * Checks how CCodeRegistry splits a C file into snippets: one per function definition, found by
 * its name in any letter case, plus one keyed by the file name that holds the includes. Both tests
 * use the shared registry instance, so snippets registered by one test are still present in the
 * other.
 */
package com.zalrato.vdt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Registering a C file of user layers: its functions become snippets that read their definition
 * back from the registry's copy, and its includes, except the generated vxc_nn ones, one snippet.
 */
class CCodeRegistryTest {
	@TempDir
	Path dir;

	@Test
	void registersTheFunctionsAndIncludesOfACFile() throws Exception {
		// The braces inside the comments must not close the function early; the expected snippet
		// runs from the signature to the real closing brace, with the comments included.
		String square = "static int Square_Layer(int x) /* { */\n{\n\treturn x * x; /* } */\n}";
		File code = dir.resolve("user_layers.c").toFile();
		// The file contains text that must not start or end a function: a brace in a line comment,
		// a brace-initialized array that is not a function, and a brace inside Print's string
		// literal.
		Files.writeString(code.toPath(), "#include <stdio.h>\n#include \"vxc_nn_net.h\"\n"
				+ "// a comment with a brace {\nint table[2] = { 1, 2 };\n" + square + "\n"
				+ "void Print(const char *s)\n{\n\tprintf(\"%s}\\n\", s);\n}\n");

		CCodeRegistry registry = CCodeRegistry.getInstance();
		assertTrue(registry.registerCode(code));

		assertEquals(square, registry.getCodeSnippet("square_layer").getContent());
		assertTrue(registry.getCodeSnippet("PRINT").getContent().startsWith("void Print(const char *s)"));
		assertNull(registry.getCodeSnippet("table"));
		// The quoted vxc_nn_net.h include is left out, and <stdio.h> comes back written with
		// quotes.
		assertEquals("#include \"stdio.h\"\n", registry.getCodeSnippet("user_layers.c").getContent());
	}

	@Test
	void registeringAFileAgainKeepsTheSnippetsOfAFileWhoseNameEndsInItsName() throws Exception {
		File mine = dir.resolve("my_hooks.c").toFile();
		Files.writeString(mine.toPath(), "int Twice(int x)\n{\n\treturn 2 * x;\n}\n");
		File hooks = dir.resolve("hooks.c").toFile();
		Files.writeString(hooks.toPath(), "int Once(int x)\n{\n\treturn x;\n}\n");

		CCodeRegistry registry = CCodeRegistry.getInstance();
		assertTrue(registry.registerCode(mine));
		assertTrue(registry.registerCode(hooks));
		// Registering hooks.c a second time must leave my_hooks.c's snippets in place, even though
		// its name ends in "hooks.c".
		assertTrue(registry.registerCode(hooks));

		assertNotNull(registry.getCodeSnippet("twice"));
	}
}
