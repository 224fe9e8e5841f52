/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedOptionValueHandler;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.core.ManagedOptionValueHandler;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * An option of a tool chain or tool. Options of the definitions come from the buildDefinitions
 * extension; a project's configuration holds copies whose super class is the defined option.
 */
public class Option implements IOption {
	private static final String[] TYPE_NAMES = { "boolean", "enumerated", "string", "stringList", "includePath", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"definedSymbols", "libs", "userObjs", "includeFiles", "libPaths", "libFiles", "symbolFiles" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	private final String id;
	private final String name;
	private final int valueType;
	private final IHoldsOptions holder;
	private final Option superClass;
	private IManagedOptionValueHandler valueHandler;
	private Object value;

	Option(IHoldsOptions holder, IConfigurationElement element) {
		this.holder = holder;
		this.superClass = null;
		this.id = element.getAttribute("id"); //$NON-NLS-1$
		this.name = element.getAttribute("name"); //$NON-NLS-1$
		int type = -1;
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			if (TYPE_NAMES[i].equals(element.getAttribute("valueType"))) //$NON-NLS-1$
				type = i;
		}
		this.valueType = type;
		if (element.getAttribute("valueHandler") != null) { //$NON-NLS-1$
			try {
				valueHandler = (IManagedOptionValueHandler) element.createExecutableExtension("valueHandler"); //$NON-NLS-1$
			} catch (CoreException e) {
				valueHandler = null;
			}
		}
		String defaultValue = element.getAttribute("defaultValue"); //$NON-NLS-1$
		if (defaultValue != null)
			value = decode(defaultValue);
	}

	Option(IHoldsOptions holder, Option superClass) {
		this.holder = holder;
		this.superClass = superClass;
		this.id = ManagedBuildManager.calculateChildId(superClass.getId(), null);
		this.name = superClass.name;
		this.valueType = superClass.valueType;
		this.valueHandler = superClass.valueHandler;
		this.value = superClass.value instanceof String[] ? ((String[]) superClass.value).clone() : superClass.value;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getValueType() throws BuildException {
		if (valueType < 0)
			throw new BuildException("Bad value type of option " + id); //$NON-NLS-1$
		return valueType;
	}

	public boolean isValid() {
		return valueType >= 0;
	}

	public IManagedOptionValueHandler getValueHandler() {
		if (valueHandler == null)
			valueHandler = new ManagedOptionValueHandler();
		return valueHandler;
	}

	public Object getValue() {
		return value;
	}

	public IHoldsOptions getOptionHolder() {
		return holder;
	}

	/** The id of the defined option, which names this option in the stored build info. */
	String getBaseId() {
		return superClass != null ? superClass.getBaseId() : id;
	}

	void setValue(Object value) throws BuildException {
		boolean list = valueType >= STRING_LIST;
		boolean fits = valueType == BOOLEAN ? value instanceof Boolean : (list ? value instanceof String[] : value instanceof String);
		if (!fits)
			throw new BuildException("Bad value for option " + id); //$NON-NLS-1$
		this.value = list ? ((String[]) value).clone() : value;
	}

	/** The value as stored text: string lists one item a line. */
	String encode() {
		if (value instanceof String[])
			return String.join("\n", (String[]) value); //$NON-NLS-1$
		return String.valueOf(value);
	}

	Object decode(String text) {
		if (valueType == BOOLEAN)
			return Boolean.valueOf(text);
		if (valueType >= STRING_LIST)
			return text.isEmpty() ? new String[0] : text.split("\n"); //$NON-NLS-1$
		return text;
	}
}
