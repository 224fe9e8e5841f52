/* Stand-in for Eclipse CDT DSF-GDB's -break-insert result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** bkpt={number,...}: the number the debugger gave the breakpoint (-1 when none). */
public class MIBreakInsertInfo extends MIInfo {
	private int fNumber = -1;

	public MIBreakInsertInfo(MIOutput record) {
		super(record);
		if (!isDone()) {
			return;
		}
		for (MIResult result : getMIOutput().getMIResultRecord().getMIResults()) {
			if (result.getMIValue() instanceof MITuple) {
				for (MIResult field : ((MITuple) result.getMIValue()).getMIResults()) {
					if (field.getVariable().equals("number") && field.getMIValue() instanceof MIConst) { //$NON-NLS-1$
						try {
							fNumber = Integer.parseInt(((MIConst) field.getMIValue()).getString().trim());
						} catch (NumberFormatException e) {
							// stays -1
						}
					}
				}
			}
		}
	}

	public int getNumber() {
		return fNumber;
	}
}
