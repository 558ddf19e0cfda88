/*
 * Shows or hides the fragment's new-message hint image. Post it as a Runnable so the view change
 * happens on the thread that runs it.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 显示或隐藏有新消息的小红点。
 */
class RefreshHintRunnable implements Runnable {
    final PlazaFragment fragment;
    final boolean shouldShow;

    RefreshHintRunnable(PlazaFragment fragment, boolean shouldShow) {
        this.fragment = fragment;
        this.shouldShow = shouldShow;
    }

    @Override
    public void run() {
        fragment.newMessageHintImage.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }
}
