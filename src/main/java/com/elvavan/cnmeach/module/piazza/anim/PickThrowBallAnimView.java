/*
 * Plays a ball animation in this RelativeLayout when the view becomes visible, but not when it is
 * set VISIBLE while already showing. setVisibility records whether the ball was already on screen
 * and applies the new visibility. On a fresh show it adds the layout if needed, shrinks the ball
 * to 30 percent and sets and starts its frame animation, then posts a PickThrowBallStarter built
 * from this view and the ball.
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
 * Only XML constructors exist. The layout is inflated and added on the first setVisibility(VISIBLE)
 * call, and the animation plays each time the view becomes visible.
 */
public class PickThrowBallAnimView extends RelativeLayout {

	YoYo.AnimatorCallback animCallback;

	public PickThrowBallAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PickThrowBallAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void setVisibility(int visibility) {
		// Read before super changes the state. It is true only when the view was already VISIBLE
		// and the ball exists, so GONE followed by VISIBLE replays, while two VISIBLE calls in a
		// row play once. A view that starts VISIBLE still plays on its first call because the ball
		// does not exist yet.
		boolean wasShown = getVisibility() == View.VISIBLE
				&& this.findViewById(R.id.iv_pick_throwball) != null;
		super.setVisibility(visibility);
		if (visibility != View.VISIBLE || wasShown) {
			return;
		}
		ImageView pickBall = (ImageView) this.findViewById(R.id.iv_pick_throwball);
		if (pickBall == null) {
			View parent = View.inflate(getContext(),
					R.layout.anim_pick_throwball, null);
			// A null inflate root drops the root's XML layout parameters, so MATCH_PARENT is
			// applied here.
			RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(parent, params);
			pickBall = (ImageView) this.findViewById(R.id.iv_pick_throwball);
		}
		
			// The scale is reset to 0.3 on every show, whatever the last run left, and the
			// background comes from anim_list_pick_throwball before being cast back to
			// AnimationDrawable.
			pickBall.setScaleX(0.3f);
			pickBall.setScaleY(0.3f);
			pickBall.setVisibility(View.VISIBLE);
			pickBall.setBackgroundResource(R.drawable.anim_list_pick_throwball);
			AnimationDrawable anim = (AnimationDrawable) pickBall.getBackground();
			anim.start();
			post(new PickThrowBallStarter(this, pickBall));

	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
