/*
 * When clicked, opens WebViewActivity with a WebPageConfig holding the agreement title and the URL
 * read from App.mVersionConfig. It paints the spanned text in a fixed accent color with no
 * underline.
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
 * Clickable link for the user agreement text; same flow as the privacy span but with the agreement
 * title and URL.
 */
class UserAgreementSpan extends ClickableSpan {
    final GetAccountActivity activity;

    UserAgreementSpan(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, WebViewActivity.class);
        WebPageConfig config = new WebPageConfig();
        config.setTitle(activity.getString(R.string.string_use_protocol));
        // The URL is read on every click, so a config loaded after the span was built is still
        // used.
        config.setUrl(App.mVersionConfig.USING_AGREEMENT);
        mIntent.putExtra("config", config);
        // Launched from GetAccountActivity, so the web page opens above the account screen.
        activity.startMyActivity(mIntent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Unlike the privacy span, super is not called, so only the color and no-underline are
        // applied here.
        textPaint.setColor(Color.parseColor("#FF5E00"));
        textPaint.setUnderlineText(false);
    }


}
