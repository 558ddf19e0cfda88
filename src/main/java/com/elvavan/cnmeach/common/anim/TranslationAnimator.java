/*
 * Makes the target drift in a looping zig-zag. Four AnimatorSets play in sequence: up 20 dp with X
 * 10 dp→0, down to 0 with X -10 dp, up again with X 0, then down with X +10 dp. Single-value
 * ObjectAnimators start from the property's value when they begin, so each step picks up where the
 * last one stopped. TranslationLoopListener restarts the whole agent whenever it ends, unless it
 * was cancelled, so the motion repeats until cancel is called.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class TranslationAnimator extends BaseViewAnimator {

    public static final int xXal = 10;
    public static final int yXal = 20;

    @Override
    protected void prepare(View target) {


        AnimatorSet mAnimatorSet1 = new AnimatorSet();

        getAnimatorAgent().setInterpolator(new AccelerateInterpolator());

        // Step sizes in dp, converted through App.dip2px; the vertical step is twice the
        // horizontal one.
        int speed_y = 20;
        int speed_x = 10;


        mAnimatorSet1.playTogether(
                ObjectAnimator.ofFloat(target, "translationY",-App.dip2px(speed_y)),
                ObjectAnimator.ofFloat(target, "translationX",App.dip2px(speed_x), 0));


        AnimatorSet mAnimatorSet2 = new AnimatorSet();
        mAnimatorSet2.playTogether(ObjectAnimator.ofFloat(target, "translationY",0),
                ObjectAnimator.ofFloat(target, "translationX",-App.dip2px(speed_x)));



        AnimatorSet mAnimatorSet3 = new AnimatorSet();

        mAnimatorSet3.playTogether(



                ObjectAnimator.ofFloat(target, "translationY",-App.dip2px(speed_y)),
                ObjectAnimator.ofFloat(target, "translationX",0));

        AnimatorSet mAnimatorSet4 = new AnimatorSet();
        mAnimatorSet4.playTogether(ObjectAnimator.ofFloat(target, "translationY",0),
                ObjectAnimator.ofFloat(target, "translationX",App.dip2px(speed_x)));

        getAnimatorAgent().setInterpolator(new AccelerateInterpolator());

                getAnimatorAgent().playSequentially(mAnimatorSet1,mAnimatorSet2,mAnimatorSet3,mAnimatorSet4);
        getAnimatorAgent().addListener(new TranslationLoopListener());
    }

    public static class TranslationLoopListener implements Animator.AnimatorListener {

        /**
         * Set on cancel and cleared on each start; Android calls onAnimationEnd after
         * onAnimationCancel too, so this flag is what stops the restart.
         */
        private boolean mCanceled;

        @Override
        public void onAnimationStart(Animator animation) {
            mCanceled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 重新播放动画
            if (!mCanceled) {
                // Restarting from the end callback replays all four steps, which is what makes the
                // drift endless.
                animation.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mCanceled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
