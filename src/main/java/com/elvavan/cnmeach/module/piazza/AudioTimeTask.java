/*
 * Runnable carrying a play time that re-inits the audio button and sends the formatted time to the
 * length label, the current tweet item and the shared static audioTime.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.DateUtil;

class AudioTimeTask implements Runnable {

    final int time;

    final PlazaFragment plazaFragment;

    AudioTimeTask(PlazaFragment plazaFragment, int time) {
        this.plazaFragment = plazaFragment;
        this.time = time;

    }

    @Override
    public void run() {
        plazaFragment.initAudioButtom();

        plazaFragment.audioLenText.setText(DateUtil.formatTime(time));

        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.updateTimeDuration(
                    DateUtil.formatTime(time));

        }
        // Stored even when no tweet item is current.
        PlazaFragment.audioTime = DateUtil.formatTime(time);
    }
}
