/*
 * Toggles playback for a song in the history list, mirroring the current-list handler with the
 * lists swapped. It first stops the current-list task and detaches its callback, then branches on
 * the history song's state. Pause and resume are handled in place and return early; a loading song
 * is stopped; any other song replaces the previous one. When the result is state 2, a fresh
 * history playback starts with historyAudioListener as its callback.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.KgePersonalForSongInfo;

class KgeHomeSongToggleListener implements View.OnClickListener {
    final KgeHomeActivity activity;

    KgeHomeSongToggleListener(KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Detaching the callback stops the other list's task from changing rows after it has been
        // stopped.
        if (this.activity.currentAudioTask != null) {
            this.activity.currentAudioTask.stop();
            this.activity.setCurrentAudioState(0);
            this.activity.currentAudioTask.setAudioPlayCallback(null);
        }
        KgePersonalForSongInfo toggledSong = (KgePersonalForSongInfo) v.getTag();
        if (!TextUtils.isEmpty(toggledSong.getSongUrl())) {
            if (this.activity.historyPlayingSong != null) {
                if (toggledSong.getSongId().equals(this.activity.historyPlayingSong.getSongId())) {
                    // States are 0 stopped, 1 loading, 2 playing, 3 paused. Cases 0 and 1 fall
                    // through to the shared code below. Cases 2 and 3 pause or resume the existing
                    // history task and return.
                    switch (this.activity.historyPlayingSong.getAudioState()) {
                        case 0:
                            toggledSong.setAudioState(2);
                            break;
                        case 1:
                            if (this.activity.historyAudioTask != null) {
                                this.activity.historyAudioTask.stop();
                            }
                            // Tapping a song while it loads cancels it. State 0 leaves
                            // audioBusyFlag false, so no new playback begins.
                            toggledSong.setAudioState(0);
                            break;
                        case 2:
                            if (this.activity.historyAudioTask != null) {
                                this.activity.historyAudioTask.pause();
                            }
                            toggledSong.setAudioState(3);
                            this.activity.historyPlayingSong = toggledSong;
                            this.activity.historyAdapter.notifyDataSetChanged();
                            return;
                        case 3:
                            if (this.activity.historyAudioTask != null) {
                                this.activity.historyAudioTask.resume();
                            }
                            toggledSong.setAudioState(2);
                            this.activity.historyPlayingSong = toggledSong;
                            this.activity.historyAdapter.notifyDataSetChanged();
                            return;
                    }
                } else {
                    // When a different history song was active, its task is stopped and its row
                    // reset to 0 before the tapped song becomes the playing one.
                    if (this.activity.historyAudioTask != null) {
                        this.activity.historyAudioTask.stop();
                    }
                    this.activity.historyPlayingSong.setAudioState(0);
                    toggledSong.setAudioState(2);
                }
            } else {
                // With no previous history song, the song's playing flag is flipped and it is
                // marked as state 2.
                toggledSong.setPlaying(toggledSong.isPlaying() ? false : true);
                toggledSong.setAudioState(2);
            }
            // audioBusyFlag ends up true only for state 2; in that case the elapsed-time text is
            // cleared so the row starts from its recorded length.
            this.activity.audioBusyFlag = false;
            if (toggledSong.getAudioState() == 2) {
                this.activity.historyAudioTime = "";
                this.activity.audioBusyFlag = true;
            }
            this.activity.historyAdapter.notifyDataSetChanged();
            this.activity.historyPlayingSong = toggledSong;
            if (this.activity.audioBusyFlag) {
                // historyAudioTask is dereferenced on the next line, so playHistoryAudio must
                // leave it set.
                this.activity.playHistoryAudio(toggledSong.getSongUrl());
                this.activity.historyAudioTask.setAudioPlayCallback(this.activity.historyAudioListener);
                this.activity.historyAudioTask.Play();
                if (!App.isRingModeEnable) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.TxtSlientModeNotice));
                }
            }
        }
    }
}
