/*
 * HTTP callback whose only effect is in onResult, which calls the activity's handleShareSuccess
 * whatever the wrapped result holds; onSuccess and onFailure are left empty.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

class TaskAwardCallback implements HttpDataAsynHelper.HttpCallback {
    final BaseActivity activity;

    TaskAwardCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onResult(HttpResultWrap wrap) {
        activity.handleShareSuccess();
    }
}
