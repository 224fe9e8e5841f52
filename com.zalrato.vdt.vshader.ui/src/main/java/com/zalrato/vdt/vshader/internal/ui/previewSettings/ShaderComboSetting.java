/*
 * Offers shader file paths that are resolved relative to the project currently chosen in the
 * plugin's preview project setting. Labels are the last path segment, with "(missing)" when that
 * file does not exist in the project; the entry "none" is never marked. The factory builds it with
 * no defaults, so entries arrive through setListedValues.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public class ShaderComboSetting extends ComboSetting{
	public ShaderComboSetting(String name,String[] values,VShaderPreviewSetting vshaderSetting){
		super(name,values,vshaderSetting);
	}
	@Override
	public String[] getDisplayListValues(){
		String[] displayValues = new String[listValues.size()];
		for(int i=0;i<listValues.size();i++){
			String curValue = listValues.get(i);
			
			String displayValue = new Path(curValue).lastSegment().toString();
			IFile file = getSelecltedResource(curValue);
			// For example, "src/a.frag" not found in the project gives "a.frag(missing)".
			if(!file.exists()&&!"none".equals(curValue)){
				displayValue += "(missing)";
			}
			displayValues[i] = displayValue;
		}
		return displayValues; 
	}
	@Override
	public String getDisplaySettingValue(){
		String curValue = "";
		if(curSel!=-1){
			curValue = listValues.get(curSel);
		}
		else{
			curValue = setting.getValue();
		}
		if(curValue == null){
			return "";
		}
		
		IFile file = getSelecltedResource(curValue);
		
		String displayValue = new Path(curValue).lastSegment().toString();
		if(!file.exists()&&!"none".equals(curValue)){
			displayValue += "(missing)";
		}

		return displayValue;
	}
	@Override
	public void setListedValues(List<String> listedValues){
		this.listValues = listedValues;
		String curValue = setting.getValue();
		if(curValue != null){
			// The stored value goes through Path first, so it compares equal to entries held in
			// Path's normalized string form.
			curValue = new Path(curValue).toString();
		}
		if(this.listValues.contains(curValue)){
			curSel = this.listValues.indexOf(curValue);
		}
		else
		{
			curSel = -1;
		}
	}
	
	/**
	 * Resolves the selected entry, or the stored value when nothing is selected.
	 */
	public IFile getSelecltedResource(){
		String value = "";
		if(curSel!=-1){
			value = listValues.get(curSel);
		}
		else{
			value = setting.getValue();
		}
		return getSelecltedResource(value);
	}
	
	// the shader path is relative to the currently selected project
	public IFile getSelecltedResource(String shader){
		// The project setting is read on every call, so changing the project retargets the same
		// relative shader path.
		String selectedProject = VShaderPlugin.getDefault().getPreviewSettings().getProjectSetting().getValue();
		return ResourcesPlugin.getWorkspace().getRoot().getProject(selectedProject)
				.getFile(shader);
	}
	
}
