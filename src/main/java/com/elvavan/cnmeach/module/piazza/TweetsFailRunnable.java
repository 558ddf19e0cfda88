/*
 * Handles a failed tweet request. It shows a toast chosen by the string code, then drops the
 * organization view state and rebuilds the fragment's view.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class TweetsFailRunnable implements Runnable {
    final PlazaFragment fragment;
    final String code;

    TweetsFailRunnable(PlazaFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        // Null or empty codes, and any code other than 611, 612 and 615, share the generic
        // request-failed text.
        if (!TextUtils.isEmpty(code)) {
            if ("611".equals(code)) {
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_organization_relieve_tip));
            } else if ("612".equals(code)) {
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_view_fail_612));
            } else if ("615".equals(code)) {
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_view_fail_615));
            } else {
                ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_request_tweets_fail));
            }
        } else {
            ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_request_tweets_fail));
        }
        // The reset runs whatever the code. The loaded flag is cleared first, then the trace, the
        // popup and the view are rebuilt in that order.
        fragment.isViewOrgLoaded = false;
        fragment.clearViewOrgTrace();
        fragment.initSelectPopup();
        fragment.changeView();
    }
}
