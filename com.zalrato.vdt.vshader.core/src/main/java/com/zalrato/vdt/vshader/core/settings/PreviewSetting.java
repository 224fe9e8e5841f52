/*
 * One named leaf setting holding a string value, such as a shader slot or a header field. The
 * attribute ID is also its name, and the value type given to the constructor decides how the
 * settings tree edits it.
 */
package com.zalrato.vdt.vshader.core.settings;

public class PreviewSetting extends VShaderPreviewSetting {

	private String attributeID;

	private String value;

	public PreviewSetting(String attributeID, int valueType, String value) {
		super(valueType);
		this.attributeID = attributeID;
		this.value = value;
	}

	@Override
	public String getAttributeID() {
		return attributeID;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		if (value instanceof String) {
			this.value = (String) value;
		}
	}
}
