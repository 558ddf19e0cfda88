/*
 * Runnable that reads the "user_petid" and "pet_fileid" extras from the activity's launching
 * Intent and passes them, with the activity's container and handler, to
 * AnimationUtils.showPetAnimation.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowPetAnimationTask implements Runnable {

    final NewAnimationActivity activity;

    ShowPetAnimationTask(NewAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Android's getStringExtra returns null when the extra is absent, so either value can
        // reach showPetAnimation as null.
        String userId = activity.getIntent().getStringExtra("user_petid");
        String petFile = activity.getIntent().getStringExtra("pet_fileid");
        // The extras are read inside run(), so they reflect the Intent the activity holds when the
        // task executes.
        AnimationUtils.showPetAnimation(activity, activity.animationContainer,
                activity.animationHandler, "NewAnimationActivity", userId, petFile);
        if (!PlazaFragment.isPlaying()
                && BgmSettings.isPlazaMagicBgmOn()) {

        }
    }
}
