/*
 * Weibo share listener for one invite share. On either outcome it first recycles the capture
 * object and the bitmap, then reports to the activity's shareHandler: what 2 on failure, or what 1
 * carrying the task's shareType under "type". These codes match the ones InviteHandler switches
 * on.
 */
package com.elvavan.cnmeach.module.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class InviteShareCallback implements WeiboShareUtil.ShareResultListener {
   final InviteShareTask shareTask;
   final BitmapCapture loadingDialog;
   final Bitmap shareBitmap;

   InviteShareCallback(InviteShareTask shareTask, BitmapCapture loadingDialog, Bitmap shareBitmap) {
      this.shareTask = shareTask;
      this.loadingDialog = loadingDialog;
      this.shareBitmap = shareBitmap;
   }

   @Override
   public void onShareFailed() {
      this.loadingDialog.recycle();
      // Both resources are recycled before the message is posted, so nothing later in the flow may
      // draw shareBitmap.
      this.shareBitmap.recycle();
      this.shareTask.activity.shareHandler.sendEmptyMessage(2);
   }

   @Override
   public void onShareSuccess(String result) {
      this.loadingDialog.recycle();
      this.shareBitmap.recycle();
      Bundle bundle = new Bundle();
      bundle.putInt("type", this.shareTask.shareType);
      Message message = new Message();
      message.setData(bundle);
      message.what = 1;
      this.shareTask.activity.shareHandler.sendMessage(message);
   }
}
