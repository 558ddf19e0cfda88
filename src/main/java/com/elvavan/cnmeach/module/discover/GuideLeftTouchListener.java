/*
 * Consumes every touch on the left-menu guide overlay by returning true, so the overlay's own
 * onTouchEvent is not called.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.MotionEvent;
import android.view.View;

class GuideLeftTouchListener implements View.OnTouchListener {
	final MainGuideActivity activity;
	
	GuideLeftTouchListener(MainGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
