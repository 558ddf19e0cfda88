/*
 * Applies the test screen's background-music switch to the shared App.sysSettings and saves those
 * settings through AccountManager on every change, not only on leaving the screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;

class TestBgmCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TestActivity activity;

    TestBgmCheckListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        App.sysSettings.setBgmState(checked);
        AccountManager.saveSystemSettings(App.sysSettings);
    }
}
