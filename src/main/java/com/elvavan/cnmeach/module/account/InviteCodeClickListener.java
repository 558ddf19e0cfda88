/*
 * Opens the invite-code popup from the profile entry screen. It first reports the click to
 * analytics and records the registration step.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.popup.PopupCallback;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;

class InviteCodeClickListener implements View.OnClickListener {
    final EnterPersonInfoActivity activity;

    InviteCodeClickListener(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void onClick(View v) {
        UmengUtils.reportEvent(activity, "REGISTE_CLICK_INVITE_CODE", null,
                null);
        // The step is recorded as "email" when the activity is not in pre-register mode, and as
        // "mobile" otherwise.
        activity.updateRegisterStep(!activity.isPreRegiste ? "email" : "mobile", "REGISTE_CLICK_INVITE_CODE");
        PopupCallback callback = new PopupCallback(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a null parent inflates the layout without attaching it.
        View innerView = inflater.inflate(
                R.layout.enter_person_info, null);
        // The new popup is stored on the activity, which replaces any reference held from an
        // earlier click.
        activity.mPopWindow = PopupWindowFactory
                .create(innerView, activity.loadCheckCodePopView(),
                        callback);
    }
}
