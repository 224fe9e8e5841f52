/* Stand-in for Eclipse CDT DSF's data model context base, written from this project's callers. */
package org.eclipse.cdt.dsf.datamodel;

import java.util.Arrays;

import org.eclipse.core.runtime.PlatformObject;

/** A context made of a session id and its parent contexts; equal when both are equal. */
public abstract class AbstractDMContext extends PlatformObject implements IDMContext {
	private final String fSessionId;
	private final IDMContext[] fParents;

	public AbstractDMContext(String sessionId, IDMContext[] parents) {
		fSessionId = sessionId;
		fParents = parents;
		for (IDMContext parent : parents) {
			if (parent == null) {
				throw new NullPointerException();
			}
		}
	}

	protected boolean baseEquals(Object other) {
		if (other == null) {
			return false;
		}
		if (!getClass().equals(other.getClass())) {
			return false;
		}
		AbstractDMContext otherCtx = (AbstractDMContext) other;
		return fSessionId.equals(otherCtx.fSessionId) && Arrays.equals(fParents, otherCtx.fParents);
	}

	protected int baseHashCode() {
		int parentsHash = 0;
		for (Object parent : getParents()) {
			parentsHash += parent.hashCode();
		}
		return fSessionId.hashCode() + parentsHash;
	}

	protected String baseToString() {
		StringBuilder retVal = new StringBuilder();
		for (IDMContext parent : fParents) {
			retVal.append(parent);
		}
		return retVal.toString();
	}

	public String getSessionId() {
		return fSessionId;
	}

	public IDMContext[] getParents() {
		return fParents;
	}
}
