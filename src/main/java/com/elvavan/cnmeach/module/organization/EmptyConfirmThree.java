/*
 * Dialog action listener whose execute does nothing, for dialogs needing no action.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

final class EmptyConfirmThree implements DialogCallbacks.OnActionListener {
    @Override
    public void execute() {
    }
}
