/*
 * Holds the chosen mesh name as a single preview setting with the ID "mesh" and no child settings.
 * The value is a plain string with no check against the mesh list in the constants interface.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.List;

public class MeshPreviewSetting extends VShaderPreviewSetting{


    private String mesh;
    
    public MeshPreviewSetting(String value) {
        // Passes the same constructor argument, 2, as ProjectPreviewSetting and the shader child
        // entries.
        super(2);
        mesh = value;
    }

    /* (non-Javadoc)
     * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getAttributeID()
     */
    @Override
    public String getAttributeID() {
        return IGLProjectPreviewSettingsConstants.MESH;
    }

    /* (non-Javadoc)
     * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getValue()
     */
    @Override
    public String getValue() {
        return mesh;
    }

    /* (non-Javadoc)
     * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object value) {
        // The cast throws ClassCastException when the value is not a String, whereas
        // ProjectPreviewSetting quietly ignores such values.
        this.mesh = (String) value;
    }

    /* (non-Javadoc)
     * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getChildSettings()
     */
    @Override
    public List<VShaderPreviewSetting> getChildSettings() {
        // Returns null rather than an empty list, so callers walking child settings must check for
        // null.
        return null;
    }

}
