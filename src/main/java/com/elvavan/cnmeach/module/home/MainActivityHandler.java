/*
 * Sorts messages by what and turns them into award and shake steps. Code 4 binds the award info,
 * SHOW_POPWINDOW_LOG shows the award dialog, and START_SHAKE marks all chats read and schedules
 * STOP_SHAKE one second later.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

import net.dalrira.LoginAwardInfoBean;

/**
 * UI handler of the home screen: the delayed login-award dialog and the shake that marks all
 * chats read.
 */
class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a LoginAwardInfoBean for this code.
        if (msg.what == 4) {
            // The award info from LoginAwardEvent; binding it schedules SHOW_POPWINDOW_LOG.
            activity.showLoginAwardInfo((LoginAwardInfoBean) msg.obj);
        } else if (msg.what == activity.SHOW_POPWINDOW_LOG) {
            // No dialog is shown while the activity is finishing, or before the dialog has been
            // built.
            if (activity.awardDialog != null && !activity.isFinishing()) {
                activity.awardDialog.show();
            }
        } else if (msg.what == activity.START_SHAKE) {
            // One shake at a time: the listener is ignored until STOP_SHAKE arrives.
            activity.isShakeEnabled = false;
            // All chat history is marked read in the database before the dot and the chat list are
            // refreshed.
            App.dbUtil.setChatHistoryAllMessageReaded();
            activity.refreshRedDot();
            if (activity.chatFriendFragment != null) {
                activity.chatFriendFragment.onUpdateRequest();
            }
            // 1000 ms later, STOP_SHAKE enables the shake again.
            sendEmptyMessageDelayed(activity.STOP_SHAKE, 1000);
        } else if (msg.what == activity.STOP_SHAKE) {
            // Only this message enables the shake again after START_SHAKE has turned it off.
            activity.isShakeEnabled = true;
        }
    }
}
