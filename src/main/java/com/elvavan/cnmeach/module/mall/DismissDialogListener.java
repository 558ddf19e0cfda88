/*
 * Right-button listener for the result-code 804 dialog that PropsBuyHandler builds; a tap only
 * dismisses the AlertDialogUtil passed in at construction.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener
  implements View.OnClickListener
{
  final PropsBuyHandler handler;
  final AlertDialogUtil alertDialogUtil;

  DismissDialogListener(PropsBuyHandler handler, AlertDialogUtil alertDialogUtil)
  {
    this.handler = handler;
    this.alertDialogUtil = alertDialogUtil;
  }

  @Override
  public void onClick(View paramView)
  {
    this.alertDialogUtil.dismissDialog();
  }
}
