/*
 * Tears down the shared animation screen. It hides and clears the static animation view held by
 * AnimationUtils, then finishes NewAnimationActivity.instance. Each static is null-checked, so a
 * missing one is simply skipped.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;

import com.elvavan.cnmeach.module.animation.NewAnimationActivity;

// 动画结束后隐藏动画控件并关闭动画页面
class AnimationFinishRunnable implements Runnable {

	
	AnimationFinishRunnable(){
	}
	
	@Override
	public void run() {
		if (AnimationUtils.animationView != null) {
			AnimationUtils.animationView.setVisibility(View.GONE);
			AnimationUtils.animationView.clearAnimation();
		}
		if (NewAnimationActivity.instance != null) {
			NewAnimationActivity.instance.finish();
		}
	}

}
