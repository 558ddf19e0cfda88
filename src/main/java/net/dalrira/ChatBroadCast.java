/*
 * Tracks whether this receiver is registered on its activity, so repeated register or unregister
 * calls do nothing.
 */
package net.dalrira;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * 聊天界面用的广播接收者: 子类在构造时往 filter 里加 action,
 * registerReceiver/unregisterReceiver 在所属的 Activity 上注册和注销.
 */
public abstract class ChatBroadCast extends BroadcastReceiver {

	protected final Activity activity;
	protected final IntentFilter filter = new IntentFilter();
	public boolean isregister = false;

	public ChatBroadCast(Activity activity) {
		this.activity = activity;
	}

	/** 注册后马上发出的初始化广播 */
	public abstract void sendInitBroadCast();

	public void registerReceiver() {
		if (!isregister) {
			activity.registerReceiver(this, filter);
			isregister = true;
		}
	}

	public void unregisterReceiver() {
		// Android throws IllegalArgumentException when a receiver that is not registered is
		// unregistered, so the flag guards this call.
		if (isregister) {
			isregister = false;
			activity.unregisterReceiver(this);
		}
	}
}
