/*
 * Clear button handler for the favorited-me search box: it empties toMeSearchEdit, then calls
 * clearSearch on the activity.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    ClearSearchClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toMeSearchEdit.setText("");
        this.activity.clearSearch();
    }
}
