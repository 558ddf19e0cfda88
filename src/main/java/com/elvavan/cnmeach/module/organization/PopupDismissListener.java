/*
 * Click listener that dismisses the PopupWindow captured at construction, so a single tap on the
 * attached view closes that popup.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements android.view.View.OnClickListener {

    final OrganizationActivityOld activity;
    final PopupWindow popupWindow;

    PopupDismissListener(OrganizationActivityOld organizationactivityold, PopupWindow popupwindow){
        activity = organizationactivityold;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view){
        popupWindow.dismiss();
    }
}
