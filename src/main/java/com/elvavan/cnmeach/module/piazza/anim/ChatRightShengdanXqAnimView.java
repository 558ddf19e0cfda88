/*
 * Shows a full-size frame animation inside this RelativeLayout each time setVisibility receives
 * VISIBLE. playAnim finds the animated image among the children, or adds the layout first when it
 * is missing. It then starts the image's background AnimationDrawable and queues a
 * ChatRightShengdanStarter, built from this view and the image, on the UI thread.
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
 * Plays the frame animation every time the view is made visible; the layout is inflated and added
 * once and reused on later calls.
 */
public class ChatRightShengdanXqAnimView extends RelativeLayout {

	private YoYo.AnimatorCallback animCallback;

	public ChatRightShengdanXqAnimView(Context context) {
		super(context);
	}

	public ChatRightShengdanXqAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatRightShengdanXqAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// INVISIBLE and GONE only change the visibility through super; nothing is stopped or
		// removed.
		if(visibility ==View.VISIBLE){
			playAnim();
		}
	}

	public void playAnim() {
		// 圣诞雪桥
		ImageView ivShengdanXqBtn = (ImageView) this
				.findViewById(R.id.iv_shengdan_xueqiao);
		if (ivShengdanXqBtn == null) {
			View langmanView = View.inflate(getContext(),
					R.layout.anim_chat_right_shengdan_xueqiao, null);
			// A null inflate root means the XML root's layout parameters are not kept, so
			// MATCH_PARENT is supplied explicitly to fill this view.
			RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(langmanView, params);
			ivShengdanXqBtn = (ImageView) langmanView
					.findViewById(R.id.iv_shengdan_xueqiao);
		}
		// Requires an AnimationDrawable as the image background in the layout; any other drawable
		// makes the cast throw.
		AnimationDrawable anim = (AnimationDrawable) ivShengdanXqBtn
				.getBackground();
		anim.start();

		// post runs the starter after this call returns, once the animation has already been
		// started above.
		post(new ChatRightShengdanStarter(this, ivShengdanXqBtn));

	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
