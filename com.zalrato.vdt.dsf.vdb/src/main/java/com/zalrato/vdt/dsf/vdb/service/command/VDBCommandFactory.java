/*
 * Maps the command requests of the DSF MI layer onto the VDB's own command classes. Each
 * overridden create method passes its arguments to the matching V-prefixed command, so callers of
 * the generic CommandFactory API get VDB commands without knowing it; the memory read is the one
 * override that drops arguments. The createVMI methods add commands that the base factory has no
 * form for. VDBControl reaches all of these through its getCommandFactory, which casts to this
 * class, so a session run by VDBControl must be built with an instance of this factory.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIBreakDelete;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIContextInfo;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIDataDisassemble;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIDataEvaluateExpression;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIDataListRegisterValues;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIDataReadMemory;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecContinue;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecFinish;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecInterrupt;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecJump;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecNext;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecNextInstruction;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecStep;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecStepInstruction;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIGraphInfo;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIProfileInfo;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIProfileNode;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIProfileReset;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIProfileStats;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMITargetInfo;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMITargetSelect;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIContextInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIGraphInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetSelectInfo;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints.IBreakpointsTargetDMContext;
import org.eclipse.cdt.dsf.debug.service.IDisassembly.IDisassemblyDMContext;
import org.eclipse.cdt.dsf.debug.service.IExpressions.IExpressionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataDisassembleInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataEvaluateExpressionInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataReadMemoryInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * Makes the commands of the VDB dialect: the graph, context, profile and target commands, and
 * the breakpoint, data and run commands in the form the VDB takes them.
 */
public class VDBCommandFactory extends CommandFactory {

	/**
	 * All the breakpoint numbers in the array go to a single VMIBreakDelete, not to one command
	 * each.
	 */
	@Override
	public ICommand<MIInfo> createMIBreakDelete(IBreakpointsTargetDMContext ctx, int[] array) {
		return new VMIBreakDelete(ctx, array);
	}

	/**
	 * The start and end addresses are passed on as unparsed strings, together with the mode flag.
	 */
	@Override
	public ICommand<MIDataDisassembleInfo> createMIDataDisassemble(IDisassemblyDMContext ctx, String start, String end, boolean mode) {
		return new VMIDataDisassemble(ctx, start, end, mode);
	}

	/**
	 * The four evaluate overloads differ only in the context they hand to
	 * VMIDataEvaluateExpression; each fixes the result type to MIDataEvaluateExpressionInfo, so
	 * callers of any overload read the answer the same way.
	 */
	@Override
	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(ICommandControlDMContext ctx, String expr) {
		return new VMIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(ctx, expr);
	}

	@Override
	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IMIExecutionDMContext execDmc, String expr) {
		return new VMIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(execDmc, expr);
	}

	@Override
	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IFrameDMContext frameDmc, String expr) {
		return new VMIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(frameDmc, expr);
	}

	/**
	 * No expression string is passed here: unlike the other three overloads, the constructor
	 * receives only the expression context.
	 */
	@Override
	public ICommand<MIDataEvaluateExpressionInfo> createMIDataEvaluateExpression(IExpressionDMContext exprDmc) {
		return new VMIDataEvaluateExpression<MIDataEvaluateExpressionInfo>(exprDmc);
	}

	@Override
	public ICommand<MIInfo> createMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt) {
		return new VMIDataListRegisterValues(ctx, fmt);
	}

	/**
	 * Builds the same command as the two-argument form, with the register numbers added; the other
	 * form leaves them out.
	 */
	@Override
	public ICommand<MIInfo> createMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt, int[] regnos) {
		return new VMIDataListRegisterValues(ctx, fmt, regnos);
	}

	/** The VDB reads rows of single words: the offset, the columns and the character form are not sent. */
	@Override
	public ICommand<MIDataReadMemoryInfo> createMIDataReadMemory(IDMContext ctx, long offset, String address, int wordFormat, int wordSize,
			int rows, int cols, Character asChar) {
		// Because the offset is dropped, a caller that wants memory past address must add the
		// offset to the address itself; a request with rows 4 and cols 8 passes only the 4 rows to
		// the command.
		return new VMIDataReadMemory(ctx, address, wordFormat, wordSize, rows);
	}

	/** The graph of a container, or the top graph for any other context. */
	public ICommand<VMIGraphInfoInfo> createVMIGraphInfo(IDMContext dmc) {
		// DMContexts.getAncestorOfType also matches dmc itself, so a command-control context
		// passes straight through, while a thread or frame context resolves to the command-control
		// context above it; a context with no such ancestor yields null.
		if (dmc instanceof IMIContainerDMContext) {
			return new VMIGraphInfo((IMIContainerDMContext) dmc);
		}
		return new VMIGraphInfo(DMContexts.getAncestorOfType(dmc, ICommandControlDMContext.class));
	}

	/** The OpenCL context of a container, or all the contexts for any other context. */
	public ICommand<VMIContextInfoInfo> createVMIContextInfo(IDMContext dmc) {
		// Makes the same choice as createVMIGraphInfo: a container context is used as it is, and
		// any other context is replaced by its command-control ancestor.
		if (dmc instanceof IMIContainerDMContext) {
			return new VMIContextInfo((IMIContainerDMContext) dmc);
		}
		return new VMIContextInfo(DMContexts.getAncestorOfType(dmc, ICommandControlDMContext.class));
	}

	public ICommand<VMIProfileNodeInfo> createVMIProfileNode(ICommandControlDMContext dmc) {
		return new VMIProfileNode(dmc);
	}

	public ICommand<VMIProfileStatsInfo> createVMIProfileStats(ICommandControlDMContext dmc) {
		return new VMIProfileStats(dmc);
	}

	/**
	 * VMIProfileReset turns level into its decimal string, so level 2 is sent as "-profile-reset
	 * 2".
	 */
	public ICommand<MIInfo> createVMIProfileReset(ICommandControlDMContext dmc, int level) {
		return new VMIProfileReset(dmc, level);
	}

	public ICommand<VMIProfileInfoInfo> createVMIProfileInfo(ICommandControlDMContext dmc) {
		return new VMIProfileInfo(dmc);
	}

	/**
	 * The params array becomes the command's arguments unchanged; VDBControl.selectTarget passes a
	 * one-element array that holds the target name.
	 */
	public ICommand<VMITargetSelectInfo> createVMITargetSelect(IDMContext ctx, String[] params) {
		return new VMITargetSelect(ctx, params);
	}

	/**
	 * VDBControl.start queues this right after selectTarget and starts the program only once its
	 * answer arrives.
	 */
	public ICommand<VMITargetInfoInfo> createVMITargetInfo(ICommandControlDMContext dmc) {
		return new VMITargetInfo(dmc);
	}

	/**
	 * VDBControl gets its continue through this method both at the end of its start sequence and
	 * after each graph exit, so those resumes go out as VMIExecContinue.
	 */
	@Override
	public ICommand<MIInfo> createMIExecContinue(IExecutionDMContext dmc) {
		return new VMIExecContinue(dmc);
	}

	@Override
	public ICommand<MIInfo> createMIExecStep(IExecutionDMContext dmc) {
		return new VMIExecStep(dmc);
	}

	/**
	 * The run-control event processor test pairs a VMIExecNext with a ^running answer and expects
	 * a running event of type NEXT.
	 */
	@Override
	public ICommand<MIInfo> createMIExecNext(IExecutionDMContext dmc) {
		return new VMIExecNext(dmc);
	}

	@Override
	public ICommand<MIInfo> createMIExecStepInstruction(IExecutionDMContext dmc) {
		return new VMIExecStepInstruction(dmc);
	}

	@Override
	public ICommand<MIInfo> createMIExecNextInstruction(IExecutionDMContext dmc) {
		return new VMIExecNextInstruction(dmc);
	}

	/**
	 * The location string is passed through unparsed.
	 */
	@Override
	public ICommand<MIInfo> createMIExecJump(IExecutionDMContext ctx, String location) {
		return new VMIExecJump(ctx, location);
	}

	/**
	 * Unlike the other run commands, finish takes a frame context, not an execution context.
	 */
	@Override
	public ICommand<MIInfo> createMIExecFinish(IFrameDMContext dmc) {
		return new VMIExecFinish(dmc);
	}

	@Override
	public ICommand<MIInfo> createMIExecInterrupt(IExecutionDMContext dmc) {
		return new VMIExecInterrupt(dmc);
	}
}
