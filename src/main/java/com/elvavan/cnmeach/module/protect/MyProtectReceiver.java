/*
 * Receives list-result broadcasts for MyProtectActivity and turns them into screen updates. Every
 * action with a non-null name first hides the loading progress. The protector-list result and the
 * my-protect-user-list result are handled the same way when the code is 0: the matching list in
 * the activity is replaced, its empty notice is shown or hidden, its adapter is refreshed and its
 * bottom layout is shown. Any other code leaves the lists and views as they were.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;

class MyProtectReceiver extends BroadcastReceiver {
	final MyProtectActivity activity;

	MyProtectReceiver(final MyProtectActivity activity) {
		super();
		this.activity = activity;
	}

	// 连接通知的广播
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			activity.dismissLoadingProgress();
			if (action.equals(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT)) { // 取守护别人的列表
				// A missing "code" extra reads as 0, so it takes the success path.
				int code = intent.getIntExtra("code", 0);
				if (code == 0) {
					ArrayList<ProtectInfo> infoList = (ArrayList<ProtectInfo>) intent.getSerializableExtra("proList");
					ProtectInfo selectedInfo = (ProtectInfo) intent.getSerializableExtra("info");
					// The "getpoints" extra is stored in activity.jid and shown as accumulated
					// points; null or empty shows 0.
					activity.jid = intent.getStringExtra("getpoints");
					if (TextUtils.isEmpty(activity.jid)) {
						activity.jifenText.setText("累积收益：0积分");
					} else {
						activity.jifenText.setText("累积收益：" + activity.jid + "积分");
					}
					activity.protectorUsers.clear();
					if (infoList.size() > 0)
						activity.protectorUsers.addAll(infoList);
					// An empty list shows the no-protect notice and a non-empty list hides it.
					if (activity.protectorUsers.size() == 0) {
						activity.showView(activity.protectorNoProtectNotice);
					} else {
						activity.hideView(activity.protectorNoProtectNotice);
					}
					activity.protectorAdapter.notifyDataSetChanged();
					activity.showView(activity.protectorBottomLayout);
				}
			} else if (action.equals(Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT)) { // 我守护别人的列表
				int code = intent.getIntExtra("code", 0);
				if (code == 0) {
					ArrayList<ProtectInfo> infoList = (ArrayList<ProtectInfo>) intent.getSerializableExtra("proList");
					ProtectInfo selectedInfo = (ProtectInfo) intent.getSerializableExtra("info");
					activity.protectedUsers.clear();
					if (infoList.size() > 0)
						activity.protectedUsers.addAll(infoList);
					if (activity.protectedUsers.size() == 0) {
						activity.showView(activity.protectedNoProtectNotice);
						// An empty list also clears the mine-protect flag on the cached vcard
						// relation; a non-empty list does not set it.
						App.myVcard.getRelation().setMineProtect(false);
					} else {
						activity.hideView(activity.protectedNoProtectNotice);
					}
					activity.protectedAdapter.notifyDataSetChanged();
					activity.showView(activity.protectedBottomLayout);
				}
			}
		}
	}
}
