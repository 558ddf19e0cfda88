/*
 * Runnable that calls AnimationUtils.showAnimation with the activity, its animation container and
 * handler, the tag "NewAnimationActivity" and the number 10, then checks the plaza playback and
 * magic background-music settings.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowAnimationTenTask implements Runnable {
    final NewAnimationActivity activity;

    ShowAnimationTenTask(NewAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The container and handler are read from the activity when run() executes, not when the
        // task is built, so later changes to those fields are picked up.
        AnimationUtils.showAnimation(activity, activity.animationContainer,
                activity.animationHandler, "NewAnimationActivity", 10);
        if (!PlazaFragment.isPlaying()
                && BgmSettings.isPlazaMagicBgmOn()) {
        }
    }
}
