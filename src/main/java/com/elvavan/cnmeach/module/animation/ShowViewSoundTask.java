/*
 * Runnable that shows the given ImageView and starts its animation; on the run that finds the
 * shared firstTrigger flag set, it clears the flag and plays the passed sound resource sound-only,
 * provided the plaza is not playing, plaza magic BGM is on and ring mode is enabled.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.RingAndVibratorController;
import com.elvavan.cnmeach.common.util.android.SystemNotificationEnvConfig;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowViewSoundTask implements Runnable {
	final NewAnimationActivity activity; final ImageView view; final Animation animation; final int soundResId;
	ShowViewSoundTask(NewAnimationActivity a, ImageView v, Animation anim, int s){
		activity=a; view=v; animation=anim; soundResId=s;
	}
	public void run(){
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		if(activity.firstTrigger){
			// Clearing before the sound checks means a skipped sound is never retried by this or
			// other tasks.
			activity.firstTrigger = false;
			if(!PlazaFragment.isPlaying()&&BgmSettings.isPlazaMagicBgmOn()){
				if(App.isRingModeEnable)
					RingAndVibratorController.getInstance(activity).applySettingsWithRingtone(SystemNotificationEnvConfig.SystemSettingsState.SOUND_ONLY, soundResId);
			}
		}
	}
};
