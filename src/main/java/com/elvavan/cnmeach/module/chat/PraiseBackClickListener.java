/*
 * Opens the praise panel through ChatMain's moreFun on click, and does nothing when the adapter's
 * context is any other activity.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * "Praise back" on a received praise card opens the praise screen for the chat partner.
 */
class PraiseBackClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    PraiseBackClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (adapter.ctx instanceof ChatMain) {
            ((ChatMain) adapter.ctx).moreFun.showPraisePanel();
        }
    }
}
