package com.elvavan.cnmeach.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records SD card mounts and unmounts in the log; writing after a remount reopens the log file.
 */
class MediaStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logToSD("LogUtil", LogUtil.INFO, "media state: " + intent.getAction());
	}
}
