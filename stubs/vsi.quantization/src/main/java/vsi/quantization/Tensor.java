/* Stand-in for the FlatBuffers tables of quantization (.vqt) files, written from this project's callers. */
package vsi.quantization;

import java.nio.ByteBuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * The value range recorded for one tensor: per sample minimum and maximum, and their averages.
 * Fields: 0 name:string, 1 min:[float], 2 max:[float], 3 avg_min:float, 4 avg_max:float,
 * 5 quantized_dimension:int (the channel axis of per-channel ranges).
 */
public final class Tensor extends Table {
	static Tensor at(int pos, ByteBuffer bb) {
		Tensor t = new Tensor();
		t.__reset(pos, bb);
		return t;
	}

	public String name() {
		int o = __offset(4);
		return o != 0 ? __string(o + bb_pos) : null;
	}

	public float min(int j) {
		int o = __offset(6);
		return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0;
	}

	public float max(int j) {
		int o = __offset(8);
		return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0;
	}

	public int minLength() {
		int o = __offset(6);
		return o != 0 ? __vector_len(o) : 0;
	}

	public int maxLength() {
		int o = __offset(8);
		return o != 0 ? __vector_len(o) : 0;
	}

	public float avgMin() {
		int o = __offset(10);
		return o != 0 ? bb.getFloat(o + bb_pos) : 0;
	}

	public float avgMax() {
		int o = __offset(12);
		return o != 0 ? bb.getFloat(o + bb_pos) : 0;
	}

	public int quantizedDimension() {
		int o = __offset(14);
		return o != 0 ? bb.getInt(o + bb_pos) : 0;
	}

	public static int createTensor(FlatBufferBuilder builder, int nameOffset, int minOffset, int maxOffset,
			float avgMin, float avgMax, int quantizedDimension) {
		builder.startTable(6);
		builder.addInt(5, quantizedDimension, 0);
		builder.addFloat(4, avgMax, 0);
		builder.addFloat(3, avgMin, 0);
		builder.addOffset(2, maxOffset, 0);
		builder.addOffset(1, minOffset, 0);
		builder.addOffset(0, nameOffset, 0);
		return builder.endTable();
	}

	public static int createMinVector(FlatBufferBuilder builder, float[] data) {
		return Tables.createFloatVector(builder, data);
	}

	public static int createMaxVector(FlatBufferBuilder builder, float[] data) {
		return Tables.createFloatVector(builder, data);
	}
}
