/*
 * Second step of the plane animation chain, run when the target view's first scale-in ends. It
 * shows the plane image and gives it a 1.5 s bouncing scale-in. It then hands off to
 * PlaneArrivedListener.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.animation.BounceInterpolator;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class PlaneFirstEndListener implements YoYo.AnimatorCallback {
	final PlaneStartRunnable holder;

	PlaneFirstEndListener(PlaneStartRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void call(Animator anim) {
		holder.planeImage.setVisibility(0);
		YoYo.with(new ScaleInAnimator()).duration(1500L).interpolate(new BounceInterpolator())
				.onEnd(new PlaneArrivedListener(this)).playOn(holder.planeImage);
	}
}
