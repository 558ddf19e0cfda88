/*
 * Updates the search result screen from two broadcasts: a page of search results, and a finished
 * icon download. A result page is appended to the activity's resultList. The footer or load-more
 * view is set from the "more" flag, a tip line is shown for zodiac or hobby searches, and the
 * adapter is refreshed at the end. An icon broadcast refreshes the adapter only if some listed
 * user uses that image.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.Locale;

class SearchResultReceiver extends BroadcastReceiver {

    final SearchResultActivity activity;

    SearchResultReceiver(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        // The loading indicator is dismissed for every broadcast, whatever its action.
        this.activity.dismissLoadingProgress();
        if (str.equals(Events.NOTIFY_UI_GET_SEARCH_RESULT)) {
            ArrayList list = (ArrayList) intent.getSerializableExtra("list");
            ArrayList<String> localArrayList = (ArrayList<String>) intent.getSerializableExtra("matchZodiacList");
            // Joins the matched names, each followed by a space, e.g. ["A", "B"] gives "A B ".
            String zodiacString = "";
            if (localArrayList.size() > 0) {
                for (String zodiacText : localArrayList) {
                    zodiacString += zodiacText + " ";
                }
            }
            boolean moreResult = intent.getBooleanExtra("more", false);
            this.activity.searchButton.setEnabled(true);
            // With no further pages the footer is removed from the list; otherwise the load-more
            // view is shown.
            if (!moreResult) {
                this.activity.resultListView.removeFooterView(this.activity.footerView);
            } else {
                this.activity.loadMoreView.setVisibility(View.VISIBLE);
            }
            if (list.size() > 0) {
                this.activity.isDataReceive = true;
                // Pages accumulate: each non-empty result is added to what earlier pages left in
                // resultList.
                this.activity.resultList.addAll(list);
                this.activity.resultListView.setVisibility(View.VISIBLE);
                this.activity.emptyView.setVisibility(View.GONE);
                // 3: search by zodiac
                if (this.activity.searchType == 3) {
                    String constellations;
                    // In Chinese locales the tip names the opposite sex of the current user: a
                    // female user sees the male label, anyone else sees the female label.
                    if (Locale.getDefault().getLanguage().contains("zh")) {
                        if (App.myVcard.getSex().equals("female")) {
                            constellations = activity.getString(R.string.constellations_which_match_you) + activity.getString(R.string.string_male) + ":" + zodiacString;
                        } else {
                            constellations = activity.getString(R.string.constellations_which_match_you) + activity.getString(R.string.string_female) + ":" + zodiacString;
                        }
                        activity.tipText.setText(constellations);
                    } else {
                        constellations = activity.getString(R.string.constellations_which_match_you) + ":" + zodiacString;
                        activity.tipText.setText(constellations);
                    }
                    activity.tipText.setVisibility(View.VISIBLE);
                }
                // 4: search by hobby
                if (this.activity.searchType == 4) {
                    this.activity.tipText.setText(activity.getString(R.string.hobby_which_you_choose)
                            + ":" + this.activity.selectedHobby);
                    this.activity.tipText.setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.choose_again).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.square_button).setBackgroundResource(R.drawable
                            .toolbar_button_right_selector);
                }
            } else if (this.activity.resultList.size() == 0) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            this.activity.resultAdapter.notifyDataSetChanged();
        } else if (str.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
            String viewID = intent.getStringExtra("viewid");
            // Stops at the first user whose image file id equals viewid and refreshes once; a null
            // viewid or no match leaves the list untouched.
            for (int i = 0; i < this.activity.resultList.size(); i++) {
                User user = (User) activity.resultList.get(i);
                if (viewID == null || user == null || !viewID.equals(user.getImageFileId())) {
                    continue;
                }
                if (this.activity.resultAdapter != null) {
                    this.activity.resultAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
