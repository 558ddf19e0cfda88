/*
 * Receives the result broadcasts for the blacklist screen and applies them to the activity's list,
 * adapter and empty-state view. It handles four actions: a page of personal entries, a personal
 * removal, a page of organization entries, and an organization removal that carries a result code.
 * Page results append to the shared userList and pass a flag to the list view's load-more state.
 * Removals take an entry out and switch to the empty view when none remain. It writes straight
 * into the activity's package-private fields, so it expects onCreate to have set up the views and
 * adapter.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class DelBlackListReceiver extends BroadcastReceiver {
	final UserBlackListActivity activity;

	DelBlackListReceiver(UserBlackListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast this receiver gets closes the loading progress, including ones that none
		// of the branches below handle.
		activity.dismissLoadingProgress();
		String action = intent.getAction();
		if (action.equals(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT)) {
			activity.listView.onLoadCompleted();
			@SuppressWarnings("unchecked")
			ArrayList<User> list = (ArrayList<User>) intent
					.getSerializableExtra("list");
			boolean hasMore = intent.getBooleanExtra("hasMore", false);
			activity.listView.updateLoadMoreState(hasMore);
			// An empty page hides the list only when no earlier page filled it.
			if (list != null && list.size() > 0) {
				activity.isDataReceive = true;
				activity.userList.addAll(list);
				activity.showlistview(true);
			} else if (activity.userList.size() == 0) {
				// An empty page hides the list only when no earlier pages filled it.
				activity.showlistview(false);
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
			String jid = intent.getStringExtra("jid");
			if (jid != null && jid.length() > 0) {
				ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_del_black_list_success_text));
				// Removes by the index that the long press stored, not by the returned jid, so
				// selectedPosition must still point at the user that was removed.
				activity.userList.remove(activity.selectedPosition);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}

				if (activity.userList != null && activity.userList.size() > 0) {
					activity.showlistview(true);
				} else {
					activity.showlistview(false);
				}

			}
		} 
		else if (action.equals(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT)) {
			activity.listView.onLoadCompleted();
			activity.dismissLoadingProgress();
			// A missing code reads as 0, which takes the success path; any non-zero code shows the
			// organization empty state.
			int code = intent.getIntExtra("code", 0);
			ArrayList<User> blackList = (ArrayList<User>) intent.getSerializableExtra("blackList");
			// The 'more' extra goes unchanged to the load-more state, just as hasMore does for
			// personal pages.
			boolean isEnd = intent.getBooleanExtra("more", false);
			activity.listView.updateLoadMoreState(isEnd);
			if (code == 0) {
				if (blackList != null && blackList.size() > 0) {
					activity.isDataReceive = true;
					activity.userList.addAll(blackList);
					activity.showlistview(true);
				} else if (activity.userList.size() == 0) {
					activity.showlistview(false);
					// Organization lists get their own empty-state texts, with the headline size
					// set to 18.
					activity.setViewText(activity.noListUpText,activity.getString(R.string.string_organizaiton_blacklist_is_null));
					activity.noListUpText.setTextSize(18);
					activity.setViewText(activity.noListButtonText,activity.getString(R.string.string_organizaiton_blacklist_is_explain));
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				activity.showlistview(false);
				// On the error path, the headline text is also made visible before it is filled.
				activity.prepareTextView(activity.noListUpText);
				activity.setViewText(activity.noListUpText,activity.getString(R.string.string_organizaiton_blacklist_is_null));
				activity.noListUpText.setTextSize(18);
				activity.setViewText(activity.noListButtonText,activity.getString(R.string.string_organizaiton_blacklist_is_explain));
			}
		}
		
		else if (action.equals(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT)) {
			// Code 0 removes the entry; 999, 101, 102 and 103 each show their own failure toast;
			// any other code does nothing.
			int resultCode = intent.getIntExtra("code", 0);
			switch (resultCode) {
			case 0:
				String jid = intent.getStringExtra("jid");
				if (jid != null && !TextUtils.isEmpty(jid)) {
					// Looks up the entry with a fresh User that carries only the jid, so a match
					// depends on how User compares instances; no match leaves the list untouched.
					User user = new User();
					user.setJid(jid);
					if (activity.userList.contains(user)) {
						activity.userList.remove(user);
						activity.adapter.notifyDataSetChanged();
					}
					if (activity.userList != null && activity.userList.size() > 0) {
						// While users remain, the list stays as it is; otherwise the organization
						// empty state is shown.
						return;
					}
					activity.showlistview(false);
					activity.setViewText(activity.noListUpText,activity.getString(R.string.string_organizaiton_blacklist_is_null));
					activity.noListUpText.setTextSize(18);
					activity.setViewText(activity.noListButtonText,activity.getString(R.string.string_organizaiton_blacklist_is_explain));
				}
				break;
			case 999:
				ToastUtil.getInstance().showCenterToast(context.getString(R.string.string_remove_organization_black_list_fail_toast_four));
				break;
			case 101:
				ToastUtil.getInstance().showCenterToast(context.getString(R.string.string_remove_organization_black_list_fail_toast_one));
				break;
			case 102:
				ToastUtil.getInstance().showCenterToast(context.getString(R.string.string_remove_organization_black_list_fail_toast_two));
				break;
			case 103:
				ToastUtil.getInstance().showCenterToast(context.getString(R.string.string_remove_organization_black_list_fail_toast_three));
				break;
			}
		}
	}

}
