/*
 * Click listener that closes the confirmation dialog, replaces the activity's ProcessTask with a
 * fresh one and then calls exitOrg.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ProcessTaskStartListener implements android.view.View.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final OrganizationActivityOld activity;

    ProcessTaskStartListener(OrganizationActivityOld organizationactivityold, AlertDialogUtil alertdialogutil){
        activity = organizationactivityold;
        dialogUtil = alertdialogutil;
    }

    @Override
    public void onClick(View view){
        dialogUtil.dismissDialog();
        // Any running task is finished before a new inner ProcessTask takes its place in
        // processTask and is started, so the field refers only to the newest task.
        if(activity.processTask != null)
            activity.processTask.finish();
        activity.processTask = activity.new ProcessTask();
        activity.processTask.execute(new String[] {
            ""
        });
        activity.exitOrg();
    }
}
