/*
 * A preview view toolbar action that switches the preview to orthographic projection by calling
 * setPerspective(false). Its check state is cleared while the view is in perspective mode.
 */
package com.zalrato.vdt.vshader.ui.actions;

import com.zalrato.vdt.vshader.ui.views.VShaderPreviewView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class OrthoViewActionDelegate implements IViewActionDelegate
{
    VShaderPreviewView view;
    
    public void run(IAction action)
    {    
        view.setPerspective(false);
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        // Unchecks this action whenever the view reports perspective projection; init must already
        // have set view.
        if(view.getPerspective())
        {
            action.setChecked(false);
         }
    }

    public void init(IViewPart view)
    {    
        this.view = (VShaderPreviewView) view;
    }

}
