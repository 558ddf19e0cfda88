/*
 * Restores the audio bar, the top tweet and the filter popup views. It does this only if, when it
 * runs, the fragment is still opened and resumed.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 回到广场后：打开着就恢复语音条并刷新顶部留言。
 */
class ResumeDelayedRunnable implements Runnable {
    final PlazaFragment fragment;

    ResumeDelayedRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This is checked at run time, not when posted, because the fragment may have closed or
        // paused during the delay.
        if (fragment.isOpened && fragment.isResumed()) {
            fragment.initAudioButtom();
            fragment.showTopSweet();
            fragment.flushPopSelectView();
        }
    }
}
