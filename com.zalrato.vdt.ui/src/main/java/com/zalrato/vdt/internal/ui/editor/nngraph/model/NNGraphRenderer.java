/*
 * Walks a parsed network translation unit and builds the graphical model. Visiting the unit
 * creates the model, and each function definition named main becomes one compound node whose
 * function-call statements become simple nodes; leaving the unit then wires connections between
 * those nodes. fMap links each call statement to its node so the later pass can find the nodes of
 * predecessor statements. The visits must come before leave, since leave reads the children and
 * the map they fill.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NNGraphRenderer extends NNASTVisitor {
	private NNGraphicalModel fModel;
	private Map fMap;

	public NNGraphRenderer() {
		// Only translation units and declarations are visited; statements are reached by reading
		// the main body directly.
		super(false);
		this.shouldVisitTranslationUnit = true;
		this.shouldVisitDeclarations = true;
		fMap = new HashMap();
	}

	public int visit(INNASTTranslationUnit tu) {
		// A new model is made per translation unit, but fMap is never cleared, so entries from
		// earlier units stay.
		fModel = new NNGraphicalModel();
		fModel.setData(tu);
		return 3;
	}

	public int visit(INNASTDeclaration decl) {
		return renderDeclaration(decl);
	}

	private int renderDeclaration(INNASTDeclaration decl) {
		int ret = 1;
		if (decl instanceof INNASTFunctionDefinition) {
			INNASTFunctionDefinition def = (INNASTFunctionDefinition) decl;
			renderFunctionDefinition(def);
			ret = 3;
		}
		return ret;
	}

	private int renderFunctionDefinition(INNASTFunctionDefinition def) {
		String fname = def.getDeclarator().getName();
		int ret = 1;
		if (!fname.equals("main"))
			return ret;
		INNASTCompoundStatement body = (INNASTCompoundStatement) def.getBody();
		NNCompoundNode compoundNode = new NNCompoundNode();
		compoundNode.setData(body);
		fModel.addChild(compoundNode);
		INNASTStatement[] statements = body.getStatements();
		for (int i = 0; i < statements.length; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall callexp = (INNASTFunctionCall) statements[i];
				String name = callexp.getName().toLowerCase();
				// Output calls in any letter case, and calls named "#", get no node, so leave
				// skips them when they appear as predecessors.
				if ("output".equals(name) || callexp.getName().equals("#")) {
					continue;
				} else {
					NNSimpleNode node = new NNSimpleNode();
					node.setData(callexp);
					// Ports must be numbered here, before leave, because getPort reads this map.
					generatePortForNode(node);
					fMap.put(callexp, node);
					compoundNode.addChild(node);	
				}
			}
		}
		return 3;
	}

	// Connects each node to the nodes of its predecessor statements.
	public int leave(INNASTTranslationUnit tu) {
		for (Iterator compIter = fModel.getChildren().iterator(); compIter.hasNext();) {
			NNCompoundNode compNode = (NNCompoundNode) compIter.next();
			for (NNSimpleNode node : (List<NNSimpleNode>) compNode.getChildren()) {
				Object data = node.getData();
				if (!(data instanceof INNASTFunctionCall)) {
					continue;
				}

				INNASTFunctionCall resource = (INNASTFunctionCall) data;
				// Group the indices of read tensor arguments by the statement they reference.
				Map inputStm2LabelIndexMap = new HashMap();
				INNASTArgumentExpression[] inputStms = resource.getArguments();
				int port_index = 0;
				for (int i = 0; i < inputStms.length; ++i) {
					INNASTArgumentExpression argument = inputStms[i];
					// Only tensor arguments that have bit 1 of the direction and bit 2 of the
					// tensor flag set, and that have a reference, are grouped; the key is the
					// reference's parent statement.
					if (argument != null && argument.getValue() instanceof NNTensor) {
						if ((argument.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0 && (((NNTensor)argument.getValue()).getFlag() & 2) != 0
								&& argument.getReference() != null) {
							// port_index ends as the index of the last grouped argument, and
							// fallback ports count up from there.
							port_index = i;
							INNASTStatement src = (INNASTStatement) argument.getReference().getParent();
							if(inputStm2LabelIndexMap.get(src) == null)
							{
								ArrayList list = new ArrayList();
								list.add(i);
								inputStm2LabelIndexMap.put(src, list);
							}else
							{
								ArrayList list = (ArrayList) inputStm2LabelIndexMap.get(src);
								list.add(i);
								inputStm2LabelIndexMap.put(src, list);
							}
						}
					}
				}
				
				HashSet statements = (HashSet) resource.getPredecessors();
				int ind = 0;
				for (Iterator iter = statements.iterator(); iter.hasNext();) {
					INNASTStatement source = (INNASTStatement) iter.next();
					NNSimpleNode sourcePt = (NNSimpleNode) fMap.get(source);
					if (sourcePt != null) {
						// src_port is this node's position in the source's successor set; a
						// statement absent from that set fails on unboxing.
						int src_port = sourcePt.getPort(resource);
						ArrayList list = (ArrayList) inputStm2LabelIndexMap.get(source);
						if (list == null)
						{
							// A predecessor with no grouped argument gets the next free port: with
							// grouped arguments at 0 and 2, two such predecessors get ports 3 and
							// 4, in the HashSet's iteration order.
							new NNConnection(sourcePt, node, src_port,++port_index);
						}
						else
						{
							for (int i = 0 ; i < list.size(); ++i)
							{
								// One connection is made per argument index read from this
								// predecessor, so a tensor passed twice yields two edges.
								new NNConnection(sourcePt, node, src_port,(int) list.get(i));
							}
						}
					}
				}
			}
		}
		return 3;
	}

	public int leave(INNASTDeclaration decl) {
		return 3;
	}

	public NNGraphicalModel getRenderedModel() {
		return fModel;
	}

	private void generatePortForNode(NNSimpleNode node) {
		// Numbering follows the HashSet's iteration order, not statement order, giving successors
		// ports 0, 1, 2 and so on.
		HashSet stms = (HashSet) ((INNASTFunctionCall) node.getData()).getSuccessors();
		Iterator iter = stms.iterator();
		int index = 0;
		HashMap fPortsMap = (HashMap) node.getNodePorts();
		while (iter.hasNext()) {
			fPortsMap.put((INNASTStatement) iter.next(), index);
			++index;
		}
	}
}
