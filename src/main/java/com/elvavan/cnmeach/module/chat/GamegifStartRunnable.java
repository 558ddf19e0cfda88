/*
 * Runnable that calls start on the runGamegifView of the given message view holder when it runs.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

class GamegifStartRunnable extends Object
    implements Runnable {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    GamegifStartRunnable(ChatAdapter chatadapter, ChatMsgUtil.ViewHolder viewholder) {
        adapter = chatadapter;
        holder = viewholder;
    }

    public void run() {
        holder.runGamegifView.start();
    }
}
