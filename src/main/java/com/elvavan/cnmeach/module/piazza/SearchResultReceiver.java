/*
 * Handles two broadcasts for the user picker, after first dismissing the loading progress. A
 * favorites-list notice hides the loading view and reloads favorites. A search-result notice
 * appends the new page of users, moves the paging window forward, and shows all accumulated
 * results on list 2.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class SearchResultReceiver extends BroadcastReceiver {
    private final PlazaSelectUserActivity activity;

    SearchResultReceiver(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            activity.dismissLoadingProgress();
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST)) {
                activity.loadingView.setVisibility(View.GONE);
                activity.loadFavoriteUsers();
            } else if (action.equals(Events.NOTIFY_UI_GET_SEARCH_RESULT)) {
                // The refresh spinner is stopped whether or not the page contained any users.
                activity.searchRefreshView.onRefreshComplete();
                ArrayList<User> list = (ArrayList<User>) intent
                        .getSerializableExtra("list");
                // A missing or empty page leaves the accumulated results and paging fields
                // unchanged, but the display is still rebuilt and list 2 shown.
                if (list != null && list.size() > 0) {
                    activity.searchResults.addAll(list);
                    // The next start is the count; for example, 20 results gives 20,
                    // while the end grows by 20 each page.
                    activity.searchStart = activity.searchResults.size();
                    activity.searchEnd = activity.searchEnd + 20;
                    activity.updateSearchResults(activity.searchResults);
                }
                // The displayed list is rebuilt as a full copy of searchResults, so both hold the
                // same users after every page.
                activity.displayedSearchResults.clear();
                activity.displayedSearchResults.addAll(activity.searchResults);
                activity.showList(2);
            }
        }
    }
}
