/*
 * Runnable that shows the given ImageView and starts its animation, and on the run that finds the
 * activity's shared firstTrigger flag set, clears it so other tasks checking that flag see it
 * used.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowViewClearFlagTaskA implements Runnable {
	final NewAnimationActivity activity; final ImageView view; final Animation animation;
	ShowViewClearFlagTaskA(NewAnimationActivity a, ImageView v, Animation anim){
		activity=a; view=v; animation=anim;
	}
	public void run(){
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		if(activity.firstTrigger){
			activity.firstTrigger = false;
			if(!PlazaFragment.isPlaying()&&BgmSettings.isPlazaMagicBgmOn()){
				
			}
		}
	}
};
