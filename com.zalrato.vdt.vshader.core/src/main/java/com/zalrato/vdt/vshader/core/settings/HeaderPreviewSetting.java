/*
 * Groups the project header fields version, author and company under the ID "header". Each field
 * is a text child setting, so edits made in the settings tree show through the getters.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HeaderPreviewSetting extends VShaderPreviewSetting {

	/**
	 * Insertion order (version, author, company) is the order that getChildSettings returns.
	 */
	private Map<String, PreviewSetting> headerInfos;

	public HeaderPreviewSetting() {
		super(0);
		headerInfos = new LinkedHashMap<String, PreviewSetting>();
		// Each field is a PreviewSetting whose ID is its key constant, with value type 1 and an
		// empty value.
		headerInfos.put(IGLProjectPreviewSettingsConstants.HEADER_VERSION, new PreviewSetting(IGLProjectPreviewSettingsConstants.HEADER_VERSION, 1, ""));
		headerInfos.put(IGLProjectPreviewSettingsConstants.HEADER_AUTHOR, new PreviewSetting(IGLProjectPreviewSettingsConstants.HEADER_AUTHOR, 1, ""));
		headerInfos.put(IGLProjectPreviewSettingsConstants.HEADER_COMPANY, new PreviewSetting(IGLProjectPreviewSettingsConstants.HEADER_COMPANY, 1, ""));
	}

	@Override
	public String getAttributeID() {
		return IGLProjectPreviewSettingsConstants.HEADER;
	}

	@Override
	public boolean hasChildSettings() {
		// Always true: the three fields are created in the constructor and never removed.
		return true;
	}

	@Override
	public List<VShaderPreviewSetting> getChildSettings() {
		return new ArrayList<VShaderPreviewSetting>(headerInfos.values());
	}

	public void setVersion(String version) {
		// PreviewSetting.setValue accepts only Strings, so a null version leaves the old value in
		// place.
		headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_VERSION).setValue(version);
	}

	public void setAuthor(String author) {
		headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_AUTHOR).setValue(author);
	}

	public void setcompany(String company) {
		headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_COMPANY).setValue(company);
	}

	public String getVersion() {
		// Reads the same child object that getChildSettings hands out, so edits made through that
		// child show here.
		return headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_VERSION).getValue();
	}

	public String getAuthor() {
		return headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_AUTHOR).getValue();
	}

	public String getcompany() {
		return headerInfos.get(IGLProjectPreviewSettingsConstants.HEADER_COMPANY).getValue();
	}
}
