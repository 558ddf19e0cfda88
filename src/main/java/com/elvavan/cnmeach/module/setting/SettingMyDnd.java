/*
 * Do-not-disturb settings screen with three exclusive choices stored as a string in
 * App.sysSettings: "2" for the stranger button, "1" for aller and "0" for off. A click writes the
 * new state locally, broadcasts a request to apply it and redraws the switches. The settings are
 * saved to storage in onStop. refreshDndState draws from the stored value on each resume and after
 * each change.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.account.AccountManager;

public class SettingMyDnd extends TitleBarActivity {

    /**
     * Registration key with App; it differs from the class name.
     */
    private final String tag = "SettingSilentPeriod";

    private Button   strangerButton;
    private Button   allerButton;
    private Button   closedndButton;

    // switches
    private ImageView strangerSwitch;
    private ImageView allerSwitch;
    private ImageView closedndSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.tag);

        setContentLayout(R.layout.setting_mydnd);
        findViewById(R.id.view_back).setOnClickListener(this);

        leftUseImageButton(false);
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);

        hideRightButton(true);
        // Closing through the left button goes through SettingMyDndCloseListener, while view_back
        // finishes directly in onClick.
        setLeftButtonClickListener(new SettingMyDndCloseListener(this));

        setCenterTextViewMessage(R.string.string_setting_mydnd);

        initViews();
    }

    @Override
    protected void onResume() {
        // The switches are redrawn on each resume, so a state changed elsewhere while the screen
        // was hidden shows when it returns.
        this.refreshDndState();
        setupView((View) findViewById(R.id.view_back));
        super.onResume();
    }

    private void initViews() {
        this.strangerButton = ((Button) findViewById(R.id.stranger));
        this.allerButton = ((Button) findViewById(R.id.aller));
        this.closedndButton = ((Button) findViewById(R.id.closednd));

        this.strangerSwitch = ((ImageView) findViewById(R.id.stranger_switch));
        this.allerSwitch = ((ImageView) findViewById(R.id.aller_switch));
        this.closedndSwitch = ((ImageView) findViewById(R.id.closednd_switch));

        this.strangerButton.setOnClickListener(this);
        this.allerButton.setOnClickListener(this);
        this.closedndButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Changes made by clicks live only in App.sysSettings until this save runs when the screen
        // stops.
        AccountManager.saveSystemSettings(App.sysSettings);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.stranger:
                this.setDndState("2");
                break;
            case R.id.aller:
                this.setDndState("1");
                break;
            case R.id.closednd:
                this.setDndState("0");
                break;
        }
    }

    private void setDndState(String state) {
        // When App.isSendDataEnable() is false the click does nothing: neither the stored state
        // nor the switches change.
        if (App.isSendDataEnable()) {
            App.sysSettings.setIsInDndState(state);
            Intent it = new Intent(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
            it.putExtra("state", state);
            App.ctx.sendBroadcast(it);
            this.refreshDndState();
        }
    }

    private void refreshDndState() {
        String myDndState = App.sysSettings.getIsInDndState();
        // All three are cleared first and then one is set, so only one switch shows on.
        this.resetSwitches();
        if (!TextDateUtils.isBlank(myDndState)) {
            if (myDndState.equals("1")) {
                this.allerSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
            } else if (myDndState.equals("2")) {
                this.strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
            } else {
                this.closedndSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
            }
        } else {
            this.closedndSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        }
    }

    private void resetSwitches() {
        this.strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        this.allerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        this.closedndSwitch.setImageResource(R.drawable.setting_icon_checkbox);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
