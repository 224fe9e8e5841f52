/* Stand-in for Eclipse CDT DSF-GDB's command factory, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints.IBreakpointsTargetDMContext;
import org.eclipse.cdt.dsf.debug.service.IDisassembly.IDisassemblyDMContext;
import org.eclipse.cdt.dsf.debug.service.IExpressions.IExpressionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataDisassemble;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataEvaluateExpression;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataListRegisterValues;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecContinue;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecFinish;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecInterrupt;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecJump;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataDisassembleInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataEvaluateExpressionInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataReadMemoryInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/** Makes the MI commands the services send; a debugger with its own dialect overrides them. */
public class CommandFactory {
	/** -break-delete [number...]: no numbers deletes them all. */
	public ICommand<MIInfo> createMIBreakDelete(IBreakpointsTargetDMContext ctx, int[] array) {
		// Unlike CDT, whose factory returns an MIBreakDelete here, this stub builds a plain
		// MICommand with the same operation and arguments, so callers that test for that class
		// find no match.
		String[] numbers = new String[array == null ? 0 : array.length];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = Integer.toString(array[i]);
		}
		return new MICommand<MIInfo>(ctx, "-break-delete", numbers); //$NON-NLS-1$
	}

	public ICommand<MIDataDisassembleInfo> createMIDataDisassemble(IDisassemblyDMContext ctx, String start, String end, boolean mode) {
		return new MIDataDisassemble(ctx, start, end, mode);
	}

	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(ICommandControlDMContext ctx, String expr) {
		return new MIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(ctx, expr);
	}

	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IMIExecutionDMContext execDmc, String expr) {
		return new MIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(execDmc, expr);
	}

	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IFrameDMContext frameDmc, String expr) {
		return new MIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(frameDmc, expr);
	}

	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IExpressionDMContext exprDmc) {
		return new MIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(exprDmc);
	}

	public ICommand<MIInfo> createMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt) {
		return new MIDataListRegisterValues(ctx, fmt);
	}

	public ICommand<MIInfo> createMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt, int[] regnos) {
		return new MIDataListRegisterValues(ctx, fmt, regnos);
	}

	/**
	 * -data-read-memory [-o offset] address word-format word-size rows cols [aschar], the format 1
	 * octal, 2 binary, 3 decimal, any other hexadecimal.
	 */
	public ICommand<MIDataReadMemoryInfo> createMIDataReadMemory(IDMContext ctx, long offset, String address, int wordFormat,
			final int wordSize, int rows, int cols, Character asChar) {
		String format = wordFormat >= 1 && wordFormat <= 3 ? "otd".substring(wordFormat - 1, wordFormat) : "x"; //$NON-NLS-1$ //$NON-NLS-2$
		List<String> params = new ArrayList<String>(
				Arrays.asList(address, format, Integer.toString(wordSize), Integer.toString(rows), Integer.toString(cols)));
		if (asChar != null) {
			params.add(asChar.toString());
		}
		// Unlike CDT, whose factory returns an MIDataReadMemory, this stub builds an anonymous
		// MICommand subclass, so callers that test for that class find no match.
		return new MICommand<MIDataReadMemoryInfo>(ctx, "-data-read-memory", //$NON-NLS-1$
				offset == 0 ? null : new String[] { "-o", Long.toString(offset) }, params.toArray(new String[params.size()])) { //$NON-NLS-1$
			@Override
			public MIDataReadMemoryInfo getResult(MIOutput output) {
				return new MIDataReadMemoryInfo(output, wordSize);
			}
		};
	}

	public ICommand<MIInfo> createMIExecContinue(IExecutionDMContext dmc) {
		return new MIExecContinue(dmc);
	}

	public ICommand<MIInfo> createMIExecStep(IExecutionDMContext dmc) {
		// Unlike CDT, which returns an MIExecStep, this stub returns a plain MICommand. The same
		// holds for the next three methods, where CDT returns MIExecNext, MIExecStepInstruction
		// and MIExecNextInstruction, so callers that test for those classes find no match.
		return new MICommand<MIInfo>(dmc, "-exec-step"); //$NON-NLS-1$
	}

	public ICommand<MIInfo> createMIExecNext(IExecutionDMContext dmc) {
		return new MICommand<MIInfo>(dmc, "-exec-next"); //$NON-NLS-1$
	}

	public ICommand<MIInfo> createMIExecStepInstruction(IExecutionDMContext dmc) {
		return new MICommand<MIInfo>(dmc, "-exec-step-instruction"); //$NON-NLS-1$
	}

	public ICommand<MIInfo> createMIExecNextInstruction(IExecutionDMContext dmc) {
		return new MICommand<MIInfo>(dmc, "-exec-next-instruction"); //$NON-NLS-1$
	}

	public ICommand<MIInfo> createMIExecJump(IExecutionDMContext ctx, String location) {
		return new MIExecJump(ctx, location);
	}

	public ICommand<MIInfo> createMIExecFinish(IFrameDMContext dmc) {
		return new MIExecFinish(dmc);
	}

	public ICommand<MIInfo> createMIExecInterrupt(IExecutionDMContext dmc) {
		return new MIExecInterrupt(dmc);
	}
}
