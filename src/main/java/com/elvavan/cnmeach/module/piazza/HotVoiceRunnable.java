/*
 * Resets the sweet pages, then shows the page at index 0 only when hotVoiceCount is above zero.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 热门语音取回后重建上方的语音翻页，并显示第一条。
 */
class HotVoiceRunnable implements Runnable {
    final PlazaFragment fragment;

    HotVoiceRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetSweetPages();
        if (fragment.hotVoiceCount > 0) {
            fragment.showSweetAt(0);
        }
    }
}
