/*
 * On each click, builds a new button animation set with false and passes it, the button, the fixed
 * value 5, and the stored wedding status and join info to AnimationUtils.playButtonNextAnimation.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import net.dalrira.JoinWeddingInfo;
import net.dalrira.WeddingStatusInfo;

final class AnimationButtonClickListener implements View.OnClickListener {
	final ImageButton button;
	final WeddingStatusInfo statusInfo;
	final JoinWeddingInfo joinInfo;

	AnimationButtonClickListener(ImageButton button,
			WeddingStatusInfo statusInfo, JoinWeddingInfo joinInfo) {
		this.button = button;
		this.statusInfo = statusInfo;
		this.joinInfo = joinInfo;
	}

	@Override
	public void onClick(View v) {
		// A new set is built on every click rather than kept in a field, so each click starts from
		// a fresh AnimationSet.
		final AnimationSet button_next_AnimationSet = AnimationUtils
				.createButtonNextAnimationSet(false);
		final int i = 5;
		AnimationUtils.playButtonNextAnimation(button, button_next_AnimationSet, i, statusInfo,
				joinInfo);

	}
}
