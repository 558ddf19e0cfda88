/*
 * Gif end listener that hands control back to the AnimationActivity by calling finishWithGift once
 * playback finishes.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

class AnimationGifListenerP3 implements TypegifView.AnimEndListener{
	final AnimationActivity activity;
	AnimationGifListenerP3(AnimationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGifEvent() {
		activity.finishWithGift();
	}
}
