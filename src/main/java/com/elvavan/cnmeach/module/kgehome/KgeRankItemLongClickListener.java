/*
 * Handles a long press on a current-list song. When the signed-in user's jid equals the page's
 * targetJid, it asks for confirmation to delete that song.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.orhanobut.logger.Logger;

import net.dalrira.KgePersonalForSongInfo;

class KgeRankItemLongClickListener implements View.OnLongClickListener {
    final KgeHomeActivity.CurrentSongAdapter holder;
    final KgePersonalForSongInfo info;

    KgeRankItemLongClickListener(KgeHomeActivity.CurrentSongAdapter holder, KgePersonalForSongInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        Logger.i("--listview-111-adapter--->>>");
        // only the owner of this page may delete songs
        if (App.myVcard.getJid().equals(this.holder.activity.targetJid)) {
            this.holder.activity.confirmDeleteSong(this.info.getSongId());
            return true;
        }
        // The long press is consumed either way, so other users get no action and no click fires
        // after it.
        return true;
    }
}
