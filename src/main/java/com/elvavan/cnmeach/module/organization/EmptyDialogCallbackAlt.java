/*
 * OnActionListener whose execute does nothing, so the dialog action has no effect.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

final class EmptyDialogCallbackAlt implements OnActionListener {
	@Override
	public void execute() {
	}
}
