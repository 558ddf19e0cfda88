/*
 * Reads showTaskNotice off the main thread. Back on the main thread, it shows the dot when the
 * flag is true and otherwise leaves the decision to isShowMeNotice.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * Re-reads the task notice flag and refreshes the dot of the "me" tab.
 */
class NewFindNoticeTask extends AsyncTask<String, String, Boolean> {
    final MainActivity activity;

    NewFindNoticeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.showTaskNotice();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The tab item can still be missing when the answer arrives; then nothing is shown.
        if (activity.moreTabItem == null) {
            return;
        }
        if (result) {
            activity.moreTabItem.showDotNotice();
        } else {
            activity.isShowMeNotice();
        }
    }
}
