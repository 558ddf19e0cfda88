/*
 * Captures the activity's main_layout as a bitmap and passes it to WeiboShareUtil.saveBitmap for
 * the share-image path. An InviteShareCallback holding this task, the capture helper and the
 * bitmap handles the result.
 */
package com.elvavan.cnmeach.module.invite;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

/**
 * Captures the invite screen, saves it as the share image, then reports through
 * InviteShareCallback.
 */
class InviteShareTask implements Runnable {
   final InviteFriendsActivity activity;
   final int shareType;

   InviteShareTask(InviteFriendsActivity activity, int shareType) {
      this.activity = activity;
      this.shareType = shareType;
   }

   @Override
   public void run() {
      BitmapCapture capture = new BitmapCapture();
      Bitmap bitmap = capture.captureView(activity, R.id.main_layout);
      WeiboShareUtil.saveBitmap(App.SHARE_IMAGE_SAVE_PATH, bitmap, new InviteShareCallback(this, capture, bitmap));
   }
}
