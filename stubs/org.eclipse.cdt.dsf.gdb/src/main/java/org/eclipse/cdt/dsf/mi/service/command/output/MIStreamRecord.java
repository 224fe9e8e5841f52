/* Stand-in for Eclipse CDT DSF-GDB's MI stream record, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A console (~), target (@) or log (&) stream record. */
public class MIStreamRecord extends MIOOBRecord {
	private final char kind;
	private String cstring = ""; //$NON-NLS-1$

	public MIStreamRecord(char kind) {
		this.kind = kind;
	}

	public char getKind() {
		return kind;
	}

	public void setCString(String str) {
		cstring = str;
	}

	public String getString() {
		return MIConst.getString(cstring);
	}

	@Override
	public String toString() {
		return kind + "\"" + cstring + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
