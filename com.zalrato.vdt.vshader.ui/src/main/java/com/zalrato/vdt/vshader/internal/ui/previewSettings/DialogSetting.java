/*
 * Presents a setting that is edited in a dialog, keeping the dialog kind chosen by the factory and
 * showing the setting's own value as its text.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.util.Map;

public class DialogSetting extends UIPreviewSetting{

	private int dialogType=-1;
	public DialogSetting(String name,int type,VShaderPreviewSetting vshaderSetting){
		dialogType = type;
		setting = vshaderSetting;
	}
	
	@Override
	public int getCellEditorType(){
		return 3;
	}
	@Override
	public String getSettingName(){
		return setting.getName();
	}
	public int getDialogType(){
		return dialogType;
	}
	public boolean setSettings(Map<String,Object> attributes){
		// Leaves the setting untouched and returns false when the new attribute map equals the
		// current one.
		if(setting.getSettingAttributes().equals(attributes)){
			return false;
		}
		else{
			setting.setValue(attributes);
			return true;
		}
	}
	
	@Override
	public String getDisplaySettingValue() {
		return setting.getValue();
	}
	@Override
	public boolean hasChildSetting(){
		return setting.hasChildSettings();
	}
}
