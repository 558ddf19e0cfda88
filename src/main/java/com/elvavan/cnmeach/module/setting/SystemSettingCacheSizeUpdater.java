/*
 * CacheInfoCallback that writes the measured sizes into SystemSetting's first three cache items
 * and clears each item's counting flag. It then sends cacheHandler a message with arg1 4, which
 * refreshes the delete-cache adapter.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import net.dalrira.CacheItem;

class SystemSettingCacheSizeUpdater implements SystemSetting.CacheInfoCallback {
        final SystemSetting setting;

        SystemSettingCacheSizeUpdater(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onCacheInfo(String icon, String audio, String image, String total, long iconSize, long audioSize, long imageSize, long totalSize) {
            // cacheItems needs at least three entries, or get throws IndexOutOfBoundsException.
            // Index 0 gets the icon values, index 1 the image values and index 2 the audio values.
            CacheItem CacheItem = setting.cacheItems.get(0);
            CacheItem.setCacheNum(icon);
            CacheItem.setCacheSize(iconSize);
            // Once the counting flag is cleared, a tap on this item is no longer refused by the
            // counting check.
            CacheItem.setRunCount(false);
            CacheItem = setting.cacheItems.get(1);
            CacheItem.setCacheNum(image);
            CacheItem.setCacheSize(imageSize);
            CacheItem.setRunCount(false);
            CacheItem = setting.cacheItems.get(2);
            CacheItem.setCacheNum(audio);
            CacheItem.setCacheSize(audioSize);
            CacheItem.setRunCount(false);

            for (int i = 0; i < setting.cacheItems.size(); ++i) {
            }
            Message message = setting.cacheHandler.obtainMessage();
            message.arg1 = 4;
            setting.cacheHandler.sendMessage(message);
        }
    }
