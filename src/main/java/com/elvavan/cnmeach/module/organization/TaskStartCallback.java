/*
 * Dialog action callback that finishes any running ProcessTask, starts a new one and calls
 * exitOrg: the same steps as ProcessTaskStartListener, without closing a dialog.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks.OnActionListener;

class TaskStartCallback implements OnActionListener {

    final OrganizationActivityOld activity;

    TaskStartCallback(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void execute(){
        if(activity.processTask != null)
            activity.processTask.finish();
        activity.processTask = activity.new ProcessTask();
        activity.processTask.execute(new String[] {
            ""
        });
        activity.exitOrg();
    }
}
