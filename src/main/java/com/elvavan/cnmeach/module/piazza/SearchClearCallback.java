/*
 * Runs when the search box's clear control is used. It leaves search mode, empties both the full
 * and displayed result lists, removes the clear icon, and switches back to list 1.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.view.CustomEditText;

class SearchClearCallback implements CustomEditText.ClearListener {
    private final PlazaSelectUserActivity activity;

    SearchClearCallback(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        activity.isSearching = false;
        activity.displayedSearchResults.clear();
        activity.searchResults.clear();
        activity.searchEditText.setCompoundDrawables(null, null, null, null);
        activity.showList(1);
    }
}
