/*
 * Long-press handler on a whole image row. It shows a cancelable, untitled one-entry list dialog
 * and passes the choice to ImageRowDeleteDialogListener.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class ImageRowLongClickListener implements View.OnLongClickListener {

    final FavChatActivityAdapter adapter;
    final FavChatResponse.FavChatPage.FavChatItem item;

    ImageRowLongClickListener(FavChatActivityAdapter adapter, FavChatResponse.FavChatPage.FavChatItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        String items[];
        items = new String[1];
        items[0] = "删除";
        AlertDialogCreator creator = null;
        // The adapter's context must be a BaseActivity, or this cast throws.
        creator = AlertDialogCreator
                .createNoButtonNoTitleWithListItemDialog(
                        (BaseActivity) adapter.context, false,
                        items);
        creator.setCancelable(true);
        creator.setItemClickListener(new ImageRowDeleteDialogListener(this));
        creator.showDialog();
        // True marks the long press as handled, so no click fires after it.
        return true;
    }
}
