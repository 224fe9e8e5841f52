/*
 * Evaluates an expression through the inherited MIDataEvaluateExpression constructors, which
 * accept a command-control, execution, frame or expression context. The only change is
 * constructCommand, which writes the operation, an optional frame, the options and the parameters,
 * ending with a newline.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IExpressions;
import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataEvaluateExpression;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataEvaluateExpressionInfo;

/**
 * The override implementation of the IExpressions MI Evaluate command.
 *
 * <pre>
 *     -data-evaluate-expression expr
 * </pre>
 * 
 * Evaluates expression expr and returns its value. As a result of the evaluation,
 * the corresponding value EXP-VALUE generated in the response is either:
 * <ul>
 * <li>A literal value of the given expression.
 * <li>A name of the variable object for aggregate type at any level of dereferencing.
 * </ul>
 */
public class VMIDataEvaluateExpression <V extends MIDataEvaluateExpressionInfo> extends MIDataEvaluateExpression<V> {
	
	public VMIDataEvaluateExpression(ICommandControlService.ICommandControlDMContext ctx,
			String expression) {
		super(ctx,expression);
	}
	
	public VMIDataEvaluateExpression(IMIExecutionDMContext ctx,
			String expression) {
		super(ctx,expression);
	}

	public VMIDataEvaluateExpression(IStack.IFrameDMContext ctx,
			String expression) {
		super(ctx,expression);
	}
	
	public VMIDataEvaluateExpression(IExpressions.IExpressionDMContext exprCtx) {
		super(exprCtx);
	}
	
	@Override
    public String constructCommand(String threadId, int frameId)
    {
        // threadId is never read, so the command text names no thread even when the caller passes
        // one.
        StringBuffer buffer = new StringBuffer(getOperation());
        // Only the frame is passed to VDB, the thread is left out
        if(frameId >= 0) 
            buffer.append(" --frame " + frameId);
        
        String optionString = optionsToString();
        // Empty option or parameter strings are skipped, so no stray spaces appear.
        if (optionString.length() > 0) {
            buffer.append(' ').append(optionString);
        }
        String parmString = parametersToString();
        if (parmString.length() > 0) {
            buffer.append(' ').append(parmString);
        }
        // The trailing newline ends the command line sent to the backend.
        buffer.append('\n');
        return buffer.toString();
    }
}
