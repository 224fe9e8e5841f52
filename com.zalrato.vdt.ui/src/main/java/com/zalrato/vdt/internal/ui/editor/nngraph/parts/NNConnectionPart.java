/*
 * Edit part for an edge between NN nodes, drawn as a polyline with an arrowhead. A bendpoint
 * router first lets GraphAnimation record the edge and play back any stored route. The edge adds
 * one weighted Edge to the layout graph, thickens while selected, and asks NNNodePart ends for
 * their anchors.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNLineConnection;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeConnectionEditPolicy;

import java.util.Map;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

public class NNConnectionPart extends AbstractConnectionEditPart {

	protected void applyGraphResults(CompoundDirectedGraph graph, Map map) {
		// Intentionally empty
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
				new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE,
				new NNNodeConnectionEditPolicy());
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractConnectionEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		PolylineConnection connection = new NNLineConnection();
		// Each routing pass records the connection's state; if GraphAnimation plays back a stored
		// route, normal bendpoint routing is skipped for that pass.
		connection.setConnectionRouter(new BendpointConnectionRouter() {
			public void route(Connection conn) {
				GraphAnimation.recordInitialState(conn);
				if (GraphAnimation.playbackState(conn))
					return;
				super.route(conn);
			}
		});
		connection
				.setTargetDecoration(new PolygonDecoration());
		return connection;
	}

	public void setSelected(int value) {
		super.setSelected(value);
		if (value != EditPart.SELECTED_NONE)
			((PolylineConnection) getFigure()).setLineWidth(2);
		else
			((PolylineConnection) getFigure()).setLineWidth(1);
	}

	/**
	 * Both end parts must already be in the map as graph nodes; the new Edge carries this part as
	 * data and is registered under it.
	 */
	public void contributeToGraph(CompoundDirectedGraph graph, Map map) {
		GraphAnimation.recordInitialState(getConnectionFigure());
		Node source = (Node) map.get(getSource());
		Node target = (Node) map.get(getTarget());
		Edge edge = new Edge(this, source, target);
		edge.weight = 2;
		graph.edges.add(edge);
		map.put(this, edge);
	}

	protected ConnectionAnchor getSourceConnectionAnchor() {
		// Falls back to the default anchor when the end is missing or is not an NNNodePart;
		// otherwise the node picks the anchor for this connection.
		if (getSource() == null || !(getSource() instanceof NNNodePart))
			return super.getSourceConnectionAnchor();
		return ((NNNodePart) getSource()).getSourceConnectionAnchor(this);
	}

	protected ConnectionAnchor getTargetConnectionAnchor() {
		if (getTarget() == null || !(getTarget() instanceof NNNodePart))
			return super.getTargetConnectionAnchor();
		return ((NNNodePart) getTarget()).getTargetConnectionAnchor(this);
	}

}
