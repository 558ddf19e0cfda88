/*
 * Reacts to the privacy checkbox being ticked or cleared. It swaps the checkbox image, reports
 * event 6 or 7, and updates the login button's enabled state. Last, it forwards the change to the
 * app's own listener held by the helper.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.util.NetworkUtil;

class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginUIHelper helper;

    LoginCheckedListener(LoginUIHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = buttonView.getContext();
        int checkedImgRes;
        if (isChecked) {
            // The button is only toggled when hint toasts are off; with them on, its state is left
            // unchanged. A true loginEnable keeps the button disabled even after checking, because
            // that flag holds the inverse of the enabled state.
            if ((!helper.uiConfig.isEnableHintToast()) && (!helper.loginEnable)) {
                helper.logBtnLayout.setEnabled(true);
            }
            // A configured image name that fails to resolve falls back to the bundled default
            // image.
            try {
                checkedImgRes = NetworkUtil.getDrawableId(context, helper.uiConfig.getCheckedImgPath());
            } catch (Exception e) {
                checkedImgRes = NetworkUtil.getDrawableId(context, "umcsdk_check_image");
            }
            AuthPageEventSender.sendEvent(6, "checkbox checked.");
        } else {
            if (!helper.uiConfig.isEnableHintToast()) {
                helper.logBtnLayout.setEnabled(false);
            }

            try {
                checkedImgRes = NetworkUtil.getDrawableId(context, helper.uiConfig.getUncheckedImgPath());
            } catch (Exception e) {
                checkedImgRes = NetworkUtil.getDrawableId(context, "umcsdk_uncheck_image");
            }
            AuthPageEventSender.sendEvent(7, "checkbox unchecked.");
        }
        buttonView.setBackgroundResource(checkedImgRes);
        if (helper.checkChangeListener != null) {
            helper.checkChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
