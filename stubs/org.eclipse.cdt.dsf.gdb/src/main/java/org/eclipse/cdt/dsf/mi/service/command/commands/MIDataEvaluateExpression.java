/* Stand-in for Eclipse CDT DSF-GDB's -data-evaluate-expression, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IExpressions.IExpressionDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataEvaluateExpressionInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

public class MIDataEvaluateExpression<V extends MIDataEvaluateExpressionInfo> extends MICommand<V> {
	public MIDataEvaluateExpression(ICommandControlDMContext ctx, String expr) {
		this((IDMContext) ctx, expr);
	}

	public MIDataEvaluateExpression(IMIExecutionDMContext execDmc, String expr) {
		this((IDMContext) execDmc, expr);
	}

	public MIDataEvaluateExpression(IFrameDMContext frameDmc, String expr) {
		this((IDMContext) frameDmc, expr);
	}

	public MIDataEvaluateExpression(IExpressionDMContext exprDmc) {
		this(exprDmc, exprDmc.getExpression());
	}

	private MIDataEvaluateExpression(IDMContext ctx, String expr) {
		super(ctx, "-data-evaluate-expression", new String[] { expr }); //$NON-NLS-1$
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getResult(MIOutput output) {
		return (V) new MIDataEvaluateExpressionInfo(output);
	}
}
