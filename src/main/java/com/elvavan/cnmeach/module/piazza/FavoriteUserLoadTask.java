/*
 * Loads one page of favorite users off the UI thread and then shows either that list or the empty
 * view. doInBackground writes favoriteCount and favoriteUsers straight into activity fields, and
 * onPostExecute reads them back on the UI thread to fill favoriteAdapter and decide whether the
 * load-more row stays visible.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * 加载收藏用户列表的异步任务
 */
class FavoriteUserLoadTask extends AsyncTask<String, String, String> {
    private final PlazaSelectUserActivity activity;

    FavoriteUserLoadTask(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The total is read together with the page so that the paging check in onPostExecute can
        // compare the loaded size with it.
        activity.favoriteCount = App.dbUtil.getFavotiteForMyCount();
        // favoritePage must already hold the page wanted; LoadMoreClickListener raises it before
        // starting a new load.
        activity.favoriteUsers = App.dbUtil
                .getAllFavoriteForMyListByHot(activity.favoritePage);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingView.setVisibility(View.GONE);
        if (activity.favoriteUsers != null && activity.favoriteUsers.size() > 0) {
            activity.favoriteListView.setVisibility(View.VISIBLE);
            activity.favoriteEmptyView.setVisibility(View.GONE);
            activity.favoriteAdapter.setDataSet(activity.favoriteUsers);
        } else {
            if (activity.loadingView.getVisibility() == View.GONE) {
                activity.favoriteListView.setVisibility(View.GONE);
                activity.favoriteEmptyView.setVisibility(View.VISIBLE);
            }
        }
        //有分页
        if (activity.favoriteUsers == null
                || activity.favoriteUsers.size() >= activity.favoriteCount) {
            activity.loadMoreView.setVisibility(View.GONE);
        } else {
            activity.loadMoreView.setVisibility(View.VISIBLE);
        }
    }
}
