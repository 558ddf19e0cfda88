/*
 * Popup dismiss listener that posts an empty message with what = 16 to a Handler each time the
 * window closes.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.widget.PopupWindow;

final class SendOnDismissListener implements
		 PopupWindow.OnDismissListener {

	final Handler handler;

	SendOnDismissListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss() {
		// Fires on every dismissal, whatever caused the window to close.
		handler.sendEmptyMessage(16);
	}

}
