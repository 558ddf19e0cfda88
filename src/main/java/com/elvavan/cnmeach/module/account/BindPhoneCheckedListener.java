/*
 * Keeps the activity's check box in step with a checked-state change and shows a different button
 * drawable for each state.
 */
package com.elvavan.cnmeach.module.account;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.R;

class BindPhoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BindPhoneActivity activity;

    BindPhoneCheckedListener(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the state is set before the drawable. When unchecked, the drawable is set
        // first.
        if (isChecked) {
            activity.checkBox.setChecked(true);
            activity.checkBox.setButtonDrawable(R.drawable.log_icon_ok);
        } else {
            activity.checkBox.setButtonDrawable(R.drawable.log_icon_ok_press);
            activity.checkBox.setChecked(false);
        }
    }
}
