/* Stand-in for Eclipse CDT DSF-GDB's MI tuple, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A {...} of results (or, as GDB sometimes writes it, of bare values). */
public class MITuple extends MIValue {
	private static final MIResult[] NULL_RESULTS = new MIResult[0];
	private static final MIValue[] NULL_VALUES = new MIValue[0];
	private MIResult[] results = NULL_RESULTS;
	private MIValue[] values = NULL_VALUES;

	public MIResult[] getMIResults() {
		return results;
	}

	public void setMIResults(MIResult[] res) {
		results = res;
	}

	public MIValue[] getMIValues() {
		return values;
	}

	public void setMIValues(MIValue[] vals) {
		values = vals;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder("{"); //$NON-NLS-1$
		for (int i = 0; i < results.length; i++) {
			if (i != 0) {
				buffer.append(',');
			}
			buffer.append(results[i]);
		}
		for (int i = 0; i < values.length; i++) {
			if (i != 0 || results.length > 0) {
				buffer.append(',');
			}
			buffer.append(values[i] instanceof MIConst ? "\"" + values[i] + "\"" : values[i].toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return buffer.append('}').toString();
	}
}
