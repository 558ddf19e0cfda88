/*
 * Runnable that calls AnimationUtils.showAnimation with the activity, its animation container and
 * handler, the tag "NewAnimationActivity" and the number 9, then checks the plaza playback and
 * magic background-music settings.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowAnimationNineTask implements Runnable {
    final NewAnimationActivity activity;

    ShowAnimationNineTask(NewAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // animationContainer and animationHandler are read when run() executes, not at
        // construction, so the call uses whatever the activity holds at that moment.
        AnimationUtils.showAnimation(activity, activity.animationContainer,
                activity.animationHandler, "NewAnimationActivity", 9);
        if (!PlazaFragment.isPlaying()
                && BgmSettings.isPlazaMagicBgmOn()) {
        }
    }
}
