/*
 * Opens WebViewActivity from KgeMainActivity with a WebPageConfig that carries a title string and
 * a URL.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

class KgeMainWebClickListener implements View.OnClickListener {
    final KgeMainActivity activity;

    KgeMainWebClickListener(final KgeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebPageConfig config = new WebPageConfig();
        config.setTitle(activity.getString(R.string.txt_play_meach));
        // The URL is App.mVersionConfig.MEACH_INFO with "ksong" appended directly, so any
        // separator must already end MEACH_INFO.
        config.setUrl(App.mVersionConfig.MEACH_INFO + "ksong");
        Intent i = new Intent();
        i.setClass(activity, WebViewActivity.class);
        // The config is passed as the "config" extra, and the screen starts through the activity's
        // startMyActivity.
        i.putExtra("config", config);
        activity.startMyActivity(i);
    }
}
