/*
 * Writes Android log lines that carry the calling code's file, method and line, but only while
 * App.mVersionConfig.isShowLog() is true. Each public method first decorates the message by
 * walking the current thread's stack to the first frame outside Thread and this class. It then
 * tags the entry with that frame's file name minus ".java", or with "//Mylog" when none is found.
 * The lazily created static instance is shared by both stack walkers: callerLocation creates it,
 * and callerFileName returns null until it exists, so decoration has to come first.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Log;

import com.elvavan.cnmeach.App;

public class Mylog2 {

	private static boolean enabled = true;

	private static Mylog2 instance = null;

	/**
	 * Returns null while no instance exists yet, because the instance's class name is what lets
	 * the walk skip this class's own frames.
	 */
	private static String callerFileName() {
		String ret = null;
		StackTraceElement[] elements = Thread.currentThread()
				.getStackTrace();
		if (instance != null && elements != null) {
			for (StackTraceElement element : elements) {
				if (!element.isNativeMethod()
						&& !element.getClassName().equals(
								Thread.class.getName())
								&& !element.getClassName().equals(
										instance.getClass().getName())) {
					ret = element.getFileName().replace(".java", "");
					break;
				}
			}

		}
		return ret;
	}

	private static String callerLocation() {

		String ret = null;

		// Created here on first use; its class name marks the frames that belong to the logger
		// itself.
		if (instance == null) {
			instance = new Mylog2();
		}

		if (instance != null) {
			// Retrieve caller information from call stack
			StackTraceElement[] elements = Thread.currentThread()
					.getStackTrace();
			if (elements != null) {
				for (StackTraceElement element : elements) {
					if (!element.isNativeMethod()
							&& !element.getClassName().equals(
									Thread.class.getName())
									&& !element.getClassName().equals(
											instance.getClass().getName())) {
						return element.getFileName() + " "
								+ element.getMethodName() + ": line "
								+ element.getLineNumber();
					}
				}
			}
		}
		return ret;
	}

	private static String decorateMessage(String msg) {
		String caller = callerLocation();
		if (caller != null) {
			return "[ " + caller + " - " + msg + " ]";
		} else
			return msg;
	}

	public static void logInfo(String msg) {
		
		if(App.mVersionConfig.isShowLog()){
			// Decorating first also creates the instance that callerFileName needs; with the two
			// calls swapped, the very first log would use the fallback tag.
			msg = decorateMessage(msg);
			String caller = callerFileName();
			
			if (caller != null)
				Log.i(caller, msg);
			else
				Log.i("//Mylog", msg);
		}
		
		
		
	}

	public static void logDebug(String msg) {
		
		if(App.mVersionConfig.isShowLog()){
			msg = decorateMessage(msg);
			String caller = callerFileName();
			
			// The debug variant writes at info level, the same as logInfo.
			if (caller != null)
				Log.i(caller, msg);
			else
				Log.i("//Mylog", msg);
		}
		
		
	}

	public static void logError(String msg) {
		if(App.mVersionConfig.isShowLog()){
			msg = decorateMessage(msg);
			String caller = callerFileName();
			
			if (caller != null)
				Log.e(caller, msg);
			else
				Log.e("//Mylog", msg);
		}
		
	}

	/**
	 * Error log under an explicit tag, with the caller location added like the other methods.
	 */
	public static void logError(String tag, String msg) {
		if(App.mVersionConfig.isShowLog()){
			// The tag here is not taken from the caller's file name, and a null tag falls back to
			// "//Mylog".
			Log.e(tag != null ? tag : "//Mylog", decorateMessage(msg));
		}
	}

}
