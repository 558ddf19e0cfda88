/*
 * Continues sending a love message once a file reply arrives. It ends the loading progress, stores
 * the broadcast's small file id on the activity, and sends the edited text together with that id.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EditLoveMsgFileReceiver
  extends BroadcastReceiver
{
  final EditLoveMsgActivity activity;

  EditLoveMsgFileReceiver(EditLoveMsgActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    activity.dismissLoadingProgress();
    intent.getStringExtra("path");
    intent.getStringExtra("lFileid");
    String smallFileId = intent.getStringExtra("sFileid");
    activity.smallFileId = smallFileId;
    activity.sendLoveMsg(activity.loveMsgEdit.getText().toString(), activity.smallFileId);
  }
}
