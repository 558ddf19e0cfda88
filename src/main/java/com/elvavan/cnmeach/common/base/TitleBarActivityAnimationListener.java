/*
 * Animation-end callback for TitleBarActivity's above view. When isShowAbove is set, it calls
 * aboveListener.onShow if present and, with aboveAutoHide, posts message 10011 after
 * aboveHideDelay. Otherwise it sets aboveView to GONE and calls onDismiss on a non-null listener.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class TitleBarActivityAnimationListener extends AnimationEndListener 
{
	final TitleBarActivity activity;
	
	TitleBarActivityAnimationListener(TitleBarActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(this.activity.isShowAbove){
			if(this.activity.aboveListener!=null){
				this.activity.aboveListener.onShow();
			}
			if(this.activity.aboveAutoHide){
				this.activity.aboveHideHandler.sendEmptyMessageDelayed(10011, this.activity.aboveHideDelay);
			}
		}else{
			this.activity.aboveView.setVisibility(View.GONE);
			if(this.activity.aboveListener != null) {
				this.activity.aboveListener.onDismiss();
			}
		}
	}
}
