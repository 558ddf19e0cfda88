/*
 * Builds the smiley panel on the first tap and flips its visibility on every tap; chosen smileys
 * go back through a callback that is handed this listener.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;

import java.util.ArrayList;

/**
 * Shows or hides the smiley panel of the love message editor; a chosen smiley goes into the text.
 */
class LoveMsgSmileListener implements View.OnClickListener {
    final EditLoveMsgActivity activity;
    private final ViewGroup panel;

    LoveMsgSmileListener(EditLoveMsgActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // An empty panel means it has not been built yet. If no pages come back it stays empty,
        // and the next tap tries again.
        if (panel.getChildCount() == 0) {
            ArrayList<View> pages = new ArrayList<View>();
            new SmileLayoutInitUtil(pages).setSmilecallback(new LoveMsgSmileCallBack(this));
            // Only the first page is added, and any further pages are dropped.
            if (!pages.isEmpty())
                panel.addView(pages.get(0));
        }
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
