/*
 * Shows the sex alert toast on every selection change in the radio group.
 */
package com.elvavan.cnmeach.module.account;

import android.widget.RadioGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SexRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EnterPersonInfoActivity activity;

    SexRadioListener(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not read, so each change gives the same toast, whichever option is chosen.
        ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_enter_person_info_sex_alert));
    }
}
