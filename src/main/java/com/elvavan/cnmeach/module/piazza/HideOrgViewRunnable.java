/*
 * Hides one pinned tweet row while an organization's plaza is shown (SHOW_TYPE 2). Position 0
 * hides the system pin, and any other position hides the user pin.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import net.calnovan.TalreraService;

class HideOrgViewRunnable implements Runnable {
    final PlazaFragment fragment;
    final int position;

    HideOrgViewRunnable(PlazaFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (PlazaFragment.SHOW_TYPE == 2) {
            if (position == 0) {
                fragment.systemTopItem.setVisibility(View.GONE);
            } else {
                fragment.userTopItem.setVisibility(View.GONE);

            }

            // The whole top layout is hidden only once both pinned tweets held by TalreraService
            // are null.
            if (TalreraService.view_org_systemTopTweet == null && TalreraService.view_org_userTopTweet == null) {
                fragment.tweetTopLayout.setVisibility(View.GONE);
            }
        }
    }
}
