/*
 * Handles the third-party login result broadcast for the bind-phone activity. A non-empty uid
 * clears the logoff flags, stores the activity's login type, uid and password on the shared
 * account, broadcasts a request to connect to the XMPP server and arms a 30-second timeout as
 * message 5. A missing or empty uid sends message 8 and opens registration with the password
 * extra.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class ThirdPartLoginReceiver extends BroadcastReceiver {

	final BindPhoneActivity activity;
	
	ThirdPartLoginReceiver(BindPhoneActivity activity){
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction().equals(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT)){
		
			// Drops any earlier timeout before acting on this result.
			activity.handler.removeMessages(5);
			String username = intent.getStringExtra("uid");
			String password = intent.getStringExtra("password");
			if (username != null && !"".equals(username)) {
				Intent intent1 = new Intent();
				App.isUserLogoff = false;
				// The logoff flag is saved to both the database and the shared preferences.
				App.dbUtil.saveSystemSetting(App.isUserLogoff);
				App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
				App.isAlreadyLogoff = false;
				App.weixinHeadUrl = null;
				App.loginIsPhone = false;
				intent1.setAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
				App.myAccount.setLoginType(activity.loginType);
				App.myAccount.setUsername(username);
				App.myAccount.setPassword(password);
				activity.sendBroadcast(intent1);
				// Message 5 fires after 30 × 1000 = 30000 ms unless a later result broadcast
				// removes it first.
				activity.handler.sendEmptyMessageDelayed(5, (long) (30 * 1000));
			} else {
				activity.handler.sendEmptyMessage(8);
				activity.gotoRegisterPage(password);
			}
		}
	}
}
