/*
 * Applies the result of a send-flower request to the hot-list fragment. It first closes the
 * fragment's flower popup, then branches on the result code. Codes 822 and 405 show a failure
 * toast. Code 0 adds the sent flowers to the selected item's count and redraws the list. Codes
 * 10001 to 10004 show a centered toast that uses the server message when one is given and a
 * built-in text otherwise. Any other code only closes the popup.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.piazza.Tweet;

class FlowerSendResultRunnable implements Runnable {
    final KgeHotFragment fragment;
    final int code;
    final String message;
    final Tweet tweet;

    FlowerSendResultRunnable(KgeHotFragment fragment, int code, Tweet tweet, String message) {
        this.fragment = fragment;
        this.code = code;
        this.tweet = tweet;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The popup is closed before the code is examined, so it goes away even for codes that no
        // branch handles.
        if (this.fragment.flowerPopup != null) {
            this.fragment.flowerPopup.dismiss();
            this.fragment.flowerPopup.update();
        }
        // Both codes share one failure text; the duration argument 1 is Toast.LENGTH_LONG.
        if (this.code == 822 || this.code == 405) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.string_plaza_send_flower_fail_content), 1).show();
        } else if (this.code == 0) {
            // Counts are stored as strings and each side is parsed with a default of 0, so a
            // missing or non-numeric value adds nothing; for example "12" plus a tweet count of
            // "3" stores "15".
            this.fragment.selectedHot.flowers = (SafeParser.parseIntOrDefault(this.fragment.selectedHot.flowers, 0) + SafeParser.parseIntOrDefault(this.tweet.getFlowers(), 0)) + "";
            this.fragment.adapter.notifyDataSetChanged();
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.string_plaza_send_flower_success), 1).show();
        } else if (this.code == 10001) {
            // A null or empty server message falls back to the local text for this code; the three
            // branches below follow the same pattern with their own texts.
            if (TextUtils.isEmpty(this.message)) {
                ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.gold_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(this.message);
            }
        } else if (this.code == 10002) {
            if (TextUtils.isEmpty(this.message)) {
                ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.silver_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(this.message);
            }
        } else if (this.code == 10003) {
            if (TextUtils.isEmpty(this.message)) {
                ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.score_freeze_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(this.message);
            }
        } else if (this.code == 10004) {
            if (TextUtils.isEmpty(this.message)) {
                ToastUtil.getInstance().showCenterToast(this.fragment.getResources().getString(R.string.balance_not_enough_tip));
            } else {
                ToastUtil.getInstance().showCenterToast(this.message);
            }
        }
    }
}
