/*
 * Equinox application entry point that reads the command-line arguments and hands them to
 * HeadlessGraphBinaryProcess, which validates them and launches the program.
 */
package com.zalrato.vdt.core;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class HeadlessApplication implements IApplication{
	  private HeadlessGraphBinaryProcess fArgsManager;
	  
	  public HeadlessApplication()
	  {
	  
	  }

      @Override
      public Object start(IApplicationContext context) throws Exception {
    	  String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
    	  // With no arguments it prints a message and returns null without running anything.
    	  if ((args == null) || (args.length <= 0))
          {
            System.out.println("No application arguments!");
            return null;
           }
    	  // The status from the overload is passed on to the caller.
    	  return start(context,args);
      }
      
      public Object start(IApplicationContext context,String[] args) throws Exception {
    	  fArgsManager = new HeadlessGraphBinaryProcess(args);
    	  return fArgsManager.start0( new NullProgressMonitor() );
      }
      
      @Override
      public void stop() {
    	  
      }
}
