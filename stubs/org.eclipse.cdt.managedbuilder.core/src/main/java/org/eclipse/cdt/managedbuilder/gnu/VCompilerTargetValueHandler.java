/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.gnu;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.managedbuilder.core.IManagedOptionValueHandler;

/**
 * Value handler of the Target option of the vcompiler tool chain: it holds the targets the
 * compiler may build for, as the targets manager lists them.
 */
public class VCompilerTargetValueHandler implements IManagedOptionValueHandler {
	protected String[] targets;

	public VCompilerTargetValueHandler() {
		reload();
	}

	/** Reads the list of targets again, e.g. after a licence was installed. */
	public void reload() {
		String[] list = TargetsManager.getInstance().queryCompileTargets();
		targets = list != null ? list : new String[0];
	}
}
