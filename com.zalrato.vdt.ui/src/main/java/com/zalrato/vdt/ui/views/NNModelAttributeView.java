/*
 * Shows, in an Eclipse view, the details of what is selected in an NNGraphEditor or
 * NNJsonGraphEditor. selectionChanged records the editor and the selected edit part or parts,
 * updateAttributesData rebuilds the title, id and item lists from the selected model, and refresh
 * schedules a UI job that disposes every widget and rebuilds either the node layout (id, inputs,
 * outputs, attributes) or the graph layout (layer names). computeMaxLabelWidth measures the
 * collected strings before widgets are created, so the data must be updated before any rebuild. A
 * part listener clears the view when the recorded editor closes, and a key listener lets the arrow
 * keys move focus between value fields.
 */
package com.zalrato.vdt.ui.views;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.internal.core.dom.NNASTJsonFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTParameterExpression;
import com.zalrato.vdt.internal.core.dom.NNASTTranslationUnit;
import com.zalrato.vdt.internal.core.dom.NNArrayType;
import com.zalrato.vdt.internal.core.dom.NNTensor;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNJsonVisibleAttributesConstants;
import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNModelVisibleAttributesConstants;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNGraphicalModel;
import com.zalrato.vdt.internal.ui.editor.nngraph.model.NNSimpleNode;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNGraphModelPart;
import com.zalrato.vdt.internal.ui.editor.nngraph.parts.NNSimpleNodePart;
import com.zalrato.vdt.ui.editor.nngraph.NNGraphEditor;
import com.zalrato.vdt.ui.editor.nngraph.NNJsonGraphEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * Registered as a post-selection listener in init and removed in dispose, so it only reacts once a
 * selection has settled.
 */
public class NNModelAttributeView extends ViewPart implements ISelectionListener {

    /**
     * Non-tensor arguments, plus tensors that are neither inputs nor flagged outputs, shown under
     * ATTRIBUTES; rebuilt on every updateAttributesData.
     */
    private List<attriElement> fShowAtrrisList = new ArrayList<attriElement>();
    /**
     * Input tensors shown under INPUTS: declared parameters first, then the synthetic inputN
     * entries added for specific or "*" nodes.
     */
    private List<attriElement> fShowInputList = new ArrayList<attriElement>();
    private List<attriElement> fShowOutputList = new ArrayList<attriElement>();
    /**
     * Names of every function call in the graph's function bodies, collected only when the whole
     * graph model part is selected.
     */
    private List<String> fFunctionName = new ArrayList<String>();
    private static String NOATTRIMESSAGE = "No attributes to display at this time."; //$NON-NLS-1$
    private static String UPDATEMESSAGE = "update NN model attributes View data"; //$NON-NLS-1$
    /**
     * Either a single EditPart or, for a selection whose size is not one, the Object[] of all
     * selected elements; updateAttributesData branches on which it is.
     */
    private Object fPart = null;
    private Composite fParentComposite;
    private Color fBGColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
    private Color fBGColor_GRAY = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
    private Text fFCNameLabel;
    private GridLayout fGroupLayout;
    /**
     * Text of the first row in both layouts: the node name, the editor input name, or the
     * no-attributes message when nothing usable is selected.
     */
    private String fTitle = NOATTRIMESSAGE;
    private Text fFCIdText;
    /**
     * Value field that currently has keyboard focus; set and cleared by the focus listeners and
     * read by NNNodeKeyListener.
     */
    private Text FFocusText; 
    /**
     * Empty whenever no single node is selected, which makes createNodePropertiesComp skip the
     * NODE PROPERTIES section.
     */
    private String fFCId = ""; //$NON-NLS-1$
    /**
     * Width hints computed by computeMaxLabelWidth; they are read as layout hints while widgets
     * are built, so they must be computed first.
     */
    private int fNameLabelWidth = 0;
    private int fTitleLabelWidth = 0;
    /**
     * Editor the current selection came from; the part listener is attached to its page so that
     * closing it resets the view.
     */
    private IWorkbenchPart sourcePart;
    private PartListener partListener = new PartListener();
    private KeyListener keyListener = new NNNodeKeyListener();
    private int fValueLabelWidth;
    /**
     * Chooses which layout refresh rebuilds: true for a graph or multi-element selection, false
     * for a single node or for no data.
     */
    private boolean IsGraph = false;
    /**
     * Scroll container of the node layout; focus listeners and refreshPart use it to scroll a
     * field into view and to recompute the minimum height.
     */
    private ScrolledComposite sc;
	private Composite fTopComp;
	/**
	 * Distinct names of the selected nodes in a multi-selection; a HashSet, so duplicates collapse
	 * and order is not kept.
	 */
	private Set<String> FSelectedLayersList;
	/**
	 * Names of the parameters to display for the current node type; an empty list means every
	 * parameter is shown.
	 */
	private List<String> visibleList;
    
    /**
     * One two-column GridLayout (name cell, value cell) is shared by the node property, input,
     * output and attribute composites so their rows line up the same way.
     */
    public NNModelAttributeView() {
        fGroupLayout = new GridLayout();
        fGroupLayout.numColumns = 2;
        fGroupLayout.marginHeight = 5;
        fGroupLayout.marginWidth = 8;
        fGroupLayout.horizontalSpacing = 15;
        fGroupLayout.verticalSpacing = 1;
        fGroupLayout.makeColumnsEqualWidth = false;      
    }

    /**
     * Subscribes to post-selection events on the page before the view part is initialised; dispose
     * removes this subscription again.
     */
    public void init(IViewSite site) throws PartInitException {   	    	
        site.getPage().addPostSelectionListener(this);
        super.init(site);
    }
    
    /**
     * Builds the node layout inside a bordered composite: a read-only title, then the node id,
     * inputs, outputs and attributes. On first creation every list is empty and fFCId is blank, so
     * only the no-attributes message is shown.
     */
    public void createPartControl(Composite parent) {        
    	Composite composite = new Composite(parent, SWT.BORDER);
    	composite.setLayout(new FillLayout());
        sc = new ScrolledComposite(composite, SWT.V_SCROLL);
        fParentComposite = parent;
        GridData gd = new GridData(GridData.FILL_BOTH);
        sc.setLayoutData(gd);
        sc.setLayout(new FillLayout());
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        fTopComp = new Composite(sc, SWT.NONE);
        GridLayout glayout = new GridLayout(1,false);
        glayout.verticalSpacing = 10;
        fTopComp.setLayout(glayout);
        fTopComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        //create composite's title
        computeMaxLabelWidth();
        gd = new GridData();
        gd.widthHint = fTitleLabelWidth;
        fFCNameLabel = new Text(fTopComp, SWT.LEFT | SWT.READ_ONLY);       
        fFCNameLabel.setLayoutData(gd);
        fFCNameLabel.setText(fTitle);        
        
        //create composite's members
        createNodePropertiesComp(fTopComp);
        createInputComp(fTopComp);
        createOutputComp(fTopComp);
        createAttributesGroup(fTopComp);    
        // The minimum height is the content's preferred height, so the vertical scroll bar appears
        // once the view is shorter than the content.
        Point childSize = fTopComp.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        sc.setMinHeight(childSize.y);
        sc.setContent(fTopComp);
        sc.getVerticalBar().setIncrement(10);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.zalrato.vdt.ui.nn_attributes_view"); //$NON-NLS-1$

    }
    
    /**
     * Adds a NODE PROPERTIES header and a single "id" row; the value sits in a bordered white
     * composite whose background is forced onto the read-only, wrapping Text.
     */
    public void createNodePropertiesComp(Composite parent) {  
    	if(fFCId.isEmpty()) return;

    	Label CMPLabel =new Label(parent,SWT.NONE);	
    	CMPLabel.setText("NODE PROPERTIES"); //$NON-NLS-1$     	
        Composite nodePropertiesComp = new Composite(parent, SWT.NONE);
        nodePropertiesComp.setLayout(fGroupLayout);
        nodePropertiesComp.setLayoutData((new GridData(GridData.FILL_HORIZONTAL)));
        
        GridData gd = new GridData();
        gd.widthHint = fNameLabelWidth + 10;
        gd.verticalAlignment = SWT.TOP;
        
        Label label = new Label(nodePropertiesComp,SWT.RIGHT);
        label.setText("id"); //$NON-NLS-1$
        label.setLayoutData(gd);

        Composite CMPText = new Composite(nodePropertiesComp, SWT.BORDER);
        GridLayout layout = new GridLayout(1, false);
		layout.marginHeight=0;
		layout.marginWidth=0;
		CMPText.setLayout(layout);
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		// Wider than the longest detail string by 20 pixels, so id and value boxes share a common
		// minimum width.
		gd.minimumWidth = fValueLabelWidth + 20;
        CMPText.setLayoutData(gd);
        CMPText.setBackground(fBGColor);	
        CMPText.setBackgroundMode(SWT.INHERIT_FORCE);

        gd = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
        fFCIdText = new Text(CMPText,SWT.LEFT | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
        fFCIdText.setLayoutData(gd);   
        fFCIdText.setText(fFCId);
        fFCIdText.setBackground(fBGColor);
    }

    /**
     * Rebuilds the whole view in a UIJob: it disposes every child of the view's parent composite,
     * including the outer bordered composite, then creates the layout that IsGraph selects and
     * lays the parent out so the new children get sizes.
     */
    private void refresh() {
        UIJob refreshJob = new UIJob(UPDATEMESSAGE) {           
            public IStatus runInUIThread(IProgressMonitor monitor) {
                if (fParentComposite != null) {
                    for (Control child : fParentComposite.getChildren())
                        child.dispose();
                    if(IsGraph)
                    createGraphPartControl(fParentComposite);
                    else
        			createPartControl(fParentComposite);
                    fParentComposite.layout();
                }
                return Status.OK_STATUS;
            }
        };
        refreshJob.schedule(); // start as soon as possible
    }
    
    /**
     * Builds the graph layout: a gray, scrollable column with the editor name as its title and a
     * list of layer names. The ScrolledComposite here is a local variable with both scroll bars,
     * so the sc field is not reassigned.
     */
    protected void createGraphPartControl(Composite parent) {
    	Composite composite = new Composite(parent, SWT.BORDER);
    	composite.setLayout(new FillLayout());
    	fParentComposite = parent;
        ScrolledComposite sc = new ScrolledComposite(composite, SWT.V_SCROLL | SWT.H_SCROLL);
        sc.setLayoutData(new GridData(GridData.FILL_BOTH));
        sc.setLayout(new FillLayout());
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        Composite topComp = new Composite(sc, SWT.NONE);
        topComp.setBackground(fBGColor_GRAY);	
        topComp.setBackgroundMode(SWT.INHERIT_FORCE);
        GridLayout glayout = new GridLayout(1, true);
        glayout.verticalSpacing = 10;
        topComp.setLayout(glayout);

        computeMaxLabelWidth();
        GridData gd = new GridData();
        gd.widthHint = fTitleLabelWidth;
        fFCNameLabel = new Text(topComp, SWT.LEFT);       
        fFCNameLabel.setLayoutData(gd);
        fFCNameLabel.setText(fTitle);
        
        createFunctionCallComp(topComp);
        Point childSize = topComp.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        sc.setMinHeight(childSize.y);
        sc.setContent(topComp);
    }

    /**
     * Lists the selected layer names when a multi-selection supplied any, otherwise every function
     * call name in the graph. For example, selecting two nodes both named Conv shows SELECTED
     * LAYERS with a single Conv; selecting nothing but non-node parts leaves the set empty and
     * falls back to LAYERS.
     */
    private void createFunctionCallComp(Composite parent) {
    	Label CMPLabel = new Label(parent,SWT.NONE);
    	Composite FCComp = new Composite(parent,SWT.NONE);
    	GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        layout.verticalSpacing = 3;
        FCComp.setLayout(layout);
        
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // Indents the names under the header by 40 pixels.
        gd.horizontalIndent = 40;
        FCComp.setLayoutData(gd);   
        if(!FSelectedLayersList.isEmpty())
        {
        	CMPLabel.setText("SELECTED LAYERS"); //$NON-NLS-1$
	        for (String name : FSelectedLayersList) {
	            GridData gd2 = new GridData();
	            gd2.widthHint = fNameLabelWidth + 10;	            
		        Label label = new Label(FCComp,SWT.LEFT);
		        label.setText(name);
		        label.setLayoutData(gd2);
	        }
        }
        else
        {
        	CMPLabel.setText("LAYERS"); //$NON-NLS-1$
	        for (String name : fFunctionName) {
	            GridData gd2 = new GridData();
	            gd2.widthHint = fNameLabelWidth + 10;	            
		        Label label = new Label(FCComp,SWT.LEFT);
		        label.setText(name);
		        label.setLayoutData(gd2);
	        }
        }

    }
    
    /**
     * Resets every list, the title, the id and IsGraph first, so any early return below leaves the
     * view showing the no-attributes message. Then it fills the data according to what fPart
     * holds: a single node part, the whole graph model part, or an array from a multi-selection.
     */
    public void updateAttributesData(){   
        fFunctionName = new ArrayList<String>();
        FSelectedLayersList  = new HashSet<String>();
        fShowAtrrisList = new ArrayList<attriElement>();
        fShowInputList = new ArrayList<attriElement>();
        fShowOutputList = new ArrayList<attriElement>();
        fTitle = NOATTRIMESSAGE;
        fFCId = ""; //$NON-NLS-1$
        IsGraph = false;

        if(fPart == null) return;
        // Only the two graph editors provide models this method can read.
        if(!(sourcePart instanceof NNGraphEditor || sourcePart instanceof NNJsonGraphEditor)) return;
        if(fPart instanceof NNSimpleNodePart)
         {
        	IsGraph = false;
        	// The node's model data is taken to be a function call; its parameters define what is
        	// listed and its arguments supply the values.
        	INNASTFunctionCall data = (INNASTFunctionCall) ((NNSimpleNode) ((NNSimpleNodePart) fPart).getModel()).getData();
        	boolean isjson = false;
        	fTitle = data.getName();
        	INNASTParameterExpression[] pe = data.getParameters();
        	if(data instanceof NNASTJsonFunctionCall)
        	{
        	    isjson = true;
                visibleList = NNJsonVisibleAttributesConstants.getVisibleList(fTitle);
        	}else{
        	    this.visibleList = NNModelVisibleAttributesConstants.getVisibleList(fTitle);
        	}
        	// For JSON nodes the displayed id is the id followed directly by the layer name, with
        	// no separator.
        	if(isjson) fFCId = data.getId() + data.getLayerName();
            else fFCId = data.getId();
             
            int inputSuffix = 1;
            int outputSuffix = 1;

            int pIndex = 0;
            // pIndex is declared outside the loop because the later extra-argument pass starts
            // from where this loop ends, which is pe.length.
            for(; pIndex < pe.length; pIndex++) {
            	INNASTArgumentExpression arg = data.getArgument(pe[pIndex].getName());

    			if (arg == null) continue;
                // show only visible parameters, unless the node is a "*" node or has no visible list
                if ((arg.getValue() == null || !visibleList.contains(pe[pIndex].getName())) &&
                    (!fTitle.startsWith("*")) && (!visibleList.isEmpty())) {
                	continue;
                }
    			if (arg.getValue() instanceof NNTensor) {
    		    	INNASTParameterExpression argpe = pe[pIndex];

     		    	// Direction bit 1 marks an input; such a tensor always goes to the inputs,
     		    	// even when bit 2 is also set, because of the continue.
     		    	if((arg.getDirection()&INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
     		    		// count variable inputs so the extra ones below are numbered after them
     		    		if ((((NNTensor)arg.getValue()).getFlag()&2) != 0) {
     		    			inputSuffix++;
     		    		}
     		    		attriElement items = new attriElement(argpe,arg, isjson);
     		    		fShowInputList.add(items);
     		    		continue;
     		    	}
     		    	// An output tensor is listed as an output only when its flag bit 2 is set; any
     		    	// other output tensor falls through and is shown as an attribute.
     		    	if((arg.getDirection()&INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0 && (((NNTensor)arg.getValue()).getFlag()&2) != 0) {
     		    		outputSuffix++;
     		    		attriElement items = new attriElement(argpe,arg, isjson);
     		    		fShowOutputList.add(items);
     		    		continue;
     		    	}
    			}
 		    	attriElement items = new attriElement(pe[pIndex],arg, isjson);
 		    	fShowAtrrisList.add(items);
            }
            
            // for specific or "*" nodes, list the remaining variable tensor arguments as extra inputs and outputs
            boolean specflg = false;
            
            // Nodes whose name matches a SPECIFIC_NODES entry, ignoring case, get their remaining
            // arguments listed; other nodes stop here unless their title starts with "*".
            if(data instanceof NNASTJsonFunctionCall) {
            	for(String str : NNJsonVisibleAttributesConstants.SPECIFIC_NODES) {
            		if(data.getName().equalsIgnoreCase(str)) {
            			specflg = true;
            			break;
            		}
            	}
            } else {
            	for(String str : NNModelVisibleAttributesConstants.SPECIFIC_NODES) {
            		if(data.getName().equalsIgnoreCase(str)) {
            			specflg = true;
            			break;
            		}
            	}
            }
            if(!specflg) {
            	if(!fTitle.startsWith("*")) return;
            }
            
    		INNASTArgumentExpression[] args = data.getArguments();
    		// Only arguments at positions past the number of declared parameters are examined, and
    		// only tensors with flag bit 2 set are listed.
    		for (int i = pIndex; i < args.length; i++){
		    	INNASTArgumentExpression arg = args[i];

		    	if (arg.getValue() instanceof NNTensor) {

		    		if ((arg.getDirection()&INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) {
	    				if ((((NNTensor)arg.getValue()).getFlag()&2) == 2) {
		    				// Extra inputs are numbered after the declared variable inputs: with
		    				// two declared variable inputs inputSuffix is 3, so the extras are
		    				// named input3, input4 and so on.
		    				NNASTParameterExpression argpe = new NNASTParameterExpression("input"+ inputSuffix++, new NNArrayType(Type.eFloat16,4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		    				attriElement items = new attriElement(argpe,arg, isjson);
		    				fShowInputList.add(items);	    			
	    				}
		    	    } else if((arg.getDirection()&INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)==INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) {
	    		    	if ((((NNTensor)arg.getValue()).getFlag()&2) == 2) {
	    		    		// outputSuffix starts after the declared flagged outputs, so with one
	    		    		// such output the first extra is named output2.
	    		    		NNASTParameterExpression argpe = new NNASTParameterExpression("output" + outputSuffix++, new NNArrayType(Type.eFloat16,4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
	    		    		attriElement items = new attriElement(argpe,arg, isjson);
		    				fShowOutputList.add(items); 	    				    			    	    			
	    		    	}
		    		}
		    	}
		    }     
        } else if(fPart instanceof NNGraphModelPart) {
        	IsGraph = true;
        	IEditorInput input;
        	if(sourcePart instanceof NNJsonGraphEditor)
        	    input = ((NNJsonGraphEditor)sourcePart).getEditorInput();
        	else
        	    input = ((NNGraphEditor)sourcePart).getEditorInput();
        	fTitle = input.getName();
        	// The graph model's data is a translation unit; only function definitions among its
        	// declarations are searched for calls.
        	NNASTTranslationUnit data = (NNASTTranslationUnit) ((NNGraphicalModel) (((NNGraphModelPart) fPart)).getModel()).getData();
            INNASTDeclaration[] declaration = data.getDeclarations();
            // collect the names of all function calls in the function bodies
        	for (INNASTDeclaration d : declaration) {
        		
        		if(d instanceof INNASTFunctionDefinition) {
        			
            		INNASTFunctionDefinition f = (INNASTFunctionDefinition)d;
               
            		INNASTCompoundStatement body = (INNASTCompoundStatement)f.getBody();
               
            		INNASTStatement[] st = body.getStatements();
               
            		for (INNASTStatement s : st) {
                       
            			if(s instanceof INNASTFunctionCall) {
                           
            				String fcname = ((INNASTFunctionCall) s).getName();
                        
            				// Calls named "#" are left out of the layer list.
            				if(!fcname.equals("#"))  //$NON-NLS-1$
                            fFunctionName.add(fcname);
            			}
                	}
        		}
        	}
        	
        } else if(fPart instanceof Object[]){

        	IsGraph = true;
        	IEditorInput input;
        	if(sourcePart instanceof NNJsonGraphEditor)
        	    input = ((NNJsonGraphEditor)sourcePart).getEditorInput();
        	else
        	    input = ((NNGraphEditor)sourcePart).getEditorInput();
        	fTitle = input.getName();
        	Set<String> list = new HashSet<>();
       	
        	// Only node parts contribute names; other selected elements, such as connections, are
        	// ignored.
        	for (Object o : (Object[])fPart) {
        		if (o instanceof NNSimpleNodePart) {
        			INNASTFunctionCall data = (INNASTFunctionCall) ((NNSimpleNode) ((NNSimpleNodePart) o).getModel()).getData();
        			list.add(data.getName());
        		}
        	}
            FSelectedLayersList = list;        	
        } 
    }
    
    /**
     * Adds the ATTRIBUTES header and rows only when there is at least one attribute; otherwise
     * nothing is created.
     */
    public void createAttributesGroup(Composite parent) {    	
    	if(fShowAtrrisList.isEmpty()) return;

    	Label CMPLabel =new Label(parent,SWT.NONE);	
    	CMPLabel.setText("ATTRIBUTES"); //$NON-NLS-1$    	
        Composite attriComp = new Composite(parent, SWT.NONE);
        attriComp.setLayout(fGroupLayout);
        attriComp.setLayoutData((new GridData(GridData.FILL_HORIZONTAL)));
        
        showItems(attriComp,fShowAtrrisList);
    }
    
    /**
     * Each item adds two cells to the two-column grid, a name label and a value composite, so the
     * grid gets exactly one row per item.
     */
    private void showItems(Composite parent, List<attriElement> list) {       
        for	(attriElement item: list){ 
        	new ValueWithExpandableListLabel(parent, item);
        }   	
    }

    /**
     * Adds the INPUTS section only when input items exist, using the same shared two-column layout
     * as the other sections.
     */
    public void createInputComp(Composite parent) {      	
    	if(fShowInputList.isEmpty()) return;
    	Label CMPLabel =new Label(parent,SWT.NONE);	
    	CMPLabel.setText("INPUTS"); //$NON-NLS-1$ 
        Composite inputComp = new Composite(parent, SWT.NONE);
        inputComp.setLayout(fGroupLayout);
        inputComp.setLayoutData((new GridData(GridData.FILL_HORIZONTAL)));
        showItems(inputComp,fShowInputList);
    }

    /**
     * Adds the OUTPUTS section only when output items exist.
     */
    public void createOutputComp(Composite parent) {
    	if(fShowOutputList.isEmpty()) return;
        	
    	Label CMPLabel =new Label(parent,SWT.NONE);	
    	CMPLabel.setText("OUTPUTS"); //$NON-NLS-1$ 
        Composite OutputComp = new Composite(parent, SWT.NONE);
        OutputComp.setLayout(fGroupLayout);
        OutputComp.setLayoutData((new GridData(GridData.FILL_HORIZONTAL)));
        showItems(OutputComp,fShowOutputList);
    }
    
    /**
     * Measures strings with a GC on the default display and stores the widest results as width
     * hints. In graph mode it measures the selected names or else all function names, and leaves
     * fValueLabelWidth unchanged; in node mode it measures every item name and every detail line,
     * but not the main value strings.
     */
    public void computeMaxLabelWidth() {
        GC gc = new GC(Display.getDefault());
        int max = 0;
        int valueMax = 0;
        if(IsGraph)
        {
            if(!FSelectedLayersList.isEmpty())
            {
    	        for (String name : FSelectedLayersList) {
    	            int width = gc.stringExtent(name).x;
    	            if(max < width) max = width;
    	        }            	
            	fNameLabelWidth = max;
            }
            else
            {
    	        for (String name : fFunctionName) {
    	            int width = gc.stringExtent(name).x;
    	            if(max < width) max = width;
    	        }            	
            	fNameLabelWidth = max;
            }
        }
        else
        {
	        ArrayList<attriElement> list = new ArrayList<attriElement>();
	        list.addAll(fShowAtrrisList);
	        list.addAll(fShowInputList);
	        list.addAll(fShowOutputList);
	        for (attriElement name : list) {
	            int width = gc.stringExtent(name.getName()).x;
	            if(max < width)
	            {
	                max = width;
		        }  
	            for(String fvalue : name.getExpandableList())
	            {               
		        	int valueLable = gc.stringExtent(fvalue).x;
		        	if(valueMax < valueLable)
		            {
		            	valueMax = valueLable;
			        } 
	            }
	        }
	        fNameLabelWidth = max;
	        fValueLabelWidth = valueMax;
        }
        fTitleLabelWidth = gc.stringExtent(fTitle).x;
        // The GC holds a native resource and is disposed once measuring is done.
        gc.dispose();
    }
    
    /**
     * Disposes the view's widgets and detaches both the part listener from the source editor's
     * page and this view's post-selection listener before the view part itself is disposed.
     */
    public void dispose() {   
        fParentComposite.dispose();
        fParentComposite = null;
        if (sourcePart != null) {
			sourcePart.getSite().getPage().removePartListener(partListener);
		}
        getSite().getPage().removePostSelectionListener(this);
        super.dispose();
    }

    /**
     * One displayed row: its parameter, a main value string, detail lines, and whether those
     * detail lines are expanded. The expanded flag lives here so it survives rebuilding the row's
     * widgets, but a new selection creates new elements and so collapses every row.
     */
    private class attriElement{
        private INNASTParameterExpression pe = null;
        private ArrayList<String> expandableList = new ArrayList<String>();
        private boolean expanded = false;
        private String value = ""; //$NON-NLS-1$
        public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}
		public String getValue(){
			return value;
		}

		/**
		 * Builds the display strings. JSON tensors show the argument's data as "id: ..." plus
		 * quantisation details; model tensors show the shape plus the same details; any other
		 * value shows its text, prefixed by its type name for model nodes.
		 */
		public attriElement(INNASTParameterExpression parameter, INNASTArgumentExpression value, boolean isjsonnode){
            pe = parameter;

            if(isjsonnode) {
            	if(value.getValue() instanceof NNTensor) {
	    			NNTensor ts = (NNTensor)value.getValue();
	    			// When the argument has a reference, the details are read from the referenced
	    			// tensor rather than the argument's own tensor.
	    			if (value.getReference() != null) ts = (NNTensor)value.getReference().getValue();
	    			String format = ts.getFormat();
	    			String tensorFormat = ts.getTensorFormat();
	    			String quantType = ts.getQuantType();
	    			int fpp = ts.getFpp();
	    			float scale = ts.getScale();
	    			int zeroPoint = ts.getZeroPoint();
	    			
	    			this.value = "id: " + (String)(value.getData()); //$NON-NLS-1$
	    			expandableList.add("format: " + format); //$NON-NLS-1$
	    			expandableList.add("tensor format: " + tensorFormat); //$NON-NLS-1$
	    			expandableList.add("quant type: " + quantType); //$NON-NLS-1$
	    			expandableList.add("fpp: " + fpp); //$NON-NLS-1$
	    			expandableList.add("scale: " + scale); //$NON-NLS-1$
	    			expandableList.add("zero point: " + zeroPoint); //$NON-NLS-1$
            	} else {
                	 // Non-tensor JSON values get only a leading space, with no type prefix and no
                	 // detail lines.
                	 this.value = " " + value.getValue().toString();             	
                }
            } else {
                if (value.getValue() instanceof NNTensor)
                {
                	NNTensor ts = (NNTensor)value.getValue();
	    			
	    			if (value.getReference() != null) ts = (NNTensor)value.getReference().getValue();
	    			
	    			String format = ts.getFormat();
	    			String tensorFormat = ts.getTensorFormat();
	    			String quantType = ts.getQuantType();
	    			int fpp = ts.getFpp();
	    			float scale = ts.getScale();
	    			int zeroPoint = ts.getZeroPoint();
	    			int[] shape = ts.getExtend();       
	    			/*
	    			 * For flagged or inline tensors with a permutation, show the
	    			 * reversed shape, or the transposed shape when the permutation
	    			 * matches the shape's rank.
	    			 */
					if(((ts.getFlag() & 1) !=0 ||
							ts.getInlineValue() != null)) {
						if(ts.getPerm() != null && ts.getPerm().length > 0) {
							if(ts.getPerm().length != shape.length) {
								shape = reverseShape(shape);
							} else {
								shape = ts.getTransposeExtend();
							}
						}
					}
	    			StringBuilder sb= new StringBuilder();
	    			// Joins the dimensions with "x" inside brackets, e.g. [1x3x224x224]; a null or
	    			// empty shape shows [].
	    			if(shape != null && shape.length != 0) {
	    				sb.append("[");
		    			for(int i = 0; i < shape.length; i++) {
		    				if(i != shape.length -1) {
		    					sb.append(""+shape[i] + "x");
		    				} else {
		    					sb.append(""+shape[i] +"]");
		    				}
		    			}
	    			} else {
	    				sb.append("[]");
	    			}   			
	    			this.value = "shape: " + sb; //$NON-NLS-1$
	    			expandableList.add("format: " + format); //$NON-NLS-1$
	    			expandableList.add("tensor format: " + tensorFormat); //$NON-NLS-1$
	    			expandableList.add("quant type: " + quantType); //$NON-NLS-1$
	    			expandableList.add("fpp: " + fpp); //$NON-NLS-1$
	    			expandableList.add("scale: " + scale); //$NON-NLS-1$
	    			expandableList.add("zero point: " + zeroPoint); //$NON-NLS-1$
	    			
	    			// The id line checks flag bit 2 on the argument's own tensor, even when the
	    			// details above came from a referenced tensor.
	    			if((((NNTensor)value.getValue()).getFlag()&2) != 0)
	    				expandableList.add("id: " + value.getName()); //$NON-NLS-1$
                }
                else
                {
                	String valueString = ""; //$NON-NLS-1$
                	// The parameter's declared type picks how an array value is printed, while the
                	// prefix below uses the argument's own type. For example, an int[] {1,2} with
                	// eShape on both gives "shape: [1, 2]".
                	if( pe.getType().dataType() == Type.eShape)
                	{
                		valueString = Arrays.toString((int[]) value.getValue());
                	}
                	else if( pe.getType().dataType() == Type.eFloat32s)
                	{
                		valueString = Arrays.toString((float[]) value.getValue());
                	}                   	
                	else if( pe.getType().dataType() == Type.eList)
                	{
                		valueString = Arrays.toString((Object[]) value.getValue());
                	}
                	else
                	{
                		valueString = value.getValue().toString();
                	}
                	
                    this.value = formatFromType(value.getType().dataType())+ ": " +  //$NON-NLS-1$
                    		     valueString;
                }
           }
        }       
        
        /**
         * Shown as the row label and measured by computeMaxLabelWidth.
         */
        private String getName() {
            return pe.getName();
        }

        private ArrayList<String> getExpandableList() {
            return expandableList; 
        }

		/**
		 * Returns a new array in reverse order, e.g. [2,3,4] becomes [4,3,2]; an empty array gives
		 * an empty array.
		 */
		private int[] reverseShape(int[] extend) {
			int[] shape = new int[extend.length];
			
			for(int i = 0; i < extend.length; i ++) {
				shape[i] = extend[extend.length - i - 1];
			}
			return shape;
		}
    }
    
    /**
     * Creates one grid row for an attriElement: a right-aligned name label and a value column that
     * can expand to show the detail lines.
     */
    private class ValueWithExpandableListLabel {
 
        private Label expandedLabel;
        
        public ValueWithExpandableListLabel(Composite parent,  attriElement item) {  
        	
        	GridData gd = new GridData();
            gd.widthHint = fNameLabelWidth + 10;
            gd.verticalAlignment = SWT.TOP;
            // Pushes the name down by 6 pixels so it lines up with the text in the bordered value
            // box.
            gd.verticalIndent = 6;
            Label label = new Label(parent,SWT.RIGHT);
            label.setText(item.getName());
            label.setLayoutData(gd);
            
            Composite OutputComp = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout(1,false);
            layout.verticalSpacing = 3;
            OutputComp.setLayout(layout);
            OutputComp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, true));
            createExpandableList(OutputComp, item);
        }
        
        /**
         * Fills the row's value column: a bordered box with the main value and, when detail lines
         * exist, a +/- toggle. When expanded, each detail line gets its own bordered box
         * underneath. refreshPart calls this again after the column is emptied.
         */
        private void createExpandableList(final Composite parent, final attriElement aElement) {            
            Composite CMPText = new Composite(parent, SWT.BORDER);
            GridLayout layout = new GridLayout(2, false);
			layout.marginHeight=0;
			layout.marginWidth=0;
			CMPText.setLayout(layout);
			GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
			gd.minimumWidth = fValueLabelWidth + 20;
            CMPText.setLayoutData(gd);
            CMPText.setBackground(fBGColor);	
            CMPText.setBackgroundMode(SWT.INHERIT_FORCE);

            gd = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
            final Text attributesvalueText = new Text(CMPText,SWT.SINGLE);
            attributesvalueText.setText(aElement.getValue());
            attributesvalueText.setLayoutData(gd);
            // While a field has focus it is scrolled into view, the arrow-key listener is attached
            // to it and it is recorded as the focused text; losing focus undoes the last two, so
            // only one field reacts to the keys.
            attributesvalueText.addFocusListener(new FocusAdapter(){
            	public void focusGained(FocusEvent e) {
            		sc.showControl(attributesvalueText);
            		attributesvalueText.addKeyListener(keyListener);
            		FFocusText = attributesvalueText;
	            }
            	public void focusLost(FocusEvent e) {
	            	attributesvalueText.removeKeyListener(keyListener);
	            	FFocusText = null;
	            }
            });
            // Rows without detail lines get no toggle, so they can never expand.
            if (aElement.getExpandableList().isEmpty()) {
                return;
            }

            expandedLabel = new Label(CMPText, SWT.NONE);
            // A click flips the element's expanded flag and rebuilds only this row's value column,
            // not the whole view.
            expandedLabel.addMouseListener(new MouseAdapter() {
            	public void mouseDown(MouseEvent event) {
            		boolean expanded = aElement.isExpanded();
            		aElement.setExpanded(!expanded);
                    refreshPart(parent, aElement);
            	}
            });            
            
            if (aElement.isExpanded()) {
            	for (String fvalue : aElement.getExpandableList()) {
                    CMPText = new Composite(parent, SWT.BORDER);
                    layout = new GridLayout(2, false);
        			layout.marginHeight=0;
        			layout.marginWidth=0;
        			CMPText.setLayout(layout);
        			CMPText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        			CMPText.setBackground(fBGColor);	
        			CMPText.setBackgroundMode(SWT.INHERIT_FORCE);
                    
        			gd = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
                    final Text expandedValueText = new Text(CMPText,SWT.SINGLE);
                    expandedValueText.setText(fvalue);
                    expandedValueText.setLayoutData(gd);
                    expandedValueText.addFocusListener(new FocusAdapter(){
                    	public void focusGained(FocusEvent e) {
                    		sc.showControl(expandedValueText);
                    		expandedValueText.addKeyListener(keyListener);
                    		FFocusText = expandedValueText;
            	            }
                    	public void focusLost(FocusEvent e) {
            	        	expandedValueText.removeKeyListener(keyListener);
            	        	FFocusText = null;
            	        }
                    });
            	}
                expandedLabel.setText("-"); //$NON-NLS-1$
            } else {
                expandedLabel.setText("+"); //$NON-NLS-1$
            }          
        }
        
        /**
         * Disposes and recreates the row's value column for the new expanded state, then repacks
         * the scrolled content and resets its minimum height to the new preferred height plus 10
         * pixels so the scroll range stays in step.
         */
        protected void refreshPart(Composite parent, attriElement aElement) {
            if (parent == null || parent.isDisposed()) {
            	return;
            }
            for (Control child : parent.getChildren()) {
                child.dispose();
            }
            createExpandableList(parent, aElement);
            parent.layout();  
            Control control = sc.getContent();
            control.pack(true);         
            Point childSize = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            sc.setMinHeight(childSize.y + 10);
        }
    }

    /**
     * Gives focus to the view's parent composite if the controls exist.
     */
    public void setFocus() {
        if (fParentComposite != null) {
            fParentComposite.setFocus();
        }
    }
   
    /**
     * Maps a node data type to the lowercase name used as the value prefix; any type not listed
     * returns "unspecified".
     */
    public static String formatFromType(INNType.Type type) {
        switch(type) {
        case eInt8:
            return "int8"; //$NON-NLS-1$
        case eInt16:
            return "int16"; //$NON-NLS-1$
        case eInt32:
            return "int32"; //$NON-NLS-1$
        case eInt64:
            return "int64"; //$NON-NLS-1$
        case eUint8:
            return "uint8"; //$NON-NLS-1$
        case eUint16:
            return "uint16"; //$NON-NLS-1$
        case eUint32:
            return "uint32"; //$NON-NLS-1$
        case eUint64:
            return "uint64"; //$NON-NLS-1$
        case eFloat16:
            return "float16"; //$NON-NLS-1$
        case eFloat32:
            return "float32"; //$NON-NLS-1$
        case eFloat64:
            return "float64"; //$NON-NLS-1$
        case eBoolean:
            return "boolean"; //$NON-NLS-1$
        case eEnum:
            return "enum"; //$NON-NLS-1$
        case eString:
            return "string"; //$NON-NLS-1$
        case eShape:
            return "shape"; //$NON-NLS-1$
        case eTensor:
            return "tensor"; //$NON-NLS-1$
        case eList:
            return "list"; //$NON-NLS-1$
        case eType:
            return "type"; //$NON-NLS-1$
        case eFloat32s:
            return "float32s"; //$NON-NLS-1$
        default:
            return "unspecified"; //$NON-NLS-1$
        }   
    }

	private void setPart(Object object) {
		this.fPart = object;
	}
    
	/**
	 * Accepts only selections from the two graph editors. The listener is moved from the old
	 * source editor to the new one. A single EditPart is stored as itself, and any selection whose
	 * size is not one, including an empty one, is stored as an array; a single non-EditPart leaves
	 * the view's contents unchanged. Both stored cases rebuild the data and schedule a refresh.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {    	    	
		if(!(part instanceof NNGraphEditor || part instanceof NNJsonGraphEditor))
			return;
		
		if (sourcePart != null) {
			sourcePart.getSite().getPage().removePartListener(partListener);
			sourcePart = null;
		}
				
		if (selection instanceof IStructuredSelection) {
			Object sel = ((IStructuredSelection)selection).getFirstElement();
			// With an empty selection, size is zero, so the array branch runs and the view shows
			// LAYERS with an empty list.
			if (((IStructuredSelection)selection).size() == 1) {
				if (sel instanceof EditPart) {
					sourcePart = part;
					setPart(sel);		
					updateAttributesData();
					refresh();
				}
			}
			else {
				sourcePart = part;
				setPart(((IStructuredSelection)selection).toArray());
				updateAttributesData();
				refresh();
			}
		}
		if (sourcePart != null) {
			sourcePart.getSite().getPage().addPartListener(partListener);
		}
	}

	/**
	 * Reacts only to the recorded source editor closing; every other part event is ignored.
	 */
	private class PartListener implements IPartListener {

		public void partActivated(IWorkbenchPart part) {	
		}

		public void partBroughtToTop(IWorkbenchPart part) {				
		}

		/**
		 * Clearing fPart makes updateAttributesData return early, so the refresh shows the
		 * no-attributes message in the node layout.
		 */
		public void partClosed(IWorkbenchPart part) {
			if (sourcePart == part) {
				if (sourcePart != null) {
					sourcePart.getSite().getPage().removePartListener(partListener);
				}
				sourcePart = null;
				fPart = null;
			    updateAttributesData();
			    refresh();    				
			}	    		 			
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
		}
	}
	
    /**
     * Attached only to the focused value field; the up and down arrows move focus to the previous
     * or next control in tab order, so the user can step through value fields.
     */
    private class NNNodeKeyListener implements KeyListener {

		@Override
		public void keyPressed(KeyEvent e) {
			// The focused field may have been disposed by a rebuild, so it is checked before focus
			// is moved.
			if (FFocusText == null || FFocusText.isDisposed()) return;

			switch (e.keyCode) {
			case SWT.ARROW_UP:
				FFocusText.traverse(SWT.TRAVERSE_TAB_PREVIOUS);
				break;
			case SWT.ARROW_DOWN:
				FFocusText.traverse(SWT.TRAVERSE_TAB_NEXT);
				break;
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
			
		}
    	
    }
}
