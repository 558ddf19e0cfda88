/*
 * Applies results to the system settings screen, choosing the action by msg.arg1: 1 confirms a
 * finished clean and starts a new cache size task, 2 shows a measured cache size and turns the
 * clean button on or off, 3 opens the clean dialog, 4 refreshes the delete list adapter. Any other
 * arg1 does nothing, and an exception thrown by a branch is printed rather than passed on.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SettingMessageHandler extends Handler {
    final SystemSettingActivity activity;

    SettingMessageHandler(final SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.arg1 == 1) {
                ToastUtil.getInstance().showCenterToast(
                        activity.getString(R.string.string_clean_success));
                activity.startCacheSizeTask(activity.cacheCallback);
            } else if (msg.arg1 == 2) {
                // arg2 carries the size as a number for the zero test below, and obj carries the
                // text to show. obj must be a String, or the cast throws and the catch prints it.
                final int biggestCacheSize = msg.arg2;
                final String biggestCacheSizeStr = (String) msg.obj;

                Button cleanCache = (Button) activity
                        .findViewById(R.id.view_clean_cache);
                cleanCache.setText(biggestCacheSizeStr);
                // With a size of zero the button turns grey and loses its listener and
                // clickability. Any other size restores the colour and sends clicks back to the
                // activity.
                if (biggestCacheSize == 0) {
                    ColorStateList csl = activity.getResources()
                            .getColorStateList(R.color.btn_no_click);
                    activity.cleanCacheButton.setTextColor(csl);
                    activity.cleanCacheButton.setOnClickListener(null);
                    activity.cleanCacheButton.setClickable(false);
                } else {

                    activity.cleanCacheButton.setTextColor(activity.getResources()
                            .getColor(R.color.item_left_text_bg));
                    activity.cleanCacheButton.setOnClickListener(activity);
                    activity.cleanCacheButton.setClickable(true);
                }

            } else if (msg.arg1 == 3) {
                activity.showCleanCacheDialog();
            } else if (msg.arg1 == 4) {
                activity.deleteCacheAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
