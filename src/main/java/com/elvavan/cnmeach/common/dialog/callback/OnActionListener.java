/*
 * Single no-argument callback with no result, for running an action.
 */
package com.elvavan.cnmeach.common.dialog.callback;

public interface OnActionListener {
  void execute();
}
