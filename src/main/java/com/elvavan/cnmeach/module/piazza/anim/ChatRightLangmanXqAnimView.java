/*
 * Shows a full-size frame animation inside this RelativeLayout whenever the view is set VISIBLE.
 * setVisibility hands off to playAnim, which looks for the animated image among its children and
 * adds the layout when it is missing. playAnim then starts the image's background
 * AnimationDrawable and posts a ChatRightLangmanStarter, built from this view and the image, to
 * run later on the UI thread.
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
public class ChatRightLangmanXqAnimView extends RelativeLayout {

	private YoYo.AnimatorCallback animCallback;

	public ChatRightLangmanXqAnimView(Context context) {
		super(context);
	}

	public ChatRightLangmanXqAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ChatRightLangmanXqAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			playAnim();
		}
	}

	public void playAnim() {
		// 浪漫雪桥
		ImageView ivLangmanXqBtn = (ImageView) this
				.findViewById(R.id.iv_langman_xueqiao);
		if (ivLangmanXqBtn == null) {
			View langmanView = View.inflate(getContext(),
					R.layout.anim_chat_right_langman_xueqiao, null);
			// Inflating with a null root drops the layout root's own parameters, so the child is
			// given MATCH_PARENT in both directions here.
			RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(langmanView, params);
			ivLangmanXqBtn = (ImageView) langmanView
					.findViewById(R.id.iv_langman_xueqiao);
		}
		// The layout must give this image an AnimationDrawable background, or this cast throws; if
		// the id is missing from the layout, the lookup above returns null and this line fails.
		AnimationDrawable anim = (AnimationDrawable) ivLangmanXqBtn
				.getBackground();
		anim.start();

		// Every VISIBLE call reaches this line, so showing the view again posts another starter.
		post(new ChatRightLangmanStarter(this, ivLangmanXqBtn));

	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
