/*
 * Reacts to any non-null broadcast by dismissing the activity's loading progress. It calls
 * loadData only when isDataLoaded reports false, so repeated broadcasts do not reload the list.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InviteUserReceiver extends BroadcastReceiver {
   final InviteUserActivity activity;

   InviteUserReceiver(InviteUserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent != null) {
         this.activity.dismissLoadingProgress();
         if (!this.activity.isDataLoaded()) {
            this.activity.loadData();
         }

      }
   }
}
