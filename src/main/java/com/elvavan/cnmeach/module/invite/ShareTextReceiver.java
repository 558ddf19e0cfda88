/*
 * Receives the share-text result broadcast for InviteFriendsActivity and always dismisses the
 * loading progress. On success it stores the text in App.inviteText and the link in the activity's
 * shareLink.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;

class ShareTextReceiver extends BroadcastReceiver {
   final InviteFriendsActivity activity;

   ShareTextReceiver(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent != null) {
         String action = intent.getAction();
         this.activity.dismissLoadingProgress();
         // The "code" extra defaults to 0, so a result broadcast that carries no code at all is
         // treated as success.
         if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT) && 0 == intent.getIntExtra("code", 0)) {
            Mylog2.logDebug("成功拿到分享的文案咯");
            App.inviteText = intent.getStringExtra("text");
            this.activity.shareLink = intent.getStringExtra("link");
         }
      }

   }
}
