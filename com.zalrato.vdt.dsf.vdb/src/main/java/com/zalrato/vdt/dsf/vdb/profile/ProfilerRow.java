/*
 * Holds one row of profiler cells twice: in a list in insertion order and in a map keyed by each
 * cell's column id. This lets callers fetch a cell by position with getCell or by column id with
 * getCellById. addCell keeps both in step.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The profiler row runtime model.
 *
 */
public class ProfilerRow
{
    public ProfilerRow() {
        row = new ArrayList();
        map = new HashMap();
        // The row number stays -1 until the first cell is added.
        rowNum = -1;
    }

    public ProfilerRow(int size) {
        if (size <= 0) size = 0;

        row = new ArrayList(size);
        map = new HashMap();
        rowNum = -1;
    }

    public int getRowNumber() {
        return rowNum;
    }

    public int getCellsCount() {
        return row.size();
    }

    public ProfilerCell [] getCells() {
        return (ProfilerCell [])row.toArray(new ProfilerCell[row.size()]);
    }

    public ProfilerCell getCell(int col) {
        if(col >= 0 && col < row.size()) {
            return (ProfilerCell)row.get(col);
        }

        return null;
    }

    public ProfilerCell getCellById(int id) {
        Object res = map.get(new Integer(id));
        if(res != null) {
            return (ProfilerCell)res;
        }

        return null;
    }

    public void addCell(ProfilerCell cell) {
        row.add(cell);

        // A second cell with the same column id replaces the first in the map, but both stay in
        // the list.
        map.put(new Integer(cell.getColumnId()), cell);
        // The row number is taken only from the first cell added; later cells never change it.
        if(row.size() == 1)
            rowNum = cell.getRow();
    }

    public Iterator getIterator() {
        return row.iterator();
    }

    protected ArrayList row;
    protected Map map;

    protected int rowNum;
}
