/*
 * Shows the plugin's shared preview settings as a two-column tree whose input is the preview
 * project. The content provider wraps each preview setting in a UI setting made by the factory,
 * and the label providers read the setting's name and display value from that wrapper. Window,
 * page and part listeners are chained so the view follows the active workbench page and refreshes
 * when it becomes visible or active. A workspace listener fires events when the active vertex or
 * fragment shader file changes. Column creation, the first input and listener hookup run in UI
 * jobs after createPartControl, while context menu actions open attribute or uniform dialogs,
 * change the settings and fire events on the shared settings object.
 */
package com.zalrato.vdt.vshader.ui.views;

import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.core.settings.ProjectPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;
import com.zalrato.vdt.vshader.internal.ui.AttributeDialog;
import com.zalrato.vdt.vshader.internal.ui.SettingsDialog;
import com.zalrato.vdt.vshader.internal.ui.SettingsEditingSupport;
import com.zalrato.vdt.vshader.internal.ui.UniformDialog;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.DialogSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.ShaderComboSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.SingleSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.UIPreviewSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.UIPreviewSettingFactory;
import com.zalrato.vdt.vshader.ui.actions.SavePreviewSettingsActionDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.internal.ui.util.EditorUtility;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * The {@link VShaderPreviewSettingsView VShaderPreviewSettingsView} is used to
 * show preview settings in a tree.
 * 
 * Double clicking a setting with children expands or collapses it.
 * 
 * The context menu offers dialogs to let the user add, edit or remove
 * Attribute and Uniform settings, and to open the selected shader file.
 */
public class VShaderPreviewSettingsView extends ViewPart {

	/**
	 * Input used when the stored project name does not match an existing project; because it is
	 * not an IProject, inputChanged leaves fProject null and disables the save action.
	 */
	private static final String EMPTY_PROJECT = "";

	private static final String COLUMN_SETTING_NAME = "Setting";

	/**
	 * Header of the second column, which shows each setting's display value and is the only
	 * editable column.
	 */
	private static final String COLUMN_SETTING_VALUE = "Name";

	private Composite fParentComposite;

	private TreeViewer fSettingsTreeViewer;

	protected Text fTipText;

	// Reference to vshader preview settings
	private VShaderPreviewSettings fPreviewSettings;

	// The project need to be set for the preview
	private IProject fProject;

	/**
	 * Refilled by updateNeedUpdateElementsList and handed to the viewer's refresh or update; on a
	 * forced rebuild it holds every top-level setting instead.
	 */
	List<UIPreviewSetting> fNeedUpdateElements = new ArrayList<UIPreviewSetting>(); // include
																			// project,
																			// shader
																			// and
																			// mesh

	private Action fSaveAction;

	/**
	 * Window that carries fPageListener; it is adopted only while the field is null and is cleared
	 * when that window closes.
	 */
	private IWorkbenchWindow fActiveWindow;

	/**
	 * Last deactivated window, compared in windowActivated to decide whether a refresh is forced.
	 */
	private IWorkbenchWindow fLastActiveWindow;

	/**
	 * Page that currently carries fPartListener; every switch removes the listener from the old
	 * page first, so at most one page holds it.
	 */
	private IWorkbenchPage fActivePage;

    // Content provider for the preview settings tree

	private ITreeContentProvider fTreeContentProvider = new ITreeContentProvider() {

		public void dispose() {
			fNeedUpdateElements = null;
		}

		/**
		 * Called when the viewer input changes.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// A null input is ignored, leaving fProject and the shared settings unchanged.
			if(newInput == null)
				return;
			// Only an existing IProject becomes fProject; EMPTY_PROJECT, any other input or a
			// deleted project leaves it null.
			if (newInput instanceof IProject) {
				fProject = (IProject) newInput;
				if (!fProject.exists()) {
					fProject = null;
				}
			} else
				fProject = null;
			fSaveAction.setEnabled(fProject != null);
			// The settings are updated and an event with code 1 fires only when the project really
			// changes, so setting the same input again fires nothing; the event carries the
			// project name, otherwise an empty string.
			if (fPreviewSettings.getVshaderProject() != fProject) {
				fPreviewSettings.setVShaderProject(fProject);
				fPreviewSettings.fireEvent(new VShaderEvent(fProject != null ? fProject.getName()
						: "", VShaderEvent.INITIALIZE));
			}
			
			// Rebuilds only the non-forced list; setInput already refreshes the whole tree, so no
			// further viewer call is needed here.
			updateNeedUpdateElementsList(false);
		}

		  // This returns the root elements to display.
		public Object[] getElements(Object inputElement) {
			// The input element is ignored: the roots always come from the shared settings, one
			// new wrapper per top-level setting in order, and an empty array once dispose has
			// cleared fPreviewSettings.
			if (fPreviewSettings != null) {
				List<UIPreviewSetting> listElement=new ArrayList<UIPreviewSetting>();
				VShaderPreviewSetting[] childSettings=fPreviewSettings.getChildSettings();
			
				for(int i=0;i<childSettings.length;i++){
					listElement.add(UIPreviewSettingFactory.createUIPreviewSetting(childSettings[i]));
				}
				
				return listElement.toArray(new Object[listElement.size()]);
				
			}
			return new Object[0];
		}
		
		//get the children elemet of a certain Element.
		public Object[] getChildren(Object parentElement) {
			// Elements that are not UIPreviewSetting wrappers are treated as leaves here and in
			// hasChildren.
			if(parentElement instanceof UIPreviewSetting)
				return ((UIPreviewSetting)parentElement).getChildSettings();
			return new Object[0];
		}

		// No parent links are given, so the viewer can only walk the tree from the roots down.
		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			if(element instanceof UIPreviewSetting)
				return ((UIPreviewSetting)element).hasChildSetting();
			return false;
		}
	};
    // Label provider for the setting name column.

	private ITableLabelProvider fTableLabelProvider = new ITableLabelProvider() {

		public void addListener(@SuppressWarnings("unused") ILabelProviderListener listener) {

		}

		public void dispose() {

		}

		public boolean isLabelProperty(@SuppressWarnings("unused") Object element, @SuppressWarnings("unused") String property) {
			return false;
		}

		public void removeListener(@SuppressWarnings("unused") ILabelProviderListener listener) {

		}

		public Image getColumnImage(@SuppressWarnings("unused") Object element, @SuppressWarnings("unused") int columnIndex) {
			return null;
		}

		// The column index is ignored; the value column has its own ColumnLabelProvider from
		// initialPreviewSettingsViewUI, so this text fills the Setting column.
		public String getColumnText(Object element, @SuppressWarnings("unused") int columnIndex) {
			if(element instanceof UIPreviewSetting)
				return ((UIPreviewSetting)element).getDisplaySettingName();
			else
				return "error";
		}

	};

    // Part listener...

	private IPartListener2 fPartListener = new IPartListener2() {

		// Only this view's own visibility matters; a non-forced update refreshes just the labels
		// of the project, shader and mesh settings.
		public void partVisible(IWorkbenchPartReference partRef) {
			if (partRef.getPart(false) == VShaderPreviewSettingsView.this) {
				updateViewerElements(false);
			}
		}

		public void partOpened(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		public void partInputChanged(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		public void partHidden(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		public void partDeactivated(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		public void partClosed(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		public void partBroughtToTop(@SuppressWarnings("unused") IWorkbenchPartReference partRef) {

		}

		// Activation of this view does the same label-only update as becoming visible.
		public void partActivated(IWorkbenchPartReference partRef) {
			if (partRef.getPart(false) == VShaderPreviewSettingsView.this) {
				updateViewerElements(false);
			}
		}

	};

	private IPageListener fPageListener = new IPageListener() {

		// A null page or the already tracked page is ignored, so the part listener is never added
		// twice.
		public void pageActivated(IWorkbenchPage page) {
			if (page != null) {
				if (fActivePage != page) {
					if (fActivePage != null) {
						fActivePage.removePartListener(fPartListener);
					}
					fActivePage = page;
					fActivePage.addPartListener(fPartListener);
				}
			}
		}

		// Closing a page other than the tracked one changes nothing.
		public void pageClosed(IWorkbenchPage page) {
			if (fActivePage == page) {
				fActivePage.removePartListener(fPartListener);
				fActivePage = null;
			}
		}

		// An opened page is handled exactly like an activated one.
		public void pageOpened(IWorkbenchPage page) {
			if (page != null) {
				if (fActivePage != page) {
					if (fActivePage != null) {
						fActivePage.removePartListener(fPartListener);
					}
					fActivePage = page;
					fActivePage.addPartListener(fPartListener);
				}
			}

		}

	};

	private IWindowListener fWindowListener = new IWindowListener() {

		// Runs only when no window is tracked; it adopts the workbench's active window rather than
		// the opened one, attaches the page and part listeners, then forces a full refresh, the
		// same steps as the job in addViewListeners.
		public void windowOpened(IWorkbenchWindow window) {
			if (fActiveWindow == null) {
				fActiveWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (fActiveWindow != null) {
					fActiveWindow.addPageListener(fPageListener);
				}
				if (fActivePage == null && fActiveWindow != null
						&& fActiveWindow.getActivePage() != null) {
					fActivePage = fActiveWindow.getActivePage();
					fActivePage.addPartListener(fPartListener);
				}
				updateViewerElements(true);
			}
		}

		// Recorded so windowActivated can tell whether focus came from another window.
		public void windowDeactivated(IWorkbenchWindow window) {
			fLastActiveWindow = window;
		}

		// Only the tracked window matters; both listeners are detached and both fields cleared so
		// the next windowOpened can adopt a new window.
		public void windowClosed(IWorkbenchWindow window) {
			if (fActiveWindow == window) {
				if (fActivePage != null) {
					fActivePage.removePartListener(fPartListener);
					fActivePage = null;
				}
				if (fActiveWindow != null) {
					fActiveWindow.removePageListener(fPageListener);
					fActiveWindow = null;
				}
			}
		}

		// Other windows are ignored; a missing part listener is attached late, and the tree is
		// refreshed only while this view is visible on the page.
		public void windowActivated(IWorkbenchWindow window) {
			if (fActiveWindow == window) {
				if (fActivePage == null && fActiveWindow != null
						&& fActiveWindow.getActivePage() != null) {
					fActivePage = fActiveWindow.getActivePage();
					fActivePage.addPartListener(fPartListener);
				}
				if (fActivePage != null && fActivePage.isPartVisible(VShaderPreviewSettingsView.this)) {
					// With windows A (tracked) and B, returning from B to A sets fLastActiveWindow
					// to B, so the count of 2 and the mismatch force a full refresh; with one
					// window regaining focus, fLastActiveWindow is A and only labels update.
					updateViewerElements(PlatformUI.getWorkbench().getWorkbenchWindowCount() > 1
							&& fLastActiveWindow != fActiveWindow);
				}
			}
		}

	};

	private IResourceChangeListener fResourceListener = new IResourceChangeListener() {

		// Registered for POST_CHANGE only; each leaf delta inside the preview project is matched
		// against the active fragment path first and then the vertex path, and a match fires an
		// event with code 3 named after that shader kind on the display thread.
		public void resourceChanged(IResourceChangeEvent event) {
			IResourceDelta[] changes = null;
			String fragmentPath = fPreviewSettings.getShadersSetting().getActiveFragment();
			String vertexPath = fPreviewSettings.getShadersSetting().getActiveVertex();
			IPath path;
			
			// Example: editing shaders/a.frag in the preview project gives the delta chain root,
			// project, shaders, a.frag; only a.frag is kept, and its project-relative path
			// shaders/a.frag is compared.
			changes = findLowestChangedResource(event.getDelta()).toArray(new IResourceDelta[0]);

			for (IResourceDelta delta : changes) {
				path = delta.getResource().getProjectRelativePath();
				if (new Path(fragmentPath).equals(path)) {
					// active fragment shader updated
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							fPreviewSettings.fireEvent(new VShaderEvent("Fragment",
									VShaderEvent.SHADER_CHANGED));
						}
					});
				} else if (new Path(vertexPath).equals(path)) {
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							fPreviewSettings.fireEvent(new VShaderEvent("Vertex",
									VShaderEvent.SHADER_CHANGED));
						}
					});
				}
			}
		}

		// Depth-first walk that collects deltas with no affected children; subtrees of projects
		// other than fProject are pruned, so with fProject null every project is skipped and the
		// list is empty.
		private List<IResourceDelta> findLowestChangedResource(IResourceDelta delta) {
			List<IResourceDelta> lowsets = new ArrayList<IResourceDelta>();
			List<IResourceDelta> subs = null;
			IResourceDelta[] children = null;

			if ((delta.getResource().getType() == IResource.PROJECT && delta.getResource() != fProject)) {
				return lowsets;
			}

			children = delta.getAffectedChildren();
			if (children.length != 0) {
				for (int i = 0; i < children.length; i++) {
					subs = findLowestChangedResource(children[i]);
					lowsets.addAll(subs);
				}
			} else
				lowsets.add(delta);

			return lowsets;
		}

	};

	/**
	 * Create a instance of Preview Settings View
	 */
	public VShaderPreviewSettingsView() {
		// Binds the view to the plugin's shared settings object, the same instance the menu
		// actions fire events on.
		fPreviewSettings = VShaderPlugin.getDefault().getPreviewSettings();
	}

	/**
	 * Create the UI for the view
	 * 
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		this.fParentComposite = parent;
		// Zero margins and spacing let the tree fill the whole view; SWT.MULTI allows the multiple
		// selection that the menu and remove action rely on.
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		parent.setLayout(layout);
		parent.setLayoutData(gridData);
		fSettingsTreeViewer = new TreeViewer(fParentComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.FULL_SELECTION);

		fSettingsTreeViewer.setContentProvider(fTreeContentProvider);
		fSettingsTreeViewer.setLabelProvider(fTableLabelProvider);

		fSettingsTreeViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				UIPreviewSetting element = (UIPreviewSetting)((TreeSelection)fSettingsTreeViewer.getSelection()).getFirstElement();
				// Level 1 opens or closes only the direct children; settings without children
				// ignore the double click.
				if (element.hasChildSetting() ) {
					if (fSettingsTreeViewer.getExpandedState(element))
						fSettingsTreeViewer.collapseToLevel(element, 1);
					else {
						fSettingsTreeViewer.expandToLevel(element, 1);
					}
				} 
			}
		});
		
		Tree tree = fSettingsTreeViewer.getTree();
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		tree.setLayoutData(layoutData);
		tree.setFont(fParentComposite.getFont());
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		// initMenu runs now while the column and input job runs later, so fSaveAction already
		// exists when inputChanged calls setEnabled on it.
		initialPreviewSettingsViewUI();
		initMenu(getSite());
		addViewListeners();

		PlatformUI.getWorkbench()
				.getHelpSystem()
				.setHelp(parent, "com.zalrato.vdt.vshader.ui.preview_settings_view");
	}

	private void initialPreviewSettingsViewUI() {
		UIJob job = new UIJob("refresh Preview Settings View") {
			public IStatus runInUIThread(@SuppressWarnings("unused") IProgressMonitor monitor) {
				Tree tree = fSettingsTreeViewer.getTree();
				// Create a column for the setting name.
				TreeColumn settingColumn = new TreeColumn(tree, SWT.LEFT);
				settingColumn.setText(COLUMN_SETTING_NAME);
				// Widths are taken from the parent's size when the job runs; for a 500 pixel
				// parent and a 17 pixel scroll bar, ceil(483 * 0.4) gives 194.
				settingColumn.setWidth((int) Math.ceil((fParentComposite.getSize().x - tree
						.getVerticalBar().getSize().x) * 0.4));

				TreeViewerColumn tvc = new TreeViewerColumn(fSettingsTreeViewer, SWT.NONE);
				// The value column gets the full parent width, so the two columns together are
				// wider than the view.
				tvc.getColumn().setWidth(fParentComposite.getSize().x);
				tvc.getColumn().setText(COLUMN_SETTING_VALUE);

				tvc.setLabelProvider(new ColumnLabelProvider() {
					@Override
					public Image getImage(@SuppressWarnings("unused") Object element) {
						return null;
					}

					@Override
					public String getText(Object element) {
						
						if(element instanceof UIPreviewSetting)
							return ((UIPreviewSetting)element).getDisplaySettingValue();
						else
							return "";
					}
				});

				// Editing is attached only to the value column; the Setting column is read-only.
				tvc.setEditingSupport(new SettingsEditingSupport(fSettingsTreeViewer));
				
				//test if the project exists?
				IProject project = ResourcesPlugin.getWorkspace().getRoot()
						.getProject(fPreviewSettings.getProjectSetting().getValue());
				
				// getProject returns a handle even for a project that is missing, so exists()
				// decides between the real project and EMPTY_PROJECT.
				if (project.exists()) {
					fSettingsTreeViewer.setInput(project);
				} else
					fSettingsTreeViewer.setInput(EMPTY_PROJECT);
				fParentComposite.layout(true);

				return Status.OK_STATUS;
			}
		};
		// A system job does not show in the progress UI.
		job.setSystem(true);
		job.schedule();
	}

	/**
	 * The resource and window listeners are added at once; page and part listeners wait for a UI
	 * job, and its null check skips that work if windowOpened already tracked a window.
	 */
	private void addViewListeners() {
		// Add listening for workspace resource changes.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(fResourceListener,
				IResourceChangeEvent.POST_CHANGE);
		PlatformUI.getWorkbench().addWindowListener(fWindowListener);
		// Listen to the activate changes in the workbench
		UIJob job = new UIJob("add listener") {
			public IStatus runInUIThread(@SuppressWarnings("unused") IProgressMonitor monitor) {
				if (fActiveWindow == null) {
					fActiveWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					if (fActiveWindow != null) {
						fActiveWindow.addPageListener(fPageListener);
					}
					if (fActivePage == null && fActiveWindow != null
							&& fActiveWindow.getActivePage() != null) {
						fActivePage = fActiveWindow.getActivePage();
						fActivePage.addPartListener(fPartListener);
					}
					updateViewerElements(true);
				}
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule();
	}

	public void initMenu(IWorkbenchPartSite site) {

		MenuManager menuManager = new MenuManager("PreviewSettingsView#PopUp");
		// The menu is emptied before each showing, so menuAboutToShow rebuilds it from the current
		// selection every time.
		menuManager.setRemoveAllWhenShown(true);

		Menu contextMenu = menuManager.createContextMenu(fSettingsTreeViewer.getControl());

		menuManager.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				ISelection iSelection = fSettingsTreeViewer.getSelection();
				if (iSelection.isEmpty()) {
					return;
				}
				
				UIPreviewSetting element = (UIPreviewSetting) ((TreeSelection) iSelection).getFirstElement();

				// The first selected setting's ID names the group; a null ID gives an empty menu.
				String currentGroup = element.getAttibuteID();

				if (currentGroup == null)
					return;
				List<?> listSelection = ((TreeSelection) iSelection).toList();

				Iterator<?> it = listSelection.iterator();
				// Skips the first element, which has already been read.
				it.next();

				// Offer no actions unless all selected settings belong to the same group
				while (it.hasNext()) {
					element = (UIPreviewSetting) it.next();
					if (!currentGroup.equals(element.getAttibuteID())) {
						return;
					}
				}

				// Group nodes get only Add, single attribute or uniform entries get Add and Remove
				// plus Edit when exactly one is selected, and a shader combo, checked on the last
				// selected element, gets Open File only when alone.
				if ("attributes".equals(currentGroup) || "uniforms".equals(currentGroup)) {
					manager.add(new AddItemAction());
				} else if ("attribute".equals(currentGroup) || "uniform".equals(currentGroup)) {
					manager.add(new AddItemAction());
					manager.add(new RemoveItemAction());
					if (listSelection.size() == 1)
						manager.add(new EditItemAction());
				} else if (element instanceof ShaderComboSetting ) {
					if(listSelection.size() == 1)
						manager.add(new OpenShaderFileAction());
				}
			}
		});

		fSettingsTreeViewer.getControl().setMenu(contextMenu);

		if (site != null) {
			// Registering the manager with the site lets the workbench add contributions to this
			// context menu.
			site.registerContextMenu(menuManager, null);
		}

		// Handle toolbar items

		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
		// The save action is given this view; its enabled state is set later by inputChanged and
		// updateViewerElements.
		fSaveAction = new SavePreviewSettingsActionDelegate(this);
		toolBarManager.add(fSaveAction);
	}

	// 4: attribute dialog, 6: uniform dialog, 5: fixed states, 0: no dialog
	private int getDialogType(UIPreviewSetting setting) {
		// Plural group IDs and singular entry IDs map to the same type, so Add works from either a
		// group node or one of its entries.
		if (setting.getAttibuteID() == "attributes" || setting.getAttibuteID() == "attribute")
			return 4;
		else if (setting.getAttibuteID() == "uniforms" || setting.getAttibuteID() == "uniform")
			return 6;
		else if ("fixedStates" == setting.getAttibuteID()) {
			return 5;
		} else
			return 0;
	}

	public void setFocus() {
		// The viewer exists only after createPartControl has run.
		if (fSettingsTreeViewer != null) {
			fSettingsTreeViewer.getControl().setFocus();
		}
	}

	public void refresh() {
		// Public entry point for a full rebuild of all top-level settings.
		updateViewerElements(true);
	}
	/**
	 * Refresh the viewer's elements from the preview settings.
	 * 
	 * @param force
	 *            refresh all top level settings instead of only updating the
	 *            labels of the project, shader and mesh settings
	 */
	private void updateViewerElements(boolean force) {
		ProjectPreviewSetting setting = fPreviewSettings.getProjectSetting();
		// If the stored project name differs from fProject and names an existing project, setInput
		// switches to it; inputChanged then rebuilds the list and the method returns early. With
		// fProject A and stored name B, input becomes B, but a missing B keeps A.
		if (((fProject != null && !fProject.getName()
				.equals(setting.getValue())) || fProject == null && setting.getValue() != null)) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(setting.getValue());
			if (project.exists()) {
				fSettingsTreeViewer.setInput(project);
				return;
			}
		}

		// A deleted project disables save without changing the input.
		if (fProject == null) {
			fSaveAction.setEnabled(false);
		} else {
			fSaveAction.setEnabled(fProject.exists());
		}
		
		updateNeedUpdateElementsList(force);

		// A forced pass refreshes the structure of each top-level setting; otherwise update with
		// null properties relabels only the project, shader and mesh settings.
		if (force) {
			for(int i=0;i<fNeedUpdateElements.size();i++){
				fSettingsTreeViewer.refresh(fNeedUpdateElements.get(i));
			}
		} else {
			fSettingsTreeViewer.update(fNeedUpdateElements.toArray(), null);
		}
	}

	
	private void updateNeedUpdateElementsList(boolean force){
		
		// The list is refilled with new wrappers every call; none survive from the previous pass.
		fNeedUpdateElements.clear();
		
		if(force){
			VShaderPreviewSetting childSettings[]=fPreviewSettings.getChildSettings();
			for(int i=0;i<childSettings.length;i++)
				fNeedUpdateElements.add(UIPreviewSettingFactory.createUIPreviewSetting(childSettings[i]));
			return ;
		}
		
		UIPreviewSetting topSettingElement = UIPreviewSettingFactory.createUIPreviewSetting(fPreviewSettings.getProjectSetting());
		fNeedUpdateElements.add(topSettingElement);
		
		// Example: a shaders setting with two children gives four entries in order: project, first
		// shader, second shader, mesh.
		List<?> shaderSettings=fPreviewSettings.getShadersSetting().getChildSettings();
		for(int i=0;i<shaderSettings.size();i++){
			topSettingElement= UIPreviewSettingFactory.createUIPreviewSetting((VShaderPreviewSetting) shaderSettings.get(i));
			fNeedUpdateElements.add(topSettingElement);
		}
		
		topSettingElement = UIPreviewSettingFactory.createUIPreviewSetting(fPreviewSettings.getMeshSetting());
		fNeedUpdateElements.add(topSettingElement);
	}
	
	
	/**
	 * Opens an empty attribute or uniform dialog chosen from the selected setting's group; on OK a
	 * group node gets a new child, while an existing entry gets a sibling through its parent.
	 */
	private class AddItemAction extends Action {

		public AddItemAction() {
			setText("Add...");
		}

		public void run() {
			Display display = Display.getDefault();
			Shell shell = display.getActiveShell();

			UIPreviewSetting selectSetting=(UIPreviewSetting)((TreeSelection)
					fSettingsTreeViewer.getSelection()).getFirstElement();
			
			int type = getDialogType(selectSetting);
			
			SettingsDialog dialog = null;
			String newSettingGroupName = "";

			if (4 == type) {
				dialog = new AttributeDialog(shell, null);
				newSettingGroupName = "attribute";
			} else if (6 == type) {
				dialog = new UniformDialog(shell, null);
				newSettingGroupName = "uniform";
			} 

			Map settingsMap = null;
			// On cancel settingsMap stays null, so no event fires below.
			if (dialog.open() == Window.OK) {
				// add a new setting with the values entered in the dialog
				if(selectSetting instanceof SingleSetting ){
					settingsMap = dialog.getSettings();
					selectSetting.addNewChildSettings(newSettingGroupName, settingsMap);
					
					fSettingsTreeViewer.refresh(selectSetting);
				} else if(selectSetting instanceof DialogSetting){
					settingsMap = dialog.getSettings();
					selectSetting.addNewBrotherSettings(newSettingGroupName, settingsMap);
					
					// The new sibling lives under the parent, so the parent is refreshed rather
					// than the selected entry.
					fSettingsTreeViewer.refresh(selectSetting.getParentSetting());
				}
			}
			
			VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
			// The event carries the dialog's Name value, with code 6 for a new attribute and 7 for
			// a new uniform, matching the codes the remove action uses.
			if (4 == type && settingsMap != null) {
				String newName = settingsMap.get("Name").toString();
				settings.fireEvent(new VShaderEvent(newName, VShaderEvent.ATTRIBUTE_CHANGED));
			} else if (6 == type && settingsMap != null) {
				String newName = settingsMap.get("Name").toString();
				settings.fireEvent(new VShaderEvent(newName, VShaderEvent.UNIFORM_CHANGED));
			}
			
		}
	}

	/**
	 * Only attribute or uniform entries that are DialogSettings get a dialog pre-filled with their
	 * current settings; any other selection returns without showing anything.
	 */
	private class EditItemAction extends Action {

		public EditItemAction() {
			setText("Edit...");
		}

		public void run() {
			Display display = Display.getDefault();
			Shell shell = display.getActiveShell();

			UIPreviewSetting element=(UIPreviewSetting)((TreeSelection)
					fSettingsTreeViewer.getSelection()).getFirstElement();
			
			int type = getDialogType(element);
			
			SettingsDialog dialog = null;
			
			if(4 == type && (element instanceof DialogSetting) )
				dialog = new AttributeDialog(shell, element.getSettings());
			else if(6 == type && (element instanceof DialogSetting))
				dialog = new UniformDialog(shell, element.getSettings());
			
			if(dialog == null)
				return ;
			
			// On OK the entry's settings are replaced by the dialog's map and its row refreshed;
			// unlike add and remove, no event is fired.
			if (dialog.open() == Window.OK) {
				Map settingsMap = dialog.getSettings();
				((DialogSetting)element) .setSettings(settingsMap);
				fSettingsTreeViewer.refresh(element);
			}
		}
	}

	/**
	 * Opens the file chosen in the selected shader combo with the CDT EditorUtility; no file, or a
	 * file that no longer exists, does nothing.
	 */
	private class OpenShaderFileAction extends Action {

		public OpenShaderFileAction() {
			setText("Open File");
		}

		public void run() {
			ShaderComboSetting element = (ShaderComboSetting) ((TreeSelection) fSettingsTreeViewer
					.getSelection()).getFirstElement();
			IFile file = element.getSelecltedResource();
			if (file != null && file.exists()) {
				try {
					EditorUtility.openInEditor(file);
				} catch (PartInitException e) {
					MessageDialog.openError(getSite().getShell(), "Open File", e.getMessage());
				} catch (CModelException e) {
					MessageDialog.openError(getSite().getShell(), "Open File", e.getMessage());
				}
			}
		}
	}

	/**
	 * Walks every selected setting; only attribute or uniform entries that are DialogSettings are
	 * removed, each with its own event, code 6 for attributes and 7 for uniforms.
	 */
	private class RemoveItemAction extends Action {

		public RemoveItemAction() {
			setText("Remove...");
		}

		public void run() {
			Display display = Display.getDefault();
			Shell shell = display.getActiveShell();

			// get all the selection
			TreeSelection selection = (TreeSelection) fSettingsTreeViewer.getSelection();
			@SuppressWarnings("unchecked")
			List<UIPreviewSetting> listSelection = (List<UIPreviewSetting>) (List<?>) selection.toList();
			UIPreviewSetting parent = null;
			for (UIPreviewSetting element : listSelection) {
				int type = getDialogType(element);
				if (4 == type
						|| 6 == type) {
					if(!(element instanceof DialogSetting) )
						continue;
					// The name is read before removal so the event can still carry it.
					String deleteSettingName = element.getSettingName();
					// The first entry's parent is remembered; an entry from another parent
					// triggers a refresh of that remembered parent, and it is refreshed again
					// after the loop.
					if( parent == null)
						parent = element.getParentSetting();
					else if( parent != element.getParentSetting()){
						fSettingsTreeViewer.refresh(parent);
					}
					// The viewer item is removed first, then the entry is removed from the
					// settings.
					fSettingsTreeViewer.remove(element);
					
					element.remove();
					
					// Inform the listeners that the setting was removed.
					
					VShaderPreviewSettings settings = VShaderPlugin.getDefault().getPreviewSettings();
					if (4 == type) {
						settings.fireEvent(new VShaderEvent(deleteSettingName, VShaderEvent.ATTRIBUTE_CHANGED));
					} else if (6 == type ) {
						settings.fireEvent(new VShaderEvent(deleteSettingName, VShaderEvent.UNIFORM_CHANGED));
					} 
				} 
			}
			if( parent != null)
				fSettingsTreeViewer.refresh(parent);
		}
	}

	/**
	 * Call when this view is closed
	 * 
	 * @see IWorkbenchPart#dispose()
	 */
	@Override
	public void dispose() {
		// Listeners are detached from page, window, workbench and workspace in turn; clearing
		// fPreviewSettings makes getElements return an empty array afterwards.
		if (fActivePage != null) {
			fActivePage.removePartListener(fPartListener);
			fActivePage = null;
		}
		if (fActiveWindow != null) {
			fActiveWindow.removePageListener(fPageListener);
			fActiveWindow = null;
		}
		PlatformUI.getWorkbench().removeWindowListener(fWindowListener);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(fResourceListener);
		fPreviewSettings = null;
		super.dispose();
	}

	/**
	 * Get the project used for the preview
	 * 
	 * @return the preview project
	 */
	public IProject getPreviewProject() {
		// Null until an existing project is the input, and again after the input changes to
		// anything else.
		return this.fProject;
	}

	
}
