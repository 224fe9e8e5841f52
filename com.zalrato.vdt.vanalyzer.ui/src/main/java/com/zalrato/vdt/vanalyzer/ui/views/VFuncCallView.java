/*
 * Presents per-function call statistics for the frame the analyzer controller currently points at:
 * a sortable four-column table, a bar chart of the most-called functions, and a read-only text
 * pane of summary counters. Controller events funnel into updateFunc, which picks the first API
 * group the frame contains, splits its counters into table rows and summary lines, and ranks the
 * top entries. It then pushes the results to the viewer, the chart and the text widgets. The view
 * subscribes to the controller in its constructor and unsubscribes in dispose, while every widget
 * field stays null until createPartControl builds the tree and performs the first refresh. Sorting
 * is done by FuncTableSorter, which reads per-column type tags stored on each TableColumn.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import com.zalrato.vdt.ui.widgets.VBarChart;
import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.internal.core.VpdCounters;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The view is called from two directions: the workbench calls createPartControl, setFocus and
 * dispose, and the controller calls handleMessage. A refresh never applies incremental changes; it
 * rebuilds every display from the current file and frame.
 */
public class VFuncCallView extends ViewPart implements IVAnalyzerListener
{
	/**
	 * Widget tree built by createPartControl: fViewComp holds the vertical fSash, whose children
	 * are the function table on top and fSash2 below. fSash2 splits into fTopComp, which wraps
	 * fScrollTopComp and the fTopChart it scrolls, and fPropComp, which stacks fPropTitle over
	 * fPropText. All of these are null before createPartControl runs.
	 */
	Composite fViewComp;
	SashForm fSash;
	Composite fTableComp;
	Table fFuncTable;
	/**
	 * Rows reach fFuncTable only through this viewer's input, content provider and label provider;
	 * nothing in this view creates TableItems directly.
	 */
	TableViewer fFuncTableViewer;
	SashForm fSash2;
	ScrolledComposite fScrollTopComp;
	Composite fTopComp;
	VBarChart fTopChart;
	Composite fPropComp;
	Label fPropTitle;
	Text fPropText;
	/**
	 * Parallel lists kept in descending order of call count, each exactly fTopNumber long after
	 * updateFunc fills them; index k of fTopCounts is the count for the name at index k of
	 * fTopFuncNames. Unfilled slots hold -1 and an empty name.
	 */
	ArrayList<Long> fTopCounts;
	ArrayList<String> fTopFuncNames;
	/**
	 * Number of ranked slots in the chart; starts at DEFAULT_TOP_NUMBER and is changed only by
	 * setTopNumber, which triggers a rebuild so the list lengths match it again.
	 */
	private int fTopNumber;
	
	/**
	 * Filled lazily by getController; the constructor, dispose and updateFunc all go through that
	 * getter rather than reading this field.
	 */
	VAnalyzerController fController;	
	
	/**
	 * One column per fHeader entry at the same index; each column also carries that index under
	 * COLID and the header's value type under COLTYPE, which the sorter and the header click
	 * listener read back.
	 */
	TableColumn[] fCols = null;

	//////////////////////////////////////////////////////////////////////////////////
	
	private static final int[] DEFAULT_SASH_WEIGHTS = { 60, 40 };
	/**
	 * Relative weights for the two sashes: the outer pair splits the table from the lower area,
	 * the inner pair splits the chart from the property pane. SashForm.setWeights needs one entry
	 * per child, so each array has two entries to match the two children each sash receives.
	 */
	private static final int[] DEFAULT_SASH_WEIGHTS1 = { 62, 38 };
	
	/**
	 * Number of ranked functions the chart shows until setTopNumber changes it.
	 */
	private static final int DEFAULT_TOP_NUMBER = 5;
	
	/**
	 * Minimum chart size in pixels; the scrolled composite shows scroll bars once its area is
	 * smaller than this. The height value is also reused as the table's height hint and the
	 * property pane's minimum height.
	 */
	private static final int MIN_TOPCHART_WIDTH = 260;
	private static final int MIN_TOPCHART_HEIGHT = 180;
	
	////////////////////////////////////////////////////////////////////////////////
	
	private static final String COLTYPE = "type";
	/**
	 * Keys for per-column data set with setData in createPartControl: COLTYPE holds the
	 * VHeaderData type constant and COLID the column's index.
	 */
	private static final String COLID = "id";
	/**
	 * Title shown whenever no frame data is displayed; the format below replaces it with one
	 * naming the current frame.
	 */
	private static final String PROPERTY_TITLE_DEFAULT = "Property";
	private static final String PROPERTY_TITLE_FORMAT = "Property [%d]";	
	/**
	 * Passing null to setToolTipText removes a tooltip in SWT, which the two reset paths in
	 * updateFunc use to clear the title's tooltip.
	 */
	private static final String PROPERTY_TIP_DEFAULT = null;
	/**
	 * Tooltip for the property title while a frame is shown; for frame 42 it reads "Property for
	 * frame 42".
	 */
	private static final String PROPERTY_TIP_FORMAT = "Property for frame %d";
	
	///////////////////////////////////////////////////////////////////////////////
	final VHeaderData fHeader[] = {
			new VHeaderData("Function Name", 200, SWT.LEFT, VHeaderData.STRING),
			new VHeaderData("# of Call", 100, SWT.LEFT, VHeaderData.INTEGER),
			new VHeaderData("Time(ms)", 100, SWT.LEFT, VHeaderData.INTEGER),
			new VHeaderData("Function Type", 140, SWT.LEFT, VHeaderData.STRING)
			};
	

	//////////////////////////////////////////////////////////////////////////////
	
    private VAnalyzerController getController()
    {
    	// Once a non-null controller is cached it is reused; while the plugin still yields null,
    	// every call asks again, so callers must handle a null result.
    	if (fController != null)
    	{
    		return fController;
    	}

		// Asks the plugin singleton for its shared controller and caches the answer, which may be
		// null.
		fController = VAnalyzerPlugin.getDefault().getAnalyzerController();
		
		return fController;
		
    }	
	
	/**
	 * Subscribes this view to controller events, skipping registration when no controller exists
	 * yet. Field initializers such as fHeader and the two providers run before this body, but no
	 * widget exists until createPartControl.
	 */
	public VFuncCallView()
	{
	    VAnalyzerController m = getController();
	    if (m != null)
	    {
	    	m.addListener(this);
	    }

	    
	    // The top lists start empty and are filled to fTopNumber entries by each updateFunc call.
	    fTopCounts = new ArrayList<Long>();
	    fTopFuncNames = new ArrayList<String>();
	    fTopNumber = DEFAULT_TOP_NUMBER;
	}
	
	/**
	 * Changes how many functions are ranked and rebuilds table, chart and property text at once,
	 * because the top lists are sized only inside updateFunc. It touches widgets, so it belongs
	 * after createPartControl.
	 */
	public void setTopNumber(int number)
	{
		fTopNumber = number;
		// The full refresh is what resizes fTopCounts and fTopFuncNames to the new slot count and
		// puts the new number in the chart title.
		updateFunc(true);
	}
	
	public int getTopNumber()
	{
		return fTopNumber;
	}
	
	/**
	 * Tells whether a counter id is one of the calls labelled "State Change" in the Function Type
	 * column. The id is first placed by range: strictly between the ES11 and ES20 group ids it is
	 * checked against the ES11 list, strictly between the ES20 and VG11 group ids against the ES20
	 * list, and anything else against the VG11 list. Adding a call to a set means adding it to the
	 * list of the branch whose range holds its id.
	 */
	protected boolean isStateChangeAPI(int counterId)
	{
		// Both bounds are exclusive, so the group id itself is not matched against the ES11 list.
		if (counterId > VpdConstants.VPG_ES11 && counterId < VpdConstants.VPG_ES20)
		{
			if (counterId == VpdConstants.VPC_ES11ACTIVETEXTURE ||
					counterId == VpdConstants.VPC_ES11ALPHAFUNC	||
							counterId == VpdConstants.VPC_ES11ALPHAFUNCX	||
									counterId == VpdConstants.VPC_ES11BLENDFUNC	||
											counterId == VpdConstants.VPC_ES11CLEARCOLOR	||
													counterId == VpdConstants.VPC_ES11CLEARCOLORX	||
															counterId == VpdConstants.VPC_ES11CLEARDEPTHF	||
																	counterId == VpdConstants.VPC_ES11CLEARDEPTHX	||
																			counterId == VpdConstants.VPC_ES11CLEARSTENCIL	||
																					counterId == VpdConstants.VPC_ES11CLIENTACTIVETEXTURE	||
																							counterId == VpdConstants.VPC_ES11CLIPPLANEF	||
																									counterId == VpdConstants.VPC_ES11CLIPPLANEX	||
																											counterId == VpdConstants.VPC_ES11COLOR4F	||
																													counterId == VpdConstants.VPC_ES11COLOR4UB	||
																															counterId == VpdConstants.VPC_ES11COLOR4X	||
																																	counterId == VpdConstants.VPC_ES11COLORMASK	||
																																			counterId == VpdConstants.VPC_ES11CULLFACE	||
																																					counterId == VpdConstants.VPC_ES11DEPTHFUNC	||
																																							counterId == VpdConstants.VPC_ES11DEPTHMASK	||
																																									counterId == VpdConstants.VPC_ES11DEPTHRANGEF	||
																																											counterId == VpdConstants.VPC_ES11DEPTHRANGEX	||
																																													counterId == VpdConstants.VPC_ES11DISABLE	||
																																															counterId == VpdConstants.VPC_ES11DISABLECLIENTSTATE	||
																																																	counterId == VpdConstants.VPC_ES11ENABLE	||
																																																			counterId == VpdConstants.VPC_ES11ENABLECLIENTSTATE	||
																																																					counterId == VpdConstants.VPC_ES11FOGF	||
																																																							counterId == VpdConstants.VPC_ES11FOGFV	||
																																																									counterId == VpdConstants.VPC_ES11FOGX	||
																																																											counterId == VpdConstants.VPC_ES11FOGXV	||
																																																													counterId == VpdConstants.VPC_ES11FRONTFACE	||
																																																															counterId == VpdConstants.VPC_ES11FRUSTUMF	||
																																																																	counterId == VpdConstants.VPC_ES11FRUSTUMX	||
																																																																			counterId == VpdConstants.VPC_ES11LIGHTF	||
																																																																					counterId == VpdConstants.VPC_ES11LIGHTFV	||
																																																																							counterId == VpdConstants.VPC_ES11LIGHTMODELF	||
																																																																									counterId == VpdConstants.VPC_ES11LIGHTMODELFV	||
																																																																											counterId == VpdConstants.VPC_ES11LIGHTMODELX	||
																																																																													counterId == VpdConstants.VPC_ES11LIGHTMODELXV	||
																																																																															counterId == VpdConstants.VPC_ES11LIGHTX	||
																																																																																	counterId == VpdConstants.VPC_ES11LIGHTXV	||
																																																																																			counterId == VpdConstants.VPC_ES11LINEWIDTH	||
																																																																																					counterId == VpdConstants.VPC_ES11LINEWIDTHX	||
																																																																																							counterId == VpdConstants.VPC_ES11LOGICOP	||
																																																																																									counterId == VpdConstants.VPC_ES11MATERIALF	||
																																																																																											counterId == VpdConstants.VPC_ES11MATERIALFV	||
																																																																																													counterId == VpdConstants.VPC_ES11MATERIALX	||
																																																																																															counterId == VpdConstants.VPC_ES11MATERIALXV	||
																																																																																																	counterId == VpdConstants.VPC_ES11MATRIXMODE	||
																																																																																																			counterId == VpdConstants.VPC_ES11NORMAL3F	||
																																																																																																					counterId == VpdConstants.VPC_ES11NORMAL3X	||
																																																																																																							counterId == VpdConstants.VPC_ES11ORTHOF	||
																																																																																																									counterId == VpdConstants.VPC_ES11ORTHOX	||
																																																																																																											counterId == VpdConstants.VPC_ES11PIXELSTOREI	||
																																																																																																													counterId == VpdConstants.VPC_ES11POINTPARAMETERF	||
																																																																																																															counterId == VpdConstants.VPC_ES11POINTPARAMETERFV	||
																																																																																																																	counterId == VpdConstants.VPC_ES11POINTPARAMETERX	||
																																																																																																																			counterId == VpdConstants.VPC_ES11POINTPARAMETERXV	||
																																																																																																																					counterId == VpdConstants.VPC_ES11POINTSIZE	||
																																																																																																																							counterId == VpdConstants.VPC_ES11POINTSIZEX	||
																																																																																																																									counterId == VpdConstants.VPC_ES11POLYGONOFFSET	||
																																																																																																																											counterId == VpdConstants.VPC_ES11POLYGONOFFSETX	||
																																																																																																																													counterId == VpdConstants.VPC_ES11SAMPLECOVERAGE	||
																																																																																																																															counterId == VpdConstants.VPC_ES11SAMPLECOVERAGEX	||
																																																																																																																																	counterId == VpdConstants.VPC_ES11SCISSOR	||
																																																																																																																																			counterId == VpdConstants.VPC_ES11SHADEMODEL	||
																																																																																																																																					counterId == VpdConstants.VPC_ES11STENCILFUNC	||
																																																																																																																																							counterId == VpdConstants.VPC_ES11STENCILMASK	||
																																																																																																																																									counterId == VpdConstants.VPC_ES11STENCILOP	||
																																																																																																																																											counterId == VpdConstants.VPC_ES11TEXENVF	||
																																																																																																																																													counterId == VpdConstants.VPC_ES11TEXENVFV	||
																																																																																																																																															counterId == VpdConstants.VPC_ES11TEXENVI	||
																																																																																																																																																	counterId == VpdConstants.VPC_ES11TEXENVIV	||
																																																																																																																																																			counterId == VpdConstants.VPC_ES11TEXENVX	||
																																																																																																																																																					counterId == VpdConstants.VPC_ES11TEXENVXV	||
																																																																																																																																																							counterId == VpdConstants.VPC_ES11TEXPARAMETERF	||
																																																																																																																																																									counterId == VpdConstants.VPC_ES11TEXPARAMETERFV	||
																																																																																																																																																											counterId == VpdConstants.VPC_ES11TEXPARAMETERI	||
																																																																																																																																																													counterId == VpdConstants.VPC_ES11TEXPARAMETERIV	||
																																																																																																																																																															counterId == VpdConstants.VPC_ES11TEXPARAMETERX	||
																																																																																																																																																																	counterId == VpdConstants.VPC_ES11TEXPARAMETERXV	||
																																																																																																																																																																			counterId == VpdConstants.VPC_ES11VIEWPORT	||
																																																																																																																																																																					counterId == VpdConstants.VPC_ES11BLENDEQUATIONOES	||
																																																																																																																																																																							counterId == VpdConstants.VPC_ES11BLENDFUNCSEPERATEOES	||
																																																																																																																																																																									counterId == VpdConstants.VPC_ES11BLENDEQUATIONSEPARATEOES	)
			{
				// A listed ES11 call is classed as a state change.
				return true;
			}
		}
		else if (counterId > VpdConstants.VPG_ES20 && counterId < VpdConstants.VPG_VG11)
		{
			if (counterId == VpdConstants.VPC_ES20ATTACHSHADER ||
					counterId == VpdConstants.VPC_ES20BLENDCOLOR ||
							counterId == VpdConstants.VPC_ES20BLENDEQUATION ||
									counterId == VpdConstants.VPC_ES20BLENDEQUATIONSEPARATE ||
											counterId == VpdConstants.VPC_ES20BLENDFUNC  ||
													counterId == VpdConstants.VPC_ES20BLENDFUNCSEPARATE ||
															counterId == VpdConstants.VPC_ES20CLEARCOLOR ||
																	counterId == VpdConstants.VPC_ES20COLORMASK ||
																			counterId == VpdConstants.VPC_ES20DEPTHFUNC ||
																					counterId == VpdConstants.VPC_ES20DEPTHMASK ||
																							counterId == VpdConstants.VPC_ES20DEPTHRANGEF ||
																									counterId == VpdConstants.VPC_ES20STENCILFUNC ||
																											counterId == VpdConstants.VPC_ES20STENCILFUNCSEPARATE ||
																													counterId == VpdConstants.VPC_ES20STENCILMASK ||
																															counterId == VpdConstants.VPC_ES20STENCILMASKSEPARATE ||
																																	counterId == VpdConstants.VPC_ES20STENCILOP ||
																																			counterId == VpdConstants.VPC_ES20STENCILOPSEPARATE ||
																																					counterId == VpdConstants.VPC_ES20UNIFORM1F ||
																																							counterId == VpdConstants.VPC_ES20UNIFORM1FV ||
																																									counterId == VpdConstants.VPC_ES20UNIFORM1I ||
																																											counterId == VpdConstants.VPC_ES20UNIFORM1IV ||
																																													counterId == VpdConstants.VPC_ES20UNIFORM2F ||
																																															counterId == VpdConstants.VPC_ES20UNIFORM2FV ||
																																																	counterId == VpdConstants.VPC_ES20UNIFORM2I ||
																																																			counterId == VpdConstants.VPC_ES20UNIFORM2IV ||
																																																					counterId == VpdConstants.VPC_ES20UNIFORM3F ||
																																																							counterId == VpdConstants.VPC_ES20UNIFORM3FV ||
																																																									counterId == VpdConstants.VPC_ES20UNIFORM3I ||
																																																											counterId == VpdConstants.VPC_ES20UNIFORM3IV ||
																																																													counterId == VpdConstants.VPC_ES20UNIFORM4F ||
																																																															counterId == VpdConstants.VPC_ES20UNIFORM4FV ||
																																																																	counterId == VpdConstants.VPC_ES20UNIFORM4I ||
																																																																			counterId == VpdConstants.VPC_ES20UNIFORM4IV ||
																																																																					counterId == VpdConstants.VPC_ES20UNIFORMMATRIX2FV ||
																																																																							counterId == VpdConstants.VPC_ES20UNIFORMMATRIX3FV ||
																																																																									counterId == VpdConstants.VPC_ES20UNIFORMMATRIX4FV ||
																																																																											counterId == VpdConstants.VPC_ES20USEPROGRAM ||
																																																																													counterId == VpdConstants.VPC_ES20CULLFACE ||
																																																																															counterId == VpdConstants.VPC_ES20DISABLE ||
																																																																																	counterId == VpdConstants.VPC_ES20ENABLE ||
																																																																																			counterId == VpdConstants.VPC_ES20DISABLEVERTEXATTRIBARRAY ||
																																																																																					counterId == VpdConstants.VPC_ES20ENABLEVERTEXATTRIBARRAY ||
																																																																																							counterId == VpdConstants.VPC_ES20FRONTFACE ||
																																																																																									counterId == VpdConstants.VPC_ES20HINT ||
																																																																																											counterId == VpdConstants.VPC_ES20LINEWIDTH ||
																																																																																													counterId == VpdConstants.VPC_ES20PIXELSTOREI ||
																																																																																															counterId == VpdConstants.VPC_ES20POLYGONOFFSET ||
																																																																																																	counterId == VpdConstants.VPC_ES20SAMPLECOVERAGE ||
																																																																																																			counterId == VpdConstants.VPC_ES20SCISSOR ||
																																																																																																					counterId == VpdConstants.VPC_ES20TEXIMAGE2D ||
																																																																																																							counterId == VpdConstants.VPC_ES20TEXPARAMETERF ||
																																																																																																									counterId == VpdConstants.VPC_ES20TEXPARAMETERFV ||
																																																																																																											counterId == VpdConstants.VPC_ES20TEXPARAMETERI ||
																																																																																																													counterId == VpdConstants.VPC_ES20TEXPARAMETERIV ||
																																																																																																															counterId == VpdConstants.VPC_ES20TEXSUBIMAGE2D ||
																																																																																																																	counterId == VpdConstants.VPC_ES20VERTEXATTRIB1F ||
																																																																																																																			counterId == VpdConstants.VPC_ES20VERTEXATTRIB1FV ||
																																																																																																																					counterId == VpdConstants.VPC_ES20VERTEXATTRIB2F ||
																																																																																																																							counterId == VpdConstants.VPC_ES20VERTEXATTRIB2FV ||
																																																																																																																									counterId == VpdConstants.VPC_ES20VERTEXATTRIB3F ||
																																																																																																																											counterId == VpdConstants.VPC_ES20VERTEXATTRIB3FV ||
																																																																																																																													counterId == VpdConstants.VPC_ES20VERTEXATTRIB4F ||
																																																																																																																															counterId == VpdConstants.VPC_ES20VERTEXATTRIB4FV ||
																																																																																																																																	counterId == VpdConstants.VPC_ES20VERTEXATTRIBPOINTER ||
																																																																																																																																			counterId == VpdConstants.VPC_ES20VIEWPORT ||
																																																																																																																																					counterId == VpdConstants.VPC_ES20BINDATTRIBLOCATION ||
																																																																																																																																							counterId == VpdConstants.VPC_ES20BINDBUFFER ||
																																																																																																																																									counterId == VpdConstants.VPC_ES20BINDFRAMEBUFFER ||
																																																																																																																																											counterId == VpdConstants.VPC_ES20BINDRENDERBUFFER ||
																																																																																																																																													counterId == VpdConstants.VPC_ES20BINDTEXTURE ||
																																																																																																																																															counterId == VpdConstants.VPC_ES20COMPRESSEDTEXIMAGE2D ||
																																																																																																																																																	counterId == VpdConstants.VPC_ES20COMPRESSEDTEXSUBIMAGE2D ||
																																																																																																																																																			counterId == VpdConstants.VPC_ES20DETACHSHADER ||
																																																																																																																																																					counterId == VpdConstants.VPC_ES20SHADERBINARY ||
																																																																																																																																																							counterId == VpdConstants.VPC_ES20SHADERSOURCE ||
																																																																																																																																																									counterId == VpdConstants.VPC_ES20BUFFERDATA ||
																																																																																																																																																											counterId == VpdConstants.VPC_ES20BUFFERSUBDATA ||
																																																																																																																																																													counterId == VpdConstants.VPC_ES20CREATEPROGRAM ||
																																																																																																																																																															counterId == VpdConstants.VPC_ES20CREATESHADER ||
																																																																																																																																																																	counterId == VpdConstants.VPC_ES20DELETEBUFFERS ||
																																																																																																																																																																			counterId == VpdConstants.VPC_ES20DELETEFRAMEBUFFERS ||
																																																																																																																																																																					counterId == VpdConstants.VPC_ES20DELETEPROGRAM ||
																																																																																																																																																																							counterId == VpdConstants.VPC_ES20DELETERENDERBUFFERS ||
																																																																																																																																																																									counterId == VpdConstants.VPC_ES20DELETESHADER ||
																																																																																																																																																																											counterId == VpdConstants.VPC_ES20DELETETEXTURES ||
																																																																																																																																																																													counterId == VpdConstants.VPC_ES20FRAMEBUFFERRENDERBUFFER ||
																																																																																																																																																																															counterId == VpdConstants.VPC_ES20FRAMEBUFFERTEXTURE2D ||
																																																																																																																																																																																	counterId == VpdConstants.VPC_ES20GENBUFFERS ||
																																																																																																																																																																																			counterId == VpdConstants.VPC_ES20GENERATEMIPMAP ||
																																																																																																																																																																																					counterId == VpdConstants.VPC_ES20GENFRAMEBUFFERS ||
																																																																																																																																																																																							counterId == VpdConstants.VPC_ES20GENRENDERBUFFERS ||
																																																																																																																																																																																									counterId == VpdConstants.VPC_ES20GENTEXTURES ||
																																																																																																																																																																																											counterId == VpdConstants.VPC_ES20RELEASESHADERCOMPILER ||
																																																																																																																																																																																													counterId == VpdConstants.VPC_ES20RENDERBUFFERSTORAGE ||
																																																																																																																																																																																															counterId == VpdConstants.VPC_ES20PROGRAMBINARYOES )
			{
				// A listed ES20 call is classed as a state change.
				return true;
			}
		}
		else
		{
			// Reached for every id outside the two ranges above, including ids below the ES11
			// group id, so only the VG11 names listed here can yield true in this branch.
			if (counterId == VpdConstants.VPC_VG11FILLMASKLAYER ||
					counterId == VpdConstants.VPC_VG11LOADIDENTITY  ||
							counterId == VpdConstants.VPC_VG11LOADMATRIX ||
									counterId == VpdConstants.VPC_VG11MASK ||
											counterId == VpdConstants.VPC_VG11MULTMATRIX ||
													counterId == VpdConstants.VPC_VG11RENDERTOMASK ||
															counterId == VpdConstants.VPC_VG11ROTATE ||
																	counterId == VpdConstants.VPC_VG11SCALE ||
																			counterId == VpdConstants.VPC_VG11SETCOLOR ||
																					counterId == VpdConstants.VPC_VG11SETF ||
																							counterId == VpdConstants.VPC_VG11SETFV ||
																									counterId == VpdConstants.VPC_VG11SETI  ||
																											counterId == VpdConstants.VPC_VG11SETIV  ||
																													counterId == VpdConstants.VPC_VG11SETPAINT  ||
																															counterId == VpdConstants.VPC_VG11SETPARAMETERF  ||
																																	counterId == VpdConstants.VPC_VG11SETPARAMETERFV  ||
																																			counterId == VpdConstants.VPC_VG11SETPARAMETERI  ||
																																					counterId == VpdConstants.VPC_VG11SETPARAMETERIV  ||
																																							counterId == VpdConstants.VPC_VG11SHEAR ||
																																									counterId == VpdConstants.VPC_VG11TRANSLATE )
			{
				return true;
			}
		}
		// Unlisted ids, in any range, are not state changes; updateFunc then leaves that row's
		// Function Type column empty unless a name prefix already set it.
		return false;
	}
	
	/**
	 * Removes this view from the controller's listeners before the superclass disposes the part,
	 * undoing the registration made in the constructor.
	 */
	@Override
	public void dispose() 
	{
	    VAnalyzerController m = getController();
	    if (m != null)
	    {
		    m.removeListener(this);
	    }
	    
		super.dispose();
	}
	
	/**
	 * Orders table rows, which are String[] entries, by one column. The column's VHeaderData type,
	 * read from the TableColumn data, decides whether values compare as text, int or double, and
	 * sortType flips the sign for descending order. A new instance is installed on every header
	 * click.
	 */
	public class FuncTableSorter extends ViewerSorter
	{
		/**
		 * Column sorted on, used both to find the TableColumn and as the index into each row
		 * array.
		 */
		private int id;
		/**
		 * Either 1 or -1; multiplying a comparison by it reverses the order without a second code
		 * path.
		 */
		private int sortType;
		
		/**
		 * Returns the column index given to the constructor, not an SWT direction constant.
		 */
		public int getSortDirection()
		{
			return (id);
		}
		/**
		 * ascending maps to sortType 1, otherwise -1; FuncTableSorter(1, false) sorts call counts
		 * largest first.
		 */
		public FuncTableSorter(int id,
								boolean ascending)
		{
			this.id = id;
			if (ascending)
			{
				sortType = 1;
			}
			else
			{
				sortType = -1;
			}
		}
		/**
		 * Returns a negative, zero or positive value like a Comparator. Zero, treating the rows as
		 * equal, is returned whenever either row is null, the rows differ in length, the viewer is
		 * not a TableViewer, or id lies outside the columns or the row.
		 */
		public int compare(Viewer viewer,
						   Object e1,
						   Object e2)
		{
			int compareResult = 0;
			
			// Rows are the String[] entries updateFunc puts into the viewer input, so the cast
			// holds for this view's own content.
			String list1[] = (String[]) e1;
			String list2[] = (String[]) e2;
			
			if (list1 == null || list2 == null || list1.length != list2.length)
			{
				return compareResult;
			}
			
			if (viewer instanceof TableViewer)
			{
				TableViewer tableViewer = (TableViewer) viewer;
				Table table = tableViewer.getTable();				
				TableColumn cols[] = table.getColumns();
				// Guards the index lookups below: id must be a valid index into both the table's
				// columns and the row array.
				if (cols == null || cols.length <= id || list1.length <= id)
				{
					return compareResult;
				}
				// Type tag stored under COLTYPE by createPartControl; it equals
				// fHeader[id].getType().
				Integer type = (Integer) cols[id].getData(COLTYPE);
				
				switch (type) {
				case VHeaderData.STRING:
					// Plain String.compareTo, so order is lexicographic and case-sensitive; "Z"
					// sorts before "a".
					compareResult = sortType * (list1[id].compareTo(list2[id]));
					break;
				case VHeaderData.INTEGER:
					// Parsing avoids text order, where "9" would sort after "12". Descending with
					// "12" and "9": 12 > 9 gives 1, times sortType -1 gives -1, so "12" comes
					// first.
					try
					{
					int ivalue1 = Integer.parseInt(list1[id]);
					int ivalue2 = Integer.parseInt(list2[id]);
					
					// An explicit three-way comparison keeps the sign right for any pair of ints,
					// where ivalue1 - ivalue2 could overflow.
					compareResult = sortType * ((ivalue1 < ivalue2) ? -1 : ((ivalue1 > ivalue2) ? 1 : 0));
					}
					catch (NumberFormatException e)
					{
						// Non-numeric cells such as "NA" fall back to text order.
						compareResult = sortType * (list1[id].compareTo(list2[id]));
					}
					break;
				case VHeaderData.DOUBLE:
					// Same three-way pattern for DOUBLE columns; a NaN compares equal to
					// everything because both < and > are false for it.
					double dvalue1 = Double.parseDouble(list1[id]);
					double dvalue2 = Double.parseDouble(list2[id]);
					
					compareResult = sortType * ((dvalue1 < dvalue2) ? -1 : ((dvalue1 > dvalue2) ? 1 : 0));
					break;						
				}
			}
			
			// A type tag outside the three cases leaves the result at zero.
			return compareResult;
		}
	}
	
	/**
	 * Rebuilds table rows, top ranking, chart and property text for the controller's current
	 * frame. It takes the first group present in the order ES11, ES20, VG11 along with its
	 * matching time group, resets every display if there is no file or no group, and otherwise
	 * walks the group's counters once, routing each either to the property summary or to a table
	 * row. It needs the widgets from createPartControl.
	 */
	private void updateFunc(boolean bottom)
	{	
		VAnalyzerController vndController = getController();
		// Without a controller nothing is touched, so the widgets keep whatever they showed last.
		if (vndController == null)
		{
			return;
		}
		// Frame index used for every group and counter lookup below and shown in the property
		// title.
		int frame = vndController.getCurrentFramePos();
		IVpdFile file = vndController.getVpdFile();
		// No file loaded: empties the property pane, resets its title and tooltip, clears both top
		// lists and redraws the chart from the empty lists.
		if (file == null)
		{
			fFuncTableViewer.setInput(new ArrayList<String[]>());
			fPropText.setText("");
			fPropTitle.setText(PROPERTY_TITLE_DEFAULT);
			fPropTitle.setToolTipText(PROPERTY_TIP_DEFAULT);
			fTopCounts.clear();
			fTopFuncNames.clear();
			this.updateTops();
			return;
		}
		
		// Start with the ES11 ids; groupID is overwritten only when a later group is tried, so it
		// always names the group whose lookup produced the final non-null group.
		int groupID = VpdConstants.VPG_ES11;
		Integer groupTMID = VpdConstants.VPG_ES11_TIME;
		// A frame holding several groups shows only the first one found; ES20 and VG11 are
		// consulted only when this lookup returns null.
		VpdGroup group = file.getGroupById(frame, VpdConstants.VPG_ES11);
		VpdGroup groupTime = null;
		
		if (group != null)
		{
			double totalCalls = file.getCounterValue(frame, VpdConstants.VPC_ES11CALLS);
			
			// Time group paired with the call-count group; if it is null, every row's time column
			// reads "NA".
			groupTime = file.getGroupById(frame, VpdConstants.VPG_ES11_TIME);
		}
		else
		{
			// Second choice, used when the frame has no ES11 group.
			group = file.getGroupById(frame, VpdConstants.VPG_ES20);
			
			groupID = VpdConstants.VPG_ES20;
			groupTMID = VpdConstants.VPG_ES20_TIME;
			if (group != null)
			{
				double totalCalls = file.getCounterValue(frame, VpdConstants.VPC_ES20CALLS);
				
				groupTime = file.getGroupById(frame, VpdConstants.VPG_ES20_TIME);
			}
		}
		
		if (group == null)
		{
			// Third choice, reached only when neither ES11 nor ES20 is present.
			groupID = VpdConstants.VPG_VG11;
			groupTMID = VpdConstants.VPG_VG11_TIME;
			group = file.getGroupById(frame, VpdConstants.VPG_VG11);
			
			if (group != null)
			{
				double totalCalls = file.getCounterValue(frame, VpdConstants.VPC_VG11CALLS);
				
				groupTime = file.getGroupById(frame, VpdConstants.VPG_VG11_TIME);
			}
		}

		// No known group for this frame: same reset as the no-file case.
		if (group == null)
		{
			fFuncTableViewer.setInput(new ArrayList<String[]>());
			fPropText.setText("");
			fPropTitle.setText(PROPERTY_TITLE_DEFAULT);
			fPropTitle.setToolTipText(PROPERTY_TIP_DEFAULT);
			fTopCounts.clear();
			fTopFuncNames.clear();
			this.updateTops();
			return;
		}
		
		// The group id doubles as a counter id for the name lookup, and that name heads the
		// property text above a dashed separator line.
		String name = file.getCounterName(groupID);
		StringBuffer sb = new StringBuffer(name);
		sb.append("\n------------------------------\n");
		
		// collect data 				
		VpdCounters counters = group.getVpdCounters();
		// With no counter list the method returns before touching the top lists, the table or the
		// property text.
		if (counters == null)
		{
			return;
		}			
		
		VpdCounters countersTime = null;
		
		if (groupTime != null)
		{
			countersTime = groupTime.getVpdCounters();
		}
		
		// Each refresh restarts the ranking with exactly fTopNumber slots, each holding count -1
		// and an empty name. Any count of zero or more beats -1, so the first function counters
		// fill the slots; slots still at -1 afterwards mean there were fewer function rows than
		// fTopNumber.
		fTopCounts.clear();
		fTopFuncNames.clear();
		
		for (int i = 0; i < fTopNumber; ++i)
		{
			fTopCounts.add(new Long(-1));
			fTopFuncNames.add("");
		}
		
		// Counters are handled by position, and position i is also used to find the matching time
		// counter.
		int size = counters.getVpdCounters().size();
		
		List<String[]> list = new ArrayList<String[]>();
		
		for (int i = 0; i < size; ++i)
		{
			// This id drives both the name lookup and every classification below.
			int vpdCounterId = counters.getVpdCounters().get(i).getVpdCounterId();
			String counterName = file.getCounterName(vpdCounterId);
			
			long cvalue = counters.getVpdCounters().get(i).getValue();
			
			// For ES20, counters whose ids run from VPC_ES20CALLS through five above it are
			// appended to the property text as "name: value" lines instead of becoming table rows;
			// if VPC_ES20CALLS were 100, ids 100 to 105 would go here and 106 would become a row.
			if (groupID == VpdConstants.VPG_ES20 && 
					vpdCounterId >= VpdConstants.VPC_ES20CALLS &&
							vpdCounterId < (VpdConstants.VPC_ES20CALLS + 6))
			{
				sb.append(String.format("\n%s: %d", counterName, cvalue));
			}
			else if (groupID == VpdConstants.VPG_VG11 &&
					vpdCounterId >= VpdConstants.VPC_VG11CALLS)
			{
				// For VG11 every id at or above VPC_VG11CALLS is a summary line, with no upper
				// bound.
				sb.append(String.format("\n%s: %d", counterName, cvalue));
			}
			else if (groupID == VpdConstants.VPG_ES11 &&
					vpdCounterId >= VpdConstants.VPC_ES11CALLS)
			{
				// For ES11 every id at or above VPC_ES11CALLS is a summary line, with no upper
				// bound.
				sb.append(String.format("\n%s: %d", counterName, cvalue));
			}
			else
			{
				// Row laid out as in fHeader: 0 name, 1 call count, 2 time, 3 function type; every
				// slot is filled below, so the label provider never sees a null entry.
				String entry[] = new String[fHeader.length];
				
				entry[0] = counterName;
				entry[1] = String.format("%d", cvalue);
				// The first matching rule wins: query prefixes, then draw prefixes, then the
				// state-change id sets, else blank. A name starting with glGet is therefore tagged
				// "Get" even if its id also appears in a state-change list.
				if (counterName.startsWith("glGet") ||
						counterName.startsWith("glIs"))
				{
					entry[3] = "Get";
				}
				else if (counterName.startsWith("glDraw") ||
						counterName.startsWith("vgDraw"))
				{
					entry[3] = "Draw";
				}
				else if (isStateChangeAPI(vpdCounterId))
				{
					entry[3] = "State Change";
				}
				else
				{
					entry[3] = "";
				}
				
				// Insertion into the descending top list, skipped unless the value beats the last
				// slot; ties never displace, so the earlier counter keeps its place. Three slots
				// [10, 5, -1] and value 7: 7 > -1 enters; k=1: 7 > 5, so 5 moves to slot 2; k=0: 7
				// > 10 fails and the scan stops; slot 1 gets 7, giving [10, 7, 5]. Needs at least
				// one slot.
				if (cvalue > fTopCounts.get(fTopNumber - 1))
				{
					// The scan starts one above the last slot; the old last entry is the one
					// pushed out, so it is overwritten rather than shifted.
					int k = fTopNumber - 2;
					
					for (; k >= 0; --k)
					{
						if (cvalue > fTopCounts.get(k))
						{
							fTopFuncNames.set(k + 1, fTopFuncNames.get(k));
							fTopCounts.set(k+1, fTopCounts.get(k));
						}
						else
						{
							break;
						}
					}
					
					// k ends one below the insertion point, at -1 when the value beats every slot,
					// which places it in slot 0.
					fTopFuncNames.set(k+1, counterName);
					fTopCounts.set(k+1, cvalue);
				}
				
				// Time comes from the time group's counter at the same position i, so both groups
				// must list their counters in the same order; with no time group, or one too
				// short, the column shows "NA".
				if (countersTime != null &&
						countersTime.getVpdCounters() != null &&
								countersTime.getVpdCounters().size() > i)
				{
					int timeCounterId = countersTime.getVpdCounters().get(i).getVpdCounterId();
					
					// Only the time counter's id is taken from the time group; the value itself is
					// read from the file for this frame.
					long timeValue = file.getCounterValue(frame, timeCounterId);
					
					entry[2] = String.format("%d", timeValue);
				}
				else
				{
					entry[2] = "NA";
				}
				
				// Only function rows are added here; summary counters appear solely in the
				// property text.
				list.add(entry);
			}		
		}
		
		// refresh
		fFuncTableViewer.setInput(list);
		
		// Chart redrawn from the freshly ranked lists before the property title is switched to
		// name the frame.
		this.updateTops();
		
		// For frame 42 the title reads "Property [42]".
		fPropTitle.setText(String.format(PROPERTY_TITLE_FORMAT, frame));
		fPropTitle.setToolTipText(String.format(PROPERTY_TIP_FORMAT, frame));
		fPropText.setText(sb.toString());
	}
	
	/**
	 * Retitles the chart with the current slot count, such as "Top 5 Functions", and hands it the
	 * parallel count and name lists, including any -1 placeholder slots.
	 */
	protected void updateTops()
	{		
		String title = "Top " + fTopNumber + " Functions";
		fTopChart.setTitle(title);
		fTopChart.setBarData(fTopCounts, fTopFuncNames);		
	}
	
	protected void updateProperty()
	{
		
	}

	// IVAnalyzerListener
	public int handleMessage(VAnalyzerEvent aMsg)
	{
		// only care update
		switch (aMsg.getKind()) {
		// Kinds 1, 3 and 20 trigger a full refresh; every other kind is ignored.
		case VAnalyzerEvent.INPUT_CHANGED:
		case VAnalyzerEvent.FRAME_POS_CHANGED:
		case VAnalyzerEvent.ARCHDEF_CHANGED:
			updateFunc(true);
			break;
		default:
			break;
		}
		
		// Returns 0 for every event kind.
		return 0;
	}

	/**
	 * Builds the widget tree described at the fields: providers and sortable columns, hover
	 * tooltips, the scrolling chart and the property pane. Sash weights are set only once each
	 * sash has both children, and a final refresh makes an already loaded file show at once.
	 */
	@Override
	public void createPartControl(Composite parent) 
	{
		GridLayout layout;

		// Zero margins let the view composite fill the part without a border.
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		
		// Single child of the part, stretched in both directions.
		fViewComp = new Composite(parent, SWT.NONE);
		
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		fViewComp.setLayoutData(gd);
		
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		fViewComp.setLayout(layout);

		// Children are ordered by creation: the table viewer first, then fSash2.
		fSash = new SashForm(fViewComp, SWT.VERTICAL);
		gd = new GridData(GridData.FILL_BOTH);		
		fSash.setLayoutData(gd);

		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 5;
		fSash.setLayout(layout);
		
		// Full-row selection with both scroll bars and a border.
		fFuncTableViewer = new TableViewer(fSash, SWT.FULL_SELECTION |
                SWT.V_SCROLL |
                SWT.H_SCROLL |
                SWT.BORDER);
		
		// Providers are set before any input arrives; the content provider expects an ArrayList of
		// String[] rows, and the label provider returns the row string for each column.
		fFuncTableViewer.setLabelProvider(fTableLabelProvider);
		fFuncTableViewer.setContentProvider(fTableContentProvider);
		// The raw Table is kept for column creation, sort indicators and hover lookup.
		fFuncTable = fFuncTableViewer.getTable();
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		// Reuses MIN_TOPCHART_HEIGHT as the table's preferred height, with a preferred width of
		// 800 pixels.
		gd.heightHint = MIN_TOPCHART_HEIGHT;		
		gd.widthHint = 800;
		fFuncTable.setLayoutData(gd);
        
		fFuncTable.setHeaderVisible(true);
		fFuncTable.setLinesVisible(true);

		fCols = new TableColumn[fHeader.length];
		
		for (int i = 0; i < fHeader.length; ++i)
		{
			// The index argument inserts column i at position i, keeping column order equal to
			// fHeader order and to the row array layout.
			fCols[i] = new TableColumn(fFuncTable, fHeader[i].getStyle(), i);
			fCols[i].setText(fHeader[i].getName());
			fCols[i].setWidth(fHeader[i].getWidth());
			
			// The tags read back by FuncTableSorter and by the header click listener below.
			fCols[i].setData(COLTYPE, new Integer(fHeader[i].getType()));
			fCols[i].setData(COLID, new Integer(i));
			
    		// Header click handler: clicking the current sort column toggles its direction, while
    		// another column becomes the sort column and starts ascending. A fresh sorter is
    		// installed each time, which makes the viewer re-sort its rows.
    		fCols[i].addSelectionListener(new SelectionAdapter() {
    			
    			public void widgetSelected(SelectionEvent event) {
    				TableColumn oldColumn = fFuncTable.getSortColumn();
    				TableColumn newColumn = (TableColumn) event.widget;
    				int direction = fFuncTable.getSortDirection();
    				
    				int newDirection = SWT.NONE;
    				
    				if (oldColumn == newColumn) {
    					// A column showing SWT.DOWN clicked again becomes SWT.UP; any other state
    					// becomes SWT.DOWN.
    					newDirection = direction == SWT.UP ? SWT.DOWN : SWT.UP;
    				} else {    					
    					fFuncTable.setSortColumn(newColumn);
    					newDirection = SWT.UP;
    				}
    			
    				// The column index comes from the COLID tag rather than the loop variable i,
    				// which the anonymous class cannot capture because it changes each iteration.
    				fFuncTableViewer.setSorter(new FuncTableSorter(((Integer)newColumn.getData(COLID)).intValue(), newDirection == SWT.UP));
    				
    				// Keeps the header arrow in step with the installed sorter.
    				fFuncTable.setSortDirection(newDirection);
        		}
        	});
			
		}

		// set initial sorting
		fFuncTableViewer.setSorter(new FuncTableSorter(1, false));
		// Starts sorted by "# of Call", largest first, with a matching header arrow; since this is
		// already the sort column, a first click on it flips it to ascending.
		fFuncTable.setSortColumn(fCols[1]);
		fFuncTable.setSortDirection(SWT.DOWN);
		
		// create a hor divider
		fSash2 = new SashForm(fSash, SWT.HORIZONTAL | SWT.BORDER);
		// Divider between chart and property pane is 2 pixels wide.
		fSash2.SASH_WIDTH = 2;
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 5;
		fSash2.setLayout(layout);
		// Set only after fSash2 exists, so fSash has two children to match the two weights.
		fSash.setWeights(DEFAULT_SASH_WEIGHTS);
		
		// The tooltip is chosen from the hovered row's function name and set on the whole table,
		// so it stays until another row is hovered.
		fFuncTable.addMouseTrackListener(new MouseTrackAdapter()
		{
		    /**
		     * Sent when a mouse pointer hovers (that is, stops moving for an inordinate 
		     * amount of time) over a control.
		     *
		     * @param event the mouse event
		     */		    
			public void mouseHover(MouseEvent event)
			{
				Widget widget = event.widget;
				int x = event.x;
				int y = event.y;
				// Looks up the item under the pointer in table coordinates; over empty space the
				// handler returns and the previous tooltip remains.
				TableItem item = fFuncTable.getItem(new Point(x, y));

				if (item == null)
					return;
				
				// TableItem.getText() returns column 0, which is the function name.
				String item_text = item.getText();
				
				String tooltip = "";
				
				// Prefixes are checked in order; "vg" covers every OpenVG name, and every other
				// name gets the generic OpenGL ES text.
				if (item_text.startsWith("glDraw"))
				{
					tooltip = String.format("%s: \nIt's recommended to minimize the number of calls to render your scene " +
							"to avoid unnecessary overhead.", item_text);
				}
				else if (item_text.startsWith("glGetError"))
				{
					tooltip = String.format("%s: \nUsing glGetError and similar functions slows down render performance " +
							"and are unneeded for purposes other than testing.", item_text);
				}
				else if (item_text.startsWith("vg"))
				{
					tooltip = String.format("%s: \nOpenVG function.", item_text);
				}
				else
				{
					tooltip = String.format("%s: \nOpenGL ES function.", item_text);
				}
				
				// Every branch above produces non-empty text, so the table tooltip is replaced on
				// each hover over a row.
				if (tooltip != null && !tooltip.isEmpty())
				{				
					fFuncTable.setToolTipText(tooltip);
				}
			} //End: mouseHover(MouseEvent)				
		});
		
		// White container for the chart; its only child is the scrolled composite, sized by the
		// resize listener below.
		fTopComp = new Composite(fSash2, SWT.NONE);
		layout = new GridLayout(1, false);
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		fTopComp.setLayout(layout);
		gd = new GridData(GridData.FILL_VERTICAL);
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		fTopComp.setLayoutData(gd);
		
		Display d = Display.getDefault();
        fTopComp.setBackground(d.getSystemColor(SWT.COLOR_WHITE));

        // Keeps the scrolled composite filling the container whenever the container is resized.
        fTopComp.addControlListener(new ControlListener()
        {

			@Override
			public void controlMoved(ControlEvent e)
			{				
			}

			@Override
			public void controlResized(ControlEvent e)
			{
				// The client area is in the container's own coordinates, which is exactly the
				// bounds its child needs to cover it.
				Rectangle r = fTopComp.getClientArea();
				fScrollTopComp.setBounds(r);
				Rectangle r1 = fScrollTopComp.getClientArea();
			}
        });
		
		// Scroll bars appear only when the area falls below the minimum size; otherwise the expand
		// flags stretch the chart to fill the area.
		fScrollTopComp = new ScrolledComposite(fTopComp, SWT.H_SCROLL | SWT.V_SCROLL);		
		gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = MIN_TOPCHART_WIDTH;
		fScrollTopComp.setLayoutData(gd);
		fScrollTopComp.setMinHeight(MIN_TOPCHART_HEIGHT);
		fScrollTopComp.setMinWidth(MIN_TOPCHART_WIDTH);
		fScrollTopComp.setExpandHorizontal(true);
		fScrollTopComp.setExpandVertical(true);
        	// The chart becomes the scrolled composite's content, which is what lets it scroll
        	// once the area shrinks below the minimum.
        	fTopChart = new VBarChart(fScrollTopComp, 4);
        	gd = new GridData(GridData.FILL_BOTH);		
            gd.grabExcessHorizontalSpace = true;
            gd.grabExcessVerticalSpace = true;	
            fTopChart.setLayoutData(gd);
            fTopChart.setBackground(d.getSystemColor(SWT.COLOR_WHITE));
        	fScrollTopComp.setContent(fTopChart);
        	
        // Property pane to the right of the chart, stacking the frame title over the summary text.
        fPropComp = new Composite(fSash2, SWT.NONE);
        layout = new GridLayout();
        layout.marginWidth = 5;
        layout.numColumns = 1;
        fPropComp.setLayout(layout);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.widthHint = 210;
        gd.minimumHeight = MIN_TOPCHART_HEIGHT;
        fPropComp.setLayoutData(gd);
        
        // Shows PROPERTY_TITLE_DEFAULT until updateFunc names a frame.
        fPropTitle = new Label(fPropComp, SWT.LEFT);
        fPropTitle.setText(PROPERTY_TITLE_DEFAULT);
        gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
        fPropTitle.setLayoutData(gd);
        
        // Read-only, wrapping, multi-line text with a vertical scroll bar, holding the summary
        // built in updateFunc.
        fPropText = new Text(fPropComp, SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        fPropText.setLayoutData(gd);
        fPropText.setBackground(d.getSystemColor(SWT.COLOR_WHITE));
        
        

        // Both children of fSash2 now exist, so the two weights match.
        fSash2.setWeights(DEFAULT_SASH_WEIGHTS1);

        // Lays out the whole tree so sizes are valid before the first refresh draws into it.
        fViewComp.layout();
		
		// Attaches a help context id to the part's parent so workbench help opens the matching
		// page.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.vanalyzer.ui.function_call_view");
		
		// First fill from whatever file the controller already has; with no controller the widgets
		// stay empty.
		updateFunc(true);
	}

	

	@Override
	public void setFocus() 
	{
		// Guards against a focus request arriving before createPartControl has built the table.
		if (fFuncTable != null)
		{
			fFuncTable.setFocus();
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	
	protected class VHeaderData
	{
		/**
		 * Column name, width in pixels, SWT alignment style and value type, applied when the
		 * columns are created.
		 */
		String name;
		int width;
		int style;
		int type;

		/**
		 * Value type tags stored on each column under COLTYPE and switched on by
		 * FuncTableSorter.compare.
		 */
		public static final int STRING = 0;
		public static final int INTEGER = 1;
		public static final int DOUBLE = 2;
		

		public VHeaderData(String name,
								int width,
								int style,
								int type)
		{
			this.name = name;
			this.width = width;
			this.style = style;
			this.type = type;
		}

		public String getName() { return name; }
		public int getWidth() { return width; }
		public int getStyle() { return style; }
		public int getType() { return type; }
	}
	
	/**
	 * Text-only label provider with no state, so the listener and dispose methods have nothing to
	 * do and no column has an image.
	 */
	private ITableLabelProvider fTableLabelProvider = new ITableLabelProvider()
	{

		@Override
		public void addListener(ILabelProviderListener listener)
		{

		}

		@Override
		public void dispose()
		{

		}

		@Override
		public boolean isLabelProperty(Object element, String property)
		{
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener)
		{

		}

		@Override
		public Image getColumnImage(Object element, int columnIndex)
		{
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex)
		{
			// The element is one row array built by updateFunc.
			String[] list = (String[]) element;
			if (columnIndex < list.length)
			{
				return list[columnIndex];
			}
			else
			{
				// Placeholder for a column past the row's end; rows sized to fHeader.length cover
				// every column.
				return "error";
			}
		}
	};
	
	/**
	 * Turns the viewer input into its row elements; with no state, dispose and inputChanged do
	 * nothing.
	 */
	private IStructuredContentProvider fTableContentProvider = new IStructuredContentProvider()
	{

		@Override
		public void dispose()
		{

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{

		}

		@Override
		public Object[] getElements(Object inputElement)
		{
			// The input must be an ArrayList of String[]; updateFunc passes exactly that, and each
			// array becomes one table row.
			ArrayList<String[]> list = (ArrayList<String[]>) inputElement;
			return list.toArray(new Object[list.size()]);
		}

	};
}
