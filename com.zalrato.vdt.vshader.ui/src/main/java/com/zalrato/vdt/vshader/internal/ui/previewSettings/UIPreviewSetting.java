/*
 * Base wrapper that adapts a VShaderPreviewSetting for the tree and cell editors. Names,
 * attributes and the child structure are read from or written to the wrapped setting. Parent and
 * child navigation builds new wrappers through the factory on every call, so wrappers for one
 * setting are separate objects, and equals compares the wrapped setting's name and attribute ID
 * instead.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class UIPreviewSetting {
	protected VShaderPreviewSetting setting;
	public String getSettingName(){
		return setting.getName();
	}
	public String getDisplaySettingName(){
		return this.getSettingName();
	}
	public String getAttibuteID(){
		return setting.getAttributeID();
	}
	public abstract int getCellEditorType();
	
	public boolean canEdit(){
		return true;
	}

	public abstract String getDisplaySettingValue() ;

	public UIPreviewSetting getParentSetting(){
		// Returns a new wrapper on each call.
		return UIPreviewSettingFactory.createUIPreviewSetting(setting.getParentSettings());
	}
	
	public Map<String,Object> getSettings(){
		return setting.getSettingAttributes();
	}
	
	public UIPreviewSetting[] getChildSettings(){
		List<UIPreviewSetting> childs = new ArrayList<UIPreviewSetting>();
		List<VShaderPreviewSetting> cs = setting.getChildSettings();
		if(cs!=null){
			for(int i=0;i<cs.size();i++){
				childs.add(UIPreviewSettingFactory.createUIPreviewSetting(cs.get(i)));
			}
		}
		
		// A null child list gives an empty array.
		return childs.toArray(new UIPreviewSetting[childs.size()]);
	}
	
	public boolean hasChildSetting(){
		return setting.hasChildSettings();
	}
	
	public void addNewChildSettings(String attributeID,Map<String,String> childSettingAttributes){
		setting.addChildSetting(childSettingAttributes);
	}
	
	public void addNewBrotherSettings(String attributeID,Map<String,String> brotherSettingAttributes){
		// The sibling is added as a new child of this setting's parent.
		setting.getParentSettings().addChildSetting(brotherSettingAttributes);
	}
	
	public void remove(){
		// Detaches the setting from its parent, then drops the reference; equals returns false
		// afterwards.
		setting.getParentSettings().removeChildSetting(setting);
		setting=null;
	}
	
	// two UI settings are equal when their underlying settings share name and attribute ID
	@Override
	public boolean equals(Object object){
		if(object instanceof UIPreviewSetting){
			if(this.setting==null ||((UIPreviewSetting)object).setting==null){
				return false;
			}
			
			if(((UIPreviewSetting)object).setting.getName().equals(setting.getName()) &&((UIPreviewSetting)object).getAttibuteID().equals(setting.getAttributeID())){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode(){
		if(this.setting==null){
			return 0;
		}
		return Objects.hash(setting.getName(), setting.getAttributeID());
	}
}
