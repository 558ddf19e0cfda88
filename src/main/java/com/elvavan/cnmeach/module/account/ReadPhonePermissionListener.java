/*
 * Continues mobile registration once the phone-state permission is granted, and asks again when it
 * is denied.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;

class ReadPhonePermissionListener implements PermissionUtil.PermissionCallback {
	final EnterPersonInfoActivity activity;
	
	ReadPhonePermissionListener(EnterPersonInfoActivity ac){
		activity = ac;
	}
	
	@Override
    public void onGranted(int requestCode) {
        // Grants for any other request code are ignored.
        if (requestCode == MyConstants.PERMISSION_GROUP_READ_PHONE_STATE_RESULT_CODE) {
        	// The submit runs before the registration step is recorded.
        	activity.validateAndSubmit();
			activity.updateRegisterStep("mobile", "REGISTER_CLICK_START_REGISTER");
        }
    }

	@Override
    public void onDenied(int requestCode) {
        // Each denial triggers a new request with a hint, so the prompt keeps coming back until
        // the permission is granted.
        PermissionUtil.requestPermissions(activity, MyConstants.PERMISSION_HINT_READ_PHONE_STATE, MyConstants.PERMISSION_GROUP_READ_PHONE_STATE_RESULT_CODE, "android.permission.READ_PHONE_STATE");
    }
}
