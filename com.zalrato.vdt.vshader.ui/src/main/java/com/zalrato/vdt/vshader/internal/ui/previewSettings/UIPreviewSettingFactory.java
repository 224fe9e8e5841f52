/*
 * Builds the UI wrapper for a preview setting from its value type and attribute ID. Type 1 becomes
 * a text setting, type 2 a combo variant picked by attribute ID, and type 3 a dialog setting whose
 * kind comes from getDialogEditorType. Any other type becomes a text setting shown with an empty
 * value. Navigation in UIPreviewSetting calls createUIPreviewSetting every time it needs a
 * wrapper.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.ICellEditorConstants;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

public class UIPreviewSettingFactory {
	
	public static int getDialogEditorType(String settingAttribute){
		// Maps the four known dialog attribute IDs to kinds 4 to 7, and anything else to -1.
		if("attribute".equals(settingAttribute)){
			return 4;
		}
		else if("fixedStates".equals(settingAttribute)){
			return 5;
		}
		else if("uniform".equals(settingAttribute)){
			return 6;
		}
		else if("texture".equals(settingAttribute)){
			return 7;
		}
		return -1;
	}

	public static UIPreviewSetting createUIPreviewSetting(VShaderPreviewSetting vshaderSetting){
		int type = vshaderSetting.getValueType();

		if(1==type){
			return new SingleSetting(vshaderSetting.getName(),vshaderSetting.getValue(),vshaderSetting);
		}
		else if(2==type){
			if("project".equals(vshaderSetting.getAttributeID())){
				// The project combo starts with only the prompt entry.
				return new ProjectComboSetting(vshaderSetting.getName(),new String[]{"Please select a vshader project"},vshaderSetting);
			}
			else if("Vertex".equals(vshaderSetting.getAttributeID())||
					"Fragment".equals(vshaderSetting.getAttributeID())){
				// Shader combos start empty, and their entries are supplied later through
				// setListedValues.
				return new ShaderComboSetting(vshaderSetting.getName(),new String[]{},vshaderSetting);
			}
			else if("mesh".equals(vshaderSetting.getAttributeID())){
				return new MeshComboSetting(vshaderSetting.getName(),ICellEditorConstants.MESH_COMBO_VALUE,vshaderSetting);
			}
			else{
				// The remaining combos get their values by setting name, not attribute ID; "none"
				// is the fallback.
				String[] comboValue = getComboValues(vshaderSetting);
				return new ComboSetting(vshaderSetting.getName(),comboValue,vshaderSetting);
			}
		}
		else if(3==type){
			int dialogType = getDialogEditorType(vshaderSetting.getAttributeID());
			
			// Texture settings get the subclass that shows the figure in the label, and both
			// branches receive the same dialog kind.
			if("texture".equals(vshaderSetting.getAttributeID())){
				return new TextureDialogSetting(vshaderSetting.getName(),dialogType,vshaderSetting);
			}
			else{
				return new DialogSetting(vshaderSetting.getName(),dialogType,vshaderSetting);
			}
			
		}
		else{
			// Any other value type is shown as text with an empty value, whatever the setting
			// holds.
			return new SingleSetting(vshaderSetting.getName(),"",vshaderSetting);
		}
	}
	private static String[] getComboValues(VShaderPreviewSetting setting){
		if("mesh".equals(setting.getName())){
			return ICellEditorConstants.MESH_COMBO_VALUE;
		}
		else if("project".equals(setting.getName())){
			return new String[]{"Please select a vshader project"};
		}
		else{
			return new String[]{"none"};
		}
	}
}
