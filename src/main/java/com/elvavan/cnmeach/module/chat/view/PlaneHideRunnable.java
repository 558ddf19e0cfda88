/*
 * Fourth step of the plane animation chain, posted after the frames finish. It removes the love
 * image (8 is View.GONE) and scales the target view out over 1.5 s, ending in PlaneFinishListener.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;

class PlaneHideRunnable implements Runnable {
	final PlaneArrivedListener holder;

	PlaneHideRunnable(PlaneArrivedListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.holder.holder.planeView.loveImage.setVisibility(8);
		YoYo.with(new ScaleOutAnimator()).onEnd(new PlaneFinishListener(this)).duration(1500L)
				.playOn(holder.holder.holder.targetView);
	}
}
