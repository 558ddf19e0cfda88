/*
 * Handler tied to a NewFriendInfo page. handleMessage is empty, so plain messages have no effect,
 * while posted Runnables still run.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

class NewFriendHandler extends Handler {

    final NewFriendInfo personalInfo;
    NewFriendHandler(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void handleMessage(Message msg) {
    }
};
