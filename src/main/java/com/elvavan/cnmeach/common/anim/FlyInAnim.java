/*
 * Fades a view in while moving its translation from (startX, startY) to (endX, endY) on an
 * accelerating curve. One constructor sets only the end point; another sets both start and end.
 * Unset coordinates stay 0, so the two-argument form starts from translation 0,0 and the
 * no-argument form only fades in place.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FlyInAnim extends BaseViewAnimator {

    /** 目标坐标 */
    private float endY;
    private float endX;

    /** 飞行起始坐标 */
    private float startY;
    private float startX;

    public FlyInAnim() {
        super();
    }

    /** 目标坐标 */
    public FlyInAnim(float endX, float endY) {
        this.endX = endX;
        this.endY = endY;
    }

    /** 起始坐标与终点坐标 */
    public FlyInAnim(float startX, float startY, float endX, float endY) {
        this.endX = endX;
        this.endY = endY;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void reset(View target) {
        super.reset(target);
        // Leaves the view at alpha 0, the fade's start value, so it stays hidden until the fly-in
        // begins.
        ViewHelper.setAlpha(target, 0f);
    }

    @Override
    protected void prepare(View target) {

        AnimatorSet rotationSet = new AnimatorSet();
        getAnimatorAgent().setInterpolator(new AccelerateInterpolator());

        rotationSet.playTogether(ObjectAnimator.ofFloat(target, "translationY", target.getY(),target.getY() + App.dip2px(50)),
                ObjectAnimator.ofFloat(target, "translationX", startX,endX));


        getAnimatorAgent().setInterpolator(new AccelerateInterpolator());

        // Alpha and both translation tracks play together on the shared agent, so the view reaches
        // full opacity just as it arrives at the end point.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", startY,endY),
                ObjectAnimator.ofFloat(target,"translationX",startX,endX));

    }
}
