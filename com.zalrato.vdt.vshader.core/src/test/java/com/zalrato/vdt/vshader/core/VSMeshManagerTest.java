/*
 * Writes a one-triangle mesh file to a temporary folder, registers it with a VSMeshManager under a
 * name, and reads it back by that name. The test then checks the face count and the raw
 * little-endian bytes of each array.
 */
package com.zalrato.vdt.vshader.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Built-in meshes in the VSMESH layout: a 28-byte header of magic, two spare bytes and five
 * little-endian counts, then indices (2 bytes each), vertex, texture and normal floats.
 */
public class VSMeshManagerTest {

	@TempDir
	Path dir;

	private Path write(String name, int faces, short[] indices, float[] vertices, float[] tex, float[] normals)
			throws Exception {
		// For the test mesh: 28 + 3 * 2 + (9 + 6 + 9) * 4 = 130 bytes.
		ByteBuffer b = ByteBuffer.allocate(28 + indices.length * 2 + (vertices.length + tex.length + normals.length) * 4)
				.order(ByteOrder.LITTLE_ENDIAN);
		// Six magic bytes and two spare bytes, plus five 4-byte counts, make the 28-byte header.
		b.put("VSMESH".getBytes()).put((byte) 0).put((byte) 0);
		// The counts are element counts, not byte counts.
		b.putInt(faces).putInt(indices.length).putInt(vertices.length).putInt(tex.length).putInt(normals.length);
		for (short s : indices)
			b.putShort(s);
		for (float[] a : new float[][] { vertices, tex, normals })
			for (float f : a)
				b.putFloat(f);
		return Files.write(dir.resolve(name), b.array());
	}

	@Test
	void readsARegisteredMesh() throws Exception {
		short[] indices = { 0, 1, 2 };
		float[] vertices = { 0, 0, 0, 1, 0, 0, 0, 1, 0 };
		float[] tex = { 0, 0, 1, 0, 0, 1 };
		float[] normals = { 0, 0, 1, 0, 0, 1, 0, 0, 1 };
		VSMeshManager manager = new VSMeshManager();
		manager.registerBuiltinMesh("Tri", write("tri.mesh", 1, indices, vertices, tex, normals).toString());

		VSMesh mesh = manager.getMeshFromName("Tri");
		assertNotNull(mesh);
		assertEquals(1, mesh.fFaces);
		// The mesh keeps raw bytes: the shorts 0, 1, 2 written little-endian become 0,0, 1,0, 2,0.
		assertArrayEquals(new byte[] { 0, 0, 1, 0, 2, 0 }, mesh.fIndices);
		// Nine floats of 4 bytes each.
		assertEquals(36, mesh.fVertices.length);
		// Offset 12 is the fourth float, the x of the second vertex, which is 1.
		assertEquals(1.0f, ByteBuffer.wrap(mesh.fVertices).order(ByteOrder.LITTLE_ENDIAN).getFloat(12));
		assertEquals(24, mesh.fTexCoords.length);
		assertEquals(36, mesh.fNormals.length);
	}
}
