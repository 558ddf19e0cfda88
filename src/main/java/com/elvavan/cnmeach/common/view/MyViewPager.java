/*
 * A ViewPager whose touch handling can be switched off through setScrollble. When it is off, it
 * never intercepts or consumes touches, so children and parents receive them, while setCurrentItem
 * still changes pages.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手指滑动的 ViewPager(代码里照样能翻页).
 */
public class MyViewPager extends ViewPager {

    private boolean scrollable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when disabled, the super call is skipped, so the pager does not track the
        // gesture at all.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back to the parent.
        return scrollable && super.onTouchEvent(ev);
    }
}
