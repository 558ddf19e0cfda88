/*
 * Handles the flower button on a history-list song. It records the song as the selected history
 * song and opens the activity's flower menu anchored at the tapped view.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import net.dalrira.KgePersonalForSongInfo;

class KgeHotItemClickListener2 implements View.OnClickListener {
    final KgeHomeActivity.HistorySongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeHotItemClickListener2(KgeHomeActivity.HistorySongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.holder.activity.historySelectedSong = this.info;
        this.holder.activity.showHistoryFlowerMenu(v);
    }
}
