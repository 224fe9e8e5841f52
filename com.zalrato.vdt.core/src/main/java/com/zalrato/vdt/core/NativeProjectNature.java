/*
 * Declares a project nature with the id below, together with static helpers that add it to or
 * remove it from a project's description. configure, deconfigure and setProject do nothing, and
 * getProject returns null, so an instance keeps no project state. addNature puts the id first in
 * the list and leaves the project untouched if the id is already present.
 */
package com.zalrato.vdt.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class NativeProjectNature implements IProjectNature {

	/**
	 * ID of this project nature
	 */
	public static final String NATIVE_NATURE_ID = "com.zalrato.vdt.core.nativenature"; //$NON-NLS-1$

	public NativeProjectNature() {
	}

	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}
	
	public static void addCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		addNature(project, NATIVE_NATURE_ID, monitor);
	}

	public static void removeCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		removeNature(project, NATIVE_NATURE_ID, monitor);
	}

	/**
	 * A null monitor is replaced so that done() can be called in finally. A CoreException from
	 * reading or writing the description is passed on to the caller.
	 */
	public static void addNature(IProject project, String natureId, IProgressMonitor monitor) throws CoreException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		try {
			IProjectDescription description = project.getDescription();
			String[] prevNatures = description.getNatureIds();
			String[] newNatures = prevNatures;
			for (String existingNature : newNatures) {
				if (natureId.equals(existingNature)) {
					return; 
				}
			}
			// The id is placed at index 0 and the existing ids are shifted one place right; for
			// example [a, b] becomes [id, a, b].
			newNatures = new String[prevNatures.length + 1];
			System.arraycopy(prevNatures, 0, newNatures, 1, prevNatures.length);
			newNatures[0] = natureId;
			description.setNatureIds(newNatures);
			project.setDescription(description, monitor);
		} finally {
			monitor.done();
		}
	}  

	/**
	 * As in addNature, CoreExceptions propagate to the caller. The description is written back
	 * even when the id was absent. Only the first matching entry is removed.
	 */
	public static void removeNature(IProject project, String natureId, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] prevNatures = description.getNatureIds();
		List<String> newNatures = new ArrayList<String>(Arrays.asList(prevNatures));
		newNatures.remove(natureId);
		description.setNatureIds(newNatures.toArray(new String[newNatures.size()]));
		project.setDescription(description, monitor);
	}

	@Override
	public IProject getProject() {
		// Returns null because setProject does not store its argument.
		return null;
	}

	@Override
	public void setProject(IProject project) {
	}
}
