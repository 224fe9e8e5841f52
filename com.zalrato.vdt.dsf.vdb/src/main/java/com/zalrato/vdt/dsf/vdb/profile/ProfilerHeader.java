/*
 * Keeps the array of column descriptors and two maps between a column's position among the enabled
 * columns and its logical ID. The maps are built lazily on the first translation and cleared when
 * the columns are created again. They are rebuilt when enableColumn changes a column's state, so they
 * reflect the enabled set as of the last rebuild.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.HashMap;
import java.util.Map;

/**
 * Class representing the statistics table header.
 */
public class ProfilerHeader
{
	// header columns count
	protected int columnsCount;
	// header columns
	protected ProfilerColumn[] columns;
	// ID map
	protected Map idMap;
	// ID map indexes
	protected Map indexMap;

	/**
	 * Default constructor.
	 */
	public ProfilerHeader()
	{
		idMap = new HashMap();
		indexMap = new HashMap();

		columnsCount = 0;
		columns = new ProfilerColumn[0];
	}

	/**
	 * Constructor.
	 * @param columnsCount
	 * The profiling statistics number of columns.
	 */
	public ProfilerHeader(int columnsCount)
	{
		this.columnsCount = (columnsCount > 0) ? columnsCount : 0;
		columns = new ProfilerColumn[this.columnsCount];

		idMap = new HashMap();
		indexMap = new HashMap();
	}

	/**
	 * Method used to allocate memory for columns array.
	 * @param columnsCount
	 * The profiling statistics number of columns.
	 */
	public void createColumns(int columnsCount)
	{
		idMap.clear();
		indexMap.clear();
		// The same length keeps the array and nulls its entries for refilling; any other length
		// allocates a new array, with a negative count treated as zero.
		if (columns.length == columnsCount)
		{
			resetColumns();
		}
		else
		{
			this.columnsCount = (columnsCount > 0) ? columnsCount : 0;
			columns = new ProfilerColumn[this.columnsCount];
		}
	}

	/**
	 * Create a map from visual ID to logical ID and vice versa.
	 */
	private void createIdMap()
	{
		idMap.clear();
		indexMap.clear();

		// Positions count only enabled columns, in array order: with IDs 0, 1 and 2 and column 1
		// disabled, idMap gets 0 to 0 and 1 to 2, and indexMap gets 0 to 0 and 2 to 1.
		int indexId = 0;

		for (int i = 0; i < columns.length; i++)
		{
			ProfilerColumn column = columns[i];
			if (column.isEnabled())
			{
				Integer columnIndex = new Integer(indexId);
				Integer columnId = new Integer(column.getID());

				idMap.put(columnIndex, columnId);
				indexMap.put(columnId, columnIndex);

				indexId++;
			}
		}
	}

	/**
	 * Resets header columns content. Does not deallocate the columns array.
	 */
	protected void resetColumns()
	{
		for (int i = 0; i < columns.length; i++)
			columns[i] = null;
	}
	
	/**
	 * @return The profiling statistics columns descriptors.
	 */
	public ProfilerColumn[] getColumns()
	{
		return columns;
	}

	/**
	 * @return The profiling statistics columns count.
	 */
	public int getColumnsCount()
	{
		return columnsCount;
	}

	/**
	 * @param columnindex
	 * The profiling statistics view column visual index.
	 * @return The given column descriptor.
	 */
	public ProfilerColumn getColumn(int columnindex)
	{
		// There is no range check: an index outside the array throws, and a slot not yet filled
		// returns null.
		return columns[columnindex];
	}

	/**
	 * @param column
	 * The profiling statistics view new column descriptor.
	 * @param columnindex
	 * The profiling statistics view column visual index.
	 */
	public void setColumn(ProfilerColumn column, int columnindex)
	{
		columns[columnindex] = column;
	}

	/**
	 * Enables or disables the given column.
	 * @param columnIndex
	 * The profiling statistics column index.
	 * @param enable
	 * The new enable state.
	 * @return The column's new enable state.
	 */
	public boolean enableColumn(int columnIndex, boolean enable)
	{
		// Sets the flag, reads the resulting state back, makes visible match it, and rebuilds the
		// maps only when that state changed; an index out of range changes nothing and returns
		// false.
		if (columnIndex >= 0 && columnIndex < columns.length)
		{
			ProfilerColumn column = columns[columnIndex];
			boolean enabled = column.isEnabled();
			column.setEnabled(enable);
			enable = column.isEnabled();
			column.setVisible(enable);			
			if (enable != enabled)
			{
				createIdMap();
			}

			return enable;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Maps the profiling view column visual index to the profiling view column ID.
	 * @param columnIndex The profiling view column visual index.
	 * @return The given column ID.
	 */
	public int transformColumnIndexToId(int columnIndex)
	{

		// If no column is enabled the maps stay empty, so they are rebuilt on every call and -1 is
		// returned.
		if (idMap.isEmpty())
		{
			createIdMap();
		}

		Integer index = (Integer)idMap.get(new Integer(columnIndex));
		return (index != null) ? index.intValue() : -1;
	}

	/**
	 * Maps the profiling view column ID to the profiling view column visual index.
	 * @param columnID The profiling view column ID.
	 * @return The given column visual index.
	 */
	public int transformColumnIdToIndex(int columnID)
	{
		if (idMap.isEmpty())
		{	
			createIdMap();
		}

		// Reads indexMap, the reverse of idMap; the ID of a disabled or unknown column gives -1.
		Integer index = (Integer)indexMap.get(new Integer(columnID));
		return (index != null) ? index.intValue() : -1;
	}
}
