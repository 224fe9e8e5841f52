/*
 * Converts texture setting names to numeric codes and back, using pairs of parallel arrays, one
 * pair per kind: filter, target, format, type and wrap. A name and its code sit at the same index,
 * so each pair must keep equal length and matching order. Every lookup is a linear scan that stops
 * at the first match; on failure, name-to-code lookups return -1 and code-to-name lookups return
 * null.
 */
package com.zalrato.vdt.vshader.core.settings;

public class PreviewSettingConverter {

    /**
     * Index i of each string array pairs with index i of the number array that follows it;
     * inserting or reordering an entry in only one array would pair names with the wrong codes.
     */
    public static String[] filterString = {"GL_NEAREST", "GL_LINEAR", "GL_NEAREST_MIPMAP_NEAREST", "GL_LINEAR_MIPMAP_NEAREST", "GL_NEAREST_MIPMAP_LINEAR", "GL_LINEAR_MIPMAP_LINEAR"};
    public static int[] filterNum = {0x2600, 0x2601, 0x2700, 0x2701, 0x2702, 0x2703};
    
    public static String[] textureTargetString = {"GL_TEXTURE_2D", "GL_TEXTURE_CUBE_MAP"};
    public static int[] textureTargetNum = {0x0DE1, 0x8513};
    
    public static String[] textureFormatString = {"GL_ALPHA", "GL_RGB", "GL_RGBA", "GL_LUMINANCE", "GL_LUMINANCE_ALPHA"};
    public static int[] textureFormatNum = {0x1906, 0x1907, 0x1908, 0x1909, 0x190A};
    
    public static String[] textureTypeString = {"GL_UNSIGNED_BYTE", "GL_UNSIGNED_SHORT_5_6_5", "GL_UNSIGNED_SHORT_4_4_4_4", "GL_UNSIGNED_SHORT_5_5_5_1"};
    public static int[] textureTypeNum = {0x1401, 0x8363, 0x8033, 0x8034};
   
    public static String[] wrapString = {"GL_REPEAT", "GL_CLAMP_TO_EDGE", "GL_MIRRORED_REPEAT"};
    public static int[] wrapNum = {0x2901, 0x812F, 0x8370};
    
    /**
     * Every member is static, so an instance is never needed to use the converter.
     */
    public PreviewSettingConverter() {}

    /**
     * Names match case-insensitively: "gl_rgb" matches index 1 and returns textureFormatNum[1],
     * 0x1907. A null or unknown name never matches and returns -1.
     */
    public static int getTextureFormatValue(String str) {
    	int returnValue = -1;
    	for(int i = 0; i < textureFormatString.length; i++) {
    		if(textureFormatString[i].equalsIgnoreCase(str)) {
    			returnValue = textureFormatNum[i];
    			break;
    		}
    	}
    	return returnValue;
    }
    
    /**
     * The loop bound comes from the string array while the test reads the number array, which is
     * valid only while both arrays have the same length.
     */
    public static String getTextureFormatString(int value) {
    	String returnValue = null;
    	for(int i = 0; i < textureFormatString.length; i++) {
    		if(textureFormatNum[i] == value) {
    			returnValue = textureFormatString[i];
    			break;
    		}
    	}
    	return returnValue;
    }
    
    public static int getTextureTargetValue(String str) {
    	int returnValue = -1;
    	for(int i = 0; i < textureTargetString.length; i++) {
    		if(textureTargetString[i].equalsIgnoreCase(str)) {
    			returnValue = textureTargetNum[i];
    			break;
    		}
    	}
    	return returnValue; 
    }
    
    /**
     * Codes must match exactly; an unknown code returns null, so callers should check for null
     * before using the name.
     */
    public static String getTextureTargetString(int value) {
    	String returnValue = null;
    	for(int i = 0; i < textureTargetNum.length; i++) {
    		if(textureTargetNum[i] == value) {
    			returnValue = textureTargetString[i];
    			break;
    		}
    	}
    	return returnValue;
    }
    
    public static int getTextureTypeValue(String str) {
    	int returnValue = -1;
    	for(int i = 0; i < textureTypeString.length; i++) {
    		if(textureTypeString[i].equalsIgnoreCase(str)) {
    			returnValue = textureTypeNum[i];
    			break;
    		}
    	}
    	return returnValue;
    }
    
    public static String getTextureTypeString(int value) {
    	String returnValue = null;
    	for(int i = 0; i < textureTypeNum.length; i++) {
    		if(textureTypeNum[i] == value) {
    			returnValue = textureTypeString[i];
    			break;
    		}
    	}
    	return returnValue;
    }
    
    /**
     * For example, "GL_LINEAR_MIPMAP_NEAREST" is found at index 3 and returns filterNum[3],
     * 0x2701.
     */
    public static int getTextureFilterValue(String str) {
    	int returnValue = -1;
    	for (int i = 0; i < filterString.length; i++) {
            if (filterString[i].equalsIgnoreCase(str)) {
            	returnValue = filterNum[i];
            	break;
            }
        }
    	return returnValue;
    }
    
    public static String getTextureFilterString(int value) {
    	String returnValue = null;
    	for (int i = 0; i < filterNum.length; i++) {
            if (filterNum[i] == value) {
                returnValue = filterString[i];
                break;
            }
        }
    	return returnValue;
    }
  

    /**
     * "GL_CLAMP_TO_EDGE" is found at index 1 and returns wrapNum[1], 0x812F; any other string
     * gives -1.
     */
    public static int getTextureWrapValue(String str) {
    	int returnValue = -1;
    	for (int i = 0; i < wrapString.length; i++) {
            if (wrapString[i].equalsIgnoreCase(str)) {
            	returnValue = wrapNum[i];
            	break;
            }
        }
    	return returnValue;
    }
    
    public static String getTextureWrapString(int value) {
    	String returnValue = null;
    	for (int i = 0; i < wrapNum.length; i++) {
            if (wrapNum[i] == value) {
            	returnValue = wrapString[i];
            	break;
            }
        }
    	return returnValue;
    }
}
