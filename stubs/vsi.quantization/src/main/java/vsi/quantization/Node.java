/* Stand-in for the FlatBuffers tables of quantization (.vqt) files, written from this project's callers. */
package vsi.quantization;

import java.nio.ByteBuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * A layer of the quantized network: its id, its name and the ranges of its tensors.
 * Fields: 0 id:int, 1 name:string, 2 tensors:[Tensor].
 */
public final class Node extends Table {
	static Node at(int pos, ByteBuffer bb) {
		Node t = new Node();
		t.__reset(pos, bb);
		return t;
	}

	public int id() {
		int o = __offset(4);
		return o != 0 ? bb.getInt(o + bb_pos) : 0;
	}

	public String name() {
		int o = __offset(6);
		return o != 0 ? __string(o + bb_pos) : null;
	}

	public Tensor tensors(int j) {
		int o = __offset(8);
		return o != 0 ? Tensor.at(__indirect(__vector(o) + j * 4), bb) : null;
	}

	public int tensorsLength() {
		int o = __offset(8);
		return o != 0 ? __vector_len(o) : 0;
	}

	public static int createNode(FlatBufferBuilder builder, int id, int nameOffset, int tensorsOffset) {
		builder.startTable(3);
		builder.addOffset(2, tensorsOffset, 0);
		builder.addOffset(1, nameOffset, 0);
		builder.addInt(0, id, 0);
		return builder.endTable();
	}

	public static int createTensorsVector(FlatBufferBuilder builder, int[] data) {
		return Tables.createOffsetVector(builder, data);
	}
}
