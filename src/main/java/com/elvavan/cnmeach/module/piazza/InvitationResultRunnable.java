/*
 * Reacts to the result code of a wedding invitation request. Code 0 hands over to
 * fragment.onInvitationSent(), while codes 101 to 104 show a centered toast.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class InvitationResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resultCode;

    InvitationResultRunnable(PlazaFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Codes outside 0 and 101 to 104 do nothing. Codes 103 and 104 use the custom toast style
        // and read their text through fragment.getResources() instead of the activity.
        switch (resultCode) {
            case 0:
                fragment.onInvitationSent();
                break;
            case 101://"没有此婚礼";
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_this_wedding_no_exits));
                break;
            case 102://"请帖邀请失败";
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_plaza_please_invication_fail_notice));
                break;
            case 103://"你已被邀请；
                ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_qingtie_you_have));
                break;
            case 104://"你已收到";
                ToastUtil.getInstance().showCenterCustomToast(fragment.getResources().getString(R.string.string_qingtie_you_have_request));
                break;
        }
    }
}
