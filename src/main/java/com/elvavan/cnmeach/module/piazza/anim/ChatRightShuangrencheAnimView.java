/*
 * Runs a full-size frame animation inside this RelativeLayout, with setVisibility doing the work
 * directly rather than through a separate play method. On each VISIBLE call it finds the image
 * among its children, adds the layout if the image is missing, starts the background
 * AnimationDrawable and posts a ChatRightShuangrencheStarter built from this view and the image.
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
 * Inflates its layout on the first setVisibility(VISIBLE) call and plays each time it is made
 * visible; INVISIBLE and GONE just hide it.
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
		// The new visibility is applied first, so the view is already VISIBLE when the animation
		// starts and the starter is queued.
		super.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			return;
		}

		// 双人车
		ImageView ivShuangrencheBtn = (ImageView) this
				.findViewById(R.id.iv_shuangrenche);
		if (ivShuangrencheBtn == null) {
			View shuangrencheView = View.inflate(getContext(),
					R.layout.anim_chat_right_shuangrenche, null);
			// With a null inflate root the layout's own root parameters are lost, so this view
			// supplies MATCH_PARENT for both width and height.
			RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(shuangrencheView, params);
			ivShuangrencheBtn = (ImageView) shuangrencheView
					.findViewById(R.id.iv_shuangrenche);
		}
		// The cast needs the layout to give this image an AnimationDrawable background; a repeated
		// VISIBLE call also starts it again and posts a second starter.
		AnimationDrawable anim = (AnimationDrawable) ivShuangrencheBtn
				.getBackground();
		anim.start();

		post(new ChatRightShuangrencheStarter(this, ivShuangrencheBtn));

	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
