/*
 * Moves a view out diagonally in one of two modes, chosen by whether a non-zero height was passed:
 * a path based on the view's own right edge, or translations scaled from the given width and
 * height.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideOutWithOffset extends BaseViewAnimator {
	private int width;
	private int height;
	int smallerSide;
	float scaleFactor;

	public SlideOutWithOffset() {

	}

	public SlideOutWithOffset(int w, int h) {
		width = w;
		height = h;
		// Portrait 1080 x 1920 makes smallerSide 1080 and scaleFactor 1.44. Landscape 1920 x 1080
		// gives 1080 / 1134, about 0.95.
		smallerSide = 0;
		// scale relative to a 750 x 1134 reference size
		if (h > w) {
			smallerSide = w;
			scaleFactor = smallerSide / 750.0f;
		} else {
			smallerSide = h;
			scaleFactor = smallerSide / 1134.0f;
		}

	}

	@Override
	public void reset(View target) {
		if (height == 0) {
			ViewHelper.setTranslationY(target, -250f);
		}
	}

	@Override
	protected void prepare(View target) {
		if (height == 0) {
			getAnimatorAgent().playTogether(
					ObjectAnimator.ofFloat(target, "translationX", 0, target.getRight()),
					ObjectAnimator.ofFloat(target, "translationY", -250f,
							target.getRight() / 2));
		} else {
			// Single-value animators run from the current translation to these targets.
			getAnimatorAgent()
					.playTogether(ObjectAnimator.ofFloat(target, "translationX",
							width * scaleFactor),
							ObjectAnimator.ofFloat(target, "translationY", height * scaleFactor 
									- App.dip2px(350)));
		}

	}
}
