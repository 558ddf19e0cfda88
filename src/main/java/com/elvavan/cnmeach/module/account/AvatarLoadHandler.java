/*
 * Shows a picked avatar image from a file on the activity's avatar icon. It expects msg.obj to be
 * a PairHolder whose key is the file path; any other object type makes the cast throw.
 */
package com.elvavan.cnmeach.module.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.util.BitmapUtil;

class AvatarLoadHandler extends Handler {
    final EnterPersonInfoActivity activity;

    AvatarLoadHandler(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        final EnterPersonInfoActivity.PairHolder item = (EnterPersonInfoActivity.PairHolder) msg.obj;
        // A null or empty path, or a file that fails to decode, leaves the current avatar
        // unchanged.
        if (item.getKey() != null && item.getKey().length() > 0) {
            Bitmap myBitmap = BitmapUtil.decodeBitmapFromFile(item
                    .getKey(), false);
            if (myBitmap != null) {
                // The old background is cleared before the new drawable is set.
                activity.clearBackground(activity.avatarIcon);
                BitmapDrawable d = new BitmapDrawable(myBitmap);
                activity.avatarIcon.setBackgroundDrawable(d);
            }
        }
    }
}
