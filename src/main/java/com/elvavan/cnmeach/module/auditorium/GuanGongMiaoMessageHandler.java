/*
 * Turns handler messages into view states of GuanGongMiaoActivity. A message with what = 1 selects
 * state 3, what = 2 selects state 4, and any other message is dropped without effect.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.os.Handler;
import android.os.Message;

class GuanGongMiaoMessageHandler extends Handler {

    final GuanGongMiaoActivity activity;

    GuanGongMiaoMessageHandler(GuanGongMiaoActivity guanGongMiaoActivity) {
        this.activity = guanGongMiaoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GuanGongMiaoActivity.updateViewState(this.activity, 3);
                return;
            case 2:
                GuanGongMiaoActivity.updateViewState(this.activity, 4);
                return;
            default:
                return;
        }
    }
}
