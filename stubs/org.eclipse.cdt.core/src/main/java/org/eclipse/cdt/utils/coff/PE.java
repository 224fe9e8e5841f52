/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.utils.coff;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the headers of a Windows PE file.
 */
public class PE {
	private static final int IMAGE_FILE_EXECUTABLE_IMAGE = 0x0002;
	private static final int IMAGE_FILE_DLL = 0x2000;

	/**
	 * What the COFF header says of a file.
	 */
	public static class Attribute {
		public static final int PE_TYPE_EXE = 1;
		public static final int PE_TYPE_SHLIB = 2;
		public static final int PE_TYPE_OBJ = 3;

		int type;

		public int getType() {
			return type;
		}
	}

	private final Attribute attribute;

	/**
	 * @throws IOException when the file cannot be read or is not a PE file
	 */
	public PE(String filename) throws IOException {
		try (RandomAccessFile in = new RandomAccessFile(filename, "r")) { //$NON-NLS-1$
			if (in.readUnsignedByte() != 'M' || in.readUnsignedByte() != 'Z')
				throw new IOException("Not a PE file: " + filename); //$NON-NLS-1$
			in.seek(0x3c);
			long peOffset = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
			in.seek(peOffset);
			if (in.readInt() != 0x50450000) // "PE\0\0"
				throw new IOException("Not a PE file: " + filename); //$NON-NLS-1$
			attribute = new Attribute();
			in.skipBytes(2 + 2 + 4 + 4 + 4 + 2); // machine, sections, time stamp, symbols, optional header size
			int characteristics = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
			if ((characteristics & IMAGE_FILE_DLL) != 0)
				attribute.type = Attribute.PE_TYPE_SHLIB;
			else if ((characteristics & IMAGE_FILE_EXECUTABLE_IMAGE) != 0)
				attribute.type = Attribute.PE_TYPE_EXE;
			else
				attribute.type = Attribute.PE_TYPE_OBJ;
		}
	}

	public Attribute getAttribute() {
		return attribute;
	}

	/**
	 * The headers are read whole in the constructor, so no file stays open.
	 */
	public void dispose() {
	}
}
