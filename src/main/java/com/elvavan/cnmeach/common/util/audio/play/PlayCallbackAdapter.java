/*
 * Forwards ALMusicPlayer events to the owning task's listener, if one is set. A play event starts
 * the app's music control service, while stop, pause and error stop it. Each event also updates
 * the task's paused flag, which only a pause sets to true.
 */
package com.elvavan.cnmeach.common.util.audio.play;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;

class PlayCallbackAdapter implements MusicPlayerCallback {
    final ALAudioPlayTask task;

    PlayCallbackAdapter(ALAudioPlayTask task) {
        this.task = task;
    }

    public void onMusicStop() {
        App.stopMusicControlService();
        task.paused = false;
        if (task.listener != null)
            task.listener.onMusicStop();
    }

    /**
     * Progress is passed on with no service or flag change.
     */
    public void onMusicProgressChanged(int progress) {
        if (task.listener != null)
            task.listener.onMusicProgressChanged(progress);
    }

    public void onMusicPlay() {
        App.startMusicControlService();
        task.paused = false;
        if (task.listener != null)
            task.listener.onMusicPlay();
    }

    public void onMusicPause() {
        App.stopMusicControlService();
        task.paused = true;
        if (task.listener != null)
            task.listener.onMusicPause();
    }

    public void onMusicError() {
        App.stopMusicControlService();
        task.paused = false;
        if (task.listener != null)
            task.listener.onMusicError();
    }

}
