/* Stand-in for Eclipse CDT DSF-GDB's MI result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A variable=value pair of GDB/MI output. */
public class MIResult {
	private String variable = ""; //$NON-NLS-1$
	private MIValue value = null;

	public String getVariable() {
		return variable;
	}

	public void setVariable(String var) {
		variable = var;
	}

	public MIValue getMIValue() {
		return value;
	}

	public void setMIValue(MIValue val) {
		value = val;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(variable);
		if (value != null) {
			String v = value.toString();
			buffer.append('=');
			if (value instanceof MIConst) {
				buffer.append('"').append(v).append('"');
			} else {
				buffer.append(v);
			}
		}
		return buffer.toString();
	}
}
