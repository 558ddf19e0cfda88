/*
 * Handles a long press on a history-list song. It asks for confirmation to delete the song when
 * the signed-in user's jid matches the page's targetJid.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.orhanobut.logger.Logger;

import net.dalrira.KgePersonalForSongInfo;

class KgeHotItemLongClickListener implements View.OnLongClickListener {
    final KgeHomeActivity.HistorySongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeHotItemLongClickListener(KgeHomeActivity.HistorySongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        Logger.i("--listview-222-adapter--->>>");
        // only the owner of this page may delete songs
        if (App.myVcard.getJid().equals(this.holder.activity.targetJid)) {
            this.holder.activity.confirmDeleteSong(this.info.getSongId());
            return true;
        }
        // Returning true in both paths consumes the long press, so for other users nothing happens
        // and no normal click follows.
        return true;
    }
}
