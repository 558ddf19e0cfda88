/*
 * Touch listener that tracks vertical drags on the detail fragment's view and slides the new-entry
 * tip in from the top when new requests are pending.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class DetailFragmentTouchListener implements View.OnTouchListener {

	final OrganizationDetailFragment fragment;

	DetailFragmentTouchListener(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		int rawY = (int) event.getRawY();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// The raw screen Y of the press is stored in the fragment's pendingCount and used as
			// the drag origin.
			fragment.pendingCount = rawY;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Positive for a downward drag, e.g. down at 300 then move to 325 gives 25, which
			// passes the 20px threshold.
			int yX = rawY - fragment.pendingCount;
			// a downward drag of at least 20px reveals the hidden tip
			if (yX >= 20 && fragment.hasNewRequests) {
				if (fragment.addNewLayout.getVisibility() == View.GONE) {
					int margin = (int) fragment.getResources()
							.getDimension(
									R.dimen.image_organizationdetail_tip_height);
					ViewAnimationUtil.slideInFromTop(fragment.addNewLayout,
							margin);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles its own touches.
		return false;
	}

}
