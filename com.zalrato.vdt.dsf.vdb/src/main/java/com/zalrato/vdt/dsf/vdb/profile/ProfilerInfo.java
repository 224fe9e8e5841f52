/*
 * Sample IProfilerInfo that describes eleven fixed columns and produces ten rows of placeholder
 * cells. The column table pairs each logical ID with an equal visual index. getColumnCount returns
 * the same eleven, so Profiler.init can copy every descriptor. getAllProfilerRows builds fresh
 * rows on each call from getDataByColumnId, which returns N/A for every column.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;

/**
 * A sample profiler data source that fills every cell with placeholder text.
 */
public class ProfilerInfo implements IProfilerInfo
{	
	private ArrayList <ProfilerRow> rows = new ArrayList<>();
	/**
	 * Logical column IDs run from 0 to 10 in table order; PROFILER_COLUMN_ID_COUNT must stay equal
	 * to how many there are, since it sizes both the header and the sample rows.
	 */
	public static final int PROFILER_COLUMN_ID_NODE_NAME = 0x00;
	public static final int PROFILER_COLUMN_ID_LAYER_ID=0x01;   
	public static final int PROFILER_COLUMN_ID_OP_ID=0x02; 
	public static final int PROFILER_COLUMN_ID_UID=0x03;
	public static final int PROFILER_COLUMN_ID_NODE_INST=0x04;
	public static final int PROFILER_COLUMN_ID_NODE_CYCL=0x05;
	public static final int PROFILER_COLUMN_ID_NODE_HARDWARE=0x06;
	public static final int PROFILER_COLUMN_ID_NN_NODE_READ_BW = 0x07;
	public static final int PROFILER_COLUMN_ID_NN_NODE_WRITE_BW = 0x08;
	public static final int PROFILER_COLUMN_ID_NN_NODE_KERNEL_READ_BW = 0x09;
	public static final int PROFILER_COLUMN_ID_NN_NODE_INIMAGE_READ_BW = 0x0A;
	public static final int PROFILER_COLUMN_ID_COUNT = 11;
    
	/**
	 * Each visual index equals the logical ID of the same column. Because the columns array is
	 * also in ID order, ProfilerHeader maps position i to ID i while every column is enabled, and
	 * disabling one shifts later positions down.
	 */
	public static final int PROFILER_COLUMN_VID_NODE_NAME = 0;
	public static final int PROFILER_COLUMN_VID_LAYER_ID = 1;   
	public static final int PROFILER_COLUMN_VID_OP_ID = 2; 
	public static final int PROFILER_COLUMN_VID_UID = 3;
	public static final int PROFILER_COLUMN_VID_NODE_INST = 4;
	public static final int PROFILER_COLUMN_VID_NODE_CYCL = 5;
	public static final int PROFILER_COLUMN_VID_NODE_HARDWARE = 6;
	public static final int PROFILER_COLUMN_VID_NN_NODE_READ_BW = 7;
	public static final int PROFILER_COLUMN_VID_NN_NODE_WRITE_BW = 8;
	public static final int PROFILER_COLUMN_VID_NN_NODE_KERNEL_READ_BW = 9;
	public static final int PROFILER_COLUMN_VID_NN_NODE_INIMAGE_READ_BW = 10;
    

	/**
	 * Tooltip texts handed to the column descriptors below.
	 */
	private static final String COLUMN_NODE_DES="node in the graph";
	private static final String COLUMN_lAYERID_DES = "id of the layer";
	private static final String COLUMN_OPCMDID_DES = "operation execution sequence number";
	private static final String COLUMN_UID_DES = "original node id from application";
	private static final String COLUMN_INSTRUCTION_DES = "number of shader instructions";
	private static final String COLUMN_CYCLE_DES = "NN cycle count";
	private static final String COLUMN_HARDWARE_DES =  "hardwate type to run the operation";
	private static final String COLUMN_READBW_DES = "DDR read band width(Bytes/cycle)";
	private static final String COLUMN_WRITEBW_DES = "DDR write band width(Bytes/cycle)";
	private static final String COLUMN_KERNEL_READBW_DES = "DDR read band width consumed by read weight/bias data(Bytes/cycle)";
	private static final String COLUMN_KERNEL_WRITEBW_DES = "DDR read band width consumed by read feature map data(Bytes/cycle)";
    
 

	/**
	 * Shared static descriptors: getColumns returns this array itself and Profiler.init stores
	 * these same objects, so enabling or disabling a column through any Profiler changes them for
	 * every user of this class. The integer after the visual index is the column width.
	 */
	public static final ProfilerColumn[] columns = {
        new ProfilerColumn("Node", PROFILER_COLUMN_ID_NODE_NAME, PROFILER_COLUMN_VID_NODE_NAME, 220, COLUMN_NODE_DES),
        new ProfilerColumn("LayerId", PROFILER_COLUMN_ID_LAYER_ID, PROFILER_COLUMN_VID_LAYER_ID, 58, COLUMN_lAYERID_DES),
        new ProfilerColumn("opCmdId", PROFILER_COLUMN_ID_OP_ID, PROFILER_COLUMN_VID_OP_ID, 58, COLUMN_OPCMDID_DES),
        new ProfilerColumn("UID", PROFILER_COLUMN_ID_UID, PROFILER_COLUMN_VID_UID, 48,COLUMN_UID_DES),
        new ProfilerColumn("Instruction",PROFILER_COLUMN_ID_NODE_INST, PROFILER_COLUMN_VID_NODE_INST, 90,COLUMN_INSTRUCTION_DES),
        new ProfilerColumn("Cycle", PROFILER_COLUMN_ID_NODE_CYCL, PROFILER_COLUMN_VID_NODE_CYCL, 90,COLUMN_CYCLE_DES),
        new ProfilerColumn("Hardware", PROFILER_COLUMN_ID_NODE_HARDWARE, PROFILER_COLUMN_VID_NODE_HARDWARE, 76, COLUMN_HARDWARE_DES),
        new ProfilerColumn("Read BW", PROFILER_COLUMN_ID_NN_NODE_READ_BW, PROFILER_COLUMN_VID_NN_NODE_READ_BW, 90, COLUMN_READBW_DES),
        new ProfilerColumn("Write BW", PROFILER_COLUMN_ID_NN_NODE_WRITE_BW, PROFILER_COLUMN_VID_NN_NODE_WRITE_BW, 90, COLUMN_WRITEBW_DES),
        new ProfilerColumn("Kernel Read BW", PROFILER_COLUMN_ID_NN_NODE_KERNEL_READ_BW, PROFILER_COLUMN_VID_NN_NODE_KERNEL_READ_BW, 120, COLUMN_KERNEL_READBW_DES),
        new ProfilerColumn("In Image Read BW", PROFILER_COLUMN_ID_NN_NODE_INIMAGE_READ_BW, PROFILER_COLUMN_VID_NN_NODE_INIMAGE_READ_BW, 130, COLUMN_KERNEL_WRITEBW_DES),
    };


	@Override
	public int getColumnCount()
	{
		// Must match the length of columns, because Profiler.init indexes getColumns() up to this
		// count.
		return PROFILER_COLUMN_ID_COUNT;
	}

	@Override
	public ProfilerColumn[] getColumns()
	{
		return columns;
	}

	@Override
	public void addProfilerRow(ProfilerRow data)
	{
		rows.add(data);
	}

	@Override
	public ArrayList getAllProfilerRows()
	{
		// Builds ten new rows on every call, each with eleven cells added in column order.
		ArrayList ret = new ArrayList();
		int numOfRows = 10;
		for (int i=0; i<numOfRows; i++)
		{
			ProfilerRow profilerRow = new ProfilerRow(PROFILER_COLUMN_ID_COUNT);
			for (int j=0; j<PROFILER_COLUMN_ID_COUNT; j++)
			{
				ProfilerCell profilerCell = new ProfilerCell(j, i, j);
				// Cell text is the column's value followed by the row and column numbers, e.g.
				// N/A(2, 5) for row 2, column 5.
				profilerCell.setData(getDataByColumnId(j)+String.format("(%d, %d)", i, j));
				profilerRow.addCell(profilerCell);
			}
			ret.add(profilerRow);
		}
		return ret;
	}
	@Override
	public String getDataByColumnId(int columnID)
	{	
		// Every listed case breaks out and any other ID falls through the switch too, so the
		// result is always N/A.
		String temp = "N/A";
		switch (columnID)
		{
		case PROFILER_COLUMN_ID_NODE_NAME:
			break;
		case PROFILER_COLUMN_ID_LAYER_ID:
			break;
		case PROFILER_COLUMN_ID_OP_ID:
			break;
		case PROFILER_COLUMN_ID_UID:
			break;
		case PROFILER_COLUMN_ID_NODE_INST:
			break;
		case PROFILER_COLUMN_ID_NODE_CYCL:
			break;
		case PROFILER_COLUMN_ID_NODE_HARDWARE:
			break;
		case PROFILER_COLUMN_ID_NN_NODE_READ_BW:
			break;
		case PROFILER_COLUMN_ID_NN_NODE_WRITE_BW:
			break;
		case PROFILER_COLUMN_ID_NN_NODE_KERNEL_READ_BW:
			break;
		case PROFILER_COLUMN_ID_NN_NODE_INIMAGE_READ_BW:
			break;			
		}
		return temp;
	}	
}
