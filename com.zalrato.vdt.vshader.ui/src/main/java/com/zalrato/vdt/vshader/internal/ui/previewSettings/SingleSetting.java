/*
 * Presents a plain text setting, keeping its own copy of the value for display and forwarding
 * every real change to the wrapped setting.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

public class SingleSetting extends UIPreviewSetting{
	private String value;
	public SingleSetting(String name,String value,VShaderPreviewSetting vshaderSetting){
		this.value=value;
		setting=vshaderSetting;
	}
	@Override
	public String getSettingName(){
		return setting.getName();
	}
	@Override
	public String getDisplaySettingValue() {
		return value;
	}
	public boolean setSettingValue(String value){
		// Two nulls or equal strings count as no change, so nothing is written and false is
		// returned.
		if((this.value != null &&value !=null && this.value.equals(value) )||this.value==value){
			return false;
		}
		else{
			this.value=value;
			setting.setValue(value);
			return true;
		}
	}
	@Override
	public int getCellEditorType(){
		return 1;
	}
	
	@Override
	public boolean canEdit(){
		// The factory creates this class for value type 1 and for any unknown type; only a value
		// type other than 0 is editable.
		if(setting.getValueType()!=0)
			return true;
		return false;
	}
	
	@Override
	public boolean hasChildSetting(){
		return setting.hasChildSettings();
	}
}
