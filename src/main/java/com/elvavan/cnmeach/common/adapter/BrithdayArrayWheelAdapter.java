/*
 * Wheel item provider backed by a fixed array. Each item is shown as its toString text, the count
 * is the array length, and the maximum length is whatever the caller passed, or DEFAULT_LENGTH
 * when none is given.
 */
package com.elvavan.cnmeach.common.adapter;

public class BrithdayArrayWheelAdapter<T> implements ItemProvider {


    public static final int DEFAULT_LENGTH = -1;

    // items
    private T items[];
    // length
    private int maxLength;

    // constructor
    public BrithdayArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    // constructor
    public BrithdayArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..length-1 returns null instead of throwing, but a null element inside
        // the range would still throw on toString.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }


    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
