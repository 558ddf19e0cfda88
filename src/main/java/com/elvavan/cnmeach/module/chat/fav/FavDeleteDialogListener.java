/*
 * Handles the choice made in the long-press dialog: index 0, the only entry that dialog lists,
 * sends a delete request for the pressed favourite's id, and other indexes do nothing.
 */
package com.elvavan.cnmeach.module.chat.fav;

import net.calnovan.IqRequests;

import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

class FavDeleteDialogListener implements OnItemClickListener {
    final FavLongClickListener parent;

    FavDeleteDialogListener(FavLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(int which) {
        switch (which) {
            case 0:
                IqRequests.deleteCollect(parent.holder.getId());
                break;
        }
    }
}
