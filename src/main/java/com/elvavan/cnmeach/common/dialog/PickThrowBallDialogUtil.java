/*
 * Holds a clickable text span that draws its text in a fixed color. When tapped with a non-empty
 * mUrl, the span sends that URL through InnerGotoManager from the current activity, using the jump
 * handler taken from jumpUtils.
 */
package com.elvavan.cnmeach.common.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

public class PickThrowBallDialogUtil {

    private class MyURLSpan extends ClickableSpan {
        public String mUrl;

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int color = Color.parseColor("#FF9F00");
            ds.setColor(color);
        }

        @Override
        public void onClick(View widget) {

            // A null or empty URL makes a tap do nothing.
            if (!TextUtils.isEmpty(mUrl)) {
                BaseActivity ac = ActivityManager.getActivityManager().getCurrentActivity();
                InnerGotoManager.getInstance().gotoInner(ac, jumpUtils.getJumpHandler(), mUrl, "app", false);

            }

        }
    }

    private ALIapJumpUtils jumpUtils;

}
