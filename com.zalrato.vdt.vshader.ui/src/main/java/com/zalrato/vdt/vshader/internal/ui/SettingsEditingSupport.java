/*
 * Gives in-place editing to the rows of a settings tree. getCellEditor picks a text, read-only
 * combo or dialog editor by the row's type. getValue supplies the editor's starting value, and
 * setValue writes the edited value back into the row. When a row reports a change, setValue either
 * re-roots the tree on a newly chosen project or refreshes that row and fires a VShaderEvent
 * through the shared preview settings. Combo choices are rebuilt each time editing starts, so
 * vertex and fragment lists follow the current tree input.
 */
package com.zalrato.vdt.vshader.internal.ui;

import com.zalrato.vdt.vshader.core.VShaderEvent;
import com.zalrato.vdt.vshader.core.VShaderPlugin;
import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.ComboSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.DialogSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.MeshComboSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.ProjectComboSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.ShaderComboSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.SingleSetting;
import com.zalrato.vdt.vshader.internal.ui.previewSettings.UIPreviewSetting;
import com.zalrato.vdt.vshader.ui.VShaderUIPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SettingsEditingSupport extends EditingSupport {
	private VShaderPreviewSettings fPreviewSettings;

	private TreeViewer fSettingsTreeViewer;

	/**
	 * Replaced by every getCellEditor call with a newly created editor.
	 */
	private CellEditor fEditor;

	public SettingsEditingSupport(ColumnViewer viewer) {
		super(viewer);
		fPreviewSettings = VShaderPlugin.getDefault().getPreviewSettings();
		// The cast limits this class to a TreeViewer, whose getInput and setInput are used to list
		// shader files and to switch projects.
		fSettingsTreeViewer = (TreeViewer) viewer;
	}

	protected boolean canEdit(Object element) {
		return ((UIPreviewSetting)element).canEdit();
	}

	protected CellEditor getCellEditor(Object element) {
		Composite composite = (Composite) fSettingsTreeViewer.getControl();
		if (fEditor != null) {
			fEditor.dispose();
			fEditor = null;
		}
		if (element instanceof SingleSetting) {
			fEditor = new TextCellEditor(composite);
		} else if (element instanceof ComboSetting) {
			// The values are recomputed and stored in the row each time editing begins, so newly
			// added shader files appear without a tree refresh.
			List<String> comboValues = getComboValues((ComboSetting) element);
			((ComboSetting) element).setListedValues(comboValues);
			fEditor = new ComboBoxCellEditor(composite, ((ComboSetting) element)
					.getDisplayListValues(), SWT.READ_ONLY);
			CCombo control = (CCombo) fEditor.getControl();
			// Up to 11 entries show before the drop-down scrolls.
			control.setVisibleItemCount(11);
		} else if (element instanceof DialogSetting) {
			fEditor = new DialogCellEditor(composite) {
				protected Object openDialogBox(Control cellEditorWindow) {
					DialogSetting item = (DialogSetting) element;
					Map<String, Object> data = item.getSettings();
					SettingsDialog dialog = null;
					// dialog types: 4 attribute, 5 fixed states, 7 texture, 6 uniform
					if (4 == item
							.getDialogType()) {
						dialog = new AttributeDialog(cellEditorWindow
								.getShell(), data);
					} else if (5 == item
							.getDialogType()) {
						dialog = new FixedStatesDialog(cellEditorWindow
								.getShell(), data);
					} else if (7 == item
							.getDialogType()) {
						dialog = new TextureDialog(cellEditorWindow.getShell(),
								data);
					} else if (6 == item
							.getDialogType()) {
						dialog = new UniformDialog(cellEditorWindow.getShell(),
								data);
					}

					// Null is returned on cancel or for an unrecognised dialog type. The map
					// returned from OK is the value that setValue later passes to
					// DialogSetting.setSettings.
					if (dialog != null && dialog.open() == Window.OK) {
						return dialog.getSettings();
					}
					return null;
				}
			};
		}

		return fEditor;
	}

	protected Object getValue(Object element) {
		if (element instanceof SingleSetting) {
			return ((SingleSetting) element).getDisplaySettingValue();
		} else if (element instanceof ComboSetting) {
			// ComboBoxCellEditor works with an Integer index, which is why setValue casts the
			// edited value back to Integer.
			return ((ComboSetting) element).getSelection();
		} else if (element instanceof DialogSetting) {
			return ((DialogSetting) element).getDisplaySettingValue();
		}else {
			return element;
		}
	}

	protected void setValue(Object element, Object value) {
		if (!(element instanceof UIPreviewSetting))
			return;
		boolean changed = false;
		if (element instanceof SingleSetting) {
			changed = ((SingleSetting) element).setSettingValue((String) value);
		} else if (element instanceof MeshComboSetting) {
			String selectItem = ((MeshComboSetting) element).getSelection(((Integer) value).intValue());
			// The "Custom Mesh..." entry opens MeshCustomDialog seeded with the current mesh. Only
			// a non-empty file chosen with OK is added and marks the row changed; a cancel or a
			// missing shell fires nothing.
			if (selectItem.equals("Custom Mesh...")) {
				VShaderUIPlugin plugin = VShaderUIPlugin.getDefault();
				Shell shell = plugin.getShell();
				if (shell != null) {
					String file = null;
					String mesh = fPreviewSettings.getMeshSetting().getValue();
					MeshCustomDialog meshDialog = new MeshCustomDialog(
							shell, mesh);
					if (meshDialog != null) {
						if (meshDialog.open() == Window.OK) {
							file = meshDialog.getCustomMeshFile();
						}
					}
					MeshComboSetting item = (MeshComboSetting) element;
					if (file != null && !file.equals("")) {
						item.addCustomMeshValue(file);
						changed = true;
					}
				}
			} else {
				changed = ((MeshComboSetting) element).setSelection((Integer) value);
			}
		} else if (element instanceof ProjectComboSetting) {
			changed = ((ProjectComboSetting) element).setSelection((Integer) value);
		} else if (element instanceof ShaderComboSetting) {
			changed = ((ShaderComboSetting) element).setSelection((Integer) value);
		} else if (element instanceof ComboSetting) {
			changed = ((ComboSetting) element).setSelection((Integer) value);
		} else if (element instanceof DialogSetting) {
			// Only a map is applied; any other value leaves the row unchanged.
			if (value instanceof Map<?, ?>) {
				changed = ((DialogSetting) element)
						.setSettings((Map<String, Object>) value);
			}
		}

		// A project change re-roots the tree and skips the row update and the event. Every other
		// change refreshes the row, then notifies preview-settings listeners.
		if (changed && !validateInputChanged((UIPreviewSetting) element)) {
			fSettingsTreeViewer.update(element, null);
			VShaderEvent event = getChangedEvent((UIPreviewSetting) element);
			fPreviewSettings.fireEvent(event);
		}
	}

	private boolean validateInputChanged(UIPreviewSetting item) {
		if ("project".equals(item.getSettingName())) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(((ProjectComboSetting) item).getSettingValue());
			fSettingsTreeViewer.setInput(project);
			return true;
		} else {
			return false;
		}
	}

	public List<String> getComboValues(ComboSetting item) {
		String name = item.getSettingName();
		if ("Vertex".equals(name)) {
			Object input = fSettingsTreeViewer.getInput();
			List<String> vertList = new ArrayList<String>();
			// Only a container input is scanned. For a file shaders/a.vert the list is
			// [shaders/a.vert, none]; otherwise it is just [none].
			if (input instanceof IContainer) {
				vertList
						.addAll(getSpecifiedExtensionFiles((IContainer) input,
								"vert"));
			}
			vertList.add("none");
			return vertList;
		} else if ("Fragment".equals(name)) {
			Object input = fSettingsTreeViewer.getInput();
			List<String> fragList = new ArrayList<String>();
			if (input instanceof IContainer) {
				fragList.addAll(getSpecifiedExtensionFiles((IContainer) input,
						"frag"));
			}
			fragList.add("none");
			return fragList;
		} else if ("project".equals(name)) {
			List<String> vShaderPrjs = ((ProjectComboSetting) item)
					.getVshaderProjects();
			// The prompt occupies index 0, so the first project sits at index 1 of the combo.
			vShaderPrjs.add(0, "Please select a vshader project");
			return vShaderPrjs;
		}
		return item.getListValues();
	}

	public List<String> getSpecifiedExtensionFiles(IContainer container,
			String extension) {
		List<String> result = new ArrayList<String>();
		if (container == null)
			return result;
		try {
			IResource[] resource = container.members();
			// The scan recurses into folders depth-first. A file matches when its extension ends
			// with the given text, so with "vert" both a.vert and a.myvert are listed.
			for (int i = 0; i < resource.length; i++) {
				if (resource[i] instanceof IFile) {
					if ((resource[i]).getFileExtension() != null
							&& resource[i].getFileExtension().endsWith(
									extension)) {
						result.add(resource[i].getProjectRelativePath()
								.toString());
					}
				} else if (resource[i] instanceof IFolder) {
					result.addAll(getSpecifiedExtensionFiles(
							(IFolder) resource[i], extension));
				}
			}
		} catch (CoreException e) {
		}
		// A CoreException ends the scan of that container only. The matches gathered so far are
		// returned, and the caller carries on with its remaining members.
		return result;
	}

	/**
	 * Get event type by the changed setting
	 * 
	 * @return the event describing the changed setting
	 */
	private VShaderEvent getChangedEvent(UIPreviewSetting item) {
		String changedItem = item.getSettingName();
		if (item instanceof SingleSetting) {
			// Single settings fire code 2 only for author, company and version; any other name
			// falls through to the default empty-name event with code 0.
			if ("author".equals(changedItem) || "company".equals(changedItem)
					|| "version".equals(changedItem)) {
				return new VShaderEvent(changedItem, VShaderEvent.HEADER_CHANGED);
			}
		} else if (item instanceof ComboSetting) {
			if ("mesh".equals(changedItem))
				return new VShaderEvent(changedItem, VShaderEvent.MESH_CHANGED);
			if ("Fragment".equals(changedItem) || "Vertex".equals(changedItem)) {
				return new VShaderEvent(changedItem, VShaderEvent.SHADER_CHANGED);
			}
			if ("project".equals(changedItem)) {
				return new VShaderEvent(changedItem, VShaderEvent.INITIALIZE);
			}
		} else if (item instanceof DialogSetting) {
			// Dialog types map to event codes 4→6, 5→5, 6→7 and 7→8, so a type 4 row fires code 6.
			int type = ((DialogSetting) item).getDialogType();
			if (5 == type) {
				return new VShaderEvent(changedItem, VShaderEvent.FIXED_STATES_CHANGED);
			} else if (4 == type) {
				return new VShaderEvent(changedItem, VShaderEvent.ATTRIBUTE_CHANGED);
			} else if (6 == type) {
				return new VShaderEvent(changedItem, VShaderEvent.UNIFORM_CHANGED);
			} else if (7 == type) {
				return new VShaderEvent(changedItem, VShaderEvent.TEXTURE_CHANGED);
			}
		}
		// default
		return new VShaderEvent("", VShaderEvent.UNSPECIFIED);
	}
}
