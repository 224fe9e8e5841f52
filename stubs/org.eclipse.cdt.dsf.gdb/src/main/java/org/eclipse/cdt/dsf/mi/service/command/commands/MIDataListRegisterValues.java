/* Stand-in for Eclipse CDT DSF-GDB's -data-list-register-values, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/** -data-list-register-values fmt [regno...]; two requests of one format coalesce into one. */
public class MIDataListRegisterValues extends MICommand<MIInfo> {
	private final int fFmt;
	private final int[] fRegList;

	public MIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt) {
		this(ctx, fmt, null);
	}

	public MIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt, int[] regnos) {
		super(ctx, "-data-list-register-values"); //$NON-NLS-1$
		fFmt = fmt;
		fRegList = regnos;
		List<String> params = new ArrayList<String>();
		params.add(Character.toString(formatChar(fmt)));
		if (regnos != null) {
			for (int regno : regnos) {
				params.add(Integer.toString(regno));
			}
		}
		setParameters(params.toArray(new String[params.size()]));
	}

	private static char formatChar(int fmt) {
		switch (fmt) {
		case 0: return 'x';
		case 1: return 'o';
		case 2: return 't';
		case 3: return 'd';
		case 4: return 'r';
		default: return 'N';
		}
	}

	public int getFmt() {
		return fFmt;
	}

	public int[] getRegList() {
		return fRegList;
	}

	@Override
	public MIDataListRegisterValues coalesceWith(ICommand<? extends ICommandResult> command) {
		if (!(command instanceof MIDataListRegisterValues)) {
			return null;
		}
		MIDataListRegisterValues other = (MIDataListRegisterValues) command;
		if (other.fFmt != fFmt || !getContext().equals(other.getContext())) {
			return null;
		}
		if (fRegList == null || other.fRegList == null) {
			return new MIDataListRegisterValues((IMIExecutionDMContext) getContext(), fFmt);
		}
		List<Integer> merged = new ArrayList<Integer>();
		for (int r : fRegList) {
			merged.add(r);
		}
		for (int r : other.fRegList) {
			if (!merged.contains(r)) {
				merged.add(r);
			}
		}
		int[] regs = new int[merged.size()];
		for (int i = 0; i < regs.length; i++) {
			regs[i] = merged.get(i);
		}
		return new MIDataListRegisterValues((IMIExecutionDMContext) getContext(), fFmt, regs);
	}
}
