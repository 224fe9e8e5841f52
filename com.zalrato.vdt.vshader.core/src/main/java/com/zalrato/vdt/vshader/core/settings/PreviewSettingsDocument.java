/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.zalrato.vdt.vshader.core.settings;

public class PreviewSettingsDocument {
}
