/*
 * Click handler for a popup item that passes a message to the handler, then closes the popup.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

final class PopupMessageClickListener implements View.OnClickListener {
    final int argValue;
    final Handler handler;
    final PopupWindow popup;

    PopupMessageClickListener(int argValue, Handler handler, PopupWindow popup) {
        this.argValue = argValue;
        this.handler = handler;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The message carries what 1, the item's argValue in arg1 and PopUtil.selectedItem in obj.
        // dispatchMessage runs the handler synchronously, before the dismiss below.
        Message message = new Message();
        message.what = 1;
        message.arg1 = argValue;
        message.obj = PopUtil.selectedItem;

        handler.dispatchMessage(message);
        popup.dismiss();
    }
}
