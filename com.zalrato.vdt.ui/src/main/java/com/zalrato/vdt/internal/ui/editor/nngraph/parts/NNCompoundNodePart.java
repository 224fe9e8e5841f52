/*
 * A GEF container edit part whose figure may be a SubgraphFigure with a name header and footer. It
 * feeds itself and its children into a draw2d CompoundDirectedGraph for automatic layout, then
 * applies the results from parent down to children. The second contribution path starts at child
 * nodes without outgoing connections and walks up through their sources. It uses ranks from an
 * earlier layout to route long connections through small dummy nodes. It adds all nodes before any
 * connection, so every edge end can be found in the shared map.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SubgraphFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNConnection;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphRenderer;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNCompoundNodeDirectEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNCompoundNodeLayoutEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeContainerEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeContainerHighlightEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeEditPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.Subgraph;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.TextCellEditor;

public abstract class NNCompoundNodePart extends NNNodePart implements
		NodeEditPart {

	/**
	 * Insets are top, left, bottom, right, so the subgraph gets 8 pixels above and below and 6 at
	 * each side; children get no inner padding.
	 */
	static final Insets PADDING = new Insets(8, 6, 8, 6);
	static final Insets INNER_PADDING = new Insets(0);

	/**
	 * Every child must be an NNNodePart or the cast fails; each child applies its own results and,
	 * if compound, recurses further.
	 */
	protected void applyChildrenResults(CompoundDirectedGraph graph, Map map) {
		for (int i = 0; i < getChildren().size(); i++)
			((NNNodePart) getChildren().get(i)).applyGraphResults(graph, map);
	}

	/**
	 * Applies the layout results to this part and then to its children.
	 */
	protected void applyGraphResults(CompoundDirectedGraph graph, Map map) {
		// Parent first, then children, so a container's bounds are set before its contents are
		// placed.
		applyOwnResults(graph, map);
		applyChildrenResults(graph, map);
	}

	/**
	 * Applies the location and size to the figure
	 * 
	 * @param graph
	 * @param map
	 */
	protected void applyOwnResults(CompoundDirectedGraph graph, Map map) {
		// Uses the plain NNNodePart behaviour; subclasses override this to apply results
		// differently.
		super.applyGraphResults(graph, map);
	}

	/**
	 * The graphical node and component roles each get their own NNNodeEditPolicy instance.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE,
				new NNNodeEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new NNNodeEditPolicy());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
				new NNNodeContainerHighlightEditPolicy());
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new NNNodeContainerEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new NNCompoundNodeLayoutEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new NNCompoundNodeDirectEditPolicy());
	}

	public void contributeNodesToGraph(CompoundDirectedGraph graph,
			Subgraph ps, Map map) {
		// Records the content pane's state with GraphAnimation before the layout changes it.
		GraphAnimation.recordInitialState(getContentPane());
		// The subgraph carries this part as its data and ps as its parent, so graph nesting
		// follows edit part nesting.
		Subgraph s = new Subgraph(this, ps);
		s.outgoingOffset = 5;
		s.incomingOffset = 5;
		IFigure fig = getFigure();
		if (fig instanceof SubgraphFigure) {
			// The header's preferred height is used as both top and bottom inset, so children are
			// placed below the header with the same room left at the bottom.
			s.width = fig.getPreferredSize(s.width, s.height).width;
			int top = ((SubgraphFigure) fig).getHeader().getPreferredSize().height;
			s.insets.top = top;
			s.insets.left = 0;
			s.insets.bottom = top;
		}
		s.innerPadding = INNER_PADDING;
		s.setPadding(PADDING);
		// The map ties each edit part to its graph node; connections later look up their ends
		// here, so nodes must be registered before edges are added.
		map.put(this, s);
		graph.nodes.add(s);
		// Each child adds itself with s as its parent subgraph.
		for (int i = 0; i < getChildren().size(); i++)
			((NNNodePart) getChildren().get(i)).contributeNodesToGraph(graph,
					s, map);
	}

	public void contributeNodesToGraph2(CompoundDirectedGraph graph,
			Subgraph ps, Map map, Map edge_map,
			Map<org.eclipse.draw2d.graph.Node, Integer> final_list) {
		GraphAnimation.recordInitialState(getContentPane());
		Subgraph s = new Subgraph(this, ps);
		s.outgoingOffset = 5;
		s.incomingOffset = 5;
		IFigure fig = getFigure();
		if (fig instanceof SubgraphFigure) {
			s.width = fig.getPreferredSize(s.width, s.height).width;
			int top = ((SubgraphFigure) fig).getHeader().getPreferredSize().height;
			s.insets.top = top;
			s.insets.left = 0;
			s.insets.bottom = top;
		}
		s.innerPadding = INNER_PADDING;
		s.setPadding(PADDING);
		map.put(this, s);
		graph.nodes.add(s);
		// Children with no source connections are the sinks where the upward walk starts.
		List<NNNodePart> part_without_out = new ArrayList<NNNodePart>();
		Map<ConnectionEditPart, org.eclipse.draw2d.graph.Node> dummymap = new HashMap<ConnectionEditPart, org.eclipse.draw2d.graph.Node>();
		for (int i = 0; i < getChildren().size(); i++) {
			NNNodePart part = (NNNodePart) getChildren().get(i);
			if (part.getSourceConnections().isEmpty())
				part_without_out.add(part);
		}
		// Walk upwards from the sink nodes, inserting dummy nodes for long edges
		for (NNNodePart p : part_without_out) {
			// Only simple-node sinks start a walk; compound children are reached only as sources
			// of other nodes.
			if (p instanceof NNSimpleNodePart)
				addParentsNode((NNSimpleNodePart) p, graph, s, map, dummymap,
						edge_map, final_list);
		}
		// Connections are added only after the walk has put every reachable node in the map, so
		// both ends resolve; HashMap order decides the edge order.
		for (Map.Entry<ConnectionEditPart, org.eclipse.draw2d.graph.Node> e : dummymap
				.entrySet()) {
			contributeConnectionsToGraph(e.getValue(), e.getKey(), graph, map);
		}
	}

	/**
	 * Depth-first walk from a node to its sources; the map check stops nodes that several paths
	 * share from being added twice, and it also ends the walk on shared ancestors.
	 */
	private void addParentsNode(
			NNSimpleNodePart part,
			CompoundDirectedGraph graph,
			Subgraph s,
			Map map,
			Map<ConnectionEditPart, org.eclipse.draw2d.graph.Node> dummymap,
			Map edge_map, Map<org.eclipse.draw2d.graph.Node, Integer> final_list) {
		if (map.containsKey(part))
			return;
		// Adds the node itself under subgraph s before looking at its inputs.
		part.contributeNodesToGraph(graph, s, map);
		if (part.getTargetConnections().isEmpty())
			return;
		List targetconns = part.getTargetConnections();
		Set targetports = part.getTargetPorts();
		// With one target port, every incoming connection stays direct, marked by a null dummy.
		if (part.getTargetPortsNumber() == 1) {
			for (Object obj : targetconns) {
				ConnectionEditPart con = (ConnectionEditPart) obj;
				NNSimpleNodePart preNode = (NNSimpleNodePart) con.getSource();
				// A null value means the connection is later added as a single direct edge.
				dummymap.put(con, null);
				addParentsNode(preNode, graph, s, map,
				dummymap, edge_map, final_list);
			}
		} else {
			// With several ports, connections are handled port by port, so port order in the set
			// decides the visiting order.
			for (Object object : targetports) {
				int port = (int) object;
				for (Object obj : targetconns) {
					ConnectionEditPart con = (ConnectionEditPart) obj;
					NNConnection model = (NNConnection) con.getModel();
					if (port == model.targetPort) {
						NNSimpleNodePart preNode = (NNSimpleNodePart) con
								.getSource();
						// edge_map gives the Edge from an earlier layout for this connection, and
						// final_list gives the rank position of its end nodes; e.g. source 1 and
						// target 4 differ by 3 and get a dummy, while source 1 and target 3 differ
						// by 2 and stay direct.
						Edge edge = (Edge) edge_map.get(con);
						int src_pos = final_list.get(edge.source);
						int target_pos = final_list.get(edge.target);
						org.eclipse.draw2d.graph.Node dummy_node = null;
						// Edges spanning more than two ranks are routed through a dummy node
						if ((target_pos - src_pos) > 2) {
							// The dummy has no data and sits inside subgraph s as a 10 by 10 node
							// with no padding.
							dummy_node = new org.eclipse.draw2d.graph.Node(null,
									s);
							dummy_node.width = 10;
							dummy_node.height = 10;
							dummy_node.setPadding(new Insets(0));
							graph.nodes.add(dummy_node);
						}
						// Stored even when null, so every visited connection is added exactly once
						// later.
						dummymap.put(con, dummy_node);
						addParentsNode(preNode, graph, s, map,
						dummymap, edge_map, final_list);
					}
				}
			}
		}
	}

	/**
	 * Adds one connection to the graph, either directly or as two edges joined at the dummy node.
	 */
	private void contributeConnectionsToGraph(
			org.eclipse.draw2d.graph.Node dummy_node, ConnectionEditPart con,
			CompoundDirectedGraph graph, Map map) {
		org.eclipse.draw2d.graph.Node source = (org.eclipse.draw2d.graph.Node) map
				.get(con.getSource());
		org.eclipse.draw2d.graph.Node target = (org.eclipse.draw2d.graph.Node) map
				.get(con.getTarget());
		// Direct case: the connection part builds its own edge and registers it in the map.
		if (dummy_node == null) {
			((NNConnectionPart) con)
					.contributeToGraph(graph, map);
			return;
		}

		// Both halves carry this compound part as their data and use weight 2, the same weight as
		// a direct edge.
		Edge sourceHalf = new Edge(this, source, dummy_node);
		Edge targetHalf = new Edge(this, dummy_node, target);
		sourceHalf.weight = 2;
		targetHalf.weight = 2;

		graph.edges.add(sourceHalf);
		graph.edges.add(targetHalf);
	}

	/**
	 * translateToRelative changes the point in place into header coordinates, which is why the
	 * caller passes a copy.
	 */
	private boolean directEditHitTest(Point requestLoc) {
		IFigure nameLabel = ((SubgraphFigure) getFigure()).getHeader();
		nameLabel.translateToRelative(requestLoc);
		if (nameLabel.containsPoint(requestLoc))
			return true;
		return false;
	}

	/**
	 * @see NNNodePart#performRequest(org.eclipse.gef.Request)
	 */
	public void performRequest(Request req) {
		// A direct-edit request that is not a DirectEditRequest has no location, so it skips the
		// hit test and always opens the editor.
		if (req.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			if (req instanceof DirectEditRequest) {
				if (!directEditHitTest(((DirectEditRequest) req).getLocation()
						.getCopy()))
					return;
			}
			performDirectEdit();
		}

	}

	/**
	 * @see com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart#getAnchorOffset()
	 */
	int getAnchorOffset() {
		// Compound parts return a fixed -1 here and for both per-connection anchor offsets.
		return -1;
	}

	/**
	 * @see com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart#getSourceAnchorOffset(org.eclipse.gef.ConnectionEditPart)
	 */
	float getSourceAnchorOffset(ConnectionEditPart conn) {
		return -1;
	}

	/**
	 * @see com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNNodePart#getTargetAnchorOffset(org.eclipse.gef.ConnectionEditPart)
	 */
	float getTargetAnchorOffset(ConnectionEditPart conn) {
		return -1;
	}

	/**
	 * Child figures go into the SubgraphFigure's contents area; for any other figure, the figure
	 * itself holds them.
	 */
	public IFigure getContentPane() {
		if (getFigure() instanceof SubgraphFigure)
			return ((SubgraphFigure) getFigure()).getContents();
		return getFigure();
	}

	protected List getModelChildren() {
		// Always returns null; a translation unit model is first visited by a new NNGraphRenderer.
		Object model = getModel();
		if (model instanceof INNASTTranslationUnit) {
			NNGraphRenderer graphRenderer = new NNGraphRenderer();
			((INNASTTranslationUnit) model).accept(graphRenderer);
		}
		return null;
	}

	protected void performDirectEdit() {
		// The editor manager is created on first use and reused; the header must be a Label for
		// the cast.
		if (manager == null) {
			Label label = (Label) ((SubgraphFigure) getFigure()).getHeader();
			manager = new NNNodeDirectEditManager(this, TextCellEditor.class,
					new NNNodeCellEditorLocator(label), label);
		}
		manager.show();
	}

	/**
	 * Header shows the node name and footer the name after a slash, e.g. "conv1" gives "conv1" and
	 * "/conv1".
	 */
	protected void refreshVisuals() {
		((Label) (((SubgraphFigure) getFigure()).getHeader()))
				.setText(getNode().getName());
		((Label) (((SubgraphFigure) getFigure()).getFooter())).setText("/"
				+ getNode().getName());
	}

}
