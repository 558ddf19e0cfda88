/*
 * Runs showTopSweet and then updateViewsOnUi, in that order, on whatever thread executes the
 * Runnable.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 刷新置顶留言和标题上的新消息数。
 */
class RefreshTopMessageRunnable implements Runnable {
    final PlazaFragment fragment;

    RefreshTopMessageRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showTopSweet();
        fragment.updateViewsOnUi();
    }
}
