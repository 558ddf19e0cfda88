/*
 * Handles a tap on the egg. On the first tap it broadcasts a request for the egg's contents. On
 * every tap it plays the hammer animation and, when a hit sound path is set, the hit sound. When
 * the hammer animation ends, HammerAnimationEndListener hides the hammer and calls onEggHit, and
 * GoldEggReceiver handles the broadcast reply.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class EggHitClickListener
    implements android.view.View.OnClickListener
{

    EggHitClickListener(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Ask for the egg contents only once
        if (!activity.eggRequested)
        {
            // The flag is set before sending, so later taps skip the broadcast and only replay the
            // hammer and sound.
            activity.eggRequested = true;
            Intent intent = new Intent(Events.ACTION_REQUEST_GOLDEGG);
            intent.putExtra("id", activity.goldEgg.getId());
            activity.sendBroadcast(intent);
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.hammer_animation);
        animation.setAnimationListener(new HammerAnimationEndListener(this));
        // 0 is View.VISIBLE; the hammer is shown before its animation starts.
        activity.hammerView.setVisibility(0);
        activity.hammerView.startAnimation(animation);
        if (TextUtils.isEmpty(activity.hitMusicPath))
        {
            if (!PlazaFragment.isPlaying() && BgmSettings.isPlazaMagicBgmOn())
            {
            }
        } else
        {
            // Each tap with a sound path builds a new player that replaces activity.musicPlayer,
            // and MusicErrorListener receives its callbacks.
            activity.musicPlayer = new ALMusicPlayer(activity, activity.hitMusicPath, new MusicErrorListener(this));
            activity.musicPlayer.play();
        }
    }

    final NewAnimationActivity activity;
}
