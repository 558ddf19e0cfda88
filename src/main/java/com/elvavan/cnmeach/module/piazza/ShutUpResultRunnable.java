/*
 * Shows a centered toast for the result code of a mute request in an organization plaza.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Created with the result code, then run once to show the matching message.
 */
class ShutUpResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resultCode;

    ShutUpResultRunnable(PlazaFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Code 0 is success, and 101, 102 and 999 each have a failure text. Any other code shows
        // nothing; unlike the blacklist result, 103 is not handled.
        switch (resultCode) {
            case 0:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_shut_up_success));
                break;
            case 101:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_plaza_shut_up_toast_one));
                break;
            case 102:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_plaza_shut_up_toast_two));
                break;
            case 999:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_plaza_shut_up_toast_three));
                break;
        }
    }
}
