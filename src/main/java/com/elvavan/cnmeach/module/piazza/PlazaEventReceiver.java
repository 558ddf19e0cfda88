/*
 * Receives broadcast events for the plaza screen and updates the fragment: recommended
 * organizations, the result of joining an organization, the result of inviting a user, and gift
 * delivery. Each event first dismisses the current activity's loading progress, then branches on
 * the intent action. For a delivered gift it shows a cost toast. When the gift went to the user of
 * the last clicked tweet, it also stores a type-14 gift message in the local chat history and
 * reorders the dating task list. Gift events then request the recharge package list.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.chat.ChatMain;

import java.util.ArrayList;
import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;

class PlazaEventReceiver extends BroadcastReceiver {
    /**
     * Host fragment. onReceive reads and writes its fields directly and needs fragment.mActivity
     * to be set.
     */
    final PlazaFragment fragment;

    PlazaEventReceiver(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast, before the action is checked. So any event, even one not
        // handled below, closes the current activity's loading dialog.
        ActivityManager.getActivityManager().getCurrentActivity().dismissLoadingProgress();

        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_RECOMMEND_ORG.equals(action)) {
            // A missing code extra reads as 0, which counts as success.
            int code = intent.getIntExtra("code", 0);
            if (code == 0) {
                // isViewOrgPending makes the recommended list fill only once. After the first
                // success the flag stays true, and later events skip straight to the fields set
                // below.
                if (!fragment.isViewOrgPending) {
                    fragment.isViewOrgPending = true;
                    ArrayList<RecommendOrgInfo> infoList = (ArrayList<RecommendOrgInfo>) intent.getSerializableExtra("recommendOrgInfoList");
                    // The list is cleared before adding, so its contents are replaced rather than
                    // appended. A null list extra makes addAll throw.
                    fragment.recommendOrgs.clear();
                    fragment.recommendOrgs.addAll(infoList);
                    if (fragment.recommendOrgs != null && fragment.recommendOrgs.size() > 0) {
                        fragment.recommendOrgAdapter.notifyDataSetChanged();
                    }
                }
                // These two fields and refreshRecommendOrg are updated on every successful event,
                // even when the list was already filled.
                fragment.viewOrgInfo = (Organization) intent.getSerializableExtra("noviceOrg");
                fragment.recommendOrgInfo = (RecommendOrgInfo) intent.getSerializableExtra("new_recommend");
                fragment.refreshRecommendOrg();
            }
        } else if (Events.NOTIFY_UI_ORGANIZATION_JION.equals(action)) {
            // Only handled when App.joinOrgIndex is 0; other values ignore the event.
            if (App.joinOrgIndex == 0) {
                String code = intent.getStringExtra("code");
                boolean isPass = intent.getBooleanExtra("isPass", false);
                // A blank code forwards isPass to the fragment. Otherwise the code is a string
                // such as 801.
                if (TextDateUtils.isBlank(code)) {
                    fragment.isPass(isPass);
                } else {
                    // Codes 801, 802 and 803 have their own texts, and 804 uses an agree-failure
                    // text. Any other code shows nothing.
                    if (code.equals("801")) {
                        ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_req_fail_801));
                    } else if (code.equals("803")) {
                        ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_req_fail_803));
                    } else if (code.equals("802")) {
                        ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_req_fail_802));
                    } else if (code.equals("804")) {
                        ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_agree_fail_801));
                    }
                }
            }
        } else if (Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT.equals(action)) {
            // Here too a missing code reads as 0 and shows the already-invited notice.
            int code = intent.getIntExtra("code", 0);
            if (code == 0) {
                ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_already_invate));
            } else {
                // Only 101, 102 and 998 pick a message; other non-zero codes show nothing.
                switch (code) {
                    case 101:
                        ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_cannot_invate_no_boss));
                        break;
                    case 102:
                        ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_already_have_organization));
                        break;
                    case 998:
                        ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_param_error));
                }
            }
        } else if (Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action)) {
            Gifts gift = (Gifts) intent.getSerializableExtra("gift");
            String moneyType = intent.getStringExtra("moneytype");
            // The currency name defaults to gold and changes only when moneytype equals
            // Gifts.MONEY_TYPE_YUANBAO.
            String message = fragment.mActivity.getString(R.string.gold);
            if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                message = fragment.mActivity.getString(R.string.string_yuanbao);
            }
            if (gift != null) {
            	// The toast and the history writing only happen when the fragment's activity is on
            	// top.
            	if(App.isActivityOnTop(fragment.mActivity)){
            		// Take a gift named Rose costing 10, paid in gold. The text joins the success
            		// label, Rose, the consume label, 10 and the gold label, in that order.
            		message = fragment.mActivity.getString(R.string.string_send_successfully) + gift.getName() + fragment.mActivity.getString(R.string.string_consume) + gift.getCost() + message;
                    ToastUtil.getInstance().showCustomToast(message);
                    //插入聊天记录
                    String jid = intent.getStringExtra("jid");
                    // History is only written when the broadcast's jid matches the user of
                    // temClickTweet.
                    if (!TextUtils.isEmpty(jid) && fragment.temClickTweet != null && jid.equals(fragment.temClickTweet.getUsername())) {
                        // If a dating record already exists, a message is stored only when
                        // ChatMain.instance is null.
                        if (App.getDatingRecordFromTaskList(jid) != null) {
                            if (ChatMain.instance == null) {
                                DateRecords taskInfo = App.getDatingRecordFromTaskList(jid);
                                final Message tmpMessage = new Message();
                                // The same type 14 is set in both branches, together with the
                                // gift.
                                tmpMessage.setType(14);
                                tmpMessage.setGifts(gift);
                                if (jid != null) {
                                    tmpMessage.setJid(jid);
                                    tmpMessage.setTo(jid);
                                    tmpMessage.setToNick(taskInfo.getNick());
                                }
                                tmpMessage.setFrom(App.myVcard.getJid());
                                tmpMessage.setFromNick(App.myVcard.getNick());
                                tmpMessage.setDate(new Date(System.currentTimeMillis()));
                                tmpMessage.setDisplayed(true);
                                // The task is reordered twice: once before saving, and again after
                                // the last message time is copied from the message.
                                App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(jid), tmpMessage);
                                App.dbUtil.saveDateRecordMessage(tmpMessage);
                                // The gift takes the message's id, which is read after the message
                                // is saved.
                                gift.setMsgId(tmpMessage.getMsgId());
                                App.dbUtil.saveMyLikeGift(gift);

                                taskInfo.setLastMsgTime(tmpMessage.getTime().getTime());
                                App.reorderDatingTaskByLastMsg(taskInfo, tmpMessage);
                            }

                        } else {
                            // Without a dating record, the clicked tweet must supply both a nick
                            // and a sex. If either is empty the method returns at once, which also
                            // skips the recharge broadcast at the end.
                            String nick = fragment.temClickTweet.getNick();
                            String sex = fragment.temClickTweet.getSex();

                            if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(sex)) {
                                return;
                            } else {
                                final Message tmpMessage = new Message();
                                tmpMessage.setType(14);
                                tmpMessage.setGifts(gift);
                                if (jid != null) {
                                    tmpMessage.setJid(jid);
                                    tmpMessage.setTo(jid);
                                    tmpMessage.setToNick(fragment.temClickTweet.getNick());
                                }

                                tmpMessage.setFrom(App.myVcard.getJid());
                                tmpMessage.setFromNick(fragment.temClickTweet.getNick());
                                tmpMessage.setDate(new Date(System.currentTimeMillis()));
                                tmpMessage.setDisplayed(true);

                                tmpMessage.setFromAvatar(fragment.temClickTweet.getAvatar());

                                App.dbUtil.saveDateRecordMessage(tmpMessage);
                                gift.setMsgId(tmpMessage.getMsgId());
                                App.dbUtil.saveMyLikeGift(gift);

                                // After saving, the dating record manager is updated with the
                                // message and the unread flag for jid is cleared.
                                DatingRecordManager.getInstance().updateMessageRecord(tmpMessage, 0);
                                App.setDatingTaskUnreadMsg(jid, false);
                                DateRecords taskInfo = App.getDatingRecordFromTaskList(jid);
                                // The record may still be missing at this point, so it is checked
                                // before it is used.
                                if (taskInfo != null) {
                                    taskInfo.setLastMsgTime(tmpMessage.getTime().getTime());
                                    App.reorderDatingTaskByLastMsg(taskInfo, tmpMessage);
                                }
                            }
                        }
                    }
            	}
            }
            // Runs for every gift event that did not return early, including when gift is null or
            // the activity is not on top.
            fragment.mActivity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
        }
    }
}
