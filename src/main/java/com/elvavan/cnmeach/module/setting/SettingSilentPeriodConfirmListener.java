/*
 * Applies the silent period picked in a dialog. The wheel listeners store the start and end values
 * on SettingSilentPeriod, and this listener falls back to the middle option when nothing usable
 * was picked. It then copies both values to the static fields and to App.sysSettings, saves the
 * settings, shows them in the label and closes the dialog.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.account.AccountManager;

class SettingSilentPeriodConfirmListener implements android.content.DialogInterface.OnClickListener {
        final SettingSilentPeriod period;
        final AlertDialogUtil util;

        SettingSilentPeriodConfirmListener(SettingSilentPeriod period1, AlertDialogUtil util) {
            this.period = period1;
            this.util = util;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // If either value is null, or both are empty, both take the option at index length /
            // 2, such as 5 for 10 options. One empty value next to a non-empty one is kept as it
            // is.
            if (period.selectedStartTime != null && period.selectedEndTime != null) {
                if (period.selectedStartTime.equals("") && period.selectedEndTime.equals("")) {
                    period.selectedStartTime = period.timeOptions[period.timeOptions.length / 2];
                    period.selectedEndTime = period.timeOptions[period.timeOptions.length / 2];
                }
            } else {
                period.selectedStartTime = period.timeOptions[period.timeOptions.length / 2];
                period.selectedEndTime = period.timeOptions[period.timeOptions.length / 2];
            }

            SettingSilentPeriod.startTime = period.selectedStartTime;
            SettingSilentPeriod.endTime = period.selectedEndTime;
            App.sysSettings.setStartTime(SettingSilentPeriod.startTime);
            App.sysSettings.setEndTime(SettingSilentPeriod.endTime);
            // The values are saved after App.sysSettings is updated, so the stored object holds
            // the new times.
            AccountManager.saveSystemSettings(App.sysSettings);
            // The label shows the start and end values joined by a hyphen.
            period.silentPeriodText.setText(SettingSilentPeriod.startTime + "-" + SettingSilentPeriod.endTime);
            util.dismissDialog();
        }
    }
