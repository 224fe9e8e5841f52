/* Stand-in for Eclipse CDT DSF-GDB's -data-evaluate-expression result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

public class MIDataEvaluateExpressionInfo extends MIInfo {
	private String fValue = ""; //$NON-NLS-1$

	public MIDataEvaluateExpressionInfo(MIOutput rr) {
		super(rr);
		if (isDone()) {
			for (MIResult result : getMIOutput().getMIResultRecord().getMIResults()) {
				if (result.getVariable().equals("value") && result.getMIValue() instanceof MIConst) { //$NON-NLS-1$
					fValue = ((MIConst) result.getMIValue()).getString();
				}
			}
		}
	}

	public String getValue() {
		return fValue;
	}
}
