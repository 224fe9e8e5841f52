/* Stand-in for the FlatBuffers tables of quantization (.vqt) files, written from this project's callers. */
package vsi.quantization;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Vector building shared by the tables.
 */
final class Tables {
	static int createOffsetVector(FlatBufferBuilder builder, int[] offsets) {
		builder.startVector(4, offsets.length, 4);
		for (int i = offsets.length - 1; i >= 0; i--)
			builder.addOffset(offsets[i]);
		return builder.endVector();
	}

	static int createFloatVector(FlatBufferBuilder builder, float[] values) {
		builder.startVector(4, values.length, 4);
		for (int i = values.length - 1; i >= 0; i--)
			builder.addFloat(values[i]);
		return builder.endVector();
	}
}
