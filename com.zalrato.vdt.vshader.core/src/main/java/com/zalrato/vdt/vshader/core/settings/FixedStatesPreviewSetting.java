/*
 * Holds the fixed pipeline states of the shader preview under the ID "fixedStates": viewport,
 * scissor, colour and depth, each an inner object with public fields. The dialog edits them as
 * four nested maps named Viewport, Scissor, Color and Depth, keyed by the field names of
 * IGLProjectPreviewSettingsConstants, which getSettingAttributes builds and setValue reads back.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.util.HashMap;
import java.util.Map;

public class FixedStatesPreviewSetting extends VShaderPreviewSetting {

	/**
	 * Each group starts with the defaults of its class; the setters below replace a whole group.
	 */
	private ViewportPreviewSetting viewport = new ViewportPreviewSetting();
	private ScissorPreviewSetting scissor = new ScissorPreviewSetting();
	private ColorPreviewSetting color = new ColorPreviewSetting();
	private DepthPreviewSetting depth = new DepthPreviewSetting();

	public FixedStatesPreviewSetting() {
		super(3);
	}

	@Override
	public String getAttributeID() {
		return IGLProjectPreviewSettingsConstants.FIXED_STATES;
	}

	public void setViewport(ViewportPreviewSetting viewport) {
		// Keeps the given object itself, so setValue and getSettingAttributes then work on that
		// object.
		this.viewport = viewport;
	}

	public void setScissor(ScissorPreviewSetting scissor) {
		this.scissor = scissor;
	}

	public void setColor(ColorPreviewSetting color) {
		this.color = color;
	}

	public void setDepth(DepthPreviewSetting depth) {
		this.depth = depth;
	}

	public ViewportPreviewSetting getViewportPreviewSetting() {
		return viewport;
	}

	public ScissorPreviewSetting getScissorPreviewSetting() {
		return scissor;
	}

	public ColorPreviewSetting getColorPreviewSetting() {
		return color;
	}

	public DepthPreviewSetting getDepthPreviewSetting() {
		return depth;
	}

	@Override
	public String getValue() {
		// Built from a new HashMap, so the order of the groups in this string is not fixed.
		return getSettingAttributes().toString();
	}

	@Override
	public Map<String, Object> getSettingAttributes() {
		Map<String, Object> map = new HashMap<String, Object>();

		// Each group is a map of its own; setValue below reads the same keys back.
		map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT, viewport.getAttributes());

		// Scissor reuses the viewport's four keys from its superclass; enable is added only to
		// this fresh map.
		Map<String, Object> scissorProp = scissor.getAttributes();
		scissorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_SCISSOR_ENABLE, scissor.enable);
		map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_SCISSOR, scissorProp);

		Map<String, Object> colorProp = new HashMap<String, Object>();
		// Booleans and floats are boxed to Boolean and Float here, the same types that setValue
		// casts back.
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_R, color.writeMaskR);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_G, color.writeMaskG);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_B, color.writeMaskB);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_A, color.writeMaskA);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_R, color.clearValueR);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_G, color.clearValueG);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_B, color.clearValueB);
		colorProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_A, color.clearValueA);
		map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR, colorProp);

		Map<String, Object> depthProp = new HashMap<String, Object>();
		depthProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_ENABLE, depth.enable);
		depthProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_WRITE_MASK, depth.writeMask);
		// setValue reads this entry with the same FIXED_STATES_DEPTH_CLAER_VALUE constant, so the
		// pair stays matched whatever the constant holds.
		depthProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_CLAER_VALUE, depth.clearValue);
		depthProp.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC, depth.function);
		map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH, depthProp);

		return map;
	}

	@Override
	public void setValue(Object value) {
		// Anything but a map is ignored. A group missing from the map keeps its current values, so
		// a map holding only Depth changes the depth state alone.
		if (value instanceof Map<?, ?>) {
			Map<String, Object> map = (Map<String, Object>) value;
			// Each group value must itself be a map, or this cast throws ClassCastException.
			Map<String, Object> prop = (Map<String, Object>) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT);
			if (prop != null) {
				viewport.setAttributes(prop);
			}
			prop = (Map<String, Object>) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_SCISSOR);
			if (prop != null) {
				// Within a group, every key must be present with the boxed type used above. A
				// missing key unboxes null and throws NullPointerException, and a Double cast to
				// Float throws ClassCastException. Groups handled before a failure keep their new
				// values.
				scissor.setEnable((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_SCISSOR_ENABLE));
				scissor.setAttributes(prop);
			}
			prop = (Map<String, Object>) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR);
			if (prop != null) {
				color.setWriteMaskR((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_R));
				color.setWriteMaskG((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_G));
				color.setWriteMaskB((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_B));
				color.setWriteMaskA((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_MASK_A));
				color.setClearValueR((Float) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_R));
				color.setClearValueG((Float) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_G));
				color.setClearValueB((Float) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_B));
				color.setClearValueA((Float) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_COLOR_CLEAR_A));
			}
			prop = (Map<String, Object>) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH);
			if (prop != null) {
				depth.setEnable((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_ENABLE));
				depth.setWriteMask((Boolean) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_WRITE_MASK));
				depth.setClearValue((Float) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_CLAER_VALUE));
				depth.setFunction((String) prop.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC));
			}
		}
	}

	/**
	 * Non-static, so each instance belongs to a FixedStatesPreviewSetting.
	 */
	public class ViewportPreviewSetting {
		// a negative size follows the preview frame
		public int x = 0;
		public int y = 0;
		public int width = -1;
		public int height = -1;

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		/**
		 * Package-private and builds a new map on each call, which lets getSettingAttributes add
		 * the scissor flag without affecting later calls.
		 */
		Map<String, Object> getAttributes() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_X, x);
			map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_Y, y);
			map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_WIDTH, width);
			map.put(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_HEIGHT, height);
			return map;
		}

		void setAttributes(Map<String, Object> map) {
			// Each value must be an Integer. Fields are set in the order x, y, width, height, so
			// if width is missing, x and y already hold their new values when the
			// NullPointerException is thrown.
			setX((Integer) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_X));
			setY((Integer) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_Y));
			setWidth((Integer) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_WIDTH));
			setHeight((Integer) map.get(IGLProjectPreviewSettingsConstants.FIXED_STATES_VIEWPORT_HEIGHT));
		}
	}

	// a viewport-like rectangle that can be switched on
	public class ScissorPreviewSetting extends ViewportPreviewSetting {
		/**
		 * False by default; getSettingAttributes exports it beside the rectangle under
		 * FIXED_STATES_SCISSOR_ENABLE.
		 */
		public boolean enable = false;

		public void setEnable(boolean enable) {
			this.enable = enable;
		}
	}

	public class ColorPreviewSetting {
		/**
		 * By default all four channels are written, and the clear colour is 0, 0, 0 with alpha
		 * 1.0.
		 */
		public boolean writeMaskR = true;
		public boolean writeMaskG = true;
		public boolean writeMaskB = true;
		public boolean writeMaskA = true;
		public float clearValueR = 0.0f;
		public float clearValueG = 0.0f;
		public float clearValueB = 0.0f;
		public float clearValueA = 1.0f;

		public void setWriteMaskR(boolean writeMaskR) {
			this.writeMaskR = writeMaskR;
		}

		public void setWriteMaskG(boolean writeMaskG) {
			this.writeMaskG = writeMaskG;
		}

		public void setWriteMaskB(boolean writeMaskB) {
			this.writeMaskB = writeMaskB;
		}

		public void setWriteMaskA(boolean writeMaskA) {
			this.writeMaskA = writeMaskA;
		}

		public void setClearValueR(float clearValueR) {
			this.clearValueR = clearValueR;
		}

		public void setClearValueG(float clearValueG) {
			this.clearValueG = clearValueG;
		}

		public void setClearValueB(float clearValueB) {
			this.clearValueB = clearValueB;
		}

		public void setClearValueA(float clearValueA) {
			this.clearValueA = clearValueA;
		}
	}

	public class DepthPreviewSetting {
		/**
		 * By default the test and writes are on, the clear value is 1.0, and the function is
		 * FIXED_STATES_DEPTH_FUNC_GL_LESS, the second entry of
		 * ICellEditorConstants.FIXED_STATE_FUNCTION_COMBO_VALUE.
		 */
		public boolean enable = true;
		public boolean writeMask = true;
		public float clearValue = 1.0f;
		public String function = IGLProjectPreviewSettingsConstants.FIXED_STATES_DEPTH_FUNC_GL_LESS;

		public void setEnable(boolean enable) {
			this.enable = enable;
		}

		public void setWriteMask(boolean writeMask) {
			this.writeMask = writeMask;
		}

		public void setClearValue(float clearValue) {
			this.clearValue = clearValue;
		}

		public void setFunction(String function) {
			this.function = function;
		}
	}
}
