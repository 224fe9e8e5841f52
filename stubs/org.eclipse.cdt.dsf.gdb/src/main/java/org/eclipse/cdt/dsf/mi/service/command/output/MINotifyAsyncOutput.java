/* Stand-in for Eclipse CDT DSF-GDB's MI notify-async record, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A record "[token]=class,results" (e.g. "=node-changed,..."); its token is kept as written. */
public class MINotifyAsyncOutput extends MIOOBRecord {
	private String token = ""; //$NON-NLS-1$
	private String asyncClass = ""; //$NON-NLS-1$
	private MIResult[] results = new MIResult[0];

	public String getToken() {
		return token;
	}

	public void setToken(String t) {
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
		return MIOutput.recordToString(token, '=', asyncClass, results);
	}
}
