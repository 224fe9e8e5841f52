/*
 * Function call whose data is a Blueprints graph vertex. Producer lookup follows the vertex's
 * incoming edges and matches their port properties. Ordering inside a compound statement comes
 * from the vertex's dependency set, so `getData` must already hold a Vertex.
 */
package com.zalrato.vdt.internal.core.dom;

import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Vertex;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTStatement;

import java.util.ArrayDeque;
import java.util.HashSet;

public class NNASTGraphMLFunctionCall extends NNASTFunctionCall {
	protected HashSet<Vertex>				fDependenies = null;

	public NNASTGraphMLFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {

		Vertex source = (Vertex) src.getData();
		int srcIndex = -1;

		// ports are stored as negative values: port n is kept as -(n + 1)
		for (Edge e : ((Vertex) getData()).getEdges(Direction.IN, new String[0])) {
			// Example: a stored target_port of -3 gives -1 - (-3) = 2, which matches input index
			// 2.
			int targetPort = -1 - ((Long)e.getProperty("target_port")).intValue();
			if (e.getVertex(Direction.OUT) == source && targetPort == index) {
				srcIndex = -1 - ((Long)e.getProperty("source_port")).intValue();
				break;
			}
		}

		// If no edge from src reaches this port, srcIndex stays -1 and null is returned. The same
		// happens if the port lies past src's argument array.
		if (srcIndex >= src.getArguments().length || srcIndex < 0)
			return null;


		return src.getArguments()[srcIndex];
	}

	@Override
	public boolean isDependent(INNASTStatement statement) {
		// The dependency set is read once and cached, so later changes to the vertex are not seen.
		if (fDependenies == null)
			fDependenies = getDependency((Vertex) getData());

		return fDependenies.contains(statement.getData());
	}

	@Override
	public String getId() {
		// The id combines the vertex id and its "id" property as "vertexId:id". It stays empty
		// when no vertex is attached.
		String id = ""; //$NON-NLS-1$
		Vertex vertex = (Vertex) getData();

		if (vertex != null)
			id = vertex.getId().toString() + ":" + ((Vertex) getData()).getProperty("id");


		return id;
	}

	/**
	 * The vertices the vertex depends on: those that reach it through incoming edges, directly or
	 * through other vertices.
	 */
	private static HashSet<Vertex> getDependency(Vertex vertex) {
		HashSet<Vertex> dependency = new HashSet<Vertex>();
		ArrayDeque<Vertex> pending = new ArrayDeque<Vertex>();
		pending.add(vertex);
		while (!pending.isEmpty()) {
			for (Vertex in : pending.poll().getVertices(Direction.IN)) {
				if (dependency.add(in))
					pending.add(in);
			}
		}
		return dependency;
	}
}
