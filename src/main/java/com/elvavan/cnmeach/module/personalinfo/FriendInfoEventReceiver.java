/*
 * Routes the profile page's broadcasts by action onto the open FriendInfo: profile load, date
 * invitations, online presence, favorite and blacklist results, and the downloaded voice file.
 * Invitation state is shared through the static FriendInfo.isInviting flag and message 0 on
 * friendInfo.invitationHandler. A successful send schedules that message 40000 ms (40 s) ahead. A
 * reject, accept or cancel clears the flag and removes the message, while a failed send only
 * clears the flag. Branches reporting a favorite or blacklist success call reloadUserInfo to fetch
 * the profile again.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

class FriendInfoEventReceiver extends BroadcastReceiver {
	final FriendInfo friendInfo;

	FriendInfoEventReceiver(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();

		if (action.equals(Events.NOTIFY_UI_GET_USER_INFOMATION)) {
			friendInfo.dismissLoadingProgress();
			// The notify button becomes clickable again once the profile has arrived.
			friendInfo.findViewById(R.id.btn_notify).setClickable(
					true);
			User user = (User) intent.getSerializableExtra("user");
			// Another page's profile (e.g. a second FriendInfo opened from this one) is not taken.
			if (user != null && (user.getJid() == null || user.getJid().equals(friendInfo.user.getJid()))) {
				friendInfo.user = user;
				friendInfo.updateUserViews();
			}

			// These refreshes also run when no user extra for this profile arrived, in which case
			// they use the friendInfo.user already stored.
			friendInfo.updateUserDetailViews();
			friendInfo.update_Collect_UI(friendInfo.user.isFavorite());
			friendInfo.updateRecordBlock();
			friendInfo.updateMoreUI();
			friendInfo.updateExtraViews();
			friendInfo.UpdateVoiceUI();
			
		} else if (action.equals(Events.NOTIFY_UI_SEND_INVITATION_FAIL)) {
			FriendInfo.isInviting = false;
		} else if (action.equals(Events.NOTIFY_UI_SEND_INVITATION_SUCCESS)) {

			boolean isShowAlertDialog = intent.getBooleanExtra("show", true);
			friendInfo.invitationHandler.sendEmptyMessageDelayed(0, 40000);
		} else if (action.equals(Events.NOTIFY_UI_RECEIVE_PRESENCE)) {
			boolean state = intent.getBooleanExtra("state", false);
			String userJid = intent.getStringExtra("jid");
			if (!TextUtils.isEmpty(userJid)) {
				// A full jid carries a resource after "/", which is cut off before comparing, so
				// "a@host/phone" becomes "a@host". Presence for any other user is ignored.
				if (userJid.indexOf("/") != -1) {
					userJid = userJid
							.substring(0, userJid.indexOf("/"));
				}
				if (userJid.equals(friendInfo.user.getJid())) {
					// Online shows the dating button and hides the offline-message button; offline
					// does the reverse and swaps the state icon and text.
					if (state) {
						// 在线
						friendInfo.findViewById(R.id.btn_offline_msg).setVisibility(
								View.GONE);
						friendInfo.findViewById(R.id.btn_dating).setVisibility(
								View.VISIBLE);
						friendInfo.onlineStateView
								.setBackgroundResource(R.drawable.state2_online);
						friendInfo.onlineStateText.setText(R.string.string_friend_info_online);
					} else {
						// 离线
						friendInfo.findViewById(R.id.btn_offline_msg).setVisibility(
								View.VISIBLE);
						friendInfo.findViewById(R.id.btn_dating).setVisibility(
								View.GONE);
						friendInfo.onlineStateView
								.setBackgroundResource(R.drawable.state2_offline);
						friendInfo.onlineStateText.setText(R.string.string_friend_info_offline);
					}
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_USER_REJECT_MY_INVITATION)) {
			FriendInfo.isInviting = false;
			friendInfo.invitationHandler.removeMessages(0);
		} else if (action.equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
			FriendInfo.isInviting = false;
			friendInfo.invitationHandler.removeMessages(0);
		} else if (action.equals(Events.NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS)) {
			FriendInfo.isInviting = false;
			friendInfo.invitationHandler.removeMessages(0);
		} else if (action
				.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
			intent.getStringExtra("viewid");
			intent.getStringExtra("path");
			LinearLayout giftLayout = friendInfo.giftLayout;

		} else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
			// A missing code reads as 1 and so shows the failure toast. Codes 500 to 502 show
			// nothing, and only 0 counts as success.
			int code = intent.getIntExtra("code", 1);
			if (code == 0) {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.add_favourite_success));
				friendInfo.reloadUserInfo();
			} else if (code == 500 || code == 501 || code == 502) {

			} else {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.add_favourite_fail));
			}
		} else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
			// Same code rules as adding a favorite.
			int code = intent.getIntExtra("code", 1);
			if (code == 0) {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.cancle_favourite_success));
				friendInfo.reloadUserInfo();
			} else if (code == 500 || code == 501 || code == 502) {

			} else {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.cancle_favourite_fail));
			}
		} else if (action
				.equals(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT)) {
			// The path is stored even when blank, but only a non-blank path is checked.
			friendInfo.voiceFilePath = intent.getStringExtra("fileLocalPath");
			if (!TextDateUtils.isNullOrBlankString(friendInfo.voiceFilePath)) {
				friendInfo.checkMp3File(friendInfo.voiceFilePath);
			}
		} else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
			String jid = intent.getStringExtra("jid");
			String code = intent.getStringExtra("code");
			// A non-empty jid means the user was blacklisted. Without one, only the string codes
			// "500" and "501" show an error toast, and any other code stays silent.
			if (jid != null && jid.length() > 0) {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.string_add_black_list_tost_text));
				friendInfo.reloadUserInfo();
			} else if (code != null) {
				if (code.equals("500")) {
					ToastUtil.getInstance().showCenterToast(
							friendInfo.getString(R.string.string_error_title));
				} else if (code.equals("501")) {
					ToastUtil.getInstance().showCenterToast(
							friendInfo.getString(R.string.string_error_title1));
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
			String jid = intent.getStringExtra("jid");
			// Only a success, marked by a non-empty jid, gets a reaction here.
			if (jid != null && jid.length() > 0) {
				ToastUtil.getInstance().showCenterToast(
						friendInfo.getString(R.string.string_del_black_list_success_text));
				friendInfo.reloadUserInfo();
			}
		}
	}
}
