/* Stand-in for Eclipse CDT DSF-GDB's MI command result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;

/** The answer to one MI command; its result class tells done, running, connected or error. */
public class MIInfo implements ICommandResult {
	private final MIOutput miOutput;

	public MIInfo(MIOutput record) {
		miOutput = record;
	}

	public MIOutput getMIOutput() {
		return miOutput;
	}

	public boolean isDone() {
		return isResultClass(MIResultRecord.DONE);
	}

	public boolean isRunning() {
		return isResultClass(MIResultRecord.RUNNING);
	}

	public boolean isConnected() {
		return isResultClass(MIResultRecord.CONNECTED);
	}

	public boolean isError() {
		return isResultClass(MIResultRecord.ERROR);
	}

	private boolean isResultClass(String resultClass) {
		if (miOutput != null) {
			MIResultRecord rr = miOutput.getMIResultRecord();
			if (rr != null) {
				return resultClass.equals(rr.getResultClass());
			}
		}
		return false;
	}

	/** The "msg" of an error answer, or an empty string. */
	public String getErrorMsg() {
		if (miOutput != null) {
			MIResultRecord rr = miOutput.getMIResultRecord();
			if (rr != null) {
				for (MIResult result : rr.getMIResults()) {
					if (result.getVariable().equals("msg") && result.getMIValue() instanceof MIConst) { //$NON-NLS-1$
						return ((MIConst) result.getMIValue()).getString();
					}
				}
			}
		}
		return ""; //$NON-NLS-1$
	}

	@Override
	public String toString() {
		return miOutput != null ? miOutput.toString() : ""; //$NON-NLS-1$
	}
}
