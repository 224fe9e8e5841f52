/* Stand-in for Eclipse CDT DSF-GDB's MI exec-async record, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A record "[token]*class,results" (class "stopped" or "running"). */
public class MIExecAsyncOutput extends MIOOBRecord {
	private int token = -1;
	private String asyncClass = ""; //$NON-NLS-1$
	private MIResult[] results = new MIResult[0];

	public int getToken() {
		return token;
	}

	public void setToken(int t) {
		token = t;
	}

	public String getAsyncClass() {
		return asyncClass;
	}

	public void setAsyncClass(String a) {
		asyncClass = a;
	}

	public MIResult[] getMIResults() {
		return results;
	}

	public void setMIResults(MIResult[] res) {
		results = res;
	}

	@Override
	public String toString() {
		return MIOutput.recordToString(token > 0 ? Integer.toString(token) : "", '*', asyncClass, results); //$NON-NLS-1$
	}
}
