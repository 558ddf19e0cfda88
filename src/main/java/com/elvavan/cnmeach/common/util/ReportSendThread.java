package com.elvavan.cnmeach.common.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user about the crash while the report is written: a toast needs a Looper on this
 * thread.
 */
class ReportSendThread extends Thread {

	final CrashHandler handler;

	ReportSendThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(com.elvavan.cnmeach.App.ctx, "很抱歉, 程序出现异常, 即将退出", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
