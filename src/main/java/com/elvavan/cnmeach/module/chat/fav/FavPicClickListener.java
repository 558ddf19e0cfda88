/*
 * Opens ViewLargerPic for the clicked favourite's file id, with isIcon set to false.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.album.ViewLargerPic;

class FavPicClickListener implements View.OnClickListener {
    final FavChatActivityAdapter adapter;
    final FavChatResponse.FavChatPage.FavChatItem message;

    FavPicClickListener(FavChatActivityAdapter adapter, FavChatResponse.FavChatPage.FavChatItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(adapter.context, ViewLargerPic.class);
        // NEW_TASK lets startActivity succeed even when the adapter's context is not an activity,
        // such as the application context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fileid", message.getFileId());
        it.putExtra("isIcon", false);
        adapter.context.startActivity(it);
    }
}
