/*
 * Handles the filter popup's "audio" entry. It dismisses the popup and then sends empty message 4
 * to the fragment's uiHandler to refetch tweets.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 筛选弹窗里的“语音”：关闭弹窗，按这一类重新取留言。
 */
class SelectAudioClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectAudioClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        fragment.uiHandler.sendEmptyMessage(4);
    }
}
