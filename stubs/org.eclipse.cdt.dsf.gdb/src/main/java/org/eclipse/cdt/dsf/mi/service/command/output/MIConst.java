/* Stand-in for Eclipse CDT DSF-GDB's MI constant, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A c-string constant; getCString() is the text as written, getString() with escapes resolved. */
public class MIConst extends MIValue {
	private String cstring = ""; //$NON-NLS-1$

	public String getCString() {
		return cstring;
	}

	public void setCString(String str) {
		cstring = str;
	}

	public String getString() {
		return getString(cstring);
	}

	public static String getString(String str) {
		StringBuilder buffer = new StringBuilder();
		boolean escape = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (escape) {
				switch (c) {
				case 'n': buffer.append('\n'); break;
				case 't': buffer.append('\t'); break;
				case 'r': buffer.append('\r'); break;
				case 'f': buffer.append('\f'); break;
				case 'b': buffer.append('\b'); break;
				default: buffer.append(c); break;
				}
				escape = false;
			} else if (c == '\\') {
				escape = true;
			} else {
				buffer.append(c);
			}
		}
		if (escape) {
			buffer.append('\\');
		}
		return buffer.toString();
	}

	@Override
	public String toString() {
		return getCString();
	}
}
