/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.IBinary;
import org.eclipse.cdt.core.model.IBinaryContainer;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The binaries of a C project: its files that are ELF or PE executables, libraries or objects,
 * in the order the project's folders list them.
 */
public class BinaryContainer extends CElement implements IBinaryContainer {
	public BinaryContainer(CProject project) {
		super(project, project.getProject(), C_CCONTAINER);
	}

	public IBinary[] getBinaries() throws CModelException {
		List<IBinary> binaries = new ArrayList<IBinary>();
		try {
			collect((IContainer) getResource(), binaries);
		} catch (CoreException e) {
			throw new CModelException(new Status(IStatus.ERROR, CCorePlugin.PLUGIN_ID, e.getMessage(), e));
		}
		return binaries.toArray(new IBinary[binaries.size()]);
	}

	private void collect(IContainer container, List<IBinary> binaries) throws CoreException {
		for (IResource member : container.members()) {
			if (member instanceof IContainer) {
				collect((IContainer) member, binaries);
			} else if (member instanceof IFile && member.getLocation() != null) {
				Binary binary = Binary.read(this, (IFile) member);
				if (binary != null)
					binaries.add(binary);
			}
		}
	}
}
