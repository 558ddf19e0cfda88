/*
 * Runnable that reads the user_petid and pet_fileid extras from the activity's intent and hands
 * them, with the animation container and viewId, to AnimationUtils.loadPetAnimation under the tag
 * NewAnimationActivity.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class LoadPetAnimationTask2 implements Runnable {
	final NewAnimationActivity activity;
	LoadPetAnimationTask2(NewAnimationActivity a){ activity = a; }
	public void run(){
		// Extras are read at run time, so the intent current then is used; a missing extra arrives
		// as null.
		String user_petid = activity.getIntent().getStringExtra("user_petid");
		String filename = activity.getIntent().getStringExtra("pet_fileid");
		AnimationUtils.loadPetAnimation(activity, activity.animationContainer, activity.viewId, "NewAnimationActivity", user_petid, filename);
		if(!PlazaFragment.isPlaying()&&BgmSettings.isPlazaMagicBgmOn()){
		}
	}
};
