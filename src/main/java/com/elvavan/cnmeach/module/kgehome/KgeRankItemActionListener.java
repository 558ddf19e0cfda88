/*
 * Handles the praise button on a current-list song. It stores the song as the activity's selected
 * current song and broadcasts a praise request. The request carries the song id and the org id and
 * jid from detailInfo.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import net.dalrira.KgePersonalForSongInfo;

class KgeRankItemActionListener implements View.OnClickListener {
    final KgeHomeActivity.CurrentSongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeRankItemActionListener(KgeHomeActivity.CurrentSongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.holder.activity.currentSelectedSong = this.info;
        this.holder.activity.sendPraiseBroadcast(this.info.getSongId(), this.holder.activity.detailInfo.getUserOrgId(), this.holder.activity.detailInfo.getUserJid());
    }
}
