/*
 * Closes the SettingMyDnd screen by calling finish on it when the view holding this listener is
 * clicked.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class SettingMyDndCloseListener implements View.OnClickListener {
        final SettingMyDnd dnd;

        SettingMyDndCloseListener(SettingMyDnd dnd1) {
            this.dnd = dnd1;
        }

        @Override
        public void onClick(View view) {
            dnd.finish();
        }
    }
