/*
 * Passes the loaded image params back to ImageWorkerManager to display, keyed by the params' own
 * file id. Nothing is shown when params is null.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

/**
 * Shows a loaded image of OrganizationManagerActivity on the UI thread; a null params is skipped.
 */
class ImageWorkerResultTask implements Runnable {
	final OrganizationManagerActivity activity;
	final ImageWorkerParams params;

	ImageWorkerResultTask(OrganizationManagerActivity activity, ImageWorkerParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		if (params != null) {
			ImageWorkerManager.getInstance().showImage(params, params.getFileId());
		}
	}
}
