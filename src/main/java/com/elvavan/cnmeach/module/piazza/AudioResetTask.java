/*
 * Runnable that puts the plaza audio bar back after loading. It refreshes effects on a
 * NewPersonInfo or NewFriendInfo screen if one is on top, re-inits the audio button, swaps in a
 * fresh loading animation, and shows the voice intro button with the playing icon.
 */
package com.elvavan.cnmeach.module.piazza;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;

class AudioResetTask implements Runnable {


    final PlazaFragment plazaFragment;

    AudioResetTask(PlazaFragment plazaFragment) {
        this.plazaFragment = plazaFragment;
    }

    @Override
    public void run() {
        if(ActivityManager.getActivityManager().isActivityOnTop("NewPersonInfo")){
            NewPersonInfo.instance.showEffects(App.myVcard);
        }
        if(ActivityManager.getActivityManager().isActivityOnTop("NewFriendInfo")){
            NewFriendInfo.instance.showEffects(NewFriendInfo.instance.mUser);
        }
        plazaFragment.initAudioButtom();

        // The running animation is stopped before its background is reset, and loadingAnimation is
        // then read again so later start calls drive the new drawable rather than the stopped one.
        plazaFragment.loadingAnimation.stop();
        plazaFragment.audioLoadingImage.setBackgroundResource(R.anim.audio_load_animotion);
        plazaFragment.audioLoadingImage.setVisibility(View.GONE);
        plazaFragment.loadingAnimation = (AnimationDrawable) plazaFragment.audioLoadingImage.getBackground();

        plazaFragment.voiceIntroButton.setVisibility(View.VISIBLE);
        plazaFragment. setPlayIconBackground(R.drawable.plaza_icon_playing);

    }
}
