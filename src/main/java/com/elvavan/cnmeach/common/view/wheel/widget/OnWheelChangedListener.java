/*
 * Callback that receives the old and new values WheelView passes to notifyChanged.
 */
package com.elvavan.cnmeach.common.view.wheel.widget;

/**
 * 滚轮选中项改变.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
