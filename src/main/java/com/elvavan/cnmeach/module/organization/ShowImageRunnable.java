/*
 * Runnable that asks the shared ImageWorkerManager to show an image for the held params, using
 * their own file id. Null params make it a no-op, and the activity reference is never read.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ShowImageRunnable implements Runnable {
    final OrganizationActivityOld activity;
    final ImageWorkerParams params;

    ShowImageRunnable(OrganizationActivityOld activity, ImageWorkerParams params) {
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
