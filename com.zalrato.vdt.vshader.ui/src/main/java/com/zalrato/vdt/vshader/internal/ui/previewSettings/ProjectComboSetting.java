/*
 * Offers project names as combo entries, using the prompt string as the only built-in entry. A
 * name is labelled "(missing)" when it is not among the open workspace's projects that carry one
 * of three specific nature IDs; the prompt entry is never marked.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class ProjectComboSetting extends ComboSetting{
	
	public ProjectComboSetting(String name,String[] values,VShaderPreviewSetting vshaderSetting){
		super(name,values,vshaderSetting);
	}

	public List<String> getVshaderProjects(){
		List<String> projectList = new ArrayList<String>();
		// Each matching project is added once, because the inner loop stops at the first matching
		// nature.
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for(int i=0;i<projects.length;i++){
			try {
				Project iproject = (Project)projects[i];
				String natures[] = iproject.getDescription().getNatureIds();
				for(int j=0;j<natures.length;j++){
					
					
					if("com.zalrato.vdt.core.oglnature".equals(natures[j])||"com.zalrato.vdt.core.oclnature".equals(natures[j]) || "com.zalrato.vdt.graphics.core.vulkannature".equals(natures[j])){
						projectList.add(projects[i].getName());
		
						break;
					}
				}
			} catch (CoreException e) {
				// projects whose description can't be read are skipped
				continue;
			}
		}
		return projectList;
	}
	@Override
	public String[] getDisplayListValues(){
		String[] displayValues = new String[listValues.size()];
		for(int i=0;i<listValues.size();i++){
			String curValue = listValues.get(i);
			
			String displayValue = curValue;
			// The workspace is scanned again for every entry, so labels reflect the projects
			// present at call time.
			List<String> vshaderProjects = getVshaderProjects();
			if(!vshaderProjects.contains(curValue)&&!"Please select a vshader project".equals(curValue)){
					displayValue  = curValue+"(missing)";

			}
			displayValues[i] = displayValue;
		}
		return displayValues; 
	}
	
	@Override
	public String getDisplaySettingValue() {
		List<String> vshaderProjects = getVshaderProjects();

		String curValue = "";
		// Uses the selected entry, or the setting's stored value when nothing is selected; there
		// is no fallback to the first entry here.
		if(curSel!=-1){
			curValue = listValues.get(curSel);
		}
		else{
			curValue = setting.getValue();
		}
		// For example, "demo" with no matching project gives "demo(missing)".
		if(!vshaderProjects.contains(curValue)&&!"Please select a vshader project".equals(curValue)){
			curValue = curValue+"(missing)";
		}
		return curValue;
	}
}
