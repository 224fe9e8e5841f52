/*
 * Builds the GEF palette for the graph editor. It holds a control group first and then a
 * "Components" drawer. The control group contains the selection tool, which becomes the root's
 * default entry, then a separator and four zoom tool entries. The drawer gets one creation entry
 * per name in NNModelVisibleAttributesConstants.getNodeNameSet(). Each of these entries creates an
 * NNSimpleNode and carries a capitalized title and an icon looked up by that title.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNModelVisibleAttributesConstants;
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
public class NNGraphEditorPaletteFactory {

	/**
	 * The root is passed in so the control group can register the default entry. The list order is
	 * the order in which the containers appear in the palette.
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
		// Entries appear in the iteration order of this set.
		Set<String> nnNodeTypes = NNModelVisibleAttributesConstants.getNodeNameSet();
		Iterator<String> tempIt = nnNodeTypes.iterator();
		while(tempIt.hasNext()) {
			String tempName = tempIt.next();
			// Upper-cases only the first character. For example, "relu" becomes "Relu", and a
			// one-character name such as "x" becomes "X".
			String tempTitle = tempName.length() > 1 ? tempName.substring(0, 1).toUpperCase() + tempName.substring(1) : tempName.toUpperCase();
			// Every entry creates the same NNSimpleNode class through a SimpleFactory, so the node
			// type shows only in the label, the description and the icon. The same image serves as
			// both the small and the large icon.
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
		// The selection tool becomes the palette's default entry, which is the tool the edit
		// domain returns to when the default tool is loaded.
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
