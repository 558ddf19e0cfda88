/*
 * Validates the password typed on CreatePwdActivity and, if it passes, asks
 * PhoneVerificationManager to check the activity's phone number and verification code.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.PhoneVerificationManager;

class CreatePwdClickListener implements View.OnClickListener {
    final CreatePwdActivity activity;

    CreatePwdClickListener(CreatePwdActivity createPwdActivity) {
        activity = createPwdActivity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order on the trimmed text: empty, shorter than 6 characters, then too
        // simple. For example, "  abc  " trims to length 3 and fails the length check. The first
        // failure shows a toast and returns focus to the field.
        if (activity.passwordEdit.getText().toString().trim().length() == 0) {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_please_enter_password));
            activity.passwordEdit.requestFocus();
        } else if (activity.passwordEdit.getText().toString().trim().length() < 6) {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_password_too_short));
            activity.passwordEdit.requestFocus();
        } else if (activity.passwordEdit.getText().toString().trim().equals("123456") || activity.isAllSameChar(activity.passwordEdit.getText().toString().trim())) {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_pwd_too_simple));
            activity.passwordEdit.requestFocus();
        } else {
            // The password itself is not passed to this call. Only the phone, the code and the
            // true flag are.
            PhoneVerificationManager.getInstance().checkVerifyCode(activity.phone, activity.verifyCode, true);
        }
    }
}
