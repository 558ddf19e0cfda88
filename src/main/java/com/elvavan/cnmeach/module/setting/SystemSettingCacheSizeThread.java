/*
 * Background thread that measures SystemSetting's cachePaths and posts the result to cacheHandler
 * with arg1 2 and the clean-cache label as obj. arg2 is 1 when the size is above zero and 0
 * otherwise; the handler uses arg2 to enable or grey out the clean button.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;

    class SystemSettingCacheSizeThread extends Thread {
        final SystemSetting setting;

        SystemSettingCacheSizeThread(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void run() {
            if (FileUtil.Sdcard_Exsit()) {
                long cacheSize = 0L;
                String sizeText;
                try {
                    FileUtil.FormetFileSize(FileUtil.getFileSize(new File(App.ICON_PATH)));
                    FileUtil.FormetFileSize(FileUtil.getFileSize(new File(App.AUDIO_PATH)));
                    FileUtil.FormetFileSize(FileUtil.getFileSize(new File(App.IMAGE_PATH)));
                    cacheSize = FileUtil.getFilesSize(setting.cachePaths);
                    sizeText = FileUtil.FormetFileSize(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showCenterCustomToast(e.toString());
                    sizeText = "";
                }

                int arg2 = 0;
                if (cacheSize > 0L) {
                    // This appends to the stored field itself, so each run that finds cache adds
                    // another bracketed size to the stored text.
                    setting.cleanCacheMessage = setting.cleanCacheMessage + "(" + sizeText + ")";
                    arg2 = 1;
                }

                // The handler applies the result to the views instead of this worker thread doing
                // so.
                Message message = setting.cacheHandler.obtainMessage();
                message.arg1 = 2;
                message.arg2 = arg2;
                message.obj = setting.cleanCacheMessage;
                setting.cacheHandler.sendMessage(message);
            }

        }
    }
