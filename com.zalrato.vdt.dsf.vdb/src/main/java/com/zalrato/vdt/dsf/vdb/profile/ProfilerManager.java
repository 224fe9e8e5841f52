/*
 * Wraps a Profiler with the JFace content and label providers a table viewer needs, so the viewer
 * shows the rows of the profiler's current grid. The constructor builds the profiler and both
 * providers. The type, fixed at construction, decides in initProfiler which info object the
 * profiler is initialised with. Grid data arrives through setProfileData and statistics through
 * setStatsData. Both setStatsData and the content provider treat a grid of exactly one row, whose
 * cell with id 0 contains "ovx_load_NBG", as having nothing to show.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

/**
 * The profiler manager runtime model.
 */
@SuppressWarnings("restriction")
public class ProfilerManager
{
    public static final String UPDATE_CALLBACK_METHOD = "update";
    protected Profiler profiler;
    private ProfilerTableLabelProvider tableLabelProvider;
    private ProfilerContentProvider contentProvider;
    /**
     * Defaults to VX; only the one-argument constructor changes it, and initProfiler reads it to
     * pick the info object.
     */
    private ProfilerTypeEnum type = ProfilerTypeEnum.VX;

    public enum ProfilerTypeEnum {
        VX,
        CL,
        CL_GPU
    }

    public ProfilerManager ()
    {
        this.profiler = new Profiler();
        contentProvider = new ProfilerContentProvider();
        tableLabelProvider = new ProfilerTableLabelProvider();
    }

    /**
     * 
     * @param type the kind of profiler to manage
     */
    public ProfilerManager (ProfilerTypeEnum type)
    {
        // Chaining first builds the profiler and both providers, so a manager of any type has them
        // before the type is overwritten.
        this();
        this.type = type;
    }

    public void dispose ()
    {
        disposeProfiler();
    }

    public void initProfiler () {
        IProfilerInfo info = null;
        // Only CL_GPU gets a CLGPUProfilerInfo; VX and CL both fall to the default and share
        // ProfilerInfo.
        switch (type) {
        case CL_GPU:
            info = new CLGPUProfilerInfo();
            break;
        default:
            info = new ProfilerInfo();
            break;
        }
        profiler.init(info);
    }

    public void disposeProfiler () {
    }

    public void clearProfiler () {
        profiler.clearData();
    }

    public void resetProfilerContent() {
        profiler.resetContent();
    }

    public IStructuredContentProvider getContentProvider () {
        return contentProvider;
    }

    public IBaseLabelProvider getLabelProvider () {
        return tableLabelProvider;
    }

    public ITableLabelProvider getTableLabelProvider () {
        return tableLabelProvider;
    }

    public Profiler getProfiler() {
        return profiler;
    }

    /**
     * The providers read this outer field on every call rather than keeping their own reference,
     * so a replaced profiler shows up in the viewer at once.
     */
    public void setProfiler(Profiler profiler) {
        this.profiler = profiler;
    }

    public void setProfileData(ProfilerGrid table) {
        profiler.setProfilerGrid(table);
    }

    public void setStatsData(String stats) {
        ProfilerRow[] rows = profiler.getData().getRows();
        // A single row whose cell with id 0 contains "ovx_load_NBG" stores a fixed message instead
        // of the given stats. Two rows, or any other text, store the stats unchanged.
        if (rows.length == 1 && rows[0].getCellById(0).getData().contains("ovx_load_NBG")) {
           profiler.setStats("\n Not support NBG"); 
        } else {
            profiler.setStats(stats);
        }
    }

    public String getStatsData() {
        return profiler.stats;
    }

    public ProfilerTypeEnum getType() {
        return type;
    }

    /**
     * As an inner class it reads the manager's current profiler each time; the viewer input passed
     * in is ignored.
     */
    class ProfilerContentProvider implements IStructuredContentProvider
    {
        public void inputChanged(Viewer v, Object oldInput, Object newInput)
        {
        }

        public void dispose()
        {
        }

        public Object[] getElements(Object parent)
        {
            ProfilerGrid grid = profiler.getData();
            if (grid == null) {
                return new Object [0];
            }
            // This matches the check in setStatsData, so the table shows no rows while the stats
            // carry the fixed message.
            if (grid.getRows().length == 1 && grid.getRows()[0].getCellById(0).getData().contains("ovx_load_NBG")) {
                return new Object [0];
            } else {
                return grid.getRows();
            }
            
        }
    }

    class ProfilerTableLabelProvider implements ITableLabelProvider
    {
        public ProfilerTableLabelProvider()
        {
        }

        public void dispose()
        {
        }

        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            if ((element == null) || 
                    !(element instanceof ProfilerRow))
            {
                return "";
            }

            ProfilerRow row = (ProfilerRow)element;


            int idx = columnIndex;

            // The column index is looked up as a cell id through the row's map, not as a list
            // position, so column 2 shows the cell whose column id is 2. A missing id gives an
            // empty string.
            if (idx >= 0) {
                ProfilerCell cell = row.getCellById(idx);
                if (cell != null) {
                    return cell.getData();
                }
            }
            return "";
        }

        public void addListener(ILabelProviderListener listener)
        {
        }

        public boolean isLabelProperty(Object element, String property)
        {
            // Returning true makes the viewer treat every property change as one that may alter a
            // label.
            return true;
        }

        public void removeListener(ILabelProviderListener listener)
        {
        }
    }
}
