/*
 * Holds one call argument: a name, a type, an untyped value, a direction bit field and an optional
 * reference to another argument whose value it uses. The normalizer reads values as NNTensor for
 * tensor arguments, and rewires references and parents when it splices calls in and out. Every
 * field has a plain getter and setter with no checks.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNType;

public class NNASTArgumentExpression extends NNASTNode implements INNASTArgumentExpression
{
    private String      fName;
    private INNType     fType;
    private int         fDirection;
    private Object      fValue;
    /**
     * Null until setReference is called; removeStatement may set it back to null.
     */
    private INNASTArgumentExpression    fReference = null;
    
    public NNASTArgumentExpression(Object value)
    {
        this("", new NNBasicType(INNType.Type.eUnspecified), value);
    }

    public NNASTArgumentExpression(INNType type, Object value)
    {
        this("", type, value);
    }
    
    public NNASTArgumentExpression(String name, INNType type, Object value)
    {
        // The shorter constructors default to an empty name and direction 1, which sets the bit 0
        // that isConstOP checks to pick input arguments.
        this(name, type, value, 1);
    }
    
    public NNASTArgumentExpression(String name, INNType type, Object value, int direction)
    {
        fName = name;
        fType = type;
        fValue = value;
        fDirection = direction;
    }
    
    @Override
    public INNType getType()
    {
        return fType;
    }

    @Override
    public Object getValue()
    {
        return fValue;
    }

    @Override
    public String getName()
    {
        return fName;
    }

    @Override
    public int getDirection()
    {
        return fDirection;
    }
    
    @Override
    public INNASTArgumentExpression getReference()
    {
        return fReference;
    }
    
    @Override
    public void setType(INNType type)
    {
        fType = type;
    }
    
    @Override
    public void setValue(Object value)
    {
        fValue = value;
    }
    
    @Override
    public void setName(String name)
    {
        fName = name;
    }
    
    @Override
    public void setDirection(int direction)
    {
        fDirection = direction;
    }
    
    @Override
    public void setReference(INNASTArgumentExpression reference)
    {
        fReference = reference;
    }
}
