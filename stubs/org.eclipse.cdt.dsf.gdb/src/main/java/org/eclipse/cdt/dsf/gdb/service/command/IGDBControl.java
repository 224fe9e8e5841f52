/* Stand-in for Eclipse CDT DSF-GDB's GDB control interface (with the project's run states), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service.command;

import org.eclipse.cdt.dsf.mi.service.IMICommandControl;

public interface IGDBControl extends IMICommandControl {
	/** What the session does: debug, or one pass of profiling (OpenVX passes 0 and 1, OpenCL, OpenCL-GPU). */
	public enum RunState {
		eDebug, eProfile0, eProfile1, eProfileOCL, eProfileOCLGPU
	}
}
