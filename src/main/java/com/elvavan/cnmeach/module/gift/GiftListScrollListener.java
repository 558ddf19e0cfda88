/*
 * Watches the first visible row and, on the move away from the top or back to it, starts the
 * fragment's slide animations on the top bar and the balance bar.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.widget.AbsListView;

/**
 * Slides the top bar and the balance bar away while the list scrolls down, and back when the
 * first row is shown again.
 */
class GiftListScrollListener implements AbsListView.OnScrollListener {
    final GiftPageFragment fragment;
    /**
     * Index of the first visible row at the previous onScroll call; starts at 0 because the list
     * opens at its top.
     */
    private int lastFirst = 0;

    GiftListScrollListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only on the step from row 0 to a later row (lastFirst 0, firstVisibleItem 2) while
        // the bar is still visible, so repeated scroll callbacks do not restart the slide.
        if (lastFirst == 0 && firstVisibleItem > 0 && this.fragment.topView.getVisibility() == View.VISIBLE) {
            this.fragment.topView.startAnimation(this.fragment.titleUpAnim);
            this.fragment.balanceLayout.startAnimation(this.fragment.bottomDownAnim);
        } else if (firstVisibleItem == 0 && lastFirst > 0 && this.fragment.topView.getVisibility() != View.VISIBLE) {
            // Both bars are made visible before their slide-in starts, so the animation has
            // something to draw.
            this.fragment.topView.setVisibility(View.VISIBLE);
            this.fragment.balanceLayout.setVisibility(View.VISIBLE);
            this.fragment.topView.startAnimation(this.fragment.titleDownAnim);
            this.fragment.balanceLayout.startAnimation(this.fragment.bottomUpAnim);
        }
        // Stored on every callback, so the next call compares against this position.
        lastFirst = firstVisibleItem;
    }
}
