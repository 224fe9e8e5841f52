/*
 * Abstract base that pairs a progress monitor with a console for headless runs; subclasses supply
 * handleProcessOutput to take process output one string at a time.
 */
package com.zalrato.vdt.core;

import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class HeadlessProcessHandler
{
    final protected IProgressMonitor monitor;
    final protected IConsole console;
    public HeadlessProcessHandler(final IProgressMonitor monitor, final IConsole console)
    {
        this.console = console;
        this.monitor = monitor;
    }
    
    public IConsole getConsole()
    {
        return this.console;
    }
    
    public IProgressMonitor getMonitor()
    {
        return this.monitor;
    }
    
    public abstract void handleProcessOutput(String str);
}
