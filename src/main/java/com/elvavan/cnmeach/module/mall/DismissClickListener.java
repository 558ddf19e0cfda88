/*
 * Close button of the copilot-selection dialog: a tap dismisses the AlertDialogUtil it was built
 * with and leaves the activity's state unchanged.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;
  final AlertDialogUtil copilotSelectDialog;

  DismissClickListener(PropsBuyPropActivity activity, AlertDialogUtil copilotSelectDialog)
  {
    this.activity = activity;
    this.copilotSelectDialog = copilotSelectDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.copilotSelectDialog.dismissDialog();
  }
}
