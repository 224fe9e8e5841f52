/*
 * Holds the fixed-function render state of a shader setup, that is viewport, colour clear and
 * mask, scissor and depth, in non-static inner holder objects created by the constructor. Each
 * setter has a string overload for parsed text. An empty string means false and any other text
 * true, and numbers go through Integer.parseInt or Float.parseFloat, which throw
 * NumberFormatException on bad text. The getters return the live holder objects, so a caller that
 * changes their fields changes the stored state.
 */
package com.zalrato.vdt.vshader.core;

public class VSFixedStates {

	public class Viewport {
		public int x;
		public int y;
		public int width;
		public int height;
	}
	
	public class Color {
		/**
		 * Both arrays are ordered red, green, blue, alpha, the same order glColorMask and
		 * glClearColor take.
		 */
		public boolean[] mask = new boolean[4];
		public float[] clear = new float[4];
	}
	
	public class Scissor {
		public boolean enabled;
		public int x;
		public int y;
		public int width;
		public int height;
	};

	public class Depth {
		public boolean enabled;
		public boolean mask;
		public float clear;
		public int func;
	}

	/**
	 * Parallel arrays: a depth function name at index i maps to funcEnum[i], so "GL_LEQUAL" at
	 * index 3 becomes 0x203.
	 */
	private String  funcString[] = {"GL_NEVER", "GL_LESS", "GL_EQUAL", "GL_LEQUAL",
									"GL_GREATER", "GL_NOTEQUAL", "GL_GEQUAL", "GL_ALWAYS"};
	private int funcEnum[] = {  0x200, 0x201, 0x202, 0x203,
								0x204, 0x205, 0x206, 0x207};
	
	private Viewport fViewport;
	private Color fColor;
	private Scissor fScissor;
	private Depth fDepth;
	
	public VSFixedStates() {
		fViewport = new Viewport();
		fColor = new Color();
		fScissor = new Scissor();
		fDepth = new Depth();
	}
	
	public void setViewport(String x, String y, String width, String height) {
		setViewport(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(width), Integer.parseInt(height));
	}
	
	public void setViewport(int x, int y, int width, int height) {
		this.fViewport.x = x;
		this.fViewport.y = y;
		this.fViewport.width = width;
		this.fViewport.height = height;
	}
	
	public Viewport getViewport() {
		return fViewport;
	}

	public void setColorClear(String red, String green, String blue, String alpha) {
		setColorClear(Float.parseFloat(red), Float.parseFloat(green), Float.parseFloat(blue), Float.parseFloat(alpha));
	}
	
	public void setColorClear(float red, float green, float blue, float alpha) {
		this.fColor.clear[0] = red;
		this.fColor.clear[1] = green;
		this.fColor.clear[2] = blue;
		this.fColor.clear[3] = alpha;
	}
	
	public void setColorMask(String red, String green, String blue, String alpha) {
		// Only emptiness is tested, so any non-empty text, even "0" or "false", turns that channel
		// on.
		setColorMask(red.isEmpty()? false:true, green.isEmpty()? false:true, 
				     blue.isEmpty()? false:true, alpha.isEmpty()? false:true);
	}
	
	public void setColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		this.fColor.mask[0] = red;
		this.fColor.mask[1] = green;
		this.fColor.mask[2] = blue;
		this.fColor.mask[3] = alpha;
	}

	public Color getColor() {
		return this.fColor;
	}
	
	public void setScissor(String enabled, String x, String y, String width, String height) {
		// The enable flag follows the same empty/non-empty rule; the four numbers must be integer
		// text.
		setScissor(enabled.isEmpty()? false:true, Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(width), Integer.parseInt(height));
	}
	
	public void setScissor(boolean enabled, int x, int y, int width, int height) {
		this.fScissor.enabled = enabled;
		this.fScissor.x = x;
		this.fScissor.y = y;
		this.fScissor.width = width;
		this.fScissor.height = height;
	}

	public Scissor getScissor() {
		return this.fScissor;
	}
	
	public void setDepth(String enabled, String mask, String clear, String func) {
		setDepth(enabled.isEmpty()? false:true, mask.isEmpty()? false:true, Float.parseFloat(clear), func);
	}
	
	public void setDepth(boolean enabled, boolean mask, float clear, String func) {
		this.fDepth.enabled = enabled;
		this.fDepth.mask = mask;
		this.fDepth.clear = clear;
		// Matching is exact and case-sensitive and scans the whole table; an unknown name leaves
		// func at its earlier value, which is 0 before any match.
		for (int i = 0; i<funcString.length; i++) {
			if (funcString[i].equals(func)) this.fDepth.func = funcEnum[i];
		}
	}

	public Depth getDepth() {
		return this.fDepth;
	}
}
