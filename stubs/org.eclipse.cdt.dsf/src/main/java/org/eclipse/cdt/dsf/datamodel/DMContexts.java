/* Stand-in for Eclipse CDT DSF's context utilities, written from this project's callers. */
package org.eclipse.cdt.dsf.datamodel;

import java.util.ArrayDeque;
import java.util.Deque;

public class DMContexts {

	/** The context itself or its nearest ancestor (breadth first) of the given type, or null. */
	@SuppressWarnings("unchecked")
	public static <V extends IDMContext> V getAncestorOfType(IDMContext ctx, Class<V> ancestorType) {
		if (ctx == null) {
			return null;
		}
		Deque<IDMContext> queue = new ArrayDeque<IDMContext>();
		queue.add(ctx);
		while (!queue.isEmpty()) {
			IDMContext current = queue.poll();
			if (ancestorType.isAssignableFrom(current.getClass())) {
				return (V) current;
			}
			for (IDMContext parent : current.getParents()) {
				queue.add(parent);
			}
		}
		return null;
	}

	public static boolean isAncestorOf(IDMContext dmc, IDMContext potentialAncestor) {
		if (dmc == null || potentialAncestor == null) {
			return false;
		}
		if (dmc.equals(potentialAncestor)) {
			return true;
		}
		for (IDMContext parent : dmc.getParents()) {
			if (isAncestorOf(parent, potentialAncestor)) {
				return true;
			}
		}
		return false;
	}
}
