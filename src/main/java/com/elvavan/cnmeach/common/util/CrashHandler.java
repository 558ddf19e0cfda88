/*
 * Turns an uncaught exception anywhere in the process into a crash report, then ends the process.
 * init saves the previous default handler and installs this singleton in its place. On a crash,
 * handleCrash starts a ReportSendThread and fills the shared deviceInfo map with the app version
 * and the static fields of Build. It writes that map plus the stack trace to a timestamped file
 * and passes the file to LogUploader. The process is then killed after a one-second pause. init
 * must run before any crash, since it supplies the Context that collectDeviceInfo reads.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance = new CrashHandler();

	Context context;

	public static final String TAG = "CrashHandler";

	private final String uploadUrl = "https://upload.example/feedback/uploadlog";
	/**
	 * Field name to text value. collectDeviceInfo fills it and writeCrashReport reads it. The map
	 * outlives each call, so a repeated key overwrites the earlier value.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();// 存储手机的设备参数

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private String userId = "";

	// 保证只有一个CrashHandler实例 单例模式
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, String userId) {
		this.context = context;
		// The earlier handler is kept so that uncaughtException can pass to it when handleCrash
		// returns false.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// A null or empty userId leaves the current value, which starts as "".
		if (!TextUtils.isEmpty(userId)) {
			this.userId = userId;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// handleCrash returns false only for a null throwable, so a real crash never reaches the
		// earlier handler. A null throwable with no earlier handler also ends in the kill branch.
		if (!handleCrash(e) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		} else {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {

			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private boolean handleCrash(Throwable e) {
		if (e == null) {
			return false;
		} else {
			// Device info is collected before the report is written, because writeCrashReport
			// reads the deviceInfo map.
			new ReportSendThread(this).start();
			// 收集设备信息
			collectDeviceInfo(context);
			// 保存错误报告文件
			writeCrashReport(e);
			LogUtil.logToSD("ERROR", "TAG", "对面已崩溃");
			return true;
		}
	}

	public void collectDeviceInfo(Context ctx) {
		// app版本
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		// 反射机制
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// field.get(null) reads only static fields. An instance field, or a static field
				// holding null, throws here and is skipped by the catch.
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {

			}
		}
	}

	// 把错误信息写入文件中
	@SuppressWarnings("rawtypes")
	private String writeCrashReport(Throwable e) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		e.printStackTrace(pw);
		Throwable cause = e.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		sb.append(writer.toString());
		// 保存文件
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The name has the form crash-yyyy-MM-dd-HH-mm-ss-<millis>.txt. The millisecond suffix
			// keeps two crashes in the same second apart.
			fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".txt";
			// The file is written and uploaded only when external storage is mounted. Otherwise
			// the file name is still returned, though no file exists.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fullPath = App.CRASH_PATH;
				File path = new File(fullPath);
				if (!path.exists()) {
					path.mkdirs();
				}
				// CRASH_PATH and the file name are joined as they are, with no separator added.
				FileOutputStream fos = new FileOutputStream(fullPath + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
				LogUploader.upload(uploadUrl, fullPath + fileName, userId, deviceInfo);
			}
		} catch (Exception ex) {
			// Any failure while writing or uploading gives null instead of a file name.
			return null;
		}
		return fileName;
	}

}
