/*
 * Writes tagged lines to a single GBK-encoded file under App.LOG_PATH on external storage. The
 * first permitted call to logToSD registers a media mount receiver and opens the file, and later
 * calls reuse the shared writer. A file that reaches 2,000,000 bytes is deleted and recreated, and
 * a banner line precedes the first write of each process. logToSD and reopenLogFile are
 * synchronized on the class, so writes from different threads do not interleave.
 */
package com.elvavan.cnmeach.common.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public class LogUtil {

	public static final String INFO = "INFO";
	public static final String WARN = "WARN";
	public static final String ERROR = "ERROR";

	static OutputStreamWriter writer;
	public static final String fileName = "/AndroidRec.vmd";
	static File logFile = null;

	/**
	 * Read when LogUtil is initialized, so this value fixes the log location for the whole
	 * process.
	 */
	public static final String pathName = App.LOG_PATH;
	static FileOutputStream fileStream = null;

	private static boolean receiverRegistered = false;

	private static boolean needHeader = true;
	
	/**
	 * Starts true; setLogEnable(false) makes logToSD return before it touches the file.
	 */
	private static boolean logEnabled = true;

	public static void setLogEnable(boolean enable) {
		logEnabled = enable;
	}

	public static synchronized void logToSD(String tag, String type,
			String content) {
		
		if(!logEnabled)//如果log被关闭，就返回，不写log文件
			return;
		
		if (content == null) {
			return;
		}
		
		// Checked before setup, so without storage permission no receiver is registered and no
		// file is created.
		if (!AppUtils.hasWriteStoragePermission()) {
			return;
		}

		// receiverRegistered guards the one-time setup and is set before the file is opened.
		if (!receiverRegistered) {
			receiverRegistered = true;
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(android.content.Intent.ACTION_MEDIA_MOUNTED);
			iFilter.addAction(android.content.Intent.ACTION_MEDIA_UNMOUNTED);
			iFilter.addDataScheme("file");
			App.ctx.registerReceiver(mediaReceiver, iFilter);

			if (logFile == null) {
				File path = new File(pathName);
				logFile = new File(pathName + fileName);
				if (!path.exists()) {
					if (!path.mkdirs()) {
						return;
					}
				}

				if (!logFile.exists()) {
					try {
						if (!logFile.createNewFile()) {
							return;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				try {
					fileStream = new FileOutputStream(logFile, true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}

				try {
					writer = new OutputStreamWriter(fileStream, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		// 日志文件过大时删除并重新创建
		if (logFile != null && logFile.exists() && logFile.length() >= 2000000) {
			logFile.delete();
			reopenLogFile();
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

			String time = sdf.format(System.currentTimeMillis());
			// needHeader is static, so the banner appears once per process, not once per recreated
			// file.
			if (needHeader) {
				needHeader = false;

				String header = "\r\n/***********************************************************"
						+ time
						+ "开始更新日志***********************************************************************/\r\n";
				if (writer != null) {
					writer.write(header);
					writer.flush();
				}
			}

			// Each entry is time, tag and content followed by a blank line.
			String line = time + ": " + tag + "/" + content + "\r\n\r\n";
			if (writer != null) {
				writer.write(line);
				writer.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static BroadcastReceiver mediaReceiver = new MediaStateReceiver();

	/**
	 * Recreates the file after deletion and rebuilds the stream and writer; on any failure it
	 * returns false and the previous writer stays in the field.
	 */
	private static synchronized boolean reopenLogFile() {
		try {
			if (!logFile.createNewFile()) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		try {
			fileStream = new FileOutputStream(logFile, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		try {
			writer = new OutputStreamWriter(fileStream, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	/**
	 * Writes one ERROR line to the SD log file, tagged with the calling class.
	 */
	public static void logError(String content) {
		String tag = "LogUtil";
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// Takes the first frame whose class is neither Thread nor LogUtil and keeps its simple
		// name, so "a.b.ChatActivity" becomes "ChatActivity"; if no frame qualifies, the tag stays
		// "LogUtil".
		for (StackTraceElement e : stack) {
			String cls = e.getClassName();
			if (!cls.equals(Thread.class.getName()) && !cls.equals(LogUtil.class.getName())) {
				tag = cls.substring(cls.lastIndexOf('.') + 1);
				break;
			}
		}
		logToSD(tag, ERROR, content);
	}

}
