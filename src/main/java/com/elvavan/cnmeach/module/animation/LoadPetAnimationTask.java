/*
 * Runnable that reads the user_petid and pet_fileid extras from the activity's intent and hands
 * them, with the animation container, viewId and the flags true and false, to
 * AnimationUtils.loadPetAnimationWithFlags under the tag NewAnimationActivity.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class LoadPetAnimationTask implements Runnable {
	final NewAnimationActivity activity;
	LoadPetAnimationTask(NewAnimationActivity a){ activity = a; }
	public void run(){
		// Extras are read at run time, so the intent current then is used; a missing extra arrives
		// as null.
		String user_petid = activity.getIntent().getStringExtra("user_petid");
		String filename = activity.getIntent().getStringExtra("pet_fileid");
		AnimationUtils.loadPetAnimationWithFlags(activity, activity.animationContainer, activity.viewId, true, "NewAnimationActivity", false, user_petid, filename);
		if(!PlazaFragment.isPlaying()&&BgmSettings.isPlazaMagicBgmOn()){
		}
	}
};
