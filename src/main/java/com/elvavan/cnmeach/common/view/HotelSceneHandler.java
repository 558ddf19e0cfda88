/*
 * Sends MSG_COUNT_DOWN messages on to the scene's onCountDownTick and ignores every other message
 * code.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of a scene: applies count-down ticks.
 */
class HotelSceneHandler extends Handler {

	static final int MSG_COUNT_DOWN = 1;

	final BaseSceneView scene;

	HotelSceneHandler(BaseSceneView scene) {
		// Binding to the main looper means ticks always reach the scene on the UI thread, whatever
		// thread built the handler.
		super(Looper.getMainLooper());
		this.scene = scene;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_COUNT_DOWN) {
			scene.onCountDownTick();
		}
	}
}
