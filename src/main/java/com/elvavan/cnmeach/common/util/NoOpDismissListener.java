/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.PopupWindow;

final class NoOpDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
