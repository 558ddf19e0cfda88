/*
 * Plays a one-shot frame animation of rose images loaded through TextDateUtils for the ROSE999 id,
 * then posts a CoolRoseStartRunnable once that animation's duration has passed. All setup happens
 * in onFinishInflate, so the sequence only starts when the view is inflated from layout XML. The
 * end listener is only stored here, through setAnimEndCallBack.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

public class CoolRoseAnimView extends RelativeLayout{
	public static final String ROSE999 = "268";
	TypegifView.AnimEndListener animEndCallback;

	public void setAnimEndCallBack(TypegifView.AnimEndListener animEndCallback) {
		this.animEndCallback = animEndCallback;
	}

	public CoolRoseAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CoolRoseAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoolRoseAnimView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		View.inflate(getContext(), R.layout.cool_rose_layout, this);
		View iv_rose = findViewById(R.id.iv_rose);
		AnimationDrawable roseAnimation = new AnimationDrawable();
		// One-shot: the drawable stops on its last frame instead of looping.
		roseAnimation.setOneShot(true);
		// Fourteen frames at 200 ms each, so the frames alone add up to 2800 ms.
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_0.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_1.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_3.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_4.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_5.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_6.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_7.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_8.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_9.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_10.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_11.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_12.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_13.PNG"), 200);
		roseAnimation.addFrame(TextDateUtils.loadBitmapDrawable(ROSE999,
				"liaotian_meigui_14.PNG"), 200);
		// The drawable that gets started is read back from the background, so the background has
		// to be set before start is called.
		iv_rose.setBackgroundDrawable(roseAnimation);
		((AnimationDrawable) iv_rose.getBackground()).start();
		// The delay for the follow-up runnable is computed from the built drawable rather than
		// from a fixed constant.
		int duration = TextDateUtils.getAnimationDuration(roseAnimation);
		iv_rose.postDelayed(new CoolRoseStartRunnable(this), duration);
	}

}
