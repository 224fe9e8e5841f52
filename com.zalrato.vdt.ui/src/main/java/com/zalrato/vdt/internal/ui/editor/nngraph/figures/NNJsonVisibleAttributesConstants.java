/*
 * The JSON-model counterpart of NNModelVisibleAttributesConstants: for each layer op of a JSON
 * model, the title colour of its nodes and the parameters the attribute view shows.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.graphics.RGB;

/**
 * All lookups use the lower-cased node name, so the table's names must be lower case for any row
 * to be found.
 */
public class NNJsonVisibleAttributesConstants {
	private static final RGB NODE_RGB_DEFAULT = new RGB(158, 82, 129);

	/**
	 * Each row holds the node name in column 0, its title RGB in column 1, and the names of the
	 * attributes to show in the remaining columns.
	 */
	private static final Object[][] nodeWithVisibleAttributesTable = {
//	    nodename	    // rgb                  // visible attribute list ...
		{"input",		new RGB(62,28,63), "size", "channels", "shape", "type", "output"},
		{"convolution",	new RGB(0,54,90), "input", "output", "weights", "padding", "bias", "group_number",
		"ksize_h", "ksize_w", "stride_h", "stride_w", "pad_h", "pad_w", "dilation", "pad_method", "pad"},
		{"pooling",		new RGB(83,79,76), "input", "output", "padding", "type", "ksize_h", "ksize_w",
		"stride_h", "stride_w", "pad_h", "pad_w", "round_type", "pad_method", "pad"},
		{"fullconnect",	new RGB(162,45,35), "input", "output", "weights", "bias", "axis"},
		{"relu",		new RGB(1,82,147), "inputs", "output"},
		{"permute",		new RGB(120,124,74), "input", "output", "perm"},
		{"output",		new RGB(74,53,60), "input"},
	};

	/**
	 * Built once in the static block below. Each list is its row without the name, so index 0
	 * holds the RGB and the attribute names start at index 1.
	 */
	private static final Map<String,List<Object>> nodeWithVisibleAttributesTableMap = new HashMap<String,List<Object>>();
	static {
		for(int i=0; i<nodeWithVisibleAttributesTable.length; i++) {
			List<Object> nodeWithVisibleAttributes = new ArrayList<Object>();
			// Starting at 1 leaves out the name, which becomes the map key instead.
			for(int j=1; j<nodeWithVisibleAttributesTable[i].length; j++) {
				nodeWithVisibleAttributes.add(nodeWithVisibleAttributesTable[i][j]);
			}
			nodeWithVisibleAttributesTableMap.put((String) nodeWithVisibleAttributesTable[i][0], nodeWithVisibleAttributes);
		}
	}

	public static RGB getNodeRGB(String nodeName) {
		if(nodeName == null) {
			return null;
		}
		// The name is lower-cased first, so "Convolution" finds the "convolution" row; any name
		// without a row gets NODE_RGB_DEFAULT.
		List<Object> row = nodeWithVisibleAttributesTableMap.get(nodeName.toLowerCase());
		return row == null ? NODE_RGB_DEFAULT : (RGB) row.get(0);
	}

	public static List<String> getVisibleList(String nodeName) {
		if(nodeName == null) {
			return null;
		}
		// A new list is built on each call; a name without a row gives an empty list. For example,
		// "relu" gives [inputs, output].
		List<String> visibleList = new ArrayList<String>();
		List<Object> row = nodeWithVisibleAttributesTableMap.get(nodeName.toLowerCase());
		if(row != null) {
			// Starting at 1 skips the RGB at index 0 of the stored list.
			for(int i=1; i<row.size(); i++) {
				visibleList.add((String) row.get(i));
			}
		}
		return visibleList;
	}

	/**
	 * JSON ops whose remaining tensor arguments are listed as extra inputs and outputs.
	 */
	public static final Set<String> SPECIFIC_NODES = new HashSet<String>();

	/**
	 * Returns the map's key set of the seven lower-case names, in HashMap order rather than table
	 * order.
	 */
	public static Set<String> getNodeNameSet() {
		return nodeWithVisibleAttributesTableMap.keySet();
	}
}
