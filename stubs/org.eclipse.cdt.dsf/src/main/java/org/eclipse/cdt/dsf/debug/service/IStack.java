/* Stand-in for Eclipse CDT DSF's stack service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.datamodel.IDMData;
import org.eclipse.cdt.dsf.service.IDsfService;

/**
 * The real service also has getTopFrame and getVariableData, with the variable data type; this
 * stub declares neither.
 */
public interface IStack extends IDsfService {
	public interface IFrameDMContext extends IDMContext {
		int getLevel();
	}

	public interface IFrameDMData extends IDMData {
		IAddress getAddress();

		String getFile();

		String getFunction();

		int getLine();

		int getColumn();

		String getModule();
	}

	public interface IVariableDMContext extends IDMContext {
	}

	void getFrames(IDMContext execContext, int startIndex, int endIndex, DataRequestMonitor<IFrameDMContext[]> rm);

	void getFrameData(IFrameDMContext frameDmc, DataRequestMonitor<IFrameDMData> rm);

	void getArguments(IFrameDMContext frameDmc, DataRequestMonitor<IVariableDMContext[]> rm);

	void getLocals(IFrameDMContext frameDmc, DataRequestMonitor<IVariableDMContext[]> rm);

	void getStackDepth(IDMContext dmc, int maxDepth, DataRequestMonitor<Integer> rm);
}
