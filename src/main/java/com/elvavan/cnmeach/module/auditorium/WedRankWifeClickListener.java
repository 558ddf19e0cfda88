/*
 * Click listener for one row of WedRankListActivity. On click it passes the row's holder activity
 * and the entry's wifeJid to WedRankListActivity.showUserInfo.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class WedRankWifeClickListener implements View.OnClickListener {

    final WedRankListActivity.WedRankListHolder holder;
    final WeddingListInfo info;

    WedRankWifeClickListener(WedRankListActivity.WedRankListHolder wedRankListHolder, WeddingListInfo weddingListInfo) {
        this.holder = wedRankListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        WedRankListActivity.showUserInfo(this.holder.activity, this.info.wifeJid);
    }
}
