/*
 * Handles a tap in the adapter's at-people dialog. Position 0 opens the at-people page for the
 * stored user through the adapter, in the stored activity; every other position does nothing
 * beyond closing the dialog.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.personalinfo.User;

class AtPeopleDialogListener
  implements DialogCallbacks.OnItemClickListener
{
  final WeddingVoiceChatListAdapter adapter;
  final User user;
  final BaseActivity activity;

  AtPeopleDialogListener(WeddingVoiceChatListAdapter adapter, User user, BaseActivity activity)
  {
    this.adapter = adapter;
    this.user = user;
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(int position)
  {
    switch (position)
    {
    default: 
      break;
    case 0: 
      adapter.gotoAtPeoplePager(this.user, this.activity);
    }
    // Runs after the switch for every position, so the dialog closes whether or not an entry led
    // anywhere.
    adapter.atPeopleDialog.dismissDialog();
  }
}
