/* Stand-in for Eclipse CDT DSF-GDB's MI container context, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;

public interface IMIContainerDMContext extends IContainerDMContext {
	String getGroupId();
}
