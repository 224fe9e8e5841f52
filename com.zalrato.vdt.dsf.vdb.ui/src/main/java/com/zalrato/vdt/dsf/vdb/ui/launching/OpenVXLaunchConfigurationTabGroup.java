/*
 * The tabs of an OpenVX application launch configuration: the VDB tab (program and debugger
 * connection) and the common tab.
 */
package com.zalrato.vdt.dsf.vdb.ui.launching;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class OpenVXLaunchConfigurationTabGroup extends AbstractLaunchConfigurationTabGroup {

	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		setTabs(new ILaunchConfigurationTab[] { new VdbMainTab(), new CommonTab() });
	}
}
