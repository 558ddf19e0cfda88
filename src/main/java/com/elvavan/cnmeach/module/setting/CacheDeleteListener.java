/*
 * Handles the delete action of the cache dialog for one CacheItem. An item whose run-count flag is
 * still set is refused with a toast. An item with a size above zero is cleared through the
 * activity by its name, and a size of zero or less only shows a no-cache toast.
 */
package com.elvavan.cnmeach.module.setting;

import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.dalrira.CacheItem;

class CacheDeleteListener implements AlertDialogCreator.OnActionListener{

    final SystemSettingActivity activity;

    CacheDeleteListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(CacheItem arg) {
        long cacheSize = arg.getCacheSize();
        if (arg.isRunCount()) {
            Toast.makeText(activity,
                    activity.getString(R.string.string_cache_is_count_cannot_del), Toast.LENGTH_LONG).show();
        } else {
            if (cacheSize > 0)
                activity.cleanCacheByName(arg.getCacheName());
            else
                Toast.makeText(activity,
                        activity.getString(R.string.string_no_cache), Toast.LENGTH_LONG).show();
        }

    }
}
