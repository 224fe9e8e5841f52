/*
 * Stores the project name as a preview setting with the ID "project" and no children.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.List;

public class ProjectPreviewSetting extends VShaderPreviewSetting {

    private String project; 
    
    public ProjectPreviewSetting(String projectName) {
        super(2);
        project = projectName;
    }

    /* (non-Javadoc)
     * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getAttributeID()
     */
    @Override
    public String getAttributeID() {
        // Written as a literal that equals IGLProjectPreviewSettingsConstants.PROJECT.
        return "project";
    }

   

    @Override
    public List<VShaderPreviewSetting> getChildSettings() {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public String getValue() {
        return project;
    }

    @Override
    public void setValue(Object value) {
        // A value that is not a String, including null, leaves the current name unchanged.
        if (value instanceof String) {
            project = (String)value;
        }
    }

}
