/*
 * Presents a preview setting as a combo box. It keeps a fixed list of default values, the list
 * actually offered, and curSel, an index into that list that is -1 when the setting's value is not
 * offered. Entries are stored as full values, and labels show only the last path segment. Choosing
 * an entry through setSelection writes that entry back to the wrapped setting.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Path;

public class ComboSetting extends UIPreviewSetting{
	
	/**
	 * The values given to the constructor, kept unchanged so that subclasses can tell built-in
	 * entries from added ones.
	 */
	protected List<String> defaultListedValues = new ArrayList<String>();
	/**
	 * The entries offered, in display order; index i here matches label i from
	 * getDisplayListValues.
	 */
	protected List<String> listValues = new ArrayList<String>();
	/**
	 * Index into listValues, or -1 when the setting's value is not among the entries.
	 */
	protected int curSel = 0;
	
	public ComboSetting(String name,VShaderPreviewSetting vshaderSetting){
		setting=vshaderSetting;
	}
	public ComboSetting(String name,String[] values,VShaderPreviewSetting vshaderSetting){
		setting=vshaderSetting;
		for(int i=0;i<values.length;i++){
			defaultListedValues.add(values[i]);
		}
		
		listValues.addAll(defaultListedValues);
		// Selects the setting's current value if it is listed; for example, values {"none","x"}
		// with value "x" give curSel 1, and value "y" gives -1.
		String curValue = vshaderSetting.getValue();
		if(listValues.contains(curValue)){
			curSel = listValues.indexOf(curValue);
		}
		else{
			curSel = -1;
		}
		
	}
	
	public void setListedValues(List<String> listedValues){
		// The caller's list is kept as is, not copied, and curSel is found again against it.
		this.listValues = listedValues;
		String curValue = setting.getValue();
		if(this.listValues.contains(curValue)){
			curSel = this.listValues.indexOf(curValue);
		}
		else
		{
			curSel = -1;
		}
	}
	
	public void addListedValue(String listedValue){
		if(!listValues.contains(listedValue)){
			// New entries go to the front, and duplicates are ignored.
			listValues.add(0,listedValue);
			if(curSel>=0){
				curSel++;
			}
		}
	}
	
	public void removeListedValue(String listedValue){
		int index = listValues.indexOf(listedValue);
		listValues.remove(listedValue);
		if(index>=0){
			if(index<curSel){
				curSel--;
			}
			else if(index==curSel){
				curSel = -1;
			}
		}
	}
	
	public String[] getDisplayListValues(){
		String[] displayValues = new String[listValues.size()];
		for(int i=0;i<listValues.size();i++){
			// For example, "shaders/a.vert" is shown as "a.vert".
			displayValues[i] = new Path(listValues.get(i)).lastSegment().toString();
		}
		return displayValues; 
	}
	
	@Override
	public int getCellEditorType(){
		return 2;
	}
	
	public List<String> getListValues(){
		// Returns a copy, so callers cannot change listValues through it.
		List<String> listed = new ArrayList<String>();
		listed.addAll(listValues);
		return listed;
	}
	
	@Override
	public String getDisplaySettingValue() {
		if(curSel==-1){
			// With nothing selected, this tries again to find the setting's value in the list; an
			// empty or null value falls back to the first entry for display only, without writing
			// the setting.
			String curValue = setting.getValue();
			// fall back to the first listed value when nothing is set
			if(curValue==null || curValue.equals("")){
				if(listValues.size()>0){
					curValue=listValues.get(0);
				}
			}
			if(listValues.contains(curValue)){
				curSel = listValues.indexOf(curValue);
			}
			else{
				curSel=-1;
			}
			
			return new Path(curValue).lastSegment().toString();
		}
		else{
			return new Path(listValues.get(curSel)).lastSegment().toString();
		}
	}

	public int getSelection(){
		return curSel;
	}
	@Override
	public boolean canEdit(){
		return true;
	}
	public boolean setSelection(int select){
		// Returns false when the index is unchanged, so callers can skip a refresh; an index
		// outside the list is stored but does not touch the setting.
		if(curSel == select){
			return false;
		}
		else{
			curSel = select;
			if(curSel>=0 && curSel<listValues.size()){
				String value = listValues.get(curSel);
				setting.setValue(value);
			}

			return true;
		}
	}
	public String getSelection(int index){
		if(index>=0 && index<listValues.size()){
			return listValues.get(index);
		}
		else{
			// An index outside the list gives an empty string instead of throwing.
			return "";
		}
	}
	public String getSettingValue(){
		String value = "";
		if(curSel!=-1){
			value = listValues.get(curSel);
		}
		else{
			value = setting.getValue();
		}
		return new Path(value).lastSegment().toString();

	}
}
