/*
 * Refreshes the plaza according to the static SHOW_TYPE. Type 0 hides the organization count. Type
 * 1 refreshes the views, the title, the top tweets and the select popup. Other types change
 * nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

class RefreshViewRunnable implements Runnable {
    final PlazaFragment fragment;

    RefreshViewRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.SHOW_TYPE == 0) {
            fragment.plazaOrgNum.setVisibility(View.GONE);
        } else if (PlazaFragment.SHOW_TYPE == 1) {
            fragment.updateViewsOnUi();
            fragment.flushTitle();

            fragment.showTopSweet();

            fragment.flushPopSelectView();
        }
    }
}
