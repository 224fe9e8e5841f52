/*
 * Node controller for one function call. Its figure shows the call name plus a line of input
 * tensors written as name:[AxB]. Incoming and outgoing edges are spread along the top and bottom
 * edges by port. Ports are taken from the call's arguments using direction bits and tensor flag
 * bits, computed once and cached in sorted sets; the position of a port in that set sets where its
 * edge attaches. contributeNodesToGraph registers a padded layout node in the shared map that
 * applyGraphResults later reads.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.internal.core.dom.NNASTJsonFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNTensor;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.SimpleNNNodeFigure;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNConnection;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.Subgraph;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.swt.graphics.Color;

public class NNSimpleNodePart extends NNNodePart {
	
	/**
	 * Port caches stay null until first requested, then are kept for the life of the part.
	 */
	Set<Integer> fTargetPorts = null;
	Set<Integer> fSourcePorts = null;
	
	/**
	 * Background colour shared by all simple node figures, created on first use.
	 */
	private static Color fBackgroundColor = null;
	
    @Override
	public void contributeNodesToGraph(CompoundDirectedGraph graph, 
    		Subgraph s, Map map) {
        Node n = new Node(this, s);
        // Both offsets are -1, the draw2d default, which centres edges on the node.
        n.outgoingOffset = getAnchorOffset();
        n.incomingOffset = getAnchorOffset();
        // Layout width is padded on both sides, so a preferred width of 100 becomes 140. Height is
        // unpadded; the 15-pixel top and bottom insets give vertical spacing instead.
        n.width = getFigure().getPreferredSize().width + NODEPADDING*2;
        n.height = getFigure().getPreferredSize().height;
        n.setPadding(new Insets(15, 0, 15, 0));
        map.put(this, n);
        graph.nodes.add(n);
    }
    
    @Override
    protected IFigure createFigure() {
        IFigure f = new SimpleNNNodeFigure();
        if (fBackgroundColor == null || fBackgroundColor.isDisposed())
        	fBackgroundColor = new Color(null, 230, 230, 230);
        f.setBackgroundColor(fBackgroundColor);
        return f;
    }

    @Override
    float getSourceAnchorOffset(ConnectionEditPart connection) {
    	// Stays -1, meaning the middle, when the node has a single port or the connection's port
    	// is not found.
    	float offst = -1f;
    	
    	NNConnection c = (NNConnection) connection.getModel();
    	int pin = 0;
		// Worked example: source ports {2,5,7} with sourcePort 5 give pin 2 and offset 2/4 = 0.5.
		for (Integer i : getSourcePorts()) {
			if (getSourcePortsNumber() == 1)
				break;
			
			pin ++;
			if (i.intValue() == c.sourcePort) {
				offst = (float)pin/(getSourcePortsNumber()+1);
				break;
			}
		}

    	return offst;
    }
    
    Set<Integer> getTargetPorts() {
    	if (fTargetPorts == null ) {
	    	fTargetPorts = new TreeSet<Integer>();
	    	// The model's data must be an INNASTFunctionCall, or this cast throws.
	    	INNASTFunctionCall fcall = (INNASTFunctionCall) ((NNSimpleNode) getModel()).getData();
	    	INNASTArgumentExpression[] args = fcall.getArguments();
	
	    	int index = 0;
	    	for (int i = 0; i < args.length; i++) {
	    		INNASTArgumentExpression arg = args[i]; 
	    		if (arg != null && arg.getValue() instanceof NNTensor) {
	    			// A target port is kept only for a tensor argument with direction bit 0x1,
	    			// tensor flag bit 0x2 and a non-null reference; the port number is the
	    			// argument's index.
	    			if ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0)
	    				continue;
	    			
	    			if ((((NNTensor)arg.getValue()).getFlag() & 2) == 0)
	    				continue;
	    				
	    			if (arg.getReference() != null) {
	    				index = i;
	    				fTargetPorts.add(index);
	    			}
	    		}
	    	}
	    	
	    	// Predecessors without a matching argument get ports after the last one found.
	    	if (fcall.getPredecessors().size() > fTargetPorts.size()) {
	    		// Each predecessor still unmatched gets the next number after the last index
	    		// found. For example, 3 predecessors with only {1} found gives {1,2,3}; with none
	    		// found the result is {1,2}.
	    		int reducedIndex = fcall.getPredecessors().size() - fTargetPorts.size();
	    		for (int i = 0; i < reducedIndex; i++) {
	    			index++;
	    			fTargetPorts.add(index);
	    		}
	    	}
    	}
    	return fTargetPorts;
    }
    
    Set<Integer> getSourcePorts() {
    	if (fSourcePorts == null ) {
    		fSourcePorts = new TreeSet<Integer>();
	    	INNASTFunctionCall fcall = (INNASTFunctionCall) ((NNSimpleNode) getModel()).getData();
	    	INNASTArgumentExpression[] args = fcall.getArguments();
	
	    	int index = 0;
	    	int successorSize = fcall.getSuccessors().size();
	    	// The loop stops once there are as many ports as successors. Each kept port is an
	    	// argument index with direction bit 0x2 and flag bit 0x2; for example, one successor
	    	// with qualifying arguments 2 and 3 gives {2}.
	    	for (int i = 0; i < args.length && index < successorSize; i++) {
	    		INNASTArgumentExpression arg = args[i]; 
	    		if (arg != null && arg.getValue() instanceof NNTensor) {
	    			if ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) == 0)
	    				continue;
	    			if ((((NNTensor)arg.getValue()).getFlag() & 2) == 0)
	    				continue;
	    			fSourcePorts.add(i);
	    			index ++;
	    		}
	    	}
    	}
    	return fSourcePorts;
    }

    @Override
	float getTargetAnchorOffset(ConnectionEditPart connection) {
    	float offst = -1f;
    	NNConnection c = (NNConnection) connection.getModel();
    	int pin = 0;
		// Works the same way as the source side: target ports {0,1} with targetPort 1 give pin 2
		// and offset 2/3.
		for (Integer i : getTargetPorts()) {
			if (getTargetPortsNumber() == 1)
				break;
			
			pin ++;
			if (i.intValue() == c.targetPort) {
				offst = (float)pin/(getTargetPortsNumber()+1);
				break;
			}
		}

    	return offst;
    }

    @Override
	int getAnchorOffset() {
    	return -1;
    }
    
    @Override
	protected void performDirectEdit() {
    }

    @Override
    protected void refreshVisuals() {
		// JSON-backed calls set their name through setJsonName; all other calls use setName.
		INNASTFunctionCall fcall = (INNASTFunctionCall) ((NNSimpleNode) getModel()).getData();
        if (fcall instanceof NNASTJsonFunctionCall)
        	((SimpleNNNodeFigure) getFigure()).setJsonName(fcall.getName());
        else
        	((SimpleNNNodeFigure) getFigure()).setName(fcall.getName());
        ((SimpleNNNodeFigure) getFigure()).setText(getInputAttributes(fcall));
    }
    
    public String getInputAttributes(INNASTFunctionCall fcall) {
		StringBuffer buf = new StringBuffer();
		INNASTParameterExpression[] params = fcall.getParameters();
		INNASTArgumentExpression[] args = fcall.getArguments();
		int index = 0;
		for (int i = 0; i < args.length; i++) {
    		INNASTArgumentExpression arg = args[i]; 
    		// index counts every input tensor before the flag filter, so a fallback name such as
    		// "input3" still reflects the tensor's place among all inputs.
    		if (arg == null || !(arg.getValue() instanceof NNTensor))
    			continue;
    		
			if ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0)
				continue;
			
			index += 1;
			
			NNTensor tensor = (NNTensor)arg.getValue();
			
			// Flagged tensors are only shown when flag bit 1 is set.
			if (tensor.getFlag() != 0) {
				// Flag 0 is shown; any other flag is shown only if bit 0x1 is set. So flag 2 is
				// hidden and flag 3 is shown.
				if (tensor.getFlag() != 1
						&& (tensor.getFlag() & 1) == 0) {
					continue;
				}
			}
			
			int[] extend = tensor.getExtend();
			// With a permutation of a different length the shape is reversed, for example
			// [1,3,224,224] becomes [224,224,3,1]; with an equal length the transposed extent is
			// used instead.
			if (tensor.getPerm() != null && tensor.getPerm().length > 0) {
				if (tensor.getPerm().length != extend.length)
					extend = reverseShape(extend);
				else
					extend = tensor.getTransposeExtend();
			}

			String argName = null;
			// The name comes from the parameter at the same argument index if there is one,
			// otherwise "input" plus the input count.
			if (i < params.length)
				argName = params[i].getName();
			else
				argName = "input" + index;

			buf.append(argName);
			buf.append(":");
			buf.append(formatShape(extend));
			// Every entry ends with a comma, including the last, for example "x:[1x3x224x224],".
			buf.append(",");
		}
		
		return buf.toString();
	}


	private int[] reverseShape(int[] shape) {
		int[] reverseShape = new int[shape.length];
		for (int i = 0; i < shape.length; i++) {
			reverseShape[i] = shape[shape.length-1-i];
		}
		return reverseShape;
	}

	private String formatShape(int[] shape) {
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		// A null or empty shape prints as "[]".
		if (shape != null && shape.length > 0) {
			buf.append(shape[0]);
			for (int i = 1; i < shape.length; i++) {
				buf.append("x");
				buf.append(shape[i]);
			}
		}
		
		buf.append("]");
		return buf.toString();
	}    

    public Map getAttributes(INNASTFunctionCall fcall) {
    	Map attrs = new LinkedHashMap();
    	INNASTParameterExpression[] params = fcall.getParameters();
    	// Starts at 1, so the first parameter is left out. Arguments that are missing or have null
    	// values are skipped, and the LinkedHashMap keeps parameter order.
    	for (int i = 1; i < params.length; i++) {
    		INNASTArgumentExpression arg = fcall.getArgument(params[i].getName());
    		if (arg != null && arg.getValue() != null)
    			attrs.put(params[i].getName(), arg.getValue().toString());
    	}
    	
        return attrs;
    }


	@Override
	int getSourcePortsNumber() {
		return getSourcePorts().size();
	}


	@Override
	int getTargetPortsNumber() {
		return getTargetPorts().size();
	}
}
