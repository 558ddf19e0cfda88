/*
 * Handles the choice in the dialog opened by a long press on a text row. Position 0 sends
 * deleteCollect with the item's id, and any other position is ignored.
 */
package com.elvavan.cnmeach.module.chat.fav;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.IqRequests;

class TextDeleteDialogListener implements DialogCallbacks.OnItemClickListener{


    final TextRowLongClickListener parent;

    TextDeleteDialogListener(TextRowLongClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                IqRequests.deleteCollect(parent.item.getId());
                break;
        }
    }
}
