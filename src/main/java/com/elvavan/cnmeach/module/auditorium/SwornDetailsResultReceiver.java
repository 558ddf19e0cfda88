/*
 * Handles result broadcasts for SwornDetailsActivity, dispatching on the intent action. Sworn
 * details results write their Intimate and the fields taken from it onto the activity. Broken and
 * jinlanpu results act on the Intimate's error code. Gift success and failure, recharge-package
 * balances and red-packet bonuses mirror the gift flow of the other receivers. Most Intimate-based
 * branches read the object from the "data" bundle and turn its error code into an int before
 * switching on it. Success leads to view updates, a handler message or finishing the activity;
 * other codes show toasts, and some also call timeOutManage.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Bonus;
import net.dalrira.Gifts;
import net.dalrira.Intimate;

class SwornDetailsResultReceiver extends BroadcastReceiver {

    final SwornDetailsActivity activity;

    SwornDetailsResultReceiver(SwornDetailsActivity swornDetailsActivity) {
        this.activity = swornDetailsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Holds the parsed error code for both the details and the broken branch.
        int iBroken;
        String action = intent.getAction();
        // Read once up front and used by the details, broken and jinlanpu branches; the red-packet
        // branch reads the extra again itself.
        Bundle bundle = intent.getBundleExtra("data");
        // Hidden before any action check, so every received broadcast clears the loading state.
        this.activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_SWORN_DETAILS_RESULT.equals(action)) {
            // The Intimate and the fields taken from it are stored on the activity before the
            // error code is checked, so they are overwritten on error codes too.
            this.activity.intimate = (Intimate) bundle.getSerializable("intimate");
            this.activity.fellows = this.activity.intimate.getFellows();
            // launcherJid saved here is what the broken branch later compares with the current
            // user's jid.
            this.activity.launcherJid = this.activity.intimate.getLaunch();
            for (int i = 0; i < this.activity.fellows.size(); i++) {
            }
            this.activity.swornId = this.activity.intimate.getId();
            this.activity.swornName = this.activity.intimate.getName();
            iBroken = SafeParser.parseIntOrDefault(this.activity.intimate.getErrorCode(), 0);
            // Code 0 refreshes the details view and then reapplies the activity's current
            // displayMode through applyDisplayMode.
            switch (iBroken) {
                case 0:
                    this.activity.updateDetailsView();
                    SwornDetailsActivity.applyDisplayMode(this.activity, this.activity.displayMode);
                    return;
                case 101:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_worn));
                    return;
                // In this branch 102 counts as a timeout and calls timeOutManage, unlike the
                // broken and jinlanpu branches where 102 shows the no_money text.
                case 102:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_sworn_timeout));
                    this.activity.timeOutManage();
                    return;
                case 898:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_invitation));
                    this.activity.timeOutManage();
                    return;
                case 899:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_complete));
                    this.activity.timeOutManage();
                    return;
                // Any other details code ends silently with the new data already stored.
                default:
                    return;
            }
        } else if (Events.NOTIFY_UI_SWORN_BROKEN.equals(action)) {
            Intimate intimate = (Intimate) bundle.getSerializable("intimate");
            iBroken = SafeParser.parseIntOrDefault(intimate.getErrorCode(), 0);
            String errorDesc = intimate.getErrorDesc();
            switch (iBroken) {
                case 0:
                    // The success text depends on who is leaving: if the current user's jid equals
                    // launcherJid the dissolve text shows, otherwise the broken text; in both
                    // cases the activity then finishes.
                    if (this.activity.launcherJid.equals(App.myVcard.getJid())) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_dissolve_success));
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_broken_success));
                    }
                    this.activity.finish();
                    return;
                case 101:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_worn));
                    return;
                case 102:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_money));
                    return;
                // For 10001 to 10004 a non-empty errorDesc from the server wins; otherwise a local
                // text is used, e.g. 10002 with an empty desc shows silver_freeze_tip.
                case 10001:
                    if (!TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.gold_freeze_tip));
                        return;
                    }
                case 10002:
                    if (!TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.silver_freeze_tip));
                        return;
                    }
                case 10003:
                    if (!TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.score_freeze_tip));
                        return;
                    }
                case 10004:
                    if (!TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.balance_not_enough_tip));
                        return;
                    }
                // Other broken codes show nothing and the activity stays open.
                default:
                    return;
            }
        } else if (Events.NOTIFY_UI_GET_JINLANPU.equals(action)) {
            Intimate intimate2 = (Intimate) bundle.getSerializable("intimate");
            int errorCode = SafeParser.parseIntOrDefault(intimate2.getErrorCode(), 0);
            String getErrorDesc = intimate2.getErrorDesc();
            // Same code scheme as above, except that success is queued as what = 1 on the
            // activity's handler instead of being handled here.
            switch (errorCode) {
                case 0:
                    Message msg = new Message();
                    msg.what = 1;
                    this.activity.handler.sendMessage(msg);
                    return;
                case 101:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_worn));
                    return;
                case 102:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_money));
                    return;
                // Here both 898 and 899 toast and then call timeOutManage, as in the details
                // branch.
                case 898:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_invitation));
                    this.activity.timeOutManage();
                    return;
                case 899:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_complete));
                    this.activity.timeOutManage();
                    return;
                // 10001 to 10004 follow the same rule as in the broken branch: the server text
                // first, else gold, silver, score or balance fallback in that order.
                case 10001:
                    if (!TextUtils.isEmpty(getErrorDesc)) {
                        ToastUtil.getInstance().showCenterToast(getErrorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.gold_freeze_tip));
                        return;
                    }
                case 10002:
                    if (!TextUtils.isEmpty(getErrorDesc)) {
                        ToastUtil.getInstance().showCenterToast(getErrorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.silver_freeze_tip));
                        return;
                    }
                case 10003:
                    if (!TextUtils.isEmpty(getErrorDesc)) {
                        ToastUtil.getInstance().showCenterToast(getErrorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.score_freeze_tip));
                        return;
                    }
                case 10004:
                    if (!TextUtils.isEmpty(getErrorDesc)) {
                        ToastUtil.getInstance().showCenterToast(getErrorDesc);
                        return;
                    } else {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.balance_not_enough_tip));
                        return;
                    }
                default:
                    return;
            }
        } else if (Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action)) {
            Gifts gift = (Gifts) intent.getSerializableExtra("gift");
            String moneyType = intent.getStringExtra("moneytype");
            // moneyName stays the gold label unless moneytype equals Gifts.MONEY_TYPE_YUANBAO.
            String moneyName = this.activity.getString(R.string.gold);
            if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                moneyName = this.activity.getString(R.string.string_yuanbao);
            }
            if (gift != null) {
                // The text is send_successfully + name + consume + cost + money label, e.g. a cost
                // of 20 in gold ends with "20" and the gold label.
                String s = this.activity.getString(R.string.string_send_successfully) + gift.getName() + this.activity.getString(R.string.string_consume) + gift.getCost() + moneyName;
                ToastUtil.getInstance().showSuccessToast(s);
            }
            // Sent even when no gift object was attached, asking for the recharge package list
            // again.
            this.activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
        } else if (Events.NOTIFY_UI_GIVE_GIFTS_FAIL.equals(action)) {
            int errorCode = intent.getIntExtra("code", 0);
            // A zero or absent code shows nothing.
            if (errorCode != 0) {
                if (errorCode == 404) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.chat_main_sendgift_fail_noline_tips) + errorCode);
                } else if (errorCode == 405) {
                    this.activity.onSendGiftFailed405();
                } else if (errorCode == 406) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_406) + errorCode);
                } else if (errorCode == 407) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_407) + errorCode);
                } else if (errorCode == 601) {
                    // 601 and 602 go to the activity's handleGiftFailCode; 822 has no case here
                    // and so reaches the generic text below.
                    this.activity.handleGiftFailCode(errorCode);
                } else if (errorCode == 602) {
                    this.activity.handleGiftFailCode(errorCode);
                } else if (errorCode == 816) {
                    ToastUtil.getInstance().showCustomToast(this.activity.getString(R.string.string_this_gift_dot_allow_send));
                } else if (errorCode == 620) {
                    // 620 and 621 share money_freeze_tip.
                    ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                } else if (errorCode == 621) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                } else if (errorCode == 622) {
                    ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.account_close_tip));
                } else {
                    // Remaining codes show the generic failure text with the number appended, e.g.
                    // 500 shows that text followed by "500".
                    ToastUtil.getInstance().showCustomToast(this.activity.getString(R.string.string_send_gift_fail) + errorCode);
                }
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
            // Each balance is stored only when it is non-blank and SwornDetailsActivity.isNumeric
            // accepts it; otherwise the previous amount is kept.
            String gold_num = intent.getStringExtra("gold");
            String yuanbao_num = intent.getStringExtra("yuanbao");
            if (!TextDateUtils.isNullOrBlankString(gold_num) && SwornDetailsActivity.isNumeric(this.activity, gold_num)) {
                this.activity.goldAmount = Integer.parseInt(gold_num);
                String.format(this.activity.getString(R.string.string_flowerball_ranking_gold_info), Long.valueOf(this.activity.goldAmount));
            }
            if (!TextDateUtils.isNullOrBlankString(yuanbao_num)) {
                if (SwornDetailsActivity.isNumeric(this.activity, yuanbao_num)) {
                    this.activity.yuanbaoAmount = Integer.parseInt(yuanbao_num);
                }
                String.format(this.activity.getString(R.string.string_my_gold_and_yuanbao), Long.valueOf(this.activity.goldAmount), Long.valueOf(this.activity.yuanbaoAmount));
            }
        } else if (Events.NOTIFY_UI_SWORN_RED_PACKET.equals(action)) {
            // The bonus is read from its own "data" bundle lookup rather than the bundle read at
            // the top.
            Bonus bonus = (Bonus) intent.getBundleExtra("data").getSerializable("bonus");
            String type = bonus.getType();
            // The raw type is swapped for a label: "jindou" becomes the yuanbao label and "gold"
            // the gold label; any other type is shown as it came.
            if ("jindou".equals(type)) {
                type = this.activity.getResources().getString(R.string.string_yuanbao);
            } else if ("gold".equals(type)) {
                type = this.activity.getResources().getString(R.string.gold);
            }
            // A toast shows only when the bonus reports a reward; e.g. type "gold" with amount 50
            // formats string_send_sworn_gift_return with 50 and the gold label.
            if (bonus.isHaveReward()) {
                String tips = String.format(this.activity.getResources().getString(R.string.string_send_sworn_gift_return), bonus.getAmount(), type);
                ToastUtil.getInstance().showCustomToast(tips);
            }
        }
    }
}
