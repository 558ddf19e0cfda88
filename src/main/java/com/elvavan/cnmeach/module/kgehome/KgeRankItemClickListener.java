/*
 * Handles the flower button on a current-list song. It stores the song as the selected current
 * song and opens the activity's flower menu anchored at the tapped view.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import net.dalrira.KgePersonalForSongInfo;

class KgeRankItemClickListener implements View.OnClickListener {
    final KgeHomeActivity.CurrentSongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeRankItemClickListener(KgeHomeActivity.CurrentSongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.holder.activity.currentSelectedSong = this.info;
        this.holder.activity.showCurrentFlowerMenu(v);
    }
}
