/*
 * Left-button listener of PropsBuyHandler's result-code 804 dialog: it dismisses the dialog and
 * then opens MyPackageActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.backpack.MyPackageActivity;

class OpenPackageListener
  implements View.OnClickListener
{
  final PropsBuyHandler handler;
  final AlertDialogUtil alertDialogUtil;

  OpenPackageListener(PropsBuyHandler handler, AlertDialogUtil alertDialogUtil)
  {
    this.handler = handler;
    this.alertDialogUtil = alertDialogUtil;
  }

  @Override
  public void onClick(View paramView)
  {
    this.alertDialogUtil.dismissDialog();
    // The handler's activity serves as both the intent's context and the launcher.
    Intent localIntent = new Intent(this.handler.activity, MyPackageActivity.class);
    this.handler.activity.startMyActivity(localIntent);
  }
}
