/*
 * Runs one second of the rose countdown held by RoseCdHandler, and re-posts itself through that
 * object's Handler.
 */
package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.App;

import net.calnovan.IqPacketSender;

class CountDownTask implements Runnable {

    final RoseCdHandler handler;

    CountDownTask(final RoseCdHandler myRoseCdHandler) {
        this.handler = myRoseCdHandler;
    }

    @Override
    public void run() {
        // The check comes before the decrement. Starting from 600, the callback sees ticks 600
        // down to 0. The next run finds -1, ends the countdown and sends the free flower request
        // if sending is enabled. It then makes no further post.
        if (handler.remainingTime >= 0) {
            handler.handler.postDelayed(this, 1000L);
            if (handler.callback != null) {
                handler.callback.onTick(handler.remainingTime);
            }
        } else {
            handler.isCountDownStart = false;
            if (handler.callback != null) {
                handler.callback.onFinish();
            }
            if (App.isSendDataEnable()) {
                IqPacketSender.send(IqPacketSender
                        .buildIq(null, "showinfo",
                                "jabber:moblove:showinfo:freeflower:add"));
            }
        }
        handler.remainingTime--;
    }
}
