/*
 * Command handler that records one image file while enablement is evaluated and runs the
 * conversion on it when the command executes.
 */
package com.zalrato.vdt.graphics.ui.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IFile;

public class VTextureToolsActionHandler extends AbstractHandler {
	
	private ArrayList<IFile> fSrc = new ArrayList<IFile>();

	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException {
		
		// The list is cleared up after the execute call.
		if (!fSrc.isEmpty()) {
			new VTextureToolsAction().run(fSrc);
			// This is the same list the action was given, so clearing it after run returns empties
			// that action's list too.
			fSrc.clear();
		}
		return null;
	}
	
	
	@Override
	public void setEnabled(Object object) {
		
		if (!(object instanceof IEvaluationContext))
			return;

		fSrc.clear();
		Object var = ((IEvaluationContext) object).getDefaultVariable();
		// A file is recorded only when exactly one item is selected and its extension, compared
		// case-sensitively, is one of the listed types.
		if ((var instanceof List) && (((List) var).size() == 1)) {
			Object resource = ((List) var).get(0);
			if (resource instanceof IFile) {
									
				String ext = ((IFile) resource).getFileExtension();
				if ("tga".equals(ext)
					|| "bmp".equals(ext)
					|| "png".equals(ext)
					|| "dds".equals(ext)
					|| "ktx".equals(ext)
					|| "pkm".equals(ext)
					|| "raw".equals(ext)					
					|| "ppm".equals(ext)) {
					fSrc.add((IFile) resource);
				}
			}
		}
	}
}
