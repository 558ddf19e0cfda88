/*
 * A vertical layout with a "refreshing" header above a ListView whose non-selectable footer shows
 * "loading". A touch listener detects a downward drag that began with the first row visible. A
 * scroll listener starts load-more once the last row is reached and hasMore is set. Both paths set
 * startIndex and endIndex before calling the LoadStateListener, and the refreshing and loading
 * flags block repeat requests until onLoadCompleted clears them.
 */
package com.elvavan.cnmeach.common.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新, 滑到底自动加载更多的列表. 刷新时 startIndex 归 0, 加载更多时 startIndex 为已有条数,
 * endIndex 为 startIndex 加一页; 数据回来后调用方调 onLoadCompleted 和 updateLoadMoreState(是否还有下一页).
 */
public class PullRefreshAndLoadMoreView extends LinearLayout {

    public interface LoadStateListener {
        void onRefresh(PullRefreshAndLoadMoreView view);

        void onLoadMore(PullRefreshAndLoadMoreView view);
    }

    /** 每页条数 */
    public static final int PAGE_SIZE = 20;

    /**
     * Public so the listener can read the range to request; rewritten before every callback.
     */
    public int startIndex;
    public int endIndex = PAGE_SIZE;

    protected final ListView listView;
    private final TextView header;
    private final TextView footer;
    private LoadStateListener loadStateListener;
    /**
     * Starts false, so no load-more happens until the caller passes true to updateLoadMoreState.
     */
    private boolean hasMore;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no pull is being tracked.
     */
    private float downY = -1;

    public PullRefreshAndLoadMoreView(Context context) {
        this(context, null);
    }

    public PullRefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = createTip(context, "正在刷新...");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        footer = createTip(context, "正在加载...");
        // Once a footer is added, getAdapter returns a wrapper whose getCount includes it, which
        // startLoadMore subtracts. isSelectable false keeps the footer from being clicked.
        listView.addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // visible > 0 skips callbacks made before layout. With first 15, visible 5 and
                // total 20, the last row is on screen and loading starts. This fires on every
                // scroll step, so the loading flag stops repeats.
                if (hasMore && visible > 0 && first + visible >= total) {
                    startLoadMore();
                }
            }
        });
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the ListView still scrolls on these events.
                return handlePull(event);
            }
        });
    }

    private static TextView createTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        return tip;
    }

    /** 列表在顶部时下拉超过 80dp 松手即刷新 */
    private boolean handlePull(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only a press made while the first row is visible can lead to a refresh; otherwise -1
            // turns off the check at release.
            downY = listView.getFirstVisiblePosition() == 0 ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_UP:
            // At density 3 the threshold is 240 px, so a release 250 px below the press starts a
            // refresh.
            float threshold = 80 * getResources().getDisplayMetrics().density;
            if (downY >= 0 && event.getY() - downY > threshold) {
                startRefresh();
            }
            downY = -1;
            break;
        default:
            break;
        }
        return false;
    }

    public void startRefresh() {
        // Without a listener nothing happens and no flag changes. A running refresh blocks a
        // second one, but a running load-more does not.
        if (refreshing || loadStateListener == null) {
            return;
        }
        refreshing = true;
        startIndex = 0;
        endIndex = PAGE_SIZE;
        header.setVisibility(VISIBLE);
        notifyRefresh();
    }

    private void startLoadMore() {
        // A refresh in progress blocks load-more, but not the other way round.
        if (loading || refreshing || loadStateListener == null) {
            return;
        }
        loading = true;
        ListAdapter adapter = listView.getAdapter();
        // If the wrapped adapter reports 21 items including the one footer, startIndex is 20 and
        // endIndex 40.
        startIndex = adapter == null ? 0 : adapter.getCount() - listView.getFooterViewsCount();
        endIndex = startIndex + PAGE_SIZE;
        notifyLoadMore();
    }

    /**
     * Both starters check for a listener first, so it is non-null by the time these run.
     */
    protected void notifyRefresh() {
        loadStateListener.onRefresh(this);
    }

    protected void notifyLoadMore() {
        loadStateListener.onLoadMore(this);
    }

    protected boolean hasLoadStateListener() {
        return loadStateListener != null;
    }

    public void setLoadStateListener(LoadStateListener listener) {
        loadStateListener = listener;
    }

    /** 一次刷新或加载结束 */
    public void onLoadCompleted() {
        // Clears both flags at once, so one call ends whichever request is running; the footer
        // keeps what updateLoadMoreState set.
        refreshing = false;
        loading = false;
        header.setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 是否还有下一页: 决定底部的加载提示和滑到底时是否加载 */
    public void updateLoadMoreState(boolean hasMore) {
        this.hasMore = hasMore;
        // A GONE footer is hidden but still counts in the adapter's getCount.
        footer.setVisibility(hasMore ? VISIBLE : GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    /** 行自己处理点击, 列表不再有点击效果 */
    public void disableItemClick() {
        listView.setOnItemClickListener(null);
        // A transparent selector hides the pressed highlight on rows.
        listView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
    }
}
