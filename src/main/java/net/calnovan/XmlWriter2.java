/*
 * Sends protocol text as UTF-8 over an output stream, either writing directly or handing the write
 * to a serial background executor.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.SerialTaskExecutor;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class XmlWriter2 {
	private final String tag = "XmlWriter";
	OutputStreamWriter writer;
	public XmlWriter2(OutputStream writer) throws UnsupportedEncodingException {
		this.writer = new OutputStreamWriter(writer, "UTF-8");
	}

	public synchronized void close() {
		try {
			writer.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * A call from the thread named "main" only queues an XmlSendTask and returns, so no
	 * IOException reaches the caller and the write happens later in queue order. Other threads
	 * write, flush and log at once and may throw.
	 */
	public synchronized void send(final String text) throws IOException {
		if (Thread.currentThread().getName() == null || Thread.currentThread().getName().equals("main")) {
			SerialTaskExecutor.getInstance().execute(new XmlSendTask(this, text));// 发送协议
								
		} else {
			writer.write(text);
			writer.flush();
			if (App.isLogEnable()) {
				Logger.t("SEND").i(text);
				LogUtil.logToSD("INFO", tag, "[ SEND:"+text+" ]");
			}
			FileUtil.saveUserLog("xml发送日志###" + text);
		}
	}
}
