/*
 * One cell of a profiler row: the text shown, the logical id of its column, and its row and
 * column position in the grid.
 */
package com.zalrato.vdt.dsf.vdb.profile;

/**
 * The profiler cell runtime model.
 */
public class ProfilerCell
{
    private final int columnId;
    private final int row;
    private final int col;
    private String data;

    public ProfilerCell(int columnId, int row, int col) {
        this.columnId = columnId;
        this.row = row;
        this.col = col;
    }

    public int getColumnId() {
        return columnId;
    }

    public int getRow() {
        return row;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
