/*
 * Closes the avatar preview when the image is tapped anywhere. The tap coordinates passed by
 * MagicImageViewAttacher are ignored.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.view.magicimageview.MagicImageViewAttacher;

class AvatarTapListener implements MagicImageViewAttacher.OnViewTapListener {
    final PreviewAvatorActivity activity;

    AvatarTapListener(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onViewTap(View paramAnonymousView, float paramAnonymousFloat1, float paramAnonymousFloat2) {
        activity.finish();

    }
}
