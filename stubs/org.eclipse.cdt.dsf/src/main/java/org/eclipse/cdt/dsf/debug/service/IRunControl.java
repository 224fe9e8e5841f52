/* Stand-in for Eclipse CDT DSF's run control service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.datamodel.IDMEvent;
import org.eclipse.cdt.dsf.service.IDsfService;

public interface IRunControl extends IDsfService {
	/**
	 * The real enum also has the instruction-level step types, which are missing from this stub.
	 */
	public enum StepType {
		STEP_OVER, STEP_INTO, STEP_RETURN
	}

	public interface IExecutionDMContext extends IDMContext {
	}

	public interface IContainerDMContext extends IExecutionDMContext {
	}

	public interface ISuspendedDMEvent extends IDMEvent<IExecutionDMContext> {
	}

	public interface IResumedDMEvent extends IDMEvent<IExecutionDMContext> {
	}

	public interface IStartedDMEvent extends IDMEvent<IExecutionDMContext> {
	}

	public interface IExitedDMEvent extends IDMEvent<IExecutionDMContext> {
	}

	boolean isSuspended(IExecutionDMContext context);
}
