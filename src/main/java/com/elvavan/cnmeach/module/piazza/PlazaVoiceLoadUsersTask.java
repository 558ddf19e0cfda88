/*
 * Loads favourite users for the voice-select activity off the UI thread, then updates that
 * activity's views. doInBackground stores the total count and fetches up to favoriteLimit users
 * from App.dbUtil. It checks those already preselected and appends new ones to favoriteUsers.
 * onPostExecute shows the list or the empty view and sets load-more visibility.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.Iterator;
import java.util.List;

class PlazaVoiceLoadUsersTask extends AsyncTask<String, String, String> {
    final PlazaVoiceSelectUserAcitivty activity;

    PlazaVoiceLoadUsersTask(PlazaVoiceSelectUserAcitivty activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... arg0) {

        activity.favoriteCount = App.dbUtil.getFavotiteForMyCount();
        List<User> list = App.dbUtil.getAllFavoriteForMyListByHot(activity.favoriteLimit);

        Iterator<User> it = list.iterator();

        while (it.hasNext()) {
            User u = (User) it.next();
            if (activity.preselectedUsers.contains(u)) {
                u.setChecked(true);
            }

            // contains relies on User equality, so a user already loaded earlier is not added
            // twice.
            if (!activity.favoriteUsers.contains(u)) {
                activity.favoriteUsers.add(u);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingView.setVisibility(View.GONE);
        if (activity.favoriteUsers != null && activity.favoriteUsers.size() > 0) {

            activity.favoriteListLayout.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);

            activity.favoriteAdapter.setDataSet(activity.favoriteUsers);
        } else if (activity.loadingView.getVisibility() == View.GONE) {
            activity.favoriteListLayout.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        // Load-more stays visible while fewer users are held than the stored total: 20 of 35 shows
        // it, and 35 of 35 hides it.
        if (activity.favoriteUsers.size() >= activity.favoriteCount) {
            activity.loadMoreView.setVisibility(View.GONE);
        } else {
            activity.loadMoreView.setVisibility(View.VISIBLE);
        }

    }
}
