/*
 * Copies the entries of an archive (through its import structure provider) into a folder of the
 * file system, asking the overwrite query before replacing an existing file. Problems are
 * collected into the status instead of stopping the copy.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.ui.VDTUIPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.internal.wizards.datatransfer.TarLeveledStructureProvider;
import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;

/**
 * Each call to run creates a new status, but skipExisting and overwriteResources keep whatever the
 * user's answers set them to, so they also apply to later runs of the same object.
 */
@SuppressWarnings("restriction")
public class ImportSDKOperation {

	private IPath destinationPath;
	/**
	 * Entry whose path prefix is removed when createContainerStructure is false; when null, full
	 * archive paths are always kept.
	 */
	private Object source;
	private IImportStructureProvider provider;
	private IOverwriteQuery overwriteCallback;
	private List<?> selectedFiles;
	private Shell context;
	private boolean createContainerStructure = true;
	private boolean overwriteResources = false;
	private boolean skipExisting = false;
	/**
	 * Null until run is called, so getStatus returns null before the first run.
	 */
	private MultiStatus status;

	public ImportSDKOperation(IPath destinationPath, Object source, IImportStructureProvider provider,
			IOverwriteQuery overwriteImplementor, List<?> filesToImport) {
		this.destinationPath = destinationPath;
		this.source = source;
		this.provider = provider;
		this.overwriteCallback = overwriteImplementor;
		this.selectedFiles = filesToImport;
	}

	public void setContext(Shell shell) {
		context = shell;
	}

	public Shell getContext() {
		return context;
	}

	/**
	 * When true, the entries keep their whole path inside the archive; when false, their path
	 * below the source entry.
	 */
	public void setCreateContainerStructure(boolean value) {
		createContainerStructure = value;
	}

	/**
	 * When true, existing files are replaced without asking.
	 */
	public void setOverwriteResources(boolean value) {
		overwriteResources = value;
	}

	public IStatus getStatus() {
		return status;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		// Starts as OK with an empty message; each problem is added as an ERROR child, which
		// raises the MultiStatus severity to ERROR.
		status = new MultiStatus(VDTUIPlugin.PLUGIN_ID, IStatus.OK, "", null); //$NON-NLS-1$
		// One unit of work per top-level entry; the children of a folder add no work.
		monitor.beginTask("", selectedFiles.size()); //$NON-NLS-1$
		try {
			for (Object entry : selectedFiles) {
				if (monitor.isCanceled())
					throw new InterruptedException();
				// importEntry returns false only on a CANCEL answer; like a cancelled monitor it
				// ends the run with InterruptedException, and files already copied stay on disk.
				if (!importEntry(entry, monitor))
					throw new InterruptedException();
				monitor.worked(1);
			}
		} finally {
			monitor.done();
		}
	}

	private IPath getDestination(Object entry) {
		// Example: source "sdk", entry "sdk/bin/tool" and createContainerStructure false give
		// "bin/tool", which is appended to destinationPath.
		IPath full = new Path(provider.getFullPath(entry));
		if (!createContainerStructure && source != null) {
			IPath root = new Path(provider.getFullPath(source));
			if (root.isPrefixOf(full))
				full = full.removeFirstSegments(root.segmentCount());
		}
		IPath destination = destinationPath.append(full.makeRelative());
		// Only destinations inside destinationPath are accepted; anything else yields null, which
		// importEntry records as an error and skips.
		return destinationPath.isPrefixOf(destination) ? destination : null;
	}

	/**
	 * Copies the entry and, for a folder, everything below it; false when the user cancelled.
	 */
	private boolean importEntry(Object entry, IProgressMonitor monitor) throws InterruptedException {
		// Checked for every entry, nested children included, so a deep folder stops soon after
		// cancellation.
		if (monitor.isCanceled())
			throw new InterruptedException();
		IPath destination = getDestination(entry);
		if (destination == null) {
			addError("Entry lies outside the destination folder: " + provider.getFullPath(entry), null); //$NON-NLS-1$
			// Returning true lets the remaining entries still be copied after this error.
			return true;
		}
		File target = destination.toFile();
		if (provider.isFolder(entry)) {
			// An existing directory is reused; mkdirs also creates missing parent folders.
			if (!target.isDirectory() && !target.mkdirs()) {
				addError("Cannot create folder " + target, null); //$NON-NLS-1$
				return true;
			}
			List<?> children = provider.getChildren(entry);
			if (children != null) {
				for (Object child : children) {
					// A false result (CANCEL) from any child is passed straight up, so its
					// remaining siblings are not copied.
					if (!importEntry(child, monitor))
						return false;
				}
			}
			return true;
		}
		if (target.exists() && skipExisting)
			return true;
		// CANCEL stops everything, NO skips this file, NO_ALL skips it and every later existing
		// file, and ALL overwrites it and every later one; any other answer overwrites just this
		// file.
		if (target.exists() && !overwriteResources) {
			String answer = overwriteCallback.queryOverwrite(target.getPath());
			if (IOverwriteQuery.CANCEL.equals(answer))
				return false;
			if (IOverwriteQuery.NO.equals(answer))
				return true;
			if (IOverwriteQuery.NO_ALL.equals(answer)) {
				skipExisting = true;
				return true;
			}
			if (IOverwriteQuery.ALL.equals(answer))
				overwriteResources = true;
		}
		File parent = target.getParentFile();
		// Creates the parent when the archive lists a file before its folder; if this fails, the
		// copy below throws and the IOException is recorded.
		if (parent != null && !parent.isDirectory())
			parent.mkdirs();
		try (InputStream in = provider.getContents(entry)) {
			if (in == null) {
				addError("Cannot read " + provider.getFullPath(entry), null); //$NON-NLS-1$
				return true;
			}
			// REPLACE_EXISTING because the decision to overwrite has already been made above.
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			addError("Cannot write " + target + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		// Only tar entries give attributes here; setExecutable(true, false) grants execution to
		// all users, not just the owner.
		if (provider instanceof TarLeveledStructureProvider) {
			ResourceAttributes attributes = ((TarLeveledStructureProvider) provider).getResourceAttributes(entry);
			if (attributes != null && attributes.isExecutable())
				target.setExecutable(true, false);
		}
		return true;
	}

	private void addError(String message, Throwable e) {
		status.add(new Status(IStatus.ERROR, VDTUIPlugin.PLUGIN_ID, message, e));
	}
}
