/*
 * Closes the filter popup and then simulates a click on the plaza_org_fl view through the
 * fragment's onClick, so the normal org-switch path runs.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.R;

/**
 * 筛选弹窗里的“我的联盟”：关闭弹窗，回到自己联盟的广场。
 */
class SelectMyOrgClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectMyOrgClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        // While another alliance is being viewed, its trace is cleared first so that the click
        // lands on the user's own alliance.
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.clearViewOrgTrace(true);
        }
        fragment.onClick(fragment.findViewById(R.id.plaza_org_fl));
    }
}
