/*
 * Long-press handler on a favorited image's picture. It shows a cancelable, untitled one-entry
 * list dialog and passes the choice to ImageDeleteDialogListener.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class ImageLongClickListener implements View.OnLongClickListener{

    final FavChatActivityAdapter adapter;
    final FavChatResponse.FavChatPage.FavChatItem item;

    ImageLongClickListener(FavChatActivityAdapter adapter, FavChatResponse.FavChatPage.FavChatItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        String items[];
        items = new String[1];
        items[0] = "删除";
        AlertDialogCreator creator = null;
        // This cast needs the adapter's context to be a BaseActivity.
        creator = AlertDialogCreator
                .createNoButtonNoTitleWithListItemDialog(
                        (BaseActivity) adapter.context, false,
                        items);
        creator.setCancelable(true);
        creator.setItemClickListener(new ImageDeleteDialogListener(this));
        creator.showDialog();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
