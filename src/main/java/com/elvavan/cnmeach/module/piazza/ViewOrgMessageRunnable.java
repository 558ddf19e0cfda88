/*
 * Runnable that refreshes the viewed organization's new-message count. It does nothing unless the
 * fragment is in view-organization mode when it runs.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 查看别的联盟时刷新它的新消息数。
 */
class ViewOrgMessageRunnable implements Runnable {
    final PlazaFragment fragment;

    ViewOrgMessageRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.updateViewOrgCount();
        }
    }
}
