/*
 * The tabs of a GLSL/OpenCL static profile launch configuration: the main tab with target,
 * shader or kernel file, project and working directory, and the platform's common tab.
 */
package com.zalrato.vdt.launch.openglsl;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class GLSLLaunchConfigurationTabGroup extends AbstractLaunchConfigurationTabGroup {

	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		setTabs(new ILaunchConfigurationTab[] { new VDTGLSLMainTab(), new CommonTab() });
	}
}
