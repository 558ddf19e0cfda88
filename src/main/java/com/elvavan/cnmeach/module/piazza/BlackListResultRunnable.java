/*
 * Turns the result code of an add-to-blacklist request for an organization into a centered toast,
 * with the text read from the fragment's activity.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Created with the result code, then run once to show the matching message.
 */
class BlackListResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resultCode;

    BlackListResultRunnable(PlazaFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Code 0 reports success. Codes 101, 102, 103 and 999 each select their own failure text.
        // Any other code falls through the switch and shows nothing.
        switch (resultCode) {
            case 0:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_black_list_success));
                break;
            case 101:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_black_list_fail_toast_one));
                break;
            case 102:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_black_list_fail_toast_two));
                break;
            case 103:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_black_list_fail_toast_three));
                break;
            case 999:
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_add_organization_black_list_fail_toast_four));
                break;
        }
    }
}
