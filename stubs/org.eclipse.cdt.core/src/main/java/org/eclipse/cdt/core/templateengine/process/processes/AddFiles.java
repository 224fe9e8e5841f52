/* Stand-in for Eclipse CDT core (template engine), written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process.processes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.process.ProcessArgument;
import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.cdt.core.templateengine.process.ProcessRunner;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * The AddFiles process (projectName, files): copies each file's source, a path beside the
 * template.xml, to its target, a path in the project, making the folders it needs. In a
 * replaceable file each $(name) that the template's value store holds is replaced by its value.
 */
public class AddFiles extends ProcessRunner {
	@Override
	public void process(TemplateCore template, ProcessArgument[] args, String processId, IProgressMonitor monitor)
			throws ProcessFailureException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(args[0].getSimpleValue());
		IPath folder = new Path(template.getTemplateInfo().getTemplatePath()).removeLastSegments(1);
		for (ProcessArgument[] file : args[1].getComplexArrayValue()) {
			URL source = Platform.getBundle(template.getTemplateInfo().getPluginId())
					.getEntry(folder.append(file[0].getSimpleValue()).toString());
			IFile target = project.getFile(file[1].getSimpleValue());
			try (InputStream in = source.openStream()) {
				byte[] content = in.readAllBytes();
				if (Boolean.parseBoolean(file[2].getSimpleValue()))
					content = expand(new String(content, StandardCharsets.UTF_8), template.getValueStore())
							.getBytes(StandardCharsets.UTF_8);
				if (target.getParent() instanceof IFolder)
					ProcessHelper.mkdirs(project, (IFolder) target.getParent());
				if (target.exists())
					target.setContents(new ByteArrayInputStream(content), true, true, monitor);
				else
					target.create(new ByteArrayInputStream(content), true, monitor);
			} catch (IOException | CoreException e) {
				throw new ProcessFailureException(getProcessMessage(processId, IStatus.ERROR, e.getMessage()), e);
			}
		}
	}

	private static String expand(String text, Map<String, String> values) {
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		int start;
		while ((start = text.indexOf("$(", pos)) >= 0) { //$NON-NLS-1$
			int end = text.indexOf(')', start);
			String value = end < 0 ? null : values.get(text.substring(start + 2, end));
			if (value == null) {
				sb.append(text, pos, start + 2);
				pos = start + 2;
			} else {
				sb.append(text, pos, start).append(value);
				pos = end + 1;
			}
		}
		return sb.append(text.substring(pos)).toString();
	}
}
