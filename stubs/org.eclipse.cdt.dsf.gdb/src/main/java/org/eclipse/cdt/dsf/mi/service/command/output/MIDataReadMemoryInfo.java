/* Stand-in for Eclipse CDT DSF-GDB's -data-read-memory result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** addr=..., memory=[...]: the address read. */
public class MIDataReadMemoryInfo extends MIInfo {
	private String fAddress = ""; //$NON-NLS-1$

	public MIDataReadMemoryInfo(MIOutput output, int wordSize) {
		super(output);
		if (!isDone()) {
			return;
		}
		for (MIResult result : getMIOutput().getMIResultRecord().getMIResults()) {
			MIValue value = result.getMIValue();
			if (result.getVariable().equals("addr") && value instanceof MIConst) { //$NON-NLS-1$
				fAddress = ((MIConst) value).getString();
			}
		}
	}

	public String getAddress() {
		return fAddress;
	}
}
