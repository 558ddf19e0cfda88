/*
 * Handles the choice in the dialog opened by a long press on an image row. Position 0 sends
 * deleteCollect with the item's id, and the list changes only when a CollectDeleteEvent with code
 * 0 arrives.
 */
package com.elvavan.cnmeach.module.chat.fav;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.IqRequests;

class ImageRowDeleteDialogListener implements DialogCallbacks.OnItemClickListener{

    final ImageRowLongClickListener parent;

    ImageRowDeleteDialogListener(ImageRowLongClickListener parent) {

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
