/*
 * Slides a view vertically with 300 ms translate animations. slideInFromTop makes the view visible
 * and moves it from distance pixels above into place. slideOutToTop moves it up by distance and
 * sets it to GONE only when the animation ends.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 提示条从顶部滑入/滑出, distance 为滑动的像素.
 */
public class ViewAnimationUtil {

    private static final int DURATION = 300;

    public static void slideInFromTop(View view, int distance) {
        view.setVisibility(View.VISIBLE);
        // Y runs from -distance to 0, so with distance 120 the view starts 120 px above its layout
        // position and lands on it.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -distance, 0);
        anim.setDuration(DURATION);
        view.startAnimation(anim);
    }

    public static void slideOutToTop(final View view, int distance) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -distance);
        anim.setDuration(DURATION);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The translation does not persist after it ends, so hiding here is what keeps the
                // view out of sight afterwards.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
