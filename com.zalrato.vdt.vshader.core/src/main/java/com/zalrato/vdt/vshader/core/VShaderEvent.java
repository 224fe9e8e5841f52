/*
 * Event that tells listeners what changed, carrying a source object and an int kind drawn from the
 * constants below; UNSPECIFIED is only the field default, which the constructor always overwrites.
 */
package com.zalrato.vdt.vshader.core;

import java.util.EventObject;

public final class VShaderEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public static final int INITIALIZE = 1;
	public static final int HEADER_CHANGED = 2;

	public static final int SHADER_CHANGED = 3;
	public static final int MESH_CHANGED = 4;
	public static final int FIXED_STATES_CHANGED = 5;
	public static final int ATTRIBUTE_CHANGED = 6;
	public static final int UNIFORM_CHANGED = 7;
	public static final int TEXTURE_CHANGED = 8;
	public static final int UNSPECIFIED = 0;
	private int fKind = UNSPECIFIED;
	
	/**
	 * The kind is stored unchecked, so values outside the listed constants pass through.
	 */
	public VShaderEvent(Object source, int kind) 
	{
		super(source);
		this.fKind = kind;
	}
	
	public int getKind() 
	{
		return fKind;
	}

}
