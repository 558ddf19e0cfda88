/*
 * Maps header clicks to activity actions: either back button finishes the activity, and the two
 * tab headers select tab 0 (ungraduated) or tab 1 (graduated); any other view id is ignored.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.view.View;

import com.elvavan.cnmeach.R;

class MyApprenticesClickListener implements View.OnClickListener {
    final MyApprenticesActivity activity;

    MyApprenticesClickListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
            case R.id.img_button_left:
                this.activity.finish();
                return;
            case R.id.tab_ungraduate:
                this.activity.selectTab(0);
                return;
            case R.id.tab_graduate:
                this.activity.selectTab(1);
                return;
            default:
                return;
        }
    }
}
