/*
 * Stops plaza playback through the static stopPlazaAudioPlay, then hides the fragment's bottom
 * audio layout with FamousIconHelper.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.view.FamousIconHelper;

/**
 * 关闭底部语音条并停止播放。
 */
class AudioCloseClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    AudioCloseClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlazaFragment.stopPlazaAudioPlay();
        FamousIconHelper.hideView(fragment.audioBottomLayout);
    }
}
