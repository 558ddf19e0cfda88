/*
 * Reloads SecretaryActivity's chat history from the database page by page into chatMessages,
 * reverses it, and marks the assistant's messages read, all in the background. On completion it
 * ends the pull-to-refresh animation and gives the list and a scroll position to the chat list
 * view.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import net.dalrira.Message;

class LoadSecretaryHistoryTask extends AsyncTask<String, String, Integer> {
    final SecretaryActivity activity;
    /**
     * When true, the returned position stays -1; when false, it is the number of messages the
     * reload added.
     */
    final boolean loadMore;

    LoadSecretaryHistoryTask(SecretaryActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected Integer doInBackground(String... arg0) {

        ArrayList<Message> messages = null;
        int firstVisiableItem = -1;
        messages = App.dbUtil
                .getSecretaryChatHistoryRecordMessageList(activity.pageIndex);
        if (!loadMore) {
            // For example, 40 loaded where 20 were held gives 20; an equal or smaller count gives
            // 0.
            int differ = messages.size() - activity.chatMessages.size();
            if (differ > 0)
                firstVisiableItem = differ;
            else
                firstVisiableItem = 0;
        }
        activity.chatMessages.clear();
        activity.chatMessages.addAll(messages);
        // Reversed after the copy, so chatMessages holds the database order back to front.
        Collections.reverse(activity.chatMessages);

        int modifyCount = App.dbUtil
                .setAllSecretaryMessageReadedForImage();
        // The assistant's row is recounted from the database, where her messages are now all read;
        // the flag says whether this call marked any.
        boolean ret = modifyCount > 0 ? true : false;
        App.setDatingTaskUnreadMsg("assistant.mk",
                ret);
        return firstVisiableItem;
    }

    @Override
    protected void onPostExecute(Integer arg0) {
        activity.pullToRefreshView.onRefreshComplete();
        if (activity.chatListView != null) {
            activity.chatListView.setMessages_queue(activity.chatMessages, arg0);
        }
        super.onPostExecute(arg0);
    }

}
