/*
 * Handles OpenGuardActivity's result broadcasts for the guard price list and for opening a guard
 * on a user. Every action with a non-null name first dismisses the loading progress. A price-list
 * result with code 0 replaces protectList, which may end up empty, and redraws it through
 * showPriceList. A use-protect result is dispatched on its code: 0 marks the cached relation as
 * protecting, shows a success toast and clears the chat flag on a new thread. Listed failure codes
 * show a toast or the recharge dialog, and unlisted codes do nothing.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;

class OpenGuardReceiver extends BroadcastReceiver {
	final OpenGuardActivity activity;

	OpenGuardReceiver(final OpenGuardActivity activity) {
		super();
		this.activity = activity;
	}

	// 连接通知的广播
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			activity.dismissLoadingProgress();
			if (action
					.equals(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT)) { // 取得守护的价格列表及其功能描述
				// A missing "code" extra reads as 0 and counts as success.
				int code = intent.getIntExtra("code", 0);
				if (code == 0) {
					ArrayList<ProtectInfo> infoList = (ArrayList<ProtectInfo>) intent
							.getSerializableExtra("proPriceList");
					activity.protectList.clear();
					// A null list is accepted here and just leaves protectList empty.
					if (infoList != null && infoList.size() > 0) {
						activity.protectList.addAll(infoList);
					}
					activity.showPriceList();
				}
			} else if (action.equals(Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT)) { // 对某个用户开通守护的结果
				String errorDesc = intent.getStringExtra("errorDesc");
				int code = intent.getIntExtra("code", 0);
				switch (code) {
				case 0: // success
					App.myVcard.getRelation().setMineProtect(true);
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_protect_success));
					// A plain new Thread runs the database check and update, and
					// ClearOpenGuardFlagRunnable reads the activity's jid only when it runs.
					new Thread(new ClearOpenGuardFlagRunnable(this)).start();
					break;
				case 101:// 守护对象不存在
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_protect_object_fail));
					break;
				case 102:// 账号余额不足，提示充值。
					activity.showRechargeDialog();
					break;
				case 103:// 守护价格等级不存在
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_protect_level_fail));
					break;
				case 104:// 不可守护自己
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_not_allow_protect_one_self));
					break;
				case 105:// 此购买对象不存在
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_this_buy_object_not_exist));
					break;
				case 106:// 我方在对方黑名单不能守护对方
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_me_side_in_black_list_not_enable_protect));
					break;
				case 107:// 对方在我方黑名单不能守护对方
					ToastUtil.getInstance().showCenterToast(
							activity.getString(R.string.string_other_side_in_black_list_not_enable_protect));
					break;
				case 10001:// 用户余额冻结
					// For the freeze codes 10001 to 10003, a non-empty errorDesc from the server
					// replaces the local string; for example, code 10002 with an empty errorDesc
					// shows silver_freeze_tip.
					if (TextUtils.isEmpty(errorDesc)) {
						ToastUtil
								.getInstance()
								.showCenterToast(
										activity.getResources().getString(
												R.string.gold_freeze_tip));
					} else {
						// 放置后台返回的描述
						ToastUtil.getInstance().showCenterToast(errorDesc);
					}
					break;

				case 10002:// v值冻结
					if (TextUtils.isEmpty(errorDesc)) {
						ToastUtil
								.getInstance()
								.showCenterToast(
										activity.getResources().getString(
												R.string.silver_freeze_tip));
					} else {
						// 放置后台返回的描述
						ToastUtil.getInstance().showCenterToast(errorDesc);
					}
					break;
				case 10003:// 积分冻结
					if (TextUtils.isEmpty(errorDesc)) {
						ToastUtil.getInstance().showCenterToast(
								activity.getResources().getString(
										R.string.score_freeze_tip));
					} else {
						// 放置后台返回的描述
						ToastUtil.getInstance().showCenterToast(errorDesc);
					}
					break;
				// Code 10004 opens the recharge dialog only when errorDesc is empty; otherwise it
				// just toasts the description, unlike 102, which always opens the dialog.
				case 10004:// 余额不足，提示去充值
					if (TextUtils.isEmpty(errorDesc)) {
						activity.showRechargeDialog();
					} else {
						// 放置后台返回的描述
						ToastUtil.getInstance().showCenterToast(errorDesc);
					}
					break;

				}
			}
		}
	}
}
