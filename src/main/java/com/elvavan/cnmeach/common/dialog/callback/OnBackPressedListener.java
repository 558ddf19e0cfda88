/*
 * Adds a back-press hook to the show and dismiss lifecycle callbacks.
 */
package com.elvavan.cnmeach.common.dialog.callback;

public interface OnBackPressedListener extends DialogLifecycleListener {
  void onBackPressed();
}
