/*
 * Runnable for the scene's scheduler that forwards each tick to BaseSceneView.sceneHandler as
 * MSG_COUNT_DOWN, keeping view work off the scheduler thread.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Runs once a second on the scene's scheduler and hands the tick to the main thread.
 */
class CountDownTask implements Runnable {

	final BaseSceneView scene;

	CountDownTask(BaseSceneView scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.sceneHandler.sendEmptyMessage(HotelSceneHandler.MSG_COUNT_DOWN);
	}
}
