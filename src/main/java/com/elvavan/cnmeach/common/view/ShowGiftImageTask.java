/*
 * Asks the shared ImageWorkerManager to display the image described by params, keyed by its file
 * id. A null params makes the task do nothing.
 */
package com.elvavan.cnmeach.common.view;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ShowGiftImageTask implements Runnable {
	final PlazaGiftContentView owner;
	final ImageWorkerParams params;

	ShowGiftImageTask(PlazaGiftContentView owner, ImageWorkerParams params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run() {
		if (params != null) {
			ImageWorkerManager.getInstance().showImage(params,
					params.getFileId());
		}
	}
}
