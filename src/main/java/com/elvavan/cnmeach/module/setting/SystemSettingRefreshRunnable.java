/*
 * Runnable that calls refreshViews on SystemSetting whenever it runs.
 */
package com.elvavan.cnmeach.module.setting;

    class SystemSettingRefreshRunnable implements Runnable {
        final SystemSetting setting;

        SystemSettingRefreshRunnable(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void run() {
            setting.refreshViews();
        }
    }
