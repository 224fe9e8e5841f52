/*
 * Labels a texture dialog setting by its sampler name, adding the texture's figure when the
 * texture is enabled; the wrapped setting must be a TexturePreviewSetting because of the casts.
 */
package com.zalrato.vdt.vshader.internal.ui.previewSettings;

import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;

public class TextureDialogSetting extends DialogSetting{
	private String seprator=": #";
	public TextureDialogSetting(String name,int type,VShaderPreviewSetting vshaderSetting){
		super(name,type,vshaderSetting);
		setting = vshaderSetting;
	}
	@Override
	public String getDisplaySettingName(){
		boolean using = ((TexturesPreviewSetting.TexturePreviewSetting)setting).getEnable();
		String enable="";
		String textureName = ((TexturesPreviewSetting.TexturePreviewSetting)setting).getTexture().figure;
		String sampleName = setting.getName();
		// For example, name "s0" with figure "t" gives "s0: #t" when enabled and just "s0" when
		// disabled.
		if(using){
			enable=sampleName.concat(seprator).concat(textureName);
		}
		else{
			enable = sampleName;
		}

		return enable;
	}
}
