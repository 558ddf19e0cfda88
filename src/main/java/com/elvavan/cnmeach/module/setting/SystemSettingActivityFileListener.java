/*
 * Delete-complete listener for SystemSettingActivity whose callback is empty, so a deletion
 * reported through it leads to no message or refresh.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.util.FileUtil;

class SystemSettingActivityFileListener implements FileUtil.OnDeleteCompleteListener {
        final SystemSettingActivity activity;

        SystemSettingActivityFileListener(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onDeleteComplete() {
        }
    }
