/*
 * Handles the praise button on a history-list song. It records the song as the activity's selected
 * history song, then asks the activity to broadcast a praise request. The request carries the song
 * id and the org id and jid taken from historyInfo.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import net.dalrira.KgePersonalForSongInfo;

class KgeHotItemActionListener implements View.OnClickListener {
    final KgeHomeActivity.HistorySongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeHotItemActionListener(KgeHomeActivity.HistorySongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.holder.activity.historySelectedSong = this.info;
        this.holder.activity.sendPraiseBroadcast(this.info.getSongId(), this.holder.activity.historyInfo.getUserOrgId(), this.holder.activity.historyInfo.getUserJid());
    }
}
