/*
 * Adds a left-button hook on top of the back-press and lifecycle callbacks.
 */
package com.elvavan.cnmeach.common.dialog.callback;

public interface OnLeftButtonClickListener extends OnBackPressedListener{

  void onLeftButtonClick();
}
