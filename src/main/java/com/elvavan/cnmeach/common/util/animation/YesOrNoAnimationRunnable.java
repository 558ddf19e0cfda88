/*
 * Plays the Yes-or-No stage at most once. If yesOrNoAnimationStarted is false and the root view
 * exists, it sets the flag, finds the yes/no layout and the next button under the root, builds a
 * set for each, and starts both through playYesOrNoAnimation. A null root leaves the flag false.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import com.elvavan.cnmeach.R;

// Yes or No选择按钮的动画，只播放一次
final class YesOrNoAnimationRunnable implements Runnable {
	@Override
	public void run() {
		// Yes Or No 按钮动画集合
		if (!AnimationUtils.yesOrNoAnimationStarted && AnimationUtils.animationRootView != null) {
			// The flag is set before the lookups, so repeated posts of this runnable start the
			// animation at most once.
			AnimationUtils.yesOrNoAnimationStarted = true;
			// 图片Yes Or No的动画设置
			final View layout_yes_or_no = AnimationUtils.animationRootView
					.findViewById(R.id.layout_yes_or_no);
			final AnimationSet yes_or_no_AnimationSet = AnimationUtils
					.createYesOrNoAnimationSet(false);
			final ImageButton button_next = (ImageButton) AnimationUtils.animationRootView
					.findViewById(R.id.button_next);
			final AnimationSet button_next_AnimationSet = AnimationUtils
					.createButtonNextAnimationSet(true);
			// 同时播放Yes or No和下一步按钮的动画
			AnimationUtils.playYesOrNoAnimation(layout_yes_or_no, yes_or_no_AnimationSet,
					button_next, button_next_AnimationSet);
		}
	}
}
