/*
 * Receives the broadcasts that drive PlazaSendFragment and writes the results into that fragment's
 * fields and views. It covers gold balance, publish results, price list and free-period changes,
 * gold deduction failure, voice upload results and animation state. A successful publish stores
 * the sent content and time, saves the selected users, shows a cost toast and finishes the
 * activity. A failed publish maps the returned code to a toast.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

class PlazaSendReceiver extends BroadcastReceiver {
    private final PlazaSendFragment fragment;

    PlazaSendReceiver(PlazaSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // A null intent is dropped before onBroadcastReceived runs, so the fragment is notified
        // only for real broadcasts.
        if (intent == null)
            return;

        // This runs for every non-null broadcast before the action is checked, including actions
        // that no branch below handles.
        fragment.onBroadcastReceived();
        String action = intent.getAction();
        if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
            String gold_str = intent.getStringExtra("gold");
            // gold is stored only when it is present, not blank and accepted by
            // fragment.isNumeric; otherwise goldCount keeps its old value, though the money panel
            // is still refreshed. Example: "120" sets goldCount to 120.
            if (!TextDateUtils.isNullOrBlankString(gold_str) && fragment.isNumeric(gold_str)) {
                fragment.goldCount = Integer.parseInt(gold_str);
            }
            fragment.moneyPanel.updateMoney();
        } else if (action.equals(Events.ACTION_PLAZA_PUBLISH)) {
            // The send button is enabled again on both success and failure, so a retry is possible
            // after an error.
            fragment.sendButton.setEnabled(true);
            // isSuc defaults to false, so a publish broadcast without that extra takes the failure
            // path.
            if (intent.getBooleanExtra("isSuc", false)) {
                String id = intent.getStringExtra("id");
                String cost = intent.getStringExtra("cost");
                String jindou = intent.getStringExtra("jindou");
                boolean isGold = intent.getBooleanExtra("isGold", false);

                // A success broadcast without an id shows no toast and does not finish the
                // activity; only the send button is re-enabled.
                if (id != null) {
                    if (fragment.currentSendContent != null) {
                        // lastSendContent and lastSendTime are static, so they outlive this
                        // fragment and are shared by every PlazaSendFragment instance.
                        PlazaSendFragment.lastSendContent = fragment.currentSendContent;
                        PlazaSendFragment.lastSendTime = System.currentTimeMillis();
                    }
                    App.dbUtil.insertLastedUsers(fragment.selectedUsers);
                    if (fragment.progressTask != null) {
                        fragment.progressTask.finish();
                    }
                    String toast = fragment
                            .getString(R.string.string_plaza_send_success);
                    // Non-gold sends with a jindou value show string_email_send_suceess when cost
                    // is "0"; any other cost formats the consume tip with jindou into the success
                    // string. Blank jindou keeps the plain success text, and gold sends format
                    // TxtOrgFuliCost with cost. Example: jindou "30" and cost "30" give the
                    // success text holding the "30" consume tip.
                    if (!isGold) {
                        if (!TextDateUtils.isBlank(jindou)) {
                            if (cost.equals("0")) {
                                toast = fragment
                                        .getString(R.string.string_email_send_suceess);
                            } else {
                                toast = String.format(toast,
                                        String.format(fragment.getString(R.string.string_plaza_send_consume_gold_tip), jindou));
                            }
                        }
                    } else {
                        toast = fragment.getString(R.string.TxtOrgFuliCost, cost);
                    }
                    ToastUtil.getInstance().showCenterToast(toast);
                    // The popup is dismissed before finish() so no dialog is still showing while
                    // its activity is destroyed.
                    if (fragment.popupDialog != null) {
                        fragment.popupDialog.dismiss();
                    }
                    // Success closes the hosting activity, not only the fragment.
                    fragment.getActivity().finish();
                }
            } else {
                if (fragment.progressTask != null) {
                    fragment.progressTask.finish();
                }
                // A missing code gives string_plaza_send_fail; any code not listed below gives
                // string_publish_error_again.
                String code = intent.getStringExtra("code");
                String errorDesc = intent.getStringExtra("errorDesc");
                if (code == null) {
                    ToastUtil.getInstance().showCenterToast(
                            fragment.getString(R.string.string_plaza_send_fail));
                } else if (code.equals("601")) {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    fragment.getString(R.string.string_plaza_sendfail_shutup));
                } else if (code.equals("605")) {
                    // For 605 and 822 the message depends on orgId: an empty orgId shows a
                    // hard-coded text, while a set orgId shows a string resource.
                    if (TextUtils.isEmpty(fragment.orgId)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        "金币不足，发布失败");
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getString(R.string.string_plaza_send_notenough_gold));
                    }
                } else if (code.equals("610")) {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    fragment.getString(R.string.string_email_send_error2));
                    // Codes 610, 611, 612 and 615 also call fragment.finish() after the toast; the
                    // other codes leave the screen open.
                    fragment.finish();
                } else if (code.equals("611")) {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    fragment.getString(R.string.string_organization_relieve_tip));
                    fragment.finish();
                } else if (code.equals("612")) {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    fragment.getString(R.string.string_email_send_error2));
                    fragment.finish();
                } else if (code.equals("615")) {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    fragment.getString(R.string.string_post_tweet_fail_for_615));
                    fragment.finish();
                } else if (code.equals("822")) {
                    if (TextUtils.isEmpty(fragment.orgId)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        "金币不够");
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getString(R.string.string_jinlanpu_toast_no_money));
                    }
                } else if (code.equals("10001")) {
                    // For codes 10001 to 10004, a non-empty errorDesc from the broadcast is shown
                    // as it is; only an empty one falls back to the matching resource string.
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getResources()
                                                .getString(R.string.gold_freeze_tip));
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        errorDesc);
                    }
                } else if (code.equals("10002")) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getResources()
                                                .getString(R.string.silver_freeze_tip));
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        errorDesc);
                    }
                } else if (code.equals("10003")) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getResources()
                                                .getString(R.string.score_freeze_tip));
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        errorDesc);
                    }
                } else if (code.equals("10004")) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        fragment.getResources()
                                                .getString(R.string.balance_not_enough_tip));
                    } else {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        errorDesc);
                    }
                } else {
                    ToastUtil.getInstance().showCenterToast(
                            fragment.getString(R.string.string_publish_error_again));
                }

            }

        } else if (action.equals(Events.ACTION_PLAZA_RECEIVE_PRICELIST)) {
            // The price list and stop-free broadcasts both post what = 4 to the fragment's
            // handler, which does the follow-up work.
            fragment.handler.sendEmptyMessage(4);
        } else if (action.equals(Events.ACTION_TAKEOFF_GOLD_FAIL)) {
            if (fragment.progressTask != null) {
                fragment.progressTask.finish();
            }
            // Here code is an int extra that defaults to 0, unlike the string code of publish
            // failures. 409 shows string_plaza_sendfail_shutup; any other value, including a
            // missing code, shows the generic failure text.
            int code = intent.getIntExtra("code", 0);
            if (code == 409) {
                ToastUtil.getInstance().showCenterToast(
                        fragment.getString(R.string.string_plaza_sendfail_shutup));
            } else {
                ToastUtil.getInstance().showCenterToast(
                        fragment.getString(R.string.string_plaza_send_fail));
            }
        } else if (action.equals(Events.ACTION_PLAZA_STOP_FREE)) {
            fragment.handler.sendEmptyMessage(4);
        } else if (action.equals(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT)) {
            // A cancelled upload's result is dropped. Otherwise the file URL and audio length are
            // stored, and the send button is clicked in code so that publishing goes on with the
            // uploaded voice file.
            if (!fragment.uploadCanceled) {
                String fileUrl = intent.getStringExtra("fileUrl");
                fragment.voiceFileUrl = fileUrl;
                fragment.voiceLength = intent.getStringExtra("audioLen");
                fragment.sendButton.setEnabled(true);
                fragment.sendButton.performClick();
            }
        } else if (action
                .equals(Events.NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE)) {
            String group = intent.getStringExtra("group");
            String orgid = intent.getStringExtra("orgid");
            // ani defaults to -1 when the extra is missing; group, orgid and ani are passed to
            // showTips unchanged.
            int ani = intent.getIntExtra("ani", -1);
            fragment.showTips(group, orgid, ani);
        }
    }
}
