/*
 * Saves the typed invite code on the activity. A non-blank code is sent for checking, and the
 * input layout is swapped for a check layout that shows the code and a checking status. A blank
 * code only shows a bottom toast.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SendInviteCodeListener implements View.OnClickListener{

	final BindPhoneActivity activity;
	
	SendInviteCodeListener(BindPhoneActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// inviteCode is assigned even when blank, so a blank entry overwrites any earlier code.
		activity.inviteCode = activity.inviteCodeInput.getText().toString();
		if (!TextDateUtils.isNullOrBlankString(activity.inviteCode)) {
			activity.sendCheckInviteCode(activity.inviteCodeInput.getText().toString());
			activity.checkCodeStatusText.setText(activity.getString(R.string.string_is_check_code));
			activity.inviteInputLayout.setVisibility(View.GONE);
			activity.inviteCheckLayout.setVisibility(View.VISIBLE);
			activity.inviteCodeText.setText(activity.inviteCodeInput.getText().toString());

		} else {
			ToastUtil.getInstance().showBottomToast(activity.getString(R.string.string_is_check_code_is_null));
		}
	}
}
