/*
 * A plain mutable holder, shared by the wizard pages, for the selected target id, its type (0 for
 * built-in, 1 for user), its TargetSettings and three flags. The constructor starts with a fresh
 * TargetSettings and sets init and changed to true; empty stays false until the wizard sets it.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.cdt.core.TargetSettings;

public class TargetUISettings {
	private String id;
	/**
	 * Stays true until the first target load, which always marks the settings as changed and then
	 * clears this flag.
	 */
	private boolean init;
	private boolean changed;
	private boolean empty;
	private int type;
	private TargetSettings target;
	
	public TargetUISettings()
	{
		target=new TargetSettings();
		
		setInit(true);
		setChanged(true);
	}
	public void setId(String id)
	{
		this.id=id;
	}
	public String getId()
	{
		return id;
	}
	
	public void setType(int type)
	{
		this.type=type;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setEmpty(boolean empty)
	{
		this.empty=empty;
	}
	

	public boolean isEmpty()
	{
		return empty;
	}
	
	public void setTarget(TargetSettings target)
	{
		this.target=target;
	}
	
	public TargetSettings getTarget()
	{
		return target;
	}
	
	public void setInit(boolean b)
	{
		this.init=b;
	}
	
	public boolean isInit()
	{
		return this.init;
	}
	
	public void setChanged(boolean b)
	{
		this.changed=b;
	}
	public boolean isChanged()
	{
		return this.changed;
	}
}
