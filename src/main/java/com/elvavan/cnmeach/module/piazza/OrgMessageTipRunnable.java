/*
 * Sets the organization badge text from size, capped so that 150 shows "99"; zero or below hides
 * it. Nothing happens before orgNewMessageView exists.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 在联盟标签上显示新消息数（最多 99），0 时隐藏。
 */
class OrgMessageTipRunnable implements Runnable {
    final PlazaFragment fragment;
    final int size;

    OrgMessageTipRunnable(PlazaFragment fragment, int size) {
        this.fragment = fragment;
        this.size = size;
    }

    @Override
    public void run() {
        if (fragment.orgNewMessageView == null) {
            return;
        }
        if (size > 0) {
            fragment.orgNewMessageView.setVisibility(View.VISIBLE);
            fragment.orgNewMessageView.setText("" + (size > 99 ? 99 : size));
        } else {
            fragment.orgNewMessageView.setVisibility(View.GONE);
        }
    }
}
