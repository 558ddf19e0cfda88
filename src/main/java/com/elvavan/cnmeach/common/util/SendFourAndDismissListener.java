/*
 * Click listener that posts an empty message with what = 4 to a Handler and then closes the popup.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

final class SendFourAndDismissListener implements View.OnClickListener {

	final Handler handler;
	final PopupWindow popupWindow;

	SendFourAndDismissListener(Handler handler, PopupWindow popupWindow) {
		this.handler = handler;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// The message is queued before the dismiss, so the handler processes it later on its own
		// looper.
		handler.sendEmptyMessage(4);
		popupWindow.dismiss();
	}

}
