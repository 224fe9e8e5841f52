/*
 * Keeps a debugger-side model of graph data and turns it into DSF process, container, thread and
 * execution contexts for the debug views. Nearly every method branches on isOCL. In graph mode a
 * tree of VMIGraph objects is fetched recursively, subgraph by subgraph, and cached in graph. In
 * OpenCL mode a flat array of VMIContext objects is fetched and cached in contexts.
 * getProcessesBeingDebugged first fills the matching cache through buildGraph or buildContext,
 * then maps the request's context to child DMCs, while start, exit and async node notifications
 * keep the started flag, the caches and node statuses current.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.vdb.launching.VdbLaunch;
import com.zalrato.vdt.dsf.vdb.service.command.VDBCommandFactory;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIContext;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIContextInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIGraph;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIGraphInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMINodeDescriptor;

import java.util.LinkedList;

import org.eclipse.cdt.dsf.concurrent.CountingRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMContext;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IMemory.IMemoryDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IThreadDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IThreadDMData;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExitedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IResumedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IStartedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.ISuspendedDMEvent;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.gdb.service.GDBProcesses_7_0;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcessDMContext;
import org.eclipse.cdt.dsf.mi.service.command.events.MIFrameWorkChangedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MINodeChangedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MINotifyAsyncOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOOBRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * VDB OpenVX Graph Service used to manage the OpenVX graph and node data.
 * 
 */
public class VDBGraph extends GDBProcesses_7_0
{

	/**
	 * Root of the cached graph tree, addressed as group "0". It stays null until buildGraph
	 * succeeds, and a graph-mode exit event resets it to null so the next query fetches it again.
	 */
	private VMIGraph graph = null;
	/**
	 * OpenCL-mode cache of contexts and their nodes. Null or empty means buildContext will query
	 * the debugger again.
	 */
	private VMIContext[] contexts = null;
	/**
	 * Set by a started event and cleared on exit, or when a refresh finds no nodes.
	 * getProcessesBeingDebugged answers with an error status while it is false.
	 */
	private boolean started = false;
	/**
	 * Framework name set through setFramework. While it is "unknown", isOCL decides from the
	 * launch configuration instead.
	 */
	private String fFramework = "unknown";

	/**
	 * Constructor
	 * 
	 * @param session
	 *            DSF session
	 */
	public VDBGraph(DsfSession session)
	{
		super(session);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.cdt.dsf.service.AbstractDsfService#initialize(org.eclipse.cdt.dsf.concurrent.RequestMonitor)
	 */
	@Override
	public void initialize(final RequestMonitor requestMonitor)
	{
		// Chains onto the base service initialization so doInitialize runs only after the parent
		// has finished successfully; a failure reaches requestMonitor through the parent monitor.
		super.initialize(new RequestMonitor(getExecutor(), requestMonitor)
		{
			@Override
			protected void handleSuccess()
			{
				doInitialize(requestMonitor);
			}
		});
	}

	/**
	 * Initialize the VDBGraph
	 * 
	 * @param requestMonitor
	 *            The call back after finishs.
	 */
	private void doInitialize(RequestMonitor requestMonitor)
	{
		requestMonitor.done();
	}

	/**
	 * get container DMC by node ID
	 * 
	 * @param context
	 *            command control context
	 * @param nodeId
	 *            OpenVX Graph node Id
	 * @return The represented container DMC.
	 */
	public IMIContainerDMContext createContainerContextFromThreadId(ICommandControlDMContext context, String nodeId)
	{
		// In OpenCL mode the node's own context id becomes the group id, and an unknown node gives
		// "-1", so a container is always returned. In graph mode the group is the id of the graph
		// holding the node, and null comes back only when a graph is cached but no graph in it
		// holds the node.
		if (isOCL())
		{
			VMINodeDescriptor node = getNode(nodeId);
			String gid = "-1";
			if ( node != null){
				gid = node.getOCLContext().getId();
			}
			return createContainerContextFromGroupId(context, gid);
		} else
		{

			String gid = getGroupIdFromNodeId(nodeId);
			if (gid == null)
			{
				return null;
			}
			return createContainerContextFromGroupId(context, gid);
		}
	}

	/**
	 * creator
	 */
	protected IMIContainerDMContext createContainerContextFromGroupId(ICommandControlDMContext context, String groupId)
	{
		// In OpenCL mode each container gets a process of the same id. In graph mode all
		// containers share process "0" and differ only by group, e.g. group "5" becomes process
		// "0" with container "5".
		if (isOCL())
		{
			return createContainerContext(createProcessContext(context, groupId), groupId);
		} else
		{
			return createContainerContext(createProcessContext(context, "0"), groupId);
		}
	}

	/**
	 * creator
	 */
	public IThreadDMContext createThreadContext(IProcessDMContext context, String id, String name)
	{
		// Node DMCs compare by id only, so name is display text and does not affect equality.
		return new VDBNodeDMC(getSession().getId(), context, id, name);
	}
	/**
	 * The display name is looked up from the cache; an unknown id yields the name "-1" through
	 * getFullNodeName.
	 */
	public IThreadDMContext createThreadContext(IProcessDMContext context, String id)
	{
		return new VDBNodeDMC(getSession().getId(), context, id, getFullNodeName(getNode(id)));
	}

	/**
	 * creator
	 * 
	 * @param context
	 *            parent DMC
	 * @param threadContext
	 *            thread DMC
	 * @return created OpenCL Execute DMC
	 */
	public synchronized IMIExecutionDMContext createOCLExecutionContext(IContainerDMContext context,
			IThreadDMContext threadContext,
			String nodeId)
	{
		// With neither parent given, the parents are rebuilt from the node id alone. The container
		// comes from createContainerContextFromThreadId and a node DMC is hung under that
		// container's process. The call then re-enters createExecutionContext, which routes back
		// here with both parents set.
		if (( context == null ) && ( threadContext == null ))
		{
			VMINodeDescriptor node = getNode(nodeId);
			if ( node == null){
				return null;
			}
			IMIContainerDMContext containerContext = createContainerContextFromThreadId(
					fCommandControl.getContext(),
					nodeId);
			return createExecutionContext(containerContext,
					createThreadContext(
							DMContexts.getAncestorOfType(containerContext, IProcessDMContext.class),
							node.getId(),
							this.getFullNodeName(node)),
					nodeId);
		}
		// A missing container keeps group "-1". A given container must be a VDBContainerDMC for
		// the cast to hold.
		String groupId ="-1";
		if (context != null){
			groupId = ((VDBContainerDMC) context).getGroupId();
		} 
	
		// The container is recreated from its group id, so the result's parent is always a
		// container built by this service.
		IMIContainerDMContext containerContext = createContainerContextFromGroupId(
				DMContexts.getAncestorOfType(context, ICommandControlDMContext.class),
				groupId);
		// OpenCL execution contexts carry exactly two parents, container first and node second,
		// with no chain of enclosing graphs.
		LinkedList<IDMContext> parents = new LinkedList<IDMContext>();

		parents.addFirst((IDMContext) containerContext);
		parents.add(threadContext);

		return new MIExecutionDMC(getSession().getId(),
				(IDMContext[]) parents.toArray(new IDMContext[0]), nodeId);
	}

	/**
	 * creator
	 * 
	 * @param context
	 *            parent DMC
	 * @param threadContext
	 *            thread DMC
	 * @return created Execute DMC
	 */
	public synchronized IMIExecutionDMContext createExecutionContext(IContainerDMContext context,
			IThreadDMContext threadContext,
			String nodeId)
	{
		// OpenCL mode is handled entirely by createOCLExecutionContext.
		if (isOCL())
			return createOCLExecutionContext(context, threadContext, nodeId);

		// Same rebuild from the node id as in createOCLExecutionContext, for graph mode.
		if (( context == null ) && ( threadContext == null ))
		{
			VMINodeDescriptor node = getNode(nodeId);
			if ( node == null){
				return null;
			}
			IMIContainerDMContext containerContext = createContainerContextFromThreadId(
					fCommandControl.getContext(),
					nodeId);

			return createExecutionContext(containerContext,
					createThreadContext(
							DMContexts.getAncestorOfType(containerContext, IProcessDMContext.class),
							node.getId(),
							this.getFullNodeName(node)),
					nodeId);
		}

		ICommandControlDMContext commandContext = DMContexts.getAncestorOfType(context,
				ICommandControlDMContext.class);

		// Parents list every container from the root graph down to the node's own graph. The walk
		// starts at the graph for context's group, prepends that graph's container and then moves
		// to the parent graph. Example: a node in graph 7 whose parent is root "0" yields
		// [container 0, container 7, node DMC].
		LinkedList<IDMContext> parents = new LinkedList<IDMContext>();

		// The cast requires context to be an IMIContainerDMContext. getGraph gives null when
		// nothing is cached or the id is not a number, which leaves the chain empty.
		VMIGraph g = this.getGraph(((IMIContainerDMContext) context).getGroupId());

		while (g != null)
		{
			IMIContainerDMContext containerContext = createContainerContextFromGroupId(commandContext, g.getId());
			if (containerContext != null)
			{
				parents.addFirst((IDMContext) containerContext);
			} else
			{
				break;
			}

			g = g.getParent();
		}

		// With no graph found, the given container is used alone, so the result still has a
		// container parent.
		if (( parents.isEmpty() && ( context != null ) ))
		{
			parents.add((IDMContext) context);
		}

		// A null thread leaves the execution context with container parents only.
		if (threadContext != null)
		{
			parents.add((IDMContext) threadContext);
		}

		return new MIExecutionDMC(getSession().getId(),
				(IDMContext[]) parents.toArray(new IDMContext[0]), nodeId);
	}

	/**
	 * get container DMC by group ID
	 * 
	 * @param p
	 * @param groupId
	 * @return created container DMC
	 */
	public IMIContainerDMContext createContainerContext(IProcessDMContext p, String groupId)
	{
		// Every container built by this service is a VDBContainerDMC, which the casts in
		// createOCLExecutionContext and partialEquals rely on.
		return new VDBContainerDMC(getSession().getId(),
				p, groupId);
	}

	/**
	 * Get a execution DMC from graph(Create DMC)
	 * 
	 * @param context
	 *            parent DMC
	 * @param graph
	 *            OpenVX graph
	 * @return empty array if no graph found or Array of execution container DMC
	 */
	private IExecutionDMContext[] makeExecutionDMCs(IContainerDMContext context,
			VMIGraph graph)
	{
		// Builds one execution DMC per node, in the graph's order. Every node's thread DMC hangs
		// off the process ancestor of context, so sibling nodes share one process.
		if (graph == null)
		{
			return new IMIExecutionDMContext[0];
		}
		VMINodeDescriptor[] nodes = graph.getNodes();
		IMIExecutionDMContext[] dmcs = new IMIExecutionDMContext[nodes.length];

		IProcessDMContext p = ( IProcessDMContext) DMContexts.getAncestorOfType(context, IProcessDMContext.class);
		int i = 0;

		for (VMINodeDescriptor n : nodes)
			dmcs[i++] = createExecutionContext(context, createThreadContext(p, n.getId(), this.getFullNodeName(n)), n.getId());
		return dmcs;
	}

	/**
	 * OpenCL counterpart: one execution DMC per node of the given context. They are built through
	 * createOCLExecutionContext, so each has just the container and the node as parents.
	 */
	private IExecutionDMContext[] makeOCLExecutionDMCs(IContainerDMContext context, VMIContext oclContext)
	{
		if (oclContext == null)
		{
			return new IMIExecutionDMContext[0];
		}
		VMINodeDescriptor[] nodes = oclContext.getNodes();

		IMIExecutionDMContext[] dmcs = new IMIExecutionDMContext[nodes.length];

		IProcessDMContext p =  DMContexts.getAncestorOfType(context, IProcessDMContext.class);
		int i = 0;

		for (VMINodeDescriptor n : nodes)
		{
			dmcs[i++] = createOCLExecutionContext(context, createThreadContext(p, n.getId(), this.getFullNodeName(n)),
					n.getId());
		}
		return dmcs;
	}

	/**
	 * Same mapping for a VMIContext, routed through createExecutionContext, which picks the OpenCL
	 * or graph path by the current mode.
	 */
	private IExecutionDMContext[] makeExecutionDMCs(IContainerDMContext context, VMIContext oclcontext)
	{
		if (oclcontext == null)
		{
			return new IMIExecutionDMContext[0];
		}

		VMINodeDescriptor[] nodes = oclcontext.getNodes();

		IMIExecutionDMContext[] dmcs = new IMIExecutionDMContext[nodes.length];

		IProcessDMContext p = ( IProcessDMContext) DMContexts.getAncestorOfType(context, IProcessDMContext.class);
		int i = 0;

		for (VMINodeDescriptor n : nodes)
		{
			dmcs[i++] = createExecutionContext(context,
					createThreadContext(p, n.getId(), this.getFullNodeName(n)),
					n.getId());
		}

		return dmcs;
	}

	/**
	 * Get container DMC from contexts
	 * 
	 * @param context
	 *            parent DMC
	 * @return Array of container DMC for UI in the root level(not by graph)
	 */
	private IMIContainerDMContext[] makeOCLContainerDMCs(ICommandControlDMContext context)
	{
		// Returns null rather than an empty array when nothing is cached, so the caller's request
		// completes with null data.
		if (( contexts == null ) || ( contexts.length == 0 ))
		{
			return null;
		}

		IMIContainerDMContext[] dmcs = new IMIContainerDMContext[contexts.length];

		int i = 0;

		for (VMIContext c : contexts)
		{
			// Each context id becomes a container group id, and in OpenCL mode also the id of that
			// container's process.
			dmcs[i++] = createContainerContextFromGroupId(context, c.getId());
		}
		return dmcs;
	}

	/**
	 * Get container DMC from graph
	 * 
	 * @param context
	 *            parent DMC
	 * @return Array of container DMC for UI in the root level(not by graph)
	 */
	private IMIContainerDMContext[] makeContainerDMCs(ICommandControlDMContext context, Object graph)
	{
		// The top level always holds exactly one container, for the root group "0", whatever graph
		// is passed.
		IMIContainerDMContext containerContext = createContainerContextFromGroupId(context, "0");

		return new IMIContainerDMContext[]
		{ containerContext };
	}

	/**
	 * Build the graph data
	 */
	private synchronized void buildGraph(final RequestMonitor rm)
	{
		// A cached graph short-circuits the fetch; the tree is fetched again only after an exit
		// event clears it.
		if (graph != null)
		{
			rm.done();
			return;
		}

		// rm is not the parent of this monitor, so a fetch failure is absorbed: graph becomes null
		// and rm still completes successfully. Callers then get an empty node list rather than an
		// error.
		doBuildGraph(fCommandControl.getContext(),
				new DataRequestMonitor<VMIGraphInfoInfo>(getExecutor(), null)
				{
					@Override
					protected void handleSuccess()
					{
						synchronized (this)
						{
							// A null payload leaves graph null, so the next call tries again.
							graph = ( (getData() != null ) ? getData().getGraph() : null );
						}
						rm.done();
					}

					@Override
					protected void handleFailure()
					{
						synchronized (this)
						{
							graph = null;
						}
						rm.done();
					}
				});
	}

	/**
	 * Build the graph data helper 
	 */
	private void doBuildGraph(IDMContext dmc, final DataRequestMonitor<VMIGraphInfoInfo> rm) {

		// Queries graph info for dmc. Every node with children is then fetched as its own subgraph
		// by recursing with a container whose group id is that node's id, so the whole tree is in
		// place before rm completes.
		fCommandControl.queueCommand(
				( (VDBCommandFactory) fCommandFactory ).createVMIGraphInfo(dmc),
				new DataRequestMonitor<VMIGraphInfoInfo>(getExecutor(), rm) {

					@Override
					protected void handleSuccess() {

						// Needed to build the child containers that serve as dmc for the nested
						// queries.
						ICommandControlDMContext dcmc = DMContexts.getAncestorOfType(dmc,
								ICommandControlDMContext.class);

						final VMIGraphInfoInfo graphInfoInfo = getData();
						
						VdbLaunch vl = (VdbLaunch)VDBGraph.this.getSession().getLaunch();
						// For headless profiling launches the profiler is told the node count of
						// the graph just queried. This runs at every level of the recursion, each
						// time with that level's count.
						if (vl != null && "YES".equals(vl.getAttribute("HeadlessProfile")))
						{
							IVDBProfiler profileService = getServicesTracker().getService(IVDBProfiler.class);
							if ( profileService != null )
							{
								profileService.setNodeCount(graphInfoInfo.getGraph().getNodes().length);
							}
						}
						// The graph takes the group id it was queried for, or "0" at the root.
						// getGraph and the group lookups later match against this id.
						if (dmc instanceof IMIContainerDMContext){
							graphInfoInfo.getGraph().setId(((IMIContainerDMContext) dmc).getGroupId());
						} else{
							graphInfoInfo.getGraph().setId("0");
						}
						
						// Completes once every sub graph has been fetched
						CountingRequestMonitor crm = new CountingRequestMonitor(VDBGraph.this.getExecutor(), rm)
						{
							@Override
							protected void handleSuccess()
							{
								rm.setData(graphInfoInfo);
								rm.done();
							}

							@Override
							protected void handleFailure()
							{
								rm.setStatus(getStatus());
								rm.done();
							}
						};
						// count tallies the child queries, and each child calls crm.done once.
						// setDoneCount runs after all children are queued; when count is zero, crm
						// and then rm complete at once, so a leaf graph finishes immediately.
						int count = 0;
						for (final VMINodeDescriptor node : graphInfoInfo.getGraph().getNodes())
						{
							if (node.getChildren() > 0)
							{
								++count;
								doBuildGraph(createContainerContextFromGroupId(dcmc, node.getId()),
										new DataRequestMonitor<VMIGraphInfoInfo>(VDBGraph.this.getExecutor(), crm)
										{
											@Override
											protected void handleSuccess()
											{
												// The child links back to its parent graph, which
												// createExecutionContext walks to build the
												// container chain.
												VMIGraphInfoInfo info = getData();
												VMIGraph g = ( ( info != null ) ? info.getGraph() : null );
												if (g != null)
												{
													g.setParent(graphInfoInfo.getGraph());
												}
												node.setSubGraph(g);
												crm.done();
											}

											@Override
											protected void handleFailure()
											{
												// A failed child leaves the node without a subgraph
												// but still counts down, so one failed subgraph does
												// not fail the rest of the tree.
												node.setSubGraph(null);
												crm.done();
											}
										});
							}
						}
						crm.setDoneCount(count);
					}

					@Override
					protected void handleFailure()
					{
						// A failed query ends this level with null data and no error status set on
						// rm.
						rm.setData(null);
						rm.done();
					}
				});
	}

	/**
	 * Get the graph By groupId;
	 * 
	 * @return graph found or null/ return cached data for normal graph.
	 */
	public synchronized VMIGraph getGraph(String groupId)
	{
		// Group "0", or any string that decodes to zero such as "0x0", is the root. Other ids are
		// searched for as a node id whose subgraph is returned, and a non-numeric id gives null
		// through the caught exception.
		if ( graph == null)
			return null;
		
		VMIGraph g = null;
		try
		{
			if ( Integer.decode(groupId).intValue() == 0)
			{
				g = graph;
			} else {
				g = doGetGraph(graph, groupId);
			}
		}
		catch (NumberFormatException e)
		{
		}

		return g;

	}

	private VMIGraph doGetGraph(VMIGraph graph, String groupId)
	{
		// Depth-first search with case-insensitive matching. A matching node without children
		// returns null at once, which ends the search.
		for (VMINodeDescriptor node : graph.getNodes())
		{
			if (node.getId().equalsIgnoreCase(groupId))
			{
				return ( ( node.getChildren() > 0 ) ? node.getSubGraph() : null );
			} else if (node.getChildren() > 0)
			{
				VMIGraph g = doGetGraph(node.getSubGraph(), groupId);
				if (g != null)
				{
					return g;
				}
			}
		}

		return null;
	}

	/**
	 * Get the node by node Id.
	 * 
	 * @return node found or null
	 */
	public synchronized VMINodeDescriptor getNode(String nodeId)
	{

		// OpenCL mode scans each context's flat node list; graph mode searches the whole tree.
		// Both compare ids case-insensitively and return the first match.
		if (isOCL())
		{
			if (( contexts == null ) || ( contexts.length == 0 ))
			{
				return null;
			}
			VMINodeDescriptor node = null;
			for (VMIContext c : contexts)
			{
				for(VMINodeDescriptor n : c.getNodes()){
					if (n.getId().equalsIgnoreCase(nodeId))
					{
						return n;
					}
				}
			}
			return node;
		} else
		{
			if (graph == null)
			{
				return null;
			}

			VMINodeDescriptor node = null;
			try
			{
				node = doGetNode(graph, nodeId);
			}
			catch (NumberFormatException e)
			{
			}

			return node;
		}
	}

	/**
	 * helper for getNode(using recursion)
	 * 
	 * @param graph
	 * @param nodeId
	 * @return node found or null
	 */
	private VMINodeDescriptor doGetNode(VMIGraph graph, String nodeId)
	{
		// Depth-first: each node is checked before the subgraph it opens, so a node id is found at
		// whatever depth it sits.
		for (VMINodeDescriptor node : graph.getNodes())
		{
			if (node.getId().equalsIgnoreCase(nodeId))
			{
				return node;
			} else if (node.getChildren() > 0)
			{
				VMINodeDescriptor n = doGetNode(node.getSubGraph(), nodeId);
				if (n != null)
				{
					return n;
				}
			}
		}
		return null;
	}

	/**
	 * Get group Id by node Id.
	 * 
	 * @param nodeId
	 * @return group Id found or null
	 */
	private synchronized String getGroupIdFromNodeId(String nodeId)
	{
		// Node "0" always maps to root group "0". "-1" means nothing is cached, while null means a
		// cache exists but holds no such node; createContainerContextFromThreadId turns only null
		// into a null container.
		if (nodeId.equalsIgnoreCase("0"))
		{
			return "0";
		}
		if (isOCL())
		{
			if (( contexts == null ) || ( contexts.length == 0 ))
			{
				return "-1";
			}
			String gid = null;
			for (VMIContext c : contexts)
			{
				for(VMINodeDescriptor n : c.getNodes()){
					if (n.getId().equalsIgnoreCase(nodeId))
					{
						return n.getOCLContext().getId();
					}
				}
			}
			return gid;
		} else
		{
			if (graph == null)
			{
				return "-1";
			}

			// The root graph is group "0". Descending through a node with children makes that
			// node's id the group, e.g. a node inside node 4's subgraph returns "4".
			return doGetGroupIdFromNodeId(graph, "0", nodeId);
		}
	}

	/**
	 * Helper for getGroupIdFromNodeId
	 * @param graph
	 * @param groupId
	 * @param nodeId
	 * @return group Id found or null
	 */
	private String doGetGroupIdFromNodeId(VMIGraph graph, String groupId, String nodeId)
	{
		for (VMINodeDescriptor node : graph.getNodes())
		{
			if (node.getId().equalsIgnoreCase(nodeId))
			{
				return groupId;
			} else if (node.getChildren() > 0)
			{
				String g = doGetGroupIdFromNodeId(node.getSubGraph(), node.getId(), nodeId);
				if (g != null)
				{
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * Execution context keyed by a node id string. Equality and hash combine the parent chain with
	 * that id.
	 */
	@Immutable
	private static class MIExecutionDMC extends AbstractDMContext implements IMIExecutionDMContext
	{

		private final String fThreadId;

		/**
		 * The parent array holds whichever of container and thread are non-null, container first.
		 */
		protected MIExecutionDMC(String sessionId, IContainerDMContext container, IThreadDMContext thread,
				String threadId)
		{
			super(sessionId, ( container == null ) && ( thread == null ) ? new IDMContext[0]
					: ( container == null ) ? new IDMContext[]
							{ thread }
											: ( thread == null ) ? new IDMContext[]
													{ container }
																		: new IDMContext[]
		{ container, thread });
			fThreadId = threadId;
		}

		protected MIExecutionDMC(String sessionId, IDMContext[] parents, String threadId)
		{
			super(sessionId, parents == null ? new IDMContext[0] : parents);
			fThreadId = threadId;
		}

		@Override
		public int getThreadId()
		{
			try
			{
				// Non-numeric ids such as "0x5" report 0, so such DMCs share thread id 0 while
				// still differing in equals.
				return Integer.parseInt(fThreadId);
			} catch (NumberFormatException e)
			{
				return 0;
			}
		}

		@Override
		public String toString()
		{
			return baseToString() + ".thread[" + fThreadId + "]"; //$NON-NLS-3$
		}

		@Override
		public boolean equals(Object other)
		{
			// baseEquals has already matched class, session and parents, so the cast holds.
			return baseEquals(other) && ( (MIExecutionDMC) other ).fThreadId.equals(fThreadId);
		}

		/**
		 * Matches when other's parents equal the leading entries of this one's, or differ only in
		 * other's last entry. There, a node DMC in other may stand for a node DMC with the same id
		 * or for a container whose group id equals the node id. Example: other [c0, node 4]
		 * matches this [c0, c4, node 9] because c4's group id is "4".
		 */
		public boolean partialEquals(Object other)
		{

			if (!( other instanceof MIExecutionDMC ))
				return false;

			IDMContext[] parents1 = this.getParents();
			IDMContext[] parents2 = ( (MIExecutionDMC) other ).getParents();

			if (parents2.length > parents1.length)
			{
				return false;
			}

			int i = 0;

			for (i = 0; i < parents2.length; i++)
			{
				if (!parents1[i].equals(parents2[i]))
				{
					break;
				}
			}

			// parents2.length - i counts other's entries from the first mismatch onward. Only a
			// mismatch in the last entry can still pass, and a last entry that is not a node DMC
			// is accepted as is.
			switch (parents2.length - i)
			{
				case 0:
					return true;
				case 1:
					if (parents2[parents2.length - 1] instanceof VDBGraph.VDBNodeDMC)
					{
						VDBNodeDMC nodeDmc = (VDBNodeDMC) parents2[parents2.length - 1];

						if (parents1[parents2.length - 1] instanceof VDBGraph.VDBNodeDMC)
						{
							if (!( (VDBNodeDMC) parents1[parents2.length - 1] ).getId().equals(nodeDmc.getId()))
							{
								return false;
							}
						} else if (parents1[parents2.length - 1] instanceof VDBContainerDMC)
						{
							if (!( (VDBContainerDMC) parents1[parents2.length - 1] ).getGroupId()
									.equals(nodeDmc.getId()))
							{
								return false;
							}
						} else
						{
							return false;
						}
					}
					return true;
				default:
					return false;
			}
		}

		@Override
		public int hashCode()
		{
			// Combines the same fields that equals compares, so equal DMCs hash alike.
			return baseHashCode() ^ fThreadId.hashCode();
		}

	}

	/**
	 * Thread-level DMC for one node. Equality is the base session and parent check plus the id, so
	 * a changed name or status does not make a new context.
	 */
	@Immutable
	public static class VDBNodeDMC extends AbstractDMContext implements IThreadDMContext
	{

		private final String fId;
		private String fName;
		IProcessDMContext fProcessDmc;

		public VDBNodeDMC(String sessionId, IProcessDMContext prc, String id, String name)
		{
			super(sessionId, prc == null ? new IDMContext[0] : new IDMContext[]
					{ prc });
			fId = id;
			fName = name;
			fProcessDmc = prc;
		}

		public String getId()
		{
			return fId;
		}

		/**
		 * Returns the id of the process parent. In OpenCL mode that is the context id; in graph
		 * mode every process is "0".
		 */
		public String getGroupId()
		{
			return fProcessDmc.getId();
		}

		public String getName()
		{
			return fName;
		}
		
		@Override
		public String toString()
		{ 
			return baseToString() + ".OSthread[" + fId + "]" + fName; //$NON-NLS-3$
		}

		@Override
		public boolean equals(Object other)
		{
			return baseEquals(other)
					&& ( ( (VDBNodeDMC) other ).fId == null ? fId == null : ( (VDBNodeDMC) other ).fId.equals(fId) );
		}

		@Override
		public int hashCode()
		{ 
			return baseHashCode() ^ ( fId == null ? 0 : fId.hashCode() );
		}
	}

	/**
	 * Container DMC that also serves as the memory context for its group. Its own isOCL returns
	 * true, so partialEquals reduces to full equality.
	 */
	private class VDBContainerDMC extends MIContainerDMC implements IMemoryDMContext
	{

		public VDBContainerDMC(String sessionId, IProcessDMContext processDMC, String groupId)
		{
			super(sessionId, processDMC, groupId);
		}

		public boolean partialEquals(Object other)
		{

			if (this.isOCL())
			{
				return this.equals(other);
			}
			return true;
		}

		public boolean isOCL()
		{
			return true;
		}

	}

	/**
	 * getData
	 */
	public void getExecutionData(IThreadDMContext dmc, DataRequestMonitor<IThreadDMData> rm)
	{
		// Process DMCs are labelled "Context[id]" in OpenCL mode, and otherwise "Graph@0x"
		// followed by the root graph's address in hex, e.g. address 4096 gives "Graph@0x1000".
		// Node DMCs get the full node name.
		if (dmc instanceof IMIProcessDMContext)
		{
			String procId = ( (IMIProcessDMContext) dmc ).getProcId();
			if (isOCL())
			{
				String name = "Context[" + procId + "]";
				rm.setData(new MIThreadDMData(name, procId));
			} else
			{
				String name = "Graph";
				try {
					// With no graph cached, nothing is set and rm completes with null data. An
					// exception from getAddr falls back to the plain "Graph" label.
					if (graph != null) {
						name = "Graph@0x" +
								Long.toHexString(graph.getAddr());
						rm.setData(new MIThreadDMData(name, procId));
					}
				} catch(Exception e) {
					rm.setData(new MIThreadDMData(name, procId));
				}
			}
			rm.done();
		}
		else if ( dmc instanceof VDBNodeDMC)
		{
			String procId = ( (VDBNodeDMC) dmc ).getId();
			String name = getFullNodeName(getNode(procId));
			rm.setData(new MIThreadDMData(name, procId));
			rm.done();
		} else
		{
			// Other DMC types complete with no data.
			rm.done();
		}
	}

	/**
	 * Example: a graph-mode node "add" of type 2 with 3 children and status "run" shows as
	 * "add(2:3:run)". OpenCL mode shows "add(run)", and a missing node shows "-1".
	 */
	private String getFullNodeName(VMINodeDescriptor n)
	{
		String name = null;
		
		if (n == null){
			name = "-1";
		}
		else if (isOCL())
		{
			name = n.getName() + "(" + n.getStatus() +")";
		} else
		{
			name = n.getName() + "(" + n.getType() + ":" + n.getChildren() + ":" + n.getStatus() +")" ;
		}
		return name;
	}

	/**
	 * GraphChangedEvent - Resumed
	 */
	@DsfServiceEventHandler
	@Override
	public void eventDispatched(IResumedDMEvent e)
	{
		super.eventDispatched(e);
	}

	/**
	 * GraphChangedEvent - Suspended
	 */
	@DsfServiceEventHandler
	@Override
	public void eventDispatched(ISuspendedDMEvent e)
	{
		super.eventDispatched(e);
	}

	/**
	 * GraphChangedEvent - Started
	 */
	@DsfServiceEventHandler
	@Override
	public void eventDispatched(IStartedDMEvent e)
	{
		// getProcessesBeingDebugged requires this flag before it fetches anything.
		super.eventDispatched(e);
		started = true;
	}

	
	/**
	 * Refreshes the OpenCL context cache with no caller monitor. If no context in the answer has
	 * any nodes, the cache and started are both cleared, which hides the containers until the next
	 * start event. In graph mode nothing happens.
	 */
	private synchronized void syncContext(IExecutionDMContext dmc)
	{
		if (isOCL())
		{
			fCommandControl.queueCommand(
					( (VDBCommandFactory) fCommandFactory ).createVMIContextInfo(dmc),
					new DataRequestMonitor<VMIContextInfoInfo>(getExecutor(), null)
					{
						@Override
						protected void handleSuccess()
						{
							// Drop the cached contexts when none of them has nodes
							VMIContext[] tmpContext = getData().getContexts() ;
							boolean bEmpty=true;
							for (VMIContext c : tmpContext)
							{
								if (c.getNodes().length > 0)
								{
									bEmpty=false;
									break;
								}
							}
							if (bEmpty)
							{
								contexts = null;
								started = false;
							}
							else
								contexts = tmpContext;
						}

						@Override
						protected void handleFailure()
						{
							// A failed query also clears the cache and started.
							contexts = null;
							started = false;
						}
					});
		}
	}
	
	/**
	 * Same refresh, reporting to rmonitor. Failure is not overridden here, so it takes the default
	 * path to rmonitor and leaves the cache as it was.
	 */
	public synchronized void syncContext(IDMContext dmc, final RequestMonitor rmonitor)
	{
		if (isOCL())
		{
			fCommandControl.queueCommand(
					( (VDBCommandFactory) fCommandFactory ).createVMIContextInfo(dmc),
					new DataRequestMonitor<VMIContextInfoInfo>(getExecutor(), rmonitor)
					{
						@Override
						protected void handleSuccess()
						{
							// Drop the cached contexts when none of them has nodes
							VMIContext[] tmpContext = getData().getContexts() ;
							boolean bEmpty=true;
							for (VMIContext c : tmpContext)
							{
								if (c.getNodes().length > 0)
								{
									bEmpty=false;
									break;
								}
							}
							if (bEmpty)
							{
								contexts = null;
								started = false;
							}
							else
								contexts = tmpContext;
							
							// Runs the default success handling only after contexts has been
							// updated, so rmonitor's completion follows the refreshed cache.
							super.handleSuccess();
						}

					});
		}
	}	

	/**
	 * GraphChangedEvent - Exit
	 */
	@DsfServiceEventHandler
	@Override
	public synchronized void eventDispatched(IExitedDMEvent e)
	{
		// In OpenCL mode a "kernel" exit only refreshes the contexts and keeps started set. Any
		// other exit clears started, and in graph mode it also drops the cached tree so the next
		// query fetches it again.
		super.eventDispatched(e);

		if (isOCL())
		{
			if (e instanceof VDBRunControl.VDBExitedDMEvent
					&& ( (MIGraphExitEvent) ( (VDBRunControl.VDBExitedDMEvent) e ).getMIEvent() ).getType()
							.equals("kernel"))
			{
				syncContext(e.getDMContext());
				return;
			}
		} else
		{
			graph = null;
		}
		started = false;
	}

	/**
	 * Like buildGraph: a non-empty cache is reused, and failures are absorbed into a null cache
	 * while rm still completes successfully.
	 */
	private synchronized void buildContext(final RequestMonitor rm)
	{
		if (( contexts != null ) && ( contexts.length > 0 ))
		{
			rm.done();
			return;
		}
		doBuildContext(fCommandControl.getContext(), new DataRequestMonitor<VMIContextInfoInfo>(
				getExecutor(), null)
		{
			@Override
			protected void handleSuccess()
			{
				contexts = ( (getData() != null)?
						getData().getContexts() : null );
				rm.done();
			}

			@Override
			protected void handleFailure()
			{
				contexts = null;
				rm.done();
			}
		});
	}

	/**
	 * Passes the context info straight to rm; unlike doBuildGraph there is no recursion.
	 */
	public void doBuildContext(IDMContext dmc, final DataRequestMonitor<VMIContextInfoInfo> rm)
	{
		fCommandControl.queueCommand(
				( (VDBCommandFactory) fCommandFactory ).createVMIContextInfo(dmc), new DataRequestMonitor<VMIContextInfoInfo>(
						getExecutor(), rm)
				{
					@Override
					protected void handleSuccess()
					{
						VMIContextInfoInfo vmiContextInfo = getData();
						rm.setData(vmiContextInfo);
						rm.done();
					}

					@Override
					protected void handleFailure()
					{
						rm.setData(null);
						rm.done();
					}
				});
	}

	/**
	 * Lists graph data instead of OS processes. Before the start event it answers with an error
	 * status. Otherwise, once the graph is cached, a node DMC lists the nodes of that node's
	 * subgraph, a container lists the nodes of its group's graph, and a bare control context lists
	 * the single root container.
	 */
	public synchronized void getProcessesBeingDebugged(final IDMContext context,
			final DataRequestMonitor<IDMContext[]> rm)
	{
		if (isOCL())
		{
			getOCLProcessesBeingDebugged(context, rm);
			return;
		} 
		
		else if (!started)
		{
			rm.setStatus(new Status(IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", -1, "NA", null));
			rm.setData(null);
			rm.done();
			return;
		}

		final ICommandControlDMContext controlDmc = DMContexts.getAncestorOfType(context,
				ICommandControlDMContext.class);
		final IMIContainerDMContext containerDmc = DMContexts.getAncestorOfType(context,
				IMIContainerDMContext.class);
		// Only a VDBNodeDMC ancestor counts; other thread DMCs are ignored.
		IThreadDMContext thread = DMContexts.getAncestorOfType(context, VDBNodeDMC.class);
		final VDBNodeDMC nodeDmc = ( ( thread instanceof VDBNodeDMC ) ? (VDBNodeDMC) thread : null );

		buildGraph(new RequestMonitor(getExecutor(), rm)
		{
			@Override
			protected void handleSuccess()
			{
				
				if (nodeDmc != null)
				{
					ICommandControlDMContext commandContext = DMContexts.getAncestorOfType(nodeDmc, ICommandControlDMContext.class);

					// The node's id is used as the group id, because a node with children names
					// its subgraph's group.
					IMIContainerDMContext containerContext = createContainerContextFromGroupId(commandContext, nodeDmc.getId());
					
					rm.setData(makeExecutionDMCs(containerContext, getGraph(nodeDmc.getId())));		
				} else if (containerDmc != null)
				{
					rm.setData(makeExecutionDMCs(containerDmc, getGraph(containerDmc.getGroupId())));
				} else
				{
					rm.setData(makeContainerDMCs(controlDmc, getGraph("0")));
				}
				rm.done();
			}

			@Override
			protected void handleFailure()
			{
				rm.setData(null);
				rm.done();
			}
		});
	}

	/**
	 * Same shape over the context cache. A node lists all nodes of the context holding it, a
	 * container lists the nodes of the context with its group id, and the top level lists one
	 * container per context.
	 */
	private void getOCLProcessesBeingDebugged(final IDMContext context, final DataRequestMonitor<IDMContext[]> rm)
	{
		if (!started)
		{
			rm.setStatus(new Status(IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", -1, "NA", null));
			rm.setData(null);
			rm.done();
			return;
		}
		final ICommandControlDMContext controlDmc = DMContexts.getAncestorOfType(context,
				ICommandControlDMContext.class);
		final IMIContainerDMContext containerDmc = DMContexts.getAncestorOfType(context,
				IMIContainerDMContext.class);
		IThreadDMContext thread = DMContexts.getAncestorOfType(context, VDBNodeDMC.class);
		final VDBNodeDMC nodeDmc = ( ( thread instanceof VDBNodeDMC ) ? (VDBNodeDMC) thread : null );

		buildContext(new RequestMonitor(getExecutor(), rm)
		{
			@Override
			protected void handleSuccess()
			{
				if (nodeDmc != null)
				{
					ICommandControlDMContext commandContext = DMContexts.getAncestorOfType(nodeDmc, ICommandControlDMContext.class);

					// In OpenCL mode the node's process id is its context id, so the container
					// matches that context.
					IMIContainerDMContext containerContext = createContainerContextFromGroupId(commandContext, nodeDmc.getGroupId());
					rm.setData(makeOCLExecutionDMCs(containerContext, getOCLContextByNodeID(nodeDmc.getId())));

				} else if (containerDmc != null)
				{
					rm.setData(makeOCLExecutionDMCs(containerDmc, getOCLContextByContextID(containerDmc.getGroupId())));
				} else
				{
					rm.setData(makeOCLContainerDMCs(controlDmc));
				}
				rm.done();
			}

			@Override
			protected void handleFailure()
			{
				rm.setData(null);
				rm.done();
			}
		});
	}

	/**
	 * Exact, case-sensitive match. The loop does not stop, so if ids repeat the last match wins.
	 */
	public synchronized VMIContext getOCLContextByContextID(String id)
	{
		if (( contexts == null ) || ( contexts.length == 0 ))
		{
			return null;
		}

		VMIContext oclContext = null;
		for (VMIContext c : contexts)
		{
			if (c.getId().equals(id))
			{
				oclContext = c;
			}
		}
		return oclContext;
	}

	/**
	 * Case-insensitive. The scan continues after a hit, so the last matching node decides which
	 * context is returned.
	 */
	public synchronized VMIContext getOCLContextByNodeID(String id)
	{
		if (( contexts == null ) || ( contexts.length == 0 ))
		{
			return null;
		}
		VMIContext oclContext = null;
		for (VMIContext c : contexts)
		{
			for(VMINodeDescriptor n : c.getNodes()){
				if (n.getId().equalsIgnoreCase(id))
				{
					oclContext = n.getOCLContext();
				}
			}
		}
		return oclContext;
	}

	public void setFramework(String framework)
	{
		fFramework = framework;
	}

	/**
	 * An explicit framework wins: exactly "opencl" selects OpenCL mode, and any other set value
	 * selects graph mode. While the framework is "unknown" in any letter case, the project build
	 * configuration id decides, with any mention of "opencl" counting. A read error means graph
	 * mode.
	 */
	public boolean isOCL()
	{
		if (fFramework.toLowerCase().equals("unknown"))
		{
			try
			{
				String exeName = getSession().getLaunch().getLaunchConfiguration().getAttribute(
						"org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "exe.openvx");
				if (exeName.toLowerCase().contains("opencl"))
				{
					return true;
				}
				return false;
			}
			catch (CoreException e1)
			{
				e1.printStackTrace();
				return false;
			}
		} else if (fFramework.equals("opencl"))
		{
			return true;
		}

		return false;

	}

	/**
	 * The node is found by id alone across the whole cache; an unknown id changes nothing.
	 */
	public synchronized void updateNodeStatus(String contexId, String id, String status)
	{
		VMINodeDescriptor node = getNode(id);
		if (node != null)
		{
			node.setStatus(status);
		}
	}

	/**
	 * output must be an MIOutput. A "node-changed" notification updates the cached node status and
	 * dispatches an MINodeChangedEvent; a "framework-changed" notification dispatches an
	 * MIFrameWorkChangedEvent.
	 */
	@Override
	public synchronized void eventReceived(Object output){
		for (final MIOOBRecord oobr : ((MIOutput)output).getMIOOBRecords())
		{
			if (oobr instanceof MINotifyAsyncOutput)
			{

				MINotifyAsyncOutput nao = (MINotifyAsyncOutput) oobr;
				String aClass = nao.getAsyncClass();

				String token = nao.getToken();
				
				// Dispatch this notify async output
				if ("node-changed".equals(aClass))
				{
					String OCLContextId = null;
					String id = null;
					String graphId = null;
					String status = null;
					MIResult[] results = nao.getMIResults();
					for (int i = 0; i < results.length; i++) {
						String var = results[i].getVariable();
						MIValue val = results[i].getMIValue();
						if (var.equals("context-id")) {
							if (val instanceof MIConst) {
								OCLContextId = ((MIConst) val).getString();
							}
						} else if (var.equals("graphid")) {
							if (val instanceof MIConst) {
								graphId = ((MIConst) val).getString();
							}
						} else if (var.equals("node-id")) {
							if (val instanceof MIConst) {
								id = ((MIConst) val).getString();
							}
						} else if (var.equals("status")) {
							if (val instanceof MIConst) {
								status = ((MIConst) val).getString();
							}
						}
					}
					// A notification missing node-id or status is skipped; context-id and graphid
					// may be absent.
					if ((id == null) || (status==null)){
						continue;
					}
					try
					{
						// Normalizes the id to decimal before the lookups, e.g. "0x1A" becomes
						// "26". A non-numeric id throws, and the catch drops the notification.
						id = Integer.decode(id).toString();
						this.updateNodeStatus(OCLContextId, id, status);
						String fullNodeName = null;
						VMINodeDescriptor node = getNode(id);
						if (node != null)
						{
							fullNodeName = node.getName();
						}
						
						// The container comes from the node's group. It may be null in graph mode
						// when a graph is cached but none of it holds the node.
						IMIContainerDMContext containerContext =
									createContainerContextFromThreadId(
											getServicesTracker().getService(IGDBControl.class).getContext(), id);
									
						// fullNodeName is the bare node name, not the decorated form from
						// getFullNodeName, and stays null for an unknown node.
						Object event = new MINodeChangedEvent(containerContext, token, graphId, id,
											status, fullNodeName, isOCL());
								
						fCommandControl.getSession().dispatchEvent(event, fCommandControl.getProperties());
					}
					catch (Exception e)
					{

					}
				} else if ("framework-changed".equals(aClass))
				{
					String framework = null;
					MIResult[] results = nao.getMIResults();
					for (int i = 0; i < results.length; i++) {
						String var = results[i].getVariable();
						MIValue val = results[i].getMIValue();

						if (var.equals("framework")) {
							if (val instanceof MIConst) {
								framework = ((MIConst) val).getString();
							}
						}
					}

						try
						{

							ICommandControlDMContext context = 
		                    	getServicesTracker().getService(IGDBControl.class)
						    		.getContext();
									
							Object event = new MIFrameWorkChangedEvent(context,token, framework);
						
							fCommandControl.getSession().dispatchEvent(event,fCommandControl.getProperties());
						}
						catch (Exception e)
						{

						}
				}
			}
		}

		// The base class still receives every output, including those handled above.
		super.eventReceived(output);
	}
}
