/*
 * Stops the picture animation on the fragment's root view. PicDownloadListener posts this task to
 * run once the Pic's keep_time has passed.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class HidePicTask implements Runnable {
	final PicDownloadListener listener;

	HidePicTask(PicDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AnimationUtils.stopPicAnimation((ViewGroup) this.listener.loader.fragment.getView());
	}
}
