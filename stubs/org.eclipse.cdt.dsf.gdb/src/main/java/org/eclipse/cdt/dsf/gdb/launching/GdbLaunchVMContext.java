/* Stand-in for Eclipse CDT DSF UI's view-model element of a data model context in the Debug view, written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.IDMVMContext;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.debug.core.ILaunch;

/**
 * An element below a DSF launch in the Debug view: a container, an execution context or a stack
 * frame of the launch's session. It adapts to its DSF context (and to the types that context
 * implements) and to its launch; two elements are equal when their contexts are.
 */
public class GdbLaunchVMContext extends PlatformObject implements IDMVMContext {
	private final GdbLaunch fLaunch;
	private final IDMContext fDmc;

	public GdbLaunchVMContext(GdbLaunch launch, IDMContext dmc) {
		fLaunch = launch;
		fDmc = dmc;
	}

	public IDMContext getDMContext() {
		return fDmc;
	}

	public GdbLaunch getLaunch() {
		return fLaunch;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter.isInstance(fDmc)) {
			return adapter.cast(fDmc);
		}
		if (adapter == ILaunch.class) {
			return adapter.cast(fLaunch);
		}
		return super.getAdapter(adapter);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GdbLaunchVMContext && ((GdbLaunchVMContext) obj).fDmc.equals(fDmc);
	}

	@Override
	public int hashCode() {
		return fDmc.hashCode();
	}

	@Override
	public String toString() {
		return fDmc.toString();
	}
}
