/*
 * Holds a counter expression string, the map from each quoted counter name to its resolved
 * FrameDataItem, and flags for validity and unsaved change. validate sets the validity and fills
 * the map through a CounterExpressionValidator. setNewExpression marks the item dirty and discards
 * the map whenever the text changes, but leaves isValid as it was, so a changed expression needs
 * another validate call to rebuild its map.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpressionDataItem {

    private boolean isValid = false;
    private boolean isDirty = false;

    private String exp = "";
    /**
     * Keeps entries in insertion order.
     */
    private Map<String, FrameDataItem> fFrameDataItemMap = new LinkedHashMap<String, FrameDataItem>();

    public ExpressionDataItem(String expressionString) {
        // exp is still "" here, so any argument other than "" (including null) marks the new item
        // dirty.
        if ((this.exp != null && !this.exp.equals(expressionString)) || (this.exp == null && expressionString != null)) {
            this.isDirty = true;
            fFrameDataItemMap.clear();
        }

        this.exp = expressionString;
        this.isValid = false;
    }

    public ExpressionDataItem(FrameDataItem dataItem) {
        // The item starts out valid without a validator. For example, an item whose full name is
        // Cycles gives the text "\"Cycles\"".
        this.exp = '"' + dataItem.getFullName() + '"';    //need to get full name here
        fFrameDataItemMap.put(dataItem.getFullName(), dataItem);    //need to get full name here

        this.isValid = true;
        this.isDirty = false;
    }

    /**
     * Used only by clone. The given map becomes this item's map, and the new item starts clean.
     */
    private ExpressionDataItem(String expressionString, Map<String, FrameDataItem> expMap, boolean valid) {
        this.exp = expressionString;
        fFrameDataItemMap = expMap;
        this.isValid = valid;
        this.isDirty = false;
    }

    public boolean isValid() {
        return isValid;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void clearDirty() {
        this.isDirty = false;
    }

    public String getExpressionString() {
        return exp;
    }

    public void setNewExpression(String newExpression) {
        if ((this.exp != null && !this.exp.equals(newExpression)) || (this.exp == null && newExpression != null)) {
            this.isDirty = true;
            fFrameDataItemMap.clear();
        }

        this.exp = newExpression;
    }

    /**
     * Validity is reset first. On success the validator's resolved names are copied in; on
     * failure, or with a null validator, the map is emptied.
     */
    public void validate(CounterExpressionValidator validator) {
        isValid = false;
        if (validator == null) {
            isValid = false;
        } else {
            isValid = validator.validate(this);
            if (isValid) {
                fFrameDataItemMap.putAll(validator.getExpItemMap(this));
            }
        }

        if (!isValid) {
            fFrameDataItemMap.clear();
        }
    }

    public String getName() {
        String expression = exp;
        int start = -1;
        int end = -1;
        // Only the first and second double quotes in the text are recorded.
        for (int i = 0; i < expression.length(); i++) {
            if ('"' == expression.charAt(i)) {
                if (start < 0) {
                    start = i;
                } else if (end < 0) {
                    end = i;
                }
            }
        }

        if (start < 0 || end < 0) {
            return "get expression name error";
        }

        String counterName = expression.substring(start + 1, end);

        // A quoted name must have at least two characters.
        if (counterName == null || counterName.length() <= 1)
            return "get expression name error";

        int position = counterName.indexOf(":");
        if (position > 0) {
            counterName = counterName.substring(0, position);
            // Keeps just over half of the part before the colon. For example, "Cycles:GPU #0"
            // gives Cycles, whose length 6 leads to substring(0, 4) and "Cycl...".
            counterName = counterName.substring(0, (counterName.length() / 2 + 1)) + "...";
        } else {
            counterName = counterName.substring(0, (counterName.length() / 2 + 1)) + "...";
        }
        return counterName;

    }

    public String getTip() {
        String tip = getExpressionString();    //name should be tip string identifying the details of the expression data
        if (tip != null && !"".equals(tip)) {
            return tip;
        } else {
            return "Expression";
        }
    }

    /**
     * The copy gets its own map, but the FrameDataItem objects inside it are shared with the
     * original.
     */
    public ExpressionDataItem clone() {
        Map<String, FrameDataItem> dataItemMapCloned = new LinkedHashMap<String, FrameDataItem>();
        dataItemMapCloned.putAll(fFrameDataItemMap);

        return new ExpressionDataItem(exp, dataItemMapCloned, isValid);
    }


    /**
     * Returns the live map, so changes made by callers affect this item.
     */
    public Map<String, FrameDataItem> getFrameDataItemMap() {
        return fFrameDataItemMap;
    }
}
