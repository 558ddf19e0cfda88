/*
 * Opens the ring box at most once. If AnimationUtils.ringBoxOpened is false and the root view
 * exists, it sets the flag and swaps the box image to its open drawable. It then finds the ring,
 * star, hand and next-button views under the root, builds an animation for each, and hands them
 * all to playRingBoxAnimation in a single call. The same flag gates JoinWeddingClickListener, so
 * join clicks stop working after this runs.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

// 婚戒盒子的打开动画，只播放一次
final class RingBoxOpenRunnable implements Runnable {

	@Override
	public void run() {
		// With a null root nothing happens and the flag stays false, so a later run can still open
		// the box.
		if (!AnimationUtils.ringBoxOpened && AnimationUtils.animationRootView != null) {
			// The flag is set before any view work, so a second run of this runnable skips the
			// block even if the work below throws.
			AnimationUtils.ringBoxOpened = true;
			AnimationUtils.animationRootView.findViewById(R.id.image_ring_box).setBackgroundDrawable(
					App.ctx.getResources().getDrawable(
							R.drawable.flash_marry_box_open));
			final View image_ring_big = AnimationUtils.animationRootView.findViewById(R.id.image_ring_big);
			final Animation image_ring_big_Animation = AnimationUtils.createBigRingAnimation();
			final View imgae_star1 = AnimationUtils.animationRootView.findViewById(R.id.imgae_star1);
			final View imgae_star2 = AnimationUtils.animationRootView.findViewById(R.id.imgae_star2);
			final View imgae_star3 = AnimationUtils.animationRootView.findViewById(R.id.imgae_star3);
			final View imgae_star4 = AnimationUtils.animationRootView.findViewById(R.id.imgae_star4);
			final View imgae_star5 = AnimationUtils.animationRootView.findViewById(R.id.imgae_star5);
			// All five star views receive this single Animation object.
			final Animation imgae_star_Animation = AnimationUtils.createStarAnimation();
			final View layout_ring_big = AnimationUtils.animationRootView.findViewById(R.id.layout_ring_big);
			final View image_hand = AnimationUtils.animationRootView.findViewById(R.id.image_hand);
			final AnimationSet image_hand_AnimationSet = AnimationUtils.createHandAnimationSet();
			final View image_ring_small_all = AnimationUtils.animationRootView.findViewById(R.id.image_ring_small_all);
			// The two small-ring views get separate sets from the same factory: true for the full
			// ring image and false for the other.
			final AnimationSet image_ring_small_all_AnimationSet = AnimationUtils.createSmallRingAnimationSet(true);
			final View image_ring_small_no_all = AnimationUtils.animationRootView.findViewById(R.id.image_ring_small_no_all);
			final AnimationSet image_ring_small_no_all_AnimationSet = AnimationUtils.createSmallRingAnimationSet(false);
			// The cast requires button_next in this layout to be an ImageButton.
			final ImageButton button_next = (ImageButton) AnimationUtils.animationRootView.findViewById(R.id.button_next);
			// true here, whereas the button click listener builds its button set with false.
			final AnimationSet button_next_AnimationSet = AnimationUtils.createButtonNextAnimationSet(true);
			// 设置大动画（大小戒指动画/各个需要动态变化的控件）
			AnimationUtils.playRingBoxAnimation(image_ring_big, image_ring_big_Animation, imgae_star1, imgae_star2, imgae_star3, imgae_star4, imgae_star5, imgae_star_Animation, layout_ring_big, image_hand, image_hand_AnimationSet, image_ring_small_all, image_ring_small_all_AnimationSet, image_ring_small_no_all, image_ring_small_no_all_AnimationSet, button_next, button_next_AnimationSet);
		}
	}
}
