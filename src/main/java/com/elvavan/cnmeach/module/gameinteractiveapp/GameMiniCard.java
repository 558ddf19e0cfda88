/*
 * Receiver that requests a mini vcard for the jid extra, suffixed with @mk, through the shared
 * TalreraService adapter.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.calnovan.TalreraService;

public class GameMiniCard extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TalreraService.adapter.xmppRequestMiniVcard(intent.getStringExtra("jid")+"@mk");
	}
}
