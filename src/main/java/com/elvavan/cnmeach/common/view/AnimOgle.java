/*
 * Layout of three ImageViews from anim_heart_view that play staggered flight animations. startAnim
 * posts three starter runnables at 0, 125 and 250 ms, each given this layout. getHeart1AnimSet
 * builds a new 3-second translation set on each call, and playAnimation shows a view, attaches a
 * HeartAnimEndListener for it and starts the set. The views and both helpers are package-private,
 * so other classes in this package can reach them.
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

public class AnimOgle extends RelativeLayout {
	ImageView heartView1;
	ImageView heartView2;
	ImageView heartView3;

	private Context context;

	public AnimOgle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public AnimOgle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AnimOgle(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	protected void initViews() {
		// Inflates into this layout itself, so the ids are looked up among its new children.
		View.inflate(context, R.layout.anim_heart_view, this);
		heartView1 = (ImageView) findViewById(R.id.iv_heart1);
		heartView2 = (ImageView) findViewById(R.id.iv_heart2);
		heartView3 = (ImageView) findViewById(R.id.iv_heart3);
	}

	public void startAnim() {
		startHearts();
	}

	public void startHearts() {
		// Each new Handler() binds to the calling thread's looper, so this must run on a thread
		// that has one, normally the UI thread.
		new Handler().postDelayed(new HeartAnimStarter1(this), 0);
		new Handler().postDelayed(new HeartAnimStarter2(this), 125);
		new Handler().postDelayed(new HeartAnimStarter3(this), 250);
	}

	/**
	 * Six 500 ms steps with start offsets 0, 500 and so on up to 2500 ms run back to back for 3000
	 * ms. Each step moves x from 0.2 of the parent's width to 0, while y alternates toward -0.5
	 * (up) and +0.5 of the parent's height.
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

		// With shareInterpolator true, this linear interpolator replaces each child's own.
		heart1AnimSet.setInterpolator(new LinearInterpolator());
		return heart1AnimSet;
	}

	/**
	 * The view is made visible before starting, and the listener is attached before startAnimation
	 * so it also gets the start callback.
	 */
	final void playAnimation(View view, AnimationSet animSet) {
		view.setVisibility(View.VISIBLE);
		animSet.setAnimationListener(new HeartAnimEndListener(this, view,
				animSet));
		view.startAnimation(animSet);
	}
}
