/*
 * Click listener for one list row. It keeps the holder and WeddingListInfo, and on click has
 * LiTangActivity.showWeddingInfo show that entry through the holder's activity.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class LiTangItemClickListener implements View.OnClickListener {

    final LiTangActivity.LiTangListHolder holder;
    final WeddingListInfo info;

    LiTangItemClickListener(LiTangActivity.LiTangListHolder liTangListHolder, WeddingListInfo weddingListInfo) {
        this.holder = liTangListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        LiTangActivity.showWeddingInfo(this.holder.activity, this.info);
    }
}
