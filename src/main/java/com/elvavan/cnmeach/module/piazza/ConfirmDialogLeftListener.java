/*
 * Handles the left button of a confirm dialog, choosing by the isVip flag fixed at construction. A
 * VIP routes the user's id to the fragment's UI handler; anyone else is sent to VipCenterActivity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.content.Intent;
import android.os.Message;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;

/**
 * 确认框左键：是会员就打开对方资料，否则去开通会员。
 */
class ConfirmDialogLeftListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final boolean isVip;
    final String pvid;

    ConfirmDialogLeftListener(PlazaFragment fragment, boolean isVip, String pvid) {
        this.fragment = fragment;
        this.isVip = isVip;
        this.pvid = pvid;
    }

    @Override
    public void onClick(View v) {
        if (isVip) {
            Message msg = new Message();
            msg.what = 101;
            Intent intent = new Intent();
            intent.putExtra("jid", pvid);
            msg.obj = intent;
            // dispatchMessage runs the handler's code at once on this thread instead of queueing
            // it. The message carries what 101 and an Intent with pvid under "jid".
            fragment.uiHandler.dispatchMessage(msg);
        } else {
            fragment.mActivity.startMyActivity(new Intent(fragment.mActivity, VipCenterActivity.class));
        }
    }
}
