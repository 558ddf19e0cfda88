/*
 * Adds the same left and right inset in pixels to every item of a RecyclerView.
 */
package com.elvavan.cnmeach.module.home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space in pixels on both sides of every cell of a horizontal list.
 */
class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    HorizontalSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space 10 gives 10 px at each end of the list and 20 px between neighbouring cells, since
        // both sides of each cell get it.
        outRect.left = space;
        outRect.right = space;
    }
}
