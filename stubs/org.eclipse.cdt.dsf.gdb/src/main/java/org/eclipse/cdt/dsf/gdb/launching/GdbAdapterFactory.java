/* Stand-in for Eclipse CDT DSF-GDB UI's adapter factory of GdbLaunch, written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.debug.service.IRunControl.StepType;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.core.commands.IResumeHandler;
import org.eclipse.debug.core.commands.IStepIntoHandler;
import org.eclipse.debug.core.commands.IStepOverHandler;
import org.eclipse.debug.core.commands.IStepReturnHandler;
import org.eclipse.debug.core.commands.ISuspendHandler;
import org.eclipse.debug.core.commands.ITerminateHandler;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementContentProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementLabelProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxy;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxyFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.update.DefaultModelProxyFactory;
import org.eclipse.debug.ui.IDebugUIConstants;

/**
 * Gives a DSF launch in the Debug view a model proxy that follows its session and the content of
 * its session, and the elements of that content their content, labels and resume, step, suspend
 * and terminate commands.
 */
public class GdbAdapterFactory extends DefaultModelProxyFactory implements IAdapterFactory {
	/**
	 * One instance of each adapter serves every launch and session here; CDT's factory builds a
	 * separate set of adapters for each launch's session.
	 */
	private static final GdbLaunchVMProvider fgContentProvider = new GdbLaunchVMProvider();
	private static final GdbLaunchVMProvider.Labels fgLabelProvider = new GdbLaunchVMProvider.Labels();
	private static final GdbLaunchCommands.Resume fgResume = new GdbLaunchCommands.Resume();
	private static final GdbLaunchCommands.Terminate fgTerminate = new GdbLaunchCommands.Terminate();
	private static final GdbLaunchCommands.Step fgStepInto = new GdbLaunchCommands.Step(StepType.STEP_INTO);
	private static final GdbLaunchCommands.Step fgStepOver = new GdbLaunchCommands.Step(StepType.STEP_OVER);
	private static final GdbLaunchCommands.Step fgStepReturn = new GdbLaunchCommands.Step(StepType.STEP_RETURN);
	private static final GdbLaunchCommands.Suspend fgSuspend = new GdbLaunchCommands.Suspend();

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adapterType == IElementContentProvider.class) {
			return adapterType.cast(fgContentProvider);
		}
		if (adapterType == IElementLabelProvider.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgLabelProvider);
		}
		if (adapterType == IResumeHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgResume);
		}
		if (adapterType == ITerminateHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgTerminate);
		}
		if (adapterType == IStepIntoHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgStepInto);
		}
		if (adapterType == IStepOverHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgStepOver);
		}
		if (adapterType == IStepReturnHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgStepReturn);
		}
		if (adapterType == ISuspendHandler.class && adaptableObject instanceof GdbLaunchVMContext) {
			return adapterType.cast(fgSuspend);
		}
		return adapterType.isInstance(this) ? adapterType.cast(this) : null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IModelProxyFactory.class, IElementContentProvider.class, IElementLabelProvider.class,
				IResumeHandler.class, ITerminateHandler.class, IStepIntoHandler.class, IStepOverHandler.class, IStepReturnHandler.class,
				ISuspendHandler.class };
	}

	@Override
	public IModelProxy createModelProxy(Object element, IPresentationContext context) {
		if (element instanceof GdbLaunch && IDebugUIConstants.ID_DEBUG_VIEW.equals(context.getId())) {
			return new GdbLaunchProxy((GdbLaunch) element);
		}
		return super.createModelProxy(element, context);
	}
}
