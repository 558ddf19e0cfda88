/*
 * When a cache deletion completes, this sends cacheHandler a message with arg1 1 after 20 ms. The
 * handler then shows the success toast and starts a new size task.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import com.elvavan.cnmeach.common.util.FileUtil;

class SystemSettingFileDoneListener implements FileUtil.OnDeleteCompleteListener {
        final SystemSetting setting;

        SystemSettingFileDoneListener(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onDeleteComplete() {
            Message message = setting.cacheHandler.obtainMessage();
            message.arg1 = 1;
            setting.cacheHandler.sendMessageDelayed(message, 20L);
        }
    }
