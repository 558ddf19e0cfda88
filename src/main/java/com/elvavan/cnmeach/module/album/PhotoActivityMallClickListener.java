/*
 * Click listener that opens PropsMallMainActivity from PhotoActivity with false under the "first"
 * extra, starting it through the activity's startMyActivity rather than startActivity.
 */
package com.elvavan.cnmeach.module.album;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.mall.PropsMallMainActivity;

class PhotoActivityMallClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoActivityMallClickListener(final PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, PropsMallMainActivity.class);
        i.putExtra("first", false);
        activity.startMyActivity(i);
    }
}
