/*
 * Handles result broadcasts for LiTangActivity, dispatching on the intent action. Invitation
 * results, gift success, gift failure and recharge-package balances each have their own branch.
 * Every non-null intent first hides the loading progress. The invitation and gift-failure branches
 * read an int "code" extra, where 0 is success or no-op and other values map to toasts or activity
 * callbacks. After a gift success, the activity sends a new request for the recharge package list.
 * The gold and yuanbao balances from that list are stored on the activity's goldAmount and
 * yuanbaoAmount fields.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Gifts;

class LiTangResultReceiver extends BroadcastReceiver {

    final LiTangActivity activity;

    LiTangResultReceiver(LiTangActivity liTangActivity) {
        this.activity = liTangActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored entirely; loading progress then stays visible.
        if (intent != null) {
            String action = intent.getAction();
            // Progress is hidden before dispatch, so it also goes away for actions that match no
            // branch.
            this.activity.dismissLoadingProgress();
            if (action.equals(Events.NOTIFY_UI_GET_INVICATION_RESULT)) {
                // getIntExtra returns 0 when "code" is absent, so a missing code takes the success
                // path.
                switch (intent.getIntExtra("code", 0)) {
                    case 0:
                        this.activity.onGetInvitationSuccess();
                        return;
                    case 101:
                        ToastUtil.getInstance().showCustomToast(this.activity.getResources().getString(R.string.string_zhiding_narry_no_cunzai));
                        return;
                    case 102:
                        ToastUtil.getInstance().showCustomToast(this.activity.getResources().getString(R.string.string_qingtie_no_ziji));
                        return;
                    case 103:
                        ToastUtil.getInstance().showCustomToast(this.activity.getResources().getString(R.string.string_qingtie_you_have));
                        return;
                    case 104:
                        ToastUtil.getInstance().showCustomToast(this.activity.getResources().getString(R.string.string_qingtie_you_have_request));
                        return;
                    default:
                        // Other invitation codes end silently.
                        return;
                }
            } else if (Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action)) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                // moneyName defaults to the gold label and switches to the yuanbao label only when
                // moneytype equals Gifts.MONEY_TYPE_YUANBAO; any other or missing type keeps gold.
                String moneyType = intent.getStringExtra("moneytype");
                String moneyName = this.activity.getString(R.string.gold);
                if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                    moneyName = this.activity.getString(R.string.string_yuanbao);
                }
                if (gift != null) {
                    // The toast text is built as send_successfully + gift name + consume + cost +
                    // money label, for example a gift costing 20 paid in yuanbao ends with "20"
                    // followed by the yuanbao label.
                    String s = this.activity.getString(R.string.string_send_successfully) + gift.getName() + this.activity.getString(R.string.string_consume) + gift.getCost() + moneyName;
                    ToastUtil.getInstance().showSuccessToast(s);
                }
                // Sent whether or not a gift object came with the intent, so balances are
                // requested again after any reported success.
                this.activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
            } else if (Events.NOTIFY_UI_GIVE_GIFTS_FAIL.equals(action)) {
                int errorCode = intent.getIntExtra("code", 0);
                // A code of 0, or no code at all, shows nothing for a failure broadcast.
                if (errorCode != 0) {
                    if (errorCode == 404) {
                        // For 404, 406 and 407 the numeric code is appended to the message, e.g.
                        // 406 shows the 406 text followed by "406".
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.chat_main_sendgift_fail_noline_tips) + errorCode);
                    } else if (errorCode == 405) {
                        this.activity.onSendGiftFailed405();
                    } else if (errorCode == 406) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_406) + errorCode);
                    } else if (errorCode == 407) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_407) + errorCode);
                    } else if (errorCode == 601) {
                        // Codes 601, 602 and 822 are not toasted here; the activity's
                        // handleGiftFailCode decides what to show.
                        this.activity.handleGiftFailCode(errorCode);
                    } else if (errorCode == 602) {
                        this.activity.handleGiftFailCode(errorCode);
                    } else if (errorCode == 816) {
                        ToastUtil.getInstance().showCustomToast(this.activity.getString(R.string.string_this_gift_dot_allow_send));
                    } else if (errorCode == 620) {
                        // 620 and 621 share the money_freeze_tip text.
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                    } else if (errorCode == 621) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                    } else if (errorCode == 622) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.account_close_tip));
                    } else if (errorCode == 822) {
                        this.activity.handleGiftFailCode(errorCode);
                    } else {
                        // Any other non-zero code falls back to the generic send-failure text with
                        // the code appended.
                        ToastUtil.getInstance().showCustomToast(this.activity.getString(R.string.string_send_gift_fail) + errorCode);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                // Balances arrive as strings; each one is parsed only when it is non-blank and
                // passes LiTangActivity.isNumeric.
                String gold_num = intent.getStringExtra("gold");
                String yuanbao_num = intent.getStringExtra("yuanbao");
                if (!TextDateUtils.isNullOrBlankString(gold_num) && LiTangActivity.isNumeric(this.activity, gold_num)) {
                    // If gold is missing or not numeric, goldAmount keeps its previous value.
                    this.activity.goldAmount = Integer.parseInt(gold_num);
                    String.format(this.activity.getString(R.string.string_flowerball_ranking_gold_info), Long.valueOf(this.activity.goldAmount));
                }
                if (!TextDateUtils.isNullOrBlankString(yuanbao_num)) {
                    if (LiTangActivity.isNumeric(this.activity, yuanbao_num)) {
                        // A non-numeric yuanbao value leaves yuanbaoAmount unchanged while gold
                        // may still have been updated.
                        this.activity.yuanbaoAmount = Integer.parseInt(yuanbao_num);
                    }
                    String.format(this.activity.getString(R.string.string_my_gold_and_yuanbao), Long.valueOf(this.activity.goldAmount), Long.valueOf(this.activity.yuanbaoAmount));
                }
            }
        }
    }
}
