/*
 * Turns a route code in msg.what into the next startup screen, starts it with startMyActivity and
 * finishes WelcomeActivity. Codes 1 and 2 both lead to PageLogin, 0 leads to MainActivity flagged
 * first, and 4000 picks GuideActivity or MainActivity by App.isShowGuideActivity. Because each
 * handled message finishes the activity, one route message ends the welcome screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;

class StartupRouteHandler extends Handler {
    final WelcomeActivity activity;

    StartupRouteHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent();

        switch (msg.what) {
            case 1:
                intent.setClass(activity, PageLogin.class);
                break;

            case 0:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("first", true);
                break;

            case 4000:
                // For example, what=4000 with App.isShowGuideActivity false builds the same intent
                // as what=0: MainActivity with first=true.
                if (App.isShowGuideActivity) {
                    intent.setClass(activity, GuideActivity.class);
                } else {
                    intent.setClass(activity, MainActivity.class);
                    intent.putExtra("first", true);
                }
                break;

            case 2:
                intent.setClass(activity, PageLogin.class);
                break;

            case 3:
                intent.setClass(activity, GetAccountActivity.class);
                break;

            case 4:
                intent.setClass(activity, AdvertisementCoverActivity.class);
                // activity.adData must hold String values under these three keys, since each is
                // cast to String; the same keys are reused as the intent extra names.
                String leftTime = (String) activity.adData.get("left_time");
                String adImgUrl = (String) activity.adData.get("photos");
                String adLink = (String) activity.adData.get("link");
                intent.putExtra("left_time", leftTime);
                intent.putExtra("photos", adImgUrl);
                intent.putExtra("link", adLink);
                break;

            case 1000:
                intent.setClass(activity, UpgradeDataActivity.class);
                break;

            case 5:
                intent.setClass(activity, VideoIntroduceActivity.class);
                break;
        }

        activity.startMyActivity(intent);
        activity.finish();
    }
}
