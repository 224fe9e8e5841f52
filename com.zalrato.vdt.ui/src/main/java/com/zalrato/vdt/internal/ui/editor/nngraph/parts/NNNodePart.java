/*
 * Base GEF controller for the NN graph's nodes. While active it listens to its NNNode model, turns
 * the model's outgoing and incoming edges into source and target connections, and hands out
 * anchors: bottom anchors for outgoing edges and top anchors for incoming ones. Subclasses compute
 * the anchor offsets as fractions of the figure width. For automatic layout,
 * contributeNodesToGraph fills a shared map from each part to its draw2d Node,
 * contributeEdgesToGraph adds the edges, and applyGraphResults reads the laid-out Node back from
 * the same map. A model property change refreshes the matching children, connections or visuals,
 * then revalidates the viewer's root figure.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeDirectEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeSourceEditPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.Subgraph;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Base controller for the nodes of the NN graph. Subclasses supply the figure
 * and the anchor offsets of the node's ports.
 */
public abstract class NNNodePart extends AbstractGraphicalEditPart implements PropertyChangeListener, NodeEditPart
{
    protected DirectEditManager manager;
    /**
     * Horizontal layout padding per side; NNSimpleNodePart adds it twice, widening each layout
     * node by 40 pixels.
     */
    protected final static int NODEPADDING = 20;
    /**
     * Width, height and left margin stay at -1, and their getters return -1, until a subclass
     * calls the matching setter.
     */
    private int width = -1;
    private int height = -1;
    private int leftMargin = -1;

    /**
     * @see org.eclipse.gef.EditPart#activate()
     */
    public void activate()
    {
        // The listener is added after the superclass activates and removed in deactivate, so the
        // part only reacts to model events while it is active.
        super.activate();
       ((NNNode) getModel()).addPropertyChangeListener(this);
    }

    // Contribute node size and location to the graph.
    protected void applyGraphResults(CompoundDirectedGraph graph, Map map)
    {
        // contributeNodesToGraph must already have put this part's Node in the map; if it has not,
        // node is null and reading node.x throws NullPointerException.
        Node node = (Node) map.get(this);

        Dimension size = getFigure().getPreferredSize();
        // Position comes from the layout, but size comes from the preferred size, not from
        // node.width, which includes padding. For example, a preferred 100x40 placed at (30,60)
        // gets bounds (30,60,100,40).
        getFigure().setBounds(new Rectangle(node.x, node.y, size.width, size.height));
        // Each outgoing connection then applies its own layout results from the same map.
        for (int i = 0; i < getSourceConnections().size(); i++)
            ((NNConnectionPart) getSourceConnections().get(i)).applyGraphResults(graph,
                    map);
    }

    // Contribute edge information to the graph.
    public void contributeEdgesToGraph(CompoundDirectedGraph graph, Map map)
    {
        // Only source connections are contributed, so each edge enters the graph once, from the
        // node it leaves; the method then recurses into child node parts.
        List sourceConnections = getSourceConnections();
        for (int i = 0; i < sourceConnections.size(); i++)
            ((NNConnectionPart) sourceConnections.get(i)).contributeToGraph(graph, map);
        for (int i = 0; i < getChildren().size(); i++)
            ((NNNodePart) getChildren().get(i)).contributeEdgesToGraph(graph, map);
    }

    // Contribute information about Nodes to the graph.
    public abstract void contributeNodesToGraph(CompoundDirectedGraph graph,
            Subgraph s, Map map);

    /**
     * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
     */
    protected void createEditPolicies()
    {
         // The graphical-node and component roles get separate instances of the same policy class.
         installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new NNNodeEditPolicy());
         installEditPolicy(EditPolicy.CONTAINER_ROLE, new NNNodeSourceEditPolicy());
         installEditPolicy(EditPolicy.COMPONENT_ROLE, new NNNodeEditPolicy());
         installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,new NNNodeDirectEditPolicy());
    }

    /**
     * @see org.eclipse.gef.EditPart#deactivate()
     */
    public void deactivate()
    {
        super.deactivate();
        ((NNNode)getModel()).removePropertyChangeListener(this);
    }

    /**
     * @return the NNNode associated with this part
     */
    protected NNNode getNode()
    {
        return (NNNode) getModel();
    }

    /**
     * Returns the list of edges leaving this node.
     */
    protected List getModelSourceConnections()
    {
        // GEF builds source connection parts from this list and rereads it when an "outputs"
        // change calls refreshSourceConnections.
        return ((NNNode) getModel()).getOutgoingEdges();
    }

    /**
     * Returns the list of edges entering this node.
     */
    protected List getModelTargetConnections()
    {
        return ((NNNode) getModel()).getIncomingEdges();
    }

    
	/**
	 * Offset passed to NNBottomAnchor for an existing outgoing connection.
	 */
	abstract float getSourceAnchorOffset(ConnectionEditPart connection);
    
	/**
	 * Offset passed to NNTopAnchor for an existing incoming connection: a fraction of the figure
	 * width, or -1 for the middle.
	 */
	abstract float getTargetAnchorOffset(ConnectionEditPart connection);
    
    /**
     * Offset used for anchors asked for by a request, when no connection part exists yet.
     */
    abstract int getAnchorOffset();

    abstract int getSourcePortsNumber();
    
    abstract int getTargetPortsNumber();
    
    /**
     * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(ConnectionEditPart)
     */
    @Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
    {
    	// A new anchor object is built on every call, bound to the current figure.
    	return new NNBottomAnchor(getFigure(),getSourceAnchorOffset(connection));
    }

    /**
     * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.Request)
     */
    @Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request)
    {
    	return new NNBottomAnchor(getFigure(),getAnchorOffset());
    }

    /**
     * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(ConnectionEditPart)
     */
    @Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
    {
    	return new NNTopAnchor(getFigure(),getTargetAnchorOffset(connection));
    }

    /**
     * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.Request)
     */
    @Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request)
    {
    	return new NNTopAnchor(getFigure(),getAnchorOffset());
    }

    protected void performDirectEdit()
    {
    }

    /**
     * @see org.eclipse.gef.EditPart#performRequest(org.eclipse.gef.Request)
     */
    @Override
	public void performRequest(Request request)
    {
        // Only the direct-edit request type reaches performDirectEdit; every other request is
        // ignored here.
        if (request.getType() == RequestConstants.REQ_DIRECT_EDIT)
        {
            performDirectEdit();
        }
    }

    /**
     * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    @Override
	public void propertyChange(PropertyChangeEvent event)
    {
        String prop = event.getPropertyName();
        // Each recognised property name refreshes only what it affects, for example "inputs"
        // refreshes the incoming connections. Any event, even with an unknown name, then
        // revalidates the root figure so the layout runs again.
        if ("Children".equals(prop))
        {
            refreshChildren();
        } else if ("inputs".equals(prop))
        {
            refreshTargetConnections();
        } else if ("outputs".equals(prop))
        {
            refreshSourceConnections();
        } else if ("name".equals(prop))
        {
        	refreshVisuals();
        }

        ((GraphicalEditPart) getViewer().getContents()).getFigure().revalidate();
    }

    /**
     * @see org.eclipse.gef.editparts.AbstractEditPart#setFigure(org.eclipse.draw2d.IFigure)
     */
    @Override
	protected void setFigure(IFigure figure)
    {
        // A null figure is ignored, and the part keeps whatever figure it had.
        if (figure == null)
            return;
        // The size of the figure's bounds is zeroed before the figure is installed; real bounds
        // arrive later from applyGraphResults.
        figure.getBounds().setSize(0, 0);
        super.setFigure(figure);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
	public String toString()
    {
        // The part prints as its model does; a null model would throw here.
        return getModel().toString();
    }


	protected void setWidth(int width) {
		this.width = width;
	}

	protected void setHeight(int height) {
		this.height = height;
	}

	protected void setLeftMargin(int margin) {
		this.leftMargin = margin;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getLeftMargin() {
		return leftMargin;
	}

}
