/*
 * Click listener that only dismisses the AlertDialogUtil it was built with; the stored fragment is
 * not used.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 申请加入联盟结果框的确认键：关掉对话框。
 */
class JoinResultConfirmListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil dialog;

    JoinResultConfirmListener(PlazaFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
