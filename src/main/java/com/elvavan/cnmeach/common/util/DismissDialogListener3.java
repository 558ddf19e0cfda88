/*
 * View click listener that calls MyViewUtil.dismiss, ignoring the clicked view.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        MyViewUtil.dismiss();
    }
}
