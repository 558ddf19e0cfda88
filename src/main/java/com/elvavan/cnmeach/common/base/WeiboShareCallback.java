/*
 * Share listener that records per-target outcome flags on the activity, then moves to the UI
 * thread to react. shareTo 2 drives the first pair of flags and 3 the second; on failure, 1 marks
 * both done and failed. A mission id of "forpointsshare" selects the toast runnables; any other
 * case, including a null id, selects the refresh runnables. Other shareTo values leave the flags
 * unchanged but still post a runnable.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;

import java.util.ArrayList;

class WeiboShareCallback implements IWeiboShare.WeiboShareListener {
    final BaseActivity activity;

    WeiboShareCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int shareTo) {
        switch (shareTo) {
            case 2:
                activity.firstShareDone = true;
                activity.firstShareSucceeded = true;
                break;
            case 3:
                activity.secondShareDone = true;
                activity.secondShareSucceeded = true;
                break;
        }

        // The null check comes first, so a null mission id goes to the refresh branch instead of
        // throwing.
        if (activity.mMissionId != null && activity.mMissionId.equals("forpointsshare")) {
            // The listener itself is passed, so the runnable reaches the activity through its
            // activity field.
            activity.runOnUiThread(new ShareSuccessToastRunnable(this));
        } else {
            activity.runOnUiThread(new ShareSuccessRefreshRunnable(this));
        }
    }

    @Override
    public void onFailed(int shareTo) {
        switch (shareTo) {
            // A failure reported for target 1 counts as a finished, failed share on both targets.
            case 1:
                activity.firstShareDone = true;
                activity.secondShareDone = true;
                activity.firstShareSucceeded = false;
                activity.secondShareSucceeded = false;
                break;
            case 2:
                activity.firstShareDone = true;
                activity.firstShareSucceeded = false;
                break;
            case 3:
                activity.secondShareDone = true;
                activity.secondShareSucceeded = false;
                break;
        }

        if (activity.mMissionId != null && activity.mMissionId.equals("forpointsshare")) {
            activity.runOnUiThread(new ShareFailToastRunnable(this));
        } else {
            activity.runOnUiThread(new ShareFailRefreshRunnable(this));
        }
    }

    @Override
    public void onGetFriends(ArrayList<User> friends) {

    }

    /**
     * Only forwards the start notice to the activity's onShareStarted; the friends callback above
     * does nothing with its list.
     */
    @Override
    public void onStartShare() {
        activity.onShareStarted();
    }
}
