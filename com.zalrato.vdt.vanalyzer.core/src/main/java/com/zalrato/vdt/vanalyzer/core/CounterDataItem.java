/*
 * Wraps one FrameDataItem as an expression whose text is that item's quoted full name. It derives
 * a short display name and a tooltip from that text, and keeps the item so that callers and clone
 * can reach the counter directly.
 */
package com.zalrato.vdt.vanalyzer.core;

/**
 *         Counter data item class
 */
public class CounterDataItem extends ExpressionDataItem {

    private FrameDataItem dataItem;

    public CounterDataItem(FrameDataItem dataItem) {
        super(dataItem);
        this.dataItem = dataItem;
    }

    public FrameDataItem getDataItem() {
        return dataItem;
    }

    /**
     * The copy is rebuilt from the same FrameDataItem, so the superclass constructor recomputes
     * the expression text and marks it valid instead of copying this object's state.
     */
    public CounterDataItem clone() {
        return new CounterDataItem(dataItem);
    }

    /**
     * Strips one pair of surrounding quotes, then keeps the text before the first colon. For
     * example, "\"Cycles:GPU #0\"" becomes Cycles. A colon at index 0 is not cut, and an empty
     * text yields Counter.
     */
    public String getName() {
        String counterName = getExpressionString();    //name should be a very short string identifying the expression data
        if (counterName.startsWith("\"") && counterName.endsWith("\"")) {
            counterName = counterName.substring(1, counterName.length() - 1);
            int position = counterName.indexOf(":");
            if (position > 0) {
                counterName = counterName.substring(0, position);
            }
            return counterName;
        } else if (counterName != null && !"".equals(counterName)) {
            int position = counterName.indexOf(":");
            if (position > 0) {
                counterName = counterName.substring(0, position);
            }
            return counterName;
        } else {
            return "Counter";
        }
    }

    /**
     * Only removes the surrounding quotes, so the tip keeps the whole colon-separated path.
     */
    public String getTip() {
        String counterName = getExpressionString();    //name should be tip string identifying the details of the expression data
        if (counterName.startsWith("\"") && counterName.endsWith("\"")) {
            counterName = counterName.substring(1, counterName.length() - 1);
        }
        return counterName;
    }
}
