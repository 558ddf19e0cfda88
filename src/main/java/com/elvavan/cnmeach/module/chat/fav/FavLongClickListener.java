/*
 * On long-press of a favourite row, opens a cancelable, button-less list dialog with one entry,
 * whose choice is handled by FavDeleteDialogListener using the item kept in the holder field.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class FavLongClickListener implements View.OnLongClickListener {
    final FavChatActivityAdapter adapter;
    final FavChatResponse.FavChatPage.FavChatItem holder;

    FavLongClickListener(FavChatActivityAdapter adapter, FavChatResponse.FavChatPage.FavChatItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        final String[] content = new String[]{"删除"};
        // The adapter's context is cast to BaseActivity, so the adapter must be built with such an
        // activity or this cast throws.
        AlertDialogCreator mDialog = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog((BaseActivity) adapter.context, false,
                content);
        mDialog.setCancelable(true);
        mDialog.setItemClickListener(new FavDeleteDialogListener(this));
        mDialog.showDialog();
        // Returning true consumes the long-press, so no normal click follows it.
        return true;
    }
}
