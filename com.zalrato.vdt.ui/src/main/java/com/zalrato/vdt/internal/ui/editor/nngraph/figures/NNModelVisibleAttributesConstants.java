/*
 * Static lookup for neural-network node types: each table row gives a type name, the colour for
 * that node, and the ordered attribute names shown for it. A static initialiser turns the rows
 * into a map from name to a list whose first element is the colour and whose remaining elements
 * are the attribute names. getNodeRGB and getVisibleList lowercase the requested name before
 * looking it up, and fall back to a default colour or an empty list for unknown names. All of this
 * state is built once when the class loads and is only read afterwards.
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
 * Key:<Node Name>,Value:List<Object>
 * Value:0:RGB,1....: visible attribute
 *
 */
public class NNModelVisibleAttributesConstants {
	/**
	 * Colour returned for any name absent from the table, such as a misspelled or new node type.
	 */
	private static final RGB NODE_RGB_DEFAULT = new RGB(158, 82, 129);
	
	/**
	 * Each row must keep the shape name, RGB, then zero or more attribute strings, because the
	 * loading code casts element 0 to String and the lookups cast list element 0 to RGB and the
	 * rest to String. Rows with only a colour, such as tablelookup and transpose, show no
	 * attributes. Names must be lowercase, because requested names are lowercased before lookup.
	 */
	private static final Object[][] nodeWithVisibleAttributesTable = {
//	    nodename	    // rgb                  // visible attribute list ...  
		{"input",     	new RGB(62,28,63), "output", "output2","output3","output4"},
		{"add",			new RGB(21,47,98), "input1", "input2","output"},
		{"subtract",	new RGB(0,0,0), "input1", "input2","output"},
		{"multiply", 	new RGB(42,27,112), "input1", "input2","output","scale"  },
		{"divide", 		new RGB(8,102,65), "input1", "input2","output","scale"  },
		{"copy", 		new RGB(97,87,77), "input", "output" },
		{"concat", 		new RGB(72,41,111), "input1", "input2","output","dimension"}, 
		{"concatn",		new RGB(74,53,60), "input1", "input2","output","dimension" }, 
	    {"slice",    	new RGB(121,45,45), "input", "axis","slice","output1","output2"},
		{"tablelookup",	new RGB(213,177,91)},
		{"flatten", 	new RGB(151,56,62), "input", "output","axis"},
		{"reshape", 	new RGB(99,80,81), "input", "output","shape"},
		{"transpose", 	new RGB(2,112,147)}, 
		{"permute", 	new RGB(120,124,74), "input", "output","perm" }, 
		{"convolution", new RGB(0,54,90), "input", "output","kernel_stride_x", "kernel_stride_y", 
		"padding_x", "padding_y", "group", "bias", "weight", "padding_x_right", "padding_y_bottom", "dilation_x", "dilation_y", "multiplier" },
		{"convolutionrelu",	new RGB(40,87,133), "input", "output", "kernel_stride_x", "kernel_stride_y", 
		"padding_x", "padding_y", "enable_relu", "group", "bias", "weight", "padding_x_right", "padding_y_bottom", "dilation_x", "dilation_y", "multiplier" },

		{"convolutionrelupool", new RGB(72,60,38), "input", "output", "kernel_stride_x", "kernel_stride_y", 
		"padding_x", "padding_y", "enable_relu", "pooling_type", "pooling_kernel_size_x", "pooling_kernel_size_y", "pooling_kernel_stride_x", "pooling_kernel_stride_y", 
		"group", "pooling_padding_x", "pooling_padding_y", "bias", "weight", "padding_x_right", "padding_y_bottom", "dilation_x", "dilation_y",
		"pooling_padding_x_right", "pooling_padding_y_bottom", "multiplier"},
	
		{"deconvolution", new RGB(106,98,85), "input", "output", "kernel_stride_x", "kernel_stride_y", 
		"dilation_x", "dilation_y", "padding_x", "padding_x_right", "padding_y", "padding_y_bottom", "group", "bias", "weight", "a_x", "a_y" },
		
		{"pooling",		new RGB(83,79,76), "input", "output", "size_x", "size_y", "stride_x", "stride_y", "padding_x", "padding_y", "type" },
		{"roipooling",	new RGB(114,78,92),"input", "roi", "output", "pooled_width", "pooled_height", "type", "spatial_scale" },
		{"avgpool", 	new RGB(137,144,160),"input", "output", "size_x", "size_y", "stride_x", "stride_y", "padding_x", "padding_y","padding_x_right","padding_y_bottom"},
		{"maxpool", 	new RGB(5,65,40),"input", "output", "size_x", "size_y", "stride_x", "stride_y", "padding_x", "padding_y","padding_x_right","padding_y_bottom"},
		{"leakyrelu", 	new RGB(0,146,65),"input", "output", "leaky_ratio" },
		{"relu", 		new RGB(1,82,147),"input", "output"},
		{"relun", 		new RGB(1,164,161),"input", "output", "relu_clamp_top"},
		{"rsqrt", 		new RGB(70,90,153), "input", "output"},
		{"sigmod", 		new RGB(70,130,190), "input", "output"},
		{"sqrt", 		new RGB(0,146,221), "input", "output"},
		{"square", 		new RGB(101,119,107), "input", "output"},
		{"tanh", 		new RGB(182,85,34), "input", "output", "a","b"},
		{"fullyconnected",		new RGB(162,45,35), "input", "output", "bias","weight" },
		{"fullyconnectedrelu",	new RGB(76,77,141), "input", "output", "enable_relu", "bias", "weight" }, 
		{"localresponsenormalization",	new RGB(93,66,137), "input", "output", "local_size", "bias", "alpha","beta","type" },
		{"batchnormalization", 	new RGB(0,172,114), "input", "output", "beta", "gamma","mean","variance","eps" }, 
        {"softmax", 		new RGB(89,25,86), "input", "output" },
		{"reorg",			new RGB(40,62,41), "input", "output", "stride" },
		{"proposal", 	new RGB(233,127,67), 
		"score", "bbox", 
		"roi_output", "score_output", "ratio", "scale", "feature_stride", "base_size", "min_size", "pre_nms_topn", "post_nms_topn", "nms_threshold", 
		"image_info" },
		{"reducesum",	new RGB(160,173,181), "input", "output", "axis", "keep_dims" },
		{"lstm",	new RGB(232,154,46), "input", "static_input", "cont" ,"output", 
		"weight_ii", "weight_if", "weight_ic", "weight_io", 
		"weight_ri", "weight_rf", "weight_rc", "weight_ro",
		"weight_ci", "weight_cf", "weight_co",
		"bias_i",    "bias_f", "bias_c", "bias_o",
		"output_num",
		"weight_p",   "bias_p",
		"activation", "cell_clip", "proj_clip", "lstm_layer_type"
		},
		{"prelu",	new RGB(0,113,137), "input", "output", "alpha" },
		{"imageresize",	new RGB(0,154,62), "input", "output", "type", "factor", "new_size", "align_corners" },
		{"*resizebilinear_image",	new RGB(0,154,62), "input", "output", "type", "factor", "new_size", "align_corners" },
		{"argmax",	new RGB(133,194,38), "input", "output", "axis" },
		{"poolargmax",	new RGB(0,166,140), "input", "output", "index",  
			"pool_ksize_x", "pool_ksize_y", "pool_stride_x", "pool_stride_y", 
			"pool_pad_x", "pool_pad_x_right", "pool_pad_y", "pool_pad_y_bottom", "pool_type", "pool_round_type" },
		{"upsample",	new RGB(122,112,173), "input", "index", "output", "scale" },
		{"mac",  new RGB(110,106,131), "input1","input2", "input3", "output" },
		{"instancenormalize",  new RGB(23,30,49), "input", "output", "scale", "bias", "axis", "eps" },
		{"l2normalizescale", new RGB(65,81,97), "input", "output", "axis", "scale" },
		{"slice2",  new RGB(169,134,14), "input", "output", "begin", "length" },
		{"variable",  new RGB(206,128,27), "output", "data" },
	};

	/**
	 * Declared after the table so the table is already filled when the static block below runs,
	 * since static initialisers execute in textual order.
	 */
	private static final Map<String,List<Object>> nodeWithVisibleAttributesTableMap = new HashMap<String,List<Object>>();
	static {
		for(int i=0; i<nodeWithVisibleAttributesTable.length; i++) {
			List<Object> nodeWithVisibleAttributes = new ArrayList<Object>();
			// Starting at column 1 drops the name, so list index 0 is the colour; the add row
			// becomes [RGB(21,47,98), input1, input2, output].
			for(int j=1; j<nodeWithVisibleAttributesTable[i].length; j++) {
				nodeWithVisibleAttributes.add(nodeWithVisibleAttributesTable[i][j]);
			}
			// put replaces any earlier row with the same name, so if a name were listed twice only
			// the later row would count.
			nodeWithVisibleAttributesTableMap.put((String) nodeWithVisibleAttributesTable[i][0], nodeWithVisibleAttributes);
		}
	}

	@SuppressWarnings("unchecked")
	public static RGB getNodeRGB(String nodeName) {
		// null yields null rather than the default colour.
		if(nodeName == null) {
			return null;
		}
		nodeName = nodeName.toLowerCase();
		if(!nodeWithVisibleAttributesTableMap.containsKey(nodeName)) {
			return NODE_RGB_DEFAULT;
		} else {
			// Example: "ReLU" is lowercased to relu and gives RGB(1,82,147); "Foo" is not a key
			// and gives RGB(158,82,129).
			return (RGB) nodeWithVisibleAttributesTableMap.get(nodeName).get(0);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<String> getVisibleList(String nodeName) {
		
		// A fresh list is returned on every call, so callers may change it without touching the
		// table.
		List<String> visibleList = new ArrayList<String>();
		
		if(nodeName == null) {
			// An unknown name gets an empty list, but null gets null.
			return null;
		}
		nodeName = nodeName.toLowerCase();
		if(!nodeWithVisibleAttributesTableMap.containsKey(nodeName)) {
			return visibleList;
		} else {
			List<Object> visibleObjectsList = nodeWithVisibleAttributesTableMap.get(nodeName); 
			// Index 0 holds the colour, so copying starts at 1; for "Multiply" the result is
			// input1, input2, output, scale.
			for(int i=1; i<visibleObjectsList.size(); i++) {
				visibleList.add((String) visibleObjectsList.get(i));
			}
			return visibleList;
		}
	}
	
	/**
	 * An anonymous HashSet subclass filled by an instance initialiser; the set is public and
	 * mutable, and both of its entries are also keys of the table.
	 */
	public static final Set<String> SPECIFIC_NODES = new HashSet<String> () {
		{
			add("concatn");
			add("slice");    // input |--- output1
		}
	};
	
	public static Set<String> getNodeNameSet() {
		// Returns the map's live key view rather than a copy, so removing a name through it
		// removes that node type from both lookups.
		return nodeWithVisibleAttributesTableMap.keySet();
	}
}
