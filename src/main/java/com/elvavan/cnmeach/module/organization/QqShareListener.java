/*
 * Tencent SDK UI callback for a QQ share that only logs cancel, completion or error, without
 * reading the result, the error or the activity.
 */
package com.elvavan.cnmeach.module.organization;

import com.orhanobut.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final OrgMessageActivity activity;

    QqShareListener(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger.t("handleResultData onCancel");
    }

    @Override
    public void onComplete(Object result) {
        Logger.t("handleResultData onComplete");
    }

    @Override
    public void onError(UiError arg0) {
        Logger.t("handleResultData onError");
    }
}
