/*
 * Dialog action callback that starts PropsMallMainActivity from the gifts screen through
 * RecieveGiftsAcivity.startMyActivity. The "first" extra is set to false.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.mall.PropsMallMainActivity;

class MallRedirectListener implements DialogCallbacks.OnActionListener {
    final RecieveGiftsAcivity activity;

    MallRedirectListener(RecieveGiftsAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setClass(activity, PropsMallMainActivity.class);
        intent.putExtra("first", false);
        activity.startMyActivity(intent);
    }
}
