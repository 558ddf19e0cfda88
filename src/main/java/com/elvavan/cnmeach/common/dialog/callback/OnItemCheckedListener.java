/*
 * Callback receiving an item's index and its new checked state.
 */
package com.elvavan.cnmeach.common.dialog.callback;

public interface OnItemCheckedListener {

  void onItemCheckedChange(int which, boolean isChecked);
}
