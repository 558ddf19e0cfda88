/*
 * Shows the outcome of a praise request. Code 0 shows success and refreshes the tweet list and the
 * top-tweet area. Any other code shows the already-praised text without refreshing.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class PraiseResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resultCode;

    PraiseResultRunnable(PlazaFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_praise_success));
            fragment.tweetAdapter.notifyDataSetChanged();
            fragment.showTopSweet();
        } else {
            ToastUtil.getInstance().showCenterToast(fragment.mActivity.getString(R.string.string_plaza_audio_already_praise));
        }
    }
}
