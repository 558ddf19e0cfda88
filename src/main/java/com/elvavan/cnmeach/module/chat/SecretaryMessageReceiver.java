/*
 * Listens for the secretary new-message action and reads the Message from the msg extra. Only a
 * non-null message of type 32 is used: setAllSecretaryMessageReadedForImage runs on the database
 * helper before the activity's bubble view is updated. Any exception, such as a failed cast of the
 * extra, is printed and swallowed.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

// 接收小秘书新消息广播，并调用 SecretaryActivity 的 updateChatBubbleView 方法
class SecretaryMessageReceiver extends BroadcastReceiver {

	final SecretaryActivity activity;

    SecretaryMessageReceiver(SecretaryActivity mSecretaryActivity) {
        activity = mSecretaryActivity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && action.length() > 0 && action.equals(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE)) {
			try {
				Message msgdata = (Message) intent.getSerializableExtra("msg");
				if (msgdata != null && msgdata.getType() == 32) {
					App.dbUtil.setAllSecretaryMessageReadedForImage();
					activity.updateChatBubbleView(msgdata);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
