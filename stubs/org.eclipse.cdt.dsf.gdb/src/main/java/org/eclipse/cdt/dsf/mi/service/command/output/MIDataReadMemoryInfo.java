/* Stand-in for Eclipse CDT DSF-GDB's -data-read-memory result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** The answer to -data-read-memory. */
public class MIDataReadMemoryInfo extends MIInfo {
	public MIDataReadMemoryInfo(MIOutput output, int wordSize) {
		super(output);
	}
}
