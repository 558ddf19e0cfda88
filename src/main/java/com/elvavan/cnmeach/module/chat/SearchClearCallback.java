/*
 * Callback from the custom edit text's clear action that resets the search by calling clearSearch
 * on the activity.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.CustomEditText;

class SearchClearCallback implements CustomEditText.ClearListener {
    final CollectionActivity activity;

    SearchClearCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        this.activity.clearSearch();
    }
}
