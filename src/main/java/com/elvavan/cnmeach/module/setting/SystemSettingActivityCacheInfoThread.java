/*
 * Background thread that measures the icon, audio and image cache folders, turns each size into
 * text and passes the figures to a CacheInfoCallback. When FileUtil.Sdcard_Exsit returns false,
 * nothing is measured and the callback is not called.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;

class SystemSettingActivityCacheInfoThread extends Thread {
        final SystemSettingActivity.CacheInfoCallback callback;
        final SystemSettingActivity activity;

        SystemSettingActivityCacheInfoThread(SystemSettingActivity activity1, SystemSettingActivity.CacheInfoCallback callback) {
            this.activity = activity1;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (FileUtil.Sdcard_Exsit()) {
                String icon = "";
                String audio = "";
                String image = "";
                String total = "";
                long iconSize = 0;
                long audioSize = 0;
                long imageSize = 0;
                // The sizes are read in the order icon, audio, image, then the total over
                // cachePaths. If one read throws, the values after it stay at 0 and "" and the
                // error is shown as a toast. For example, if the audio read fails, the icon values
                // are filled in and audio and image stay 0.
                try {
                    iconSize = FileUtil.getFileSize(new File(App.ICON_PATH));
                    icon = FileUtil.FormetFileSize(iconSize);
                    audioSize = FileUtil.getFileSize(new File(App.AUDIO_PATH));
                    audio = FileUtil.FormetFileSize(audioSize);
                    imageSize = FileUtil.getFileSize(new File(App.IMAGE_PATH));
                    image = FileUtil.FormetFileSize(imageSize);
                    total = FileUtil.FormetFileSize(FileUtil.getFilesSize(activity.cachePaths));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showCenterCustomToast(e.toString());
                }

                // The callback still runs after a caught failure, with whatever values were filled
                // in. A null callback means the sizes are measured but not reported.
                if (callback != null) {
                    callback.onCacheInfo(icon, audio, image, total, iconSize, audioSize, imageSize, iconSize);
                }
            }

        }
    }
