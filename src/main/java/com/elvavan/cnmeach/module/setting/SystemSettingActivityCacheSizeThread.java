/*
 * Background thread that measures the activity's cachePaths and posts the result to cacheHandler
 * as a message with arg1 2 and the clean-cache label as its obj. arg2 is 1 when the size is above
 * zero and 0 otherwise.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;

class SystemSettingActivityCacheSizeThread extends Thread {
        final SystemSettingActivity activity;

        SystemSettingActivityCacheSizeThread(SystemSettingActivity activity1) {
            this.activity = activity1;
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
                    cacheSize = FileUtil.getFilesSize(activity.cachePaths);
                    sizeText = FileUtil.FormetFileSize(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showCenterCustomToast(e.toString());
                    sizeText = "";
                }

                int arg2 = 0;
                if (cacheSize > 0L) {
                    // This appends to the stored field itself, so the label becomes the old text
                    // followed by the size in brackets. Each later run that finds cache appends
                    // another bracketed size to the stored text.
                    activity.cleanCacheMessage = activity.cleanCacheMessage + "(" + sizeText + ")";
                    arg2 = 1;
                }

                // The result is sent through the handler instead of touching views from this
                // worker thread.
                Message message = activity.cacheHandler.obtainMessage();
                message.arg1 = 2;
                message.arg2 = arg2;
                message.obj = activity.cleanCacheMessage;
                activity.cacheHandler.sendMessage(message);
            }

        }
    }
