/*
 * Wheel items for a run of consecutive integers; index i shows minValue plus i.
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;

/**
 * minValue 到 maxValue(含)的整数作为滚轮各项.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For example, 1 to 12 gives 12 items and index 3 shows "4". With maxValue below minValue
        // the count is zero or less, and getItemText returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }
}
