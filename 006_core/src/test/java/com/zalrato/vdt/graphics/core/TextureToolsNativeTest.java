package com.zalrato.vdt.graphics.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The texture-tools library found under VIVANTE_VIP_HOME decodes a DDS file the way
 * TextureDataLoader reads it: width and height in intMatch, DXT1 as codec, R,G,B,A per pixel.
 */
public class TextureToolsNativeTest {

	@TempDir
	Path dir;

	/** one 4x4 DXT1 block whose indices all pick colour 0, pure red in RGB565 */
	private File redDds() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(128 + 8).order(ByteOrder.LITTLE_ENDIAN);
		b.put("DDS ".getBytes()).putInt(124).putInt(0x81007).putInt(4).putInt(4).putInt(8);
		b.position(76);
		b.putInt(32).putInt(4).put("DXT1".getBytes());
		b.position(108);
		b.putInt(0x1000);
		b.position(128);
		b.putShort((short) 0xF800).putShort((short) 0x001F).putInt(0);
		File f = dir.resolve("red.dds").toFile();
		Files.write(f.toPath(), b.array());
		return f;
	}

	@Test
	public void decodesDdsToPixels() throws Exception {
		assertTrue(vTextureToolsJNI.init());
		String[] cmd = { "vtexturetools", "-d", "tga", "-src", redDds().getAbsolutePath() };
		int[] info = new int[5];
		byte[] err = new byte[5000];
		ByteBuffer px = vTextureToolsJNI.imageConvert(cmd.length, cmd, info, err);
		assertNotNull(px, new String(err).trim());
		assertEquals(4, info[0]);
		assertEquals(4, info[1]);
		assertEquals(0, info[4]);
		assertEquals(64, px.capacity());
		assertEquals(0xFF, px.get(0) & 0xFF);
		assertEquals(0, px.get(1));
		assertEquals(0, px.get(2));
		assertEquals(0xFF, px.get(3) & 0xFF);
		vTextureToolsJNI.freeNative(px);
	}
}
