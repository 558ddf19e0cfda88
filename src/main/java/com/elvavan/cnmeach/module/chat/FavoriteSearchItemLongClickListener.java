/*
 * Long-press handler for the favorited-me list. It stores the pressed position in
 * toMeLongClickPosition and opens the options dialog, whose later actions read that stored
 * position.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

class FavoriteSearchItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionActivity activity;

    FavoriteSearchItemLongClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.toMeLongClickPosition = position;
        this.activity.toMeOptionDialog.showDialog();
        // Returns true, so the event is consumed.
        return true;
    }
}
