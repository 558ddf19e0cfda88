/*
 * Update listener for ClipDrawableAnim: on each animation frame it copies the animator's current
 * integer into the ClipDrawable's level, which changes how much of the image is drawn.
 */
package com.elvavan.cnmeach.common.anim;

import android.graphics.drawable.ClipDrawable;

import com.nineoldandroids.animation.ValueAnimator;

class ClipLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ClipDrawableAnim owner;
    final ClipDrawable drawable;

    ClipLevelUpdater(ClipDrawableAnim clipDrawableAnim, ClipDrawable clipDrawable) {
        this.owner = clipDrawableAnim;
        this.drawable = clipDrawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Integer holds because ClipDrawableAnim builds the animator with ofInt.
        int value = (Integer) valueAnimator.getAnimatedValue();
        drawable.setLevel(value);
    }
}
