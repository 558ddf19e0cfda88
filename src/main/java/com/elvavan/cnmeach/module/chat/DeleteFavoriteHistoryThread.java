/*
 * Thread whose run deletes the favorite history through App.dbUtil, away from the thread that
 * starts it.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

class DeleteFavoriteHistoryThread extends Thread {
    final CollectionActivity activity;

    DeleteFavoriteHistoryThread(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.dbUtil.delFavotiteHistory();
    }
}
