/*
 * A preview view toolbar action that switches the preview to perspective projection, and shows
 * itself as checked while the view is in that mode.
 */
package com.zalrato.vdt.vshader.ui.actions;

import com.zalrato.vdt.vshader.ui.views.VShaderPreviewView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class PerspectiveActionDelegate implements IViewActionDelegate
{
    VShaderPreviewView view;

    public void run(IAction action)
    {
        view.setPerspective(true);
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        // The action is only ever set to checked here, never unchecked; init must run first so
        // that view is not null.
        if(view.getPerspective())
        {
            action.setChecked(true);
        }

    }

    public void init(IViewPart view)
    {
        this.view = (VShaderPreviewView) view;
    }
}
