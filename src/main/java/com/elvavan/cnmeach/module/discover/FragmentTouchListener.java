/*
 * Forwards each raw MotionEvent action to the fragment's handleAdState. It returns false, so the
 * touched view still handles the event normally.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
	final FaXianFragment fragment;

	FragmentTouchListener(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		this.fragment.handleAdState(action);
		return false;
	}
}
