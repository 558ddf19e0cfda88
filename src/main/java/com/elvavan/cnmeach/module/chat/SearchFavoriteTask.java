/*
 * Task that searches my favorites in the database for a keyword and shows the results. It first
 * shows progress and hides the footer, then stores the matches in mySearchList. Last, it shows
 * either the list or an empty-result message and hands the list to the adapter.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class SearchFavoriteTask extends AsyncTask<String, String, String> {
    final CollectionActivity activity;
    final String keyword;

    SearchFavoriteTask(CollectionActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoadingProgress();
        // 8 is View.GONE; the 0 used below is View.VISIBLE.
        this.activity.footerView.setVisibility(8);
    }

    @Override
    protected String doInBackground(String... params) {
        // The keyword comes from the constructor, and the list is replaced rather than appended
        // to, so each search starts fresh.
        this.activity.mySearchList = App.dbUtil.SearchFavoriteForMyList(this.keyword);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        this.activity.dismissLoadingProgress();
        // An empty result hides the list and shows the no-result text; the adapter is updated in
        // both cases.
        if (this.activity.mySearchList.size() > 0) {
            this.activity.myListView.setVisibility(0);
            this.activity.emptyLayout.setVisibility(8);
        } else {
            this.activity.myListView.setVisibility(8);
            this.activity.emptyLayout.setVisibility(0);
            this.activity.emptyText.setText(this.activity.getString(R.string.string_favorite_search_no_result));
        }
        this.activity.myAdapter.setData(this.activity.mySearchList);
    }
}
