/*
 * Click handler for a popup item that starts an intent through PersonalInfo.startMyActivity and
 * then dismisses the popup. The intent is fixed when the listener is built.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class PopupItemClickListener implements View.OnClickListener {
	final PersonalInfo personalInfo;
	final Intent intent;
	final PopupWindow popupWindow;

	PopupItemClickListener(PersonalInfo personalInfo, Intent intent, PopupWindow popupWindow) {
		this.personalInfo = personalInfo;
		this.intent = intent;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		personalInfo.startMyActivity(intent);
		popupWindow.dismiss();
	}

}
