/*
 * Singleton that holds Listen registrations in a shared ListenRegistry and drives a periodic check
 * over them through AlarmCheckRunnable. init must run first, since it stores the context and
 * creation time and builds the timer. register, unRegister and stop all lock on this instance, so
 * two of them never change the list at once.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Context;

import com.elvavan.cnmeach.common.util.ThirdPartReceiver;
import com.orhanobut.logger.Logger;

public class AlarmManager 
{

	ThirdPartReceiver timer;
	ListenRegistry listenRegistry = new ListenRegistry();
	private Context context;
	public Runnable runnable = new AlarmCheckRunnable(this);
	private static AlarmManager instance = new AlarmManager();

	public static AlarmManager getInstance()
	{
		return instance;
	}

	private AlarmManager() 
	{
	}

	public boolean isNewUser() {
		// createTime is read as seconds and scaled to milliseconds. A time three days old gives
		// 259200000, which is under 604800000, so the result is true. Null or non-numeric input,
		// as before init, throws and falls through to false.
		try {
			// registered within the last 7 days
			if (System.currentTimeMillis() - Long.parseLong(createTime) * 1000 < 604800000L)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private String createTime;
	public  void init(Context context, String createTime) {
		this.createTime = createTime;
		this.context = context;
		timer = new ThirdPartReceiver(runnable, 1 * 1000);
	}

public	void stop() 
	{
		synchronized (this) {

			try {
				timer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each step has its own try block, so a timer failure, such as a null timer before
			// init, still lets the list be cleared.
			try {
				listenRegistry.getListeners().clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Listen register(int time, Class check, boolean isOnlyNewUserReceive, boolean isUseOnlineTotalTime) {
		synchronized (this) {
			Listen listen = new Listen();
			listen.setTime(time);
			listen.setCheck(check);
			listen.isOnlyNewUserReceive = isOnlyNewUserReceive;
			listen.isUseOnlineTotalTime = isUseOnlineTotalTime;
			listenRegistry.getListeners().add(listen);
			Logger.w("注册：" + check);
			return listen;
		}
	}

	public void unRegister(Listen listen) {
		synchronized (this) {
			if (listen != null) {
				Logger.w("取消注册：" + listen.getCheck());
				listenRegistry.getListeners().remove(listen);
			}
		}
	}

}
