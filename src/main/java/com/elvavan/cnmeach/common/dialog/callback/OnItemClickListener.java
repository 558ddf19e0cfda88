package com.elvavan.cnmeach.common.dialog.callback;

public interface OnItemClickListener{
  /**
   * clicked which item
   */
  void onItemClick(int which);
}
