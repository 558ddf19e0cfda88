/*
 * Click listener bound to one row's WeddingListInfo. A click passes that entry's husJid to the row
 * holder's showUserInfo, so the holder decides how the user's info is shown.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class LiTangHusbandClickListener implements View.OnClickListener {

    final LiTangActivity.LiTangListHolder holder;
    final WeddingListInfo info;

    LiTangHusbandClickListener(LiTangActivity.LiTangListHolder liTangListHolder, WeddingListInfo weddingListInfo) {
        this.holder = liTangListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        this.holder.showUserInfo(this.info.husJid);
    }
}
