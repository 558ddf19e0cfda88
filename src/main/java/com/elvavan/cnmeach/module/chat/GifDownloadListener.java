/*
 * Download callback that shows a finished GIF download in a chat row's image view. It holds the
 * adapter, the row's view holder and the target file, and only onFinish does any work.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadListener implements TalreraDownloadListener{


    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;
    final File file;

    GifDownloadListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder= holder;
        this.file = file;
    }

    @Override
    public void onStart(boolean isRangeSupport, long localReadLength, TalreraHeaders headers, long instanceLength) {

    }

    @Override
    public void onProgress( int progress, long speed) {

    }

    @Override
    public void onFinish(String path) {
        // Rows are recycled, so the GIF is set only if the view's tag still equals the finished
        // path. A view that has since been rebound to another message is left alone, and a decode
        // IOException is printed.
        if (holder.gifImageView.getTag().equals(path)) {
            try {
                holder.gifImageView.setImageDrawable(new  GifDrawable ( file ));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDownloadError(Exception e) {

    }
}
