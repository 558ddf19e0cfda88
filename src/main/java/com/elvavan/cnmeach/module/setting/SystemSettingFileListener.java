/*
 * Delete-complete listener for SystemSetting whose callback is empty, so a deletion reported
 * through it leads to no follow-up.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.util.FileUtil;

class SystemSettingFileListener implements FileUtil.OnDeleteCompleteListener {
        final SystemSetting setting;

        SystemSettingFileListener(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onDeleteComplete() {
        }
    }
