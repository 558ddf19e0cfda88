/*
 * Handles the filter popup's "@me" entry. It dismisses the popup and then sends empty message 3 to
 * the fragment's uiHandler to refetch tweets.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 筛选弹窗里的“@我的”：关闭弹窗，按这一类重新取留言。
 */
class SelectMyClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectMyClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        fragment.uiHandler.sendEmptyMessage(3);
    }
}
