/*
 * Creates a GEF edit part for a graph model object according to its class: the whole model, simple
 * nodes and connections each get their own part type, which is then bound to that model.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNConnectionPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class NNModelElementEditPartFactory implements EditPartFactory {

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		// A null model yields no part.
		if(model==null){
			return null;
		}
		EditPart part=null;
		if(model instanceof NNGraphicalModel){
			part=new NNGraphModelPart();
		} else if(model instanceof NNSimpleNode){
			part=new NNSimpleNodePart();
		} else if(model instanceof NNConnection){
			part=new NNConnectionPart();
		}
		part.setModel(model);
		return  part;
	}

}
