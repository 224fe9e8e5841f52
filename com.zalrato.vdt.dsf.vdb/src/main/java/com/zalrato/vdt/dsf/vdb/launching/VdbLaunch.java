/*
 * The launch of a VDB session: a DSF launch whose launch attributes carry the headless profile
 * settings ("HeadlessProfile", "HeadlessGraphBinary", "vlog") that the services read.
 */
package com.zalrato.vdt.dsf.vdb.launching;

import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ISourceLocator;

public class VdbLaunch extends GdbLaunch {

	public VdbLaunch(ILaunchConfiguration launchConfiguration, String mode, ISourceLocator locator) {
		super(launchConfiguration, mode, locator);
	}
}
