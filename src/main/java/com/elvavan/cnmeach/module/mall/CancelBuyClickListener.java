/*
 * Cancel button of the buy-confirm dialog: it closes the dialog and clears pendingProp, so the
 * abandoned prop is no longer pending.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class CancelBuyClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;

  CancelBuyClickListener(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.buyConfirmDialog.dismissDialog();
    this.activity.pendingProp = null;
  }
}
