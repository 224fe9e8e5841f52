/* Stand-in for Eclipse CDT DSF's processes service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.datamodel.IDMData;
import org.eclipse.cdt.dsf.service.IDsfService;

/**
 * Declares only two of the real service's requests; attaching, detaching, terminating and listing
 * running processes are left out here.
 */
public interface IProcesses extends IDsfService {
	public interface IThreadDMContext extends IDMContext {
	}

	public interface IProcessDMContext extends IThreadDMContext {
		String getId();
	}

	public interface IThreadDMData extends IDMData {
		String getName();

		String getId();

		boolean isDebuggerAttached();
	}

	void getExecutionData(IThreadDMContext dmc, DataRequestMonitor<IThreadDMData> rm);

	void getProcessesBeingDebugged(IDMContext dmc, DataRequestMonitor<IDMContext[]> rm);
}
