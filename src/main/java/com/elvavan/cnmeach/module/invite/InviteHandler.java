/*
 * Main-thread handler for InviteFriendsActivity share results. Message 1 hands the bundled "type"
 * to handleShareSuccess, and message 2 shows the save-failed toast. Either message first clears
 * isSharing and dismisses the loading progress.
 */
package com.elvavan.cnmeach.module.invite;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class InviteHandler extends Handler {
   final InviteFriendsActivity activity;

   InviteHandler(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      this.activity.isSharing = false;
      this.activity.dismissLoadingProgress();
      switch (message.what) {
      case 1:
         int type = message.getData().getInt("type");
         this.activity.handleShareSuccess(type);
         break;
      case 2:
         ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_save_fail));
      }

   }
}
