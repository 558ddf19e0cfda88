/*
 * Click handler for one face category: looks up the category's first page in pageIndexMap, moves
 * the pager there and highlights that indicator.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class FaceCategoryClickListener implements View.OnClickListener {
    final FaceCategoryAdapter adapter;
    final int position;

    FaceCategoryClickListener(FaceCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position must be a key in pageIndexMap; a missing key returns null and unboxing it below
        // throws.
        Integer curIndex = adapter.parent.chatMain.pageIndexMap.get(position);
        adapter.parent.chatMain.facePager.setCurrentItem(curIndex);
        adapter.parent.chatMain.setIndicatorItem(position);
    }
}
