/*
 * Describes a fixed eight-column profiler table for the IProfilerInfo interface and supplies rows
 * for it. The columns array pairs each header with the ordinals of matching COLUMN and VCOLUMN
 * constants. getAllProfilerRows builds a ten-row grid of placeholder cells from that array, while
 * rows handed to addProfilerRow collect in a separate list.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;

public class CLGPUProfilerInfo implements IProfilerInfo
{
	/**
	 * Ordinals of these constants are the indices passed to each ProfilerColumn, so reordering
	 * them shifts which index a header gets.
	 */
	public static enum COLUMN
	{
		NAME,
		ID,
		INSTRUCTION,
		READ_BW,
		WRITE_BW,
		TOTAL_BW,
		CYCLE,
		IDLE_CYCLE;
	}

	public static enum VCOLUMN
	{
		NAME,
		ID,
		INSTRUCTION,
		READ_BW,
		WRITE_BW,
		TOTAL_BW,
		CYCLE,
		IDLE_CYCLE;
	}

	private ArrayList<ProfilerRow> rows = new ArrayList<ProfilerRow>();
	public static final ProfilerColumn[] columns =
	{
		new ProfilerColumn("Name", COLUMN.NAME.ordinal(), VCOLUMN.NAME.ordinal(), 220, true),
		new ProfilerColumn("Id",  COLUMN.ID.ordinal(), VCOLUMN.ID.ordinal(), 58, true),
		new ProfilerColumn("Instruction", COLUMN.INSTRUCTION.ordinal(), VCOLUMN.INSTRUCTION.ordinal(), 90, true),
		new ProfilerColumn("Read BW(B)", COLUMN.READ_BW.ordinal(), VCOLUMN.READ_BW.ordinal(), 110, true),
		new ProfilerColumn("Write BW(B)", COLUMN.WRITE_BW.ordinal(), VCOLUMN.WRITE_BW.ordinal(), 110, true),
		new ProfilerColumn("Total BW(B)", COLUMN.TOTAL_BW.ordinal(), VCOLUMN.TOTAL_BW.ordinal(), 120, true),
		new ProfilerColumn("Cycle", COLUMN.CYCLE.ordinal(), VCOLUMN.CYCLE.ordinal(), 120, false),
		new ProfilerColumn("Idle Cycle", COLUMN.IDLE_CYCLE.ordinal(), VCOLUMN.IDLE_CYCLE.ordinal(), 120, false),
	};

	public CLGPUProfilerInfo() {
		super();
	}

	@Override
	public void addProfilerRow(ProfilerRow row) {
		rows.add(row);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getAllProfilerRows() {
		// Builds a new list on every call: ten rows of columns.length cells, each cell's text
		// being the placeholder plus its coordinates, so row 2, column 3 gives "N/A(2, 3)".
		ArrayList rows = new ArrayList();
		int row_count = 10;
		for(int i = 0; i < row_count; i++)
		{
			ProfilerRow row = new ProfilerRow(columns.length);
			for(int j = 0; j < columns.length; j++)
			{
				ProfilerCell cell = new ProfilerCell(j, i, j);
				cell.setData(getDataByColumnId(j) + String.format("(%d, %d)", i, j));
				row.addCell(cell);
			}
			rows.add(row);
		}
		return rows;
	}

	@Override
	public String getDataByColumnId(int id) {
		return "N/A";
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public ProfilerColumn[] getColumns() {
		return columns;
	}
}
