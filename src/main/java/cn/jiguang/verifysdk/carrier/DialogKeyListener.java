/*
 * Key listener for the privacy dialog that dismisses it on the first Back press.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final LoginUIHelper helper;
    final PrivacyDialog dialog;

    DialogKeyListener(LoginUIHelper helper, PrivacyDialog privacyDialog) {
        this.helper = helper;
        this.dialog = privacyDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean res = false;
        // Repeat events from a held key are ignored. Returning false still lets the dialog's
        // default handling see the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按下退出键
            this.dialog.dismiss();
        }
        return res;
    }
}
