/*
 * Restores the voice-intro controls after audio playback ends. It refreshes effects on a profile
 * screen that is on top and resets the bottom audio bar. It then stops and hides the loading
 * animation and shows the voice button again.
 */
package com.elvavan.cnmeach.module.piazza;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;

class ResetAudioAnimationRunnable implements Runnable {
    final PlazaFragment fragment;

    ResetAudioAnimationRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ActivityManager.getActivityManager().isActivityOnTop("NewPersonInfo")) {
            // The two profile checks are independent, so both run if the manager reports both
            // names on top.
            NewPersonInfo.instance.showEffects(App.myVcard);
        }
        if (ActivityManager.getActivityManager().isActivityOnTop("NewFriendInfo")) {
            NewFriendInfo.instance.showEffects(NewFriendInfo.instance.mUser);
        }

        fragment.initAudioButtom();

        // The old animation is stopped before the background resource is replaced.
        fragment.loadingAnimation.stop();

        fragment.audioLoadingImage.setBackgroundResource(R.anim.audio_load_animotion);
        fragment.audioLoadingImage.setVisibility(View.GONE);
        // The drawable is read back from the new background, so loadingAnimation refers to the
        // fresh instance for the next playback.
        fragment.loadingAnimation = (AnimationDrawable) fragment.audioLoadingImage.getBackground();
        fragment.voiceIntroButton.setBackgroundResource(R.drawable.plaza_icon_sonic_3);
        fragment.voiceIntroButton.setVisibility(View.VISIBLE);
    }
}
