/*
 * Plays a pick-ball frame animation in this RelativeLayout when the view is shown from a hidden
 * state, or shown for the first time. setVisibility applies the visibility, looks up the ball and
 * returns for any non-VISIBLE call or for a repeat VISIBLE call. Otherwise it adds the layout when
 * the ball is missing, makes the ball visible, starts its background AnimationDrawable and posts a
 * PickThrowBallUserinfoStarter built from this view and the ball.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.daimajia.androidanimations.library.YoYo;

/**
 * The first setVisibility(VISIBLE) call inflates and appends the layout; later calls reuse it, and
 * findViewById returns its ball.
 */
public class PickThrowBallShowUserinfoAnimView extends RelativeLayout {

    YoYo.AnimatorCallback animCallback;

    public PickThrowBallShowUserinfoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PickThrowBallShowUserinfoAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setVisibility(int visibility) {
        // The previous state must be captured before super.setVisibility changes it.
        boolean wasVisible = getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        ImageView pickBall = (ImageView) this.findViewById(R.id.iv_pick_ball);
        // Skipping needs both conditions: a view that is VISIBLE by default but has no ball yet
        // still inflates and plays on its first VISIBLE call.
        if (visibility != VISIBLE || (wasVisible && pickBall != null)) {
            return;
        }
        if (pickBall == null) {
            View parent = View.inflate(getContext(),
                    R.layout.anim_pick_throwball_show_userinfo, null);
            // With a null inflate root the XML root's parameters are lost, so MATCH_PARENT is
            // passed when the layout is added.
            RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(parent, params);
            pickBall = (ImageView) this.findViewById(R.id.iv_pick_ball);
        }

        pickBall.setVisibility(VISIBLE);
        // No background is set here, so the layout itself must give iv_pick_ball an
        // AnimationDrawable background, or the cast throws.
        AnimationDrawable pickAnim = (AnimationDrawable) pickBall.getBackground();
        pickAnim.start();
        post(new PickThrowBallUserinfoStarter(this, pickBall));

    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
        this.animCallback = animCallback;
    }

}
