/*
 * Long-press handler for my favorites list. It stores the pressed position in myLongClickPosition
 * and opens the options dialog, whose later actions read that stored position.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionActivity activity;

    FavoriteItemLongClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.myLongClickPosition = position;
        this.activity.myOptionDialog.showDialog();
        // Returns true, so the event is consumed.
        return true;
    }
}
