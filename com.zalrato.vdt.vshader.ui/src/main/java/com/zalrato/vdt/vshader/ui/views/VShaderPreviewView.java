/*
 * Renders a live OpenGL ES preview of the user's vertex and fragment shaders inside an Eclipse
 * view, drawing through EGL and OpenGLJNI onto an SWT frame. The plugin-wide preview settings are
 * turned into a program, fixed states, a mesh, attributes, uniforms and textures. Change events
 * rebuild the affected part and repaint. Each paint applies the fixed states, binds everything,
 * builds the matrices, draws the mesh, overlays a logo quad and swaps buffers, while mouse drags
 * accumulate a rotation and a double-click docks or undocks the view. createPartControl must set
 * up EGL, which also builds the logo and fMatrix, before settings load or painting starts, and
 * dispose frees GL objects before tearing EGL down.
 */
package com.zalrato.vdt.vshader.ui.views;

import com.zalrato.vdt.vshader.core.IVShaderListener;
import com.zalrato.vdt.vshader.core.OpenGLJNI;
import com.zalrato.vdt.vshader.core.VSAttribute;
import com.zalrato.vdt.vshader.core.VSFixedStates;
import com.zalrato.vdt.vshader.core.VSMatrix;
import com.zalrato.vdt.vshader.core.VSMesh;
import com.zalrato.vdt.vshader.core.VSMeshManager;
import com.zalrato.vdt.vshader.core.VSProgram;
import com.zalrato.vdt.vshader.core.VSTexture;
import com.zalrato.vdt.vshader.core.VSUniform;
import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.core.settings.AttributesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.AttributesPreviewSetting.AttributePreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting.ColorPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting.DepthPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting.ScissorPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting.ViewportPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.ShadersPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.TextureFigure;
import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting.TexturePreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting.UniformPreviewSetting;
import com.zalrato.vdt.vshader.ui.VShaderUIPlugin;
import com.zalrato.vdt.vshader.ui.widgets.VShaderFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.e4.ui.model.application.ui.MElementContainer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPlaceholder;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainerElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.part.ViewPart;

/**
 * Acts both as the workbench view and as a shader-settings listener. GL state lives in the EGL
 * handles below and in two parallel sets of objects: one for the user's preview and one for the
 * fixed logo overlay.
 */
public class VShaderPreviewView extends ViewPart implements IVShaderListener {
	// EGL enum values
	private static final int  EGL_RED_SIZE         = 0x3024;
	private static final int  EGL_GREEN_SIZE       = 0x3023;
	private static final int  EGL_BLUE_SIZE        = 0x3022;
	private static final int  EGL_DEPTH_SIZE       = 0x3025;
	private static final int  EGL_SAMPLES          = 0x3031;
	private static final int  EGL_SURFACE_TYPE     = 0x3033;
	private static final int  EGL_WINDOW_BIT       = 0x0004;
	private static final int  EGL_NONE             = 0x3038;
	private static final long EGL_DEFAULT_DISPLAY  = 0;
	private static final long EGL_NO_DISPLAY       = 0;
	private static final long EGL_NO_SURFACE       = 0;
	private static final long EGL_NO_CONTEXT       = 0;

	// OpenGL ES enum values
	private static final int GL_DEPTH_BUFFER_BIT   = 0x0100;
	private static final int GL_STENCIL_BUFFER_BIT = 0x0400;
	private static final int GL_COLOR_BUFFER_BIT   = 0x4000;
	private static final int GL_TRIANGLES          = 0x0004;
	private static final int GL_TRIANGLE_STRIP     = 0x0005;
	private static final int GL_DEPTH_TEST         = 0x0B71;
	private static final int GL_STENCIL_TEST       = 0x0B90;
	private static final int GL_BLEND              = 0x0BE2;
	private static final int GL_SCISSOR_TEST       = 0x0C11;
	private static final int GL_UNSIGNED_SHORT     = 0x1403;

	/**
	 * EGL attribute list given to eglChooseConfig as key/value pairs ending with EGL_NONE. It asks
	 * for 8 bits per colour channel, a 24-bit depth buffer, no multisampling, and a config that
	 * can back a window surface.
	 */
	int[] configuration = new int[] { EGL_RED_SIZE, 8,
			   EGL_GREEN_SIZE, 8,
			   EGL_BLUE_SIZE, 8,
			   EGL_DEPTH_SIZE, 24,
			   EGL_SAMPLES, 0,
			   EGL_SURFACE_TYPE, EGL_WINDOW_BIT,
			   EGL_NONE};
	
	/**
	 * Key/value list passed to eglCreateContext, closed by EGL_NONE like the config list.
	 */
	int[] attribListContext = new int[] {
			0x3098,2,
			EGL_NONE
		};
    /**
     * fPreviewComp is the grid-layout container, and fFrame is the drawing widget whose native
     * handle becomes the EGL window surface.
     */
    private  Composite   fPreviewComp;
    private  VShaderFrame  fFrame;
    private  VShaderPreviewSettings   fPreviewSettings;
    /**
     * EGL handles filled in step by step by initGLEnv. Zero means that step was not reached, which
     * releaseGLEnv checks before destroying each one.
     */
    private  long fEGLDisplay = 0;
    private  long fConfig = 0;
    private  long fContext = 0;
    private  long fSurface = 0;
    /**
     * Last pointer position in normalized -1..1 coordinates, updated on left-button down and on
     * every drag step. leftFlag is true only while the left button is held.
     */
    private float x = 0;
    private float y = 0;
    private boolean leftFlag = false;
    /**
     * Objects built from the preview settings. Any of them may be null, or contain null slots,
     * until the matching update method has run.
     */
    private VSProgram      fProgram              = null;
    private VSFixedStates  fFixedStates          = null;
    private VSMesh         fMesh                 = null;
    private VSAttribute[]  fAttribs              = null;
    private VSTexture[]    fTextures             = null;
    private VSUniform[]    fUniforms             = null;  
    /**
     * Separate program, geometry, texture and uniforms for the logo quad that drawLogo paints over
     * every frame after the preview.
     */
    private VSProgram      fLogoProgram          = null;
    private VSFixedStates  fLogoFixedStates      = null;
    private VSMesh         fLogoMesh             = null;
    private VSAttribute[]  fLogoAttribs          = null;
    private VSTexture[]    fLogoTextures         = null;
    private VSUniform[]    fLogoUniforms         = null;    

    /**
     * Console logging switch for the GL setup trace; false keeps log silent.
     */
    private static boolean fbLog = false;
    private void log(String s) {
        if(fbLog == true) 
          System.out.println(s);    
    }
    
    /**
     * fZoom scales the projection box in setupMatrix, and fAspect is the frame's width over
     * height, recomputed on each paint. fPerspective picks a frustum over an orthographic
     * projection.
     */
    private float   fZoom = 0.8f;
    private boolean fPerspective = false;
    private float   fAspect = 0.00f;
    private VSMatrix	    fMatrix  = null;
    private float       fTransX  = 0.0f;
    private float       fTransY  = 0.0f;
    /**
     * Accumulated rotation as a 16-float matrix: drags multiply into it and doResetView copies
     * identity back. fTransX, fTransY and fScaler feed setupMatrix.
     */
    private float[]     fRotation = new float[16];
    private float       fScaler = 1.0f;
    private static final float identity[] = new float[]{
        1.0f,0.0f,0.0f,0.0f,
        0.0f,1.0f,0.0f,0.0f,
        0.0f,0.0f,1.0f,0.0f,
        0.0f,0.0f,0.0f,1.0f
        };

    /**
     * Pulls the plugin-wide preview settings and registers for their change events before any
     * widget exists, then starts from the identity view.
     */
    public VShaderPreviewView() {
        super();
        if (fPreviewSettings == null) {
            fPreviewSettings = VShaderPlugin.getDefault().getPreviewSettings();
        }
        fPreviewSettings.addShaderListener(this);  
        fZoom = 0.8f;
        doResetView();
    }
    
    
    /**
     * Builds the EGL pipeline in order: display, initialize, choose one config, window surface on
     * the native handle, context, make current. Each failure returns false at once, leaving the
     * handles reached so far set for releaseGLEnv. The logo is built last because its program and
     * texture need a current context.
     */
    private boolean initGLEnv() {
    	log("Init GL env");
        long lpHandle = 0;
        // createPartControl creates fFrame before calling this, so the frame handle is the one
        // normally used and the composite is a fallback.
        if(fFrame == null) {
        	lpHandle = fPreviewComp.handle;
            log("Use fPreviewComp "+ lpHandle);
        } else {
        	lpHandle = fFrame.handle;
            log("Use fFrame "+ lpHandle);
        }
        
        // Opens the native layer; releaseGLEnv closes it again with OpenGLJNI.exit.
        OpenGLJNI.init();
        
        log("eglGetDisplay");
        fEGLDisplay = OpenGLJNI.eglGetDisplay(EGL_DEFAULT_DISPLAY);
        log("eglDisplay = " + fEGLDisplay);
        if (fEGLDisplay == EGL_NO_DISPLAY) {
            return false;
        }
        int[] major = new int[1];
        int[] minor = new int[1];
        log("eglInitialize");
        if (!OpenGLJNI.eglInitialize(fEGLDisplay, major, minor)){
            return false;
        }
        
        log("Major " + major[0] + " Minor " + minor[0]);

        long[] configLocal = new long[1];
        configLocal[0] = 0;
        int[] numConfigLocal = new int[1];
        numConfigLocal[0] = 0;
        log("eglChooseConfig");
        // Asks for exactly one matching config; any result count other than one is treated as
        // failure.
        if (!OpenGLJNI.eglChooseConfig(fEGLDisplay, configuration, configLocal,
                1, numConfigLocal) || (numConfigLocal[0] != 1)) {
            return false;
        }
        fConfig = configLocal[0];
        log("Config " + fConfig);

        log("eglCreateWindowSurface");
        fSurface = OpenGLJNI.eglCreateWindowSurface(fEGLDisplay, fConfig, lpHandle, new int[0]);
        log("Surface " + fSurface);
        if (fSurface == EGL_NO_SURFACE) {
            return false;
        }
        log("eglCreateContext");
        fContext = OpenGLJNI.eglCreateContext(
        	fEGLDisplay, fConfig, EGL_NO_CONTEXT,
        	attribListContext);
        if (fContext == EGL_NO_CONTEXT) {
            return false;
        }
        log("Context " + fContext);
        log("eglMakeCurrent");
        // This must come before initLogo, which compiles shaders and uploads a texture on this
        // context.
        OpenGLJNI.eglMakeCurrent(fEGLDisplay, fSurface, fSurface, fContext);
        log("Current");
        // Seeds the aspect ratio so the logo's aspect uniform starts with a real value; for
        // example, a 600x400 client area gives 1.5.
        if(fFrame != null) {
            Rectangle r = fFrame.getClientArea();
            fAspect= (float) r.width / (float) r.height;
        }
        initLogo();
        
        return true;
    } 
    
    /**
     * Release OpenGL environment
     */
    private void releaseGLEnv() {
        // Unbinds surface and context from the thread first so they can be destroyed, then
        // terminates the display and closes the native layer opened by OpenGLJNI.init.
        if (fEGLDisplay != EGL_NO_DISPLAY) {
        	OpenGLJNI.eglMakeCurrent(fEGLDisplay,
        		EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
        	if (fSurface != EGL_NO_SURFACE)
        		OpenGLJNI.eglDestroySurface(fEGLDisplay, fSurface);
            if (fContext != EGL_NO_CONTEXT)
            	OpenGLJNI.eglDestroyContext(fEGLDisplay, fContext);
            // terminate display
            OpenGLJNI.eglTerminate(fEGLDisplay);
            
            OpenGLJNI.exit();
        }
    }

    
    /**
     * Order matters: widgets are built, EGL is set up on the frame, input and paint listeners are
     * attached, and then initSettings loads and compiles the user's shaders with the context
     * already current.
     */
    public void createPartControl(Composite parent) {
        fPreviewComp = new Composite(parent, SWT.NONE);
        // The same GridData instance is also set on fFrame below, so both widgets fill and grab
        // all available space.
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        fPreviewComp.setLayoutData(gd);
        GridLayout gl = new GridLayout();
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        fPreviewComp.setLayout(gl);
        
        fFrame = new VShaderFrame(fPreviewComp, SWT.NULL);
        fFrame.setLayoutData(gd);

        final IViewSite view = this.getViewSite();
        // The pane is captured once and used by the double-click handler to dock or undock this
        // view.
        final MPart pane = ((PartSite)view.getPart().getSite())
                .getModel();
        
        initGLEnv();
        
        fFrame.addMouseListener(new MouseListener() {
        	// Layout state kept by the listener instance across double-clicks; the fields are
        	// reassigned on each detach or attach.
        	MElementContainer<MUIElement> fLayoutContainer  = null;
        	WorkbenchPage             fActivePage       = null;
        	EModelService             fLayout           = null;
        	MPlaceholder              placeHolder       = null;
        	
        	MPartStack                oldContainer      = null;
        	MPartSashContainerElement holder            = null;
   		
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if (pane != null) {

			        // the view shows through its placeholder; a detached one sits in a stack of its own window
			        MPartSashContainerElement fViewPane = pane.getCurSharedRef() != null ? pane.getCurSharedRef() : pane;
			        fLayout = view.getService(EModelService.class);
			        // Do detach
			        if (!((MUIElement) fViewPane.getParent().getParent() instanceof MWindow)) {
			            fLayoutContainer = fViewPane.getParent();
			        	oldContainer     = (MPartStack) (MUIElement) fViewPane.getParent();
			        	fActivePage = (WorkbenchPage) VShaderUIPlugin.getDefault()
			        		.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						// Worked example: a 1200x900 window at (0,0) gives a square side of
						// min(400, 450) = 400 and a location of (600-200, 450-225) = (400, 225).
						Rectangle r = view.getWorkbenchWindow().getShell().getBounds();
						int l = (r.width / 3) > (r.height / 2) ? (r.height / 2) : (r.width / 3);
						fLayout.detach(fViewPane, r.x + r.width/2 - r.width/6, 
								                          r.y + r.height/2 - r.height/4, l, l);
			        } else {
			        	PartSite site = null;
			        	MPartSashContainerElement compo = null;
			        	
			        	fActivePage = (WorkbenchPage) VShaderUIPlugin.getDefault()
		        		.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			        	
		        	  IWorkbenchPage        page  = fActivePage;
		              if(page != null) {
		            	  // If the settings view is not open yet, it is shown first and its site
		            	  // read back afterwards. A PartInitException leaves site null, and the
		            	  // new stack is then skipped.
		            	  if(page.findViewReference("com.zalrato.vdt.vshader.ui.previewSettingsView") != null) {
		                      site = (PartSite) page.findViewReference("com.zalrato.vdt.vshader.ui.previewSettingsView")
		                    		  .getPart(true).getSite();
		            	  } else {
		            		  if(fActivePage != null) {
			            		  try {
		            		          fActivePage.showView("com.zalrato.vdt.vshader.ui.previewSettingsView");
		            		          site = (PartSite) page.findViewReference("com.zalrato.vdt.vshader.ui.previewSettingsView")
		            		        		  .getPart(true).getSite();
									} catch (PartInitException e1) {
										e1.printStackTrace();
									}
		            		  }
		            	  }		              
		              }
		              if(site != null) {
		            	  compo = (MPartSashContainerElement) site.getModel().getCurSharedRef().getParent();
		              }
			        	
		        		// The stack holding this view's placeholder is moved out of its detached window,
		        		// to the right of the settings view's stack, which keeps 0.6 of the space. With
		        		// no settings-view container found, the view stays detached.
		        		holder = (MPartSashContainerElement) fViewPane.getParent();
			        	
			        	if(compo != null) {
			        		MUIElement newContainer = holder.getParent();
			        		fLayout.insert(holder, compo, EModelService.RIGHT_OF, 0.4f);
			        		newContainer.setToBeRendered(false);
						}
					}
		        }
				
				// Kind 1 reloads every setting and repaints, so the preview is rebuilt for the new
				// window. The event's source here is this listener, which kind 1 never reads.
				handleMessage(new VShaderEvent(this, VShaderEvent.INITIALIZE));
			}


			@Override
			public void mouseDown(MouseEvent e) {
				// Maps pixels to -1..1 with y growing downward; for example, e.x = 300 on a
				// 400-pixel-wide frame gives 300*2/400-1 = 0.5.
				if (e.button == 1) {
		            Rectangle r = fFrame.getClientArea();
		            int width = r.width;
		            int height = r.height;
		            x = e.x * 2.0f / width - 1.0f;
		            y = e.y * 2.0f / height - 1.0f;
		            leftFlag = true;
		        } else {
		            leftFlag = false;
		        }				
			}


			@Override
			public void mouseUp(MouseEvent e) {
				// Any button release ends a drag. The middle button also resets rotation, pan and
				// scale, which show on the next paint.
				leftFlag = false;

		        if (e.button == 2)
		          doResetView();				
			}
        });


        fFrame.addMouseMoveListener(new MouseMoveListener() {
            public void mouseMove(MouseEvent e) {
                // Turns each drag step into a rotation. The angle is 180 degrees per unit of
                // normalized distance, the axis is built from the old and new points, and the
                // result is pre-multiplied into the accumulated fRotation.
                if (leftFlag) {
                    float newX, newY, deltaX, deltaY, deltaL = 0;
                    float axisX = 0.0f;
                    float axisY = 0.0f;
                    float axisZ = 0.0f;
                    float angle = 0.0f;
                    Rectangle r = fFrame.getClientArea();
                    int width = r.width;
                    int height = r.height;
                    newX = e.x * 2.0f / width - 1.0f;
                    newY  = e.y * 2.0f / height - 1.0f;
                    deltaX = (newX - x);
                    deltaY = (newY - y); 
                    deltaL = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY); 
                    // Example: dragging from (0,0) to (0.5,0) gives a distance of 0.5, an angle of
                    // 90, and an axis of (0, -2.5, 0), which is a turn about the vertical axis.
                    angle = 180.0f * deltaL ;
                    axisX = 5 * y- 5 * newY;
                    axisY = 5 * x- 5 * newX;
                    axisZ = x * newY - y * newX;
                    // fMatrix is created in initLogo, so dragging relies on initGLEnv having
                    // reached that step.
                    fMatrix.LoadIdentity();        
                    fMatrix.Rotate(-angle, axisX, axisY,axisZ);                   
                    fMatrix.MultModelview(fRotation);  
                    // Reads the combined matrix back into fRotation so the next step and
                    // setupMatrix start from it. The old point is then replaced, so each step uses
                    // only the new movement.
                    fMatrix.GetMatrix(0, fRotation);
                    x = newX;
                    y = newY;
                    refresh();
                }
            }
        });
        
        fFrame.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                onPaint(e);
            }
        });
        // Loads every setting into GL objects and compiles the user's shaders, which needs the
        // context that initGLEnv made current above.
        initSettings();
        doResetView();
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.vshader.ui.preview_view");
    }
    
    private boolean isValidToAdd(MElementContainer<MUIElement> c) {
		if(c == null) 
			return false;
		List<MUIElement> children = c.getChildren();
		if(children.size() > 0) {
			for(int i = 0; i < children.size(); i ++) {
				if(children.get(i) instanceof MPlaceholder) {
					return true;
				}
			}
		} else {
			return false;
		}
    	
		return false;
    }   
    
    
    
    /**
     * Stops listening first so no change event repaints during teardown. It then frees the GL
     * objects while the context still exists, and only after that destroys the EGL surface,
     * context and display.
     */
    @Override
    public void dispose() {
        if (fPreviewSettings != null) {
            fPreviewSettings.removeShaderListener(this);
        }
        releaseLogo();
        releasePreview();
        releaseGLEnv();        
    }

    /**
     * Returns to the default camera: identity rotation, unit scale and no pan. fZoom and
     * fPerspective are left as they are.
     */
    private void doResetView() {
        System.arraycopy(identity, 0, fRotation, 0, 16);
        fScaler = 1.0f;
        fTransX = 0.0f; 
        fTransY = 0.0f;
    }
    
    /**
     * Paints one frame: default viewport and clear, optional fixed states, the preview program
     * with its bindings and mesh, the logo, then the buffer swap. The event is never read, so
     * refresh passes null. Any exception is printed, and the frame is then not swapped.
     */
    void onPaint(PaintEvent e) {
        Rectangle r = fFrame.getClientArea();

        OpenGLJNI.glViewport(0,0,r.width,r.height);
        OpenGLJNI.glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);    
        fAspect= (float) r.width / (float) r.height;
        
        try {
            if(fFixedStates != null) {
                int x = fFixedStates.getViewport().x;
                int y = fFixedStates.getViewport().y;
                int width = fFixedStates.getViewport().width;
                int height = fFixedStates.getViewport().height;
                // A negative viewport size means follow the frame; for example, a stored width of
                // -1 on a 640-pixel client area gives a 640-wide viewport.
                if(width < 0)
                	width = fFrame.getClientArea().width;
                if(height < 0)
                	height = fFrame.getClientArea().height;
                OpenGLJNI.glViewport(x, y, width, height);
                // Mask and clear colour are set here and take effect in the clear before the mesh
                // draw below.
                float[] color = fFixedStates.getColor().clear;
                boolean[] colorMask = fFixedStates.getColor().mask;
                OpenGLJNI.glColorMask(colorMask[0], colorMask[1], colorMask[2], colorMask[3]);
                OpenGLJNI.glClearColor(color[0], color[1], color[2], color[3]);
                x = fFixedStates.getScissor().x;
                y = fFixedStates.getScissor().y;
                width = fFixedStates.getScissor().width;
                height = fFixedStates.getScissor().height;
                if(fFixedStates.getScissor().enabled == true) {
                    OpenGLJNI.glEnable(GL_SCISSOR_TEST);
                    OpenGLJNI.glScissor(x,y,width,height);
                } else {
                    OpenGLJNI.glDisable(GL_SCISSOR_TEST);
                }
                if(fFixedStates.getDepth().enabled == true) {
                    OpenGLJNI.glEnable(GL_DEPTH_TEST);
                    OpenGLJNI.glClearDepthf(fFixedStates.getDepth().clear);
                    OpenGLJNI.glDepthMask(fFixedStates.getDepth().mask);
                    OpenGLJNI.glDepthFunc(fFixedStates.getDepth().func);
                } else {
                    OpenGLJNI.glDisable(GL_DEPTH_TEST);
                }
            }
    
            // With no program, the bindings still run on whatever is current. If use fails, the
            // frame ends here without drawing the logo or swapping.
            if((fProgram == null) || (fProgram.use() == true)) {
                if(fTextures != null) {
                    for(int i = 0; i < fTextures.length; i++) {
                        if(fTextures[i] != null)
                            fTextures[i].bind();
                    }
                }
                if(fAttribs != null) {
                    for(int i = 0; i < fAttribs.length; i++) {
                        // Attributes are bound against the program id, so they are skipped when
                        // there is no program.
                        if((fAttribs[i] != null) && (fProgram != null))
                        fAttribs[i].bind(fProgram.getProgramId());
                    }
                }
                // This must run before the uniforms, because predefined uniforms copy a 16-float
                // matrix out of fMatrix, picked by the index their getMatrix returns.
                setupMatrix();  
                if((fUniforms != null) && (fProgram != null)) {
                    for(int i = 0; i < fUniforms.length; i++) {
                        if((fUniforms[i] != null) && (fUniforms[i].isPredefined())) {
                            int matrixIndex = fUniforms[i].getMatrix();
                            float[] m = new float[16];
                            fMatrix.GetMatrix(matrixIndex, m);
                            fUniforms[i].bind(fProgram.getProgramId(), m);                             
                        } else if(fUniforms[i] != null) {
                            fUniforms[i].bind(fProgram.getProgramId());  
                        }                     
                    }
                }
                if(fMesh != null) {
                    // Clears colour, depth and stencil again once the fixed-state clear colour and
                    // masks are in place, so only the new mesh is on screen.
                    OpenGLJNI.glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT | GL_STENCIL_BUFFER_BIT);
                    if(fMesh != null) {
                        // Each face is a triangle, so the count is fFaces * 3. For example, 12
                        // faces draw 36 unsigned-short indices, or 36 vertices in order when there
                        // is no index list.
                        if(fMesh.fIndices != null)  {
                            OpenGLJNI.glDrawElements(GL_TRIANGLES, fMesh.fFaces * 3, GL_UNSIGNED_SHORT, fMesh.fIndices);
                        } else {
                            OpenGLJNI.glDrawArrays(GL_TRIANGLES, 0, fMesh.fFaces * 3);
                        }              
                        
                        if(fAttribs != null) {
                            for(int i = 0; i < fAttribs.length; i++) {
                                if((fAttribs[i] != null))
                                fAttribs[i].unbind();
                            }
                        }                  
                    }               
                }
                // Drops the preview program so drawLogo starts with only its own program in use.
                if(fProgram != null) {
                	OpenGLJNI.glUseProgram(0);
                }
            } else {
                return;
            }

            drawLogo();
            
            OpenGLJNI.eglSwapBuffers(fEGLDisplay, fSurface);
        } catch (Exception ex) {
            ex.printStackTrace(); 
        }
    }
    
    public void setFocus() {       
        if(fPreviewComp!= null)
            fPreviewComp.setFocus();
    }
    
    /**
     * Reads a whole file into a string using the platform default charset, sizing the buffer from
     * the channel length. A missing file gives an empty string, and the stream is always closed
     * once opened.
     */
    private String readFile(String filename) throws IOException {
        String s = "";
        File f  = null;
        FileInputStream is = null;        
        f = new File(filename);
        if(f.exists() == false)
            return s;
        is = new FileInputStream(f);
        try {
            byte[] bs = new byte[(int)is.getChannel().size()];
            is.read(bs);
            s = new String(bs);
        } finally {
            is.close();
        }
        return s;
    }
    
    /**
     * Rebuilds projection and model transform for the current view. The half extent is fZoom*0.8,
     * with x widened by the aspect ratio, and orthographic mode triples it. Example: fZoom 0.8 and
     * aspect 1.5 give x -0.96..0.96 and y -0.64..0.64 for the frustum, or -2.88..2.88 and
     * -1.92..1.92 orthographic, with near 2 and far 10.
     */
    private void setupMatrix() {
        if(fMatrix == null)
            fMatrix = new VSMatrix();       
        float wcW = fZoom * 0.8f;
        float wcH = fZoom * 0.8f;
        float wcN = 2.0f;
        float wcF = 10.0f;
        float left = -wcW;
        float right= wcW;
        float bottom = -wcH;
        float top = wcH;
        float near= wcN;
        float far = wcF;
        left =  left * fAspect; 
        right = right * fAspect;
        if(fPerspective == true) {
            fMatrix.Frustum(left, right, bottom, top, near, far);
        } else {
            fMatrix.Ortho(left * 3, right * 3, bottom * 3, top * 3, near, far);
        }        
        // The model part restarts from identity on every call so repeated paints do not pile up
        // translations. The object is pushed to z -6 or -5, inside the 2..10 depth range, then
        // rotated and scaled.
        fMatrix.LoadIdentity();
        fMatrix.Translate(fTransX, fTransY, (fPerspective? -6.0f : -5.0f));
        fMatrix.MultModelview(fRotation); 
        fMatrix.Scale(fScaler,fScaler,fScaler);
    }
    
    /**
     * Routes a settings change to the matching update, then repaints. For kinds 3, 6, 7 and 8 the
     * event source is cast to a String naming the changed entry. Unknown kinds return without
     * repainting, and the result is always 0.
     */
    public int handleMessage(VShaderEvent event) {
        switch(event.getKind()) {
        case VShaderEvent.INITIALIZE: // all settings
            initSettings();
            break;
        case VShaderEvent.TEXTURE_CHANGED: // textures
            updateTextures((String) event.getSource());
            break;
        case VShaderEvent.ATTRIBUTE_CHANGED: // attributes
            updateAttribue((String) event.getSource());    
            break;
        case VShaderEvent.UNIFORM_CHANGED: // uniforms
            updateUniform((String) event.getSource());
            break;
        case VShaderEvent.FIXED_STATES_CHANGED: // fixed states
            updateFixedStates();
            break;
        case VShaderEvent.MESH_CHANGED: // mesh
            updateMesh();
            break;
        case VShaderEvent.SHADER_CHANGED: // shaders
            updateShaders((String) event.getSource());
            compileShaders();
            break;
        default:
            return 0;
        }
        refresh();
        return 0;
    }
    
	private void refresh() {
		onPaint(null);		
	}
    
    /**
     * Mesh comes before attributes because attribute data is loaded from fMesh. Compilation runs
     * last so the program links the sources that updateShaders set.
     */
    private void updateAll() {
        updateFixedStates();
        updateShaders(null);
        updateMesh();
        updateAttribue(null);
        updateUniform(null);
        updateTextures(null);
        compileShaders();
    }
    
    /**
     * Compile and link happen here, after updateShaders has placed the sources in fProgram.
     */
    private void compileShaders() {
        if(fProgram != null) {
            fProgram.compileShaders();
            fProgram.link();
        }
    }
    
    /**
     * A non-null name reloads just the slot of that uniform and keeps the others, while null
     * reloads the full list. The array is reallocated only when the count changes,
     * and then every slot is loaded, so existing VSUniform objects are reused and refreshed by
     * load.
     */
    private void updateUniform(String name) {
        UniformsPreviewSetting uniforms = fPreviewSettings.getUniformsSetting();
        List<UniformPreviewSetting> list = (List<UniformPreviewSetting>) (List<?>) uniforms.getUniformsSetting();
        int len = list.size();
        if(((fUniforms == null) || (fUniforms.length == 0) 
            || (fUniforms.length != len))) {
            fUniforms = new VSUniform[len];
            name = null;
        }
        
        for(int i = 0; i < len; i++) {
            UniformPreviewSetting p = list.get(i);
            if((name != null) && !name.equals(p.getName()))
                continue;
            if(fUniforms[i] == null)
                fUniforms[i] = new VSUniform();
            String size = p.getType();
            int localAddress = p.getCount();
            boolean isPredefined = p.getPreDefined();
            String type = p.getUserDefinedValue();
            String value = p.getPreDefinedValue();
            // Arguments go in the order load takes them: name, type, count, predefined flag,
            // predefined value and user-defined value.
            fUniforms[i].load(p.getName(), size, localAddress, isPredefined, value, type);
        }
    }
    
    /**
     * Copies viewport, scissor, clear colour, colour mask and depth settings into the lazily
     * created fFixedStates that onPaint applies.
     */
    private void updateFixedStates() {
        if(fFixedStates == null)
            fFixedStates = new VSFixedStates();
        FixedStatesPreviewSetting settings = fPreviewSettings.getFixedStatesSetting();
        ViewportPreviewSetting viewport         = settings.getViewportPreviewSetting();
        ScissorPreviewSetting scissor        = settings.getScissorPreviewSetting();
        ColorPreviewSetting color          = settings.getColorPreviewSetting();
        DepthPreviewSetting depth          = settings.getDepthPreviewSetting();  
        fFixedStates.setViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        fFixedStates.setScissor(scissor.enable, scissor.x, scissor.y, scissor.width, scissor.height);
        fFixedStates.setColorClear(color.clearValueR, color.clearValueG, color.clearValueB, color.clearValueA);
        fFixedStates.setColorMask(color.writeMaskR, color.writeMaskG, color.writeMaskB, color.writeMaskA);
        fFixedStates.setDepth(depth.enable,depth.writeMask, depth.clearValue, depth.function);
    }
    
    /**
     * The mesh is reloaded only when its name differs, ignoring case. A new mesh forces all
     * attributes to be rebuilt, since their data comes from it.
     */
    private void updateMesh() {      
        String name = fPreviewSettings.getMeshSetting().getValue();
        if((fMesh != null) && (name.equalsIgnoreCase(fMesh.fName))) {
            return;
        } else {
            fMesh = VSMeshManager.getDefault().getMeshFromName(name);
            updateAttribue(null);
        }
    }
    
    /**
     * With a name, that texture alone is reloaded in its own slot and the others stay bound; with
     * null, all are loaded. A changed count releases and drops every old texture first and then
     * loads every slot. Disabled entries are skipped, keeping whatever their slot held. An enabled
     * slot that already has a texture is released and then loaded again into the same object,
     * with the slot index passed first.
     */
    private void updateTextures(String name) {
        TexturesPreviewSetting texture = fPreviewSettings.getTexturesSetting();   
        TexturePreviewSetting p = null;
        List<TexturePreviewSetting> list = (List<TexturePreviewSetting>) (List<?>) texture.getTexturesSetting();
   
        int len = list.size();
        if((fTextures != null)&& (fTextures.length != len)) {
            for(int i = 0; i < fTextures.length; i++) {
                if(fTextures[i] != null) {
                    fTextures[i].release();                   
                }
                fTextures[i] = null;
            }
            fTextures = null;
        }
        
        if(fTextures == null) {
            fTextures = new VSTexture[len];
            name = null;
        }
      
        for(int i = 0; i < len; i++) {
            p = list.get(i);
            if((name != null) && !name.equals(p.getName()))
                continue;
            if(p.getEnable() == true) {
                if(fTextures[i] == null) {
                    fTextures[i] = new VSTexture();
                } else {
                    fTextures[i].release();
                }
                fTextures[i].load(i, p.getTarget(), p.getTexture(),
                    p.getMagFilter(), p.getMinFilter(), p.getWrapS(), p.getWrapT());
                fTextures[i].setEnable(p.getEnable());
            }
        }
    }
    
    /**
     * With a name, only the slot of that attribute is unbound, released and created again, and
     * the others stay bound; with null, or when the count changed, every previous attribute is
     * dropped and a fresh VSAttribute is created per setting. Each is filled from fMesh, so the
     * mesh must be current first.
     */
    private void updateAttribue(String name) {
        AttributePreviewSetting attribute = null;
        AttributesPreviewSetting attributes = fPreviewSettings.getAttributesSetting();
        List<AttributePreviewSetting> list = attributes.getAttributeSettings();
        int len = list.size();
        if((fAttribs == null) || (fAttribs.length != len))
            name = null;
        if((fAttribs != null) && (name == null)) {
            for(int i = 0; i < fAttribs.length; i++) {
                if(fAttribs[i] != null) {
                    fAttribs[i].unbind();
                    fAttribs[i].release();
                    fAttribs[i] = null;
                }
            }      
            fAttribs = null;
        }
        if(fAttribs == null) {
            fAttribs = new VSAttribute[len];
        }
        
        for(int i = 0; i < len; i++) {
            attribute = list.get(i);
            if((name != null) && !name.equals(attribute.getName()))
                continue;
            if(fAttribs[i] != null) {
                fAttribs[i].unbind();
                fAttribs[i].release();
            }
            fAttribs[i] = new VSAttribute(
                attribute.getName(), attribute.getType(), attribute.getStream());
            fAttribs[i].load(fMesh);
        }  
    }
    
    /**
     * Resolves the active vertex and fragment paths inside the configured workspace project and
     * reads their text from disk. An absolute vertex path, a missing file or a read error returns
     * with the program unchanged. An existing program is released and given the new sources;
     * otherwise a new one is created.
     */
    private void updateShaders(String name) {
        
        ShadersPreviewSetting shader = fPreviewSettings.getShadersSetting(); 
        String projectName = fPreviewSettings.getProjectSetting().getValue();
        String vertex = shader.getActiveVertex();
        String fragment = shader.getActiveFragment();
        String vertexText = "";
        String fragmentText = "";
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IProject proj = root.getProject(projectName);
        File f = null;
        IFile vertexFile = null;
        IFile fragmentFile = null;
        
        f = new File(vertex);
        if(f.isAbsolute() == true) {
            return;
        } else {
            vertexFile = proj.getFile(vertex);
            fragmentFile = proj.getFile(fragment);
            if((vertexFile == null) || (fragmentFile == null)
                    || (vertexFile.exists() == false) 
                    || (fragmentFile.exists() == false)) {
                return;
            }        
            try {
                // The raw location is the file-system path of the workspace file, which readFile
                // opens directly.
                vertexText = readFile(vertexFile.getRawLocation().toOSString());
                fragmentText = readFile(fragmentFile.getRawLocation().toOSString());
            } catch (IOException e1) {
                System.out.println("Open shader file error.");
                return;
            } 
        }
        if(fProgram != null) {
            fProgram.release();
            fProgram.setVertex(vertexText);;
            fProgram.setFragment(fragmentText);
        } else{
            fProgram = new VSProgram(vertexText, fragmentText);
        }          	     
    }
    
    private void initSettings() {
        updateAll();
    }
    
    /**
     * Builds the logo overlay once the context is current: a quad in the bottom-left corner of
     * clip space, a small program that draws it textured, a linear-filtered repeating texture, and
     * the sampler and aspect uniforms. It also creates fMatrix, which setupMatrix and the drag
     * handler then share.
     */
    private void initLogo() {
        float v1 = -1.0f;
        float v2 = -0.6f;
        float a = 1.0f;
        float b = 0.0f;
        // Four corners in triangle-strip order: (-1,-1), (-1,-0.6), (-0.6,-1), (-0.6,-0.6).
        // Texture t is 1 at the bottom and 0 at the top, so the image row at t = 0 is drawn at the
        // top of the quad.
        float[] position = new float[] {
            v1, v1, v1, v2, v2, v1, v2, v2};
        float[] texcoord = new float[]{
            b, a, b, b, a, a, a, b    
        };
        fMatrix = new VSMatrix();  
        
        // Dividing x by the aspect uniform keeps the quad square on wide frames; for example,
        // aspect 2 moves x to -0.5..-0.3 while y stays -1..-0.6.
        String logoVertex = 
            "attribute vec4 logoPosition;\n" +
            "attribute vec4 logoTexCoord;\n" +
            "varying   vec2 texCoord;\n" +
            "uniform   float aspect;\n" +
            "void main()\n" +
            "{\n" +
            "\ttexCoord = logoTexCoord.xy;\n" +
            "\tgl_Position.x = logoPosition.x / aspect;\n" +
            "   gl_Position.yzw = logoPosition.yzw;\n"+
            "}\n";
        String logoFragment =
            "precision mediump float;\n" +
            "uniform sampler2D logoTex;\n" +
            "varying   vec2 texCoord;\n" +
            "void main()\n" +
            "{\n" +
            "\tgl_FragColor = texture2D(logoTex, texCoord);\n" +
            "}\n";
        
        // Compiled and linked right away, unlike the preview program, because the logo sources
        // never change.
        fLogoProgram = new VSProgram(logoVertex, logoFragment);
        fLogoProgram.compileShaders();
        fLogoProgram.link(); 
        
        fLogoAttribs = new VSAttribute[2];     
        fLogoAttribs[0] = new VSAttribute("logoPosition", "float2", "GENERAL", position);      
        fLogoAttribs[1] = new VSAttribute("logoTexCoord", "float2", "GENERAL", texcoord);
        
        fLogoTextures = new VSTexture[1];
        fLogoTextures[0] = new VSTexture();
        fLogoTextures[0].load(0,
        	"GL_TEXTURE_2D", // texture target
        	new TextureFigure("Vivante"),
        	"GL_LINEAR",//mag
        	"GL_LINEAR",//min
        	"GL_REPEAT",//wrap_s
        	"GL_REPEAT"//wrap_t
        		);
        fLogoTextures[0].setEnable(true);
        
        fLogoUniforms = new VSUniform[2];
        fLogoUniforms[0] = new VSUniform();
        fLogoUniforms[0].load("logoTex", "int", "1", "", "-1", "0,0");
        fLogoUniforms[1] = new VSUniform();
        // This starting aspect is replaced on every draw, since drawLogo binds the current fAspect
        // again.
        fLogoUniforms[1].load("aspect", "float", "1", "", "-1", "" + fAspect); 
        doResetView();
    }
    
    /**
     * Releases the logo bindings and program; dispose calls it before the EGL context is
     * destroyed.
     */
    void releaseLogo() {
        if(fLogoTextures != null) {
            for(int i = 0; i < fLogoTextures.length; i++) {
                if((fLogoTextures[i] != null))
                    fLogoTextures[i].unbind();
            }
        }
        if(fLogoAttribs != null) {
            for(int i = 0; i < fLogoAttribs.length; i++) {
                if((fLogoAttribs[i] != null)) {
                    fLogoAttribs[i].unbind();
                    fLogoAttribs[i].release();
                }
            }
        }
        if(fLogoProgram != null)
            fLogoProgram.release();
    }
    
    /**
     * Same teardown for the preview objects, also run from dispose before EGL is released.
     */
    void releasePreview() {
        if(fTextures != null) {
            for(int i = 0; i < fTextures.length; i++) {
                if((fTextures[i] != null))
                    fTextures[i].unbind();
            }
        }
        if(fAttribs != null) {
            for(int i = 0; i < fAttribs.length; i++) {
                if((fAttribs[i] != null)) {
                    fAttribs[i].unbind();
                    fAttribs[i].release();
                }
            }
        }
        if(fProgram != null)
            fProgram.release();
    }
    
    /**
     * Draws the logo quad last with depth, scissor, stencil and blending off, so the preview's
     * fixed states never clip or hide it. The aspect uniform is rebound with the current fAspect
     * each frame, so the quad follows resizes.
     */
    private void drawLogo()
    {
        if((fLogoProgram == null) || (fLogoProgram.use() == true)) { 
            if(fLogoTextures != null) {
                fLogoTextures[0].bind();  
            }
            if(fLogoAttribs != null) {
                fLogoAttribs[0].bind(fLogoProgram.getProgramId());
                fLogoAttribs[1].bind(fLogoProgram.getProgramId());
            }
            if(fLogoUniforms != null) {
                fLogoUniforms[0].bind(fLogoProgram.getProgramId());  
                float[] ary = new float[1];
                ary[0] = fAspect;
                fLogoUniforms[1].bind(fLogoProgram.getProgramId(), ary);  
            }        
            // These stay disabled after the logo; when fixed states exist, onPaint sets scissor
            // and depth again before the next preview draw.
            OpenGLJNI.glDisable(GL_DEPTH_TEST);
            OpenGLJNI.glDisable(GL_SCISSOR_TEST);
            OpenGLJNI.glDisable(GL_STENCIL_TEST);
            OpenGLJNI.glDisable(GL_BLEND);
            OpenGLJNI.glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            if(fLogoAttribs != null) {
                fLogoAttribs[0].unbind();
                fLogoAttribs[1].unbind();
            }
            if(fLogoTextures != null) {
                fLogoTextures[0].unbind();  
            }        
        }        
   }


    /**
     * Public entry point that restores the default camera and repaints at once.
     */
    public void reset() {
        doResetView();
        refresh();
    }


    /**
     * Switches between frustum and orthographic projection, which setupMatrix applies on the
     * repaint that follows.
     */
    public void setPerspective(boolean perspectiveView) {
        this.fPerspective = perspectiveView;
        refresh();
    }
    
    public boolean getPerspective() {
        return fPerspective;
    }
    
}
