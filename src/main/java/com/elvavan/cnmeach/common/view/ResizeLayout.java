/*
 * LinearLayout that reports each size change after the first to a single listener. It reports once
 * as a height drop, for detecting the soft keyboard, and once as raw old and new sizes.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时通知监听者的布局, 用来发现软键盘弹出或收起.
 */
public class ResizeLayout extends LinearLayout {

    /** 两种回调都会收到, 实现其中需要的一个 */
    public interface OnResizeListener {
        /** shrink 为高度比上次减少的像素(键盘弹出时为正) */
        default void onLayoutChanged(int width, int shrink, int oldWidth, int oldHeight) {
        }

        /** 新旧尺寸 */
        default void onResize(int w, int h, int oldw, int oldh) {
        }
    }

    private OnResizeListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An oldh of 0 is the first layout, from nothing to full size, so it is skipped rather
        // than reported as a large growth.
        if (listener != null && oldh != 0) {
            // Height 1200 to 700 gives a shrink of 500, and the reverse gives -500.
            // onLayoutChanged always runs before onResize.
            listener.onLayoutChanged(w, oldh - h, oldw, oldh);
            listener.onResize(w, h, oldw, oldh);
        }
    }
}
