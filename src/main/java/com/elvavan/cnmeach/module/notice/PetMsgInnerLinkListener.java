/*
 * Sends the link string stored in a tapped view's tag to InnerGotoManager, together with the
 * adapter's activity and handler and the source "app".
 */
package com.elvavan.cnmeach.module.notice;

import android.view.View;

import com.elvavan.cnmeach.common.util.InnerGotoManager;

class PetMsgInnerLinkListener implements View.OnClickListener {

    final PetMsgAdapter adapter;

    PetMsgInnerLinkListener(PetMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        InnerGotoManager.getInstance().gotoInner(adapter.mActivity, adapter.mHandler, (String) v.getTag(), "app", false);
    }
}
