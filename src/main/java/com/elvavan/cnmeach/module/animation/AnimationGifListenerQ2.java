/*
 * Gif end listener that hands control back to the AnimationActivity by calling
 * finishAfterAnimation once playback finishes.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

class AnimationGifListenerQ2 implements TypegifView.AnimEndListener{
	final AnimationActivity activity;
	AnimationGifListenerQ2(AnimationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGifEvent() {
		activity.finishAfterAnimation();
	}
}
