/* Stand-in for the FlatBuffers tables of quantization (.vqt) files, written from this project's callers. */
package vsi.quantization;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * The root table of a quantization file: the file's version and its subgraphs.
 * Fields: 0 version:string, 1 subgraphs:[SubGraph].
 */
public final class Model extends Table {
	public static Model getRootAsModel(ByteBuffer bb) {
		bb.order(ByteOrder.LITTLE_ENDIAN);
		Model model = new Model();
		model.__reset(bb.getInt(bb.position()) + bb.position(), bb);
		return model;
	}

	public String version() {
		int o = __offset(4);
		return o != 0 ? __string(o + bb_pos) : null;
	}

	public SubGraph subgraphs(int j) {
		int o = __offset(6);
		return o != 0 ? SubGraph.at(__indirect(__vector(o) + j * 4), bb) : null;
	}

	public int subgraphsLength() {
		int o = __offset(6);
		return o != 0 ? __vector_len(o) : 0;
	}

	public static int createModel(FlatBufferBuilder builder, int versionOffset, int subgraphsOffset) {
		builder.startTable(2);
		builder.addOffset(1, subgraphsOffset, 0);
		builder.addOffset(0, versionOffset, 0);
		return builder.endTable();
	}

	public static int createSubgraphsVector(FlatBufferBuilder builder, int[] data) {
		return Tables.createOffsetVector(builder, data);
	}

	public static void finishModelBuffer(FlatBufferBuilder builder, int offset) {
		builder.finish(offset);
	}
}
