/*
 * Popup dismiss listener whose callback does nothing, so closing the window triggers no further
 * work.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.PopupWindow;

final class NoOpDismissListener2 implements
		 PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {
		// 窗口关闭监听事件
	}

}
