/*
 * Handles a tap on an item in the delete-cache dialog. A toast explains why nothing happens when
 * the item is still being counted or is empty; otherwise the cache with that item's name is
 * cleaned.
 */
package com.elvavan.cnmeach.module.setting;

import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.dalrira.CacheItem;

class SystemSettingCacheClickCallback implements AlertDialogCreator.OnCacheItemClickListener {
        final SystemSetting setting;

        SystemSettingCacheClickCallback(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onCacheItemClick(CacheItem CacheItem) {
            long l = CacheItem.getCacheSize();
            // The counting flag is checked first, so an item still being measured is refused even
            // if its last size was positive. A size of 0 or less counts as no cache.
            if (CacheItem.isRunCount()) {
                Toast.makeText(setting, setting.getString(R.string.string_cache_is_count_cannot_del), Toast.LENGTH_LONG).show();
            } else if (l <= 0L) {
                Toast.makeText(setting, setting.getString(R.string.string_no_cache), Toast.LENGTH_LONG).show();
            } else {
                setting.cleanCacheByName(CacheItem.getCacheName());
            }
        }
    }
