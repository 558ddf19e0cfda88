/*
 * Dialog action callback that, when executed, forwards to the activity's onUserSelected, the same
 * step the handler takes in the default selection mode.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * 对话框通知的回调
 */
class PlazaSelectUserDialogCallback implements OnActionListener {
    private final PlazaSelectUserActivity activity;

    PlazaSelectUserDialogCallback(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.onUserSelected();
    }
}
