/*
 * Layout of three ImageViews from anim_flower_view, played with the same staggered timing and path
 * as AnimOgle. startAnim posts FlowerAnimStarter runnables at 0, 125 and 250 ms, each given this
 * layout. getHeart1AnimSet returns a new 3-second set per call, and playAnimation shows a view,
 * hooks up a FlowerAnimEndListener and starts the set.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;

public class AnimOgleFlower extends RelativeLayout {
	ImageView flowerView1;
	ImageView flowerView2;
	ImageView flowerView3;

	private Context context;

	public AnimOgleFlower(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public AnimOgleFlower(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AnimOgleFlower(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	protected void initViews() {
		View.inflate(context, R.layout.anim_flower_view, this);
		// The flower layout must use the ids iv_heart1 to iv_heart3; a missing id leaves the field
		// null.
		flowerView1 = (ImageView) findViewById(R.id.iv_heart1);
		flowerView2 = (ImageView) findViewById(R.id.iv_heart2);
		flowerView3 = (ImageView) findViewById(R.id.iv_heart3);
	}

	public void startAnim() {
		startFlowers();
	}

	public void startFlowers() {
		// new Handler() uses the calling thread's looper; posting at 0 still defers the first
		// start until the current message finishes.
		new Handler().postDelayed(new FlowerAnimStarter1(this), 0);
		new Handler().postDelayed(new FlowerAnimStarter2(this), 125);
		new Handler().postDelayed(new FlowerAnimStarter3(this), 250);
	}

	/**
	 * Steps run 0 to 500, 500 to 1000, and so on to 3000 ms. Every step shifts x from 0.2 to 0 of
	 * the parent's width, and y goes to -0.5, then +0.5, of the parent's height in turn.
	 */
	final AnimationSet getHeart1AnimSet() {
		AnimationSet heart1AnimSet = new AnimationSet(true);

		TranslateAnimation heart1AnimUp = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -0.5f);
		heart1AnimUp.setDuration(500L);
		heart1AnimSet.addAnimation(heart1AnimUp);

		TranslateAnimation heart1AnimPara = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.5f);
		heart1AnimPara.setDuration(500L);
		heart1AnimPara.setStartOffset(500L);
		// Offset 500 starts this step as the first 500 ms step ends, so the six steps leave no
		// gaps.
		heart1AnimSet.addAnimation(heart1AnimPara);

		heart1AnimUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -0.5f);
		heart1AnimUp.setDuration(500L);
		heart1AnimUp.setStartOffset(1000L);
		heart1AnimSet.addAnimation(heart1AnimUp);

		heart1AnimPara = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f);
		heart1AnimPara.setDuration(500L);
		heart1AnimPara.setStartOffset(1500L);
		heart1AnimSet.addAnimation(heart1AnimPara);

		heart1AnimUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -0.5f);
		heart1AnimUp.setDuration(500L);
		heart1AnimUp.setStartOffset(2000L);
		heart1AnimSet.addAnimation(heart1AnimUp);

		heart1AnimPara = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f);
		heart1AnimPara.setDuration(500L);
		heart1AnimPara.setStartOffset(2500L);
		heart1AnimSet.addAnimation(heart1AnimPara);

		// All six children share this interpolator because the set was built with
		// shareInterpolator true.
		heart1AnimSet.setInterpolator(new LinearInterpolator());
		return heart1AnimSet;
	}

	/**
	 * Visibility is set first so the view is drawn while it moves; the listener receives this
	 * layout, the view and the set.
	 */
	final void playAnimation(View view, AnimationSet animSet) {
		view.setVisibility(View.VISIBLE);
		animSet.setAnimationListener(new FlowerAnimEndListener(this, view,
				animSet));
		view.startAnimation(animSet);
	}
}
