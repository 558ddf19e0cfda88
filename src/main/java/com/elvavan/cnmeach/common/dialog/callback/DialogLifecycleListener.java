/*
 * Callback contract with one hook for showing and one for dismissal.
 */
package com.elvavan.cnmeach.common.dialog.callback;

public interface DialogLifecycleListener {

  void onShow();

  void onDismiss();
}
