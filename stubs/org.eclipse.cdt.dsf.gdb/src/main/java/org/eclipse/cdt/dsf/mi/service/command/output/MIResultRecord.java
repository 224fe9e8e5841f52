/* Stand-in for Eclipse CDT DSF-GDB's MI result record, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** The record "[token]^class,results" that answers a command. */
public class MIResultRecord {
	public final static String DONE = "done"; //$NON-NLS-1$
	public final static String RUNNING = "running"; //$NON-NLS-1$
	public final static String CONNECTED = "connected"; //$NON-NLS-1$
	public final static String ERROR = "error"; //$NON-NLS-1$

	private String resultClass = ""; //$NON-NLS-1$
	private int token = -1;
	private MIResult[] results = new MIResult[0];

	public int getToken() {
		return token;
	}

	public void setToken(int t) {
		token = t;
	}

	public String getResultClass() {
		return resultClass;
	}

	public void setResultClass(String c) {
		resultClass = c;
	}

	public MIResult[] getMIResults() {
		return results;
	}

	public void setMIResults(MIResult[] res) {
		results = res;
	}

	@Override
	public String toString() {
		return MIOutput.recordToString(token > 0 ? Integer.toString(token) : "", '^', resultClass, results); //$NON-NLS-1$
	}
}
