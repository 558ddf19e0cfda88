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
 * Unlike its sibling views, this one inflates and plays on every setVisibility call, including
 * INVISIBLE and GONE.
 */
public class ChatRightShuangrencheAnimView extends RelativeLayout {

	private YoYo.AnimatorCallback animCallback;

	public ChatRightShuangrencheAnimView(Context context) {
		super(context);
	}

	public ChatRightShuangrencheAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ChatRightShuangrencheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void setVisibility(int visibility) {
		// Each call adds one more inflated child, and findViewById then returns the first matching
		// ImageView, which is not necessarily the newest one.
		super.setVisibility(visibility);

		// 双人车
		View shuangrencheView = View.inflate(getContext(),
				R.layout.anim_chat_right_shuangrenche, null);
		RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(shuangrencheView, params);

		ImageView ivShuangrencheBtn = (ImageView) this
				.findViewById(R.id.iv_shuangrenche);
		AnimationDrawable anim = (AnimationDrawable) ivShuangrencheBtn
				.getBackground();
		anim.start();

		// Posted so the starter runs after layout, when the child has a measured size.
		post(new ChatRightShuangrencheStarter(this, ivShuangrencheBtn));

	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
