/*
 * A command handler that runs RunAsShaderAction for a single selected project. setEnabled inspects
 * the evaluation context and records the project only when the selection holds exactly one
 * IProject that carries one of three nature IDs. execute consumes that recorded project. It builds
 * and runs a RunAsShaderAction for the project, disposes it, and clears the field, so each
 * recorded selection runs at most once.
 */
package com.zalrato.vdt.vshader.ui;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;

public class RunAsShaderActionHandler extends AbstractHandler{
	
	/**
	 * Project captured by setEnabled for the next execute; it is null after each execution.
	 */
	private IProject fSelProj;

	/**
	 * With no qualifying project recorded, execute does nothing and returns null.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		if (fSelProj != null){
			RunAsShaderAction fRunAsShader = new RunAsShaderAction(fSelProj);
			fRunAsShader.run();
			fRunAsShader.dispose();
			fSelProj = null;
		}
		return null;
	}

    @Override
    public void setEnabled(Object evaluationContext)
    {
		fSelProj = null;
		if (!(evaluationContext instanceof IEvaluationContext))
            return;
		Object selection = ((IEvaluationContext) evaluationContext)
            .getDefaultVariable();
		// A selection of two or more elements, or of a non-list, is ignored.
		if (selection instanceof List && ((List<?>) selection).size() == 1)
		{
			Object next = ((List<?>) selection).get(0);
			if (next instanceof IProject)
			{
				/**
				 * check project nature
				 */
			    try
			    {
                    IProjectDescription pDes = ((IProject)next).getDescription();
                    String[] natures = pDes.getNatureIds();
                    // The loop stops at the first matching nature. For example, natures
                    // {javanature, oclnature} select the project once the loop reaches the second
                    // entry.
                    for(int i=0; i<natures.length; i++)
                    {
                    	if("com.zalrato.vdt.core.oglnature".equals(natures[i]) ||
                    	   "com.zalrato.vdt.core.oclnature".equals(natures[i]) || 
                    	   "com.zalrato.vdt.graphics.core.vulkannature".equals(natures[i]))
                    	{
                    		fSelProj = (IProject)next;
                    		break;
                    	}
                    }
                }
			    catch(CoreException e)
			    {
                    // project description not available; no project is recorded
                }
			}
		}
    }

    @Override
    public boolean isEnabled()
    {
        return super.isEnabled();
    }

    @Override
    public boolean isHandled()
    {
    	return true;
    }
}
