/*
 * Dismisses the filter popup and calls changeSpecView, which switches between the user's own
 * alliance and the one being viewed.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 筛选弹窗里在自己联盟和正在查看的联盟之间切换。
 */
class SelectOrgOrViewOrgClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectOrgOrViewOrgClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        fragment.changeSpecView();
    }
}
