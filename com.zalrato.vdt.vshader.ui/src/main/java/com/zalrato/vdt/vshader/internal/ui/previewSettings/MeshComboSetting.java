/*
 * Offers built-in mesh choices plus at most one custom mesh value at the head of the list. A
 * custom value may be a plain path or use the ${name:path} or ${name}path variable forms, which
 * are resolved through the Eclipse string variable manager. Built-in entries are shown as they
 * are; custom ones are shown as "Custom: " plus the file name, with "(missing)" when the resolved
 * file is not on disk.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.IDynamicVariable;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;

public class MeshComboSetting extends ComboSetting {

	public MeshComboSetting(String name,String[] values,VShaderPreviewSetting vshaderSetting){
		super(name,values,vshaderSetting);
		
		String curValue = vshaderSetting.getValue();
		// Unlike the parent, an unlisted current value is added at the front and selected, so
		// curSel is never -1 after construction; for example, defaults {"cube","sphere"} with
		// value "/m/a.obj" give {"/m/a.obj","cube","sphere"} and curSel 0.
		if(listValues.contains(curValue)){
			curSel = listValues.indexOf(curValue);
		}
		else{
			listValues.add(0,curValue);
			curSel = 0;
		}	
	}
	@Override
	public int getSelection(){
		return curSel;
	}
	// keeps at most one custom mesh at the head of the list
	public void addCustomMeshValue(String object){
		if(!listValues.contains(object)){
			// A list longer than the defaults means slot 0 already holds an earlier custom mesh,
			// so it is dropped before the new one goes in; with 2 defaults and 3 entries, index 0
			// is removed.
			if(listValues.size()>defaultListedValues.size()){
				listValues.remove(0);
			}
			listValues.add(0,object);
			curSel=0;
			setting.setValue(object);
		}
		else if(curSel!=listValues.indexOf(object)){
			curSel = listValues.indexOf(object);
			setting.setValue(object);
		}
	}
	
	@Override
	public boolean setSelection(int select){
		if(curSel == select){
			return false;
		}
		else{
			curSel = select;

			// The entry is written without a range check, so select must be a valid index into
			// listValues.
			String value = listValues.get(curSel);
			setting.setValue(value);

			return true;
		}
	}
	@Override
	public String[] getDisplayListValues(){
		String[] displayValues = new String[listValues.size()];
		for(int i=0;i<listValues.size();i++){
			String curValue = listValues.get(i);
			String displayValue = curValue;
			
			String pathLocation = getFileLocation(curValue);

			// Only non-default entries are relabelled; default entries keep their raw value as the
			// label.
			if(!defaultListedValues.contains(curValue)){
					displayValue = "Custom: "+new Path(pathLocation).lastSegment();
					File file = new File(pathLocation);
					if(!file.exists()){
						displayValue += "(missing)";
					}
			}
			displayValues[i] = displayValue;
		}
		return displayValues; 
	}
	@Override
	public String getDisplaySettingValue() {
		String value = "";
		if(curSel!=-1){
			value = listValues.get(curSel);
		}
		else{
			value = setting.getValue();
			if(listValues.contains(value)){
				curSel = listValues.indexOf(value);
			}
			else{
				curSel=-1;
			}
		}
		String pathLocation = getFileLocation(value);

		// Default values are returned as is; only custom values get the file-based label and the
		// existence check.
		if(!defaultListedValues.contains(value)){
			value = "Custom: "+new Path(pathLocation).lastSegment();
			File file = new File(pathLocation);
			if(!file.exists()){
				value += "(missing)";
			}
		}

		return value;
	}
	
	/**
	 * Tries the ${name:path} form, then the ${name}path form, and otherwise uses the value itself
	 * as the path.
	 */
	private String getFileLocation(String curValue) {
		String fileLocation = null;
		fileLocation = getPathFromWorkspaceFormat(curValue);
		if(fileLocation==null){
			fileLocation = getPathFromVariableFormat(curValue);
			if(fileLocation==null){
				fileLocation=curValue;
			}
		}
		return fileLocation;
	}
	
	// resolves values of the form ${variable:path}
	private  String getPathFromWorkspaceFormat(String path){
		String pattern = "^\\$\\{([A-Za-z_]\\w*):(.*)\\}$";
		Pattern r = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);		
		Matcher m = r.matcher(path);
		// Group 1 is the variable name and group 2 is everything after the colon; for
		// "${v:/p/m.obj}" the variable v is evaluated with "/p/m.obj" as its argument, and the
		// result uses OS separators.
		if(m.matches()){
			String  variableName = m.group(1);
			String filePath = m.group(2);
			IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
			try {
				IDynamicVariable location = variableManager.getDynamicVariable(variableName);
				if(location==null){
					return null;
				}
				String workspaceScheme = location.getValue(filePath);
				return new Path(workspaceScheme).toOSString();

			} catch (CoreException e) {
				// e.g. a removed file: its argument still names the file, which is shown as missing
				return new Path(filePath).toOSString();
			}
		}
		// A non-matching value gives null, so getFileLocation moves on to the next form.
		return null;
	}
	// resolves values of the form ${variable}path
	private String getPathFromVariableFormat(String path) {
		String pattern = "^\\$\\{([A-Za-z_]\\w*)}(.*)?$";
		
		Pattern r = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
		Matcher m = r.matcher(path);
		// For "${v}/m.obj", group 1 is "v" and group 2 is "/m.obj"; a value in the colon form
		// fails here because ':' is not a word character.
		if(m.matches()){
			String  variableName = m.group(1);
			String filePath = m.group(2);
			IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
			try {
				IDynamicVariable location = variableManager.getDynamicVariable(variableName);
				if(location==null){
					return null;
				}
				String workspaceScheme = location.getValue(null);
				workspaceScheme = workspaceScheme.concat(filePath);
				return new Path(workspaceScheme).toOSString();
			} catch (CoreException e) {
				return null;
			}
		}
		return null;
	}
}
