/*
 * Off the main thread, sums unreadMsgCount over every chat record from the database. On the main
 * thread, stores the total in the activity and shows it as the message tab's badge.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.dalrira.DateRecords;

/**
 * Counts unread messages off the main thread and shows the count on the message tab.
 */
class BallMessageTask extends AsyncTask<String, String, Integer> {
    final MainActivity activity;

    BallMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Starts at 0, so with no chat records the badge is 0, for example records holding 2 and 3
        // unread give 5.
        int count = 0;
        for (DateRecords record : App.dbUtil.loadAllChatHistory()) {
            count += record.unreadMsgCount;
        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The count is stored even when the tab is not created yet, so it is there to read later.
        activity.unreadRedCount = result;
        // Before the tab exists only the stored count is updated.
        if (activity.messageTabItem != null) {
            activity.messageTabItem.setBadgeValue(result);
        }
    }
}
