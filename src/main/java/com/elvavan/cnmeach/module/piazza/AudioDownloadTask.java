/*
 * Runnable that, when a current plaza tweet item is set, tells that item to switch into its
 * downloading state.
 */
package com.elvavan.cnmeach.module.piazza;

class AudioDownloadTask implements Runnable {

    final PlazaFragment plazaFragment;

    AudioDownloadTask(PlazaFragment plazaFragment) {
        this.plazaFragment = plazaFragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doDownload();
        }
    }
}
