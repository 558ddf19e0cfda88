/*
 * Button listener of the copilot-selection dialog: it opens PlazaSelectUserActivity for a result,
 * with isformSelectCar true and isfromMagic false, and then closes the dialog.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;

class SelectUserClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;
  final AlertDialogUtil copilotSelectDialog;

  SelectUserClickListener(PropsBuyPropActivity activity, AlertDialogUtil copilotSelectDialog)
  {
    this.activity = activity;
    this.copilotSelectDialog = copilotSelectDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, PlazaSelectUserActivity.class);
    localIntent.putExtra("isfromMagic", false);
    localIntent.putExtra("isformSelectCar", true);
    // Started for a result with request code 50, which lets the returning result be told apart
    // from other requests.
    this.activity.startMyActivityForResult(localIntent, 50);
    this.copilotSelectDialog.dismissDialog();
  }
}
