/*
 * Shows the image files of one folder as a scrollable grid of thumbnails in a workbench view, and
 * opens a file in the texture editor on double-click or Enter. setTextureBrowser lists the folder
 * through readFile, decodes each file with a loader chosen by its extension, and keeps a copy
 * scaled to at most 128 pixels per side in ImageDataList. Each canvas paint runs onPaint, which
 * rebuilds the tile frames in fBarRectList from the canvas width and then draws frames, highlight,
 * thumbnails and names. The mouse and key handlers hit-test against fBarRectList, so they act on
 * the layout of the last paint, and they move curIndex and defaultIndex. Selections in the Project
 * Explorer feed a new folder back in through selectionChanged.
 */
package com.zalrato.vdt.graphics.ui.views;

import com.zalrato.vdt.graphics.ui.VDTGraphicsMessages;
import com.zalrato.vdt.graphics.ui.editor.TextureEditorInput;
import com.zalrato.vdt.graphics.ui.editor.TextureViewer;
import com.zalrato.vdt.graphics.ui.util.PpmLoader;
import com.zalrato.vdt.graphics.ui.util.RawLoader;
import com.zalrato.vdt.graphics.ui.util.TextureDataLoader;
import com.zalrato.vdt.graphics.ui.util.TgaLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.cdt.internal.core.model.CContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Registers itself as a selection listener on the Project Explorer in createPartControl and
 * unregisters in dispose.
 */
public class TextureBrowser extends ViewPart implements ISelectionListener {
	

	private Composite fParent;
	/**
	 * onPaint shows this path in fileText, or its parent folder when it is a file.
	 */
	private String location;	//path to search texture
	private String selectionLocation;
	/**
	 * After the first load this is the same list object as FileList, because readFile returns that
	 * list; index m names the same file in ImageDataList and fBarRectList.
	 */
	private ArrayList srcFileList;

	private Canvas fCanvas;
	/**
	 * Holds the last full-size decoded image; setTextureBrowser reuses it for each file before
	 * scaling.
	 */
	private ImageData fImage;
	private Composite fTopComp;
	private Display display;
	private ScrolledComposite fScrollTopComp;
	
	/**
	 * Tiles per row, recomputed from the canvas width on every paint and by the page keys; never
	 * below 1.
	 */
	private int numPerLine;
	/**
	 * numPerLine capped at the file count, so a single short row does not loop past the last file.
	 */
	private int filePerLine;
	private Combo fTypeCombo;
	/**
	 * Square box each thumbnail is fitted into; setSize switches it between 32, 64 and 128, and 64
	 * matches the middle-size default of fSizeCount.
	 */
	private Rectangle recImage = new Rectangle(0, 0, 64, 64);
	/**
	 * Tile frames built by the latest onPaint in file order; every hit test and arrow-key bound
	 * reads this list.
	 */
	private ArrayList<Rectangle> fBarRectList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> fImageRectList = new ArrayList<Rectangle>();
	/**
	 * readFile appends here and never clears it, so only the clear of srcFileList in
	 * setTextureBrowser stops entries from piling up.
	 */
	private ArrayList<String> FileList = new ArrayList<String>();
	/**
	 * Thumbnails, each at most 128 pixels on its longer side, in the same order as srcFileList.
	 */
	private ArrayList<ImageData> ImageDataList = new ArrayList<ImageData>();
	private ArrayList<Image> ImageList = new ArrayList<Image>();
	private Rectangle toprect = new Rectangle(0, 0, 0, 0);
	private ArrayList<String> fImageNameList= new ArrayList<String>();
	/**
	 * Canvas client area at the last paint; PAGE_UP compares its height with the content height.
	 */
	private Rectangle canvasRect = new Rectangle(0, 0, 0, 0);
	private Text fileText;
	private static final String COMBODATA_ROOTS = "Combo.roots"; //$NON-NLS-1$
	private static final String COMBODATA_LASTTEXT = "Combo.lastText"; //$NON-NLS-1$
	private ScrollBar vscrollBar;
	/**
	 * Frame of the last tile laid out by onPaint; the page keys divide the scroll thumb by its
	 * height, so they need at least one paint with a file first.
	 */
	private Rectangle tipTrect;
	/**
	 * Tile that is filled as selected, or -1; Enter opens this one.
	 */
	private int curIndex = -1;
	/**
	 * Tile that keeps the border after the fill is cleared by a click on empty space; -1 until a
	 * first click or key.
	 */
	private int defaultIndex = -1;
	private String fSizeCount = VDTGraphicsMessages.VTextureBrowser_MiddleSize;
	/**
	 * Column width, canvas width divided by numPerLine in integer arithmetic.
	 */
	private int evrWidth;
	private PpmLoader.PpmImageData ppd;
		 
	/**
	  * The constructor.
	  * @throws PartInitException 
	  */
	public TextureBrowser() throws PartInitException {    
		// The view starts on the images directly inside the workspace root folder.
		IPath wsPath = ResourcesPlugin.getWorkspace().getRoot().getLocation();
		setTextureBrowser(wsPath.toString());
	}
	
	/**
	 * Reloads the file list and all thumbnails for fcPath, a folder or a file whose parent folder
	 * is used, then repaints if the canvas exists. An IOException from readFile is printed and
	 * leaves the lists empty; a file that fails to read or decode gets the missing-image picture,
	 * so every listed file still has a thumbnail.
	 */
	public void setTextureBrowser(String fcPath) throws PartInitException {
		// Compares references, so the selection indices reset for any String object other than the
		// one already held, even one with equal text.
		if (location != fcPath) {
			curIndex = -1;
			defaultIndex = -1;
			location = fcPath;
		}else{
			location = fcPath;
		}
		try{
			// Because srcFileList and FileList are one object after the first load, this also
			// empties the list readFile appends to.
			if(srcFileList != null){
				srcFileList.clear();
			}
			if(ImageDataList != null){
				ImageDataList.clear();
			}
			// The frames are rebuilt on the next paint, which redraw below triggers.
			if(fBarRectList !=null){
				fBarRectList.clear();
			}

			srcFileList = readFile(location);
			for(int i=0; i < srcFileList.size(); i++){
				
				try{
					// readFile only admits names ending in a listed extension, so a dot is present
					// and the substring is the extension.
					int dotPos = ((String) srcFileList.get(i)).lastIndexOf(".");
                    // DDS, PKM and KTX go through TextureDataLoader; a null result becomes an
                    // IOException so the missing-image fallback below applies.
                    if("dds".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())||
                    		"pkm".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())||
                    		"ktx".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())){
                    	File sfile= new File(((String) srcFileList.get(i)));
		                TextureDataLoader loader = new TextureDataLoader(sfile);    
		                fImage = loader.getImagedata();
		                if(fImage==null)
		                   throw new IOException("Open image failed!");      
                    } else if("tga".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())){
                    	try (FileInputStream tgaStream = new FileInputStream(((String) srcFileList.get(i)))) {
                    		fImage = TgaLoader.loadImage(tgaStream);
                    	}
                    	
                    }else if ("raw".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())){
                    	try (FileInputStream ppmStream = new FileInputStream(((String) srcFileList.get(i)))) {
                    	RawLoader.RawImageData raw= new RawLoader.RawImageData();
						 raw = RawLoader.loadImage(ppmStream);
						 fImage=raw.Imagedata;
                    	}
						
					}else if ("ppm".equals(((String) srcFileList.get(i)).substring(dotPos + 1).toLowerCase())){
                    	// PPM reading runs the header, channel and max-pixel calls before
                    	// readData, and passes the header's width and height.
                    	PpmLoader loader = new PpmLoader();
                     	loader.readPPMHeader(((String) srcFileList.get(i)));
                    	loader.getCh0();
                    	loader.getCh1();
                    	int width = loader.getWidth();
                    	int height = loader.getHeight();
						int format=6;
						loader.getMaxpix();
						fImage = loader.readData(width,height,format);//rgb
						if(fImage==null)
							throw new IOException("Open image failed!");

					}else{
                    	// Remaining extensions, BMP and PNG, are decoded by SWT straight from the
                    	// path.
                    	fImage=new ImageData(((String) srcFileList.get(i)));
                    } 
				}catch (IOException | SWTException e) {
					// A file that fails to read or decode gets the missing-image picture, which
					// keeps the thumbnail list in step with srcFileList.
					fImage=ImageDescriptor.getMissingImageDescriptor().getImageData();
				}
				// The Image serves only to read the bounds and is disposed after scaling.
				final Image image = new Image(null, fImage);
				Rectangle rect=image.getBounds();
				// Scales the longer side to 128: 256x128 has ratio 2 and becomes 128x64; 100x200
				// has ratio 0.5 and becomes 64x128; a square goes to the else branch and becomes
				// 128x128.
				float widthOverHeight = (float) rect.width / (float) rect.height ;
				if (widthOverHeight > 1) {
					rect.width = 128;
					rect.height = (int) (128 / widthOverHeight);
				} else {
					rect.height = 128;
					rect.width = (int) (128 * widthOverHeight);
				}
				ImageData scaled = fImage.scaledTo(rect.width, rect.height);	
				ImageDataList.add(scaled);	
				image.dispose();
				}
		}catch (IOException e) {
			e.printStackTrace();
		}
		// fCanvas is still null when the constructor calls this before createPartControl.
		if(fCanvas != null){
			fCanvas.redraw();
		}

	}
	
	/**
	 * Lists files directly inside folderPath, or inside its parent when folderPath is not a
	 * directory, whose lower-cased names end in one of the listed extensions; subfolders are not
	 * searched. The paths are appended to FileList, which is returned, so earlier entries stay
	 * unless the caller cleared it.
	 */
	public ArrayList<String> readFile(String folderPath) throws FileNotFoundException, IOException {
		File file = new File(folderPath);
		
		if (!file.isDirectory()) {
			// A path with no parent gives null here, and the method then returns FileList
			// unchanged.
			file = file.getParentFile();
		}

		if (file != null && file.isDirectory()) {

			String[] filePaths = file.list();
			for(int i=0;i<filePaths.length;i++) {
				// Entries come in the order File.list yields them, which is not sorted.
				File readfile = new File(file.getPath()+"/"+filePaths[i]);
				String rFileName = readfile.getName().toLowerCase();
				if (!readfile.isDirectory() && readfile.exists() && 
						(rFileName.endsWith(".bmp")
						|| rFileName.endsWith(".tga") 
						|| rFileName.endsWith(".png")
						|| rFileName.endsWith(".dds") 
						|| rFileName.endsWith(".ktx") 
						|| rFileName.endsWith(".pkm")
						|| rFileName.endsWith(".raw")
						|| rFileName.endsWith(".ppm") 
						)){
					FileList.add(readfile.getAbsolutePath());
				} 
			}
		}
		return FileList;
	}

	/**
	 * Builds the read-only folder field above a composite that holds a ScrolledComposite whose
	 * content is the thumbnail canvas, then wires paint, hover, click and key handlers and the
	 * Project Explorer selection listener.
	 */
	public void createPartControl(Composite parent)
	{
		this.fParent = parent;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		fParent.setLayout(gridLayout);
		fParent.setLayoutData(gridData);
		fParent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.widthHint = 185;
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;		
		// Read-only; onPaint writes the current folder into it.
		fileText = new Text(fParent, SWT.BORDER | SWT.READ_ONLY);
		fileText.setLayoutData(gridData);
		fileText.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		
		fTopComp = new Composite(fParent, SWT.NONE);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace=true;
		fTopComp.setLayoutData(gridData);
		// fTopComp has no layout, so this handler sizes the scrolled composite and canvas to its
		// client area by hand; it uses the two fields assigned just below.
		fTopComp.addControlListener(new ControlListener(){
			public void controlMoved(ControlEvent e) {

			}
               
			public void controlResized(ControlEvent e) {
				Rectangle rect=fTopComp.getClientArea();
				fScrollTopComp.setBounds(rect);
				fCanvas.setBounds(rect);				 
			}	
		});

		// Scrolling comes from the minimum height set in onPaint: when the content is taller than
		// the client area the vertical bar gets a range.
		fScrollTopComp = new ScrolledComposite(fTopComp,  SWT.H_SCROLL | SWT.V_SCROLL );
		gridData = new GridData(GridData.FILL_BOTH);		
		fScrollTopComp.setLayoutData(gridData);
		fScrollTopComp.setExpandHorizontal(true);
		fScrollTopComp.setExpandVertical(true);
		fScrollTopComp.setAlwaysShowScrollBars(true);
		vscrollBar = fScrollTopComp.getVerticalBar();

		// Double buffering draws off-screen first, so the full repaint on each click or key does
		// not flicker.
		fCanvas = new Canvas(fScrollTopComp, SWT.DOUBLE_BUFFERED);		
		fCanvas.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				try {
					// Checked exceptions from onPaint are only printed; the paint simply stops.
					onPaint(e);
				} catch (PartInitException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}			
		});		
		
		fCanvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		fScrollTopComp.setContent(fCanvas);
		fCanvas.addMouseTrackListener(new MouseTrackAdapter(){

			public void mouseHover(MouseEvent e) {
				
				int cursor_x = e.x;
				int cursor_y = e.y;
				if (srcFileList == null)
				{
					fCanvas.setToolTipText(null);
					return;
				}

				// Walks the grid by row i and column j, with file index m = i*numPerLine + j, the
				// same order onPaint uses; with 4 per row, row 1 column 2 is m = 6. Stops at the
				// first index past the file count.
				for(int i=0;i<Math.ceil((float)(srcFileList.size())/numPerLine);i++){				
					for(int j=0;j<filePerLine;j++){
						
						int fileCount = srcFileList.size();
						int m = (i*numPerLine+j);
						if(m>=fileCount){
							fCanvas.setToolTipText(null);
							return;
						}

						String filePath = (String) srcFileList.get(m);
						Path p = new Path(filePath);
						String fileName = p.lastSegment();
						String fileType = p.getFileExtension(); 
						if(cursor_x >= fBarRectList.get(m).x&&
							cursor_x <=(fBarRectList.get(m).x+fBarRectList.get(m).width)&&
							cursor_y >= fBarRectList.get(m).y&&
							cursor_y <= (fBarRectList.get(m).y+fBarRectList.get(m).height)){

							String msg="";
							// The tooltip shows the file name and its extension in upper case.
							msg="File: "+fileName+"\n"+"Type: "+ fileType.toUpperCase();
							fCanvas.setToolTipText(msg);
							return;				
						}
					}
				}
			}
		});

		fCanvas.addMouseListener(new MouseListener(){
			// Opens the texture editor for the tile under the cursor, then passes the same file to
			// every open editor whose id contains "texture", restoring any that are not yet
			// created.
			public void mouseDoubleClick(MouseEvent event) {
			
				int cursor_x = event.x;
				int cursor_y = event.y;
					
				// Hit tests use the frames from the last paint, so coordinates are canvas
				// coordinates that include the scroll offset.
				for(int i=0;i<Math.ceil((float)(srcFileList.size())/numPerLine);i++){
					for(int j=0;j<filePerLine;j++){
						int fileCount = srcFileList.size();
						int m = (i*numPerLine+j);
						if(m>=fileCount){
							return;
						}
						if(cursor_x >= fBarRectList.get(m).x&&
								cursor_x <=(fBarRectList.get(m).x+fBarRectList.get(m).width)&&
								cursor_y >= fBarRectList.get(m).y&&
								cursor_y <= (fBarRectList.get(m).y+fBarRectList.get(m).height)){
							IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
							String selectedFile = (String) srcFileList.get(m);   
							final TextureEditorInput editorInput = new TextureEditorInput(selectedFile);
							try {
								activePage.openEditor(editorInput, "com.zalrato.vdt.graphics.ui.editor.texture");
							} catch (PartInitException e) {
								e.printStackTrace();
							}
									
							IEditorReference[] editors = activePage.getEditorReferences();
							for (int k = 0; k < editors.length; k++) {
								if (editors[k].getId().contains("texture")) {
									TextureViewer ed = (TextureViewer) editors[k].getEditor(true);
									ed.setPartName(new TextureEditorInput(selectedFile));
									}
								}
							}
						}				
					}
				}

			// Clicking a tile makes it both filled and bordered. Clicking empty space moves
			// curIndex into defaultIndex and clears the fill, so the border remains; if no tile or
			// tile 0 was remembered, the border goes to tile 0.
			public void mouseDown(MouseEvent event) {

				int cursor_x = event.x;
				int cursor_y = event.y;

				fCanvas.redraw();
				for(int i=0;i<Math.ceil((float)(srcFileList.size())/numPerLine);i++){
					for(int j=0;j<filePerLine;j++){
						int fileCount = srcFileList.size();
						int m = (i*numPerLine+j);
						if(m>=fileCount){
							break;
						}
						if(cursor_x >= fBarRectList.get(m).x&&
								cursor_x <=(fBarRectList.get(m).x+fBarRectList.get(m).width)&&
								cursor_y >= fBarRectList.get(m).y&&
								cursor_y <= (fBarRectList.get(m).y+fBarRectList.get(m).height)){			
							curIndex = m;
							defaultIndex = curIndex;
							fCanvas.redraw();
							return;
						}
					}				
				}				
				if(curIndex != -1){
					defaultIndex = curIndex;
					curIndex=-1;
					fCanvas.redraw();
				}
				// curIndex is always -1 here, so only the redraw takes effect in this branch.
				if(defaultIndex !=-1&&defaultIndex != 0){
					if(curIndex != -1){
						defaultIndex = curIndex;
					}
					fCanvas.redraw();
				}else{
					defaultIndex = 0;
					fCanvas.redraw();
				}
			}

			public void mouseUp(MouseEvent e) {
			
			}
		});

		fCanvas.addKeyListener(new KeyListener(){
			// Arrow and page keys act only after a tile has been chosen by click or key; Enter,
			// Home and End are checked below regardless.
			public void keyPressed(KeyEvent e) {
				int count = 0;
				if (curIndex != -1 || defaultIndex != -1){
					if(e.keyCode == SWT.ARROW_UP){				
						if(curIndex != -1){
							// Moves one row up by filePerLine: with 4 per row, tile 6 goes to 2,
							// and from 2 the target -2 is ignored.
							count = curIndex - filePerLine;
						}else{
							count = defaultIndex - filePerLine;
						}
						if (count < 0) return;
						curIndex = count;
						defaultIndex = count;
						fCanvas.redraw();
					}
					if(e.keyCode == SWT.ARROW_DOWN){				
						if(curIndex != -1){
							count = curIndex + filePerLine ;
						}else{
							count = defaultIndex + filePerLine ;
						}
						// Upper bound is the frame count of the last paint, so the move never
						// passes the last drawn tile.
						if (count >= fBarRectList.size()) return;
						curIndex = count;
						defaultIndex = count;
						fCanvas.redraw();
					}		
		
					if(e.keyCode == SWT.ARROW_LEFT){	 
						if(curIndex != -1){
							curIndex -= 1;
							defaultIndex = curIndex;
						}else{
							defaultIndex -= 1;
							curIndex = defaultIndex;
						}
						// Clamps at the first tile and returns without repainting.
						if (curIndex < 0){
							curIndex = 0;
							defaultIndex = curIndex;
							return;
						}
						fCanvas.redraw();
					}
		
					if(e.keyCode == SWT.ARROW_RIGHT){				
		
						if(curIndex != -1){
							curIndex += 1;
							defaultIndex = curIndex;
						}else{
							defaultIndex += 1;
							curIndex = defaultIndex ;
						}

						// Clamps at the last drawn tile and returns without repainting.
						if (curIndex >= fBarRectList.size()){ 
							curIndex = fBarRectList.size()-1;
							defaultIndex = curIndex;
							return; 
						}
						fCanvas.redraw();
					}
					if(e.keyCode == SWT.PAGE_UP){
						// Does nothing when the canvas is taller than the content height, the same
						// rows*(box height + 42) that onPaint sets as minimum height.
						if(canvasRect.height>(int) (Math.ceil((float)(srcFileList.size())/numPerLine))*(recImage.height+42))
							return;
						Point orig = fScrollTopComp.getOrigin();
						int thumb_position = fScrollTopComp.getVerticalBar().getThumb();
						int target_y = orig.y - thumb_position;
						if(target_y > 0){
							// Integer division happens before ceil: a 500 pixel canvas with the 64
							// box gives 500/104 = 4.
							numPerLine = (int) Math.ceil(canvasRect.width/ (recImage.width+40));
							if (numPerLine == 0) {
								numPerLine = 1;
							}
							// Counts how many whole tile heights fit in the thumb; with the 64 box
							// a tile is 89 pixels high.
							int line = thumb_position / tipTrect.height;
							if (line == 0) {
								line = 1;
							}
							target_y = orig.y;						
							target_y -=  fBarRectList.get((line* numPerLine)-1).y;
							// Finds the first tile whose row holds target_y, or whose next-row
							// tile starts exactly at it, and scrolls to the top of the row below
							// that tile.
							for (int i = 0; i + numPerLine < fBarRectList.size(); i++){
								
								if (target_y == fBarRectList.get(i+numPerLine).y||
									target_y>fBarRectList.get(i).y && 
									target_y<(fBarRectList.get(i).y+fBarRectList.get(i).height)){
									target_y = fBarRectList.get(i+numPerLine).y;
									fCanvas.redraw();
									fScrollTopComp.setOrigin(orig.x, target_y);
									return;
								}							
							}
						}else{
							fScrollTopComp.setOrigin(orig.x, 0);
						}				
					}

					if(e.keyCode == SWT.PAGE_DOWN){
						Point orig = fScrollTopComp.getOrigin();
						
						int thumb_position = fScrollTopComp.getVerticalBar().getThumb();
						int curline = thumb_position / tipTrect.height;
						// Uses the same +40 spacing as onPaint when counting tiles per row.
						numPerLine = (int) Math.ceil(canvasRect.width/ (recImage.width+40));
						if (numPerLine == 0) {
							numPerLine = 1;
						}	
						// Scrolls down by the y of tile curline*numPerLine + 1, only when that
						// tile exists; with curline 1 and 4 per row that is tile 5.
						if(fBarRectList.size() > curline* numPerLine + 1){
							fScrollTopComp.setOrigin(orig.x, (orig.y + fBarRectList.get(curline* numPerLine + 1).y));
						}						
					}
				}
			
				// Only a filled selection opens; a border left by clicking empty space does not.
				if(e.keyCode == SWT.CR && curIndex != -1 && curIndex < srcFileList.size()){
					IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					String selectedFile = (String) srcFileList.get(curIndex);   
					final TextureEditorInput editorInput = new TextureEditorInput(selectedFile);
					try {
							activePage.openEditor(editorInput, "com.zalrato.vdt.graphics.ui.editor.texture");
					} catch (PartInitException erro) {
							erro.printStackTrace();
					}
				}
				if(e.keyCode == SWT.HOME){
						curIndex = 0;
						defaultIndex = 0;
						Point orig = fScrollTopComp.getOrigin();
						fScrollTopComp.setOrigin(orig.x, 0);
						fCanvas.redraw();
				}
				// Selects the last drawn tile and scrolls to the vertical bar's maximum.
				if(e.keyCode == SWT.END){
						curIndex = fBarRectList.size() - 1;
						defaultIndex = fBarRectList.size() - 1 ;
						Point orig = fScrollTopComp.getOrigin();
						int maxi = fScrollTopComp.getVerticalBar().getMaximum();
						fScrollTopComp.setOrigin(orig.x, maxi);
						fCanvas.redraw();
				}
			}
			public void keyReleased(KeyEvent e) {
	
			}
		});
		// Only selections from the Project Explorer view reach selectionChanged.
		getSite().getPage().addSelectionListener("org.eclipse.ui.navigator.ProjectExplorer", this);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(fParent, "com.zalrato.vdt.graphics.ui.texture_browser_view");
	}

	/**
	 * Maps the three English labels to a square box of 32, 64 or 128 pixels; any other text keeps
	 * the current box but is still stored for getSize. The frames are cleared and rebuilt by the
	 * repaint.
	 */
	public void setSize(String newText){
		
		if (newText.equals("Small Size")){
			recImage.width = 32;
			recImage.height = 32;
		} else if (newText.equals("Middle Size")){
			recImage.width = 64;
			recImage.height = 64;
		} else if (newText.equals("Large Size")){
			recImage.width = 128;
			recImage.height = 128;
		}	

		fSizeCount = newText;
		fBarRectList.clear();
		fImageRectList.clear();
		fCanvas.redraw();
	}

	/**
	 * Paints in three steps: lays out and outlines every tile frame into fBarRectList, draws the
	 * border and fill for the chosen tiles, then draws each thumbnail and file name on top. The
	 * first step must finish before the others, because both read fBarRectList.
	 */
	public void onPaint(PaintEvent event) throws PartInitException, FileNotFoundException, IOException{

		display = Display.getCurrent();
		fBarRectList.clear();
		fImageNameList.clear();
		canvasRect = fCanvas.getClientArea();

		 // Shows the folder even when location names a file.
		 File fdir = new File(location);
		 if (!fdir.isDirectory()) {
			 fdir = fdir.getParentFile();
		 }
		 String strdir= fdir.toString();
		 fileText.setText(strdir);	
		// Integer division before ceil: a 500 pixel canvas with the 64 box gives 500/104 = 4 per
		// row; a canvas narrower than 104 gives 0, forced to 1.
		numPerLine = (int) Math.ceil(canvasRect.width / (recImage.width + 40));
		if (numPerLine == 0) {
			numPerLine = 1;
		}
		filePerLine = numPerLine < srcFileList.size()? numPerLine: srcFileList.size();
		if(numPerLine<srcFileList.size())
		{
			evrWidth= (int) Math.ceil(canvasRect.width / numPerLine);
		}
		// With 500 pixels and 4 per row each column is 125 pixels wide.
		evrWidth= (int) Math.ceil(canvasRect.width / numPerLine);
		if (srcFileList != null) {

			// The label lets one break end both loops at the first index that has no file or no
			// thumbnail.
			rows:
			for(int i=0;i<Math.ceil((float)(srcFileList.size())/numPerLine);i++){
				
				
				for(int j=0;j<filePerLine;j++){
					int numSrcfile = srcFileList.size();
					int numImgData = ImageDataList.size();
					int m = (j+i*numPerLine);
					if((m>=numSrcfile)||(m>=numImgData))
					{
						break rows;
					}
					
						final Image image = new Image(display, ImageDataList.get(j+i*numPerLine));
						final Rectangle rect=image.getBounds();
						Rectangle trect = new Rectangle(0, 0, canvasRect.width, canvasRect.height);
						float widthOverHeight = (float) rect.width / (float) rect.height ;
						float frectimgOverHeight = (float)recImage.width/(float)recImage.height ;
						// Fits the thumbnail into the box keeping its ratio: 128x64 into 64x64
						// gives 64x32 with y offset 16, and 64x128 gives 32x64 with x offset 16.
						if (frectimgOverHeight > widthOverHeight) {
								trect.height = recImage.height;
								trect.width = (int)(trect.height* widthOverHeight + 0.5f);
								trect.y = 0;
								trect.x = (recImage.width - trect.width)/2 ;
						} else {
								trect.width = recImage.width;
								trect.height = (int) (trect.width / widthOverHeight + 0.5f);
								trect.x = 0;
								trect.y = (recImage.height  - trect.height)/2;
					   }
		
						Font fFont = fCanvas.getFont();
					
						try {
							Font appFontNew = cloneFontWithSize(event.gc, fFont, 8 );
							final Color filecolor = new Color(display, 170, 170, 170);
							event.gc.setForeground(filecolor);
						 
								// Both branches give x = (evrWidth - box)/2 + evrWidth*j - 17 and
								// y = (box + 40)*i + 22, so with 125 wide columns and the 64 box
								// tile (0,0) is at 13,22 and tile (1,1) at 138,126, each 93x89.
								if (frectimgOverHeight> widthOverHeight){

									tipTrect = new Rectangle(
										(evrWidth-trect.height)/2+evrWidth*j-17, 
										((recImage.width + 40)*(i+1)-trect.height-18-(recImage.width -trect.height)),
										recImage.width + 29,
										recImage.height + 25);
								}else {
										tipTrect = new Rectangle(
										(evrWidth-recImage.width)/2+evrWidth*j-17, 
										((recImage.width + 40)*(i+1)-trect.height-18-(recImage.width -trect.height)),
										recImage.width + 29,
										recImage.height + 25);
								}
				
								event.gc.drawRoundRectangle(tipTrect.x, tipTrect.y, tipTrect.width ,tipTrect.height,6,6);
							
							appFontNew.dispose();
							filecolor.dispose();
							image.dispose();
							// Frames are added in file order, so fBarRectList index equals file
							// index for the hit tests.
							fBarRectList.add(tipTrect);
						}catch (SWTError error) {}
					 }
				}

		}else{
			fCanvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		}
		
		// This colour is the background used by the fill of the selected tile below.
		final Color highlight = new Color(display, 137, 220, 255);
		event.gc.setBackground(highlight);
		highlight.dispose();

		// Border for the remembered tile, drawn over its frame.
		if (defaultIndex != -1 && fBarRectList.size() > defaultIndex)
		{
				final Color borderHighlight = new Color(display, 137, 137, 255);
				event.gc.setForeground(borderHighlight);
				event.gc.drawRoundRectangle(fBarRectList.get(defaultIndex).x,
								fBarRectList.get(defaultIndex).y,				
								fBarRectList.get(defaultIndex).width,
								fBarRectList.get(defaultIndex).height, 6, 6);
					borderHighlight.dispose();
		}

		// The fill uses defaultIndex because every handler that sets curIndex also copies it into
		// defaultIndex.
		if (curIndex != -1 && fBarRectList.size() > curIndex)
		{
			final Color borderHighlight = new Color(display, 137, 137, 255);	
			event.gc.setForeground(borderHighlight);
			Rectangle selrect = new Rectangle(0, 0, 0, 0);
			selrect.x = fBarRectList.get(defaultIndex).x  + 1;
			selrect.y = fBarRectList.get(defaultIndex).y + 1;
			selrect.width = fBarRectList.get(defaultIndex).width - 1;
			selrect.height = fBarRectList.get(defaultIndex).height - 1;
			event.gc.fillRoundRectangle(selrect.x,
									selrect.y,
									selrect.width+0,
									selrect.height+0, 2, 2);
			borderHighlight.dispose();

		}

		if (srcFileList != null) {
				// Sets the scrollable height: 10 files at 4 per row is 3 rows, and with the 64 box
				// that is 3*106 = 318 pixels.
				fScrollTopComp.setMinHeight(((int) (Math.ceil((float)(srcFileList.size())/numPerLine))) * (recImage.height + 42));
				fScrollTopComp.setMinWidth(recImage.width+16+20);
					if(numPerLine<srcFileList.size())
					{
						evrWidth= (int) Math.ceil(canvasRect.width / numPerLine);
					
					}
					// Second pass over the same grid; the return at the first missing file also
					// ends the paint.
					for(int i=0;i<Math.ceil((float)(srcFileList.size())/numPerLine);i++){
						for(int j=0;j<filePerLine;j++){		
							if ((j+i*numPerLine)>=srcFileList.size()){
								return;
							}	
							final Image image = new Image(display, ImageDataList.get(j+i*numPerLine));
							final Rectangle rect=image.getBounds();
							Rectangle trect = new Rectangle(0, 0, canvasRect.width, canvasRect.height);
							float widthOverHeight = (float) rect.width / (float) rect.height ;
							float frectimgOverHeight = (float)recImage.width/(float)recImage.height ;
							if (frectimgOverHeight > widthOverHeight) {
									trect.height = recImage.height ;
									trect.width = (int)(trect.height* widthOverHeight + 0.5f);
									trect.y = 0;
									trect.x = (recImage.width - trect.width)/2 ;
							} else {
									trect.width = recImage.width;
									trect.height = (int) (trect.width / widthOverHeight + 0.5f);
									trect.x = 0;
									trect.y = (recImage.height  - trect.height)/2;
							}
						try{		
							// Centres the thumbnail in its frame horizontally and puts its bottom
							// edge at (box + 40)*(i+1) - 14.
							event.gc.drawImage(image, rect.x, rect.y, rect.width, rect.height,
									fBarRectList.get(j+i*numPerLine).x + (fBarRectList.get(j+i*numPerLine).width  - trect.width)/2,
									((recImage.width  + 40)*(i+1))-  trect.height - 14, 
										trect.width, 
										trect.height);	
								
							}catch (SWTError error) {
								
							}

								Rectangle rectImage = new Rectangle(20 + (recImage.width - trect.width)/2 + (recImage.width + 16) * j,
										(recImage.width  + 16)*(i+1)-  trect.height - 14, 
										trect.width, 
										trect.height);	
								fImageRectList.add(rectImage);
																
								image.dispose();
							
							String filePath = (String) srcFileList.get(j+i*numPerLine);
							Path p = new Path(filePath);
							String fileName = p.lastSegment();

							Font fFont = fCanvas.getFont();
							Font appFontNew = cloneFontWithSize(event.gc, fFont, 8 );
							event.gc.setFont(appFontNew);
							
							
							final Point sizef = event.gc.stringExtent(fileName);
							// shorten names wider than the tile and mark them with ".."
							if(sizef.x>fBarRectList.get(j+i*numPerLine).width){
								// Keeps roughly the share of characters that fits, less two for
								// the marker: 20 characters measuring 150 pixels in a 93 pixel
								// frame give 20*93/150 = 12, so 10 characters plus "..".
								int len = fileName.length()*fBarRectList.get(j+i*numPerLine).width/sizef.x;
								fileName = fileName.substring(0, len - 2);    
								fileName = fileName + "..";
					        } 
							
							final Point size = event.gc.stringExtent(fileName);
							
							Rectangle recttxt = new Rectangle(0,0,0,0);
							// Centres the name under its tile, 4 pixels below the bottom of the
							// thumbnail.
							recttxt.x = fBarRectList.get(j+i*numPerLine ).x + (fBarRectList.get(j+i*numPerLine).width -  size.x)/2;
							recttxt.y = ((recImage.width  + 40)*(i+1)-10 );
							recttxt.width =  size.x;  
							recttxt.height = recImage.height; 

							event.gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
							// With DRAW_MNEMONIC an ampersand in a file name is taken as a
							// mnemonic marker and is not drawn.
							event.gc.drawText(fileName, recttxt.x, recttxt.y,
									SWT.DRAW_DELIMITER | SWT.DRAW_TAB | SWT.DRAW_TRANSPARENT | SWT.DRAW_MNEMONIC);
											
							final Color filecolor = new Color(display, 170, 170, 170);
							event.gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
							appFontNew.dispose();
							filecolor.dispose();

						}	
					}
		

			}else{
				fCanvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
			}
		
		}

	/**
	 * Returns a new Font with every FontData entry set to the given height; the caller owns it and
	 * must dispose it, as both paint passes do.
	 */
	private Font cloneFontWithSize(GC gc, Font font, int size) {

		FontData[] data = font.getFontData();
		for (int i = 0; i < data.length; ++i) {
			data[i].setHeight(size);
		}

		return new Font(gc.getDevice(), data);
	}

	public void setFocus() {
		if(fScrollTopComp !=null){
			fScrollTopComp.setFocus();
		}
	}

	/**
	 * Takes the location of the last path whose final segment is a workspace resource or a C
	 * container; if none matches, the location from an earlier selection is kept and reloaded. The
	 * browser is reloaded only when its view exists as a real view and the texture perspective is
	 * active.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof TreeSelection ){
			TreeSelection result = (TreeSelection)selection;
			TreePath[] paths = result.getPaths();
			for (int i = 0; i < paths.length; i++) {
				Object je = paths[i].getLastSegment();
				if(je instanceof IResource) 
			    {
					IResource file = (IResource)je;
					IPath path = file.getLocation();	
					selectionLocation = path.toString();
										
			    }else if(je instanceof CContainer){
			    	CContainer container = (CContainer)je;
					IPath path = container.getResource().getLocation();
					selectionLocation = path.toString();
			    }
			}
			
			try {
				if (selectionLocation != null){
					final IWorkbenchPage page = getSite().getPage();
					IViewReference browserView = page.findViewReference("com.zalrato.vdt.graphics.ui.browserView");
					IPerspectiveDescriptor currentPerspective = page.getPerspective();
					if (browserView != null &&
							currentPerspective.getId().equals("com.zalrato.vdt.graphics.ui.perspective.VTexture")){
							// VIEW_VISIBLE shows the view without giving it focus, so the Project
							// Explorer stays active.
							page.showView("com.zalrato.vdt.graphics.ui.browserView", null, IWorkbenchPage.VIEW_VISIBLE);
							final TextureBrowser textureBrowser = (TextureBrowser)page.findView("com.zalrato.vdt.graphics.ui.browserView");
							textureBrowser.setTextureBrowser(selectionLocation);
						}
				}	
			} catch (PartInitException e) {
				}

		}
	}
	/**
	 * Removes the listener added in createPartControl before the part is torn down.
	 */
	public void dispose(){
		this.getSite().getPage().removeSelectionListener("org.eclipse.ui.navigator.ProjectExplorer", this);
		super.dispose();
	}
	/**
	 * Returns the label last passed to setSize, or the localized middle-size label before any
	 * call.
	 */
	public String getSize(){
		return fSizeCount;
	}
}
