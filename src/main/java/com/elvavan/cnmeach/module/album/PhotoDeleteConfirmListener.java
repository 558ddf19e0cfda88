/*
 * Confirm-action callback for DialogCallbacks that deletes the photo at a position fixed when the
 * listener was created.
 */
package com.elvavan.cnmeach.module.album;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class PhotoDeleteConfirmListener implements DialogCallbacks.OnActionListener {
    final PhotoActivity activity;
    final int position;

    PhotoDeleteConfirmListener(PhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Nothing is dismissed here; the stored position goes straight to deletePhoto.
     */
    @Override
    public void execute() {
        activity.deletePhoto(position);
    }
}
