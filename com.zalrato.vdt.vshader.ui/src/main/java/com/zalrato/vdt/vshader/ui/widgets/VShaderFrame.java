/*
 * The drawing surface of the shader preview: a canvas whose native handle the preview view hands
 * to EGL as the window to render into. SWT does not paint its background, so only GL draws on it.
 */
package com.zalrato.vdt.vshader.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class VShaderFrame extends Canvas {

	public VShaderFrame(Composite parent, int style) {
		super(parent, style | SWT.NO_BACKGROUND);
	}
}
