/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.gnu;

/**
 * Value handler of the Target option of the vcCompiler tool chain; see
 * VCompilerTargetValueHandler.
 */
public class VcCompilerCLTargetValueHandler extends VCompilerTargetValueHandler {
}
