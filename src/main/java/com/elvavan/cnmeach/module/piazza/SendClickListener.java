/*
 * Click listener that opens the send flow, with all three arguments of fragment.gotoSend left
 * null.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SendClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gotoSend(null, null, null);
    }
}
