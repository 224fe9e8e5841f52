/* Stand-in for the FlatBuffers tables of quantization (.vqt) files, written from this project's callers. */
package vsi.quantization;

import java.nio.ByteBuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * A subgraph: its nodes. Fields: 0 nodes:[Node].
 */
public final class SubGraph extends Table {
	static SubGraph at(int pos, ByteBuffer bb) {
		SubGraph t = new SubGraph();
		t.__reset(pos, bb);
		return t;
	}

	public Node nodes(int j) {
		int o = __offset(4);
		return o != 0 ? Node.at(__indirect(__vector(o) + j * 4), bb) : null;
	}

	public int nodesLength() {
		int o = __offset(4);
		return o != 0 ? __vector_len(o) : 0;
	}

	public static int createSubGraph(FlatBufferBuilder builder, int nodesOffset) {
		builder.startTable(1);
		builder.addOffset(0, nodesOffset, 0);
		return builder.endTable();
	}

	public static int createNodesVector(FlatBufferBuilder builder, int[] data) {
		return Tables.createOffsetVector(builder, data);
	}
}
