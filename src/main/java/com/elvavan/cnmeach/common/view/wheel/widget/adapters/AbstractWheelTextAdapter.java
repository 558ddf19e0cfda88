/*
 * Base for wheel item providers. Subclasses supply the count and the text of each index, and this
 * class turns them into centered, styled TextViews and answers the color the wheel draws each item
 * with.
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器: 每项一行文字, 字号和颜色可调; 子类可在 configureTextView 里改样式.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected final Context context;
    /**
     * Zero means unset: configureTextView leaves the view's size alone, and
     * WheelView.setViewAdapter does not copy it to the wheel.
     */
    private int textSize;
    private int textColor = DEFAULT_TEXT_COLOR;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** 某一项显示时的颜色: 先按本适配器的样式做出该项的 TextView, 取它的颜色 */
    public int getTextColor(int index, boolean selected) {
        // A new TextView is built on every call, since no cached view is passed in. For an
        // in-range index the color is whatever configureTextView set, so selected only chooses
        // between black and textColor for an index out of range.
        TextView view = (TextView) getItem(index, null, null);
        return view == null ? (selected ? Color.BLACK : textColor) : view.getCurrentTextColor();
    }

    /** 做出或复用某一项的 TextView */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        if (textSize > 0) {
            view.setTextSize(textSize);
        }
    }
}
