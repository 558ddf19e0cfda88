/*
 * Applies a send-flower result to the history-songs list of KgeHomeActivity, using the code, tweet
 * and error text captured at construction. The history popup closes first, and the result code
 * then picks the reaction. Codes 822 and 405 toast a failure. Code 0 raises the selected song's
 * count locally, redraws historyAdapter, and requests the next page from the list end. Codes 10001
 * to 10004 show errorDesc or a fallback string. Other codes only close the popup.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.KgePersonalForSongInfo;

class KgeSendFlowerRecordRunnable implements Runnable {
    final String errorDesc;
    final KgeHomeActivity activity;
    final Tweet tweet;

    final int resultCode;

    KgeSendFlowerRecordRunnable(final KgeHomeActivity activity,
            int code, Tweet tweetinfo, String errorDesc) {
        this.activity = activity;
        this.resultCode = code;
        this.tweet = tweetinfo;
        this.errorDesc = errorDesc;
    }

    @Override
    public void run() {
        // The popup is dismissed for every result code, before any message is shown.
        if (activity.historyFlowerPopup != null) {
            activity.historyFlowerPopup.dismiss();
            activity.historyFlowerPopup.update();
        }
        // Both codes come from decimal strings and share one failure toast.
        if (resultCode == Integer.parseInt("822")
                || resultCode == Integer.parseInt("405")) {
            Toast.makeText(activity,
                    activity.getString(R.string.string_plaza_send_flower_fail_content),
                    Toast.LENGTH_SHORT).show();
        } else if (resultCode == 0) {
            // The count is changed locally so it shows at once. If the selected song is no longer
            // in the list, the local change is skipped.
            if (activity.historySongs != null
                    && activity.historySongs.indexOf(activity.historySelectedSong) >= 0) {
                // The lookup repeats indexOf, which matches through the song type's equals; the
                // guard above already proved it non-negative.
                int index = activity.historySongs.indexOf(activity.historySelectedSong);
                KgePersonalForSongInfo selectData = activity.historySongs.get(index);
                // The sum is the stored count plus tweet.getFlowers() parsed as an int, with 0 on
                // parse failure. For example, a song at 7 with "3" sent shows 10.
                int targetNumber = selectData.getFlowersNum()
                        + SafeParser.parseIntOrDefault(tweet.getFlowers(), 0);
                selectData.setFlowersNum(targetNumber);
                activity.historyAdapter.notifyDataSetChanged();
            }
            // The offset equals the history size, so 25 held entries request from 25, 30 at a
            // time.
            activity.historyOffset = activity.historySongs.size();
            activity.requestHistorySongs(activity.targetJid,
                    activity.historyOffset, 30);
            Toast.makeText(activity,
                    activity.getString(R.string.string_plaza_send_flower_success),
                    Toast.LENGTH_SHORT).show();
        } else if (resultCode == 10001) {
            // errorDesc takes priority when it is non-empty; otherwise the gold-freeze tip is
            // shown.
            if (TextUtils.isEmpty(errorDesc)) {
                ToastUtil
                        .getInstance()
                        .showCenterToast(
                                activity.getResources().getString(
                                        R.string.gold_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(errorDesc);
            }
        } else if (resultCode == 10002) {
            // Same rule as above, with the silver-freeze tip as fallback.
            if (TextUtils.isEmpty(errorDesc)) {
                ToastUtil
                        .getInstance()
                        .showCenterToast(
                                activity.getResources().getString(
                                        R.string.silver_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(errorDesc);
            }
        } else if (resultCode == 10003) {
            // Same rule as above, with the score-freeze tip as fallback.
            if (TextUtils.isEmpty(errorDesc)) {
                ToastUtil
                        .getInstance()
                        .showCenterToast(
                                activity.getResources().getString(
                                        R.string.score_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(errorDesc);
            }
        } else if (resultCode == 10004) {
            // Same rule as above, with the balance-not-enough tip as fallback.
            if (TextUtils.isEmpty(errorDesc)) {
                ToastUtil
                        .getInstance()
                        .showCenterToast(
                                activity.getResources().getString(
                                        R.string.balance_not_enough_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(errorDesc);
            }
        }
    }
};
