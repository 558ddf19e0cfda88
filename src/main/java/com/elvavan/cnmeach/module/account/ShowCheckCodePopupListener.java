/*
 * On click, inflates the page_login_copy layout and shows a popup built from it, the activity's
 * check-code view and a callback bound to the activity, then keeps the returned popup on the
 * activity.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.popup.PopupCallback;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;

class ShowCheckCodePopupListener implements View.OnClickListener{

	final BindPhoneActivity activity;
	
	ShowCheckCodePopupListener(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		PopupCallback popupCallback = new PopupCallback(activity); 
		View menu = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.page_login_copy, null);
		// Each click creates a new popup and overwrites the previous checkCodePopup reference.
		activity.checkCodePopup = PopupWindowFactory.showPopup(menu, activity.loadCheckCodePopView(),
				popupCallback);
	}
}
