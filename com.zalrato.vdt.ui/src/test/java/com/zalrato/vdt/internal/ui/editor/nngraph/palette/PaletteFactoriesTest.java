/*
 * Builds both graph editors' palettes and checks their layout: the root's first container holds
 * the tools and the second holds one creation entry per node name. In the model palette the
 * selection tool comes first and is the default entry, followed by a separator, with six tool
 * entries in all. The JSON palette's tools include two separators and a node filter tool.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNJsonVisibleAttributesConstants;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNModelVisibleAttributesConstants;

import java.util.List;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/** The graph editors' palettes: the control group with its tools and a creation entry per node type. */
class PaletteFactoriesTest {

	/**
	 * Children of the root's container at that position: 0 is the tool group and 1 the node
	 * entries.
	 */
	private static List<?> entries(PaletteRoot root, int container) {
		return ((PaletteContainer) root.getChildren().get(container)).getChildren();
	}

	@Test
	void palettesHoldTheToolsAndOneEntryPerNodeType() {
		// Makes sure a display exists before the factories run.
		Display.getDefault();
		PaletteRoot model = NNGraphEditorPaletteFactory.createPalette();
		List<?> tools = entries(model, 0);
		assertTrue(tools.get(0) instanceof SelectionToolEntry);
		assertSame(tools.get(0), model.getDefaultEntry());
		assertTrue(tools.get(1) instanceof PaletteSeparator);
		assertEquals(6, tools.size());
		assertEquals(NNModelVisibleAttributesConstants.getNodeNameSet().size(), entries(model, 1).size());
		assertTrue(entries(model, 1).get(0) instanceof CombinedTemplateCreationEntry);

		PaletteRoot json = NNJsonGraphEditorPaletteFactory.createPalette();
		List<?> jsonTools = entries(json, 0);
		assertEquals(2, jsonTools.stream().filter(e -> e instanceof PaletteSeparator).count());
		assertTrue(jsonTools.stream().anyMatch(e -> e instanceof NodeFilterToolEntry));
		assertEquals(NNJsonVisibleAttributesConstants.getNodeNameSet().size(), entries(json, 1).size());
	}
}
