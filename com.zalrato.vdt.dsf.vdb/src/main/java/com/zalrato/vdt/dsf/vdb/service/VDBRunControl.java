/*
 * The run control of a VDB session: besides the suspended and resumed states, it reports the end
 * of a graph or kernel (MIGraphExitEvent) as an exited event that carries the MI event.
 */
package com.zalrato.vdt.dsf.vdb.service;

import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.MIRunControl;
import org.eclipse.cdt.dsf.mi.service.command.events.IMIDMEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;

public class VDBRunControl extends MIRunControl {

	public static class VDBExitedDMEvent extends AbstractDMEvent<IRunControl.IExecutionDMContext>
			implements IRunControl.IExitedDMEvent, IMIDMEvent {
		private final MIGraphExitEvent fMIEvent;

		public VDBExitedDMEvent(IRunControl.IExecutionDMContext ctx, MIGraphExitEvent miInfo) {
			super(ctx);
			fMIEvent = miInfo;
		}

		public Object getMIEvent() {
			return fMIEvent;
		}
	}

	public VDBRunControl(DsfSession session) {
		super(session);
	}

	@Override
	public void initialize(final RequestMonitor rm) {
		super.initialize(new RequestMonitor(getExecutor(), rm) {
			@Override
			protected void handleSuccess() {
				register(new String[] { VDBRunControl.class.getName() }, new Hashtable<String, String>());
				rm.done();
			}
		});
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIGraphExitEvent e) {
		getSession().dispatchEvent(new VDBExitedDMEvent(e.getDMContext(), e), getProperties());
	}
}
