/* Stand-in for Eclipse CDT DSF-GDB's MI frame, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A frame={level,addr,func,file,line} tuple. */
public class MIFrame {
	private int level;
	private String addr;
	private String func = ""; //$NON-NLS-1$
	private String file = ""; //$NON-NLS-1$
	private int line;

	/**
	 * Unlike CDT's MIFrame, which also keeps the fullname and the args, this stub reads only
	 * level, addr, func, file and line.
	 */
	public MIFrame(MITuple tuple) {
		for (MIResult result : tuple.getMIResults()) {
			String var = result.getVariable();
			MIValue value = result.getMIValue();
			String str = value instanceof MIConst ? ((MIConst) value).getString() : ""; //$NON-NLS-1$
			if (var.equals("level")) { //$NON-NLS-1$
				level = parseInt(str);
			} else if (var.equals("addr")) { //$NON-NLS-1$
				addr = str.trim();
			} else if (var.equals("func")) { //$NON-NLS-1$
				func = str.trim();
			} else if (var.equals("file")) { //$NON-NLS-1$
				file = str.trim();
			} else if (var.equals("line")) { //$NON-NLS-1$
				line = parseInt(str);
			}
		}
	}

	private static int parseInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getLevel() {
		return level;
	}

	public String getAddress() {
		return addr;
	}

	public String getFunction() {
		return func;
	}

	public String getFile() {
		return file;
	}

	public int getLine() {
		return line;
	}

	@Override
	public String toString() {
		return "level=\"" + level + "\",addr=\"" + addr + "\",func=\"" + func + "\",file=\"" + file + "\",line=\"" + line + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}
}
