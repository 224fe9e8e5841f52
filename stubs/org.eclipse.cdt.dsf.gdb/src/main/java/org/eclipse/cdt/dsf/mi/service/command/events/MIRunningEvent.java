/* Stand-in for Eclipse CDT DSF-GDB's MI running event, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;

/** *running: the target resumed, by the kind of command that resumed it. */
@Immutable
public class MIRunningEvent extends MIEvent<IExecutionDMContext> {
	public static final int CONTINUE = 0;
	public static final int NEXT = 1;
	public static final int NEXTI = 2;
	public static final int STEP = 3;
	public static final int STEPI = 4;
	public static final int FINISH = 5;
	public static final int UNTIL = 6;
	public static final int RETURN = 7;

	private final int type;

	public MIRunningEvent(IExecutionDMContext ctx, int token, int t) {
		super(ctx, token);
		type = t;
	}

	public int getType() {
		return type;
	}
}
