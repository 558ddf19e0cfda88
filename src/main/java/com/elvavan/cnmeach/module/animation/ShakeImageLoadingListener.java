/*
 * Image-loader callback that acts on a completed load only: it shakes the activity's shakeView
 * with a fast, endlessly reversing vertical move and schedules FinishDelayedTask to finish the
 * activity five seconds later. Start, failure and cancel do nothing, so a failed load leaves the
 * activity open.
 */
package com.elvavan.cnmeach.module.animation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShakeImageLoadingListener implements ImageLoadingListener {
	final NewAnimationActivity activity;
	ShakeImageLoadingListener(NewAnimationActivity a){ activity = a; }
	public void onLoadingStarted(String imageUri, View view) {}
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {}
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Moves on Y from 10 px above to 10 px below the rest position; X stays at 0.
		TranslateAnimation anim = new TranslateAnimation(0, 0, -10, 10);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(100);
		// Each 100 ms leg reverses the last, so in the 5000 ms before finish about 50 legs play.
		anim.setRepeatCount(Integer.MAX_VALUE);
		anim.setRepeatMode(TranslateAnimation.REVERSE);
		anim.setAnimationListener(new ShakeAnimationListener(this));
		activity.shakeView.startAnimation(anim);
		new Handler().postDelayed(new FinishDelayedTask(this), 5000);
	}
	public void onLoadingCancelled(String imageUri, View view) {}
};
