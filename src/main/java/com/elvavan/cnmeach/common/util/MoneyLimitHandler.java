/*
 * Handles the money-limit message for ChatMsgUtil: on what == 1 it adds one to showMoneyLimitIndex
 * and makes App.layout_limit_money visible if that view exists; other codes are ignored.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class MoneyLimitHandler extends Handler {
    final ChatMsgUtil chatMsgUtil;
    
    MoneyLimitHandler(final ChatMsgUtil chatMsgUtil) {
        this.chatMsgUtil = chatMsgUtil;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.chatMsgUtil.showMoneyLimitIndex++;
                if (App.layout_limit_money != null) {
                    // 0 is View.VISIBLE.
                    App.layout_limit_money.setVisibility(0);
                    break;
                }
                break;
            }
        }
    }
}
