/*
 * Vertical container that puts a hidden refreshing header above a child view built by the
 * subclass, and watches touches to start a refresh. On touch-down it arms only if isReadyForPull
 * reports the child at its top. On touch-up, a downward travel beyond 80dp shows the header and
 * calls the listener once. The header stays until the caller calls onRefreshComplete.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新的容器: 里面的 View 滚到顶时再往下拉超过 80dp 松手, 显示"正在刷新"并回调 onRefresh,
 * 刷新完成后调用方调 onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final TextView header;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is called from the constructor, so a subclass's version runs before that subclass's
        // own field initializers and must rely only on its arguments.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 里面的 View 已滚到最顶 */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        // The guard means a second pull or call while already refreshing neither repeats onRefresh
        // nor re-shows anything.
        if (!refreshing) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // -1 marks the gesture as not armed: a touch that starts while the child is scrolled
            // down cannot trigger a refresh, however far it moves.
            downY = isReadyForPull() ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_UP:
            float threshold = 80 * getResources().getDisplayMetrics().density;
            // Only the net distance at release counts. At density 2 the threshold is 160px, so
            // pulling 200px down and lifting refreshes, while pulling down and back up does not.
            if (downY >= 0 && ev.getY() - downY > threshold) {
                setRefreshing();
            }
            downY = -1;
            break;
        default:
            break;
        }
        // Events are only observed, never consumed, so the child still scrolls and clicks
        // normally.
        return super.dispatchTouchEvent(ev);
    }
}
