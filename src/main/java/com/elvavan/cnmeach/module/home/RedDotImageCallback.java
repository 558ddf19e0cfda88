/*
 * Runs through the image-task helper. doInBackground reads every chat record from the database and
 * adds up unreadMsgCount; onPostExecute stores the sum in unreadRedCount and puts it on the
 * message tab badge.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;

import net.dalrira.DateRecords;

/**
 * Sums the unread messages of all chats off the main thread and shows the total on the message
 * tab.
 */
class RedDotImageCallback implements ImageTaskCallback {
    final MainActivity activity;

    RedDotImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object doInBackground(Object param) {
        // With no chats the loop never runs and the badge gets 0. Records with 2, 0 and 5 unread
        // give 7.
        int count = 0;
        for (DateRecords record : App.dbUtil.loadAllChatHistory()) {
            count += record.unreadMsgCount;
        }
        return count;
    }

    @Override
    public Object onPostExecute(Object result) {
        // The sum is kept in unreadRedCount even when the message tab item is missing.
        activity.unreadRedCount = (Integer) result;
        if (activity.messageTabItem != null) {
            activity.messageTabItem.setBadgeValue(activity.unreadRedCount);
        }
        return null;
    }
}
