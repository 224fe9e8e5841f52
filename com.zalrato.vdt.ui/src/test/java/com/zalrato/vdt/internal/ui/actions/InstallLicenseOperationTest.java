/*
 * Checks that installing a .lic copies it into the license folder of the VIP home, which is
 * emptied before each test. An identical licence under a new name is not copied again. A different
 * licence with an already installed name is kept beside it under a new name.
 */
package com.zalrato.vdt.internal.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The licence install copies a .lic into $VIVANTE_VIP_HOME/license (the test's own VIP home). */
class InstallLicenseOperationTest {

	@TempDir
	Path src;

	private Path licenseDir;

	/**
	 * Each install is given this query, so any overwrite prompt fails the test.
	 */
	private final IOverwriteQuery noQuery = path -> fail("asked to overwrite " + path);

	@BeforeEach
	void emptyLicenseFolder() throws IOException {
		licenseDir = Path.of(System.getenv("VIVANTE_VIP_HOME"), "license");
		Files.createDirectories(licenseDir);
		// The listing is collected before deleting, so files are not removed while the directory
		// stream is still open. The try block closes the stream.
		try (Stream<Path> files = Files.list(licenseDir)) {
			for (Path f : files.collect(Collectors.toList()))
				Files.delete(f);
		}
	}

	private File lic(String name, String content) throws IOException {
		// Sources live in the per-test TempDir, so they never mix with the installed copies.
		return Files.writeString(src.resolve(name), content).toFile();
	}

	private List<String> installed() {
		String[] names = licenseDir.toFile().list();
		// File.list returns names in no fixed order, so they are sorted before comparing.
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	void copiesALicenceAndSkipsTheSameOneUnderAnotherName() throws IOException {
		new InstallLicenseOperation(lic("site.lic", "FEATURE A\n"), noQuery).execute();
		assertEquals(List.of("site.lic"), installed());
		assertEquals("FEATURE A\n", Files.readString(licenseDir.resolve("site.lic")));

		new InstallLicenseOperation(lic("copy.lic", "FEATURE A\n"), noQuery).execute();
		assertEquals(List.of("site.lic"), installed());
	}

	@Test
	void keepsBothWhenANewLicenceHasAnInstalledName() throws IOException {
		new InstallLicenseOperation(lic("site.lic", "FEATURE A\n"), noQuery).execute();
		Files.createDirectories(src.resolve("new"));
		File renewed = Files.writeString(src.resolve("new").resolve("site.lic"), "FEATURE B\n").toFile();
		new InstallLicenseOperation(renewed, noQuery).execute();

		List<String> names = installed();
		assertEquals(2, names.size());
		// Sorting puts "site.lic" first, because '.' sorts below any digit. The renamed copy is
		// therefore at index 1.
		assertTrue(names.get(1).matches("site\\d{14}\\.lic"), names.toString());
		assertEquals("FEATURE B\n", Files.readString(licenseDir.resolve(names.get(1))));
	}
}
