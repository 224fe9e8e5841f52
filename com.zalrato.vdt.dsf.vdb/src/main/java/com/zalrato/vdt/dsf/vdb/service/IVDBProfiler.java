/*
 * Declares the DSF service that profiler views use. Callbacks register for target suspend and end
 * notices. Node and CL kernel data is refreshed through request monitors and read through plain
 * getters, and the service also hands out its ProfilerManager and target info.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.vdb.internal.VDBTargetInfo;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerManager;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.service.IDsfService;

public interface IVDBProfiler extends IDsfService {
  /**
   * Register a callback to be notified when something
   * on the target changes.
   *
   * @param callback The callback.
   */
  public void registerCallback(IVDBProfileCallback callback);

  /**
   * Removes a callback that was previously registered
   * with {@link #registerCallback(IVDBProfileCallback)}.
   *
   * @param callback The callback.
   */
  public void unregisterCallback(IVDBProfileCallback callback);
  
  public VMIProfileNodeDescriptor[] getNodesInfo();
  
  public VMIProfileStatsDescriptor getStatsInfo();
  
  public void setNodeCount(int value);
  
  public int getNodeCount();
  
  /**
   * Results come back through the DataRequestMonitor rather than a return value, so callers act on
   * them only once the monitor completes.
   */
  public void updateNodesInfo(DataRequestMonitor<VMIProfileNodeDescriptor[]> dm);
  
  /**
   * This is the CL kernel counterpart of updateNodesInfo and also reports through its monitor;
   * getCLKernelsInfo and getCLKernelStats return without one.
   */
  public void updateCLKernelsInfo(DataRequestMonitor<VMIProfileInfoDescriptor[]> dm);

  public ProfilerManager getProfilerManager ();
  
  public VDBTargetInfo getTargetInfo();
  
  public VMIProfileCLKernelData[] getCLKernelsInfo();
  
  public VMIProfileCLKernelStats getCLKernelStats();
}
