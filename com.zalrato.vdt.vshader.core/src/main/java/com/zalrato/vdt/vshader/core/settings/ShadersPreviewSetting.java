/*
 * Groups the vertex and fragment shader choices under the ID "shaders". Each choice is kept as its
 * own PreviewSetting in a map keyed by the names Vertex and Fragment. Both constructors fill both
 * keys, so the getters and setters can call get without a null check. getChildSettings exposes the
 * two entries as a list of child settings.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShadersPreviewSetting extends VShaderPreviewSetting {
    

    /**
     * Always holds exactly the Vertex and Fragment entries; nothing in this class adds or removes
     * keys after construction.
     */
    private Map<String, PreviewSetting> shaderInfos;

    public ShadersPreviewSetting(String vertexFile, String fragmentFile) {
        super(0);
        shaderInfos = new HashMap<String, PreviewSetting>();
        //Vertex blocks
        shaderInfos.put(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX, new PreviewSetting(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX,
                2, vertexFile));
        //Fragment block
        shaderInfos.put(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT, new PreviewSetting(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT,
                2, fragmentFile));
    }
    
    /**
     * Stores the string "none" in both entries; setActiveVertex and setActiveFragment replace it.
     */
    public ShadersPreviewSetting() {
        super(0);
        shaderInfos = new HashMap<String, PreviewSetting>();
        shaderInfos.put(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX, new PreviewSetting(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX,
                2, "none"));
        //Fragment block
        shaderInfos.put(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT, new PreviewSetting(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT,
                2, "none"));
    }

    @Override
    public String getAttributeID() {
        return IGLProjectPreviewSettingsConstants.SHADERS;
    }

    @Override
    public boolean hasChildSettings() {
        return true;
    }

    @Override
    public List<VShaderPreviewSetting> getChildSettings() {
      // Builds a new list on each call, so changes to the list do not change the map. The entries
      // themselves are shared, though, and HashMap does not fix whether Vertex or Fragment comes
      // first.
      List<VShaderPreviewSetting> child = new ArrayList<VShaderPreviewSetting>();  
      child.addAll(shaderInfos.values());
      return child;
    }

    public void setActiveVertex(String vertexFile) {
        // Updates the existing entry in place instead of replacing it, so any list already
        // returned by getChildSettings sees the new file.
        shaderInfos.get(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX).setValue(vertexFile);
    }
    
    public void setActiveFragment(String fragmentFile) {
        shaderInfos.get(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT).setValue(fragmentFile);
    }
    
    public String getActiveVertex() {
        return shaderInfos.get(IGLProjectPreviewSettingsConstants.SHADERS_VERTEX).getValue();
    }
    
    public String getActiveFragment() {
        return shaderInfos.get(IGLProjectPreviewSettingsConstants.SHADERS_FRAGMENT).getValue();
    }

    /**
     * The lookup is case-sensitive: "Vertex" returns the vertex file, while "vertex" or any other
     * name returns null.
     */
    public String getActiveShader(String shaderName) {
        if (shaderInfos.containsKey(shaderName)) {
            return shaderInfos.get(shaderName).getValue();
        }
        return null;
    }
}
