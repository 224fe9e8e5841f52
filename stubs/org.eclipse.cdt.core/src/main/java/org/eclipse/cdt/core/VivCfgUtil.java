/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

/**
 * Tells the simulator configuration files (viv_*.config) apart from other files.
 */
public class VivCfgUtil {
	public static boolean isValidCfgFile(String fileName) {
		return fileName != null && fileName.startsWith("viv_") && fileName.endsWith(".config") //$NON-NLS-1$ //$NON-NLS-2$
				&& fileName.length() > "viv_.config".length(); //$NON-NLS-1$
	}
}
