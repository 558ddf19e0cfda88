/*
 * Starts the plane animation chain. It holds the views and the frame drawable that every later
 * step reaches through its chain of holder fields. When run, it plays a 1.5 s ScaleInAnimator2 on
 * the target view and continues in PlaneFirstEndListener.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;

class PlaneStartRunnable implements Runnable {
	final AnimationDrawable planeFrames;
	final ImageView planeImage;
	final ImageView targetView;
	final PlaneAnimView planeView;

	PlaneStartRunnable(PlaneAnimView planeView, ImageView planeImage,
			AnimationDrawable planeFrames, ImageView targetView) {
		this.planeView = planeView;
		this.planeImage = planeImage;
		this.planeFrames = planeFrames;
		this.targetView = targetView;
	}

	@Override
	public void run() {
		YoYo.with(new ScaleInAnimator2()).duration(1500L).onEnd(new PlaneFirstEndListener(this)).playOn(targetView);
	}
}
