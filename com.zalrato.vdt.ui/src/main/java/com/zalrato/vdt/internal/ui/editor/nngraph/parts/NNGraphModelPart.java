/*
 * Root content part of the graph viewer, drawn as a freeform layer that GraphLayoutManager lays
 * out. Its children are the flattened children of every compound node in the model. On first
 * layout it zooms to fit the computed size. It listens to the command stack while active and plays
 * the layout animation after each command.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNCompoundNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNCompoundNodeLayoutEditPolicy;
import com.zalrato.vdt.internal.ui.editor.nngraph.policies.NNNodeContainerEditPolicy;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.Animation;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ShortestPathConnectionRouter;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class NNGraphModelPart extends NNCompoundNodePart {
	/**
	 * Stays true until a zoom-to-fit succeeds; it is then cleared in a later UI event.
	 */
	private boolean firstlayout = true;
	/**
	 * Holds -1 until a caller sets it.
	 */
	private int firstXlengthtoCenter = -1;

	public boolean isfirstlayout() {
		return firstlayout;
	}

	/**
	 * Does nothing once the flag is cleared, while the editor area is hidden, or while the content
	 * pane has zero width or height, so a later call can retry.
	 */
	public void firstLayout() {
		if (!firstlayout)
			return;
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().isEditorAreaVisible()) {
			NNScalableFreeformRootEditPart scrollable = (NNScalableFreeformRootEditPart) getParent();
			if (scrollable.getContentPane()
					.getBounds().width <= 0
					|| scrollable
							.getContentPane().getBounds().height <= 0)
				return;
			scrollable.getZoomManager()
					.zoomFit(new Rectangle(0, 0, getWidth(), getHeight()));
			// Cleared through asyncExec, so calls made during the current event still see the
			// first layout as pending.
			Display.getDefault().asyncExec(new Runnable() {

				public void run() {
					firstlayout = false;
				}

			});
		}
	}

	public int getFirstXMoveLength() {
		return firstXlengthtoCenter;
	}

	public void setFirstXMoveLength(int firstXlengthtoCenter) {
		this.firstXlengthtoCenter = firstXlengthtoCenter;
	}

	/**
	 * Takes the size computed by the layout for this part.
	 */
	protected void applyOwnResults(CompoundDirectedGraph graph, Map map) {
		// Only size is taken from the layout: the root node's width and height, with no location.
		Node n = (Node) map.get(this);
		setWidth(n.width);
		setHeight(n.height);
	}

	/**
	 * After any command, the layout is captured for animation; if that succeeds, each step is
	 * repainted at once until the animation ends.
	 */
	CommandStackListener stackListener = new CommandStackListener() {
		public void commandStackChanged(EventObject event) {
			if (!GraphAnimation.captureLayout(getFigure()))
				return;
			while (GraphAnimation.step())
				getFigure().getUpdateManager().performUpdate();
			GraphAnimation.end();
		}
	};

	public void activate() {
		super.activate();
		// The listener is added here and removed in deactivate; the two calls must stay paired.
		getViewer().getEditDomain().getCommandStack()
				.addCommandStackListener(stackListener);
	}

	protected void createEditPolicies() {
		// Null policies leave these roles empty, so the root offers no node, connection or
		// selection feedback behaviour.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);

		installEditPolicy(EditPolicy.NODE_ROLE, null);

		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, null);

		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new RootComponentEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new NNCompoundNodeLayoutEditPolicy());
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new NNNodeContainerEditPolicy());
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new GraphLayoutManager(this));
		// Keeps a 5 pixel margin around the laid-out graph.
		layer.setBorder(new MarginBorder(5));
		return layer;
	}

	public void deactivate() {
		getViewer().getEditDomain().getCommandStack()
				.removeCommandStackListener(stackListener);
		super.deactivate();
	}

	public boolean isSelectable() {
		// The root editpart does not report selection
		return false;
	}

	/**
	 * The root reports exactly one source port and one target port.
	 */
	int getSourcePortsNumber() {
		return 1;
	}

	int getTargetPortsNumber() {
		return 1;
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	protected void refreshVisuals() {
		// Antialiasing is set only for non-mirrored controls; the router change is animated over
		// 400 milliseconds.
		Animation.markBegin();
		ConnectionLayer clayer = (ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER);
		if ((getViewer().getControl().getStyle() & SWT.MIRRORED) == 0)
			clayer.setAntialias(SWT.ON);
		clayer.setConnectionRouter(new ShortestPathConnectionRouter(
				getFigure()));
		Animation.run(400);
	}

	protected List getModelChildren() {
		// Compound nodes get no parts of their own: their children are joined into one list, e.g.
		// compound nodes with 3 and 2 children give 5 parts. Returns an empty list when the model
		// has no data or is of another type.
		List children = new ArrayList();
		Object model = getModel();
		if (model instanceof NNGraphicalModel) {
			if (((NNGraphicalModel) model).getData() == null)
				return children;
			List<NNCompoundNode> coms = (List<NNCompoundNode>) ((NNGraphicalModel) model)
					.getChildren();
			for (NNCompoundNode c : coms) {
				children.addAll(c.getChildren());
			}
		}
		return children;
	}

}
