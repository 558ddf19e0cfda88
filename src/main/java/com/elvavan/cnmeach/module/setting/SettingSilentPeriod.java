/*
 * Do-not-disturb screen. It shows the stored start and end hours from App.sysSettings, and tapping
 * the period row opens a dialog with two hour wheels side by side. Each wheel has its own changing
 * listener. The confirm listener receives both this activity and the dialog helper, and acts on
 * selectedStartTime and selectedEndTime. showPeriodDialog clears those two fields first, so every
 * dialog starts with no choice made.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.view.WheelView;

/**
 * Silent period: two wheels pick the start and end hour, saved to the system settings on confirm.
 */
public class SettingSilentPeriod extends TitleBarActivity {

    /**
     * Static, so these values are shared by every instance of the screen; they are reloaded from
     * App.sysSettings on each onCreate.
     */
    static String startTime;
    static String endTime;

    /**
     * One entry per hour of the day, index 0 to 23, filled in onCreate and shared by both wheels.
     */
    final String[] timeOptions = new String[24];
    String selectedStartTime;
    String selectedEndTime;
    TextView silentPeriodText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SettingSilentPeriod");
        setTitleBarContent(R.layout.setting_silent_period);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        setCenterTextViewMessage(R.string.string_setting_mydnd);

        for (int i = 0; i < timeOptions.length; i++) {
            // Single digits are padded to two: i = 7 gives "07:00" and i = 15 gives "15:00".
            timeOptions[i] = (i < 10 ? "0" + i : "" + i) + ":00";
        }
        startTime = App.sysSettings.getStartTime();
        endTime = App.sysSettings.getEndTime();
        silentPeriodText = (TextView) findViewById(R.id.silent_period_text);
        // The label is set only when both ends are stored; otherwise the layout's own text stays.
        if (startTime != null && endTime != null) {
            silentPeriodText.setText(startTime + "-" + endTime);
        }
        findViewById(R.id.silent_period_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.silent_period_layout) {
            showPeriodDialog();
        } else {
            // Any other click, in practice the title bar's left button registered above, closes
            // the screen.
            finish();
        }
    }

    private void showPeriodDialog() {
        // Cleared on every open so a choice from an earlier dialog is not carried into this one.
        selectedStartTime = "";
        selectedEndTime = "";
        LinearLayout wheels = new LinearLayout(this);
        WheelView start = new WheelView(this);
        start.setAdapter(new BrithdayArrayWheelAdapter<String>(timeOptions));
        start.addChangingListener(new SettingSilentPeriodStartListener(this));
        WheelView end = new WheelView(this);
        end.setAdapter(new BrithdayArrayWheelAdapter<String>(timeOptions));
        end.addChangingListener(new SettingSilentPeriodEndListener(this));
        // A width of 0 with weight 1 splits the row evenly between the two wheels.
        wheels.addView(start, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(end, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The confirm listener is a DialogInterface one: only the system-style dialog with a named positive button calls it.
        AlertDialogUtil util = new AlertDialogUtil(this, true, false, getString(R.string.string_setting_mydnd), "", wheels);
        util.setPostiveButtonName(getString(R.string.dialog_accp));
        util.setPostiveButtonListener(new SettingSilentPeriodConfirmListener(this, util));
        util.showDialog();
    }
}
