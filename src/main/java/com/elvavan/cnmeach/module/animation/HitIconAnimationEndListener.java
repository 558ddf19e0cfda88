/*
 * Starts the second stage of the hit-icon sequence: when the first animation ends, it shows one
 * view and plays hit_icon on the activity's hit icon. HitIconAnimationListener then schedules
 * hiding that view and clearing the other view's bitmap, and it finishes the activity when
 * hit_icon ends.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class HitIconAnimationEndListener extends AnimationEndListener
{

    HitIconAnimationEndListener(NewAnimationActivity animationActivity, ImageView toggledView, ImageView clearedImageView)
    {
        activity = animationActivity;
        shownView = toggledView;
        clearedView = clearedImageView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        shownView.setVisibility(0);
        // The parameter is reused for the new animation, since the ended one is no longer needed.
        animation = AnimationUtils.loadAnimation(activity, R.anim.hit_icon);
        animation.setAnimationListener(new HitIconAnimationListener(this));
        activity.hitIconView.startAnimation(animation);
    }

    final NewAnimationActivity activity;
    final ImageView shownView;
    final ImageView clearedView;
}
