/*
 * Tracks list scrolling in static fields on PlazaFragment. When scrolling stops, it asks the
 * fragment to redraw the audio views over the visible range while a voice clip is playing or
 * paused.
 */
package com.elvavan.cnmeach.module.piazza;

import android.widget.AbsListView;

/**
 * 列表滚动：记下是否在滚动和位置；停下时看正在播放的语音是否在屏幕上，决定是否显示底部语音条。
 */
class TweetScrollListener implements AbsListView.OnScrollListener {
    final PlazaFragment fragment;

    TweetScrollListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This static flag is shared by every PlazaFragment, not kept per instance.
        PlazaFragment.isScrolling = scrollState != SCROLL_STATE_IDLE;
        if (scrollState == SCROLL_STATE_IDLE) {
            PlazaFragment.scrollPosition = view.getFirstVisiblePosition();
            if (PlazaFragment.isPlaying() || PlazaFragment.isPause()) {
                // One row above the first visible row is included, clamped at 0. The last index is
                // capped at the adapter count. For example, visible rows 0..12 over 10 items give
                // the range 0..10.
                int first = Math.max(0, view.getFirstVisiblePosition() - 1);
                int last = Math.min(fragment.tweetAdapter.getCount(), view.getLastVisiblePosition());
                fragment.refreshAudioView(first, last);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
