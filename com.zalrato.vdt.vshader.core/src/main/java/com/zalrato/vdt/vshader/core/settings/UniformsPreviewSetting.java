/*
 * Keeps the uniform settings of a shader preview, one UniformPreviewSetting per uniform, in an
 * insertion-ordered map keyed by uniform name. Each inner setting holds the uniform's type, count,
 * and either a user defined value or a predefined value. It exports these as an attribute map and
 * reads them back from a map with the same keys. setName and setValue move the map entry to the
 * new key on a rename, and addChildSetting builds a setting from a map and registers it, so
 * lookups and removals always use the current name.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UniformsPreviewSetting extends VShaderPreviewSetting {

	/**
	 * Adding a uniform whose name is already present replaces the earlier entry.
	 */
	private Map<String, VShaderPreviewSetting> uniformsMap;

	public UniformsPreviewSetting() {
		super(0);
		uniformsMap = new LinkedHashMap<String, VShaderPreviewSetting>();
	}

	@Override
	public String getAttributeID() {
		return "uniforms";
	}

	public void addUniformSetting(UniformPreviewSetting uniform) {
		// Registers the uniform under its current name. The full constructor does not add its
		// setting to the map, so such a setting needs this call.
		uniformsMap.put(uniform.getName(), uniform);
	}

	public List<VShaderPreviewSetting> getUniformsSetting() {
		List<VShaderPreviewSetting> result = new ArrayList<VShaderPreviewSetting>();
		result.addAll(uniformsMap.values());
		return result;
	}
	
	public UniformPreviewSetting getUniformSetting(String name){
		return (UniformPreviewSetting)uniformsMap.get(name);
	}
	
	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#hasChildSettings()
	 */
	@Override
	public boolean hasChildSettings() {
		if(uniformsMap.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getChildSettings()
	 */
	@Override
	public List<VShaderPreviewSetting> getChildSettings() {
		return getUniformsSetting();
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#addChildSetting(java.lang.Object)
	 */
	@Override
	public void addChildSetting(Object value) {
		// setValue already keys the new setting by the map's "Name", and the later put under the
		// same key still leaves a single entry.
		UniformPreviewSetting uniform = new UniformPreviewSetting();
		uniform.setValue(value);
		addUniformSetting(uniform);
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#removeChildSetting(java.lang.Object)
	 */
	@Override
	public void removeChildSetting(Object value) {
		if(value instanceof UniformPreviewSetting){
			// Removes the entry under the given setting's current name; values of any other type
			// are ignored.
			uniformsMap.remove(((UniformPreviewSetting)value).getName());
		}
	}

	public class UniformPreviewSetting extends VShaderPreviewSetting{
		private String name = "";
		private String type = "int";
		private int count = 1;
		private boolean userDefined = true;
		private String userDefinedValue = "";
		private boolean preDefined = false;
		private String preDefinedValue = "Modelview";
		
		/**
		 * type and preDefinedValue go through their setters, so an unknown value becomes the first
		 * allowed one. name, count and userDefinedValue are stored as given; name must be non-null
		 * because setName and setValue call equals on it.
		 */
		public UniformPreviewSetting(String name,String type,
				int count,boolean userDefined,String userDefinedValue,
				boolean preDefined,String preDefinedValue) {
			super(3);
			this.name = name;
			this.count = count;
			this.userDefined = userDefined;
			this.userDefinedValue = userDefinedValue;
			this.preDefined = preDefined;
			this.setType(type);
			this.setPreDefinedValue(preDefinedValue);
		}
		public UniformPreviewSetting() {
			super(3);
		}

		@Override
		public String getAttributeID() {
			return "uniform";
		}

		@Override
		public VShaderPreviewSetting getParentSettings() {
			// Returns the enclosing collection that this uniform belongs to.
			return UniformsPreviewSetting.this;
		}

		@Override
		public Map<String, Object> getSettingAttributes() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Name", name);
			map.put("Type", type);
			map.put("Count", count);
			map.put("Predefined", preDefined);
			map.put("predefined_value", preDefinedValue);
			map.put("User_Defined", userDefined);
			map.put("user_defined_value", userDefinedValue);
					
			return map;
		}
		
		@Override
		public void setValue(Object value) {
		    if(value instanceof Map<?, ?>)
		    {
		    	Map<String, Object> map = (Map<String, Object>) value;
		    	String path = (String)map.get("Name");
			    // Calls equals on the current name, so that name must not be null. A different
			    // non-null name moves the entry and removes the old key only if it maps to this setting.
			    if(path!=null&&!name.equals(path))
			    {
			    	uniformsMap.remove(name, this);
			    	name = path;
			    	uniformsMap.put(name, this);
			    }
			    // Copies values without the list checks that setType and setPreDefinedValue apply.
			    // Count, Predefined and User_Defined must be present, because unboxing null throws
			    // NullPointerException.
			    type = (String)map.get("Type");			 		    
			    count = (Integer)map.get("Count");
			    preDefined = (Boolean)map.get("Predefined");
			    preDefinedValue = (String)map.get("predefined_value");
			    userDefined = (Boolean)map.get("User_Defined");
			    userDefinedValue = (String) map.
			    		get("user_defined_value");
			    
		    }
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getValue() {
			return convertDataFormat();
		}
		
		// same attributes, with all whitespace stripped from the user defined value
		private String convertDataFormat(){
			Map<String, Object> map = new HashMap<String, Object>();
			map.putAll(this.getSettingAttributes());
			// user_defined_value must be non-null; for example, "1.0, 2.0 " is reported as
			// "1.0,2.0".
			map.put("user_defined_value", ((String) map.get("user_defined_value")).replaceAll("\\s*", ""));
			return map.toString();
			
		}
		public void setName(String name){
	    	// A null name, or the same name, changes nothing; any other name re-keys the entry,
	    	// removing the old key only if it maps to this setting.
	    	if(name!=null&&!this.name.equals(name))
	    	{
	    		uniformsMap.remove(this.name, this);
	    		this.name = name;
	    		uniformsMap.put(this.name, this);
	    	}    	
		}
		public void setType(String type){
			// An unknown type, null included, falls back to the first entry of the uniform type
			// list.
			if(!Arrays.asList(ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE).contains(type))
				type = ICellEditorConstants.UNIFORM_TYPE_COMBO_VALUE[0];
			this.type = type;
		}
		public void setCount(int count){
			this.count = count;
		}
		public void setUserDefined(boolean userDefined){
			this.userDefined = userDefined;
		}
		public void setUserDefinedValue(String userDefinedValue){
			this.userDefinedValue = userDefinedValue;
		}
		public void setPreDefined(boolean preDefined){
			this.preDefined = preDefined;
		}
		public void setPreDefinedValue(String preDefinedValue){
			// Uses the same fallback with the predefined value list, so the field's initial value
			// holds only until this setter runs.
			if(!Arrays.asList(ICellEditorConstants.UNIFORM_PREDEFINED_COMBO_VALUE).contains(preDefinedValue))
				preDefinedValue = ICellEditorConstants.UNIFORM_PREDEFINED_COMBO_VALUE[0];
			this.preDefinedValue = preDefinedValue;
		}
		
		public String getType(){
			return type;
		}
		public int getCount(){
			return count;
		}
		public boolean getUserDefined(){
			return userDefined;
		}
		public String getUserDefinedValue(){
			return userDefinedValue;
		}
		public boolean getPreDefined(){
			return preDefined;
		}
		public String getPreDefinedValue(){
			return preDefinedValue;
		}
		
	}
}
