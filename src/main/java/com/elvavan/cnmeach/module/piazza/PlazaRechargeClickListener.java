/*
 * Handles a button on the fragment's recharge prompt. It dismisses the dialog from alertDialogUtil
 * and reports the click through UmengUtils.onEvent with the fragment's activity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;

class PlazaRechargeClickListener implements View.OnClickListener {
    private final PlazaSendFragment fragment;
    private final AlertDialogUtil alertDialogUtil;

    PlazaRechargeClickListener(PlazaSendFragment fragment, AlertDialogUtil alertDialogUtil) {
        this.fragment = fragment;
        this.alertDialogUtil = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        alertDialogUtil.dismissDialog();
        // The event name and its single key/value pair are fixed strings, so every click reports
        // the same values.
        UmengUtils.onEvent(fragment.getActivity(),"PALAZA_VIEW_RECHARGE",new String[]{"动作"},new String[]{"取消"});
    }
}
