/*
 * Asks for the wedding invitation off the main thread by broadcasting a request action that
 * carries the activity's marryId. The task's own result is always null and carries no data.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.entity.Events;

class LookOverInvitationTask
  extends AsyncTask<String, Integer, String>
{
  final WeddingInvitationActivity activity;

  LookOverInvitationTask(WeddingInvitationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    return requestLookOverInvitation(params);
  }
  
  protected String requestLookOverInvitation(String... params)
  {
    Intent intent = new Intent(Events.ACTION_REQUEST_LOOK_OVER_INVICATION);
    // marryId is read when the task runs, not when it is constructed.
    intent.putExtra("marryId", activity.marryId);
    activity.sendBroadcast(intent);
    return null;
  }
}
