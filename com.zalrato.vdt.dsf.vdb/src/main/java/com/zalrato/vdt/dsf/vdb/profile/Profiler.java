/*
 * Holds one profiling table: a ProfilerHeader with the column descriptors, a ProfilerGrid with the
 * rows, and a free-text stats block that always starts with a fixed title. init must run first,
 * copying the column count and descriptors from an IProfilerInfo into the header, because the
 * header starts with no columns. Rows then arrive through createData or setData. Column queries,
 * enabling and index-to-ID mapping all delegate to the header.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Observable;

/**
 * A profiler class
 */
public class Profiler extends Observable 
{
    protected ProfilerHeader header; //header info
    protected ProfilerGrid data = null; //data info
    public    String         stats;

    /**
     * Title that stats starts with; clearData and setStats put it back before any other text.
     */
    String	statsTitle = "\t\tProfiler Stats Info\n"; 
    public Profiler() 
    {
        header = new ProfilerHeader();
        stats = statsTitle;
    }

    /**
     * Initializes the profiler view with the specified columns data descriptor.
     * @param profilerInfo Columns descriptor used for initializing the view.
     */
    public synchronized void init(IProfilerInfo profilerInfo) 
    {        
        // The header is sized from getColumnCount and column i is taken from getColumns()[i], so
        // the descriptor array must hold at least that many entries; a count of zero or less
        // leaves no columns. The header stores the descriptor objects themselves.
        int count = profilerInfo.getColumnCount();
        header.createColumns(count);

        for (int i = 0; i < header.columnsCount; i++)
        {
            header.setColumn(profilerInfo.getColumns()[i], i);
        }
    }
      
    /**
     * Initializes the profiler view with the specified data.
     * @param data Collection of data rows.
     */
    public void createData(Collection data) 
    {
        Iterator it = data.iterator();
        
        // An existing grid is emptied and refilled rather than replaced, so a grid obtained
        // earlier from getData sees the new rows; every element must be a ProfilerRow, and null
        // elements are skipped by addRow.
        if (this.data == null)
        {
            this.data = new ProfilerGrid();
        }
        else
        {
            this.data.clear();
        }
        
        while (it.hasNext())
        {
            ProfilerRow row = (ProfilerRow)it.next();
            this.data.addRow(row);
        }
    }
    
    /**
     * @return The statistics view columns header descriptor.
     */
    public ProfilerColumn[] getColumns()
    {
        return header.getColumns();
    }
    
	public String getHeaderText()
	{
		String header = "";
		// Joins the names of columns that are both enabled and visible with tabs and trims the
		// trailing tab, e.g. Node\tLayerId; with none it returns an empty string.
		for (ProfilerColumn column : this.header.getColumns())
		{
			if (column.isEnabled() && column.visible)
			{
				header += column.getName() + "\t";
			}
		}
		return header.trim();
	}
    
    /**
     * @return The statistics view columns count.
     */
    public int getColumnsCount() 
    {
        return header.getColumnsCount();
    }

    /**
     * @param index The statistics view column index.
     * @return The column descriptor for the given column index.
     */
    public ProfilerColumn getColumn(int index) 
    {
        return header.getColumn(index);
    }
    
    /**
     * @return The active columns descriptors.
     */
    public ProfilerColumn[] getActiveColumns() 
    {
        ProfilerColumn columns[] = header.getColumns();
        
        if (columns.length == 0)
        {
            return columns;
        }
        
        ArrayList temp = new ArrayList(columns.length);
        
        // Filters on enabled only, not on visible, and keeps header order.
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i].isEnabled())
            {
                temp.add(columns[i]);
            }
        }
        
        ProfilerColumn result[] = new ProfilerColumn[temp.size()];
        
        for (int i = 0; i < result.length; i++)
        {
            result[i] = (ProfilerColumn)temp.get(i);
        }
                
        return result; 
    }

    /**
     * @param name The statistics view column name.
     * @return The statistics view logical column ID.
     */
    public int getColumnIdByName(String name) 
    {
        ProfilerColumn[] columns = header.getColumns();
        
        // The first column whose name matches exactly wins; -1 when none does.
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i].getName().equals(name))
            {
                return columns[i].getID();
            }
        }
        
        return -1;
    }

    /**
     * @return The profiler data grid.
     */
    public ProfilerGrid getData() 
    {
        return data;
    }


    public void setData(Collection data) 
    {
        createData(data);
    }

    /**
     * Cleanup all internal data.
     */
    public synchronized void disposeData() 
    {
        // After this getData returns null until createData builds a new grid.
        data = null;
    }

    /**
     * Clean up all internal data.
     */
    public synchronized void clearData() 
    {
        // Keeps the grid object but drops its rows, and resets stats to the title alone.
        if (data != null)
        {
            data.clear();
        }
    		stats = statsTitle;
    }

    /**
     * Resets to initial content.
     */
    public synchronized void resetContent() 
    {
 
    }
    
    /**
     * Enables or disables the given statistics view column.
     * @param columnIndex Statistics view column index.
     * @param columnState The new enable state.
     * @return The column's new enable state.
     */
    public synchronized boolean enableColumn(int columnIndex, boolean columnState)
    {
    	    return header.enableColumn (columnIndex, columnState);
    }
    
    /**
     * @param columnIndex Statistics view column index.
     * @return The given column logic ID.
     */
    public int transformColumnIndexToId(int columnIndex)
    {
    	    return header.transformColumnIndexToId(columnIndex);
    }
    
    /**
     * @param columnID Statistics view column logic ID, not the visual index.
     * @return The visual column index.
     */
    public int transformColumnIdToIndex(int columnID)
    {
    	    return header.transformColumnIdToIndex (columnID);
    }
    
    public void setProfilerGrid(ProfilerGrid _profilerGrid) {
    	    // Replaces the grid reference directly, without going through createData.
    	    data = _profilerGrid;
    }

    public void setStats(String str) 
    {
    		// Replaces rather than appends: the result is the title followed by str.
    		this.stats = statsTitle;
 		this.stats += str;
	}
}
