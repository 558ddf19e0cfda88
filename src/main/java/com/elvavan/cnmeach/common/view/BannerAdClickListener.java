/*
 * Handles a click on a banner ad by reading the AdInfo stored as the clicked view's tag and
 * opening its URL through WebViewManager, from the activity ActivityManager reports as current.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

import net.dalrira.AdInfo;

class BannerAdClickListener implements View.OnClickListener {
    final MyShowBannerView banner;

    BannerAdClickListener(MyShowBannerView outer) {
        this.banner = outer;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an AdInfo tag; any other tag type fails the cast.
        AdInfo info = (AdInfo) v.getTag();
        BaseActivity currentActivity = ActivityManager.getActivityManager().getCurrentActivity();

        WebViewManager.getInstance().gotoLeftMenuAdBannerWeb(currentActivity,
                info.getUrl());
    }
}
