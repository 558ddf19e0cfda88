/*
 * Closes the filter popup, then starts OrganizationActivity through the fragment's activity with
 * startMyActivity. No extras are put on the Intent.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.content.Intent;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;

/**
 * 筛选弹窗里的“联盟主页”：关闭弹窗，打开自己联盟的主页。
 */
class OrgHomeClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    OrgHomeClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        fragment.mActivity.startMyActivity(new Intent(fragment.mActivity, OrganizationActivity.class));
    }
}
