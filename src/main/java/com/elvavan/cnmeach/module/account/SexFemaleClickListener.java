/*
 * Handles a tap on the female option. It hides the keyboard, shows the sex alert once, and sets
 * retryCount to 2.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SexFemaleClickListener implements View.OnClickListener {
    final EnterPersonInfoActivity activity;

    SexFemaleClickListener(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // With nothing focused, getCurrentFocus is null. The exception is caught and printed,
            // and the tap continues.
            App.imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isCheckingCode is set on the first tap, so later taps skip the toast.
        if (!activity.isCheckingCode) {
            activity.isCheckingCode = true;
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_enter_person_info_sex_alert));
        }
        activity.retryCount = 2;
    }
}
