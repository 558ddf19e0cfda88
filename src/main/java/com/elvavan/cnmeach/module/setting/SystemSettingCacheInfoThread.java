/*
 * Background thread that measures the icon, audio and image cache folders for SystemSetting, turns
 * each size into text and passes the figures to a CacheInfoCallback. When FileUtil.Sdcard_Exsit
 * returns false, nothing is measured and the callback is not called.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;

class SystemSettingCacheInfoThread extends Thread {
        final SystemSetting setting;
        final SystemSetting.CacheInfoCallback callback;

        SystemSettingCacheInfoThread(SystemSetting setting1, SystemSetting.CacheInfoCallback callback) {
            this.setting = setting1;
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

                // The reads run in the order icon, audio, image, then the total over cachePaths.
                // If one throws, the values after it stay at 0 and "" and the error is shown as a
                // toast. For example, if the image read fails, the icon and audio values are set.
                try {
                    iconSize = FileUtil.getFileSize(new File(App.ICON_PATH));
                    icon = FileUtil.FormetFileSize(iconSize);
                    audioSize = FileUtil.getFileSize(new File(App.AUDIO_PATH));
                    audio = FileUtil.FormetFileSize(audioSize);
                    imageSize = FileUtil.getFileSize(new File(App.IMAGE_PATH));
                    image = FileUtil.FormetFileSize(imageSize);
                    total = FileUtil.FormetFileSize(FileUtil.getFilesSize(setting.cachePaths));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showCenterCustomToast(e.toString());
                }

                // The callback runs even after a caught failure. A null callback means the sizes
                // are measured but not reported.
                if (callback != null) {
                    callback.onCacheInfo(icon, audio, image, total, iconSize, audioSize, imageSize, iconSize);
                }
            }

        }
    }
