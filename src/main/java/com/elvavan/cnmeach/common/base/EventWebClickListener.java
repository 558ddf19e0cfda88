/*
 * Click listener that opens the user's activity URL in the event web page through WebViewManager,
 * passing an empty string as the last argument. The URL is read from the held User at click time,
 * so changes made to that user after construction are picked up.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.personalinfo.User;

class EventWebClickListener implements View.OnClickListener {
    final TitleBarActivity titleBarActivity;
    final BaseActivity activity;
    final User user;

    EventWebClickListener(TitleBarActivity titleBarActivity, BaseActivity activity, User user) {
        this.titleBarActivity = titleBarActivity;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        WebViewManager.getInstance().gotoEventWeb(activity, user.getActivityUrl(), "");
    }
}
