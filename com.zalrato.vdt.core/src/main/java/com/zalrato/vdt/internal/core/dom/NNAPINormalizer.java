/*
 * An AST visitor whose own callbacks only record the translation unit; the rest is a set of
 * protected helpers that rewrite the call graph and fold constant tensors. Calls are linked both
 * ways through predecessor and successor sets. Argument expressions point through references to
 * the argument whose value they use. insertFunctionCall, insertLeafPredecessor and removeStatement
 * keep both kinds of link consistent when they splice a call in or out. The tensor helpers work on
 * inline values with dimension 0 varying fastest, and return a new tensor or null on unsupported
 * input.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;

import java.lang.instrument.IllegalClassFormatException;
import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Map;

public class NNAPINormalizer    extends NNASTVisitor
{
    /**
     * Set by visit(INNASTTranslationUnit); getFunctionDeclarator returns null until then.
     */
    private INNASTTranslationUnit               fTu;
    private VDTInfoMonitor                      fInfoMonitor;
    /**
     * Singleton source of builtin declarators, consulted only when the translation unit has no
     * declarator of the requested name.
     */
    private NNASTFunctionDeclaratorFactory      fFuncDeclFactory;
    /**
     * Shared by all instances; debug prints with System.out.printf only while this is true.
     */
    public  static boolean                      DEBUG = false;

    /**
     * Output the statement when in debug mode
     * @param format string format
     * @param args arguments
     */
    public static void debug(String format, Object... args)
    {
        if (DEBUG)
        {
            System.out.printf(format, args);
        }
    }
    
    /**
     * Data dump
     * @param statement statement to be processed
     */
    protected void dumpTensors(INNASTFunctionCall statement)
    {
        INNASTArgumentExpression[]   theArguments = statement.getArguments();
        for (INNASTArgumentExpression a: theArguments)
        {
            // Null slots and non-tensor arguments are skipped; a tensor argument whose value is
            // null still prints, with "null" as its data.
            if (a == null || !a.getType().typeof(INNType.Type.eTensor)) continue;
            NNTensor    pod = (NNTensor)a.getValue();
            debug("%s:%s:%d:%s\n", statement.getId(),pod == null? "null":pod.getData(),a.getDirection(),pod);
        }
    }
    
    /**
     * Output non-warning non-error message
     * @param args messages
     */
    protected void printNone(Object... args)
    {
        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, args);
    }

    /**
     * Output warning message
     * @param args messages
     */
    protected void printWarning(Object... args)
    {
        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, args);
    }

    /**
     * Output error message
     * @param args messages
     */
    protected void printError(Object... args)
    {
        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, args);
    }

    /**
     * Constructor
     * @param info info monitor
     * @param inputShape input shapes by name (not kept)
     * @param startID start ID (not kept)
     */
    public NNAPINormalizer(VDTInfoMonitor info, Map<String, int[]> inputShape, String startID)
    {
        super(false);
        // Turns on the two callbacks this class overrides; fTu is only filled if the traversal
        // reaches the translation unit.
        shouldVisitTranslationUnit = true;
        shouldVisitDeclarations = true;
        fInfoMonitor = info;
        fFuncDeclFactory = NNASTFunctionDeclaratorFactory.getInstance();
    }

    @Override
    public int visit(INNASTTranslationUnit tu)
    {
        // Kept so getFunctionDeclarator can search it and append declarations to it.
        fTu = tu;
        return 3;
    }

    @Override
    public int visit(INNASTDeclaration declaration)
    {
        if (declaration instanceof INNASTFunctionDefinition)
        {
            return visitFunctionDefinition((INNASTFunctionDefinition )declaration);
        }   
        return 1;
    }
    
    private int visitFunctionDefinition(INNASTFunctionDefinition funcDef)
    {
        return 3;
    }
    
    @Override
    public int leave(INNASTDeclaration declaration)
    {
        if (declaration instanceof INNASTFunctionDefinition)
        {
            return 3;
        }   
        return 1;        
    }

    /**
     * Get function declarator
     * @param name name of the function
     * @return function declarator or null if not found
     */
    protected INNASTFunctionDeclarator getFunctionDeclarator(String name)
    {
        // The translation unit is searched first and the factory's builtins second. A declarator
        // found only among the builtins is wrapped in a new simple declaration appended to fTu,
        // so later calls find it in the unit.
        if (fTu == null || name == null) return null;
        INNASTFunctionDeclarator decl = fTu.getFunctionDeclarator(name);
        if (decl != null) return decl;
        decl = fFuncDeclFactory.getBuiltinDeclarator(name);
        if (decl == null) return null;
        
        INNASTSimpleDeclaration     sd = new NNASTSimpleDeclaration();
        sd.addDeclarator(decl);
        fTu.addDeclaration(sd);
        return decl;
    }

    /**
     * Create the argument expression using its parameter expression
     * @param pe parameter expression
     * @param content value
     * @return argument expression
     */
    protected INNASTArgumentExpression createArgument(INNASTParameterExpression pe, Object content)
    {
        // Name, type and direction come from the parameter; only the value is supplied by the
        // caller.
        return new NNASTArgumentExpression(pe.getName(), pe.getType(), content, pe.getDirection());
    }

    /**
     * Update statement function call, likely declarator
     * @param fc statement
     * @param decl declarator
     * @param args arguments
     */
    protected void updateFunctionCall(INNASTFunctionCall fc,
                                      INNASTFunctionDeclarator decl,
                                      INNASTArgumentExpression[] args)
    {
        // Unlike the four-argument overload, the call's data is left as it was.
        fc.setDeclarator(decl);
        fc.setArguments(args);
    }
    
    /**
     * Create statement
     * @param decl declarator
     * @param args arguments
     * @return function call
     */
    protected INNASTFunctionCall createFunctionCall(INNASTFunctionDeclarator decl,
                                                    INNASTArgumentExpression[] args)
    {
        // The new call has no parent and no predecessor or successor links; it gets them when
        // passed as infc or leaf to the insert helpers below.
        INNASTFunctionCall      fc = new NNASTTfliteFunctionCall();
        
        fc.enableRawVlueFetch(false);
        fc.setDeclarator(decl);
        fc.setArguments(args);
        fc.setData(null);
        fc.freeze(false);
        
        return fc;
    }
 
        
    /**
     * Update statement
     * @param fc function call/statement
     * @param decl declarator
     * @param args arguments
     * @param operation data
     */
    protected void updateFunctionCall(INNASTFunctionCall fc, 
                          INNASTFunctionDeclarator decl, 
                          INNASTArgumentExpression[] args, 
                          Object operation)
    {
        fc.setDeclarator(decl);
        fc.setArguments(args);
        fc.setData(operation);
    }
    
    /**
     * Insert statement
     * @param fc function call
     * @param infc inserted
     * @param argment2tensor list of arguments
     * @return true for success or false otherwise
     */
    protected boolean insertFunctionCall(INNASTFunctionCall fc, 
                                        INNASTFunctionCall infc, 
                                        String[][] argment2tensor)
    {
        // Each row names one argument of fc (a[0]) and two of infc (a[1], a[2]). A name that is
        // not found becomes null, which the overload below rejects for a[0].
        INNASTArgumentExpression[][] tnsr = new INNASTArgumentExpression[argment2tensor.length][];
        int kpos = 0;
        for (String [] a : argment2tensor)
        {
            INNASTArgumentExpression    tf1 = fc.getArgument(a[0]);
            INNASTArgumentExpression    tf2 = infc.getArgument(a[1]);
            INNASTArgumentExpression    tf3 = infc.getArgument(a[2]);
            tnsr[kpos++] = new INNASTArgumentExpression[]{tf1,tf2,tf3};
        }
        return insertFunctionCall(fc,infc,tnsr);
    }
    
    /**
     * Insert statement, in case arguments are appointed
     * @param fc function call
     * @param infc inserted statement
     * @param tnsr list of arguments: one from the original, two from the inserted statement
     * @return true for success or false otherwise
     */
    protected boolean insertFunctionCall(INNASTFunctionCall fc, INNASTFunctionCall infc, 
                                         INNASTArgumentExpression[][] tnsr)
    {
        // fc must sit in a compound statement: a parent of another type fails the cast, and no
        // parent returns false before anything changes.
        INNASTCompoundStatement bc = (INNASTCompoundStatement)fc.getParent();
        if (bc == null) return false;
        
        // infc is added to the block before the triples are checked, so a null t[0] returns false
        // after infc has been added and earlier triples rewired.
        bc.addStatement(fc,infc);
        for (INNASTArgumentExpression[] t: tnsr)
        {
            if (t[0] == null) return false;
            // fc keeps a clone with a copied tensor in the original's slot. The original argument
            // object moves into infc where t[2] was, taking t[2]'s parent. t[1] then references
            // the clone and gets its own tensor copy.
            INNASTArgumentExpression    cloned = new NNASTArgumentExpression(t[0].getName(), t[0].getType(), new NNTensor((NNTensor)t[0].getValue()), t[0].getDirection()); 
                    
            cloned.setParent(t[0].getParent());
            fc.setArgument(fc.getArgumentIndex(t[0]), cloned);
            int offset = infc.getArgumentIndex(t[2]);
            t[0].setParent(t[2].getParent());
            infc.setArgument(offset,t[0]);
            t[1].setReference(cloned);
            t[1].setValue(new NNTensor((NNTensor)cloned.getValue()));
        }
            
        // Successors are handed over before fc's set is cleared, since reversing these lines would
        // lose them. Example: with fc -> {B, C}, afterwards fc -> {infc} and infc -> {B, C} plus
        // any it already had, and B and C list infc instead of fc as predecessor.
        infc.getSuccessors().addAll(fc.getSuccessors());
        fc.getSuccessors().clear();
        fc.getSuccessors().add(infc);
        infc.getPredecessors().add(fc);
        for (INNASTStatement sts: infc.getSuccessors())
        {
            sts.getPredecessors().remove(fc);
            sts.getPredecessors().add(infc);
        }
        return true;
    }
    
    /**
     * Insert leaf ( load from memory)
     * @param fc statement
     * @param leaf leaf to be inserted
     * @param argumentToOutput arguments
     * @return true for success or false otherwise
     */
    protected boolean insertLeafPredecessor(INNASTFunctionCall fc, INNASTFunctionCall leaf,
                                            String[][] argumentToOutput)
    {
        // Same parent rule as insertFunctionCall: fc must be inside a compound statement, and no
        // parent returns false.
        INNASTCompoundStatement bc = (INNASTCompoundStatement)fc.getParent();
        if (bc == null) return false;
        
        // The leaf is placed in the block relative to fc's first predecessor, in whatever order
        // the set's iterator returns them; fc needs at least one predecessor or next() throws
        // NoSuchElementException.
        bc.addStatement((INNASTFunctionCall)fc.getPredecessors().iterator().next(), leaf);
        for (String [] a : argumentToOutput)
        {
            INNASTArgumentExpression    left = fc.getArgument(getArgumentIndex(fc, a[0]));
            NNTensor    tnsr = (NNTensor)left.getValue();
            // Clears the two low flag bits and sets bit 1 (value 2); e.g. flag 5 becomes (5 & ~3)
            // | 2 = 6. isConstOP then follows this tensor's reference instead of accepting it
            // directly.
            tnsr.setFlag((tnsr.getFlag() & ~NNTensor.TF_TYPE_MASK) | NNTensor.TF_HOLDER);
            // The argument now gets its value from the leaf's a[1] argument.
            left.setReference(leaf.getArgument(a[1]));
        }
        // Leaf links are added alongside fc's existing predecessors; none are removed.
        fc.getPredecessors().add(leaf);
        leaf.getSuccessors().add(fc);
        return true;
    }
    
    /**
     * Get index of argument
     * @param fc statement
     * @param name argument
     * @return index of argument or -1 if not found
     */
    public int getArgumentIndex(INNASTFunctionCall fc, String name)
    {
        INNASTArgumentExpression[] a = fc.getArguments();
        int k = 0;
        
        // Linear scan for the first non-null argument with the given name; null slots are skipped
        // rather than ending the search.
        for (; k < a.length && (a[k] == null || !a[k].getName().equals(name)) ; )
        {
            k++;
        }
        
        return k >= a.length ? -1 : k;
    }

    /**
     * Remove statement, with allowing fc is null
     * @param fc statement
     * @param inte to be deleted
     */
    protected void removeStatement(INNASTFunctionCall fc, INNASTFunctionCall inte)
    {
        if (inte == null) return;

        // Renames the removed call to "#"; its own successor set is left intact and is reused
        // below.
        inte.setName("#");
        // finally,eliminate all references
        INNASTArgumentExpression    inout;
        HashSet sucessors = inte.getSuccessors();
        inout = null;
        
        // When fc is given, it takes over inte's successors, and its "output" argument becomes the
        // new source for references. Without fc, the successors are only detached and their
        // references set to null.
        if (fc != null)
        {
            fc.getSuccessors().remove(inte);
            fc.getSuccessors().addAll(sucessors);
            inout = fc.getArgument("output");
        }
        for (INNASTFunctionCall s : (HashSet<INNASTFunctionCall>)sucessors)
        {
            s.getPredecessors().remove(inte);          
            if (fc != null)
            {
                s.getPredecessors().add(fc);
            }
            INNASTArgumentExpression[] args = s.getArguments();
            for (INNASTArgumentExpression a: args)
            {
                INNASTArgumentExpression    refer = a == null ? null: a.getReference();
                // Only arguments whose reference belongs to inte (reference parent is inte) are
                // redirected.
                if (refer == null || refer.getParent() != inte) continue;
                a.setReference(inout);
            }
        }
    }

    /**
     * Map an NHWC axis to the reversed-order axis index
     * @param axis axis
     * @param len rank
     * @return axis that:0->3, 1->1, 2->0, 3->2 (rank >= 3), reversed otherwise, or -1 if out of range
     */
    protected int indexFromNHWCAxis(int axis, int len)
    {
        // The range check runs before negative axes are normalized, so valid input is -len..len-1.
        // Example: axis -1 with len 4 becomes 3 and then maps to 2; with len 2, axis 0 becomes 2 -
        // 0 - 1 = 1.
        if (axis >= len || axis < -len) return -1;
        
        axis = axis < 0 ? len + axis : axis;
        if(len >= 3) {
            switch(axis) {
            case 3: axis = 2; break;
            case 2: axis = 0; break;
            case 0: axis = 3; break;
            default: break;/*do nothing*/
            }
        } else
        {
            axis = len - axis - 1;
        }
        return axis;
    }
    
    /**
     * Reverse shape of the tensor in place
     * @param fc function call/statement
     * @param output output (tensor)
     */
    protected void reverseShape(INNASTFunctionCall fc, String output)
    {
        INNASTArgumentExpression arg = fc.getArgument(output);
        
        if (arg == null) return;
        
        NNTensor    tensor = (NNTensor)arg.getValue();
        
        if (tensor == null) return;
        
        // No setter follows, so the reversal acts on the array getExtend returns. For example, [1,
        // 224, 224, 3] becomes [3, 224, 224, 1], and a middle element of an odd-length shape stays
        // put.
        int[]   shape = tensor.getExtend();
        
        for (int j = 0 ; j < shape.length/2; j++)
        {
            int t = shape[shape.length - 1  - j];
            shape[shape.length - 1  - j] = shape[j];
            shape[j] = t;
        }
    }
    
    /**
     * Round divider
     * @param i input
     * @param o divisor
     * @param strStr ceiling or floor
     * @return rounds-divided result
     */
    protected int roundDiv(int i, int o, String strStr)
    {
        // Example: i = 7, o = 2 gives 4 for a policy ending in "CEILING" and 3 otherwise; o = 0
        // throws ArithmeticException.
        return strStr.endsWith("CEILING") ? (i + o -1)/o: i/o;
    }

    protected String getOvxRoundingPolicy()
    {
        // Always returns the floor policy, which roundDiv treats as plain integer division.
        return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
    }        

    /**
     * Check the operation is a constant operation
     * @param fc statement
     * @return true if the operation is constant or false otherwise
     */
    protected boolean isConstOP(INNASTFunctionCall fc)
    {
        INNASTArgumentExpression     [] args = fc.getArguments();
        for (INNASTArgumentExpression arg : args)
        {
            // Returns false as soon as an input tensor (direction bit 0 set) that has flag bit 1
            // set and no inline value lacks a reference whose tensor has an inline value. All
            // other arguments pass, so a call with no arguments counts as constant.
            if (arg == null || (arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) continue;
            Object obj = arg.getValue();
            if (!(obj instanceof NNTensor)) continue;
            
            NNTensor    pod = (NNTensor)obj;
            int flag = pod.getFlag();
            if (pod.getInlineValue() != null || (flag & 2) == 0) continue;
            INNASTArgumentExpression predecesor = arg.getReference();
            
            if (predecesor == null) return false;
                
            NNTensor predecessorTensor = (NNTensor)predecesor.getValue();
            if (predecessorTensor == null || predecessorTensor.getInlineValue() == null) return false;
        }
        return true;
    }
    
    /**
     * Tensor pack ( multi inputs -> 1 output)
     * @param tensors list of input tensors
     * @param axis axis ( only pack axis that is valid)
     * @return tensor
     */
    protected NNTensor packTensor(NNTensor [] tensors, int axis)
    {
        // Rank comes from the first tensor. An axis equal to the rank asks for a new trailing
        // dimension of size tensors.length, and a smaller axis concatenates along an existing
        // dimension by summing the extents there.
        if (axis > tensors[0].getExtend().length) return null;/*error*/
        
        int [] dims = tensors[0].getExtend();     
        int j = tensors.length;
            
        if (axis == dims.length)
        {
            int [] pdims = new int[dims.length + 1];
            
            for (int k = 0 ; k < dims.length; k++)
                pdims[k] = dims[k];
            pdims[axis] = j;
            dims = pdims;
        } else
        {
            dims = dims.clone();
            for (int k = 1; k < tensors.length; k++)
                dims[axis] += tensors[k].getExtend()[axis];
        }
        // The element count is taken from the inline values, so each must hold exactly the product
        // of its tensor's extents.
        j = 0;
        for (int k = 0 ; k < tensors.length; k++)
            j += Array.getLength(tensors[k].getInlineValue());/*total elements*/
        
        int[] offsets = new int[tensors.length];
        // offsets[k] is where tensor k starts along the axis: the sum of the earlier tensors'
        // extents there, or one per tensor on a new trailing axis.
        for (int k = 1; k < tensors.length; k++)
            offsets[k] = offsets[k-1] + (axis < tensors[k-1].getExtend().length ? tensors[k-1].getExtend()[axis] : 1);
        Integer[] iv = new Integer [j];

        // Strides with dimension 0 varying fastest: dimProds[k] is the product of dims[0..k-1].
        int dimProds[] = new int[dims.length];
        dimProds[0] = 1;
        for (int k = 1; k < dimProds.length; k++)
            dimProds[k] = dimProds[k-1]*dims[k-1];
        int [] indices = new int[dims.length];

        for (int k = 0 ; k < tensors.length; k++)
        {
            int [] ds = tensors[k].getExtend(); 
            Object  value = tensors[k].getInlineValue();
            int len = Array.getLength(value);
            for (int index = 0; index < len; index++)
            {
                int t = 0;
                 
                // Example: extents [2, 3] and [2, 1] on axis 1 give dims [2, 4], strides [1, 2]
                // and offsets [0, 3]; element (1, 0) of the second tensor lands at 1*1 + (3 + 0)*2
                // = 7.
                for (int i = 0 ; i<indices.length; i++)
                    t += ((i == axis ? offsets[k]:0)  + indices[i])*dimProds[i];
                
                if (value instanceof int[])
                {
                    iv[t] = Array.getInt(value,index);
                } else
                {
                    // Values that are not int[] are cast to Number[] and truncated with intValue,
                    // so the packed tensor always holds Integer values.
                    Number[]    ia = (Number[])value;
                    iv[t] = ia[index].intValue();
                }
                // Odometer increment over the source extents, dimension 0 first. After a full pass
                // it wraps back to all zeros, which is why indices need no reset between tensors.
                for (int i = 0 ; i < ds.length; i++)
                {
                    if (++indices[i] < ds[i]) break;
                    indices[i] = 0;
                }
            }
        }
        
        NNTensor    result = new NNTensor(tensors[0].getFormat(),tensors[0].getQuantType(),dims,-1L,0,0,0.0f,1);
        
        try
        {
            // An IllegalClassFormatException from setInlineValue is turned into a null result.
            result.setInlineValue(iv);
        } catch (IllegalClassFormatException e)
        {
            result = null;//must be something err
        }
        return result;
    }

    /**
     * Make slice (input tensor, offset, shape)
     * @param tensor input tensor
     * @param offset offset to be cropped
     * @param size shape cropped
     * @return result tensor 
     */
    protected NNTensor sliceTensor(NNTensor tensor, int[] offset, int [] size)
    {
        Object inlineValue = tensor.getInlineValue();
        Number []   orgData;
        
        // Only int[] or Number[] inline values are accepted; int[] is boxed into a new Number[],
        // and anything else returns null.
        if (inlineValue instanceof int[])
        {
            int[] iv = (int[])inlineValue;
            orgData = new Number[iv.length];
            
            for (int j =0 ; j < orgData.length; j++)
            {
                orgData[j] = iv[j];
            }
        } else if (inlineValue instanceof Number[])
        {
            orgData = (Number[])inlineValue;
        } else
            return null;
        
        // The result holds the product of the size entries; e.g. size [2, 3] gives 6 elements.
        int j = 1;
        for (int i: size)
            j *= i;
        
        int dimProds[] = new int[offset.length];
        dimProds[0] = 1;
        for (int k = 1; k < dimProds.length; k++)
            dimProds[k] = dimProds[k-1]*tensor.getExtend()[k-1];
        Number [] iv = new Number [j];
        int [] indices = new int[offset.length];
        int k = 0;
        while (k < iv.length)
        {
            // Copies runs of size[0] consecutive source elements. Each run starts at the sum of
            // (offset[i]+indices[i]) times the input stride of dimension i, and the indices
            // advance over dimensions 1 and up.
            int t = 0;
            
            for (int i = 0 ; i < indices.length; i++)
                t += (offset[i]+indices[i])*dimProds[i];
            
            for (int i = 0 ; i < size[0]; i++)
            {
                iv[k++] = orgData[t++];
            }
            
            for (int i = 1 ; i < offset.length; i++)
            {
                if (++indices[i] < size[i]) break;
                indices[i] = 0;
            }
        }
        NNTensor    result = new NNTensor(tensor.getFormat(),
                tensor.getQuantType(),
                size,-1L,0,0,0.0f,1);
        
        try
        {
            result.setInlineValue(iv);
        } catch (IllegalClassFormatException e)
        {
            result = null;//must be something err
        }
        return result;
    }

    /**
     * Make slice (input tensor, offset, shape)
     * @param tensor input tensor
     * @param offset offset to be cropped
     * @param size shape cropped
     * @return result tensor 
     */
    protected NNTensor sliceTensor2(NNTensor tensor, int[] offset, int [] size)
    {
        Object inlineValue = tensor.getInlineValue();
        Number []   orgData;
        
        if (inlineValue instanceof int[])
        {
            int[] iv = (int[])inlineValue;
            orgData = new Number[iv.length];
            
            for (int j =0 ; j < orgData.length; j++)
            {
                orgData[j] = iv[j];
            }
        } else if (inlineValue instanceof Number[])
        {
            orgData = (Number[])inlineValue;
        } else
            return null;

        int j = 1;
        for (int i: size)
            j *= i;
        
        // Source strides come from the input tensor's extents, with dimension 0 fastest.
        int dimProds[] = new int[offset.length];
        dimProds[0] = 1;
        for (int k = 1; k < dimProds.length; k++)
            dimProds[k] = dimProds[k-1]*tensor.getExtend()[k-1];
        Number [] iv = new Number [j];
        int [] indices = new int[offset.length];
        int k = 0;
        while (k < iv.length)
        {
            int t = 0;
            
            // Example: input extents [4, 3], offset [1, 0] and size [2, 3] give strides [1, 4] and
            // read positions 1, 2, 5, 6, 9, 10.
            for (int i = 0 ; i < indices.length; i++)
                t += (offset[i]+indices[i])*dimProds[i];
            
            iv[k++] = orgData[t];
            
            // Unlike sliceTensor, one element is copied per step, and every dimension, starting
            // with 0, advances as an odometer.
            for (int i = 0 ; i < offset.length; i++)
            {
                if (++indices[i] < size[i]) break;
                indices[i] = 0;
            }
        }
        NNTensor    result = new NNTensor(tensor.getFormat(),
                tensor.getQuantType(),
                size,-1L,0,0,0.0f,1);
        
        try
        {
            result.setInlineValue(iv);
        } catch (IllegalClassFormatException e)
        {
            result = null;//must be something err
        }
        return result;
    }

    protected NNTensor subtractTensor(NNTensor tensor1, NNTensor tensor2)
    {
        // Subtracts tensor2 from tensor1 element by element over inline values. Both must be
        // Number[] of equal length and equal extents, with an empty extent counting as one
        // dimension of the data length; otherwise null is returned.
        if (!(tensor1.getInlineValue() instanceof Number[])) return null;
        Number[] d1 = (Number[])tensor1.getInlineValue();
        int[] s1 = tensor1.getExtend();
        if (s1.length == 0) s1 = new int[] {d1.length};
        
        if (!(tensor2.getInlineValue() instanceof Number[])) return null;
        Number[] d2 = (Number[])tensor2.getInlineValue();
        int[] s2 = tensor2.getExtend();
        if (s2.length == 0) s2 = new int[] {d2.length};

        if (d1.length!= d2.length) return null;
        if (s1.length != s2.length) return null;
        for (int n = 0; n < s1.length; n ++)
        {
            if (s1[n] != s2[n]) return null;
        }
        
        int[] s0 = s1.clone();
        Number[] d0 = new Number[d1.length];
        // The check is on the array's runtime class, so a Number[] holding Integers matches
        // neither branch and returns null. d2's elements are cast to the class of d1's. Example:
        // [5, 3] - [2, 1] = [3, 2].
        if (d1 instanceof Integer[])
        {
            for (int n = 0; n < d1.length; n ++)
            {
                d0[n] = ((Integer)d1[n]).intValue() - ((Integer)d2[n]).intValue();
            }
        } else if (d1 instanceof Float[])
        {
            for (int n = 0; n < d1.length; n ++)
            {
                d0[n] = ((Float)d1[n]) - ((Float)d2[n]);
            }
        } else return null;
        
        NNTensor    result = new NNTensor(tensor1.getFormat(), tensor1.getQuantType(), 
                s0, -1L,0,0,0.0f,1);
        
        try
        {
            result.setInlineValue(d0);
        } catch (IllegalClassFormatException e)
        {
            // As in the other builders, a rejected inline value yields null instead of a
            // half-built tensor.
            result = null;//must be something err
        }
        
        return result;
    }

}
