/* Stand-in for Eclipse CDT's CElementLabelProvider (org.eclipse.cdt.ui), written from this project's callers. */
package org.eclipse.cdt.ui;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Labels C elements and resources by their names, with the workbench's image for them.
 */
public class CElementLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		IWorkbenchAdapter adapter = Adapters.adapt(element, IWorkbenchAdapter.class);
		if (adapter != null)
			return adapter.getLabel(element);
		IResource resource = Adapters.adapt(element, IResource.class);
		if (resource != null)
			return resource.getName();
		return element == null ? "" : element.toString(); //$NON-NLS-1$
	}

	@Override
	public Image getImage(Object element) {
		IResource resource = Adapters.adapt(element, IResource.class);
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		if (resource != null && resource.getType() != IResource.FILE)
			return images.getImage(ISharedImages.IMG_OBJ_FOLDER);
		return images.getImage(ISharedImages.IMG_OBJ_FILE);
	}
}
