/*
 * Closes the SystemSetting screen by calling finish on it when the view holding this listener is
 * clicked.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class SystemSettingCloseListener implements View.OnClickListener {
        final SystemSetting setting;

        SystemSettingCloseListener(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onClick(View view) {
            setting.finish();
        }
    }
