/*
 * Second stage of the DanChe sequence: once the 1500 ms slide-in ends, it shows coolLayout and
 * schedules both the slide-out and the later hiding of coolLayout.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutToRight;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class DanCheAnimListener implements YoYo.AnimatorCallback {
    final DanCheStarter owner;

    DanCheAnimListener(DanCheStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        owner.view.coolLayout.setVisibility(View.VISIBLE);
        // Slide the car out after a pause, then hide the badge at the same moment
            YoYo.with(new SlideOutToRight()).delay(2000L)
                    .duration(1500L).onEnd(new DanCheSecondListener(this)).playOn(owner.view.contentLayout);

            // The 2000 ms post matches the slide-out's 2000 ms delay; with its 1500 ms duration,
            // DanCheSecondListener fires 3500 ms after this call.
            this.owner.view.postDelayed(new DanCheHideTask(this), 2000L);
    }
}
