/*
 * Remembers where each gesture went down. On every move it tells the parent whether it may take
 * the gesture: it may not when the finger has travelled further vertically than horizontally. The
 * scroll view's own intercept logic is left unchanged.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 放在可横滑页面里的 ScrollView: 竖向拖动时不让父容器抢走手势.
 */
public class MyGameScrollView extends ScrollView {

    private float downX;
    private float downY;

    public MyGameScrollView(Context context) {
        super(context);
    }

    public MyGameScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Measured from the down point. For example, dy = 30 and dx = 10 counts as vertical,
            // so the parent is blocked; a more horizontal move passes false and lets the parent
            // intercept again.
            boolean vertical = Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX);
            getParent().requestDisallowInterceptTouchEvent(vertical);
            break;
        default:
            break;
        }
        // The request only changes the parent's behaviour; whether this view scrolls is still
        // decided by ScrollView.
        return super.onInterceptTouchEvent(ev);
    }
}
