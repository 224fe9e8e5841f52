/*
 * Looks up user-interface strings in a resource bundle that is loaded once, in a static
 * initializer. If that bundle cannot be loaded, every lookup returns the key wrapped in
 * exclamation marks, so "A.B" becomes "!A.B!".
 */
package com.zalrato.vdt.ui.wizards;

import com.ibm.icu.text.MessageFormat;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TargetUIMessages {

	private static final String BUNDLE_NAME = "com.zalrato.vdt.ui.wizards.TargetUIMessages"; //$NON-NLS-1$

	private static ResourceBundle RESOURCE_BUNDLE=null;
	static{
		try{
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		catch(MissingResourceException e){}
	}
	
	private TargetUIMessages() {
	}
    public static String getFormattedString(String key, String arg) {
    	return MessageFormat.format(getString(key), new String[]{arg});
        
    }

    public static String getFormattedString(String key, String[] args) {
    	return MessageFormat.format(getString(key), args);
    }

    /**
     * Only a missing bundle is handled here; a key absent from a bundle that did load makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    public static String getString(String key) {
    	if(null==RESOURCE_BUNDLE)
    		return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
    	return RESOURCE_BUNDLE.getString(key);
    }
}
