/*
 * Third step of the plane animation chain, run when the plane image's bounce scale-in ends. It
 * swaps the plane image for the love image and plays the frame animation. It then posts
 * PlaneHideRunnable to run once every frame has shown.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class PlaneArrivedListener implements YoYo.AnimatorCallback {
	final PlaneFirstEndListener holder;

	PlaneArrivedListener(PlaneFirstEndListener holder) {
		this.holder = holder;
	}

	@Override
	public void call(Animator anim) {
		adjustVisibility();
		startFrames();
	}

	private void adjustVisibility() {
		// 4 is View.INVISIBLE, so the plane keeps its layout space; 0 is View.VISIBLE.
		holder.holder.planeImage.setVisibility(4);
		holder.holder.planeView.loveImage.setVisibility(0);
	}

	private void startFrames() {
		holder.holder.planeFrames.start();
		// The delay is the sum of every frame's duration; for example, 8 frames of 125 ms give
		// 1000 ms.
		int frameCount = holder.holder.planeFrames.getNumberOfFrames();
		int totalDuration = 0;

		for (int i = 0; i < frameCount; ++i) {
			totalDuration += holder.holder.planeFrames.getDuration(i);
		}

		// hide the frames once the whole frame animation has played
		holder.holder.planeView.postDelayed(new PlaneHideRunnable(this), totalDuration);
	}
}
