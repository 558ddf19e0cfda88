/*
 * Each layout pass of the observed view stores half the height left over beside the title into
 * App.giftGuildMarginTop.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.ViewTreeObserver;

import com.elvavan.cnmeach.App;

/**
 * Recomputes the shared gift guide top margin each time the custom title is laid out.
 */
class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftCategoryActivity activity;
    final View view;

    TitleLayoutListener(GiftCategoryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Integer halving: a view 121 px high around an 80 px title gives (121 - 80) / 2 = 20. It
        // is recomputed on every global layout, so it follows size changes.
        App.giftGuildMarginTop = (this.view.getMeasuredHeight() - this.activity.titleLayout.getMeasuredHeight()) / 2;
    }
}
