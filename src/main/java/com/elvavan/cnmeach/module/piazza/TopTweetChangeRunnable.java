/*
 * Calls showTopSweet to redraw the top-tweet area on the thread that runs it.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 置顶留言变了：重新显示置顶区。
 */
class TopTweetChangeRunnable implements Runnable {
    final PlazaFragment fragment;

    TopTweetChangeRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showTopSweet();
    }
}
