/*
 * Confirms a pending gift: a click closes the dialog passed in at construction, then asks the
 * activity to send the gift to the stored jid and nick.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    private final PlazaSelectUserActivity activity;
    private final Dialog dialog;
    private final String jid;
    private final String nick;

    ConfirmDialogClickListener(PlazaSelectUserActivity activity, Dialog dialog, String jid, String nick) {
        this.activity = activity;
        this.dialog = dialog;
        this.jid = jid;
        this.nick = nick;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so it does not stay on screen while the send request runs.
        dialog.dismiss();
        activity.sendGift(jid, nick);
    }
}
