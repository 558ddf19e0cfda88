/*
 * When the hammer swing ends, hides the hammer (8 is View.GONE) and calls onEggHit with the egg
 * and its overlay, the same entry point GoldEggReceiver uses once the egg arrives.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class HammerAnimationEndListener extends AnimationEndListener
{

    HammerAnimationEndListener(EggHitClickListener clickListener)
    {
        outer = clickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        outer.activity.hammerView.setVisibility(8);
        outer.activity.onEggHit(outer.activity.eggView, outer.activity.eggOverlayView);
    }

    final EggHitClickListener outer;
}
