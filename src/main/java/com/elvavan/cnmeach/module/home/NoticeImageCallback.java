/*
 * Three callbacks of the image-task helper: nothing is done before, the check runs in the
 * background, and the answer is applied after. Unlike NewFindNoticeTask, it also counts waiting
 * new fans and keeps the answer in isNoticeShown.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;

/**
 * Works out in the background whether the "me" tab has news (a finished task or new fans) and
 * shows its dot.
 */
class NoticeImageCallback implements ImageTaskCallback {
    final MainActivity activity;

    NoticeImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object doInBackground(Object param) {
        return activity.showTaskNotice() || !App.newFansJid.isEmpty();
    }

    @Override
    public Object onPostExecute(Object result) {
        // Boolean.TRUE.equals turns a null or non-Boolean result into false instead of failing.
        activity.isNoticeShown = Boolean.TRUE.equals(result);
        // isNoticeShown is already stored at this point, even when there is no tab item to update.
        if (activity.moreTabItem == null) {
            return null;
        }
        if (activity.isNoticeShown) {
            activity.moreTabItem.showDotNotice();
        } else {
            activity.isShowMeNotice();
        }
        return null;
    }
}
