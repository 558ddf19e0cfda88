/*
 * Submits the invite code typed into the popup, or shows a toast when the field is blank.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

class InviteCodeSubmitListener implements View.OnClickListener {
    final EnterPersonInfoActivity activity;

    InviteCodeSubmitListener(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void onClick(View v) {
        // The raw text is saved to activity.extra before the blank check, so a blank entry still
        // overwrites it.
        activity.extra = activity.check_code_et.getText().toString();
        if (!TextDateUtils.isNullOrBlankString(activity.extra)) {
            // After sending, the popup switches from the input layout to the checking layout and
            // echoes the code that was sent.
            activity.sendCheckInviteCode(activity.check_code_et.getText().toString());
            activity.check_code_title.setText(activity.getString(R.string.string_is_check_code));
            activity.writeCodeLayout.setVisibility(View.GONE);
            activity.checkingLayout.setVisibility(View.VISIBLE);
            activity.check_code_text.setText(activity.check_code_et.getText().toString());
        } else {
            ToastUtil.getInstance().showBottomToast(activity.getString(R.string.string_is_check_code_is_null));
        }
    }
}
