/*
 * Last step of the plane animation chain, run when the scale-out ends. It walks back up the holder
 * fields to the PlaneAnimView and fires its animEndCallback.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class PlaneFinishListener implements YoYo.AnimatorCallback {
	final PlaneHideRunnable holder;

	PlaneFinishListener(PlaneHideRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void call(Animator anim) {
		holder.holder.holder.holder.planeView.animEndCallback.onGifEvent();
	}
}
