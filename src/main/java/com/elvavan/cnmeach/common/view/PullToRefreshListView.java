/*
 * ListView form of the pull-to-refresh container. It builds a plain ListView and reports it ready
 * to pull when empty or showing its top edge. It adds switches for chat layout, plaza overscroll
 * and jumping to the last row.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView. 聊天模式下列表从底部排起, 新消息时滚到最后; 下拉用来加载更早的消息.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private boolean chatView;
    private boolean plazaFragment;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // An empty list is always ready. Otherwise the first row must be position 0 with its top
        // not above the list, so a partly scrolled first row does not count.
        return list.getCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null && list.getChildAt(0).getTop() >= 0);
    }

    public void setChatView(boolean chatView) {
        this.chatView = chatView;
        ListView list = getRefreshableView();
        // Chat mode anchors rows at the bottom and, with transcript mode normal, the list follows
        // new rows when it was already showing the bottom.
        list.setStackFromBottom(chatView);
        list.setTranscriptMode(chatView ? AbsListView.TRANSCRIPT_MODE_NORMAL : AbsListView.TRANSCRIPT_MODE_DISABLED);
    }

    public boolean isChatView() {
        return chatView;
    }

    /** 广场列表: 不显示滚动条边缘效果 */
    public void setPlazaFragment(boolean plazaFragment) {
        this.plazaFragment = plazaFragment;
        getRefreshableView().setOverScrollMode(plazaFragment ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public void scrollToBottom() {
        final ListView list = getRefreshableView();
        // Posted so it runs after pending layout, for example just after the adapter gained a row;
        // an empty list is left where it is.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (list.getCount() > 0) {
                    list.setSelection(list.getCount() - 1);
                }
            }
        });
    }
}
