/*
 * Displays the image for params through ImageWorkerManager, then sends message 18 synchronously to
 * the list item's handler.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

class ShowSweetImageTask implements Runnable {
	final PlazaSweetListItem item;
	final ImageWorkerParams params;
	ShowSweetImageTask(PlazaSweetListItem item, ImageWorkerParams params) {
		
		this.item = item;
		this.params = params;
	}
	@Override
	public void run() {
		// With null params neither the image request nor the message is sent.
		if (params != null) {
			ImageWorkerManager.getInstance().showImage(params,
					params.getFileId());
			Message message = Message.obtain();
			message.what = 18;
			item.mHandler.dispatchMessage(message);
		}
	}
}
