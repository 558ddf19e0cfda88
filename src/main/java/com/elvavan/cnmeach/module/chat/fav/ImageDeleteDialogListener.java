/*
 * Handles the choice in the dialog opened by a long press on a favorited image's picture. Position
 * 0 sends deleteCollect with the item's id, and other positions do nothing.
 */
package com.elvavan.cnmeach.module.chat.fav;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.IqRequests;

class ImageDeleteDialogListener implements DialogCallbacks.OnItemClickListener{

    final ImageLongClickListener parent;

    ImageDeleteDialogListener(ImageLongClickListener parent) {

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
