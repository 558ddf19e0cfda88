/*
 * Same shared 60-second countdown as the plaza logout timer, but with its own static timer, flag
 * and counter, so the two run independently. On an unstopped finish it also clears
 * App.isLoginPlaza, and it calls sendPlazaLogout with "1" instead of null.
 */
package com.elvavan.cnmeach.common.util;

import android.os.CountDownTimer;

import com.elvavan.cnmeach.App;

import net.calnovan.TalreraService;

/**
 * 大厅登出计时器
 * 
 */
public class PlazaOrgLogoutTimer extends CountDownTimer {

	/**
	 * 计时器
	 */
	private static PlazaOrgLogoutTimer timer;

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

	public PlazaOrgLogoutTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		TEMP_TATOLCOUNT--;
	}

	@Override
	public void onFinish() {
		if (!stopped) {
			TEMP_TATOLCOUNT = 0;
			/**
			 * timer时间到了，发送大厅登出，并且修改App.isLoginPlaza为false
			 */
			App.isLoginPlaza = false;
			TalreraService.instance.sendPlazaLogout("1");
		}
		timer = null;
	}

	public static void startTimer() {
		// Cancelling first keeps at most one instance of this class counting, and a restart resets
		// the count to 60.
		stopTimer();
		TEMP_TATOLCOUNT = timeoutSeconds;
		timer = new PlazaOrgLogoutTimer(timeoutSeconds * 1000, TOME_AMOUNT);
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
