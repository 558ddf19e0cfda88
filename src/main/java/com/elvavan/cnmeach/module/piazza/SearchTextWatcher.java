/*
 * Drives live search from the search box. After each edit it trims the text into searchKeyword.
 * Non-empty text shows a clear icon, starts a search and switches to list 2. Empty text resets
 * paging to the first window, drops all results and returns to list 1.
 */
package com.elvavan.cnmeach.module.piazza;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elvavan.cnmeach.R;

class SearchTextWatcher implements TextWatcher {
    private final PlazaSelectUserActivity activity;

    SearchTextWatcher(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loadingView.setVisibility(View.GONE);
        activity.searchKeyword = activity.searchEditText.getText().toString().trim();
        if (activity.searchKeyword.length() > 0) {
            // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
            // them; the minimum size serves as its natural size.
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.ssetting_search_delete);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.searchEditText.setCompoundDrawables(null, null, drawable, null);
            // A search starts on every change, so typing "abc" one key at a time issues three
            // searches: "a", "ab" and "abc".
            activity.searchUsers(activity.searchKeyword);
            activity.showList(2);
        } else {
            // 0 to 19 spans the first 20 positions; SearchResultReceiver widens the end by 20 for
            // each page that arrives.
            activity.searchStart = 0;
            activity.searchEnd = 19;
            activity.isSearching = false;
            activity.displayedSearchResults.clear();
            activity.searchResults.clear();
            activity.searchEditText.setCompoundDrawables(null, null, null, null);
            activity.showList(1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
