/*
 * Keeps the texture sampler settings of a shader preview, one TexturePreviewSetting per sampler,
 * in a map keyed by sampler name and kept in insertion order. Each inner setting holds its enable
 * flag, target, TextureFigure and filter and wrap modes. It exports these as an attribute map and
 * imports them from a map with fixed keys. Because the key is the sampler name, setName and
 * setValue move the entry to the new key on every rename, and the outer add, get and remove calls
 * find entries by that current name. A private copy of the TextureFigure data-file parser also
 * lives here.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.swt.graphics.ImageData;

public class TexturesPreviewSetting extends VShaderPreviewSetting {

	/**
	 * Adding a setting under a name that is already present replaces the earlier setting. A rename
	 * removes the entry and puts it back, which moves it to the end of the order.
	 */
	private Map<String, VShaderPreviewSetting> texturesMap;

	public TexturesPreviewSetting() {
		super(0);
		texturesMap = new LinkedHashMap<String, VShaderPreviewSetting>();
	}

	public void addTextureSetting(TexturePreviewSetting texture) {
		// Registers the setting under the name it has at this moment, so name it before adding; an
		// unnamed setting goes under the empty string.
		texturesMap.put(texture.getName(), texture);
	}

	public List<VShaderPreviewSetting> getTexturesSetting() {
		List<VShaderPreviewSetting> result = new ArrayList<VShaderPreviewSetting>();
		// Builds a fresh list on each call, so callers can change it without touching the map.
		result.addAll(texturesMap.values());
		return result;
	}
	
	public TexturePreviewSetting getTextureSetting(String name){
		// Returns null for an unknown name.
		return (TexturePreviewSetting)texturesMap.get(name);
	}
	
	
	@Override
	public String getAttributeID() {
		return "textures";
	}

	public class TexturePreviewSetting extends VShaderPreviewSetting{
		
		private boolean enable = false;
		private String name = "";
		/**
		 * A new sampler starts with a named figure, so its data comes from the image registry
		 * until setValue or setTexture replaces it.
		 */
		private TextureFigure texture = new TextureFigure("Vivante White");
		private String target = "GL_TEXTURE_2D";
		private String mag_filter = "GL_NEAREST";
		private String min_filter = "GL_NEAREST";
		private String wrapS = "GL_REPEAT";
		private String wrapT = "GL_REPEAT";
		
		public TexturePreviewSetting() {
			super(3);
		}

		@Override
		public String getAttributeID() {
			return "texture";
		}

	// Unsupport child settings
		@Override
		public List<VShaderPreviewSetting> getChildSettings() {
			return null;
		}

		@Override
		public String getValue() {
			// The string comes from HashMap.toString, so key order is not fixed. The figure
			// appears as its name through TextureFigure.toString.
			return getSettingAttributes().toString();
		}

		@Override
		public Map<String, Object> getSettingAttributes() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Enable_texture_sampler", enable);
			map.put("Texture_target", target);
			map.put("Name", name);
			map.put("Texture_figure", texture);
			map.put("Mag_filter", mag_filter);
			map.put("Min_filter", min_filter);
			map.put("WrapS", wrapS);
			map.put("WrapT", wrapT);		
			return map;
		}

		@Override
		public void setValue(Object value) {
			if(value instanceof Map<?, ?>){
				Map<String, Object> map = (Map<String, Object>) value;
				// The map must hold a Boolean here, because a missing entry throws
				// NullPointerException on unboxing. Unlike the setters, this method stores the
				// strings that follow without checking them against the allowed value lists.
				enable = (Boolean)map.get("Enable_texture_sampler");
				target = (String)map.get("Texture_target");
				String path = (String)map.get("Name");
				texture = getTexture(map);
		    	// Re-keys the outer map only when a non-null, different name arrives. The old key
		    	// is removed first, but only when it holds this setting.
		    	if(path!=null&&!path.equals(name))
		    	{
		    		texturesMap.remove(name, this);
		    		name = path;
		    		texturesMap.put(name, this);
		    	}
				mag_filter = (String)map.get("Mag_filter");
				min_filter = (String)map.get("Min_filter");
				wrapS = (String)map.get("WrapS");
				wrapT = (String)map.get("WrapT");
			}
		}
		
		private TextureFigure getTexture(Map<String, Object> map) {
			String figureName = (String)map.get("Texture_figure_file");
			// For "Customized", every numeric key must be present because the Integer values are
			// unboxed, and the figure keeps "Customized" as its name.
			if("Customized".equals(figureName)) {
				int level = (Integer)map.get("Texture_figure_level");
				String internalFormat = (String)map.get("Texture_figure_internal_format");
				String format = (String)map.get("Texture_figure_format");
				int width = (Integer)map.get("Texture_figure_width");
				int height = (Integer)map.get("Texture_figure_height");
				int border = (Integer)map.get("Texture_figure_border");
				String type = (String)map.get("Texture_figure_type");
				String texDataFile = (String)map.get("Texture_figure_data_file");
				return new TextureFigure(figureName, level,internalFormat,width,height,border,format, type, texDataFile);
			} else {
				// Any other name that is not in the figure combo list, null included, falls back
				// to the list's first entry.
				if (!Arrays.asList(ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE).contains(figureName)) {
					figureName = ICellEditorConstants.TEXTURE_FIGURE_COMBO_VALUE[0];
				}
				return new TextureFigure(figureName);
			}
			
		}
		/**
		 * Works like TextureFigure.revertTexData: it returns the data array unchanged unless the
		 * palette has red in the low byte and blue in the third. Otherwise it returns a copy with
		 * bytes 0 and 2 of each three-byte group swapped.
		 */
		byte[] revertTexData(ImageData imgData){
			byte[] rgba = imgData.data;
			
			// only BGR-ordered data gets its red and blue bytes swapped
			if(imgData.palette.blueShift != -16 || imgData.palette.blueMask != 0xFF0000 || imgData.palette.redShift!=0 || imgData.palette.redMask!= 0xFF)
				return rgba;
			
			rgba=new byte[imgData.data.length];
			for(int i=0;i<imgData.data.length;i+=3){
				rgba[i]=imgData.data[i+2];
				rgba[i+1]=imgData.data[i+1];
				rgba[i+2]=imgData.data[i];
			}		
			
			return rgba;
		}
		
		@Override
		public String getName(){
			return name;
		}
		public void setEnable(boolean enable) {
			this.enable = enable;
		}

		public void setName(String name) {
	    	// A null name, or the same name, leaves the map untouched; any other name moves the
	    	// setting from its old key, if it is stored there, to the new one.
	    	if(name!=null&&!name.equals(this.name))
	    	{
	    		texturesMap.remove(this.name, this);
	    		this.name = name;
	    		texturesMap.put(this.name, this);
	    	}
		}
		public void setTarget(String target){
			// An unknown target, null included, becomes the first allowed target; the filter and
			// wrap setters below use the same fallback with their own lists.
			if(!Arrays.asList(ICellEditorConstants.TEXTURE_TARGET_VALUES).contains(target))
				target=ICellEditorConstants.TEXTURE_TARGET_VALUES[0];
			this.target = target;			
		}
		public void setTexture(TextureFigure texture){
			// Not validated: the value is stored exactly as given, null included.
			this.texture= texture;
		}
		public void setMagFilter(String mag_filter) {
			if(!Arrays.asList(ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE).contains(mag_filter))
				mag_filter=ICellEditorConstants.TEXTURE_MAG_FILTER_VALUE[0];
	    	this.mag_filter = mag_filter;
		}
		public void setMinFilter(String min_filter) {
			if(!Arrays.asList(ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE).contains(min_filter))
				min_filter=ICellEditorConstants.TEXTURE_MIN_FILTER_VALUE[0];
	    	this.min_filter = min_filter;
		}
		public void setWrapT(String wrapT) {
			if(!Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE).contains(wrapT))
				wrapT=ICellEditorConstants.TEXTURE_WARP_VALUE[0];
	    	this.wrapT = wrapT;
		}
		public void setWrapS(String wrapS) {
			if(!Arrays.asList(ICellEditorConstants.TEXTURE_WARP_VALUE).contains(wrapS))
				wrapS=ICellEditorConstants.TEXTURE_WARP_VALUE[0];
	    	this.wrapS = wrapS;
		}
		
		public boolean getEnable() {
			return enable;
		}
		public String getTarget(){
			return target;
		}
		public TextureFigure getTexture(){
			return texture;
		}
		public String getMagFilter() {
			return mag_filter;
		}
		public String getMinFilter() {
			return min_filter;
		}
		public String getWrapT() {
			return wrapT;
		}
		public String getWrapS() {
			return wrapS;
		}
	}
	
	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#hasChildSettings()
	 */
	@Override
	public boolean hasChildSettings() {
		// True as soon as one sampler is registered.
		if(texturesMap.size() > 0)
			return true;
		return false;
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#getChildSettings()
	 */
	@Override
	public List<VShaderPreviewSetting> getChildSettings() {
		return getTexturesSetting();
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#addChildSetting(java.lang.Object)
	 */
	@Override
	public void addChildSetting(Object value) {
		// setValue runs first, so the setting is already named and keyed in the map, and
		// addTextureSetting then puts it again under the same name. If the map has no name, the
		// setting lands under the empty string.
		TexturePreviewSetting setting = new TexturePreviewSetting();
		setting.setValue(value);
		addTextureSetting(setting);
	}

	/** (non-Javadoc)
	 * @see com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting#removeChildSetting(java.lang.Object)
	 */
	@Override
	public void removeChildSetting(Object value) {
		if(value instanceof TexturePreviewSetting){
			// Removes whatever entry sits under the given setting's current name; values of any
			// other type are ignored.
			texturesMap.remove(((TexturePreviewSetting)value).getName());
		}
	}
	
	/**
	 * Follows the same steps as TextureFigure.parseTextureFigureData. It returns null for a
	 * missing or unreadable file or a bad header, an empty list when the name cannot be resolved,
	 * and otherwise each face as width*height*4 bytes.
	 */
	private List<byte[]> parseTextureFigureData(String fileName){
		List<byte[]> result = new ArrayList<byte[]>();
		File file = null;
		IPath filePath = null;
		if(fileName != null){
			String tempFileName = "";	
			try {
				tempFileName = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fileName);
			} catch (CoreException e) {
				e.printStackTrace();
			}	
			if(!tempFileName.isEmpty()) {
				filePath = new Path(tempFileName);
			}	
		}
		if(filePath != null){
			if(filePath.isAbsolute()){
				file = new File(filePath.toPortableString());
			}else{
				IResource workspaceFile = ResourcesPlugin.getWorkspace().getRoot().findMember(filePath);
				if(workspaceFile instanceof IContainer && workspaceFile.exists()){
					IPath absPath = workspaceFile.getLocation();
					file = new File(absPath.toPortableString());
				}else{
					file = null;
				}
			}
		}
		
		if(file != null) {
		    if(!file.exists()) {
			    return null;
		    }
		    else{
			    try {
					RandomAccessFile raf = new RandomAccessFile(file, "r");
					
					// Reads a header and then its faces, repeating until the end of the file; each
					// header is nine 32-bit values, read with readInt and byte-reversed.
					while( raf.getFilePointer() < raf.length()){
						//read image header (little-endian)
						long magic = (long)(Integer.reverseBytes(raf.readInt()))&0xFFFFFFFFL;
						long version = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long headerBytes = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						int width = (Integer.reverseBytes(raf.readInt()))&0xFFFFFFFF;
						int height = (Integer.reverseBytes(raf.readInt()))&0xFFFFFFFF;
						long depth = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long numMimLevels = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long numFaces = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long keyValueBytes = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						// each face holds 4 bytes per pixel
						long faceBytes = (long)width * height * 4;
						long remaining = raf.length() - raf.getFilePointer();
						// Uses the same bounds as the TextureFigure copy: sizes must be
						// non-negative, one face must fit in an array, and all faces must fit in
						// the bytes left.
						if(width < 0 || height < 0 || faceBytes > Integer.MAX_VALUE
								|| numFaces * Math.max(faceBytes, 1) > remaining){
							raf.close();
							return null;
						}
						for(int i=0;i<numFaces;i++){
							byte[] rgba = new byte[(int)faceBytes];
							if(raf.read(rgba, 0, (int)faceBytes) == -1)
								return null;
							result.add(rgba);
						}
					}
					raf.close();			
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}catch (IOException e) {
					e.printStackTrace();
					return null;
				}
		    }
		}

		return result;
	}
}
