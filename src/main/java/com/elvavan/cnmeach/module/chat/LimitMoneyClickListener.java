/*
 * Click handler for the limit-money notice: it starts a thread that updates the chat history money
 * alert, then hides the notice (8 is GONE) without waiting for that thread.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

class LimitMoneyClickListener
    implements android.view.View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    LimitMoneyClickListener(ChatAdapter chatadapter, ChatMsgUtil.ViewHolder viewholder) {
        adapter = chatadapter;
        holder = viewholder;
    }

    public void onClick(View view) {
        (new UpdateMoneyAlertThread(this)).start();
        holder.layout_limit_money.setVisibility(8);
    }
}
