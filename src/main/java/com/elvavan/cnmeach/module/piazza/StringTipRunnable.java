/*
 * Shows tip as a centered toast. When tip is null or empty, isEmpty makes it do nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 以居中提示显示一段文字；没有文字时不显示。
 */
class StringTipRunnable implements Runnable {
    final PlazaFragment fragment;
    final String tip;

    StringTipRunnable(PlazaFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.getInstance().showCenterToast(tip);
        }
    }
}
