/*
 * Domain event dispatcher that swaps in an NNToolTipHelper. The helper is created lazily, on the
 * first request, for the dispatcher's control, and it receives the duration given at construction.
 * ClearCompareTool installs this dispatcher with a duration of 0.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.draw2d.ToolTipHelper;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.DomainEventDispatcher;

public class NNEventDispatcher extends DomainEventDispatcher {
    private NNToolTipHelper toolTipHelperX;
    private long tooltipDuration;
 
    public NNEventDispatcher(long duration, EditDomain editDomain, GraphicalViewer graphicalViewer) {
        super(editDomain, graphicalViewer);
        tooltipDuration = duration;
    }
    public ToolTipHelper getToolTipHelper() {
        // Built once and then reused, so the duration is applied only at creation.
        if (toolTipHelperX == null) {
        	toolTipHelperX = new NNToolTipHelper(control);
        	toolTipHelperX.setDuration(tooltipDuration);
        }
        return toolTipHelperX;
    }
}
