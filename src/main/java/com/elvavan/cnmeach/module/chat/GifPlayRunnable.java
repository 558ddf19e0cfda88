/*
 * Decodes a GIF file into a chat row's gif view when it runs, not when it is posted.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays a cached GIF face in a chat row, unless the row has been reused for another file.
 */
class GifPlayRunnable implements Runnable {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;
    final File file;

    GifPlayRunnable(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    public void run() {
        // The view's tag holds the path the row wants now; if the row was rebound to another file
        // meanwhile, this stale run does nothing.
        if (!file.getAbsolutePath().equals(holder.gifImageView.getTag())) {
            return;
        }
        try {
            holder.gifImageView.setImageDrawable(new GifDrawable(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
