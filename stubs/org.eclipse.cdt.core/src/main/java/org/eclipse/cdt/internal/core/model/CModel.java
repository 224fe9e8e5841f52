/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;

/**
 * The workspace as the root of the C model.
 */
public class CModel extends CElement implements ICModel {
	private final IWorkspaceRoot root;

	public CModel(IWorkspaceRoot root) {
		super(null, root, C_MODEL);
		this.root = root;
	}

	public ICProject[] getCProjects() {
		List<ICProject> projects = new ArrayList<ICProject>();
		for (IProject project : root.getProjects()) {
			ICProject cproject = CoreModel.getDefault().create(project);
			if (cproject != null)
				projects.add(cproject);
		}
		return projects.toArray(new ICProject[projects.size()]);
	}
}
