package com.zalrato.vdt.dsf.vdb.service;

/**
 * Allows the profiler service to notify the user interface
 * about changes in the target state.
 *
 */
public interface IVDBProfileCallback {
  /**
   * Must be called when the process has been suspended
   * and is ready for new commands.
   */
  public void handleTargetSuspended();

  /**
   * Must be called when the process has ended.
   */
  public void handleTargetEnded();
}
