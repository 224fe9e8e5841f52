/*
 * An edge between two graph nodes with source and target port numbers, which registers itself in
 * both nodes' edge lists when built. The ports either come straight from the caller or are read
 * from the matching Blueprints edge behind the two nodes' function calls.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Vertex;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;

public class NNConnection extends NNGraphicalModelElement {
	private static final long serialVersionUID = 4486688831285730788L;
	public NNNode source, target;
	public int sourcePort = 0, targetPort = 0;
	public int edgeID = 0;

	public NNConnection(NNNode s, NNNode t, int edgeSort) {
		source = s;
		target = t;
		edgeID = edgeSort;
		Edge edge = getEdge(edgeSort);
		if (edge != null) {
			// A stored port p becomes -p - 1, so -1 gives 0 and -3 gives 2; a missing property
			// fails when it is unboxed.
			sourcePort = -(int)(long)(Long)edge.getProperty("source_port") - 1;
			targetPort = -(int)(long)(Long)edge.getProperty("target_port") - 1;
		}
		source.addOutput(this);
		target.addInput(this);
	}
	
	public NNConnection(NNNode s, NNNode t, int sourcePort, int targetPort) {
		source = s;
		target = t;
		this.sourcePort = sourcePort;
		this.targetPort = targetPort;
		source.addOutput(this);
		target.addInput(this);
	}

	/**
	 * An edgeSort of 0 picks the first edge from s into t.
	 */
	public NNConnection(NNNode s, NNNode t) {
		this(s, t, 0);
	}
	
	// Returns the edgeSort-th incoming edge of the target vertex that comes from the source vertex.
	private Edge getEdge(int edgeSort) {
		int edgeSortCount = 0;
		Vertex source_vertex = (Vertex) ((INNASTFunctionCall) source.getData()).getData();
		for (Edge e : ((Vertex) ((INNASTFunctionCall) target.getData()).getData()).getEdges(Direction.IN)) {
			if (e.getVertex(Direction.OUT) == source_vertex) {
				if (edgeSortCount == edgeSort) {
					return e;
				}
				++edgeSortCount;
			}
		}
		return null;
	}
}
