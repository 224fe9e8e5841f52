/*
 * Builds the GEF palette for the JSON graph editor. It holds a control group first and then a
 * "Components" drawer. The control group contains the selection tool, which is the root's default
 * entry, then a separator and four zoom entries. After a second separator come four analysis
 * tools: Tensor Compare, Clear Compare, Node Filter and Clear Filter. The drawer gets one creation
 * entry per name in NNJsonVisibleAttributesConstants.getNodeNameSet(), and each such entry creates
 * an NNSimpleNode.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNJsonVisibleAttributesConstants;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * this class is used to generate a NNgraph palette
 *
 */
public class NNJsonGraphEditorPaletteFactory {

	/**
	 * The order of categories is the order of display. createControlGroup needs the root so it can
	 * set the default entry.
	 */
	private static List<PaletteContainer> createCategories(PaletteRoot root) {
		List<PaletteContainer> categories = new ArrayList<PaletteContainer>();
		categories.add(createControlGroup(root));
		categories.add(createComponentsDrawer());
		return categories;
	}

	private static PaletteContainer createComponentsDrawer() {
		// The drawer is created without an icon.
		PaletteDrawer drawer = new PaletteDrawer("Components",
				null);

		List<CombinedTemplateCreationEntry> entries = new ArrayList<CombinedTemplateCreationEntry>();
		// Components appear in the iteration order of this set.
		Set<String> nnNodeTypes = NNJsonVisibleAttributesConstants.getNodeNameSet();
		Iterator<String> tempIt = nnNodeTypes.iterator();
		while(tempIt.hasNext()) {
			String tempName = tempIt.next();
			// Capitalizes only the first character. For example, "conv" becomes "Conv" and "x"
			// becomes "X". The result is also the key used to look up the icon.
			String tempTitle = tempName.length() > 1 ? tempName.substring(0, 1).toUpperCase() + tempName.substring(1) : tempName.toUpperCase();
			// All entries create NNSimpleNode through the same SimpleFactory. The type differs
			// only in the label, the description and the icon, and one image serves as both icon
			// sizes.
			CombinedTemplateCreationEntry combined = new CombinedTemplateCreationEntry(tempTitle,
						"Create a new " + tempTitle, //$NON-NLS-1$
						NNSimpleNode.class, new SimpleFactory(NNSimpleNode.class),
						ImageDescriptor.createFromImage(GraphicalEditorImageRegistry.getImageFromFigure(tempTitle)),
						ImageDescriptor.createFromImage(GraphicalEditorImageRegistry.getImageFromFigure(tempTitle)));
			entries.add(combined);
		}
		
		drawer.addAll(entries);
		return drawer;
	}

	private static PaletteContainer createControlGroup(PaletteRoot root) {
		PaletteGroup controlGroup = new PaletteGroup("Control Group");

		List<PaletteEntry> entries = new ArrayList<PaletteEntry>();
		ToolEntry tool = new SelectionToolEntry();
		entries.add(tool);
		// Making the selection tool the default entry means that the one-shot tools,
		// ClearCompareTool and ClearFilterTool, fall back to it when they call loadDefaultTool
		// after a click.
		root.setDefaultEntry(tool);
		
		PaletteSeparator separator1 = new PaletteSeparator(
				"com.zalrato.vdt.internal.ui.editor.nngraph.palette.separator1"); //$NON-NLS-1$
		// Users cannot modify this separator.
		separator1.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
		entries.add(separator1);
		
		// Each zoom entry uses the same label and description, and one image for both icon sizes.
		entries.add(new ZoomInRegionToolEntry("Region Zoom",
				"Region Zoom",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_REGION_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_REGION_0)));
		entries.add(new ZoomInStepToolEntry("Zoom In",
				"Zoom In",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_IN_STEP_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_IN_STEP_0)));
		entries.add(new ZoomOutStepToolEntry("Zoom out",
				"Zoom out",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_OUT_STEP_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_OUT_STEP_0)));
		entries.add(new ZoomFitToolEntry("Zoom Fit",
				"Zoom Fit",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_FIT_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.ZOOM_FIT_0)));
		
		// Separates the zoom tools from the analysis tools that follow.
		PaletteSeparator separator2 = new PaletteSeparator(
				"com.zalrato.vdt.internal.ui.editor.nngraph.palette.separator1"); //$NON-NLS-1$
		separator2.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
		entries.add(separator2);
		
		entries.add(new TensorCompareToolEntry("Tensor Compare",
				"Tensor Compare",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.TENSOR_COMPARE_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.TENSOR_COMPARE_0)));
		// Choosing this entry creates a ClearCompareTool. Its constructor clears the text of every
		// node figure and installs the NNEventDispatcher right away.
		entries.add(new ClearCompareToolEntry("Clear Compare",
				"Clear Compare",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_COMPARE_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_COMPARE_0)));
		entries.add(new NodeFilterToolEntry("Node Filter",
				"Node Filter",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.NODE_FILTER_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.NODE_FILTER_0)));
		// Choosing this entry creates a ClearFilterTool. Its constructor resets every node figure
		// to the shared gray rounded border before any click.
		entries.add(new ClearFilterToolEntry("Clear Filter",
				"Clear Filter",
				GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_FILTER_0)
				, GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_FILTER_0)));
		
		controlGroup.addAll(entries);
		return controlGroup;
	}
	
	/**
	 * Public entry point. Each call builds a new, independent palette root.
	 */
	public static PaletteRoot createPalette() {
		PaletteRoot root = new PaletteRoot();
		root.addAll(createCategories(root));
		return root;
	}
}
