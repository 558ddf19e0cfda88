/*
 * Leaves the test screen when its enter button is tapped: it always opens MainActivity with the
 * first extra set, then closes the test screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.home.MainActivity;

class TestEnterClickListener implements View.OnClickListener {

    final TestActivity activity;

    TestEnterClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("first", true);
        activity.startMyActivity(i);
        activity.finish();
    }
}
