/*
 * Renders one view of an activity into a single ARGB_8888 bitmap held by the instance. The
 * previous bitmap is recycled before each new capture and when recycle is called.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapCapture {
	private Bitmap bitmap = null;

	public Bitmap captureView(Activity activity, int viewId) {
		// A bitmap returned by an earlier call is recycled here, so callers must stop using it
		// before capturing again.
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = Bitmap.createBitmap(activity.findViewById(viewId).getWidth(), activity.findViewById(viewId)
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(this.bitmap);
		activity.findViewById(viewId).draw(canvas);
		return this.bitmap;
	}

	public void recycle() {
		if (this.bitmap != null) {
			try {
				this.bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
