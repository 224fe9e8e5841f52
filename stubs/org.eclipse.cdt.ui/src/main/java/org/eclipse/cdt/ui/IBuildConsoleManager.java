/* Stand-in for Eclipse CDT's IBuildConsoleManager (org.eclipse.cdt.ui), written from this project's callers. */
package org.eclipse.cdt.ui;

import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.IProject;

/**
 * Gives each project the console its builds and tools write to.
 */
public interface IBuildConsoleManager {

	IConsole getConsole(IProject project);
}
