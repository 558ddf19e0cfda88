/*
 * Hides one pinned tweet view: the system one for itemID 0, the user one for any other id. Once
 * neither view is VISIBLE it collapses the whole top area, with INVISIBLE counting as hidden.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 隐藏一条置顶留言：0 为系统置顶，其它为用户置顶；两条都没有时收起置顶区。
 */
class HideTopSweetRunnable implements Runnable {
    final PlazaFragment fragment;
    final int itemID;

    HideTopSweetRunnable(PlazaFragment fragment, int itemID) {
        this.fragment = fragment;
        this.itemID = itemID;
    }

    @Override
    public void run() {
        if (itemID == 0) {
            fragment.systemTopItem.setVisibility(View.GONE);
        } else {
            fragment.userTopItem.setVisibility(View.GONE);
        }
        if (fragment.systemTopItem.getVisibility() != View.VISIBLE
                && fragment.userTopItem.getVisibility() != View.VISIBLE) {
            fragment.tweetTopLayout.setVisibility(View.GONE);
        }
    }
}
