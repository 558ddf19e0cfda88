/*
 * Reads the pet id and pet file id extras from the activity's launching intent and passes them to
 * AnimationUtils.showPetAnimation, along with the pet container, animation id and animation data.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class LoadPetAnimationRunnable
    implements java.lang.Runnable
{

    LoadPetAnimationRunnable(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        String petId = activity.getIntent().getStringExtra("user_petid");
        String petFileId = activity.getIntent().getStringExtra("pet_fileid");
        // The false flag and the activity-name tag are passed as given, and either extra may be
        // null if the intent lacks it.
        AnimationUtils.showPetAnimation(activity, activity.petContainer, activity.petAnimationId, false, "NewAnimationActivity", activity.petAnimationData, petId, petFileId);
        if (!PlazaFragment.isPlaying() && BgmSettings.isPlazaMagicBgmOn())
        {
        }
    }

    final NewAnimationActivity activity;
}
