/*
 * Handles the same gift broadcasts for GiftPageFragment, checking one action after another and
 * returning as soon as one matches. Every non-null intent first hides the fragment's loading
 * progress. A successful send shows a cost toast, stores a type-14 gift message for the fragment's
 * user in App's dating records and App.dbUtil, and asks for the recharge package list through
 * sendAppBroadcast. A failed send maps its code to a toast or dialog. The recharge package reply
 * fills baseGoid and initialGoid and calls reserved(), and a limit-gift count updates
 * GiftPopWindow's static remainder and send button.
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
 * Keeps the fragment whose user, numeric fields, dialogs and resources each branch uses.
 */
class GiftPageReceiver extends BroadcastReceiver {
    final GiftPageFragment fragment;

    GiftPageReceiver(final GiftPageFragment giftPageFragment) {
        this.fragment = giftPageFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Null intents are skipped before anything else, leaving the progress indicator as it was.
        if (intent != null) {
            final String action = intent.getAction();
            // Hidden for every action, including the three that return immediately below.
            this.fragment.dismissLoadingProgress();
            if (action.equals(Events.NOTIFY_UI_GET_GIFTS_LIST)) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                final Gifts gifts = (Gifts) intent.getSerializableExtra("gift");
                // Gold is the label unless the extra equals MONEY_TYPE_YUANBAO; a null moneytype
                // stays gold, since equals is invoked on the constant.
                final String stringExtra = intent.getStringExtra("moneytype");
                String s = this.fragment.getString(R.string.gold);
                if (Gifts.MONEY_TYPE_YUANBAO.equals(stringExtra)) {
                    s = this.fragment.getString(R.string.string_yuanbao);
                }
                // Without a gift, only the recharge request below runs.
                if (gifts != null) {
                    // Parts are appended with no spaces: success text, name, consume text, cost,
                    // then the currency label.
                    ToastUtil.getInstance().showCustomToast(this.fragment.getString(R.string.string_send_successfully) + gifts.getName() + this.fragment.getString(R.string.string_consume) + gifts.getCost() + s);
                    // user is checked before it is dereferenced here, as in the else branch.
                    if (this.fragment.user == null) {
                        return;
                    }
                    // This jid, taken from the fragment's user, keys every App lookup and message
                    // field below.
                    final String jid = this.fragment.user.getJid();
                    // If the user already has a dating record, the message is stored only when
                    // ChatMain.instance is null; when it is set, nothing is written here.
                    if (App.getDatingRecordFromTaskList(jid) != null) {
                        if (ChatMain.instance == null) {
                            final DateRecords datingRecordFromTaskList = App.getDatingRecordFromTaskList(jid);
                            final Message message = new Message();
                            message.setType(14);
                            message.setGifts(gifts);
                            if (jid != null) {
                                message.setJid(jid);
                                message.setTo(jid);
                                // The recipient nick comes from the dating record, and the
                                // sender's jid and nick from App.myVcard.
                                message.setToNick(datingRecordFromTaskList.getNick());
                            }
                            message.setFrom(App.myVcard.getJid());
                            message.setFromNick(App.myVcard.getNick());
                            message.setDate(new Date(System.currentTimeMillis()));
                            message.setDisplayed(true);
                            // Reordering happens both before the save and after setLastMsgTime,
                            // using the same message.
                            App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(jid), message);
                            App.dbUtil.saveDateRecordMessage(message);
                            // The message id is copied into the gift after the message is saved
                            // and before the gift itself is stored.
                            gifts.setMsgId(message.getMsgId());
                            App.dbUtil.saveMyLikeGift(gifts);
                            datingRecordFromTaskList.setLastMsgTime(message.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(datingRecordFromTaskList, message);
                        }
                    }
                    else {
                        // No record yet: a user lacking a nick or sex returns here, so no message
                        // is stored and the recharge request is not sent.
                        if (this.fragment.user == null) {
                            return;
                        }
                        final String nick = this.fragment.user.getNick();
                        final String sex = this.fragment.user.getSex();
                        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(sex)) {
                            return;
                        }
                        final Message message2 = new Message();
                        message2.setType(14);
                        message2.setGifts(gifts);
                        // A null jid leaves the message without recipient fields, yet it is still
                        // saved and passed on.
                        if (jid != null) {
                            message2.setJid(jid);
                            message2.setTo(jid);
                            message2.setToNick(this.fragment.user.getNick());
                        }
                        message2.setFrom(App.myVcard.getJid());
                        message2.setFromNick(this.fragment.user.getNick());
                        message2.setDate(new Date(System.currentTimeMillis()));
                        message2.setDisplayed(true);
                        // Only this branch sets an avatar on the message, taken from the user's
                        // small avatar.
                        message2.setFromAvatar(this.fragment.user.getSmall_avatar());
                        App.dbUtil.saveDateRecordMessage(message2);
                        gifts.setMsgId(message2.getMsgId());
                        App.dbUtil.saveMyLikeGift(gifts);
                        // The record for this jid is fetched again only after updateMessageRecord
                        // and the unread reset; a null result skips the time update and the
                        // reorder.
                        DatingRecordManager.getInstance().updateMessageRecord(message2, 0);
                        App.setDatingTaskUnreadMsg(jid, false);
                        final DateRecords datingRecordFromTaskList2 = App.getDatingRecordFromTaskList(jid);
                        if (datingRecordFromTaskList2 != null) {
                            datingRecordFromTaskList2.setLastMsgTime(message2.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(datingRecordFromTaskList2, message2);
                        }
                    }
                }
                // Reached by every success broadcast that did not return early above.
                this.fragment.sendAppBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                return;
            }
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // An absent code defaults to 0 and is ignored. Each known code returns after its
                // toast or dialog. Most toasts end with the code, e.g. 406 gives the 406 text
                // followed by 406. Codes 620, 621 and 622 show a tip with no number.
                final int intExtra = intent.getIntExtra("code", 0);
                if (intExtra == 0) {
                    return;
                }
                if (intExtra == 404) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.chat_main_sendgift_fail_noline_tips) + intExtra);
                    return;
                }
                if (intExtra == 405) {
                    this.fragment.showGoidShortage();
                    return;
                }
                if (intExtra == 406) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_send_gift_fail_406) + intExtra);
                    return;
                }
                if (intExtra == 407) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_send_gift_fail_407) + intExtra);
                    return;
                }
                if (intExtra == 408) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error408) + intExtra);
                    return;
                }
                if (intExtra == 600) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error600) + intExtra);
                    return;
                }
                if (intExtra == 601) {
                    this.fragment.dialogForGetMoreSpecialPrivileges(intExtra);
                    return;
                }
                if (intExtra == 606) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error606) + intExtra);
                    return;
                }
                if (intExtra == 607) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error607) + intExtra);
                    return;
                }
                if (intExtra == 608) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error608) + intExtra);
                    return;
                }
                if (intExtra == 611) {
                    ToastUtil.getInstance().showCenterCustomToast(this.fragment.getString(R.string.string_send_gift_fail_cause_org_member_only) + intExtra);
                    return;
                }
                if (intExtra == 612) {
                    ToastUtil.getInstance().showCenterCustomToast(this.fragment.getString(R.string.string_send_gift_fail_cause_org_master_only) + intExtra);
                    return;
                }
                if (intExtra == 616) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error616) + intExtra);
                    return;
                }
                if (intExtra == 617) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error617) + intExtra);
                    return;
                }
                if (intExtra == 629) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error629) + intExtra);
                    return;
                }
                if (intExtra == 821) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifttimer_receiver_error_821) + intExtra);
                    return;
                }
                if (intExtra == 822) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error822) + intExtra);
                    return;
                }
                if (intExtra == 830) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error830) + intExtra);
                    return;
                }
                if (intExtra == 831) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error831) + intExtra);
                    return;
                }
                // Code 840 shows the 831 text followed by 840.
                if (intExtra == 840) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getString(R.string.string_gifts_error831) + intExtra);
                    return;
                }
                if (intExtra == 844) {
                    this.fragment.showSendFailDialog();
                    return;
                }
                // This dialog gets the fragment's activity rather than the fragment.
                if (intExtra == 846) {
                    DialogHelper.showYellowVipDialog(this.fragment.getActivity());
                    return;
                }
                if (intExtra == 620) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.money_freeze_tip));
                    return;
                }
                if (intExtra == 621) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.money_freeze_tip));
                    return;
                }
                if (intExtra == 622) {
                    ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.account_close_tip));
                    return;
                }
                // Any unlisted non-zero code lands here, e.g. 999 shows the generic failure text
                // followed by 999.
                ToastUtil.getInstance().showCenterCustomToast(this.fragment.getString(R.string.string_send_gift_fail) + intExtra);
            }
            else {
                if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                    final String stringExtra2 = intent.getStringExtra("gold");
                    final String stringExtra3 = intent.getStringExtra("yuanbao");
                    // Each value updates its field only when non-blank and numeric; otherwise the
                    // previous value stays. A digit string too large for int makes parseInt throw.
                    if (!TextDateUtils.isNullOrBlankString(stringExtra2) && this.fragment.isNumeric(stringExtra2)) {
                        this.fragment.baseGoid = Integer.parseInt(stringExtra2);
                        String.format(this.fragment.getString(R.string.string_flowerball_ranking_gold_info), new Object[] { Long.valueOf(this.fragment.baseGoid) });
                    }
                    if (!TextDateUtils.isNullOrBlankString(stringExtra3)) {
                        if (this.fragment.isNumeric(stringExtra3)) {
                            this.fragment.initialGoid = Integer.parseInt(stringExtra3);
                        }
                        String.format(this.fragment.getString(R.string.string_my_gold_and_yuanbao), new Object[] { Long.valueOf(this.fragment.baseGoid), Long.valueOf(this.fragment.initialGoid) });
                    }
                    // Called on every recharge package reply, even if neither extra was usable.
                    this.fragment.reserved();
                    return;
                }
                // These two actions stop after the progress is hidden.
                if (action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT)) {
                    return;
                }
                if (action.equals(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR)) {
                    return;
                }
                if (action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)) {
                    final String stringExtra4 = intent.getStringExtra("id");
                    final int intExtra2 = intent.getIntExtra("count", 0);
                    // Only a count for the gift currently picked in GiftPopWindow is applied. The
                    // remainder becomes its text, e.g. 0 becomes "0". The send button is enabled
                    // only for a count above 0 and is never disabled here.
                    if (!TextUtils.isEmpty(stringExtra4) && GiftPopWindow.curSendGifts != null && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getId()) && GiftPopWindow.curSendGifts.getId().equals(stringExtra4)) {
                        GiftPopWindow.updateLimitGiftsRemainder("" + intExtra2);
                        if (intExtra2 > 0) {
                            GiftPopWindow.button_layout.setEnabled(true);
                            return;
                        }
                    }
                }
            }
        }
    }
}
