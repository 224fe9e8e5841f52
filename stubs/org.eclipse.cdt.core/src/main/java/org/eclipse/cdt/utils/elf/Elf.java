/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.utils.elf;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the header of an ELF file.
 */
public class Elf {
	private static final int ET_REL = 1;
	private static final int ET_EXEC = 2;
	private static final int ET_DYN = 3;
	private static final int ET_CORE = 4;
	private static final int PT_INTERP = 3;

	/**
	 * What the ELF header says of a file.
	 */
	public static class Attribute {
		public static final int ELF_TYPE_EXE = 1;
		public static final int ELF_TYPE_SHLIB = 2;
		public static final int ELF_TYPE_OBJ = 3;
		public static final int ELF_TYPE_CORE = 4;

		int type;
		boolean isle;
		int width;
		boolean interpreter;

		public int getType() {
			return type;
		}

		/** True when the file names a program interpreter (a dynamically linked program). */
		public boolean hasInterpreter() {
			return interpreter;
		}
	}

	/**
	 * Reads the ELF header and program headers of the file.
	 *
	 * @throws IOException when the file cannot be read or is not an ELF file
	 */
	public static Attribute getAttributes(String file) throws IOException {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) { //$NON-NLS-1$
			byte[] ident = new byte[16];
			in.readFully(ident);
			if (ident[0] != 0x7f || ident[1] != 'E' || ident[2] != 'L' || ident[3] != 'F')
				throw new IOException("Not an ELF file: " + file); //$NON-NLS-1$
			Attribute attrib = new Attribute();
			if (ident[4] != 1 && ident[4] != 2)
				throw new IOException("Unknown ELF class in " + file); //$NON-NLS-1$
			attrib.width = ident[4] == 2 ? 64 : 32;
			attrib.isle = ident[5] == 1;
			int eType = readHalf(in, attrib.isle);
			in.skipBytes(2); // e_machine
			in.skipBytes(4); // e_version
			long phoff;
			if (attrib.width == 64) {
				in.skipBytes(8); // e_entry
				phoff = readLong(in, attrib.isle);
				in.skipBytes(8); // e_shoff
			} else {
				in.skipBytes(4);
				phoff = readWord(in, attrib.isle);
				in.skipBytes(4);
			}
			in.skipBytes(4 + 2); // e_flags, e_ehsize
			int phentsize = readHalf(in, attrib.isle);
			int phnum = readHalf(in, attrib.isle);
			switch (eType) {
			case ET_EXEC:
				attrib.type = Attribute.ELF_TYPE_EXE;
				break;
			case ET_DYN:
				attrib.type = Attribute.ELF_TYPE_SHLIB;
				break;
			case ET_REL:
				attrib.type = Attribute.ELF_TYPE_OBJ;
				break;
			case ET_CORE:
				attrib.type = Attribute.ELF_TYPE_CORE;
				break;
			default:
				attrib.type = 0;
			}
			for (int i = 0; i < phnum && phoff > 0; i++) {
				in.seek(phoff + (long) i * phentsize);
				if (readWord(in, attrib.isle) == PT_INTERP) {
					attrib.interpreter = true;
					break;
				}
			}
			return attrib;
		}
	}

	private static int readHalf(RandomAccessFile in, boolean le) throws IOException {
		int b0 = in.readUnsignedByte();
		int b1 = in.readUnsignedByte();
		return le ? (b1 << 8) | b0 : (b0 << 8) | b1;
	}

	private static long readWord(RandomAccessFile in, boolean le) throws IOException {
		long lo = readHalf(in, le);
		long hi = readHalf(in, le);
		return le ? (hi << 16) | lo : (lo << 16) | hi;
	}

	private static long readLong(RandomAccessFile in, boolean le) throws IOException {
		long lo = readWord(in, le);
		long hi = readWord(in, le);
		return le ? (hi << 32) | lo : (lo << 32) | hi;
	}
}
