/*
 * Wheel items taken from a fixed array, one per element in array order.
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;

/**
 * 数组各项的 toString 作为滚轮各项.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // Text items are returned unchanged, spans included. Anything else goes through
            // String.valueOf, so a null element shows as "null".
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }
}
