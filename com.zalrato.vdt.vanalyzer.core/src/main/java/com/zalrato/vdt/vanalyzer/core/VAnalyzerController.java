/*
 * Holds the analyzer's single open VPD file and the navigation state over it: a frame axis and a
 * draw axis, each with a minimum, a maximum, a current position and a selected range. openVpdFile
 * parses the file and seeds both axes. The draw axis bounds always come from the current frame, so
 * every frame move ends in resetDrawRange. Mode 2 routes the generic getters and setters to the
 * draw axis, and any other mode routes them to the frame axis. Range shifts caused by position
 * moves are announced to listeners through fireEvent, and closeVpdFile disposes the file and
 * zeroes all state.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VpdParser;
import com.zalrato.vdt.vanalyzer.internal.core.VpdParserPolicy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class VAnalyzerController
{
	/**
	 * System property key set to "true" while a file is open and to "false" after a close or
	 * before a reopen, so other code can test for an open file without holding the controller.
	 */
	private static final String OPENED = VAnalyzerPlugin.getUniqueIdentifier() + ".vpdfileopened";

	/**
	 * Static, so the environment override in any constructor changes it for every controller.
	 */
	public static boolean SHOW_RAW = false;
	public final static boolean CUSTOMIZE_ARCHDEFINITION = false;
	public final static String CURRENT_NUMBER = "current number";
	private final static DecimalFormat fCommaFormat = new DecimalFormat( ",###" );
    private final static DecimalFormat fEFormat = new DecimalFormat( "0.000E0" );
	private boolean PARSE_DEBUG_MODE = false;
	private boolean UNALIAS_VALUE = false;
	private boolean SHOW_DRAW_PORTION = true;
	private boolean MERGE_CHART = true;

	private IVpdParser fVpdParser;
	private IVpdFile fVpdFile;
	private LinkedList<IVAnalyzerListener> listeners;

	// Range system
	private int[] fMaxPos = new int[2]; // Maximum position ID
	/**
	 * Index 0 of each position array is the frame axis and index 1 is the draw axis.
	 */
	private int[] fMinPos = new int[2]; // Minimum position ID
	private int[] fCurrentPos = new int[2]; // Current position ID
	/**
	 * Laid out as frame lower, frame upper, draw lower, draw upper; setCurrentFramePos treats both
	 * bounds as inclusive.
	 */
	private int[] fRange = new int[4]; // Current selected range

	private String fLastStoreLocation = "";
	/**
	 * A value of 2 selects the draw axis in every mode-dependent method; any other value means the
	 * frame axis.
	 */
	private int fMode = 1;
	private boolean showAnnotation = true;
	/**
	 * remember XDatas
	 */
	private List<Integer> XDatas = null;
	/**
	 * remember Condition expression
	 */
	private String Condition = "";
	/**
	 * Insertion-ordered maps keyed by caller-chosen strings, emptied by clear when a file is
	 * closed.
	 */
	private Map<String, ArrayList<ExpressionDataItem>> fFrameItems = new LinkedHashMap<String, ArrayList<ExpressionDataItem>>();
	private Map<String, ArrayList<ExpressionDataItem>> fDrawItems = new LinkedHashMap<String, ArrayList<ExpressionDataItem>>();
	private int currentTabIndex = 0;
	private Object CurrentChart;
	
	private String fArchDefFile = "";
	/**
	 * Set through cancelParse and read back through getParseCanceled.
	 */
	private boolean fCancelParse;

	public VAnalyzerController()
	{
		fVpdParser = new VpdParser();
		listeners = new LinkedList<IVAnalyzerListener>();
		// Read debug option.
		String opt = "com.zalrato.vdt.vanalyzer.core/debug";
		// Eclipse tracing option; the two sub-options below are read only when this master option
		// is "true".
		String option = Platform.getDebugOption(opt);
		if ( "true".equalsIgnoreCase( option ) )
		{
            PARSE_DEBUG_MODE = "true".equalsIgnoreCase( Platform
                    .getDebugOption( "com.zalrato.vdt.vanalyzer.core/debug/syntax" ) );
            UNALIAS_VALUE = "true".equalsIgnoreCase( Platform
                    .getDebugOption( "com.zalrato.vdt.vanalyzer.core/debug/unalias" ) );
		}
		if( false )
		{
			PARSE_DEBUG_MODE = true;
			UNALIAS_VALUE = true;
			SHOW_RAW = true;
		}
		// Overrides the tracing options: a value of 1 turns all three flags on, any other integer
		// turns them off, and a non-numeric value leaves them as they were.
		String modeStr = System.getenv( "VIV_VANALYZER_DEBUG" );
		if( modeStr != null )
		{
			try{
				int mode = Integer.parseInt(modeStr);
				PARSE_DEBUG_MODE   = (mode==1);
				UNALIAS_VALUE      = (mode==1);
				SHOW_RAW           = (mode==1);
			}catch(Exception ex){
				// nothing to do here
			}
		}
	}

	/******************************************
	 *
	 * VPD File
	 *
	 ******************************************/
	public IVpdFile getVpdFile()
	{
		return fVpdFile;
	}

	/**
	 * Replaces any open file: the old one is disposed and the opened flag cleared before a new
	 * parser reads the new one. On success both axes are seeded with the whole file selected and
	 * the draw axis sized for the first frame. If parsing returns null, no file is open afterwards
	 * and getVpdFileParseError asks the parser kept here for the reason.
	 */
	public IVpdFile openVpdFile( String fileName )
	{
		if( fVpdFile != null )
		{
			fVpdFile.dispose();
			this.clear();
			fVpdFile = null;

			// reset time range when open another case
			resetRange();

			System.setProperty( OPENED, Boolean.FALSE.toString() );
		}

		if( fVpdParser != null )
		{
			fVpdParser.dispose();
		}
		fVpdParser = new VpdParser();
		fVpdFile = fVpdParser.parse( fileName, new VpdParserPolicy() );

		if( fVpdFile != null )
		{
			fCurrentPos[0] = fVpdFile.getMinFrameId();
			fMinPos[0] = fVpdFile.getMinFrameId();
			fMaxPos[0] = fVpdFile.getMaxFrameId();
			fRange[0]  = fMinPos[0];
			fRange[1]  = fMaxPos[0];

			fCurrentPos[1] = 0;
			fMinPos[1] = 0;
			// Draw ids are per frame, so the draw axis is bounded by the draw count of the
			// starting frame.
			fMaxPos[1] = fVpdFile.getMaxDrawId( fCurrentPos[0] );
			fRange[2]  = fMinPos[1];
			fRange[3]  = fMaxPos[1];

			fVpdFile.setVpdFileName( fileName );

			System.setProperty( OPENED, Boolean.TRUE.toString() );
		}

		return fVpdFile;
	}

	public String getVpdFileParseError()
	{
		if( fVpdParser != null )
		{
			return fVpdParser.getParseError();
		}

		return null;
	}

	/**
	 * Also runs with no file open: the parser is still disposed, all positions and ranges go to
	 * zero and the flag is set to false. clear runs before the file reference is dropped and
	 * resets the chart-related state.
	 */
	public void closeVpdFile()
	{
		if( fVpdFile != null )
		{
			fVpdFile.dispose();
			// do some clear
			this.clear();
			fVpdFile = null;
		}
		for( int i = 0; i < fCurrentPos.length; i++ )
		{
			fCurrentPos[i] = 0;
		}
		for( int i = 0; i < fMinPos.length; i++ )
		{
			fMinPos[i] = 0;
		}
		for( int i = 0; i < fMaxPos.length; i++ )
		{
			fMaxPos[i] = 0;
		}
		for( int i = 0; i < fRange.length; i++ )
		{
			fRange[i] = 0;
		}
		if( fVpdParser != null )
		{
			fVpdParser.dispose();
		}

		resetRange();

		System.setProperty( OPENED, Boolean.FALSE.toString() );
	}

	/*****************************************
	 *
	 * Position
	 *
	 *****************************************/
	public boolean setCurrentFramePos( int index )
	{
		// Moves the current frame after first snapping to the nearest entry of getXDatas, so a
		// file must be open or a list must have been set. Returns true only when the position
		// actually changed; an unchanged position returns false.
		if( !this.getXDatas().contains( index ) )
		{
			// snap to the nearest available frame
			int s = index;
			int m = 0;
			// m ends as the count of entries below s, which relies on the list being ascending.
			// Example with [2, 5, 9] and 7: m is 2, both distances are 2, and the tie goes to the
			// higher entry, so 7 snaps to 9; 1 snaps to 2 and 12 snaps to 9.
			for( int i = 0; i < XDatas.size(); i++ )
			{
				if( XDatas.get( i ) < s )
					m = i + 1;
			}
			// m is the first entry not below s
			// the min distance is to be found
			int nearestIndex = 0;
			if( m == 0 )
				nearestIndex = 0;
			else if( m == XDatas.size() )
				nearestIndex = XDatas.size() - 1;
			else
			{
				if( ( s - XDatas.get( m - 1 ) ) < ( XDatas.get( m ) - s ) )
				{
					nearestIndex = m - 1;
				}
				else
					nearestIndex = m;
			}
			index = XDatas.get( nearestIndex );
		}
		if( fCurrentPos[0] != index )
		{
			// Inside the visible range only the position changes and the draw axis is rebuilt for
			// the new frame; no event is fired on this path.
			if( index >= fRange[0] && index <= fRange[1] )
			{
				// Still in current range
				fCurrentPos[0] = index;

				resetDrawRange();
				return true;
			}
			else if( index >= fMinPos[0] && index <= fMaxPos[0] )
			{
				// Move the range without change it
				int len = fRange[1] - fRange[0];
				// Recentres a window of the same width on index, then shifts it back inside the
				// file bounds. Example: range 10..30 (len 20), index 95 and max 100 give 85..105,
				// which shifts to 80..100. With an odd length the extra frame goes below index.
				int upper = index + (len / 2);
				int lower = index - (len - (len / 2));
				if( upper > fMaxPos[0] )
				{
					lower -= ( upper - fMaxPos[0] );
					upper = fMaxPos[0];
				}
				if( lower < fMinPos[0] )
				{
					upper += ( fMinPos[0] - lower );
					lower = fMinPos[0];
				}
				// Fails only when the window is wider than the whole file, because both ends then
				// stay out of bounds.
				if( upper <= fMaxPos[0] && lower >= fMinPos[0] )
				{
					if( setFrameRange( new int[] { lower, upper } ) )
					{
						// NOTIFY
						fireEvent( new VAnalyzerEvent( this, VAnalyzerEvent.RANGE_CHANGED ) );
						// The position is stored after the event, so listeners handling
						// RANGE_CHANGED still see the previous frame from getCurrentFramePos.
						fCurrentPos[0] = index;

						resetDrawRange();
						return true;
					}
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public int getCurrentFramePos()
	{
		return fCurrentPos[0];
	}

	public boolean setCurrentDrawPos( int index )
	{
		// Same recentring as the frame case, applied to the draw axis without snapping; draw ids
		// run from 0 to the current frame's maximum. Unlike setCurrentFramePos, this returns true
		// even when index equals the current position.
		if( index >= fRange[2] && index <= fRange[3] )
		{
			// DrawPos still in current range
			fCurrentPos[1] = index;
			return true;
		}
		else if( index >= fMinPos[1] && index <= fMaxPos[1] )
		{
			// Move the range without change it
			int len   = fRange[3] - fRange[2];
			int upper = index + (len / 2);
			int lower = index - (len - (len / 2));

			if( upper > fMaxPos[1] )
			{
				lower -= ( upper - fMaxPos[1] );
				upper = fMaxPos[1];
			}
			if( lower < fMinPos[1] )
			{
				upper += ( fMinPos[1] - lower );
				lower = fMinPos[1];
			}

			if( upper <= fMaxPos[1] && lower >= fMinPos[1] )
            {
				if( setDrawRange( new int[] { lower, upper } ) )
				{
					//NOTIFY
					fireEvent( new VAnalyzerEvent( this, VAnalyzerEvent.RANGE_CHANGED ) );
					// Also stored only after listeners have been notified.
					fCurrentPos[1] = index;
					return true;
				}
            }
			return false;
		}

		return false;
	}

	public int getCurrentDrawPos()
	{
		return fCurrentPos[1];
	}
	
	public int getCurrentPos()
	{
		if( fMode == 2 )
			return getCurrentDrawPos();
		return getCurrentFramePos();
	}
	
	/*****************************************
	 *
	 * Range
	 *
	 *****************************************/
	public boolean setRange( int[] range )
	{
		if( fMode == 2 )
			return setDrawRange( range );
		return setFrameRange( range );
	}
	
	public boolean setFrameRange( int[] range )
	{
		// Elements beyond index 1 are ignored, and only the outer bounds are tested against min
		// and max; the current position is not moved into the new range.
		if( range == null || range.length < 2 )
		{
			return false;
		}

		if( range[0] < fMinPos[0] || range[1] > fMaxPos[0] )
		{
			return false;
		}

		fRange[0] = range[0];
		fRange[1] = range[1];

		return true;
	}

	public boolean setDrawRange( int[] range )
	{
		if( range == null || range.length < 2 )
		{
			return false;
		}

		if( range[0] < fMinPos[1] || range[1] > fMaxPos[1] )
		{
			return false;
		}

		fRange[2] = range[0];
		fRange[3] = range[1];

		return true;
	}
	
	public void setVanalyzerMode( int mode )
	{
		fMode=mode;
	}

	public int getVanalyzerMode()
	{
		return fMode;
	}

	public void resetRange()
	{
		// Frame first, because resetDrawRange reads the current frame to size the draw axis.
		resetFrameRange();
		resetDrawRange();
	}
	
	/**
	 * get the min position depend on the current mode.
	 * 
	 * @return position id
	 */
	public int getMinPosId()
	{
		if( fMode == 2 )
		{
			return fMinPos[1];
		}

		return fMinPos[0];
	}
	
	/**
	 * get the max position depend on the current mode.
	 * 
	 * @return position id
	 */
	public int getMaxPosId()
	{
		if( fMode == 2 )
		{
			return fMaxPos[1];
		}

		return fMaxPos[0];
	}

	public void resetFrameRange()
	{
		if( fVpdFile != null )
		{
			// Runs against the existing range and bounds, before those are rewritten from the file
			// below.
			setCurrentFramePos( fVpdFile.getMinFrameId() );
			fMinPos[0] = fVpdFile.getMinFrameId();
			fMaxPos[0] = fVpdFile.getMaxFrameId();
			fRange[0] = fMinPos[0];
			fRange[1] = fMaxPos[0];
		}
	}

	public void resetDrawRange()
    {
		if( fVpdFile != null )
		{
			// The draw position and range restart at 0 whenever this runs, which follows every
			// frame change.
			fCurrentPos[1] = 0;
			fMinPos[1] = 0;
			fMaxPos[1] = fVpdFile.getMaxDrawId( fCurrentPos[0] );
			fRange[2] = fMinPos[1];
			fRange[3] = fMaxPos[1];
		}
    }

	public boolean geFrametRange( long[] range )
	{
		if( range == null || range.length < 2 )
		{
			return false;
		}

		// Copies the frame range into the caller's array; when the array has fewer than two slots
		// it is left untouched and false is returned.
		range[0] = fRange[0];
		range[1] = fRange[1];
		return true;
	}
	
	
	/**
	 * get the lowerbound of the range on current view.
	 * 
	 * @return lowerbound
	 */
	public int getRangeLower()
	{
		if( fMode == 2 )
		{
			return getDrawRangeLower();
		}

		return getFrameRangeLower();
	}
	
	/**
	 * get the highbound of the range on current view.
	 * 
	 * @return highbound
	 */
	public int getRangeHigher()
	{
		if( fMode == 2 )
		{
			return getDrawRangeHigher();
		}

		return getFrameRangeHigher();
	}
	
	/**
	 * get the lowerbound of the range in frame or event view.
	 * 
	 * @return lowerbound
	 */
	public int getFrameRangeLower()
	{
		return fRange[0];
	}

	/**
	 * get the higherbound of the range in frame or event view.
	 * 
	 * @return highebound
	 */
	public int getFrameRangeHigher()
	{
		return fRange[1];
	}
	
	/**
	 * get the lowerbound of the range in draw view.
	 * 
	 * @return lowerbound
	 */
	public int getDrawRangeLower()
	{
		return fRange[2];
	}

	/**
	 * get the higherbound of the range in draw view.
	 * 
	 * @return higherbound
	 */
	public int getDrawRangeHigher()
	{
		return fRange[3];
	}

	/******************************************
	 *
	 * Snapshot
	 *
	 ******************************************/
	public void setStopFrame( int f )
	{
		// The upper bound is exclusive here, so the last frame itself is rejected; out-of-range
		// values are ignored without any signal.
		if( f >= fMinPos[0] && f < fMaxPos[0] )
		{
			fRange[1] = f;
		}
	}

	public long getStopFrame()
	{
		return fRange[1];
	}

	/***********************************
	 *
	 * Listeners
	 *
	 **********************************/
	public void addListener( IVAnalyzerListener listener )
	{
		listeners.add( listener );
	}

	public void addFisrtListener( IVAnalyzerListener listener )
	{
		// Puts the listener at the head so it is notified before all others.
		listeners.addFirst( listener );
	}

	public void removeListener( IVAnalyzerListener listener )
	{
		listeners.remove( listener );
	}

	public LinkedList<IVAnalyzerListener> getListeners()
	{
		// Returns the live list, so changes made through it directly affect fireEvent.
		return listeners;
	}

	public void setListeners( LinkedList<IVAnalyzerListener> listeners )
	{
		this.listeners = listeners;
	}

	public synchronized void fireEvent( VAnalyzerEvent event )
	{
		// Listeners run in list order on the caller's thread. They must not add or remove
		// listeners inside handleMessage, since the LinkedList iterator would then throw
		// ConcurrentModificationException.
		Iterator<IVAnalyzerListener> listeners = this.listeners.iterator();

		while( listeners.hasNext() )
		{
			IVAnalyzerListener listener = listeners.next();
			listener.handleMessage( event );
		}
	}

	public String getLastStoreLocation()
	{
		return fLastStoreLocation;
	}

	public void setLastStoreLocation( String fLastStoreLocation )
	{
		this.fLastStoreLocation = fLastStoreLocation;
	}

	public boolean inParseDebugMode()
	{
		return PARSE_DEBUG_MODE;
	}

    public boolean diableAliasValue()
	{
		return UNALIAS_VALUE;
	}

	public void setShowAnnotaion( boolean showAnnotation )
	{
		this.showAnnotation = showAnnotation;
	}

	public boolean getShowAnnotaion()
	{
		return showAnnotation;
	}

	public List<Integer> getXDatas()
	{
		// On first use, builds and caches the contiguous list of frame ids from min to max; the
		// cache lasts until clear or setXDatas(null). With no file and no set list it returns
		// null. A list passed to setXDatas becomes the set of positions that setCurrentFramePos
		// snaps to.
		if( XDatas == null && fVpdFile != null )
		{
			XDatas = new ArrayList<Integer>();
			for( int i = fVpdFile.getMinFrameId(); i <= fVpdFile.getMaxFrameId(); i++ )
			{
				XDatas.add( i );
			}
		}
		return XDatas;
	}

	public void setXDatas( List<Integer> datas )
	{
		XDatas = datas;
	}

	public void setCondition( String condition )
	{
		Condition = condition;
	}

	public String getCondition()
	{
		return Condition;
	}

	public void setFramesItems( String key, ArrayList<ExpressionDataItem> items )
	{
		fFrameItems.put( key, items );
	}

	public Map<String, ArrayList<ExpressionDataItem>> getFrameItems()
	{
		return fFrameItems;
	}

	public void clearFramesItems()
	{
		fFrameItems.clear();
	}
	
	public void setDrawItems( String key, ArrayList<ExpressionDataItem> items )
	{
		fDrawItems.put( key, items );
	}

	public Map<String, ArrayList<ExpressionDataItem>> getDrawItems()
	{
		return fDrawItems;
	}

	public void clearDrawItems()
	{
		fDrawItems.clear();
	}
	
	public boolean hasDraw()
	{
		// Reflects the draw maximum stored by resetDrawRange or openVpdFile; closeVpdFile zeroes
		// it, so this also returns true when no file is open.
		if(getDrawRangeHigher()>=0)
			return true;
		return false;
	}

	public int getCurrentTabIndex()
	{
		return currentTabIndex;
	}

	public void setCurrentTabIndex( int currentTabIndex )
	{
		this.currentTabIndex = currentTabIndex;
	}

	public void clear()
	{
		// Resets the per-file view state; the range arrays and the file itself are handled by
		// closeVpdFile.
		this.setXDatas( null );
		this.setCondition( "" );
		this.clearFramesItems();
		this.clearDrawItems();
		this.setCurrentTabIndex( 0 );
		this.setCurrentChart( null ); 
	}

	public void setCurrentChart( Object chart )
	{
		CurrentChart = chart;
	}

	public Object getCurrentChart()
	{
		return CurrentChart;
	}

	public void setArchDefFile( String fArchDefFile )
	{
		this.fArchDefFile = fArchDefFile;
	}

	public String getfArchDefFile()
	{
		return fArchDefFile;
	}

	/**
	 * Formats a counter value for display; returns "n/a" for negative,
	 * invalid or NaN values or when no file is open.
	 */
    public static String formatValue( double value ) 
    {
    	// Checks the plugin's shared controller rather than this instance, so the plugin must
    	// already be started.
    	if(VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()==null||
    		value<0||
    		VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile().isValidValue( value )==false||
    		Double.valueOf( value ).equals( Double.NaN ))
    	{
    		return "n/a";
    	}
        String str = String.valueOf( value );
        String integerPart=str;
        // Holds the integer part when the string is plain decimal; when the string has an
        // exponent it stays the full string.
        int index = str.indexOf( '.' );
        if( index != -1 && (str.toLowerCase().indexOf( 'e' )==-1))
        {
        	integerPart = str.substring( 0, index );
        }

        // Exponent strings, or more than seven integer digits, use three-decimal scientific form:
        // 0.0001, which Java prints as 1.0E-4, becomes 1.000E-4. An E0 exponent is trimmed off.
        if((str.toLowerCase().indexOf( 'e' )!=-1)||(integerPart.length()>7))
        {
    		String scientific=fEFormat.format( value );
    		if(scientific.endsWith( "E0" ))
    				{
    			     str=scientific.substring( 0, scientific.length()-2 );
    				}
    		else
            	str=scientific;
        }
        else
        {    
        	// Values below 100 keep up to two decimals, so 1.5 gives 1.5; larger values get
        	// grouped thousands with no decimals, so 12345.678 gives 12,346.
        	if(integerPart.length()<3)
        	{    
        		str=new DecimalFormat( "#.##" ).format( value );
        	}
        	else
        	{
        		str = fCommaFormat.format( value );
        	}
        }

        return str;
    }
	public boolean getShowDraw()
	{
		return SHOW_DRAW_PORTION;
	}
	
	public void setShowDraw( boolean s )
	{
		SHOW_DRAW_PORTION = s;
	}

	public void setMergeMode( boolean s )
	{
		MERGE_CHART = s;
	}
	
	public boolean getMergeMode()
	{
		return MERGE_CHART;
	}
    
    public boolean getParseCanceled()
    {
    	return fCancelParse;
    }
    
    public boolean cancelParse(boolean cancel)
    {
		// Stores the flag and returns the same value.
		fCancelParse=cancel;
    	return cancel;
    	
    }
}
