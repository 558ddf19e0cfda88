/*
 * Image-load callback for the chat screen. It logs each loading stage and, once an image finishes
 * loading, starts the music download for the chat's current scene. Failure and cancellation only
 * log, so no music download follows them.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.common.util.Mylog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadingListener implements ImageLoadingListener {
    final ChatMain chatMain;

    ChatImageLoadingListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        Mylog.logDebug("onLoadingStarted");
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Mylog.logDebug("onLoadingFailed");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Mylog.logDebug("onLoadingComplete");
        // curScene is read when loading completes, not when the load began.
        this.chatMain.downLoadMusic(this.chatMain.curScene);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        Mylog.logDebug("onLoadingCancelled");
    }
}
