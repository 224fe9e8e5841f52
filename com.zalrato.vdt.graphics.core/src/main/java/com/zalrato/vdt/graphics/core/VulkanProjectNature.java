/*
 * Registers and unregisters a nature id in an Eclipse project's description. The static helpers
 * read the current nature ids, build a new array with the id added at the front or removed, and
 * write it back through setDescription with the given monitor. The Vulkan-specific pair only
 * passes this class's nature id to those helpers. The IProjectNature lifecycle methods do nothing
 * and keep no project reference.
 */
package com.zalrato.vdt.graphics.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class VulkanProjectNature	implements IProjectNature
{
	/**
	 * ID of this project nature
	 */
	public static final String VULKAN_NATURE_ID = "com.zalrato.vdt.graphics.core.vulkannature";

	/**
	 * Adds the Vulkan nature to the given project.
	 *
	 * @param project
	 *            to have the Vulkan nature added
	 */
	public static void addCNature(IProject project, IProgressMonitor monitor)
			throws CoreException
	{
		addNature(project, VULKAN_NATURE_ID, monitor);
	}

	/**
	 * Removes the Vulkan nature from the project
	 *
	 * @param project
	 *            to remove the Vulkan nature from
	 */
	public static void removeCNature(IProject project, IProgressMonitor monitor)
			throws CoreException
	{
		removeNature(project, VULKAN_NATURE_ID, monitor);
	}

	/**
	 * Adds the given nature to a project
	 *
	 * @param project
	 *            to add to
	 * @param natureId
	 *            the full id of the nature
	 * @param monitor
	 *            progress monitor or <code>null</code>
	 */
	public static void addNature(IProject project, String natureId,
			IProgressMonitor monitor) throws CoreException
	{
		// A null monitor is replaced here so that both setDescription and the done call in the
		// finally block always have a monitor to use.
		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}

		try
		{
			IProjectDescription description = project.getDescription();
			String[] natures = description.getNatureIds();
			// The early return when the id is already present means repeated calls never add a
			// duplicate, and the finally block still calls done on the monitor.
			for (String n : natures)
			{
				if (natureId.equals(n))
				{
					return;
				}
			}

			String[] newNatures = new String[natures.length + 1];
			// Copying into index 1 onward leaves slot 0 free, so the new id comes first; existing
			// ids {a, b} become {natureId, a, b}.
			System.arraycopy(natures, 0, newNatures, 1, natures.length);
			newNatures[0] = natureId;
			description.setNatureIds(newNatures);
			project.setDescription(description, monitor);
		}
		finally
		{
			monitor.done();
		}
	}

	/**
	 * Removes a specific natureId from a project's nature definition
	 *
	 * @param project
	 *            to cleanup from
	 * @param natureId
	 *            to remove
	 * @param monitor
	 *            progress monitor or <code>null</code>
	 */
	public static void removeNature(IProject project, String natureId,
			IProgressMonitor monitor) throws CoreException
	{
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		// Arrays.asList returns a fixed-size view, so it is copied into an ArrayList before
		// anything can be removed.
		List<String> natureList = new ArrayList<String>(
				Arrays.asList(natures));
		// This drops only the first matching entry, and leaves the list unchanged if the id is
		// absent; the description is written back in either case.
		natureList.remove(natureId);
		description.setNatureIds(natureList
				.toArray(new String[natureList.size()]));
		project.setDescription(description, monitor);
	}

	@Override
	public void configure() throws CoreException
	{
		// empty
	}

	@Override
	public void deconfigure() throws CoreException
	{
		// empty
	}

	@Override
	public IProject getProject()
	{
		return null;
	}

	@Override
	public void setProject(IProject project)
	{
		// empty
	}
}
