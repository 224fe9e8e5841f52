/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.core.templateengine.process.TemplateProcessHandler;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;

/**
 * A project template: its registration, its template.xml and the values the wizard pages
 * gathered for it.
 */
public class TemplateCore {
	private final TemplateInfo templateInfo;
	private final Map<String, String> valueStore = new HashMap<String, String>();
	private Element templateElement;

	public TemplateCore(TemplateInfo templateInfo) {
		this.templateInfo = templateInfo;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public String getTemplateId() {
		return templateInfo.getTemplateId();
	}

	/** The template.xml's root element, or null when it cannot be read. */
	public synchronized Element getTemplateElement() {
		if (templateElement == null) {
			Bundle bundle = Platform.getBundle(templateInfo.getPluginId());
			URL url = bundle != null ? bundle.getEntry(templateInfo.getTemplatePath()) : null;
			if (url == null)
				return null;
			try (InputStream in = url.openStream()) {
				templateElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} catch (Exception e) {
				return null;
			}
		}
		return templateElement;
	}

	/** The template's label from its template.xml, else its id. */
	public String getLabel() {
		Element element = getTemplateElement();
		String label = element != null ? element.getAttribute("label") : ""; //$NON-NLS-1$
		return label.isEmpty() ? getTemplateId() : label;
	}

	/** The values by name that the template's processes read. */
	public Map<String, String> getValueStore() {
		return valueStore;
	}

	/** Runs the template's processes in order (see TemplateProcessHandler). */
	public IStatus[] executeTemplateProcesses(IProgressMonitor monitor, boolean showError) {
		return new TemplateProcessHandler(this).processAll(monitor);
	}
}
