/*
 * Relays a follow request. It takes the jid extra from the incoming broadcast and rebroadcasts it
 * under the add-to-favorites action for another receiver to act on.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

public class GameConcernBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent subscribe = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
		subscribe.putExtra("jid",intent.getStringExtra("jid"));
		context.sendBroadcast(subscribe);
		
	}
	

}
