/*
 * Runs once the delete-cache dialog has built its adapter. It stores the adapter on
 * SystemSettingActivity and then starts the cache task with the activity's cacheCallback.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class SystemSettingActivityCacheAdapterListener implements AlertDialogCreator.OnAdapterCreatedListener {
        final SystemSettingActivity activity;

        SystemSettingActivityCacheAdapterListener(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onAdapterCreated(AlertDialogCreator.DeleteCacheAdapter deleteCacheAdapter) {
            // The adapter is stored before the task starts, so it is already set when the task's
            // results are reported.
            activity.deleteCacheAdapter = deleteCacheAdapter;
            activity.startCacheCleanTask(activity.cacheCallback);
        }
    }
