/*
 * Lowercase string names for the operation kinds a network graph statement can call, plus a few
 * markers, kept as constants so code compares call names against one shared spelling. The renderer
 * lowercases a call's name before comparing it with "output", so these values are all written in
 * lowercase.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

public interface INNFunctionNameConstants {
	/**
	 * OUTPUT matches the calls the renderer leaves out of the graph, compared without regard to
	 * case.
	 */
	public final static String INPUT = "input";
	public final static String OUTPUT = "output";
	public final static String ADD = "add";
	public final static String SUBTRACT = "subtract";
	public final static String MULTIPLY = "multiply";
	public final static String DIVIDE = "divide";
	public final static String COPY = "copy";
	public final static String CONCAT = "concat";
	public final static String CONCATN = "concatn";
	public final static String SLICE = "slice";
	public final static String TABLELOOKUP = "tablelookup";
	public final static String FLATTEN = "flatten";
	public final static String RESHAPE = "reshape";
	public final static String TRANSPOSE="transpose";
	public final static String PERMUTE="permute";
	
	/**
	 * Fused variants keep their own names, so CONVOLUTION, CONVOLUTIONRELU and CONVOLUTIONRELUPOOL
	 * are three different strings and a match on one never matches the others.
	 */
	public final static String CONVOLUTION="convolution";
	public final static String CONVOLUTIONRELU="convolutionrelu";
	public final static String CONVOLUTIONRELUPOOL="convolutionrelupool";
	public final static String DECONVOLUTION="deconvolution";
	
	public final static String POOLING="pooling";
	public final static String ROIPOOLING="roipooling";
	public final static String AVGPOOL="avgpool";
	public final static String MAXPOOL="maxpool";
	
	public final static String LEAKYRELU="leakyrelu";
	public final static String RELU = "relu";
	public final static String RELUN = "relun";
	public final static String RSQRT = "rsqrt";
	/**
	 * SIGMOD is spelled as it stands; matching a call needs exactly this spelling.
	 */
	public final static String SIGMOD = "sigmod";
	public final static String SQRT = "sqrt";
	public final static String SQUARE = "square";
	public final static String TANH = "tanh";
	
	/**
	 * FULLCONNECT and FULLYCONNECTED are separate spellings, so code that accepts either must test
	 * both.
	 */
	public final static String FULLCONNECT = "fullconnect";
	public final static String FULLYCONNECTED="fullyconnected";
	public final static String FULLYCONNECTEDRELU="fullyconnectedrelu";
	
	public final static String LOCALRESPONSENORMALIZATION = "localresponsenormalization";
	public final static String BATCHNORMALIZATION = "batchnormalization";
	public final static String SOFTMAX = "softmax";
	
	public final static String REORG = "reorg";
	public final static String PROPOSAL = "proposal";
	
	public final static String REDUCESUM = "reducesum";
	public final static String LSTM = "lstm";
	
	public final static String PRELU ="prelu";
	public final static String IMAGERESIZE ="imageresize";
	public final static String ARGMAX = "argmax";
	public final static String POOLARGMAX ="poolargmax";
	public final static String UPSAMPLE ="upsample";
	public final static String MAC ="mac";
	public final static String INSTANCENORMALIZE ="instancenormalize";
	public final static String L2NORMALIZESCALE ="l2normalizescale";
	
	/**
	 * This value begins with the same "*" string that USER holds.
	 */
	public final static String RESIZEBILINEAR_IMAGE ="*resizebilinear_image";
	public final static String SLICE2 = "slice2";
	public final static String VARIABLE = "variable";
	public final static String USER = "*";
	public final static String DEFAULT = "default";
	public final static String CONV = "conv";
	
	public final static String CONVOLUTIONRELUPOOLING2 = "convolutionrelupooling2";
}
