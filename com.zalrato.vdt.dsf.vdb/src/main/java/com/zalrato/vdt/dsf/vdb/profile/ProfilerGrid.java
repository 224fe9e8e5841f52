/*
 * Ordered list of ProfilerRow objects that forms the table body, plus an integer status value that
 * callers set and read. Rows keep insertion order and are looked up by position.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class representing the statistics view contents.
 */
public class ProfilerGrid 
{  
    // the table does not have any pending status changes
    public static final int NO_CHANGES_STATUS = 0x00000000;
     
    /**
     * Raw list that only addRow fills, so every element is a non-null ProfilerRow.
     */
    protected ArrayList grid;
    protected int       status;    

    /**
     * Default constructor.
     */
    public ProfilerGrid() 
    {
        grid = new ArrayList();
        status = NO_CHANGES_STATUS; 
    }

    /**
     * Constructor.
     * @param capacity The table new capacity.
     */
    public ProfilerGrid(int capacity) 
    {
        grid = new ArrayList(capacity);        
        status = NO_CHANGES_STATUS; 
    }

    /**
     * Clear table .
     */
    public void clear() 
    {
        // Removes the rows only; status keeps its value.
        grid.clear();       
    }

    /**
     * @return Number of rows in the table.
     */
    public int getRowsCount() 
    {
        return grid.size();
    }
    
    /**
     * @return Is the table empty?
     */
    public boolean isEmpty() 
    {
        return grid.isEmpty();
    }

    /**
     * Add a new row in the table.
     * @param row New row data to be added.
     */
    public void addRow(ProfilerRow row) 
    {
        // Null rows are dropped silently, so getRowsCount counts only real rows.
        if (row != null)
        {
            grid.add(row);
        }
    }
    
    /**
     * Get a row.
     * @param index The row index.
     * @return The row data.
     */
    public ProfilerRow getRow(int index) 
    {
        // An index at or past the end gives null instead of an exception; a negative index still
        // throws from ArrayList.get.
        return index < grid.size() ? (ProfilerRow)grid.get(index) : null;
    }

    /**
     * @return The table grid.
     */
    public ProfilerRow[] getRows()
    {
        // Copies into a new array, so changing the array does not change the grid.
        ProfilerRow[] rows = new ProfilerRow[grid.size()];
        
        for (int i = 0; i < grid.size(); i++)
        {
            rows[i] = (ProfilerRow)grid.get(i);
        }
        
        return rows;
    }
    
    /**
     * @return Iterator for data rows.
     */
    public Iterator getIterator()
    {
        // Iterates the live list: removing through the iterator removes rows from the grid, and
        // adding rows during iteration makes the iterator fail.
        return grid.iterator();
    }   
    
    /**
     * Set the table status.
     * @param status The table new status.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    /**
     * @return The table status.
     */
    public int getStatus()
    {
        return status;
    }
}
