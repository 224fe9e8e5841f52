/* Stand-in for Eclipse CDT DSF's runnable base, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

public abstract class DsfRunnable implements Runnable {
}
