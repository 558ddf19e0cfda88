/*
 * Consumes every touch on the discovery guide overlay by returning true, so the overlay's own
 * onTouchEvent is not called.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.MotionEvent;
import android.view.View;

class GuideFaxianTouchListener implements View.OnTouchListener {
	final MainGuideActivity activity;
	
	GuideFaxianTouchListener(MainGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
