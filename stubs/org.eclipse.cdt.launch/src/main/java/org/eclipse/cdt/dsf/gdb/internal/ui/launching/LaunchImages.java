/* Stand-in for Eclipse CDT's LaunchImages (org.eclipse.cdt.dsf.gdb.internal.ui.launching), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.internal.ui.launching;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Images of the launch configuration tabs, taken from the workbench's shared images.
 */
public class LaunchImages {
	public static final String IMG_VIEW_MAIN_TAB = ISharedImages.IMG_OBJ_FILE;

	public static Image get(String key) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(key);
	}
}
