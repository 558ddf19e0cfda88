/*
 * Lets the base wheel draw items from an AbstractWheelTextAdapter. The base class asks for count,
 * text and color through the overridden hooks, and all of them read the adapter. With no adapter
 * set, the wheel is empty and uses the base color. Selection changes pass through notifyChanged,
 * which lets the base class react first and then tells each registered listener.
 */
package com.elvavan.cnmeach.common.view.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.common.view.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * 由文字适配器提供各项的滚轮, 画法和拖动同 common.view.WheelView; 选中项改变时通知 OnWheelChangedListener.
 */
public class WheelView extends com.elvavan.cnmeach.common.view.WheelView {

    private AbstractWheelTextAdapter viewAdapter;
    private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        // The adapter is stored first so that getItemsCount here already counts the new items. The
        // current index is then clamped into range: index 5 with a 3-item adapter becomes 2, and
        // an empty adapter gives 0.
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, getItemsCount() - 1)));
        if (adapter != null && adapter.getTextSize() > 0) {
            setTextSize(adapter.getTextSize());
        }
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    @Override
    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected String getItemText(int index) {
        CharSequence text = viewAdapter == null ? null : viewAdapter.getItemText(index);
        return text == null ? null : text.toString();
    }

    @Override
    protected int getItemTextColor(int index, boolean selected) {
        return viewAdapter == null ? super.getItemTextColor(index, selected) : viewAdapter.getTextColor(index, selected);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void notifyChanged(int oldValue, int newValue) {
        super.notifyChanged(oldValue, newValue);
        // Listeners run in the order they were added; one added twice is called twice, and none
        // can be removed.
        for (OnWheelChangedListener listener : listeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
