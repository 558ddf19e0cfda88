/*
 * Opens KgeHomeActivity for the jid string held in the clicked view's tag, starting it from the
 * current activity that ActivityManager returns.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;

class OrgRankKgeClickListenerB implements View.OnClickListener {
    final OrgRankView orgRankView;

    OrgRankKgeClickListenerB(OrgRankView outer) {
        this.orgRankView = outer;
    }

    @Override
    public void onClick(View v) {
        String jid = (String) v.getTag();

        BaseActivity currentActivity = ActivityManager.getActivityManager()
                .getCurrentActivity();

        // When no activity is current, nothing is started.
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, KgeHomeActivity.class);
            // The id travels under the "jid" extra; a missing tag gives a null extra.
            intent.putExtra("jid", jid);
            currentActivity.startMyActivity(intent);
        }
    }
}
