/*
 * Handles broadcasts for the voice-select activity. A favourite-list update hides the loading view
 * and reloads the favourites. A search result appends the returned users, advances the paging
 * fields and shows page 2. The loading progress is dismissed for every non-null broadcast before
 * the action is checked.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class PlazaVoiceSelectReceiver extends BroadcastReceiver {
    final PlazaVoiceSelectUserAcitivty activity;

    PlazaVoiceSelectReceiver(PlazaVoiceSelectUserAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        if (intent == null)
            return;

        activity.dismissLoadingProgress();
        final String action = intent.getAction();
        if (action.equals(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST)) {
            activity.loadingView.setVisibility(View.GONE);
            activity.loadFavoriteUsers();
        } else if (action.equals(Events.NOTIFY_UI_GET_SEARCH_RESULT)) {
            activity.searchListView.onRefreshComplete();
            ArrayList<User> list = (ArrayList<User>) intent
                    .getSerializableExtra("list");
            if (list != null && list.size() > 0) {
                activity.searchResults.addAll(list);
                // searchIndex becomes one past the result count, and searchOffset grows by 20 for
                // each non-empty page; after two pages of 20, searchResults holds 40, searchIndex
                // is 41 and searchOffset has grown by 40.
                activity.searchIndex = activity.searchResults.size() + 1;
                activity.searchOffset += 20;
                activity.refreshSearchResults(activity.searchResults);

            }
            // The display list is rebuilt from all results even when the page came back empty, so
            // page 2 shows the results already held.
            activity.searchDisplayList.clear();
            activity.searchDisplayList.addAll(activity.searchResults);
            activity.showPage(2);
        }

    }
}
