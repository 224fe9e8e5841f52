/*
 * Looks up user-visible launch strings in the LaunchMessages resource bundle and fills in their
 * placeholders with ICU MessageFormat.
 */
package com.zalrato.vdt.launch.openglsl;

import com.ibm.icu.text.MessageFormat;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LaunchMessages {

	private static final String BUNDLE_NAME = "com.zalrato.vdt.launch.openglsl.LaunchMessages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded once when the class initializes, so a missing bundle makes the class
	 * fail to load.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private LaunchMessages() {
	}

	public static String getFormattedString(String key, String arg) {
		return MessageFormat.format(getString(key), new String[] { arg });
	}

	public static String getFormattedString(String key, String[] args) {
		return MessageFormat.format(getString(key), args);
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in '!', such as "!Foo!", so the gap shows in
			// the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}
