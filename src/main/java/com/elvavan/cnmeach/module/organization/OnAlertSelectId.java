/*
 * Adapts the parameterless OnActionListener callback to a callback that takes an index. execute
 * always reports index 0.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * A dialog button listener told the index of the button; the single button of a one-button dialog
 * is 0.
 */
abstract class OnAlertSelectId implements OnActionListener {

	public abstract void onClick(int which);

	@Override
	public void execute() {
		onClick(0);
	}
}
