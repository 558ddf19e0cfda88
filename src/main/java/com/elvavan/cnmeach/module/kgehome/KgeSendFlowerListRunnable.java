/*
 * Applies a send-flower result to the current-songs list of KgeHomeActivity, using the code, tweet
 * and error text captured at construction. It closes the flower popup and then picks a reaction by
 * result code. Codes 822 and 405 share a failure toast. Code 0 adds the sent flowers to the
 * selected song, redraws, and requests more songs from the list end. Codes 10001 to 10004 show
 * either the supplied errorDesc or a local fallback string. Any other code only closes the popup.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.KgePersonalForSongInfo;

class KgeSendFlowerListRunnable implements Runnable {
    final String errorDesc;
    final KgeHomeActivity activity;
    final Tweet tweet;

    final int resultCode;

    KgeSendFlowerListRunnable(final KgeHomeActivity activity, int code,
            Tweet tweetinfo, String errorDesc) {
        this.activity = activity;
        this.resultCode = code;
        this.tweet = tweetinfo;
        this.errorDesc = errorDesc;
    }

    @Override
    public void run() {
        // The popup closes for every result code, including codes that show no message.
        if (activity.currentFlowerPopup != null) {
            activity.currentFlowerPopup.dismiss();
            activity.currentFlowerPopup.update();
        }
        // Both codes are parsed from decimal strings and lead to the same toast.
        if (resultCode == Integer.parseInt("822")
                || resultCode == Integer.parseInt("405")) {
            Toast.makeText(activity,
                    activity.getString(R.string.string_plaza_send_flower_fail_content),
                    Toast.LENGTH_SHORT).show();
        } else if (resultCode == 0) {
            if (activity.currentSongs != null && activity.currentSongs.size() > 0) {
                // The selected song is located with indexOf, which compares using the song type's
                // equals.
                int index = activity.currentSongs
                        .indexOf(activity.currentSelectedSong);
                KgePersonalForSongInfo selectData = activity.currentSongs.get(index);
                // The new total is the stored count plus tweet.getFlowers() parsed as an int, or 0
                // if it does not parse. For example, 12 plus "5" gives 17, and 12 plus "abc" stays
                // 12.
                int targetNumber = selectData.getFlowersNum()
                        + SafeParser.parseIntOrDefault(tweet.getFlowers(), 0);
                selectData.setFlowersNum(targetNumber);
                // The adapter redraws right away with the locally raised count, before the
                // follow-up request below.
                activity.currentAdapter.notifyDataSetChanged();
            }
            // The offset is the current list size, so with 40 songs held the request starts at 40
            // and asks for 30.
            activity.currentOffset = activity.currentSongs.size();
            activity.requestCurrentSongs(activity.targetJid,
                    activity.currentOffset, 30);
            Toast.makeText(activity,
                    activity.getString(R.string.string_plaza_send_flower_success),
                    Toast.LENGTH_SHORT).show();
        } else if (resultCode == 10001) {
            // Codes 10001 to 10004 follow one pattern: a non-empty errorDesc is shown as given,
            // otherwise a resource string is used. The four codes differ only in that fallback,
            // which here is the gold-freeze tip.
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
            // Fallback for 10002 is the silver-freeze tip.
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
            // Fallback for 10003 is the score-freeze tip.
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
            // Fallback for 10004 is the balance-not-enough tip.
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
