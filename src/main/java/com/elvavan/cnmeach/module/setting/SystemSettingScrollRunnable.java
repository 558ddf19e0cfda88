/*
 * Scrolls SystemSetting's scroll view to x 0, y 1000. ScrollView limits the scroll to its content,
 * so a shorter view stops at its bottom.
 */
package com.elvavan.cnmeach.module.setting;

class SystemSettingScrollRunnable implements Runnable {
        final SystemSetting setting;

        SystemSettingScrollRunnable(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void run() {
            setting.scrollView.scrollTo(0, 1000);
        }
    }
