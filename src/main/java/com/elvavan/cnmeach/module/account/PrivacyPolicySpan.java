/*
 * Opens WebViewActivity with a WebPageConfig that carries the privacy title and the privacy URL
 * from App.mVersionConfig. It draws the spanned text in a fixed accent color with no underline.
 * The URL is read at click time, so the span always follows the config that is current when the
 * user taps it.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

/**
 * Clickable link for the privacy policy text on the account screen; opens its URL in the in-app
 * web view with the privacy title.
 */
class PrivacyPolicySpan extends ClickableSpan {
    final GetAccountActivity activity;

    PrivacyPolicySpan(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, WebViewActivity.class);
        WebPageConfig config = new WebPageConfig();
        config.setTitle(activity.getString(R.string.string_use_protocol_yingsi));
        config.setUrl(App.mVersionConfig.USING_AGREEMENT_YINGSI);
        mIntent.putExtra("config", config);
        // Launched through the activity's startMyActivity, as the other screens in this package
        // launch their targets.
        activity.startMyActivity(mIntent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Calls super first so other span styling is kept, then overrides the color and drops the
        // default link underline.
        textPaint.setColor(Color.parseColor("#FF5E00"));
        textPaint.setUnderlineText(false);
    }


}
