/* Stand-in for Eclipse CDT DSF-GDB's MI output, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** One answer of the debugger: the out-of-band records that came before it and its result record. */
public class MIOutput {
	private final MIResultRecord rr;
	private final MIOOBRecord[] oobs;

	public MIOutput() {
		this(null, new MIOOBRecord[0]);
	}

	public MIOutput(MIOOBRecord oob) {
		this(null, new MIOOBRecord[] { oob });
	}

	public MIOutput(MIResultRecord rr, MIOOBRecord[] oobs) {
		this.rr = rr;
		this.oobs = oobs;
	}

	public MIResultRecord getMIResultRecord() {
		return rr;
	}

	public MIOOBRecord[] getMIOOBRecords() {
		return oobs;
	}

	static String recordToString(String token, char prefix, String cls, MIResult[] results) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(token).append(prefix).append(cls);
		for (MIResult r : results) {
			buffer.append(',').append(r);
		}
		return buffer.toString();
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		for (MIOOBRecord oob : oobs) {
			buffer.append(oob).append('\n');
		}
		if (rr != null) {
			buffer.append(rr).append('\n');
		}
		return buffer.toString();
	}
}
