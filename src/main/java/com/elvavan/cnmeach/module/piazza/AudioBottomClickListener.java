/*
 * Toggles plaza audio from the bottom bar by checking PlazaFragment's static state in order. If
 * audio is playing it calls stopPlay(true); if paused it resumes. Otherwise it wraps the selected
 * tweet item in a Message's obj for togglePlayAudio, and with no selection a tap does nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Message;
import android.view.View;

/**
 * 点底部语音条：在播放就暂停，暂停了就继续播放，都不是就播放点中的语音帖子。
 */
class AudioBottomClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    AudioBottomClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PlazaFragment.isPlaying()) {
            fragment.stopPlay(true);
        } else if (PlazaFragment.isPause()) {
            fragment.resumeAudio();
        } else if (PlazaFragment.selectedTweetItem != null) {
            Message msg = new Message();
            msg.obj = PlazaFragment.selectedTweetItem;
            fragment.togglePlayAudio(msg);
        }
    }
}
