/*
 * Dialog action that confirms a purchase: it closes the alert, asks PropsBuyPropActivity to buy
 * its pendingProp, then shows the loading indicator while the request runs, so pendingProp must
 * already be set when the action fires.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class BuyConfirmCallback
  implements DialogCallbacks.OnActionListener
{
  final PropsBuyPropActivity activity;
  final AlertDialogCreator alertDialogCreator;

  BuyConfirmCallback(PropsBuyPropActivity activity, AlertDialogCreator alertDialogCreator)
  {
    this.activity = activity;
    this.alertDialogCreator = alertDialogCreator;
  }

  @Override
  public void execute()
  {
    this.alertDialogCreator.dismissDialog();
    this.activity.requestBuyProp(this.activity.pendingProp);
    this.activity.showLoadingProgress();
  }
}
