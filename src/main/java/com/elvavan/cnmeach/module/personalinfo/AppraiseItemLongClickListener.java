/*
 * Forwards a long press on an appraisal list row to AppraiseInfo.handleAppraiseLongClick, passing
 * only the row position, and does so only while App.isSendDataEnable() returns true.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;

class AppraiseItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AppraiseInfo appraiseInfo;
    AppraiseItemLongClickListener(AppraiseInfo appraiseInfo) {
        this.appraiseInfo = appraiseInfo;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (App.isSendDataEnable()) {
            appraiseInfo.handleAppraiseLongClick(position);
        }
        // Returns false in both branches, so the long press is always reported as not consumed.
        return false;
    }
}
