/*
 * Provides a single-frame stack service for the debugger on top of MIStack. The event handlers
 * keep the state that the queries read. Stopped events that are not kernel start events go to the
 * inherited handling. Kernel start events with a frame address are kept in
 * fCachedKernelStartEvent, and those without one add their thread id to fUserNodes. A graph exit
 * event clears the cached state. getFrames and getFrameData answer only for the top frame unless
 * fTraceVisualization is set: they build the frame from the cached stopped event for the matching
 * execution context, and from the kernel start event for other contexts. Stack depth is always
 * one, and locals are the frame arguments.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.mi.service.command.events.MIKernelStartEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.dsf.concurrent.CountingRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.MIStack;
import org.eclipse.cdt.dsf.mi.service.command.events.IMIDMEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.utils.Addr32;
import org.eclipse.cdt.utils.Addr64;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class VDBStack extends MIStack
{
    
    /**
     * The last kernel start event that carried a frame address. Each later such event replaces it,
     * and getFrameData reads it for contexts other than the one in the cached stopped event.
     */
    protected MIKernelStartEvent fCachedKernelStartEvent;
    /**
     * Thread ids from kernel start events without a frame address, kept in arrival order.
     * Duplicates are kept, and the list is replaced by an empty one on graph exit.
     */
    protected ArrayList<Integer> fUserNodes= new ArrayList<Integer>();

    public VDBStack(DsfSession session) {
        super(session);
    }    
    /**
     * Overrides the generic MI event handler so that only stopped events reach the MIStack
     * handling. The extra check keeps MIKernelStartEvent away from it even when that event is also
     * a stopped event, leaving it to the overload below. Every other event type is ignored here.
     */
    @Override
    @DsfServiceEventHandler
    public void eventDispatched(IMIDMEvent e) {
        // kernel start events are handled separately and are not cached as the stopped event
        if(e.getMIEvent() instanceof MIStoppedEvent && !(e.getMIEvent() instanceof MIKernelStartEvent))
            super.eventDispatched(e);
    }   	   
    
    /**
     * Sorts kernel start events by whether their frame has an address. Without one, the thread id
     * of the event's execution context is recorded in fUserNodes; with one, the event becomes the
     * cached kernel start event used by getFrameData.
     */
    @DsfServiceEventHandler
    public void eventDispatched(MIKernelStartEvent e) {
        // events without a frame address are recorded as user nodes
        if (e.getFrame() == null || e.getFrame().getAddress() == null)
        {
            IMIExecutionDMContext execDmc
            =DMContexts.getAncestorOfType(e.getDMContext(), IMIExecutionDMContext.class);
            // Assumes the event's context has an IMIExecutionDMContext ancestor, since the
            // result is used directly.
            int nodeId = execDmc.getThreadId(); 
            if (e.getFrame() == null || e.getFrame().getAddress() == null)
                fUserNodes.add(nodeId);
        }
        else
            fCachedKernelStartEvent = e;
            
    }    	
    
    @DsfServiceEventHandler
    public void eventDispatched(MIGraphExitEvent e) {
        // With no cached stopped event, getFrames and getFrameData answer No frame until the next
        // stopped event is handled.
        fCachedStoppedEvent = null;
        fCachedKernelStartEvent = null;
        fUserNodes = new ArrayList<Integer>();
        
        // flush the whole cache once the program has exited
        flushCache(null);
    } 
    /**
     * Decides whether two execution contexts refer to the same target. For two MI execution
     * contexts, both the session id and the thread id must match. For any other pair, only the
     * session ids are compared and a note is printed to standard error.
     */
    private boolean execDmcEqual(IRunControl.IExecutionDMContext dmc, IRunControl.IExecutionDMContext dmc2) {
        boolean bEqual=true;

        
        if ((dmc instanceof IMIExecutionDMContext) && (dmc2 instanceof IMIExecutionDMContext)) {
            if (!dmc.getSessionId().equals(dmc2.getSessionId()) || (((IMIExecutionDMContext)dmc).getThreadId() != ((IMIExecutionDMContext)dmc2).getThreadId())) {
                bEqual=false;
            }
        }
        else {
            System.err.printf("non IMIExecutionDMContext\n");
            if (dmc.getSessionId().equals(dmc2.getSessionId()))
            	bEqual=true;
            else
            	bEqual=false;
        }

        return bEqual;
    }
    
    @Override
    public void getFrames(IDMContext context, int startIndex, int endIndex,
            DataRequestMonitor<IFrameDMContext[]> rm) {
        // Rejects a negative start or an end below the start, with code 10002. An end of zero or
        // less means no upper bound, so (0, -1) passes while (2, 1) fails.
        if (startIndex < 0 || (endIndex > 0 && endIndex < startIndex)) {
            rm.setStatus(new Status(
                IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10002, 
                "Invalid node range [" + startIndex + ',' + endIndex + ']', null)); //$NON-NLS-1$
            rm.done();
            return;
        }
        IMIExecutionDMContext execDmc = 
            DMContexts.getAncestorOfType(context, IMIExecutionDMContext.class);
        

        if (execDmc == null) {
            rm.setStatus(new Status(
                IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10002, 
                "Invalid context " + context, null)); //$NON-NLS-1$
            rm.done();
            return;
        }
        // Frames are served only for a suspended context, except under trace visualization, where
        // the run state is not checked.
        if (!fTraceVisualization && !fRunControl.isSuspended(execDmc)) {
            rm.setStatus(new Status(
                IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10001, 
                "Context is running: " + context, null)); //$NON-NLS-1$
            rm.done();
            return;
        }

        // Only the top frame is available unless trace visualization is active.
        if (fTraceVisualization || (startIndex == 0 && endIndex <= 0)) {
            // At most one frame context is returned. For the context of the cached stopped event
            // it carries that frame's level; for another thread of the same session it carries
            // level 0. A request such as (3, 0) without trace visualization passes validation but
            // skips this branch and gets No frame.
            if (fCachedStoppedEvent != null && fCachedStoppedEvent.getFrame() != null) {

                if( execDmcEqual(execDmc, fCachedStoppedEvent.getDMContext()) )
                {
                	// only one frame expected, return the first one
                    rm.setData(new IFrameDMContext[] {
                        createFrameDMContext(execDmc, fCachedStoppedEvent.getFrame().getLevel())} );
                }
                else if(execDmc.getSessionId().equals(fCachedStoppedEvent.getDMContext().getSessionId()))
                {
                	                        
                    // Other threads in the same session get a level 0 frame, and getFrameData
                    // builds that frame's data from the cached kernel start event.
                    rm.setData(new IFrameDMContext[] {
                        createFrameDMContext(execDmc, 0)} );
                }
            } else {
                rm.setStatus(new Status(
                        IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10001, "No frame", null)); //$NON-NLS-1$
            }
        } else {
            rm.setStatus(new Status(
                    IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10001, "No frame", null)); //$NON-NLS-1$
        }
        rm.done();
    }

    @Override
    public IFrameDMContext createFrameDMContext(IRunControl.IExecutionDMContext execCtx, int level) 
    {
        // Frame contexts always carry this service's session id, whatever session the execution
        // context belongs to.
        return new MIFrameDMC(getSession().getId(), execCtx, level);
    }

    @Override
    public void getFrameData(IFrameDMContext frameDmc, DataRequestMonitor<IFrameDMData> rm) {
        
        // Frame data shared by both frame sources. Only the address comes from the MI frame;
        // column 0, line -1 and an empty file, function and module are fixed, so no source
        // location is ever reported.
        abstract class FrameData implements IFrameDMData {
            
            public IAddress getAddress() {
                if (getMIFrame() == null) {
                        return null;
                }
                String addr = getMIFrame().getAddress();
                // Picks the address width from the digit count after any 0x prefix, but builds the
                // address from the unstripped string. For example, 0x1234 has 4 digits and gives
                // an Addr32, while 0x100000000 has 9 and gives an Addr64.
                addr = (addr.startsWith("0x")) ? addr.substring(2) : addr;
                // up to 8 hex digits fit into a 32 bit address
                return (addr.length() <= 8) ?
                            new Addr32(getMIFrame().getAddress()) :
                                    new Addr64(getMIFrame().getAddress());
            }

            public int getColumn() {
                return 0;
            }

            public String getFile() {
                return ""; //$NON-NLS-1$
            }

            public int getLine() {
                return -1;
            }

            public String getFunction() { 
                return ""; //$NON-NLS-1$
            }

            public String getModule() { 
                return ""; //$NON-NLS-1$
            }
            @Override
            public String toString() {
                return getMIFrame() == null ? null : getMIFrame().toString();
            }

            protected abstract MIFrame getMIFrame();
        }

        class FrameDataFromStoppedEvent extends FrameData {
            private final MIStoppedEvent fEvent;

            FrameDataFromStoppedEvent(MIStoppedEvent event) {
                fEvent = event;
            }

            @Override
            protected MIFrame getMIFrame() {
                return fEvent.getFrame();
            }					
        }

        // Frame data for contexts other than the cached stopped event's. Its address combines the
        // kernel start event's frame address with the node id of the requesting thread.
        class FrameDataFromKernelStartEvent extends FrameData {
            private final MIKernelStartEvent fEvent;
            final int nodeId;
            FrameDataFromKernelStartEvent(MIKernelStartEvent event, int nodeid) {
                fEvent = event;
                nodeId = nodeid;
            }					

            @Override
            protected MIFrame getMIFrame() {
                return fEvent == null ? null : fEvent.getFrame();
            }

            @Override
            public IAddress getAddress() {
                if (getMIFrame() == null) {
                        return null;
                }
                
                String addr = getMIFrame().getAddress();
                
                // hexadecimal when prefixed with 0x, decimal otherwise
                int radix=10;
                if( addr.startsWith("0x") )
                {
                    radix=16;
                    addr = addr.substring(2);
                }
                
                // A string that is not a number in the chosen radix throws NumberFormatException
                // out of getAddress.
                long addr32 = Long.parseLong( addr, radix);
                // node id in the upper bits, the low 20 bits of the address below
                addr32 = (addr32 & (0xFFFFF)) | ((long) nodeId << 20);

                // Example: address 0x12345678 with node id 3 keeps 0x45678 and adds 0x300000,
                // giving 0x345678. A decimal address such as 100 with node id 0 stays 100.
                return new Addr32(addr32);
            }
        }

        
        // Only MIFrameDMC contexts, as made by createFrameDMContext, carry the level this method
        // checks.
        if (!(frameDmc instanceof MIFrameDMC)) {
            rm.setStatus(new Status(
                IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10002, 
                "Invalid context type " + frameDmc, null)); //$NON-NLS-1$
            rm.done();
            return;
        }
        MIFrameDMC miFrameDmc = (MIFrameDMC) frameDmc;
        IMIExecutionDMContext execDmc = 
            DMContexts.getAncestorOfType(frameDmc, IMIExecutionDMContext.class);
        if (execDmc == null) {
            rm.setStatus(new Status(
                    IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10002, 
                    "No execution context found in " + frameDmc, null)); //$NON-NLS-1$
                rm.done();
                return;
        }
        
        // Only the top frame is available unless trace visualization is active.
        if (fTraceVisualization || miFrameDmc.getLevel() == 0) {
            // The context matching the cached stopped event gets that event's frame. Any other
            // context also needs a cached stopped event to get this far.
            if (fCachedStoppedEvent != null && fCachedStoppedEvent.getFrame() != null) {
                if( execDmcEqual(execDmc, fCachedStoppedEvent.getDMContext()) )
                {
                    rm.setData(new FrameDataFromStoppedEvent(fCachedStoppedEvent));
                }			
                else
                {
                	// other contexts take their frame from the kernel start event,
                	// with the thread id used as node id
                	if (fCachedKernelStartEvent != null) {
                        // The node id placed in the upper address bits is the requesting context's
                        // thread id. When no kernel start event is cached, rm completes with
                        // neither data nor an error status.
                        int nodeId = execDmc.getThreadId();
                    
                        rm.setData(new FrameDataFromKernelStartEvent(fCachedKernelStartEvent, nodeId));
                    }
                }
            } else {
                rm.setStatus(new Status(
                        IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10001, "No frame", null)); //$NON-NLS-1$
            }
        } else {
            rm.setStatus(new Status(
                    IStatus.ERROR, "com.zalrato.vdt.dsf.vdb", 10001, "No frame", null)); //$NON-NLS-1$
        }
        rm.done();
    }
    /**
     * Records a depth of one for the context's thread in fStackDepthCache and returns 1, ignoring
     * maxDepth. A context without an MI execution ancestor completes rm with no data.
     */
    @Override
    public void getStackDepth(IDMContext dmc, final int maxDepth, final DataRequestMonitor<Integer> rm) {
        IMIExecutionDMContext execDmc = 
            DMContexts.getAncestorOfType(dmc, IMIExecutionDMContext.class);
        if (execDmc != null) {
            // the stack always has a depth of one
            fStackDepthCache.put(
                    execDmc.getThreadId(), new StackDepthInfo(this, 1, 1));

            rm.setData(1);
        }
        rm.done();
    }        
    /**
     * Reports the frame arguments as the locals. The success handler of the getArguments call
     * copies the arguments into localsList and then signals countingRm, whose own success handler
     * publishes the list to rm.
     */
    @Override
    public void getLocals(IFrameDMContext frameCtx, final DataRequestMonitor<IVariableDMContext[]> rm) {
        final List<IVariableDMContext> localsList = new ArrayList<IVariableDMContext>();
        
        final CountingRequestMonitor countingRm = 
            new CountingRequestMonitor(getExecutor(), rm) {
                @Override
                protected void handleSuccess() {
                    rm.setData(localsList.toArray(new IVariableDMContext[localsList.size()]));
                    rm.done();
                }
        };
        // The done count of one matches the single getArguments call; each further child request
        // would need its own countingRm.done() call.
        countingRm.setDoneCount(1);

        // Only the frame arguments are reported as locals.
        getArguments(
            frameCtx, 
            new DataRequestMonitor<IVariableDMContext[]>(getExecutor(), countingRm) {
                @Override
                protected void handleSuccess() {
                    localsList.addAll(Arrays.asList(getData()));
                    countingRm.done();
                }
        });
    }

}
