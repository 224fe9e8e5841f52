/*
 * Defines a project nature with the id below and static helpers that add it to or remove it from a
 * project's description. configure, deconfigure and setProject are empty, and getProject returns
 * null, so the nature holds no project state. Adding is a no-op when the id is already present and
 * otherwise puts the id first.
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

public class OCLProjectNature implements IProjectNature {

	public static final String OCL_NATURE_ID = "com.zalrato.vdt.core.oclnature"; //$NON-NLS-1$

	public OCLProjectNature() {
	}

	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}
	
	public static void addCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		addNature(project, OCL_NATURE_ID, monitor);
	}

	public static void removeCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		removeNature(project, OCL_NATURE_ID, monitor);
	}

	/**
	 * Exits early without rewriting the description when the id is found. CoreException is passed
	 * on to the caller, and the monitor, replaced when null, is always marked done in finally.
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
			// The new array is one longer and starts with the id; for example [x] becomes [id, x].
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
	 * Exceptions from getDescription or setDescription reach the caller. The description is saved
	 * even when the id was not present, and only the first occurrence is removed.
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
		// Always null, since setProject discards the project it is given.
		return null;
	}

	@Override
	public void setProject(IProject project) {
	}

}
