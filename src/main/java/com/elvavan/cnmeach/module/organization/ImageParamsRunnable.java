/*
 * Runnable holding a manager activity and image worker parameters; running it only checks the
 * parameters for null and takes no other action.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ImageParamsRunnable implements Runnable {

	final OrganizationManagerActivity activity;
	final ImageWorkerParams params;

	ImageParamsRunnable(OrganizationManagerActivity activity, ImageWorkerParams params) {
		super();
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		if (params != null) {
		}
	}
	
}
