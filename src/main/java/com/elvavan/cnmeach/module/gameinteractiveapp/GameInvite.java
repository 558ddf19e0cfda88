/*
 * Receiver that reports a finished share by passing the type, gameId and roomId extras to
 * IqRequests.sendShareDone, with any missing ones passed as null.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.calnovan.IqRequests;

public class GameInvite extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IqRequests.sendShareDone(intent.getStringExtra("type"), intent.getStringExtra("gameId"), intent.getStringExtra("roomId"));
	}
}
