/*
 * Feeds single MI lines to VDBMIRunControlEventProcessor_7_0 and checks the events it dispatches
 * to the session. setUp starts a session, builds a plain GDBControl_7_0 with the VDB factory and a
 * processor on its context, and registers a VDBGraph under IMIProcesses with the framework openvx;
 * the test object itself listens for every MIEvent. receive parses a line on the executor, then
 * waits for one more empty task, so the events are delivered before the list is copied.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrato.vdt.dsf.mi.service.command.events.MIGraphVerifiedEvent;
import com.zalrato.vdt.dsf.mi.service.command.events.MIKernelStartEvent;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.cdt.dsf.concurrent.DefaultDsfExecutor;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIExecNext;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.command.ICommandToken;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.command.events.MIBreakpointHitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIRunningEvent;
import org.eclipse.cdt.dsf.gdb.service.command.GDBControl_7_0;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIParser;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The VDB run-control event processor turning the debugger's *stopped and *running records into
 * the session's events, with contexts built from the VDB ids.
 */
public class VDBMIRunControlEventProcessorTest {

	private DsfSession session;
	private GDBControl_7_0 control;
	private VDBMIRunControlEventProcessor_7_0 processor;
	/**
	 * Filled by eventDispatched on the executor, cleared and copied by receive on the test thread;
	 * the latch waits in onExecutor order the two.
	 */
	private final List<MIEvent<?>> events = new ArrayList<MIEvent<?>>();

	@BeforeEach
	void setUp() throws Exception {
		session = DsfSession.startSession(new DefaultDsfExecutor(), "test");
		// A null launch configuration is enough here, because only the control context and the
		// command factory are used.
		control = new GDBControl_7_0(session, null, new VDBCommandFactory());
		processor = new VDBMIRunControlEventProcessor_7_0(control, control.getContext());
		// the graph service the processor builds its contexts with, for an OpenVX program
		VDBGraph graph = new VDBGraph(session) {
			{
				register(new String[] { IMIProcesses.class.getName() }, new Hashtable<String, String>());
			}
		};
		graph.setFramework("openvx");
		// Registering the listener on the executor means events dispatched by later tasks reach
		// it.
		onExecutor(() -> session.addServiceEventListener(this, null));
	}

	@AfterEach
	void tearDown() {
		DsfSession.endSession(session);
		// The session is ended before its executor is shut down.
		session.getExecutor().shutdown();
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIEvent<?> e) {
		events.add(e);
	}

	private void onExecutor(Runnable r) throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		session.getExecutor().execute(() -> {
			r.run();
			latch.countDown();
		});
		// A task that has not run within five seconds fails the test rather than hanging it.
		assertTrue(latch.await(5, TimeUnit.SECONDS));
	}

	/** Feeds one MI line to the processor and returns the events it dispatched. */
	private List<MIEvent<?>> receive(String line) throws InterruptedException {
		events.clear();
		onExecutor(() -> processor.eventReceived(new MIParser().parse(line)));
		// dispatchEvent delivers to listeners through a later executor task, so waiting for this
		// empty task makes sure delivery has run.
		onExecutor(() -> { });
		// Copied, so the next receive's clear does not change what the caller holds.
		return new ArrayList<MIEvent<?>>(events);
	}

	private static int threadOf(MIEvent<?> e) {
		// getAncestorOfType also matches the event's context itself, so both thread contexts and
		// their descendants give a thread id.
		return DMContexts.getAncestorOfType(e.getDMContext(), IMIExecutionDMContext.class).getThreadId();
	}

	@Test
	void stopReasonsOfTheVdbBecomeTheirEventsOnTheNodeThread() throws Exception {
		MIEvent<?> verified = receive("*stopped,reason=\"graph-verified\",node-id=\"0\"").get(0);
		assertInstanceOf(MIGraphVerifiedEvent.class, verified);
		assertEquals(0, threadOf(verified));

		MIEvent<?> hit = receive("*stopped,reason=\"breakpoint-hit\",node-id=\"0x1A\",bkptno=\"1\"").get(0);
		assertInstanceOf(MIBreakpointHitEvent.class, hit);
		// The node id "0x1A" is read as hexadecimal, giving 26.
		assertEquals(26, threadOf(hit));

		// without a node id, the first five characters of the frame address give it
		MIKernelStartEvent start = (MIKernelStartEvent) receive(
				"*stopped,reason=\"kernel-start\",frame={addr=\"0x300010\",func=\"k\",cid=\"1\"}").get(0);
		// The first five characters of "0x300010" are "0x300", which is 768; the frame keeps the
		// full address.
		assertEquals(0x300, threadOf(start));
		assertEquals("0x300010", start.getFrame().getAddress());
	}

	@Test
	void aFrameAddressShorterThanFiveCharactersGivesTheNodeWhole() throws Exception {
		MIKernelStartEvent start = (MIKernelStartEvent) receive(
				"*stopped,reason=\"kernel-start\",frame={addr=\"0x10\",func=\"k\",cid=\"1\"}").get(0);
		// "0x10" has only four characters, so the whole address is used, giving 16.
		assertEquals(0x10, threadOf(start));
	}

	@Test
	void aNodeIdThatCannotBeDecodedFallsBackToNodeZero() throws Exception {
		// "n/a" is not a number, so the event lands on node 0.
		assertEquals(0, threadOf(receive("*stopped,reason=\"end-stepping-range\",node-id=\"n/a\"").get(0)));
	}

	@Test
	void exitedNormallyBecomesAGraphExitOnTheGroupOrTheThread() throws Exception {
		MIGraphExitEvent graphExit = (MIGraphExitEvent) receive("*stopped,reason=\"exited-normally\",type=\"graph\",group-id=\"5\"").get(0);
		assertEquals("graph", graphExit.getType());
		// A graph exit is placed on the container named by group-id, here "5".
		assertEquals("5", ((IMIContainerDMContext) graphExit.getDMContext()).getGroupId());

		MIGraphExitEvent kernelExit = (MIGraphExitEvent) receive("*stopped,reason=\"exited-normally\",type=\"kernel\",cid=\"2\",kid=\"7\"").get(0);
		assertEquals("kernel", kernelExit.getType());
		// A kernel exit uses kid as the thread, 7, inside the container named by cid, "2".
		assertEquals(7, threadOf(kernelExit));
		assertEquals("2", DMContexts.getAncestorOfType(kernelExit.getDMContext(), IMIContainerDMContext.class).getGroupId());
	}

	@Test
	void unknownReasonsGiveNoEvent() throws Exception {
		// The reason "exited" has no mapping, so no event is dispatched.
		assertEquals(0, receive("*stopped,reason=\"exited\",exit-code=\"0\"").size());
	}

	@Test
	void runningTakesTheLastRunningCommandTypeOnce() throws Exception {
		// the debugger answered ^running to an -exec-next
		ICommandToken next = () -> new VMIExecNext(null);
		// The ^running answer makes the processor remember that the last running command was a
		// next.
		onExecutor(() -> processor.commandDone(next, new MIInfo(new MIParser().parse("3^running"))));
		assertEquals(MIRunningEvent.NEXT, ((MIRunningEvent) receive("*running,thread-id=\"all\"").get(0)).getType());
		// The second *running reports type 0, because the first one used up the remembered type.
		assertEquals(0, ((MIRunningEvent) receive("*running,thread-id=\"all\"").get(0)).getType());
	}
}
