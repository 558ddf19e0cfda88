/*
 * Reacts to gift broadcasts on behalf of GiftCategoryActivity. Every non-null intent first hides
 * the activity's loading progress, then its action picks one branch. A successful send shows a
 * cost toast, stores a type-14 gift message for the activity's targetUser through App's
 * dating-record list and App.dbUtil, and broadcasts a request for the recharge package list. A
 * failed send turns the server code into a toast or a dialog. The recharge package reply writes
 * numeric gold and yuanbao values into goidOffset and goidLimit, and a limit-gift count updates
 * GiftPopWindow's static state for the gift selected there.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;

import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

/**
 * Wraps the activity it reports to; every branch reads that activity's fields or calls its string,
 * dialog and broadcast methods.
 */
class GiftCategoryReceiver extends BroadcastReceiver {
    final GiftCategoryActivity activity;

    GiftCategoryReceiver(GiftCategoryActivity giftCategoryActivity) {
        this.activity = giftCategoryActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored entirely, so the loading progress is left showing.
        if (intent != null) {
            String action = intent.getAction();
            // Progress is hidden before dispatch, so even the actions that return right after this
            // have it dismissed.
            this.activity.dismissLoadingProgress();
            // These three actions need nothing beyond hiding the progress.
            if (action.equals(Events.NOTIFY_UI_GET_GIFTS_LIST) || action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS) || action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
                return;
            }
            String str;
            Message message;
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                Gifts gifts = (Gifts) intent.getSerializableExtra("gift");
                // The currency label defaults to gold; only a moneytype equal to
                // MONEY_TYPE_YUANBAO switches it, and a missing extra keeps gold because equals is
                // called on the constant.
                String stringExtra = intent.getStringExtra("moneytype");
                String string = this.activity.getString(R.string.gold);
                if (Gifts.MONEY_TYPE_YUANBAO.equals(stringExtra)) {
                    string = this.activity.getString(R.string.string_yuanbao);
                }
                // A null gift skips the toast and the message records but still falls through to
                // the recharge request at the end of this branch.
                if (gifts != null) {
                    // The toast joins its parts without separators, in this order: success text,
                    // gift name, consume text, cost (e.g. 10), then the currency label.
                    ToastUtil.getInstance().showCustomToast(this.activity.getString(R.string.string_send_successfully) + gifts.getName() + this.activity.getString(R.string.string_consume) + gifts.getCost() + string);
                    // From here on, action holds the target user's jid, not the broadcast action.
                    // targetUser is checked for null here, as in the else branch, before it is
                    // dereferenced.
                    if (this.activity.targetUser == null) {
                        return;
                    }
                    action = this.activity.targetUser.getJid();
                    // With a dating record already in App's task list, a message is written only
                    // while ChatMain.instance is null; otherwise this branch records nothing.
                    if (App.getDatingRecordFromTaskList(action) != null) {
                        if (ChatMain.instance == null) {
                            DateRecords dateRecordFromTaskList = App.getDatingRecordFromTaskList(action);
                            Message message2 = new Message();
                            // Type 14 carries the gift; the addressee nick comes from the existing
                            // dating record and the sender fields from App.myVcard.
                            message2.setType(14);
                            message2.setGifts(gifts);
                            // A null jid leaves the recipient fields unset, but the message is
                            // still saved.
                            if (action != null) {
                                message2.setJid(action);
                                message2.setTo(action);
                                message2.setToNick(dateRecordFromTaskList.getNick());
                            }
                            message2.setFrom(App.myVcard.getJid());
                            message2.setFromNick(App.myVcard.getNick());
                            message2.setDate(new Date(System.currentTimeMillis()));
                            message2.setDisplayed(true);
                            // The record is reordered with the new message before it is saved, and
                            // again after its last message time is set below.
                            App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(action), message2);
                            App.dbUtil.saveDateRecordMessage(message2);
                            // The gift gets the message's id only after the message is saved, and
                            // is saved itself afterwards, so the stored gift points at that
                            // message.
                            gifts.setMsgId(message2.getMsgId());
                            App.dbUtil.saveMyLikeGift(gifts);
                            dateRecordFromTaskList.setLastMsgTime(message2.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(dateRecordFromTaskList, message2);
                        }
                    } else {
                        // With no dating record yet, an empty nick or sex on the target returns
                        // early, which also skips the recharge request at the end of this branch.
                        if (this.activity.targetUser == null) {
                            return;
                        }
                        String nick = this.activity.targetUser.getNick();
                        stringExtra = this.activity.targetUser.getSex();
                        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(stringExtra)) {
                            return;
                        }
                        message = new Message();
                        message.setType(14);
                        message.setGifts(gifts);
                        if (action != null) {
                            message.setJid(action);
                            message.setTo(action);
                            message.setToNick(this.activity.targetUser.getNick());
                        }
                        message.setFrom(App.myVcard.getJid());
                        message.setFromNick(this.activity.targetUser.getNick());
                        message.setDate(new Date(System.currentTimeMillis()));
                        message.setDisplayed(true);
                        message.setFromAvatar(this.activity.targetUser.getSmall_avatar());
                        App.dbUtil.saveDateRecordMessage(message);
                        gifts.setMsgId(message.getMsgId());
                        App.dbUtil.saveMyLikeGift(gifts);
                        // After the message record is updated and the target's unread flag is
                        // cleared, the task list is searched again; only a record found now gets
                        // its last message time and new position.
                        DatingRecordManager.getInstance().updateMessageRecord(message, 0);
                        App.setDatingTaskUnreadMsg(action, false);
                        DateRecords dateRecordFromTaskList2 = App.getDatingRecordFromTaskList(action);
                        if (dateRecordFromTaskList2 != null) {
                            dateRecordFromTaskList2.setLastMsgTime(message.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(dateRecordFromTaskList2, message);
                        }
                    }
                }
                // Sent after every success broadcast that reaches this point, whether or not a
                // gift came with it.
                this.activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // A missing code reads as 0 and does nothing. Codes 405, 601, 844 and 846 open
                // dialogs. 620 and 621 share the freeze tip and 622 shows the closed-account tip,
                // all without the code. Every other code appends its number to a message, e.g. 999
                // gives the generic failure text followed by 999.
                int intExtra = intent.getIntExtra("code", 0);
                if (intExtra != 0) {
                    if (intExtra == 404) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.chat_main_sendgift_fail_noline_tips) + intExtra);
                    } else if (intExtra == 405) {
                        this.activity.showCoinShortfallDialog();
                    } else if (intExtra == 406) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_406) + intExtra);
                    } else if (intExtra == 407) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_send_gift_fail_407) + intExtra);
                    } else if (intExtra == 408) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error408) + intExtra);
                    } else if (intExtra == 600) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error600) + intExtra);
                    } else if (intExtra == 601) {
                        this.activity.dialogForGetMoreSpecialPrivileges(intExtra);
                    } else if (intExtra == 606) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error606) + intExtra);
                    } else if (intExtra == 607) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error607) + intExtra);
                    } else if (intExtra == 608) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error608) + intExtra);
                    } else if (intExtra == 611) {
                        ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_send_gift_fail_cause_org_member_only) + intExtra);
                    } else if (intExtra == 612) {
                        ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_send_gift_fail_cause_org_master_only) + intExtra);
                    } else if (intExtra == 616) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error616) + intExtra);
                    } else if (intExtra == 617) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error617) + intExtra);
                    } else if (intExtra == 629) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error629) + intExtra);
                    } else if (intExtra == 821) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifttimer_receiver_error_821) + intExtra);
                    } else if (intExtra == 822) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error822) + intExtra);
                    } else if (intExtra == 830) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error830) + intExtra);
                    } else if (intExtra == 831) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error831) + intExtra);
                    } else if (intExtra == 840) {
                        // 840 reuses the 831 message text, with 840 appended.
                        ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_gifts_error831) + intExtra);
                    } else if (intExtra == 844) {
                        this.activity.showSendGiftFailDialog();
                    } else if (intExtra == 846) {
                        DialogHelper.showYellowVipDialog(this.activity);
                    } else if (intExtra == 620) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                    } else if (intExtra == 621) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.money_freeze_tip));
                    } else if (intExtra == 622) {
                        ToastUtil.getInstance().showCenterToast(this.activity.getResources().getString(R.string.account_close_tip));
                    } else {
                        ToastUtil.getInstance().showCenterCustomToast(this.activity.getString(R.string.string_send_gift_fail) + intExtra);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                // action is reused for the gold extra. Gold and yuanbao each reach the activity
                // only when non-blank and numeric, and a failing check keeps the earlier value. A
                // numeric string past the int range makes parseInt throw.
                action = intent.getStringExtra("gold");
                str = intent.getStringExtra("yuanbao");
                if (!TextDateUtils.isNullOrBlankString(action) && this.activity.isNumeric(action)) {
                    this.activity.goidOffset = Integer.parseInt(action);
                    String.format(this.activity.getString(R.string.string_flowerball_ranking_gold_info), new Object[]{Long.valueOf(this.activity.goidOffset)});
                }
                if (!TextDateUtils.isNullOrBlankString(str)) {
                    if (this.activity.isNumeric(str)) {
                        this.activity.goidLimit = Integer.parseInt(str);
                    }
                    String.format(this.activity.getString(R.string.string_my_gold_and_yuanbao), new Object[]{Long.valueOf(this.activity.goidOffset), Long.valueOf(this.activity.goidLimit)});
                }
            } else if (!action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT)) {
                if (action.equals(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR)) {
                    return;
                }
                if (action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)) {
                    // A count applies only when its id matches the gift currently selected in
                    // GiftPopWindow. The remainder is shown as text, e.g. 3 becomes "3". The send
                    // button is enabled for a count above 0 but never disabled here.
                    str = intent.getStringExtra("id");
                    int intExtra2 = intent.getIntExtra("count", 0);
                    if (!TextUtils.isEmpty(str) && GiftPopWindow.curSendGifts != null && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getId()) && GiftPopWindow.curSendGifts.getId().equals(str)) {
                        GiftPopWindow.updateLimitGiftsRemainder("" + intExtra2);
                        if (intExtra2 > 0) {
                            GiftPopWindow.button_layout.setEnabled(true);
                        }
                    }
                }
            }
        }
    }
}
