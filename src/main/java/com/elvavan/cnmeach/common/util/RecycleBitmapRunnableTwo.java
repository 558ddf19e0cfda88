/*
 * Runnable that frees a BitmapDrawable's bitmap memory and detaches the drawable from its
 * callback.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.BitmapDrawable;

final class RecycleBitmapRunnableTwo implements
		 Runnable {

	final BitmapDrawable drawable;

	RecycleBitmapRunnableTwo(BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void run() {
		// Recycles only a present bitmap that is not already recycled, so running this twice is
		// harmless.
		if (drawable.getBitmap() != null
				&& !drawable.getBitmap().isRecycled()) {
			drawable.getBitmap().recycle();
			drawable.setCallback(null);

		}
	}

}
