/*
 * Drives the egg shake loop: each time a shake animation ends, it either starts the next shake or,
 * after the third counted shake, checks whether the egg's contents have arrived. Shakes alternate
 * between shark_one and shark_two through the activity's shakeToggle, and only shark_one starts
 * raise shakeCount. If eggReceived is set, the view shows the opened egg, showOpenedEgg runs, and
 * the open sound plays when a path is set; otherwise shakeCount goes back to 0.
 */
package com.elvavan.cnmeach.module.animation;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class SharkAnimationEndListener extends AnimationEndListener
{

    SharkAnimationEndListener(NewAnimationActivity animationActivity, ImageView shakenView)
    {
        activity = animationActivity;
        imageView = shakenView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // After three shakes the egg opens if its contents have arrived, else shaking starts over
        if (activity.shakeCount == 3)
        {
            if (activity.eggReceived)
            {
                // This falls back to the flash_16 drawable when no opened-egg bitmap is loaded.
                if (activity.openedEggBitmap != null)
                {
                    imageView.setImageBitmap(activity.openedEggBitmap);
                } else
                {
                    imageView.setImageResource(R.drawable.flash_16);
                }
                activity.showOpenedEgg();
                if (TextUtils.isEmpty(activity.openMusicPath))
                {
                    if (!PlazaFragment.isPlaying() && BgmSettings.isPlazaMagicBgmOn())
                    {
                    }
                } else
                {
                    // The open sound path is checked for emptiness, and the player is given
                    // openMusicPath.
                    activity.musicPlayer = new ALMusicPlayer(activity, activity.openMusicPath, new SharkMusicErrorListener(this));
                    activity.musicPlayer.play();
                }
            } else
            {
                activity.shakeCount = 0;
            }
        } else
        {
            Animation nextAnimation;
            // Tracing from shakeCount 0 with the toggle false: shark_one plays (count 1), then
            // shark_two, then shark_one (count 2), then shark_two, then shark_one (count 3). When
            // that last shake ends, the count equals 3 and the receipt check runs.
            if (activity.shakeToggle)
            {
                activity.shakeToggle = false;
                nextAnimation = AnimationUtils.loadAnimation(activity, R.anim.shark_two);
            } else
            {
                activity.shakeToggle = true;
                nextAnimation = AnimationUtils.loadAnimation(activity, R.anim.shark_one);
                activity.shakeCount++;
            }
            // The activity's shakeAnimationListener is reattached, so the next end goes to the
            // same listener the activity uses for shakes.
            nextAnimation.setAnimationListener(activity.shakeAnimationListener);
            imageView.startAnimation(nextAnimation);
        }
    }

    final NewAnimationActivity activity;
    final ImageView imageView;
}
