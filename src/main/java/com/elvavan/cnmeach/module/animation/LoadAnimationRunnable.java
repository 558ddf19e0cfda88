/*
 * Runnable that reads the pet id and pet resource id from the NewAnimationActivity's launching
 * intent and starts the pet animation with the activity's pet info and animation name.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class LoadAnimationRunnable implements Runnable {
	final NewAnimationActivity activity;
	LoadAnimationRunnable(NewAnimationActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// Either extra is null when the intent lacks it, and is passed to playPetAnimation as is.
		String petId = activity.getIntent().getStringExtra("user_petid");
		String petResId = activity.getIntent().getStringExtra("pet_fileid");
		AnimationUtils.playPetAnimation(activity, activity.petInfo, activity.animationName,
				"NewAnimationActivity", petId, petResId);

		if (!PlazaFragment.isPlaying() && BgmSettings.isPlazaMagicBgmOn()){
		}
	}
}
