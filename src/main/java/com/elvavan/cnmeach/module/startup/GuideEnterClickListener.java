/*
 * Leaves the guide when its enter button is tapped: in normal mode it first opens MainActivity
 * with the first extra set, while in help mode it only closes the guide.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.home.MainActivity;

class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isHelpMode) {
            Intent i = new Intent(activity, MainActivity.class);
            i.putExtra("first", true);
            activity.startMyActivity(i);
        }
        activity.finish();
    }
}
