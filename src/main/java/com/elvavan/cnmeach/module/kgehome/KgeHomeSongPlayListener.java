/*
 * Handles a click on a song in the current list by toggling its playback. It first stops any
 * history playback and detaches that task's callback, so only one list plays at a time. It then
 * uses the tapped song's state to decide what to do: pause or resume in place and return, stop a
 * loading song, or switch away from a different song. When the outcome is state 2, it starts fresh
 * playback of the song's URL with the activity as callback. A song with an empty URL only causes
 * the history stop.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.KgePersonalForSongInfo;

class KgeHomeSongPlayListener implements View.OnClickListener {
    final KgeHomeActivity activity;

    KgeHomeSongPlayListener(KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Detaching the callback stops the old history task from updating rows after it has been
        // stopped.
        if (this.activity.historyAudioTask != null) {
            this.activity.historyAudioTask.stop();
            this.activity.setHistoryAudioState(0);
            this.activity.historyAudioTask.setAudioPlayCallback(null);
        }
        // Each row view carries its song as its tag, which the row binding is expected to set.
        KgePersonalForSongInfo toggledSong = (KgePersonalForSongInfo) v.getTag();
        if (!TextUtils.isEmpty(toggledSong.getSongUrl())) {
            if (this.activity.currentPlayingSong != null) {
                if (toggledSong.getSongId().equals(this.activity.currentPlayingSong.getSongId())) {
                    // States are 0 stopped, 1 loading, 2 playing, 3 paused. Cases 0 and 1 fall
                    // through to the shared code below. Cases 2 and 3 act on the existing task and
                    // return without starting a new one.
                    switch (this.activity.currentPlayingSong.getAudioState()) {
                        case 0:
                            toggledSong.setAudioState(2);
                            break;
                        case 1:
                            if (this.activity.currentAudioTask != null) {
                                this.activity.currentAudioTask.stop();
                            }
                            // Tapping a song that is still loading cancels it: the state becomes
                            // 0, so the flag below stays false and nothing is played.
                            toggledSong.setAudioState(0);
                            break;
                        case 2:
                            if (this.activity.currentAudioTask != null) {
                                this.activity.currentAudioTask.pause();
                            }
                            toggledSong.setAudioState(3);
                            this.activity.currentPlayingSong = toggledSong;
                            this.activity.currentAdapter.notifyDataSetChanged();
                            return;
                        case 3:
                            if (this.activity.currentAudioTask != null) {
                                this.activity.currentAudioTask.resume();
                            }
                            toggledSong.setAudioState(2);
                            this.activity.currentPlayingSong = toggledSong;
                            this.activity.currentAdapter.notifyDataSetChanged();
                            return;
                    }
                } else {
                    // A different song was active: its task is stopped and its row is reset to 0
                    // before the tapped song is marked as playing.
                    if (this.activity.currentAudioTask != null) {
                        this.activity.currentAudioTask.stop();
                    }
                    this.activity.currentPlayingSong.setAudioState(0);
                    toggledSong.setAudioState(2);
                }
            } else {
                toggledSong.setPlaying(toggledSong.isPlaying() ? false : true);
                toggledSong.setAudioState(2);
            }
            // The flag ends up true only when the tapped song is now in state 2. Only in that case
            // is the elapsed-time text cleared and a new playback started.
            this.activity.audioPausedFlag = false;
            if (toggledSong.getAudioState() == 2) {
                this.activity.currentAudioTime = "";
                this.activity.audioPausedFlag = true;
            }
            this.activity.currentAdapter.notifyDataSetChanged();
            this.activity.currentPlayingSong = toggledSong;
            if (this.activity.audioPausedFlag) {
                // The next line uses currentAudioTask directly, so playCurrentAudio must leave
                // that field set.
                this.activity.playCurrentAudio(toggledSong.getSongUrl());
                this.activity.currentAudioTask.setAudioPlayCallback(this.activity);
                this.activity.currentAudioTask.Play();
                // If ring mode is off, a notice is shown but playback still goes ahead.
                if (!App.isRingModeEnable) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.TxtSlientModeNotice));
                }
            }
        }
    }
}
