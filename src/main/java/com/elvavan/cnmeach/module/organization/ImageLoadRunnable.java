/*
 * When run, shows an image through the shared ImageWorkerManager using the params' own file id.
 * With null params it does nothing.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ImageLoadRunnable implements Runnable{
	final OrganizationDetailFragment fragment;
	final ImageWorkerParams params;

	ImageLoadRunnable(OrganizationDetailFragment fragment, ImageWorkerParams params) {
		this.fragment = fragment;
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
