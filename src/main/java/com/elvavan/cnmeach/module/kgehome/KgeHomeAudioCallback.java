/*
 * Turns playback and download events from the history audio task into history-song state changes
 * on the activity: 1 when a download starts, 2 while playing, 3 when paused, and 0 on stop or
 * failure. Progress ticks also store the formatted position for display. Once per song object, a
 * progress tick fires a broadcast that reports the play, carrying the song id and the owner's org
 * id and jid from detailInfo.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

class KgeHomeAudioCallback implements ALAudioPlayTask.AudioPlayListener {
    final KgeHomeActivity activity;

    KgeHomeAudioCallback(KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onUpdateProcess(int downloadPerSize) {
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onPreDownload() {
        this.activity.setHistoryAudioState(1);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onDownloadFinish(String audioPath) {
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
        // On failure the playing flag and state are both reset before the error is shown, so the
        // row does not stay in a loading state.
        this.activity.setHistoryPlaying(false);
        this.activity.setHistoryAudioState(0);
        this.activity.showDownloadError(errorCode);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onMusicPlay() {
        this.activity.setHistoryAudioState(2);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onMusicProgressChanged(int msec) {
        // The isUploadEvaluate flag limits the report to one per song object. The report fires on
        // the first tick where duration minus position is at least 15; for example, a duration of
        // 30000 at position 200 qualifies.
        if (!this.activity.historyPlayingSong.isUploadEvaluate && this.activity.historyAudioTask.getDuration() - msec >= 15) {
            System.out.println("上传音频时间");
            // The flag is set before the broadcast, so later ticks skip this block even if sending
            // fails.
            this.activity.historyPlayingSong.isUploadEvaluate = true;
            Intent evaluate = new Intent(Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
            evaluate.putExtra("msgid", this.activity.historyPlayingSong.getSongId() + "");
            evaluate.putExtra("orgid", this.activity.detailInfo.getUserOrgId());
            evaluate.putExtra("receiver", this.activity.detailInfo.getUserJid());
            this.activity.sendBroadcast(evaluate);
        }
        // The position is formatted and stored on every tick, and state 2 is set again so the row
        // keeps showing it as playing.
        this.activity.historyAudioTime = DateUtil.formatTime(msec);
        this.activity.setHistoryAudioState(2);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onMusicPause() {
        this.activity.setHistoryAudioState(3);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onMusicStop() {
        this.activity.setHistoryAudioState(0);
    }

    @Override // com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask.AudioPlayListener
    public void onMusicError() {
        this.activity.setHistoryPlaying(false);
        this.activity.setHistoryAudioState(0);
    }
}
