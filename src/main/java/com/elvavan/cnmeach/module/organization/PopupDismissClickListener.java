/*
 * Click listener that closes the share popup window and then asks the host activity to recycle the
 * bitmap of the fragment's logo image.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

	final OrganizationDetailFragment fragment;
	final PopupWindow shareOrgWindow;

	PopupDismissClickListener(OrganizationDetailFragment fragment,
			PopupWindow shareOrgWindow) {
		super();
		this.fragment = fragment;
		this.shareOrgWindow = shareOrgWindow;
	}

	@Override
	public void onClick(View v) {
		shareOrgWindow.dismiss();
		fragment.mActivity.recycleBitmap(fragment.logoImage);
	}

}
