/*
 * Turns a tap on a user row into a what == 0 message carrying that User. It hands the message
 * straight to the adapter's handler through dispatchMessage, so the selection runs inside the
 * click rather than later from the message queue.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

class UserItemClickListener implements View.OnClickListener {
    private final PlazaSelectUserAdapter adapter;
    private final User user;

    UserItemClickListener(PlazaSelectUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 0;
        message.obj = user;
        adapter.mHandler.dispatchMessage(message);
    }
}
