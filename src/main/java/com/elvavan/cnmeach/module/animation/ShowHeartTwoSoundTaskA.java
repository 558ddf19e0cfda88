/*
 * Runnable that continues the heart animation with 30 and heart_02, and, while the shared
 * firstTrigger flag is set, plays petalvoice sound-only if the plaza is not playing, plaza magic
 * BGM is on and ring mode is enabled.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.RingAndVibratorController;
import com.elvavan.cnmeach.common.util.android.SystemNotificationEnvConfig;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class ShowHeartTwoSoundTaskA implements Runnable {
	final NewAnimationActivity activity;
	ShowHeartTwoSoundTaskA(NewAnimationActivity a){ activity = a; }
	public void run(){
		activity.continueHeartAnimation(30, R.drawable.heart_02);
		if(activity.firstTrigger){
			if(!PlazaFragment.isPlaying()&&BgmSettings.isPlazaMagicBgmOn()){
				if(App.isRingModeEnable)
					RingAndVibratorController.getInstance(activity).applySettingsWithRingtone(SystemNotificationEnvConfig.SystemSettingsState.SOUND_ONLY, R.raw.petalvoice);
			}
			// Cleared whether or not the sound played, so later runs never retry it.
			activity.firstTrigger = false;
		}
	}
};
