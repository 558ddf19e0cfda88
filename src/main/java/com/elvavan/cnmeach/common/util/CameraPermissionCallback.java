/*
 * Permission callback that, once storage is granted and available, creates the target image file
 * and starts a camera capture for result on the stored activity. The request code is ignored, and
 * a denial does nothing.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvavan.cnmeach.common.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Once storage access is granted, opens the camera writing to a new image file whose path is kept
 * in AndroidMultiMediaManager.imagePath; the result comes back with ACTION_TAKE_PHOTOS.
 */
class CameraPermissionCallback implements PermissionUtil.PermissionCallback {
	final BaseActivity activity;

	CameraPermissionCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted(int resultCode) {
		// Without storage nothing happens and no file is created.
		if (!AndroidMultiMediaManager.isStorageAvailable()) {
			return;
		}
		try {
			File file = AndroidMultiMediaManager.createAndStoreImageFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, AndroidMultiMediaManager.ACTION_TAKE_PHOTOS);
		} catch (IOException e) {
			// Clears the path kept by AndroidMultiMediaManager, since no camera was started for
			// it.
			AndroidMultiMediaManager.resetImagePath();
			e.printStackTrace();
		}
	}

	@Override
	public void onDenied(int resultCode) {
	}
}
