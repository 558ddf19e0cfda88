/*
 * Opens the recent-visit organization screen on click, launched through the fragment's activity,
 * after closing the fragment's selection popup if it is showing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.organization.RecentVisitOrgActivity;

class RecentVisitClickListener implements View.OnClickListener {
    private final PlazaFragment fragment;

    RecentVisitClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The null check covers a popup that was never created.
        if(this.fragment.selectPopupWindow!=null&&this.fragment.selectPopupWindow.isShowing()){
            this.fragment.selectPopupWindow.dismiss();
        }

        Intent i = new Intent(this.fragment.mActivity, RecentVisitOrgActivity.class);
        this.fragment.mActivity.startMyActivity(i);
    }
}
