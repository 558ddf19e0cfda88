/*
 * Wraps a listener whose callbacks take this subclass inside an adapter for the parent's listener,
 * so callers get this type without casting. Passing null clears the parent's listener, which also
 * keeps refresh and load-more from starting.
 */
package com.elvavan.cnmeach.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 回调参数为本类的下拉刷新/加载更多列表, 其余同 PullRefreshAndLoadMoreView.
 */
public class PullRefreshAndLoadMoreNewView extends PullRefreshAndLoadMoreView {

    public interface LoadStateListener {
        void onRefresh(PullRefreshAndLoadMoreNewView view);

        void onLoadMore(PullRefreshAndLoadMoreNewView view);
    }

    private boolean otherAdapter;

    public PullRefreshAndLoadMoreNewView(Context context) {
        super(context);
    }

    public PullRefreshAndLoadMoreNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadStateListener(final LoadStateListener listener) {
        super.setLoadStateListener(listener == null ? null : new PullRefreshAndLoadMoreView.LoadStateListener() {
            @Override
            public void onRefresh(PullRefreshAndLoadMoreView view) {
                // The parent's view argument is ignored; the outer instance passed instead is the
                // same object.
                listener.onRefresh(PullRefreshAndLoadMoreNewView.this);
            }

            @Override
            public void onLoadMore(PullRefreshAndLoadMoreView view) {
                listener.onLoadMore(PullRefreshAndLoadMoreNewView.this);
            }
        });
    }

    /** true 时列表用的不是 NewViewAdapter, 页码仍按列表条数计 */
    public void enabledOtherAdapter(boolean enabled) {
        otherAdapter = enabled;
    }
}
