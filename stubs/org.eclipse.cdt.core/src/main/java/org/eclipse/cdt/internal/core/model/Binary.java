/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import java.io.IOException;

import org.eclipse.cdt.core.model.IBinary;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.utils.coff.PE;
import org.eclipse.cdt.utils.elf.Elf;
import org.eclipse.core.resources.IFile;

/**
 * A file of a C project whose header makes it an executable, a shared library or an object.
 */
public class Binary extends CElement implements IBinary {
	private final boolean executable;
	private final boolean sharedLib;

	Binary(ICElement parent, IFile file, boolean executable, boolean sharedLib) {
		super(parent, file, C_BINARY);
		this.executable = executable;
		this.sharedLib = sharedLib;
	}

	/** The binary the file is, or null when it is neither an ELF nor a PE file. */
	static Binary read(ICElement parent, IFile file) {
		String path = file.getLocation().toOSString();
		try {
			Elf.Attribute attr = Elf.getAttributes(path);
			boolean exe = attr.getType() == Elf.Attribute.ELF_TYPE_EXE
					|| (attr.getType() == Elf.Attribute.ELF_TYPE_SHLIB && attr.hasInterpreter());
			boolean lib = attr.getType() == Elf.Attribute.ELF_TYPE_SHLIB && !exe;
			return new Binary(parent, file, exe, lib);
		} catch (IOException e) {
			// not ELF
		}
		try {
			PE.Attribute attr = new PE(path).getAttribute();
			return new Binary(parent, file, attr.getType() == PE.Attribute.PE_TYPE_EXE,
					attr.getType() == PE.Attribute.PE_TYPE_SHLIB);
		} catch (IOException e) {
			return null;
		}
	}

	public boolean isExecutable() {
		return executable;
	}

	public boolean isSharedLib() {
		return sharedLib;
	}
}
