/*
 * Final routing step after the data upgrade: it closes UpgradeDataActivity and starts the screen
 * chosen by the code from proceedAfterUpgrade. Code 0 opens MainActivity with the first extra.
 * Code 4000 opens GuideActivity when the guide is enabled and otherwise does the same as 0. Code 3
 * opens GetAccountActivity, and codes 1 or 2 open PageLogin.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;

class UpgradeFinishHandler extends Handler {

    final UpgradeDataActivity activity;

    UpgradeFinishHandler(UpgradeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // finish only schedules the close, so the activity can still serve as the context for
        // starting the next screen below.
        activity.finish();
        Intent i = new Intent();
        switch (msg.what) {
            case 0:
                i.setClass(activity, MainActivity.class);
                i.putExtra("first", true);
                break;

            case 3:
                i.setClass(activity, GetAccountActivity.class);
                break;

            case 4000:
                if (App.isShowGuideActivity) {
                    i.setClass(activity, GuideActivity.class);
                    break;
                }
                i.setClass(activity, MainActivity.class);
                i.putExtra("first", true);
                break;

            case 1: // fall through
            case 2:
                i.setClass(activity, PageLogin.class);
                break;
        }
        activity.startMyActivity(i);
    }
}
