/*
 * Carries a notification to IVAnalyzerListener.handleMessage, tagged with one of the integer kind
 * codes declared here; the controller itself fires RANGE_CHANGED when a position move shifts a
 * range.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.util.EventObject;

public final class VAnalyzerEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	// 1 input changed
	public static final int INPUT_CHANGED = 1;
	// 2 current range changed, position and view range changed
	public static final int RANGE_CHANGED = 2;
	// 3 just position changed
	public static final int FRAME_POS_CHANGED = 3;
	/**
	 * Kinds are plain ints with no validation, so listeners compare against these constants and
	 * any new kind needs an unused value.
	 */
	public static final int DRAW_POS_CHANGED = 4;
	
	public static final int FRAME_TREE_CREATED = 5;
	public static final int FRAME_TREE_UPDATED = 6;
	public static final int FRAME_TREE_ITEM_EXPANDED = 7;
	public static final int CHARTVIEW_CREATED = 8;
	public static final int CREATE_NEW_CHART = 9;
	public static final int DRAW_TREE_CREATED = 10;
	public static final int DRAW_TREE_UPDATED = 11;
	public static final int MODE_CHANGED = 12;
	public static final int FRAME_NO_DRAW_TREE_CREATED = 13;
	public static final int TRACE_SELECT_CHANGED = 14;
	public static final int FRAMEITEM_SELECT = 15;
	public static final int REFRESH = 16;
	public static final int CHART_SELECT_CHANGE = 17;
	public static final int FRAMES_CHANGED = 18;
	public static final int ITEMS_UPDATE = 19;
    public static final int ARCHDEF_CHANGED = 20; 
    public static final int SHOW_DRAW_CHANGED = 21;
    public static final int MERGE_MODE_CHANGED = 22;
	
	public static final int UNSPECIFIED = 0;
	/**
	 * The constructor always overwrites this, so UNSPECIFIED is only the field's starting value.
	 */
	private int fKind = UNSPECIFIED;

	// pass source
	public VAnalyzerEvent(Object source, int kind)
	{
		super(source);
		fKind = kind;
	}

	public int getKind()
	{
		return fKind;
	}

}
