/*
 * Shows a texture image file in an editor, with zoom, fit-to-window and a detiled display mode.
 * The workbench calls init, which runs setInput to decode the file into fImage with a loader
 * picked by extension. createPartControl then builds the canvas and the control panel and calls
 * initControl, which fills the labels and enables the options for that format. All drawing happens
 * in onPaint, which scales fImage by fXZoom or by the Fit and Keep Aspect checkboxes, so control
 * handlers only change those fields and redraw. Detiling runs the native converter on srcFile into
 * a temporary BMP that replaces fImage, and tileImage reloads the source.
 */
package com.zalrato.vdt.graphics.ui.editor;

import com.zalrato.vdt.graphics.core.vTextureToolsJNI;
import com.zalrato.vdt.graphics.ui.GraphicsUIPlugin;
import com.zalrato.vdt.graphics.ui.action.VTextureTools;
import com.zalrato.vdt.graphics.ui.util.PpmLoader;
import com.zalrato.vdt.graphics.ui.util.RawLoader;
import com.zalrato.vdt.graphics.ui.util.TextureDataLoader;
import com.zalrato.vdt.graphics.ui.util.TgaLoader;
import com.zalrato.vdt.ui.widgets.VTickSlider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.IShowEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.progress.UIJob;

/**
 * Implements IReusableEditor and IShowEditorInput so one editor instance can switch files:
 * showEditorInput calls setInput and then resetControl, while a fresh editor gets init and then
 * createPartControl.
 */
public class TextureViewer extends EditorPart implements IShowEditorInput,IReusableEditor {
	private Composite fParent;
	private IFile fTexFile;
	private Canvas fCanvas;
	/**
	 * Decoded pixels currently displayed; null when no input is set or loading failed, so every
	 * handler checks it before use. Detiling replaces it with the converted image, so it does not
	 * always hold the file's own content.
	 */
	private ImageData fImage = null;
	private Composite fTopComp;
	private ScrolledComposite fScrollTopComp;
	private Composite fDetailTopComp;
	private ScrolledComposite fDetailScroll;
	private Button fAspectButton;
	private Button fFitButton;
	private Button fRealSize;
	/**
	 * Absolute path for inputs from outside the workspace; when set, doSaveAs prefers it over
	 * fTexFile.
	 */
	private String fPath;

	private Button fMulti_tileButton;
	private Button fdetile_modeButton;
	private Button fApplyButton;
	private Button fRevertButton;
	private Combo modebox;
	private Combo tilebox;
	private String[] strModeData;

	
	private VTickSlider fSlider;//slider for zoom image
	private Label flbFileName;
	private Label fFileName;
	private Label flbSize;
	private Label fSize;
	private Label flbPixel;
	private Label fPixel;
	private Label flbCodec;
	private Label fCodec;

	/**
	 * Zoom percentages, where 100 means one image pixel per screen pixel. Only fXZoom drives the
	 * non-fit drawing size in onPaint and in the resize handler; fYZoom is shown in the Y label.
	 */
	private int fXZoom = 100;
	private int fYZoom = 100;

	final static private int ZOOM_STEP_KEY = 5;// zoom change 5% when key down
	final static private int ZOOM_STEP_WHEEL = 1;// zoom change 1% when mouse
													// wheel roll
	private int ZOOM_MAX = 2000; 
	private int ZOOM_MIN = 0;
	private String fileName;
	private boolean fAsp ;
	private boolean fFit ;
	private boolean fMulti_tile; 
	/**
	 * tmp is the converter's output file and tmpBmp the BMP written from a raw file so the
	 * converter has a file to read; both come from File.createTempFile.
	 */
	private File tmp;
	private File tmpBmp;
	/**
	 * cmd is the space-separated converter command built by detileImage; srcFile is the image path
	 * it converts and the path tileImage reloads.
	 */
	private String cmd;
	private String srcFile;

	/**
	 * Tile box item texts; detileImage and the tile box handler compare against these exact
	 * strings to choose flags, so changing a text changes behavior.
	 */
	private static String ATTRIBUTE_Tile = "Tiled (4x4)";
	private static String ATTRIBUTE_SuperTile = "Super_Tiled (64x64)";
	/**
	 * Last raw-file loader result; initControl reads its tileMode to preset the tile options.
	 */
	private RawLoader.RawImageData rrd ;
	private PpmLoader.PpmImageData ppd;

	private long tileMode;

	private String fFileNameSuff;
	private Label detileLabel;

	private SashForm fSash;
	private SashForm fDetailSash;

	private boolean fRevertSelect = false;
	
	private boolean fdetile_mode;
	
	/**
	 * Initial vertical split between the image area and the control panel, 40 to 16.
	 */
	private static final int[] DEFAULT_SASH_WEIGHTS = new int[] { 40, 16 };
	private static final int MIN_TOPCHART_WIDTH = 660;
	private static final int MIN_TOPCHART_HEIGHT = 200;
	private Label XAxis;
	private Label YAxis;
	private Group fitGroup;
	private Group detileGroup;
	String pixelFormat = "";
	String codec = "";

	/**
	 * Creates the SWT controls for this workbench part.
	 * <p>
	 * Clients should not call this method (the workbench calls this method at
	 * appropriate times).
	 * </p>
	 * 
	 * @param parent
	 *            the parent control
	 */
	public void createPartControl(Composite parent) {
		// Builds a vertical sash with the scrolled canvas on top and the control panel below; the
		// widgets are kept in fields because the listeners and initControl update them later.
		fParent = parent;
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		
		fParent.setBackgroundMode(SWT.INHERIT_FORCE);
		fParent.setLayout(layout);
		fParent.setLayoutData(data);		
		
		GridData topCompData = new GridData(GridData.FILL_BOTH);
		topCompData.grabExcessHorizontalSpace = true;
		topCompData.grabExcessVerticalSpace = true;
		
		fSash = new SashForm(fParent, SWT.VERTICAL);
		GridData sf1=new GridData(GridData.FILL_BOTH);
		fSash.setLayoutData(sf1);
		GridLayout sf2 = new GridLayout();
		sf2.numColumns = 1;
		sf2.marginHeight = 10;
		fSash.setLayout(sf2);
		
		fTopComp = new Composite(fSash, SWT.NONE);
		fTopComp.setLayoutData(topCompData);	
		
		// Keeps the scrolled area filling the top pane. In actual-size mode, with neither Fit nor
		// Keep Aspect checked, the canvas is made at least the zoomed image size so scrollbars
		// appear; e.g. a 512-wide image at 150% gives (512*150+50)/100 = 768 pixels, or the pane
		// width if that is larger.
		fTopComp.addControlListener(new ControlListener(){
			public void controlMoved(ControlEvent e) {
			}

			public void controlResized(ControlEvent e) {
				Rectangle ca = fTopComp.getClientArea();
				boolean fit = fFitButton.getSelection();
				boolean aspect = fAspectButton.getSelection();
				
				Rectangle canvasSize;
				if(!(fit||aspect) && fImage != null)
				{
					int width=Math.max((fImage.width*fXZoom+50)/100, ca.width);
					int height=Math.max((fImage.height*fXZoom+50)/100, ca.height);
					canvasSize=new Rectangle(ca.x, ca.y, width, height);
				}	
				else
					canvasSize=ca;
				
				fScrollTopComp.setBounds(ca);

				ca = fScrollTopComp.getClientArea();				
				fCanvas.setBounds(canvasSize); 
			}
		});
		fScrollTopComp = new ScrolledComposite(fTopComp, SWT.H_SCROLL | SWT.V_SCROLL);
		
		GridData scrollData = new GridData(GridData.FILL_BOTH);
		fScrollTopComp.setLayoutData(scrollData);
		fScrollTopComp.setExpandHorizontal(true);
		fScrollTopComp.setExpandVertical(true);
		fScrollTopComp.setAlwaysShowScrollBars(true);
		// DOUBLE_BUFFERED avoids flicker, since onPaint creates and draws a new Image on every
		// paint.
		fCanvas = new Canvas(fScrollTopComp, SWT.DOUBLE_BUFFERED);
		fCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				onPaint(e);
			}
		});
		fCanvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));

		fScrollTopComp.setContent(fCanvas);
		// add key listener when zooming image
		fCanvas.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Both the shifted and the unshifted character of the plus and minus keys zoom, in
				// steps of ZOOM_STEP_KEY percent.
				switch (e.character) {
				case '=':
				case '+':
					zoom(true, ZOOM_STEP_KEY);
					break;
				case '_':
				case '-':
					zoom(false, ZOOM_STEP_KEY);
					break;
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		//add mouse wheel listener when zooming image
		fCanvas.addMouseWheelListener(new MouseWheelListener() {

			public void mouseScrolled(MouseEvent e) {
				// count is negative when rolling down, which zooms out
				zoom(true, ZOOM_STEP_WHEEL * e.count);
			}
		});

		// While Fit is checked, recomputes the zoom from the scroll client area so the labels and
		// slider follow window resizes. E.g. an 800x300 area over a 512x256 image gives
		// (80000+50)/512 = 156 and (30000+50)/256 = 117; with Keep Aspect both axes become 117,
		// without it X is 156 and Y is 117.
		fCanvas.addControlListener(new ControlListener(){
			public void controlMoved(ControlEvent e) {
			}

			public void controlResized(ControlEvent e) {
				if (fImage != null) {
					fFit = fFitButton.getSelection();
					fAsp = fAspectButton.getSelection();
					if (fFit && fAsp) {
						Rectangle r = fScrollTopComp.getClientArea();
						fCanvas.setSize(r.width, r.height);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(Math.min(xValue, yValue));
						setYZoom(Math.min(xValue, yValue));
						updateSlider();
						updatePercent();
					}
					if (fFit && !fAsp) {
						Rectangle r = fScrollTopComp.getClientArea();
						fCanvas.setSize(r.width, r.height);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(xValue);
						setYZoom(yValue);
						updateSlider();
						updatePercent();
					}
					}
			}
			
		});
		
		
		fDetailSash = new SashForm(fSash, SWT.BORDER | SWT.HORIZONTAL);
		fDetailSash.SASH_WIDTH=2;
		GridLayout tfs2 = new GridLayout();
		tfs2.numColumns = 1;
		tfs2.marginHeight = 5;
		fDetailSash.setLayout(tfs2);
		// setWeights needs one weight per sash child, so it comes after fDetailSash has been added
		// as the second child of fSash.
		fSash.setWeights(DEFAULT_SASH_WEIGHTS);
		
		fDetailTopComp = new Composite(fDetailSash, SWT.NONE);

		GridLayout tdtLayout = new GridLayout(1,false);
		tdtLayout.marginLeft=0;
		tdtLayout.marginRight=0;
		tdtLayout.marginHeight=0;
		tdtLayout.marginWidth=0;	
		fDetailTopComp.setLayout(tdtLayout);
		GridData detailTopCompData = new GridData(GridData.FILL_VERTICAL);
		detailTopCompData.grabExcessHorizontalSpace = true;
		detailTopCompData.grabExcessVerticalSpace = true;
		fDetailTopComp.setLayoutData(detailTopCompData);		
		fDetailTopComp.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));	
		
		// Resizing the detail pane moves the sash, so the scrolled image area is refitted to the
		// top pane's new client area.
		fDetailTopComp.addControlListener(new ControlListener(){
			public void controlMoved(ControlEvent e) {
			}

			public void controlResized(ControlEvent e) {
				Rectangle ca = fTopComp.getClientArea();
				fScrollTopComp.setBounds(ca);
				ca = fScrollTopComp.getClientArea();
			}
		});
		
		// The control panel scrolls once its pane is smaller than 660 by 200 pixels instead of
		// squeezing its controls.
		fDetailScroll = new ScrolledComposite(fDetailTopComp, SWT.H_SCROLL | SWT.V_SCROLL);
		final GridData dtGData = new GridData(GridData.FILL_BOTH);
		dtGData.widthHint=MIN_TOPCHART_WIDTH;
		fDetailScroll.setLayoutData(dtGData);		
		fDetailScroll.setMinHeight(MIN_TOPCHART_HEIGHT);
		fDetailScroll.setMinWidth(MIN_TOPCHART_WIDTH);
		fDetailScroll.setExpandHorizontal(true);
		fDetailScroll.setExpandVertical(true);
		final GridData gdGridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		Composite composite = new Composite(fDetailScroll, SWT.NONE);
		fDetailScroll.setContent(composite);
		composite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		
			// create an 11 columns layout manager
			GridLayout gl = new GridLayout(11,false);
			composite.setLayout(gl);
			composite.setLayoutData(gdGridData);
		
		
		//slider for control scale
			GridData gridData2=new GridData(GridData.FILL_HORIZONTAL);
			// The slider row and the option row each span all 11 columns; the label and value
			// pairs below fill rows as 1+5 and 1+4 columns.
			Composite composite1=new Composite(composite,SWT.NONE);
			gridData2.horizontalSpan=11;
			composite1.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			GridLayout gLay=new GridLayout(2,false);
			composite1.setLayout(gLay);
			composite1.setLayoutData(gridData2);	
		
			
			fSlider = new VTickSlider(composite1, SWT.NONE);
			
			GridData gData = new GridData(GridData.FILL_HORIZONTAL);
		
			gData.heightHint=40;
			fSlider.setLayoutData(gData);
			fSlider.setMargins(10, 6);
			fSlider.setMinimum(ZOOM_MIN);
			fSlider.setMaximum(ZOOM_MAX);
			fSlider.setShowStyle(120);
			fSlider.setRulerHeight(4);
			fSlider.setValueFontSizeAndColor(6, 10, 10, 10);

			// Moving the slider applies its value to both axes, leaves Fit mode and forces Keep
			// Aspect on and disabled, since one slider value cannot give different X and Y zooms.
			// Nothing happens when the value already equals fXZoom.
			fSlider.addSelectionListener(new SelectionListener(){

				public void widgetDefaultSelected(SelectionEvent arg0) {		
				}

				public void widgetSelected(SelectionEvent arg0) {
					if (fImage != null) {
						if (fXZoom != (int) fSlider.getSelection()) {
							setXZoom((int) fSlider.getSelection());
							setYZoom((int) fSlider.getSelection());
							updatePercent();
							fFitButton.setSelection(false);
							fAspectButton.setSelection(true);
							fAspectButton.setEnabled(false);
						}
					}
				}
				
			});
			
			Label lFontLabel = new Label(composite1, SWT.NONE);
			GridData gd3=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
			gd3.widthHint=16;
			lFontLabel.setLayoutData(gd3);
			lFontLabel.setText("%");
			
			//add the group: fitGroup and detileGroup
			GridData gridData3=new GridData(GridData.FILL_HORIZONTAL);
			Composite composite2=new Composite(composite,SWT.NONE);
			gridData3.horizontalSpan=11;
			composite2.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			GridLayout gLay2=new GridLayout(2,false);
			composite2.setLayout(gLay2);
			composite2.setLayoutData(gridData3);	
			
			fitGroup = new Group (composite2,  SWT.LEFT);
			fitGroup.setText ("Size");
			detileGroup= new Group (composite2, SWT.RIGHT);
			detileGroup.setText ("Display Mode");
									
			//fitGroup for control size
			  final GridData gDataFit = new GridData (GridData. FILL_HORIZONTAL);
			fitGroup.setLayout(new GridLayout(3,false));
		    fitGroup.setLayoutData(gDataFit);
			
		//check box for fit the image to the canvas (also kept aspect)
		fFitButton = new Button(fitGroup, SWT.CHECK);
		fFitButton.setText("Fit Window");
		GridData gridData4 = new GridData(SWT.BEGINNING,SWT.BEGINNING, false, false, 1, 1);
		fFitButton.setLayoutData(gridData4);
		fFitButton.setSelection(true);
		// Resizes the scrolled area first so its client area reflects the scrollbars, then picks
		// one of three modes: Fit with aspect uses the smaller ratio for both axes and scrolls
		// back to the origin, Fit without aspect stretches each axis separately, and unchecked Fit
		// returns to actual size at the current fXZoom with Keep Aspect disabled.
		fFitButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {

					fFit = fFitButton.getSelection();
					fAsp = fAspectButton.getSelection();
					Rectangle r = fTopComp.getClientArea();
					fScrollTopComp.setSize(r.width, r.height);
					r = fScrollTopComp.getClientArea();
					if (fFit && fAsp) {
						fCanvas.setSize(r.width, r.height);
						fAspectButton.setSelection(true);
						fAspectButton.setEnabled(true);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(Math.min(xValue, yValue));
						setYZoom(Math.min(xValue, yValue));
						fScrollTopComp.setOrigin(0, 0);
						updateSlider();
						updatePercent();
					} else if (fFit && !fAsp) {
						fAspectButton.setEnabled(true);
						fCanvas.setSize(r.width, r.height);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(xValue);
						setYZoom(yValue);
						updateSlider();
						updatePercent();
					} else {
						fAspectButton.setEnabled(false);
						if (fImage != null) {
							// The canvas takes the zoomed image size or the visible area,
							// whichever is larger, so a small image is centered and a large one
							// scrolls.
							Point size = new Point(
									(fImage.width * fXZoom + 50) / 100,
									(fImage.height * fXZoom + 50) / 100);
							size.x = Math.max(size.x, r.width);
							size.y = Math.max(size.y, r.height);
							fCanvas.setSize(size);
						}
					}
					
				}
				fCanvas.redraw();
			}
		});
		//checkbox for maintain the aspect
		fAspectButton = new Button(fitGroup, SWT.CHECK);
		fAspectButton.setText("Keep Aspect");
		fAspectButton.setSelection(true);
		GridData gridData5 = new GridData(SWT.BEGINNING,SWT.BEGINNING, false, false, 1, 1);
		fAspectButton.setLayoutData(gridData5);
		// Reads fFit as cached by the Fit handler or the canvas resize handler rather than
		// rereading the checkbox; with Fit off it only redraws.
		fAspectButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {
					Rectangle r = fTopComp.getClientArea();
					fScrollTopComp.setSize(r.width, r.height);
					r = fScrollTopComp.getClientArea();
					fAsp = fAspectButton.getSelection();
					if (fFit && fAsp) {
						fCanvas.setSize(r.width, r.height);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(Math.min(xValue, yValue));
						setYZoom(Math.min(xValue, yValue));
						updateSlider();
						updatePercent();
					}	
					if (fFit && !fAsp) {
						fCanvas.setSize(r.width, r.height);
						int xValue = (r.width * 100 + 50) / fImage.width;
						int yValue = (r.height * 100 + 50) / fImage.height;
						setXZoom(xValue);
						setYZoom(yValue);
						updateSlider();
						updatePercent();
					}
				}
				fCanvas.redraw();
			}
		});
		//just for widen
		Label leftLabel=new Label(fitGroup,SWT.LEFT);
		GridData ggdLabel=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
		ggdLabel.heightHint=23;
		leftLabel.setLayoutData(ggdLabel);

		//button for set the zoom to 100%
		Image realImg = null;
		fRealSize = new Button(fitGroup,  SWT.FLAT | SWT.RIGHT);
		GridData gridDatabt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		fRealSize.setLayoutData(gridDatabt);		
		fRealSize.setToolTipText("100%");
		
		URL configURL=null;
		try {
			// The icon URL is resolved relative to the root entry of this plug-in's bundle.
			configURL = new URL(Platform.getBundle("com.zalrato.vdt.graphics.ui").getEntry("/"), "icons/obj16/realsize.png"); 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		ImageDescriptor im = ImageDescriptor.createFromURL(configURL);
		realImg=im.createImage();
		
		fRealSize.setImage(realImg);
		final Image realImgToDispose = realImg;
		fRealSize.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				realImgToDispose.dispose();
			}
		});
		
		fRealSize.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {		
			}

			// Sets both axes to 100 percent and unchecks Fit, so onPaint draws at native size.
			public void widgetSelected(SelectionEvent arg0) {
				if (fImage != null) {
					setXZoom(100);
					setYZoom(100);
					updateSlider();
					updatePercent();
					fFitButton.setSelection(false);
				}
				
			}
			
		});
		
		// The X and Y labels show zoom as text like "X:117%"; updatePercent parses that format
		// back, so it must stay a two-character prefix, digits, then a percent sign.
		XAxis=new Label(fitGroup,  SWT.CENTER);
		GridData gdXAxis=new GridData();
		GridData gdYAxis=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
		XAxis.setLayoutData(gdYAxis);
		gdXAxis.widthHint=60;
		XAxis.setLayoutData(gdXAxis);
		
		YAxis=new Label(fitGroup,  SWT.NONE);
		GridData gd_XAxis=new GridData();
		GridData gd_YAxis=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
		YAxis.setLayoutData(gd_YAxis);
		gd_XAxis.widthHint=60;
		YAxis.setLayoutData(gd_XAxis);

		//detileGroup for control base option
		  final GridData GDetileData = new GridData (GridData. FILL_HORIZONTAL);
		detileGroup.setLayout(new GridLayout(3,false));
		detileGroup.setLayoutData(GDetileData);
		
		// A fresh RawImageData gives the default tileMode before any raw file is read.
		rrd=new RawLoader.RawImageData();
		tileMode=rrd.tileMode;
		//check box for detile or not the image
		fdetile_modeButton  = new Button(detileGroup, SWT.CHECK);
		fdetile_modeButton.setText("Detiled Display Mode");
		fdetile_modeButton.setSelection(false);
		GridData detileButtonData = new GridData(SWT.CENTER,SWT.CENTER, false, false, 1, 1);
		fdetile_modeButton.setLayoutData(detileButtonData);

		// Checking the box converts the image to detiled form. The converter needs a file path, so
		// a raw file is decoded with RawLoader and saved as a temporary BMP that becomes srcFile,
		// while other formats are passed by their own path. Unchecking calls tileImage, which
		// reloads the image from disk.
		fdetile_modeButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {
					fdetile_mode=fdetile_modeButton.getSelection();
					fCanvas.redraw();
					String Strtile=fileName.toLowerCase();
					if(fdetile_modeButton.getSelection())
					{
						if(Strtile.endsWith(".raw"))
						{
							try{
								FileInputStream loader=new FileInputStream(fileName);
						
								try{
									rrd=new RawLoader.RawImageData();
									rrd = RawLoader.loadImage(loader);
									fImage = rrd.Imagedata;
									ImageLoader loaderTmp = new ImageLoader();
									loaderTmp.data = new ImageData[] {fImage};
									if (tmpBmp != null) {
										tmpBmp.delete();
									}
									tmpBmp = File.createTempFile("texConv", ".bmp");
									tmpBmp.deleteOnExit();
									loaderTmp.save(tmpBmp.toString(),SWT.IMAGE_BMP);
							} catch (IOException ee) {
								System.out.println(ee.getMessage());
								fdetile_modeButton.setSelection(false);
								fdetile_mode=false;
								return;
							} finally {
								try {
									loader.close();
								} catch (IOException ce) {
								}
							}
							}catch(FileNotFoundException ex){
								System.out.println(ex.getMessage());
								fdetile_modeButton.setSelection(false);
								fdetile_mode=false;
								return;
							}
							srcFile=tmpBmp.toString();
						}
						else
							srcFile=fileName;
						detileImage();
					}		
					else
						tileImage();
				}
			}
		});
		
		//just for widen the width
		Label leftLabel1=new Label(detileGroup,SWT.LEFT);
		GridData ggdLabel1=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
		ggdLabel1.heightHint=23;
		leftLabel1.setLayoutData(ggdLabel1);
		
		Label leftLabel2=new Label(detileGroup,SWT.LEFT);
		GridData ggdLabel2=new GridData(SWT.BEGINNING, SWT.BEGINNING,false, false, 1, 1);
		ggdLabel2.heightHint=23;
		leftLabel2.setLayoutData(ggdLabel2);
		//combine box for control tile mode options
		tilebox=new Combo(detileGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		tilebox.add(ATTRIBUTE_Tile);
		tilebox.add(ATTRIBUTE_SuperTile);
		GridData tileData = new GridData(SWT.BEGINNING,SWT.BEGINNING, false, false, 1, 1);		
		tilebox.select(0);
		tilebox.setLayoutData(tileData);
		tilebox.setEnabled(false);
		//add select listener for combo box: tilebox		
		tilebox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {

					if(tilebox.getText().equals(ATTRIBUTE_Tile))
					{
						modebox.setEnabled(false);
					}
					else if(tilebox.getText().equals(ATTRIBUTE_SuperTile))
					{
						modebox.setEnabled(true);
					}
					if(fdetile_modeButton.getSelection()){
						detileImage();
					}
					fCanvas.redraw();					
				}
			
			}
		});
		
		
		//check box
		fMulti_tileButton = new Button(detileGroup, SWT.CHECK);
		fMulti_tileButton.setText("Multi_Tiled");
		fMulti_tileButton.setSelection(false);
		GridData gdMultiTile = new GridData(SWT.BOTTOM,SWT.BOTTOM, false, false, 1, 1);
		fMulti_tileButton.setLayoutData(gdMultiTile);	
		fMulti_tileButton.setEnabled(false);
		// Toggling Multi_Tiled changes the flags of the next conversion and reruns it if detile
		// mode is on.
		fMulti_tileButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {
					fMulti_tile=fMulti_tileButton.getSelection();
					if(fdetile_modeButton.getSelection()){
						detileImage();
					}
				fCanvas.redraw();
				}
				
			}
		});
		
		//set the description for comb box: modebox
		strModeData = new String[3];
		for (int i = 0; i < strModeData.length; i++) {
			strModeData[i] = "Layout Mode " + i;
		}
		
		//combine box to control different mode
		modebox=new Combo(detileGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		modebox.setItems(strModeData);
		GridData modeBoxData = new GridData(SWT.BEGINNING,SWT.BEGINNING, false, false, 1, 1);
		modebox.select(0);
		modebox.setEnabled(false);
		modebox.setLayoutData(modeBoxData);
		
		modebox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (fImage != null) {
					if(fdetile_modeButton.getSelection()){
						detileImage();
					}
					fCanvas.redraw();
				}
			}
		});

		//set the gridlayout for labels to show the Attributes
		Color bkCol = new Color(null, new RGB(230, 230, 230));

		flbFileName = new Label(composite, SWT.LEFT);
		flbFileName.setText("File Name:");
		fFileName = new Label(composite, SWT.SHADOW_OUT | SWT.BORDER);

		GridData fGridData = new GridData(GridData.FILL_HORIZONTAL);
		fGridData.horizontalSpan = 5;
		fFileName.setLayoutData(fGridData);
		fFileName.setBackground(bkCol);

		flbSize = new Label(composite, SWT.LEFT);
		flbSize.setText("Size:");
		fSize = new Label(composite, SWT.SHADOW_OUT | SWT.BORDER);
		fSize.setBackground(bkCol);
		fGridData = new GridData(GridData.FILL_HORIZONTAL);
		fGridData.horizontalSpan = 4;
		fSize.setLayoutData(fGridData);

		flbPixel = new Label(composite, SWT.LEFT);
		flbPixel.setText("Pixel Format:");
		fPixel = new Label(composite, SWT.SHADOW_OUT | SWT.BORDER);
		fGridData = new GridData(GridData.FILL_HORIZONTAL);
		fGridData.horizontalSpan = 5;
		fPixel.setLayoutData(fGridData);
		fPixel.setBackground(bkCol);

		flbCodec = new Label(composite, SWT.LEFT);
		flbCodec.setText("Codec:");
		fCodec = new Label(composite, SWT.SHADOW_OUT | SWT.BORDER);
		fGridData = new GridData(GridData.FILL_HORIZONTAL);
		fGridData.horizontalSpan = 4;
		fCodec.setLayoutData(fGridData);
		fCodec.setBackground(bkCol);
		bkCol.dispose();

		// Runs last because it fills the labels and combos created above; init has already run
		// setInput, so fileName and fImage are ready. Passing false skips the redraw on this first
		// fill.
		try {
			initControl(false);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchHelpSystem helpSystem = workbench.getHelpSystem();
		// Links the editor area to its context help topic in the workbench help system.
		helpSystem.setHelp(fParent, "com.zalrato.vdt.graphics.ui.texture_viewer");
	}

	/**
	 * Stores a zoom percentage, raises ZOOM_MAX when it is exceeded so the slider range can grow,
	 * clamps at ZOOM_MIN, and schedules a redraw through a UIJob so the repaint runs later on the
	 * UI thread rather than inside the current handler.
	 */
	private void setXZoom(int x) {
		fXZoom = x;
		if (fXZoom > ZOOM_MAX)
			ZOOM_MAX = fXZoom;
		if (fXZoom < ZOOM_MIN)
			fXZoom = ZOOM_MIN;
		UIJob j = new UIJob("update Canvas") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
					fCanvas.redraw();
					return Status.OK_STATUS;
			}
		};
		j.schedule();
	}
	private void setYZoom(int y) {
		fYZoom = y;
		if (fYZoom > ZOOM_MAX)
			ZOOM_MAX = fYZoom;
		if (fYZoom < ZOOM_MIN)
			fYZoom = ZOOM_MIN;
		UIJob j = new UIJob("update Canvas") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
					fCanvas.redraw();
					return Status.OK_STATUS;
			}
		};
		j.schedule();
	}

	//just for update the slider
	private void updateSlider() {
		// The range is updated before the thumb so that a raised ZOOM_MAX already covers the new
		// value, e.g. after a zoom of 2500 the maximum becomes 2500 first. When the two zooms
		// differ the thumb ends on fYZoom.
		long min = fSlider.getMinimum();
		long max = fSlider.getMaximum();
		long select = fSlider.getSelection();
		if (max != ZOOM_MAX)
		{
			fSlider.setMaximum(ZOOM_MAX);
		}
		if (min != ZOOM_MIN)
		{
			fSlider.setMinimum(ZOOM_MIN);
		}
		if (select != fXZoom)
		{
			fSlider.setSelection(fXZoom);
		}
		if (select != fYZoom)
		{
			fSlider.setSelection(fYZoom);
		}
	}
	//just for update percent
	private void updatePercent() {
		// Reads the number back from text such as "X:117%": the substring from index 2 up to the
		// last character gives "117". A label is rewritten only when its number differs; if either
		// label does not parse, the NumberFormatException is swallowed and neither label changes
		// in that call.
		Integer xZoom;
		Integer yZoom;
		try {
			xZoom = Integer.parseInt(XAxis.getText().substring(2,
					XAxis.getText().length() - 1));
			yZoom = Integer.parseInt(YAxis.getText().substring(2,
					YAxis.getText().length() - 1));
			if (xZoom != fXZoom)
			{
				XAxis.setText("X:" + Integer.toString(fXZoom) + "%");
			}
			if (yZoom != fYZoom)
			{
				YAxis.setText("Y:" + Integer.toString(fYZoom) + "%");
			}

		} catch (NumberFormatException ee) {
		} catch (IndexOutOfBoundsException ee) {
		}
	}

	/**
	 * Steps from the current X zoom and applies the result to both axes, so key and wheel zoom
	 * keep the aspect ratio; e.g. at 117 a '+' gives 122 and a wheel count of -3 gives 114. Fit is
	 * unchecked so onPaint draws at the new percentage.
	 */
	private void zoom(boolean in, int delta) {
		int newZoom = fXZoom;
		if (in) {
			newZoom += delta;
		} else {
			newZoom -= delta;
		}
		setXZoom(newZoom);
		setYZoom(newZoom);
		updateSlider();
		updatePercent();
		fFitButton.setSelection(false);
	}
	
	/**
	 * Builds an SWT Image from fImage on every paint and disposes it after drawing, computes the
	 * destination rectangle for the current mode, and reports the drawn size as the scroll
	 * minimum.
	 */
	public void onPaint(PaintEvent e) {
		Display display = Display.getCurrent();
		Rectangle r = fCanvas.getClientArea();
		Rectangle cr = fScrollTopComp.getClientArea();
		
		if (fImage != null) {
			Image image = new Image(display, fImage);
			GC gc = e.gc;
			boolean aspect = fAspectButton.getSelection();
			boolean fit = fFitButton.getSelection();

			Rectangle bounds = image.getBounds(), dest = new Rectangle(0, 0, r.width,
					r.height);
			float aspectRatio = ((float)bounds.width) / bounds.height;
			if (fit) {
				if (aspect) {
					fCanvas.setSize(cr.width, cr.height);
					// Fit with aspect letterboxes: if the area is wider than the image ratio, the
					// height fills it and the width is centered, otherwise the width fills it.
					// E.g. a 512x256 image (ratio 2.0) in an 800x600 area: 800/600 = 1.33 is not
					// above 2.0, so dest is 800x400 at y = (600-400)/2 = 100.
					if (((float)cr.width) / cr.height > aspectRatio) {
						dest.height = cr.height;
						dest.width = (int) (dest.height * aspectRatio + 0.5f);
						dest.y = 0;
						dest.x = (cr.width - dest.width) / 2;
					} else {
						dest.width = cr.width;
						dest.height = (int) (dest.width / aspectRatio + 0.5f);
						dest.x = 0;
						dest.y = (cr.height - dest.height) / 2;
					}
				} else {
						dest.width = cr.width;
						dest.height = cr.height;
				}
			} else {
					// Actual-size mode scales both sides by fXZoom with rounding and centers the
					// result within the larger of itself and the visible area; e.g. 300x200 at
					// 100% in an 800x600 area lands at x 250, y 200.
					dest.width = (bounds.width * fXZoom + 50) / 100;
					dest.height = (bounds.height * fXZoom + 50) / 100;
					int width = Math.max(dest.width, cr.width);
					int height = Math.max(dest.height, cr.height);
				
					dest.x = (width - dest.width) / 2;
					dest.y = (height - dest.height) / 2;
			}

			gc.drawImage(image, 
					bounds.x,bounds.y,bounds.width,bounds.height, 
					dest.x,dest.y,dest.width,dest.height);

			image.dispose();
			
			// Setting the minimum size to the drawn size makes the ScrolledComposite show
			// scrollbars once the zoomed image is larger than the view.
			fScrollTopComp.setMinSize(dest.width, dest.height);
		}
	}

	/**
	 * Nothing is written here; isDirty always returns false, so the editor never holds unsaved
	 * changes.
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	/**
	 * Save As hands the image's full path to VTextureTools instead of writing a file here; a
	 * file-system path in fPath wins over the workspace file location.
	 */
	public void doSaveAs() {
		ArrayList<String> args = new ArrayList<String>();
		String path = null;
		if (fTexFile != null) {
			path = fTexFile.getLocation().toPortableString();
		}
		if (fPath != null) {
			path = fPath;
		}
		args.add(path);
		VTextureTools.invokeWithFullPathSrc(args);
	}

	public void setPartName(IEditorInput input) {
		super.setPartName(input.getName());
	}
	
	
	@Override
	public void setInput(IEditorInput input) {
		setPartName(input.getName());
		input.getToolTipText();
		fImage = null;
		fPath = null;
		if (input instanceof FileEditorInput) {
			FileEditorInput fei = (FileEditorInput) input;
			fTexFile = fei.getFile();
			// A workspace file that no longer exists returns before super.setInput, leaving fImage
			// null.
			if (!fTexFile.exists()) {
				return;
			}
			input = new TextureEditorInput(fTexFile.getLocation().toString());
		}
		if (input instanceof FileStoreEditorInput) {
			FileStoreEditorInput fsei = (FileStoreEditorInput) input;
			URI uri = fsei.getURI();
			fPath = new File(uri).getAbsolutePath();
			input = new TextureEditorInput(fPath);
		}
		super.setInput(input);
		if (input instanceof TextureEditorInput) {
			
			TextureEditorInput tie;
			tie = (TextureEditorInput) input;
			fileName = tie.getPath(input).toString();
			Path path = new Path(fileName);
			String fileNameSuff = "";
			fileNameSuff = path.getFileExtension();
			try {
					if ("dds".equalsIgnoreCase(fileNameSuff)
							||"pkm".equalsIgnoreCase(fileNameSuff)
							||"ktx".equalsIgnoreCase(fileNameSuff)
							) {
						File f=new File(fileName);
						TextureDataLoader loader =new TextureDataLoader(f);
						fImage=loader.getImagedata();
						// These strings are shown by initControl only for the dds, pkm and ktx
						// extensions.
						pixelFormat=new String(loader.getPixelFormat());
						codec=new String (loader.getCodec());
						if(fImage!=null){
						}
					} else if ("tga".equalsIgnoreCase(fileNameSuff)) {
						FileInputStream loader = new FileInputStream(fileName);
						try {
							fImage = TgaLoader.loadImage(loader);
						} finally {
							loader.close();
						}
					} else if ("raw".equalsIgnoreCase(fileNameSuff)) {
						FileInputStream loader = new FileInputStream(fileName);
						// rrd keeps the raw loader result, including the tileMode that initControl
						// checks when setting up the detile controls.
						try {
							rrd=new RawLoader.RawImageData();
							rrd = RawLoader.loadImage(loader);
						} finally {
							loader.close();
						}
						fImage = rrd.Imagedata;
					} else if ("ppm".equalsIgnoreCase(fileNameSuff)) {
						PpmLoader loader1=new PpmLoader();
						loader1.readPPMHeader(fileName);
						loader1.getCh0();
						loader1.getCh1();
						int width=loader1.getWidth();
						int height=loader1.getHeight();
						loader1.getMaxpix();
						fImage=loader1.readData(width, height, 6);
						if (fImage == null) {
							throw new IOException();
						}
					} else {
						fImage = new ImageData(fileName);
					}			
			} catch (IOException ex) {
				String message = ex.getMessage();
				if (message == null) {
					message = "Open file failed!\nPlease check file format.";
				}
				MessageBox dialog = new MessageBox(GraphicsUIPlugin.getShell(),
						SWT.OK);
				dialog.setMessage(message);
				dialog.open();
				return;
			} catch (SWTException ex2) {
				String message = "Open file failed!\n";
				// Only SWT error code 42 adds the unsupported-format line; every other code gets
				// the generic message.
				switch (ex2.code) {
				case 42:
					message += "Unsupported file format.\n";
				}
				message += "Please check file format.";
				MessageBox dialog = new MessageBox(GraphicsUIPlugin.getShell(),
						SWT.OK);
				dialog.setMessage(message);
				dialog.open();
				return;
			}
		}
	}
	/**
	 * Reset all the control item(zoom box, zoom image,fit, keep aspect)
	 */
	private void resetControl() throws IOException {
		//update control
		fFitButton.setSelection(true);
		// Returns to fit-with-aspect before initControl recomputes the fit zoom, and passes true
		// so the canvas repaints with the new file.
		fAspectButton.setSelection(true);
		initControl(true);
	}
	/**
	 * setInput runs here, before createPartControl, so fileName and fImage exist when the controls
	 * are first filled.
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		setSite(site);
		setInput(input);
	}
	/**
	 * Reset all the control item(zoom box, zoom image,fit, keep aspect)
	 */
	private void initControl(boolean refresh) throws IOException {
		// Sizes the canvas to the visible area first so a new image starts inside the view.
		fCanvas.setBounds(fScrollTopComp.getClientArea());
		try {
			if (fileName==null) {
				// TextureViewerException is caught at the end of this method, which blanks the
				// value labels and disables the detile controls; other IOExceptions, such as one
				// from RawLoader below, go to the caller.
				throw new TextureViewerException("Empty file name!");
			}
			//initial the FitWindow and keep aspect
			if (fScrollTopComp.getClientArea().width != 0) {
				Rectangle r = fScrollTopComp.getClientArea();
				int imageX = r.width;
				int imageY = r.height;
				if (fImage != null) {
					imageX = fImage.width;
					imageY = fImage.height;
				}
				int xValue = (r.width * 100 + 50) / imageX;
				int yValue = (r.height * 100 + 50) / imageY;
				setXZoom(Math.min(xValue, yValue));
				setYZoom(Math.min(xValue, yValue));
				fFitButton.setEnabled(true);
				fAspectButton.setEnabled(true);
				updatePercent();
			}
			XAxis.setText("X:" + Integer.toString(fXZoom) + "%");
			YAxis.setText("Y:" + Integer.toString(fYZoom) + "%");
			fSlider.setSelection(fXZoom);
			
			Path path = new Path(fileName);
			String fileNameFront = path.lastSegment();
			String fileNameSuff = path.getFileExtension();
			fFileNameSuff=fileNameSuff;
			// Checked after the zoom labels are set, so they are filled even for an empty image,
			// and before any label that needs image data.
			if (fImage == null) {
				throw new TextureViewerException("Empty image!");
			}
			if (fFileName != null) {
				fFileName.setText(fileNameFront);
			}
			if (fSize != null) {
				fSize.setText(fImage.width + " x " + fImage.height);
				
			}			
			int depth = fImage.depth;
			if (fPixel != null) {
				// Every file starts in normal display, so the detile box is cleared before the
				// format branches decide whether it can be enabled.
				fdetile_modeButton.setSelection(false);
				if ("tga".equalsIgnoreCase(fileNameSuff)) {
					if (depth == 24) {
						fPixel.setText("RGB");
					} else if (depth == 32) {
						fPixel.setText("RGBA");
					}
					fdetile_modeButton.setEnabled(true);
					fMulti_tileButton.setEnabled(true);
					fMulti_tileButton.setSelection(false);
					// The tile options need both dimensions to be multiples of 64; e.g. 256x128
					// enables the tile box, while 100x64 leaves it and the mode box disabled on
					// their first items.
					if((fImage.width%64 ==0)&&(fImage.height%64 ==0))
					{
						tilebox.setEnabled(true);
						tilebox.select(0);
						modebox.select(0);
					}
					else
					{
						tilebox.select(0);
						tilebox.setEnabled(false);
						modebox.select(0);
						modebox.setEnabled(false);
					}
				} else if ("png".equalsIgnoreCase(fileNameSuff)) {
					// Bytes per pixel come from the row stride; a 1024-wide image with 4096 bytes
					// per line gives 4 and the BGRA label.
					int depthPng = fImage.bytesPerLine/fImage.width;
					if (depthPng == 3) {
						fPixel.setText("BGR");
					} else if (depthPng == 4) {
						fPixel.setText("BGRA");
					}
					fdetile_modeButton.setEnabled(true);
					fMulti_tileButton.setEnabled(true);
					fMulti_tileButton.setSelection(false);
					if((fImage.width%64 ==0)&&(fImage.height%64 ==0))
					{
						tilebox.setEnabled(true);
						tilebox.select(0);
						modebox.select(0);
					}
					else
					{
						tilebox.select(0);
						tilebox.setEnabled(false);
						modebox.select(0);
						modebox.setEnabled(false);
					}
				}
				
				else if ("bmp".equalsIgnoreCase(fileNameSuff)) {
					// The same stride rule applies to BMP, mapping 1 to 4 bytes per pixel to the
					// four labels; any other value leaves the label text as it was.
					int depthBmp = fImage.bytesPerLine/fImage.width;
					if (depthBmp == 1) {
						fPixel.setText("256_COLOR");
					} else if (depthBmp == 2) {
						fPixel.setText("RGB_565");
					}
					else if (depthBmp == 3) {
						fPixel.setText("BGR_888");
					}
					else if (depthBmp == 4) {
						fPixel.setText("BGRA_8888");
					}
					fdetile_modeButton.setEnabled(true);
					fMulti_tileButton.setEnabled(true);
					fMulti_tileButton.setSelection(false);
					if((fImage.width%64 ==0)&&(fImage.height%64 ==0)){
						tilebox.setEnabled(true);
						tilebox.select(0);
						modebox.select(0);
					}
					else{
						tilebox.select(0);
						tilebox.setEnabled(false);
						modebox.select(0);
						modebox.setEnabled(false);
					}
				} else if ("raw".equalsIgnoreCase(fileNameSuff)) {
					// For raw files the pixel label comes from the ImageData type field filled by
					// RawLoader, matched against the codes below; an unlisted code leaves the
					// label as it was.
					int depthRaw = fImage.type;
					// One tileMode value disables detiling outright; for any other value it is
					// enabled here, though the tileMode branches below can still disable it.
					if(rrd.tileMode==0x010000FE)
					{
						fdetile_modeButton.setEnabled(false);
					}
					else
						fdetile_modeButton.setEnabled(true);
					
					fMulti_tileButton.setEnabled(false);
					if (depthRaw == 0xD0) {
						fPixel.setText("ARGB_1555");
					}
					else if (depthRaw == 0xD1) {
						fPixel.setText("RGB_565");
					}
					else if (depthRaw == 0x12E) {
						fPixel.setText("BGR_565");
					}
					else if (depthRaw == 0xD2) {
						fPixel.setText("BGR_888");
					}
					else if (depthRaw == 0xD4) {
						fPixel.setText("BGRA_8888");
					}
					else if (depthRaw == 0x12F) {
						fPixel.setText("RGB_888");
					}
					else if (depthRaw == 0x132) {
						fPixel.setText("RGBA_8888");
					}
					else if (depthRaw ==0x8FC2) {
						fPixel.setText("YUY2");
					}
					tilebox.setEnabled(false);
					modebox.setEnabled(false);
					// The file is read again so rrd matches the current file before its tileMode
					// presets the tile box, the layout mode and Multi_Tiled.
					FileInputStream loader = new FileInputStream(fileName);
					try {
						rrd=new RawLoader.RawImageData();	
						rrd = RawLoader.loadImage(loader);
					} finally {
						loader.close();
					}
					
					//add information to determin the tile mode combox and tile multi layout combox
					if(rrd.tileMode==0x01)
					{
						tilebox.select(0);
						fMulti_tileButton.setSelection(false);
					}
					else if(rrd.tileMode==0x02)
					{
						tilebox.select(1);
						modebox.select(0);
						fMulti_tileButton.setSelection(false);
					}
					else if (rrd.tileMode==0x11)
					{
						tilebox.select(0);
						fMulti_tileButton.setSelection(true);
						modebox.select(0);
					}
					else if(rrd.tileMode==0x12)
					{
						tilebox.select(1);
						fMulti_tileButton.setSelection(true);
						
					}
					else if(rrd.tileMode==0x102)
					{
						tilebox.select(1);
						tilebox.setEnabled(false);
						modebox.select(1);
						fMulti_tileButton.setSelection(false);
					}
					else if (rrd.tileMode==0x202)
					{
						tilebox.select(1);						
						modebox.select(2);
						fMulti_tileButton.setSelection(false);
					}
					else if (rrd.tileMode==0x112)
					{
						tilebox.select(1);
						fMulti_tileButton.setSelection(true);
						modebox.select(1);
					}
					else if(rrd.tileMode==0x212)
					{
						tilebox.select(1);
						fMulti_tileButton.setSelection(true);
						modebox.select(2);
					}
					else{
							tilebox.select(0);
							modebox.select(0);
							fMulti_tileButton.setSelection(false);
							fdetile_modeButton.setEnabled(false);
					}


				} else if("ppm".equalsIgnoreCase(fileNameSuff))
				{
					fdetile_modeButton.setEnabled(false);
					fMulti_tileButton.setEnabled(false);
					tilebox.setEnabled(false);
					modebox.setEnabled(false);
				}
			}
			// Codec fields start empty and disabled; only the dds, pkm and ktx branch below fills
			// and enables them.
			if (fCodec != null) {
				fCodec.setText("");
				flbCodec.setEnabled(false);
				fCodec.setEnabled(false);
			}
			// For these formats the pixel format and codec text come from TextureDataLoader in
			// setInput, and the tiling controls stay off.
			if ("dds".equalsIgnoreCase(fileNameSuff)
					||"pkm".equalsIgnoreCase(fileNameSuff)
					||"ktx".equalsIgnoreCase(fileNameSuff)) {
				 fPixel.setText(pixelFormat);
				 flbCodec.setEnabled(true);
				 fCodec.setEnabled(true);
				 fCodec.setText(codec);
				 fMulti_tileButton.setEnabled(false);
				 fMulti_tileButton.setSelection(false);
				 tilebox.setEnabled(false);
				 fdetile_modeButton.setEnabled(false);
			}
		} catch (TextureViewerException ex) {
			// When the name or image is missing, the full path, if known, is shown instead of the
			// short name, and every other value is cleared.
			fFileName.setText("");
			if(fileName!=null)
			{
				fFileName.setText(fileName);
			}
			fSize.setText("");
			fPixel.setText("");
			fCodec.setText("");
			fdetile_modeButton.setEnabled(false);
			fMulti_tileButton.setEnabled(false);
			tilebox.setEnabled(false);
			fCodec.setEnabled(false);
			modebox.setEnabled(false);
		}
		// Only resetControl asks for a redraw; the first call from createPartControl does not.
		if (refresh && (fCanvas != null)) {
			fCanvas.redraw();
		}
	}
	public boolean isDirty() {
		return false;
	}
	public boolean isSaveAsAllowed() {
		return true;
	}
	public void setFocus() {
		if (fCanvas != null) {
			fCanvas.setFocus();
		}
	}
	/**
	 * Subclasses IOException so initControl's throws clause covers it, while initControl's own
	 * catch can tell it apart from read errors.
	 */
	public class TextureViewerException extends IOException {
		private static final long serialVersionUID = -4913866651778107643L;

		public TextureViewerException(String s) {
			super(s);
		}
	}
	/**
	 * Handles a new file opened into this same editor; only the listed extensions replace the
	 * current image and any other input is ignored. setInput runs before resetControl so the
	 * controls are filled from the new file.
	 */
	public void showEditorInput(IEditorInput input) {
		Path path = new Path(input.getName());
		String fileNameSuff = "";
		fileNameSuff = path.getFileExtension();
		if ("dds".equalsIgnoreCase(fileNameSuff)
				||"pkm".equalsIgnoreCase(fileNameSuff)
				||"ktx".equalsIgnoreCase(fileNameSuff)
				||"bmp".equalsIgnoreCase(fileNameSuff)
				||"png".equalsIgnoreCase(fileNameSuff)
				||"tga".equalsIgnoreCase(fileNameSuff)
				||"raw".equalsIgnoreCase(fileNameSuff)
				||"ppm".equalsIgnoreCase(fileNameSuff)
				) {
			setInput(input);
			try {
				resetControl();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void detileImage()
	{
		try {

			// A new temporary BMP is made on each call and named as the -dest of the command, so a
			// result is never reused between option changes.
			if (tmp != null) {
				tmp.delete();
			}
			tmp = File.createTempFile("texConv", ".bmp");		
			tmp.deleteOnExit();
			} catch (IOException ex) {
			ex.printStackTrace(); 
			}
		// The command follows the tile box, the Multi_Tiled box and, for Super_Tiled, the layout
		// mode: -st is added for Super_Tiled, -2 when Multi_Tiled is checked, and -m 1 or -m 2 for
		// layout modes 1 and 2. E.g. Super_Tiled, mode 1, not multi gives "vtexturetools -dt -t
		// -st -m 1 -src <srcFile> -dest <tmp>".
		if(tilebox.getText().equals(ATTRIBUTE_Tile) && fMulti_tileButton.getSelection())
		{
			cmd="vtexturetools -dt -t -2 -src ";
		
			cmd+=srcFile
			+" -dest "+tmp.getAbsolutePath();
		}
		else if(tilebox.getText().equals(ATTRIBUTE_SuperTile) && fMulti_tileButton.getSelection()){
			if(modebox.getText().equals(strModeData[0])){
				cmd="vtexturetools -dt -t -st -2 -src ";
			
				cmd+=srcFile
				+" -dest "+tmp.getAbsolutePath();
			}
			else if(modebox.getText().equals(strModeData[1])){
				cmd="vtexturetools -dt -t -st -2 -m 1 -src ";
				
				cmd+=srcFile
				+" -dest "+tmp.getAbsolutePath();
			}
			else if(modebox.getText().equals(strModeData[2])){
				cmd="vtexturetools -dt -t -st -2 -m 2 -src ";
				
				cmd+=srcFile
				+" -dest "+tmp.getAbsolutePath();
			}
		}
		else if(tilebox.getText().equals(ATTRIBUTE_SuperTile))
		{
			
			if(modebox.getText().equals(strModeData[0])){
					cmd="vtexturetools -dt -t -st -src ";
				
					cmd+=srcFile
						+" -dest "+tmp.getAbsolutePath();
			}
			else if(modebox.getText().equals(strModeData[1])){
				cmd="vtexturetools -dt -t -st -m 1 -src ";
				
				cmd+=srcFile
					+" -dest "+tmp.getAbsolutePath();
			}
			else if(modebox.getText().equals(strModeData[2])){
				cmd="vtexturetools -dt -t -st -m 2 -src ";
				
				cmd+=srcFile
					+" -dest "+tmp.getAbsolutePath();
			}
			}
		else if (tilebox.getText().equals(ATTRIBUTE_Tile))
		{
			cmd="vtexturetools -dt -t -src ";
			
			cmd+=srcFile
				+" -dest "+tmp.getAbsolutePath();
		}
		vTextureToolsJNI.init();
		// The options before -src are split on single spaces, and the source and destination
		// paths are passed as whole arguments in the array given to the native converter.
		String[] opts = cmd.substring(0, cmd.indexOf(" -src ")).split(" ");
		String cmds[] = new String[opts.length + 4];
		System.arraycopy(opts, 0, cmds, 0, opts.length);
		cmds[opts.length] = "-src";
		cmds[opts.length + 1] = srcFile;
		cmds[opts.length + 2] = "-dest";
		cmds[opts.length + 3] = tmp.getAbsolutePath();
		// imageConvert fills pBuff, whose element 0 the loops below use as width and element 1 as
		// height, and returns the converted pixels in the ByteBuffer.
		int[] pBuff = new int[5];
		int index =srcFile.lastIndexOf(".");
		
		byte[] in = new byte[5000];
         
		ByteBuffer pixels = vTextureToolsJNI.imageConvert(cmds.length, cmds, pBuff,
				in);
		//transform the array of bytes to the ImageData
		PaletteData pd = null;
		try {
			pd = loadPalette(null, 32);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		int rgb[]= new int[pBuff[0]*pBuff[1]];
	    int al[]= new  int[pBuff[0]*pBuff[1]];
		int i=0;
		// Pixels arrive row by row as four bytes each: blue, green, red, then alpha. The colour is
		// packed with the direct palette from loadPalette, which puts red in the low byte, green
		// in the next and blue in the third, e.g. r=0x12, g=0x34, b=0x56 packs to 0x563412.
		for (int y = 0; y < pBuff[1]; y++) {
			for (int x = 0; x <pBuff[0]; x++) {
			      int b = pixels.get() & 0xFF;
			      int g = pixels.get() & 0xFF;
			      int r = pixels.get() & 0xFF;
			      rgb[i] = pd.getPixel(new RGB(r, g, b));
			      al[i++] = pixels.get() & 0xFF;
				}
			}
		// The converted pixels replace fImage, so all zoom and fit code now works on the detiled
		// image until tileImage reloads the source.
		fImage = new ImageData(pBuff[0], pBuff[1], 32, pd);

		for (int y = 0; y < fImage.height; y++) {
			for (int x = 0; x < fImage.width; x++) {
			      // Index y*width+x walks rgb in the same row order in which it was filled.
			      fImage.setPixel(x,y,rgb[y*(pBuff[0])+x]);
			}
		}	
		fCanvas.redraw();
	}
	
	/**
	 * Restores normal display by reloading the image: a TGA is decoded again with TgaLoader from
	 * fileName, anything else is read by SWT from srcFile, which for raw files is the temporary
	 * BMP made when detiling began. Read errors are printed and fImage is left as it was; the
	 * converter output in tmp is then deleted.
	 */
	private void tileImage()
	{
		IPath fullPath=new Path(srcFile);
		fFileNameSuff=fullPath.getFileExtension();	
		if ("tga".equalsIgnoreCase(fFileNameSuff)) {
			try {
				FileInputStream loader = new FileInputStream(fileName);
				try {
					fImage = TgaLoader.loadImage(loader);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						loader.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}	 	
		} else {
				fImage = new ImageData(srcFile);
		}
		tmp.delete();
		fCanvas.redraw();	
	}
	
	/**
	 * Without palette entries it returns a direct palette by depth: depths below 16 bits are
	 * rejected, 16 bits uses five-bit masks for red, green and blue, and anything deeper uses one
	 * byte per channel with red lowest. detileImage calls it with no palette and 32 bits.
	 */
	private static PaletteData loadPalette(TgaLoader.ColorMapEntry[] palette, int bitsperpixel) throws IOException
	{
		if ((palette == null) || (palette.length <= 0)) {
			if (bitsperpixel < 16)
				throw new IOException(
						"Unsupported TGA color depth: " + bitsperpixel);
			if (bitsperpixel == 16) {
				return new PaletteData(0x7C00, 0x3E0, 0x1F);
			}
			return new PaletteData(0xFF, 0xFF00, 0xFF0000);
		}
		int entryCount = palette.length;
		if (entryCount == 0) {
			entryCount = 1 << bitsperpixel;
		}
		return paletteFromBytes(palette, entryCount);
	}
	
	/**
	 * Builds an indexed palette from the first entryCount entries, masking each channel to the
	 * range 0 to 255.
	 */
	private static PaletteData paletteFromBytes(TgaLoader.ColorMapEntry[] bytes, int entryCount)
	{
		RGB[] rgb = new RGB[entryCount];
		for (int i = 0; i < entryCount; i++) {
			rgb[i] = new RGB(bytes[i].red & 0xFF, bytes[i].green & 0xFF,
					bytes[i].blue & 0xFF);
		}
		return new PaletteData(rgb);
	}
}
