/*
 * Checks off the UI thread whether App.newFansJid holds any jid, then shows or hides the
 * fragment's relationNoticeIcon on the UI thread.
 */
package com.elvavan.cnmeach.module.mine;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * Shows the dot on "my relations" while there are new fans to look at.
 */
class MasterNoticeTask extends AsyncTask<String, String, Boolean> {
    final GengDuoFragment fragment;

    MasterNoticeTask(GengDuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return !App.newFansJid.isEmpty();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The fragment's icon field may still be null; the result is then dropped.
        if (fragment.relationNoticeIcon != null) {
            fragment.relationNoticeIcon.setVisibility(result ? View.VISIBLE : View.GONE);
        }
    }
}
