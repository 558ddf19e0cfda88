/*
 * Performs one deferred send for XmlWriter2: it writes the message to the underlying writer,
 * flushes, then logs it. An IOException is only printed, so the code that queued the task never
 * learns that the send failed.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 子线程发送协议
 *
 */
class XmlSendTask implements Runnable {

		final String message;
		final XmlWriter2 writer;

		XmlSendTask(XmlWriter2 writer, String message) {
			this.writer = writer;
			this.message = message;
		}

		@Override
		public void run() {
			try {
				writer.writer.write(message);
				writer.writer.flush();
				if (App.isLogEnable()) {
					Logger.t("SEND").i(message);
					LogUtil.logToSD("INFO", "XmlWriter", "[ SEND:"+message+" ]");
				}
				FileUtil.saveUserLog("xml发送日志###" + message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
