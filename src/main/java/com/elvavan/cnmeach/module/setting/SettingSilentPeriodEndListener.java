/*
 * Tracks the end of the silent period as the wheel turns. It stores the option at the new index on
 * SettingSilentPeriod, where the confirm listener reads it later.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.util.callback.WheelChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

class SettingSilentPeriodEndListener implements WheelChangeCallback {
        final SettingSilentPeriod period;

        SettingSilentPeriodEndListener(SettingSilentPeriod period1) {
            this.period = period1;
        }

        @Override
        public void onChanged(WheelView wheelView, int oldVal, int newVal) {
            period.selectedEndTime = (period.timeOptions[newVal]);
        }
    }
