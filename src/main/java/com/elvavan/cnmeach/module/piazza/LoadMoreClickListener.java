/*
 * Advances favorites paging: each click raises favoritePage by one and then reloads, so the load
 * uses the next page number.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    private final PlazaSelectUserActivity activity;

    LoadMoreClickListener(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.favoritePage++;
        activity.loadFavoriteUsers();
    }
}
