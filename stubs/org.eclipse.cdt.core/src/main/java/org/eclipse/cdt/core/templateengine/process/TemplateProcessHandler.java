/* Stand-in for Eclipse CDT core (template engine), written from this project's callers. */
package org.eclipse.cdt.core.templateengine.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs the &lt;process type="..."&gt; elements of a template.xml in order. The type is the id of
 * a process type registered under org.eclipse.cdt.core.templateProcessTypes (the contributing
 * plug-in's id, a dot and the processType's name). Arguments are the process element's
 * &lt;simple&gt;, &lt;simple-array&gt;, &lt;complex&gt; and &lt;complex-array&gt; children;
 * each $(name) in a value is replaced by the template's value store, else by the default of the
 * template's &lt;property id="name"&gt;, else by an empty string.
 */
public class TemplateProcessHandler {
	private static final String PROCESS_TYPES_EXTENSION_ID = "org.eclipse.cdt.core.templateProcessTypes"; //$NON-NLS-1$

	private final TemplateCore template;
	private final Map<String, String> values = new HashMap<String, String>();

	public TemplateProcessHandler(TemplateCore template) {
		this.template = template;
	}

	/** Runs every process; the first that fails ends the run, and its status is the last one. */
	public IStatus[] processAll(IProgressMonitor monitor) {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		List<IStatus> statuses = new ArrayList<IStatus>();
		Element root = template.getTemplateElement();
		if (root == null) {
			statuses.add(new Status(IStatus.ERROR, "org.eclipse.cdt.core", "Cannot read template " + template.getTemplateId())); //$NON-NLS-1$ //$NON-NLS-2$
			return statuses.toArray(new IStatus[1]);
		}
		for (Element group : children(root, "property-group")) { //$NON-NLS-1$
			for (Element property : children(group, "property")) //$NON-NLS-1$
				values.put(property.getAttribute("id"), property.getAttribute("default")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		values.putAll(template.getValueStore());
		for (Element process : children(root, "process")) { //$NON-NLS-1$
			String processId = process.getAttribute("type"); //$NON-NLS-1$
			try {
				ProcessRunner runner = getProcessRunner(processId);
				if (runner == null)
					throw new ProcessFailureException("No process type " + processId); //$NON-NLS-1$
				runner.process(template, arguments(process), processId, monitor);
				statuses.add(new Status(IStatus.OK, "org.eclipse.cdt.core", processId)); //$NON-NLS-1$
			} catch (CoreException e) {
				statuses.add(e.getStatus());
				break;
			}
		}
		return statuses.toArray(new IStatus[statuses.size()]);
	}

	private static ProcessRunner getProcessRunner(String processId) throws CoreException {
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(PROCESS_TYPES_EXTENSION_ID)) {
			if (processId.equals(element.getContributor().getName() + "." + element.getAttribute("name"))) //$NON-NLS-1$ //$NON-NLS-2$
				return (ProcessRunner) element.createExecutableExtension("processRunner"); //$NON-NLS-1$
		}
		return null;
	}

	private ProcessArgument[] arguments(Element element) {
		List<ProcessArgument> args = new ArrayList<ProcessArgument>();
		for (Element arg : children(element, null))
			args.add(argument(arg));
		return args.toArray(new ProcessArgument[args.size()]);
	}

	private ProcessArgument argument(Element arg) {
		List<Element> elements = children(arg, "element"); //$NON-NLS-1$
		switch (arg.getTagName()) {
		case "simple-array": //$NON-NLS-1$
			String[] array = new String[elements.size()];
			for (int i = 0; i < array.length; i++)
				array[i] = resolve(elements.get(i).getAttribute("value")); //$NON-NLS-1$
			return new ProcessArgument(array);
		case "complex": //$NON-NLS-1$
			return new ProcessArgument(arguments(arg));
		case "complex-array": //$NON-NLS-1$
			ProcessArgument[][] complexArray = new ProcessArgument[elements.size()][];
			for (int i = 0; i < complexArray.length; i++)
				complexArray[i] = arguments(elements.get(i));
			return new ProcessArgument(complexArray);
		default:
			return new ProcessArgument(resolve(arg.getAttribute("value"))); //$NON-NLS-1$
		}
	}

	private String resolve(String text) {
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		int start;
		while ((start = text.indexOf("$(", pos)) >= 0) { //$NON-NLS-1$
			int end = text.indexOf(')', start);
			if (end < 0)
				break;
			String value = values.get(text.substring(start + 2, end));
			sb.append(text, pos, start).append(value != null ? value : ""); //$NON-NLS-1$
			pos = end + 1;
		}
		return sb.append(text.substring(pos)).toString();
	}

	private static List<Element> children(Element element, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName())))
				list.add((Element) n);
		}
		return list;
	}
}
