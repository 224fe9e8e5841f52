/*
 * A preview view toolbar action that calls the view's reset method. init must run before run,
 * because view stays null until then.
 */
package com.zalrato.vdt.vshader.ui.actions;

import com.zalrato.vdt.vshader.ui.views.VShaderPreviewView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class ResetActionDelegate implements IViewActionDelegate
{
    VShaderPreviewView view;
        
    public void run(IAction action)
    {
        view.reset();
    }

    public void selectionChanged(IAction action, ISelection selection)
    {

    }

    public void init(IViewPart view)
    {
        this.view= (VShaderPreviewView)view;
    }
}
