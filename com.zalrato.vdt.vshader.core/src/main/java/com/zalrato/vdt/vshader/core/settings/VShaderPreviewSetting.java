/*
 * Base type for preview settings that stores a value type and gives leaf defaults: no parent or
 * children, add and remove do nothing, an empty value, null attributes, and a name equal to the
 * attribute ID. Subclasses override only what they need.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.List;
import java.util.Map;

public abstract class VShaderPreviewSetting {
	protected int valueType = 0;

	public VShaderPreviewSetting(int valueType) {
		super();
		this.valueType = valueType;
	}

	public abstract String getAttributeID();

	public int getValueType() {
		return valueType;
	}

	public String getName() {
		return getAttributeID();
	}

	/**
	 * Returns null rather than an empty list, so callers that iterate the result depend on a
	 * subclass overriding it.
	 */
	public List<VShaderPreviewSetting> getChildSettings() {
		return null;
	}

	public VShaderPreviewSetting getParentSettings() {
		return null;
	}

	public void addChildSetting(Object value) {

	}

	public void removeChildSetting(Object value) {

	}

	public boolean hasChildSettings() {
		return false;
	}

	public String getValue() {
		return "";
	}

	public Map<String, Object> getSettingAttributes() {
		return null;
	}

	public void setValue(Object value) {
	
	}
}
