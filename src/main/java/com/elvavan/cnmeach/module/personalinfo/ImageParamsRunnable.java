/*
 * Runnable that holds the owning screen and a set of image worker params, which it checks for null
 * when it runs.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ImageParamsRunnable implements Runnable {

    final NewFriendInfo owner;
    final ImageWorkerParams params;

    ImageParamsRunnable(final NewFriendInfo owner, final ImageWorkerParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        if (params != null) {
        }

    }
}
