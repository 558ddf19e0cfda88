/*
 * Handles the cache work for SystemSetting, choosing an action by message.arg1. Value 1 follows a
 * finished delete: it shows a success toast and starts a new size task. Value 2 carries the label
 * text and arg2 from the size thread and sets the clean-cache button's text, colour and
 * clickability. Value 3 updates the cache views and value 4 refreshes the delete-cache adapter.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SystemSettingCacheHandler extends Handler {
        final SystemSetting setting;

        SystemSettingCacheHandler(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void handleMessage(Message message) {
            try {
                if (message.arg1 == 1) {
                    ToastUtil.getInstance().showCenterToast(setting.getString(R.string.string_clean_success));
                    setting.startCacheSizeTask(setting.cacheCallback);
                } else if (message.arg1 == 2) {
                    int arg2 = message.arg2;
                    String obj = (String) message.obj;
                    Button button = (Button) setting.findViewById(R.id.view_clean_cache);
                    button.setText(obj);
                    // arg2 0 means there is no cache to clean: the view is greyed out and loses
                    // its listener, so taps do nothing. Any other arg2 restores the colour and
                    // sends clicks to SystemSetting itself.
                    if (arg2 == 0) {
                        ColorStateList colorStateList = setting.getResources().getColorStateList(R.color.btn_no_click);
                        setting.cleanCacheView.setTextColor(colorStateList);
                        setting.cleanCacheView.setOnClickListener(null);
                        setting.cleanCacheView.setClickable(false);
                    } else {
                        setting.cleanCacheView.setTextColor(setting.getResources().getColor(R.color.system_logout_color));
                        setting.cleanCacheView.setOnClickListener(setting);
                        setting.cleanCacheView.setClickable(true);
                    }
                } else if (message.arg1 == 3) {
                    setting.updateCacheViews();
                } else if (message.arg1 == 4) {
                    setting.deleteCacheAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
