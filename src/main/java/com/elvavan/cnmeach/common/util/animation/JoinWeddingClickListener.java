/*
 * Forwards the activity and join info to AnimationUtils.handleJoinWedding only while the shared
 * ringBoxOpened flag is false. Once RingBoxOpenRunnable has set that flag, clicks do nothing.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.JoinWeddingInfo;

final class JoinWeddingClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final JoinWeddingInfo info;

	JoinWeddingClickListener(BaseActivity activity, JoinWeddingInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (!AnimationUtils.ringBoxOpened) {
			AnimationUtils.handleJoinWedding(activity, info);
		}
	}
}
