/*
 * Runs once the delete-cache dialog has built its adapter. It stores the adapter on SystemSetting
 * and then starts the cache task, so a later arg1 4 message can call notifyDataSetChanged on it.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class SystemSettingCacheAdapterListener implements AlertDialogCreator.OnAdapterCreatedListener {
        final SystemSetting setting;

        SystemSettingCacheAdapterListener(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onAdapterCreated(AlertDialogCreator.DeleteCacheAdapter deleteCacheAdapter) {
            setting.deleteCacheAdapter = deleteCacheAdapter;
            setting.startCacheCleanTask(setting.cacheCallback);
        }
    }
