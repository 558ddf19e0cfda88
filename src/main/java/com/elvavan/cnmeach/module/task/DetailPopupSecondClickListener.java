/*
 * Click handler for another NewMissionDetailActivity popup option: it dismisses the popup, stores
 * action type 12 on the activity, then hands that type to the static handlePopupAction.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;
import android.widget.PopupWindow;

class DetailPopupSecondClickListener implements View.OnClickListener {
    final NewMissionDetailActivity activity;
    final PopupWindow popup;

    DetailPopupSecondClickListener(NewMissionDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        // This value, 12 rather than 13, is the only difference from
        // DetailPopupFirstClickListener.
        activity.actionType = 12;
        NewMissionDetailActivity.handlePopupAction(activity,
                activity.actionType);
    }
}
