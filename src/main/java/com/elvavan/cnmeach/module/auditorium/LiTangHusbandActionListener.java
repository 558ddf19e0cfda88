/*
 * Click listener that keeps one row's holder and WeddingListInfo. On click it opens user info for
 * that entry's husJid through the holder's showUserInfo.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class LiTangHusbandActionListener implements View.OnClickListener {

    final LiTangActivity.LiTangListHolder holder;
    final WeddingListInfo info;

    LiTangHusbandActionListener(LiTangActivity.LiTangListHolder liTangListHolder, WeddingListInfo weddingListInfo) {
        this.holder = liTangListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        this.holder.showUserInfo(this.info.husJid);
    }
}
