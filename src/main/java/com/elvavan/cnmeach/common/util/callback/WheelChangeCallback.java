/*
 * Reports which wheel changed, with its old and new selected values.
 */
package com.elvavan.cnmeach.common.util.callback;

import com.elvavan.cnmeach.common.view.WheelView;

/**
 * 滚轮选中项改变.
 */
public interface WheelChangeCallback {
    void onChanged(WheelView wheelView, int oldValue, int newValue);
}
