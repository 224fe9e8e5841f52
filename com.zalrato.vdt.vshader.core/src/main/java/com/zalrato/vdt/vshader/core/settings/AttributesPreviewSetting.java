/*
 * Keeps the vertex attribute settings of a shader preview, one AttributePreviewSetting per
 * attribute, in an insertion-ordered map keyed by attribute name. Each inner setting holds the
 * attribute's mesh stream, type and name, exports them as an attribute map and reads them back
 * from a map with the same keys; a rename moves the map entry to the new key.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributesPreviewSetting extends VShaderPreviewSetting {

	/**
	 * Keyed by each attribute's current name. Insertion order is the order that both list getters
	 * return, and a second attribute with the same name replaces the first.
	 */
	private Map<String, AttributePreviewSetting> attributesMap;

	public AttributesPreviewSetting() {
		super(0);
		attributesMap = new LinkedHashMap<String, AttributePreviewSetting>();
	}

	@Override
	public String getAttributeID() {
		return IGLProjectPreviewSettingsConstants.ATTRIBUTES;
	}

	public void addAttributeSetting(AttributePreviewSetting attribute) {
		attributesMap.put(attribute.getName(), attribute);
	}

	public List<AttributePreviewSetting> getAttributeSettings() {
		// A new list is built on each call, so callers can change it without touching the map.
		return new ArrayList<AttributePreviewSetting>(attributesMap.values());
	}

	public AttributePreviewSetting getAttributeSetting(String name) {
		return attributesMap.get(name);
	}

	@Override
	public boolean hasChildSettings() {
		return attributesMap.size() > 0;
	}

	@Override
	public List<VShaderPreviewSetting> getChildSettings() {
		return new ArrayList<VShaderPreviewSetting>(attributesMap.values());
	}

	@Override
	public void addChildSetting(Object value) {
		// The attribute starts with an empty name. setValue renames it through setName, which
		// already puts it in the map, so the put below repeats that key. A map without a name, or
		// a value that is not a map, leaves the attribute keyed by the empty name.
		AttributePreviewSetting attribute = new AttributePreviewSetting();
		attribute.setValue(value);
		addAttributeSetting(attribute);
	}

	@Override
	public void removeChildSetting(Object value) {
		if (value instanceof AttributePreviewSetting) {
			// Removes whatever is stored under that name; values of other types are ignored.
			attributesMap.remove(((AttributePreviewSetting) value).getName());
		}
	}

	/**
	 * An inner class, so setName edits the map of the enclosing AttributesPreviewSetting.
	 */
	public class AttributePreviewSetting extends VShaderPreviewSetting {
		private String stream = IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM_POSITION;
		private String type = IGLProjectPreviewSettingsConstants.ATTRIBUTE_TYPE_FLOAT3;
		private String name = "";

		public AttributePreviewSetting() {
			super(3);
		}

		@Override
		public String getAttributeID() {
			return IGLProjectPreviewSettingsConstants.ATTRIBUTE;
		}

		@Override
		public VShaderPreviewSetting getParentSettings() {
			return AttributesPreviewSetting.this;
		}

		@Override
		public Map<String, Object> getSettingAttributes() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM, stream);
			map.put(IGLProjectPreviewSettingsConstants.ATTRIBUTE_TYPE, type);
			map.put(IGLProjectPreviewSettingsConstants.ATTRIBUTE_NAME, name);
			return map;
		}

		@Override
		public void setValue(Object value) {
			if (value instanceof Map<?, ?>) {
				// The name is set first because setName re-keys the map. A missing stream or type
				// key sets that field to null.
				Map<String, Object> map = (Map<String, Object>) value;
				setName((String) map.get(IGLProjectPreviewSettingsConstants.ATTRIBUTE_NAME));
				stream = (String) map.get(IGLProjectPreviewSettingsConstants.ATTRIBUTE_STREAM);
				type = (String) map.get(IGLProjectPreviewSettingsConstants.ATTRIBUTE_TYPE);
			}
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getValue() {
			return getSettingAttributes().toString();
		}

		public void setName(String name) {
			// Null or unchanged names do nothing. The two-argument remove drops the old key only
			// while it still maps to this object, and the put replaces any attribute already
			// stored under the new name.
			if (name != null && !this.name.equals(name)) {
				attributesMap.remove(this.name, this);
				this.name = name;
				attributesMap.put(this.name, this);
			}
		}

		public void setStream(String stream) {
			this.stream = stream;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getStream() {
			return stream;
		}

		public String getType() {
			return type;
		}
	}
}
