/*
 * Runs a single shared 60-second countdown that, if it reaches the end without being stopped,
 * marks the user as out of the plaza and sends a plaza logout with a null argument. startTimer
 * always cancels any running countdown before starting a new one. TEMP_TATOLCOUNT starts at 60 and
 * drops by one on each one-second tick.
 */
package com.elvavan.cnmeach.common.util;

import android.os.CountDownTimer;

import com.elvavan.cnmeach.App;

import net.calnovan.TalreraService;

/**
 * 大厅登出计时器
 * 
 */
public class PlazaLogoutTimer extends CountDownTimer {

	/**
	 * 计时器
	 */
	private static PlazaLogoutTimer timer;

	/**
	 * 步长，毫秒
	 */
	public static int TOME_AMOUNT = 1000;
	/**
	 * 总次数，秒
	 */
	public static long TEMP_TATOLCOUNT = 0;

	/**
	 * 是否已经停止
	 */
	private static boolean stopped = true;

	/**
	 * 
	 * 60 seconds
	 */
	private static long timeoutSeconds = 60;

	public PlazaLogoutTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		TEMP_TATOLCOUNT--;
	}

	@Override
	public void onFinish() {
		// stopTimer sets stopped before cancelling, so a finish arriving after a stop sends
		// nothing.
		if (!stopped) {
			TEMP_TATOLCOUNT = 0;
			/**
			 * timer时间到了，发送大厅登出，并且修改App.isLoginPlaza为false
			 */
			App.isLoginPlaza = false;
			TalreraService.instance.sendPlazaLogout(null);
		}
		timer = null;
	}

	public static void startTimer() {
		stopTimer();
		TEMP_TATOLCOUNT = timeoutSeconds;
		timer = new PlazaLogoutTimer(timeoutSeconds * 1000, TOME_AMOUNT);
		stopped = false;
		timer.start();
	}

	public static void stopTimer() {
		if (timer != null) {
			stopped = true;
			timer.cancel();
			TEMP_TATOLCOUNT = 0;
			timer = null;
		}
	}
}
