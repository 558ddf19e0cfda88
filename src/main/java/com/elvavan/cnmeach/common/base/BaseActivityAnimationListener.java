/*
 * Runs when BaseActivity's above-view animation ends. When isShowAbove is set, it calls
 * aboveListener.onShow if present and, with aboveAutoHide, posts message 10010 to aboveHideHandler
 * after aboveHideDelay. Otherwise it sets aboveView to GONE and calls notifyAboveDismissed.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class BaseActivityAnimationListener extends AnimationEndListener 
{
	final BaseActivity activity;
	
	BaseActivityAnimationListener(BaseActivity activity)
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
				this.activity.aboveHideHandler.sendEmptyMessageDelayed(10010, this.activity.aboveHideDelay);
			}
		}else{
			this.activity.aboveView.setVisibility(View.GONE);
			this.activity.notifyAboveDismissed();
		}
	}
}
