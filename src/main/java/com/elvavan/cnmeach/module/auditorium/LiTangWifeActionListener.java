/*
 * Click listener holding one row's holder and WeddingListInfo. A click opens user info for the
 * entry's wifeJid through the holder's showUserInfo.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

class LiTangWifeActionListener implements View.OnClickListener {

    final LiTangActivity.LiTangListHolder holder;
    final WeddingListInfo info;

    LiTangWifeActionListener(LiTangActivity.LiTangListHolder liTangListHolder, WeddingListInfo weddingListInfo) {
        this.holder = liTangListHolder;
        this.info = weddingListInfo;
    }

    @Override
    public void onClick(View v) {
        this.holder.showUserInfo(this.info.wifeJid);
    }
}
