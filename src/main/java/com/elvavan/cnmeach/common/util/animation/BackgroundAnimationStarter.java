/*
 * Starts the frame animation set as the background of AnimationUtils.animationBackgroundView. The
 * cast requires that background to be an AnimationDrawable, and a null background is skipped.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.graphics.drawable.AnimationDrawable;

// 开启背景图片的Drawable帧动画
final class BackgroundAnimationStarter implements Runnable {
	@Override
	public void run() {
		// 启动播放动画效果
		final AnimationDrawable background = (AnimationDrawable) AnimationUtils.animationBackgroundView
				.getBackground();
		if (background != null) {
			background.start();
		}
	}
}
