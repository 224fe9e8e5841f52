/*
 * Describes one statistics column: its logical ID, name, visual index, width, tooltip, and
 * separate enabled and visible flags that Profiler and ProfilerHeader read when filtering and
 * mapping columns.
 */
package com.zalrato.vdt.dsf.vdb.profile;

/**
 * Statistics view column descriptor.
 */
public class ProfilerColumn 
{
	//column logic ID
    private int id;
    // column name
    protected String name;   
    // is the column enabled?            
    protected boolean enabled;     
    // column visual index     
    private int visualId = -1;
    // is the column visible?
    public boolean visible;       
    // column width
    private int width;  
    // column help text
    private String tooltip;         

    /**
     * Default constructor.
     */
    public ProfilerColumn() 
    {
        // Default descriptor: ID 0, empty name and tooltip, width 0, visual index left at -1,
        // visible and enabled.
        id = 0;
        name = "";
        tooltip = "";
        visible = true;
        enabled = true;
    }

    /**
     * Constructor.
     * @param name The column name.
     */
    public ProfilerColumn(String name) 
    {
        // A null name becomes an empty string, so names set through the constructors or setName
        // are never null.
        this.name = name != null ? name : "";
        id = 0;
        visible = true;
        enabled = true;
        tooltip = "";
    }

    /**
     * Constructor.
     * @param name Column name
     * @param id Column logic ID
     * @param visualId Column visual index
     * @param width Column width
     */
    public ProfilerColumn(String name, int id, int visualId, int width) 
    {
        // Delegates with visible true, so the column starts visible and enabled.
        this(name, id, visualId, width, true);
    }
    
    /**
     * Constructor.
     * @param name Column name
     * @param id Column logic ID
     * @param visualId Column visual index
     * @param width Column width
     * @param visible Is this column visible or not?
     */
    public ProfilerColumn(String name, int id, int visualId, int width, boolean visible) 
    {
        this.name = name != null ? name : "";
        this.id = id;
        this.visualId = visualId;
        this.visible = visible;
        // enabled starts equal to visible, so a column created hidden is also disabled and is left
        // out of the header ID maps and the active column list.
        enabled = visible;
        this.width = width;
        tooltip = "";        
    }
    
    /**
     * Constructor.
     * @param name Column name
     * @param id Column logic ID
     * @param visualId Column visual index
     * @param width Column width
     * @param tooltip Column help text
     */
    public ProfilerColumn(String name, int id, int visualId, int width, String tooltip) 
    {
        this.name = name != null ? name : "";
        this.id = id;
        this.visualId = visualId;
        this.visible = true;
        enabled = true;
        this.width = width;
        // A null tooltip becomes an empty string here, while setToolTip stores whatever it is
        // given.
        this.tooltip = tooltip != null ? tooltip : "";
    }

    /**
     * @return The column name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the column name.
     * @param name The column name.
     */
    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    /**
     * @return The column logic ID.
     */
    public int getID() {
        return id;
    }

    /**
     * @param id Column logic ID.
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * @return The column width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return Is this column enabled or not?
     */
    public boolean isEnabled() 
    {
        return enabled;
    }

    /**
     * Sets the enabled state for this column.
     * @param enabled The new enabled state.
     */
    public void setEnabled(boolean enabled) 
    {
        // Changes only this flag; ProfilerHeader.enableColumn also sets visible and rebuilds its
        // ID maps, so going through the header keeps those in step.
        this.enabled = enabled;
    }

    /**
     * Sets the visible state of this column.
     * @param visible The new visible state.
     */
    public void setVisible(boolean visible) 
    {
    	    this.visible = visible;
    }
    
    /**
     * @return The column visual index
     */
    public int getVislalID() 
    {
        // Returns the visual index given at construction or set later, or -1 if it was never set;
        // ProfilerHeader computes its own positions and does not read this.
        return visualId;
    }

    /**
     * @param visualId The column visual index
     */
    public void setVislalID(int visualId) 
    {
        this.visualId = visualId;
    }

    /**
     * @return The column help text.
     */
    public String getToolTip() 
    {
        return tooltip;
    }

    /**
     * @param tooltip Column help text.
     */
    public void setToolTip(String tooltip) 
    {
        this.tooltip = tooltip;
    }
}
