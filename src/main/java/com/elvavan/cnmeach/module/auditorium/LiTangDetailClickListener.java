/*
 * Click listener bound to one list row through its holder and WeddingListInfo. On click it passes
 * that entry and the holder's activity to LiTangActivity.showWeddingInfo.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class LiTangDetailClickListener implements View.OnClickListener {

    final LiTangActivity.LiTangListHolder holder;
    final WeddingListInfo info;

    LiTangDetailClickListener(LiTangActivity.LiTangListHolder liTangListHolder, WeddingListInfo weddingListInfo) {
        this.holder = liTangListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        LiTangActivity.showWeddingInfo(this.holder.activity, this.info);
    }
}
