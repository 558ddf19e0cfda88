/*
 * Receives broadcasts for the mall screen and applies each to AllMallMainActivity according to its
 * action: gift sent, gift failed with a code, refreshed user info, recharge package balances,
 * gifts bought into the package, a limited gift's remaining count, and the user's props list. On
 * success it toasts the cost, stores the sent gift as a type 14 message in the local database and
 * the dating task list, and broadcasts a request for the recharge package list. The receiver keeps
 * no state of its own; everything it changes lives on the activity or on static members of App and
 * GiftPopWindow.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;

import java.util.ArrayList;
import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Prop;

class MallBroadcastReceiver extends BroadcastReceiver {
    final AllMallMainActivity mallActivity;

    MallBroadcastReceiver(AllMallMainActivity activity) {
        this.mallActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // currIndex holds the failure code in the fail branch and the bought gift's index in the
        // package branch.
        int currIndex;
        // A null intent does nothing at all, not even dismissing the progress.
        if (intent != null) {
            String username;
            String sex;
            Message message;
            String action = intent.getAction();
            // Runs before the action is matched, so actions not handled below still clear the
            // loading progress.
            this.mallActivity.dismissLoadingProgress();
            // This branch ends with a return, so none of the later action checks run for a success
            // broadcast.
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                // The currency label defaults to gold; only the yuanbao money type swaps it, so a
                // missing or other moneytype extra is reported as gold.
                String moneyType = intent.getStringExtra("moneytype");
                String currencyName = this.mallActivity.getString(R.string.gold);
                if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                    currencyName = this.mallActivity.getString(R.string.string_yuanbao);
                }
                // With no gift extra, no toast or record is written, but the package list request
                // below still goes out.
                if (gift != null) {
                    // The toast reads success string, gift name, consume string, cost and
                    // currency; for example a cost of 10 in yuanbao gives success + name + consume
                    // + "10" + the yuanbao label.
                    String confirmTip = this.mallActivity.getString(R.string.string_send_successfully) + gift.getName()
                            + this.mallActivity.getString(R.string.string_consume) + gift.getCost() + currencyName;
                    ToastUtil.getInstance().showCustomToast(confirmTip);
                    // The jid is null when no target user is set; the else branch then returns
                    // before the nick and sex reads.
                    String jId = this.mallActivity.targetUser != null ? this.mallActivity.targetUser.getJid() : null;
                    // An existing dating record for the target picks the first branch; with none,
                    // the message is built from the target user's own fields instead.
                    if (App.getDatingRecordFromTaskList(jId) != null) {
                        // The record is written here only when no ChatMain instance exists;
                        // otherwise this branch writes nothing.
                        if (ChatMain.instance == null) {
                            DateRecords re2 = App.getDatingRecordFromTaskList(jId);
                            Message giftMessage = new Message();
                            giftMessage.setType(14);
                            giftMessage.setGifts(gift);
                            // Recipient fields are set only for a non-null jid, while the sender
                            // fields always come from the current user's vcard.
                            if (jId != null) {
                                giftMessage.setJid(jId);
                                giftMessage.setTo(jId);
                                giftMessage.setToNick(re2.getNick());
                            }
                            giftMessage.setFrom(App.myVcard.getJid());
                            giftMessage.setFromNick(App.myVcard.getNick());
                            giftMessage.setDate(new Date(System.currentTimeMillis()));
                            giftMessage.setDisplayed(true);
                            // The task list is reordered with the new message before it is saved,
                            // and again at the end once re2 carries the new last message time.
                            App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(jId), giftMessage);
                            App.dbUtil.saveDateRecordMessage(giftMessage);
                            // The gift is stored with the message's id, read after
                            // saveDateRecordMessage, which links the saved like-gift to that
                            // message.
                            gift.setMsgId(giftMessage.getMsgId());
                            App.dbUtil.saveMyLikeGift(gift);
                            re2.setLastMsgTime(giftMessage.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(re2, giftMessage);
                        }
                    } else {
                        // Without a target user, or when its nick or sex is empty, nothing is
                        // recorded and the method returns before the package list request at the
                        // end.
                        if (this.mallActivity.targetUser == null) {
                            return;
                        }
                        username = this.mallActivity.targetUser.getNick();
                        sex = this.mallActivity.targetUser.getSex();
                        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(sex)) {
                            return;
                        }
                        message = new Message();
                        message.setType(14);
                        message.setGifts(gift);
                        if (jId != null) {
                            message.setJid(jId);
                            message.setTo(jId);
                            message.setToNick(this.mallActivity.targetUser.getNick());
                        }
                        message.setFrom(App.myVcard.getJid());
                        message.setFromNick(this.mallActivity.targetUser.getNick());
                        message.setDate(new Date(System.currentTimeMillis()));
                        message.setDisplayed(true);
                        message.setFromAvatar(this.mallActivity.targetUser.getAvatar());
                        App.dbUtil.saveDateRecordMessage(message);
                        gift.setMsgId(message.getMsgId());
                        App.dbUtil.saveMyLikeGift(gift);
                        // After the message record is updated, the target's task is marked as
                        // having no unread message.
                        DatingRecordManager.getInstance().updateMessageRecord(message, 0);
                        App.setDatingTaskUnreadMsg(jId, false);
                        // Unlike the first branch, a record may be missing here, so the reorder is
                        // skipped when the lookup returns null.
                        DateRecords record = App.getDatingRecordFromTaskList(jId);
                        if (record != null) {
                            record.setLastMsgTime(message.getTime().getTime());
                            App.reorderDatingTaskByLastMsg(record, message);
                        }
                    }
                }
                // Sent for every success broadcast, with or without a gift extra, except after the
                // early returns above.
                this.mallActivity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                return;
            }
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // Failures are ignored unless the mall activity is on top; a missing or zero code
                // also shows nothing.
                if (ActivityManager.getActivityManager().isActivityOnTop(AllMallMainActivity.class.getSimpleName())) {
                    currIndex = intent.getIntExtra("code", 0);
                    if (currIndex != 0) {
                        // Each code maps to one outcome: some toasts append the code, e.g. 404
                        // shows the no-line tip followed by "404"; 405, 804 and 844 go to their
                        // own handlers; 601, 602 and 822 go to handleSendGiftFail with the code;
                        // 846 opens the VIP dialog.
                        if (currIndex == 404) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.chat_main_sendgift_fail_noline_tips) + currIndex);
                        } else if (currIndex == 405) {
                            this.mallActivity.handleSendGiftFail405();
                        } else if (currIndex == 406) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_send_gift_fail_406) + currIndex);
                        } else if (currIndex == 407) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_send_gift_fail_407) + currIndex);
                        } else if (currIndex == 821) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_gifttimer_receiver_error_821) + currIndex);
                        } else if (currIndex == 601) {
                            this.mallActivity.handleSendGiftFail(currIndex);
                        } else if (currIndex == 602) {
                            this.mallActivity.handleSendGiftFail(currIndex);
                        } else if (currIndex == 608) {
                            ToastUtil.getInstance().showCenterCustomToast(this.mallActivity.getString(R.string.string_buy_mingren_gift_fail) + currIndex);
                        } else if (currIndex == 611) {
                            ToastUtil.getInstance().showCenterCustomToast(this.mallActivity.getString(R.string.string_send_gift_fail_cause_org_member_only) + currIndex);
                        } else if (currIndex == 612) {
                            ToastUtil.getInstance().showCenterCustomToast(this.mallActivity.getString(R.string.string_send_gift_fail_cause_org_master_only) + currIndex);
                        } else if (currIndex == 844) {
                            this.mallActivity.handleSendGiftFail844();
                        } else if (currIndex == 846) {
                            DialogHelper.showYellowVipDialog(this.mallActivity);
                        } else if (currIndex == 816) {
                            // Code 816 shows the not-allowed toast without appending the code.
                            ToastUtil.getInstance().showCenterCustomToast(this.mallActivity.getString(R.string.string_this_gift_dot_allow_send));
                        } else if (currIndex == 804) {
                            this.mallActivity.handleSendGiftFail804();
                        } else if (currIndex == 600) {
                            // From here on, most save-gift toasts show only their message, without
                            // the code.
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_600));
                        } else if (currIndex == 800) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_800));
                        } else if (currIndex == 801) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_801));
                        } else if (currIndex == 802) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_802));
                        } else if (currIndex == 805) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_805));
                        } else if (currIndex == 806) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_806));
                        } else if (currIndex == 808) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_808));
                        } else if (currIndex == 810) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_810));
                        } else if (currIndex == 812) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_812));
                        } else if (currIndex == 814) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_814));
                        } else if (currIndex == 816) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_816));
                        } else if (currIndex == 822) {
                            this.mallActivity.handleSendGiftFail(currIndex);
                        } else if (currIndex == 629) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getString(R.string.string_save_gift_fail_629));
                        } else if (currIndex == 620) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getResources().getString(R.string.money_freeze_tip));
                        } else if (currIndex == 621) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getResources().getString(R.string.money_freeze_tip));
                        } else if (currIndex == 622) {
                            ToastUtil.getInstance().showCenterToast(this.mallActivity.getResources().getString(R.string.account_close_tip));
                        } else {
                            ToastUtil.getInstance().showCenterCustomToast(this.mallActivity.getString(R.string.string_send_gift_fail) + currIndex);
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_MY_INFOMATION)) {
                // Balances come from the cached vcard; text that fails to parse becomes 0.
                this.mallActivity.myGold = SafeParser.parseLongOrIntDefault(App.myVcard.getMyGold(), 0);
                this.mallActivity.myYuanbao = SafeParser.parseLongOrIntDefault(App.myVcard.getMyYuanbao(), 0);
                this.mallActivity.updateMoneyView();
            } else if (action.equals(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS)) {
                ArrayList<Gifts> giftList = (ArrayList) intent.getSerializableExtra("list");
                currIndex = intent.getIntExtra("index", 0);
                // The bag id is stored on the activity's field and then passed on with the list
                // and index unchanged.
                this.mallActivity.bagId = intent.getStringExtra("bagid");
                this.mallActivity.onGiftsBoughtToPackage(giftList, currIndex, this.mallActivity.bagId);
            } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                String gold = intent.getStringExtra("gold");
                String yuanBao = intent.getStringExtra("yuanbao");
                // Gold is replaced only when the extra is non-blank and passes isValidNumber;
                // otherwise the previous value stays.
                if (!TextDateUtils.isNullOrBlankString(gold) && this.mallActivity.isValidNumber(gold)) {
                    this.mallActivity.myGold = Integer.parseInt(gold);
                    String.format(this.mallActivity.getString(R.string.string_flowerball_ranking_gold_info), Long.valueOf(this.mallActivity.myGold));
                }
                // Yuanbao follows the same rule as gold, and updateMoneyView runs in every case,
                // even when neither value changed.
                if (!TextDateUtils.isNullOrBlankString(yuanBao)) {
                    if (this.mallActivity.isValidNumber(yuanBao)) {
                        this.mallActivity.myYuanbao = Integer.parseInt(yuanBao);
                    }
                    String.format(this.mallActivity.getString(R.string.string_my_gold_and_yuanbao), Long.valueOf(this.mallActivity.myGold),
                            Long.valueOf(this.mallActivity.myYuanbao));
                }
                this.mallActivity.updateMoneyView();
            } else if (action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)) {
                String id = intent.getStringExtra("id");
                int count = intent.getIntExtra("count", 0);
                // The count applies only when the id matches the gift held in
                // GiftPopWindow.curSendGifts, e.g. id "g1" with curSendGifts id "g1" and count 3
                // shows "3" and enables the button.
                if (!TextUtils.isEmpty(id) && GiftPopWindow.curSendGifts != null && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getId()) && GiftPopWindow.curSendGifts.getId().equals(id)) {
                    GiftPopWindow.updateLimitGiftsRemainder("" + count);
                    // A count of 0 still updates the remainder text but leaves the button's
                    // enabled state as it was.
                    if (count > 0) {
                        GiftPopWindow.button_layout.setEnabled(true);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_MY_PROPS_LIST)) {
                // Cleared first, so a null or empty list leaves the props list empty instead of
                // holding stale items.
                this.mallActivity.myPropsList.clear();
                ArrayList<Prop> list = (ArrayList) intent.getSerializableExtra("list");
                if (list != null && list.size() > 0) {
                    this.mallActivity.myPropsList.addAll(list);
                }
                // A missing subscribe count defaults to 0.
                this.mallActivity.propSubscribeCount = intent.getIntExtra("propSubscribecount", 0);
                this.mallActivity.fushMyPropsView();
                // Once the list is applied, any loadPropsMessage still queued on loadingHandler is
                // removed so it does not run afterwards.
                this.mallActivity.loadingHandler.removeMessages(this.mallActivity.loadPropsMessage);
            }
        }
    }
}
