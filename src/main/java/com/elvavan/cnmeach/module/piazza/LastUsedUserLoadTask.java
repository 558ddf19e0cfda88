/*
 * Reads the recently used users from the local database in the background and stores them in the
 * activity's lastUsers field. Afterwards, on the UI thread, it hides the loading indicator and
 * switches both the list and the tab to index 1.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * 最近用户加载的异步任务
 */
class LastUsedUserLoadTask extends AsyncTask<String, String, String> {
    private final PlazaSelectUserActivity activity;

    LastUsedUserLoadTask(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        activity.lastUsers = App.dbUtil.getAllLastedUser();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.lastUsersLoadingView.setVisibility(View.GONE);
        // These run only after lastUsers has been filled in doInBackground.
        activity.showList(1);
        activity.updateTab(1);
    }
}
