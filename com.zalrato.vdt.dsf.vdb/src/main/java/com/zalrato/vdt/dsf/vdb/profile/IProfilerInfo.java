package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;

/**
 * Abstraction of the statistics data source.
 */
public interface IProfilerInfo 
{
  
    /**
     * @return The statistics view number of columns.
     */
    public int getColumnCount();
    
    /**
     * @return The statistics view columns header descriptor.
     */
    public ProfilerColumn[] getColumns();
    
    /**
     * Add a row to the table.
     * @param data Statistics table new row data.
     */
    public void addProfilerRow(ProfilerRow data);
    
  
    /**
     * @return The statistics view text data rows.
     */
    public ArrayList getAllProfilerRows();
    
    /**
     * @param columnID The statistics view logic column id.
     * @return The data text for the given logic column ID.
     */
    public String getDataByColumnId(int columnID);
}
