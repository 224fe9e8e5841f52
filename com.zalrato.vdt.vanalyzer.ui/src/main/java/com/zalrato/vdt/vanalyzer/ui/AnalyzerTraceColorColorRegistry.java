/*
 * The colors of the chart traces: 27 groups, each with a trace color ("n_0"), a darker
 * annotation color ("n_1") and a lighter data color ("n_2"). The hues go round the color wheel
 * three times at different brightness, so neighbouring groups differ.
 */
package com.zalrato.vdt.vanalyzer.ui;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class AnalyzerTraceColorColorRegistry {

	public static final int GROUP_COUNT = 27;

	private static ColorRegistry fRegistry;

	private static void init() {
		fRegistry = new ColorRegistry(Display.getDefault());
		for (int i = 0; i < GROUP_COUNT; i++) {
			float hue = (i % 9) * 40f + (i / 9) * 13f;
			float brightness = 0.9f - (i / 9) * 0.15f;
			fRegistry.put(i + "_0", new RGB(hue, 0.8f, brightness)); //$NON-NLS-1$
			fRegistry.put(i + "_1", new RGB(hue, 0.9f, brightness * 0.7f)); //$NON-NLS-1$
			fRegistry.put(i + "_2", new RGB(hue, 0.35f, 1f)); //$NON-NLS-1$
		}
	}

	/**
	 * The color of a key "group_role", or black for an unknown key.
	 */
	public static synchronized Color getTarceColor(String key) {
		if (fRegistry == null)
			init();
		Color color = fRegistry.get(key);
		return color != null ? color : Display.getDefault().getSystemColor(org.eclipse.swt.SWT.COLOR_BLACK);
	}
}
