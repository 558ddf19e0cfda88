/*
 * CacheInfoCallback that writes the measured sizes into the activity's first three cache items and
 * clears each item's counting flag. It then sends cacheHandler a message with arg1 4.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import net.dalrira.CacheItem;

class SystemSettingActivityCacheUpdater implements SystemSettingActivity.CacheInfoCallback {
        final SystemSettingActivity activity;

        SystemSettingActivityCacheUpdater(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onCacheInfo(String icon, String audio, String image, String total, long iconSize, long audioSize, long imageSize, long totalSize) {
            // cacheItems needs at least three entries, or get throws IndexOutOfBoundsException.
            // Index 0 gets the icon values, index 1 the image values and index 2 the audio values,
            // which differs from the order of the parameters.
            CacheItem CacheItem = activity.cacheItems.get(0);
            CacheItem.setCacheNum(icon);
            CacheItem.setCacheSize(iconSize);
            CacheItem.setRunCount(false);
            CacheItem = activity.cacheItems.get(1);
            CacheItem.setCacheNum(image);
            CacheItem.setCacheSize(imageSize);
            CacheItem.setRunCount(false);
            CacheItem = activity.cacheItems.get(2);
            CacheItem.setCacheNum(audio);
            CacheItem.setCacheSize(audioSize);
            CacheItem.setRunCount(false);

            for (int i = 0; i < activity.cacheItems.size(); ++i) {
            }
            // When the cache info thread calls this, the refresh goes through the handler instead
            // of being done on that thread.
            Message message = activity.cacheHandler.obtainMessage();
            message.arg1 = 4;
            activity.cacheHandler.sendMessage(message);

        }
    }
