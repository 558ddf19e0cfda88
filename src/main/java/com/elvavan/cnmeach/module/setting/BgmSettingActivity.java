/*
 * Settings screen with three background-music switches. initData reads the stored state into the
 * three boolean fields, a click flips one field and writes it back, and updateSwitches redraws all
 * three checkbox images from the fields. The images are drawn only from the fields, so each toggle
 * changes the field and the store together.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BgmSettings;

public class BgmSettingActivity extends TitleBarActivity {

    /**
     * Key under which this activity registers with App; it is unregistered on both finish paths
     * below.
     */
    private final String tag = "BgmSettingActivity";
    private boolean bgmOn;
    private ImageView plazaMusicSwitch;
    private boolean personalInfoMusicOn;
    private boolean plazaMusicOn;
    private ImageView viewMusicSwitch;
    private ImageView personalInfoMusicSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.tag);
        // setupView must run first because it finds the image views that updateSwitches writes to,
        // and initData must load the fields before they are drawn.
        setupView(null);
        initData();
        updateSwitches();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setContentLayout(R.layout.bgm_settings);

        leftUseImageButton(false);
        hideRightButton(true);
        setViewOnclickListener(R.id.btn_view_music_button, this);
        setViewOnclickListener(R.id.btn_personal_info_music_button, this);
        setViewOnclickListener(R.id.btn_plaza_music_button, this);
        viewMusicSwitch = (ImageView) findViewById(R.id.view_music_switch);
        personalInfoMusicSwitch = (ImageView) findViewById(R.id.personal_info_music_switch);
        plazaMusicSwitch = (ImageView) findViewById(R.id.plaza_music_switch);
        setSligConfig(SligConfig.NON);

        setCenterTextViewMessage(R.string.string_new_bgm_setting);
        setFinishActivityRequest(true);
    }

    @Override
    protected void initData() {
        super.initData();
        this.bgmOn = App.sysSettings.isBgmOn();
        this.personalInfoMusicOn = BgmSettings.isPersonaInfoBgmOn();
        this.plazaMusicOn = BgmSettings.isPlazaMagicBgmOn();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here and in myNoTranstionFinish means the screen is unregistered whichever
        // of the two closes it.
        App.unregisterActivity(this);
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        App.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_view_music_button:
                toggleBgm();
                break;
            case R.id.btn_personal_info_music_button:
                togglePersonalInfoMusic();
                break;
            case R.id.btn_plaza_music_button:
                togglePlazaMusic();
                break;
        }
        // Runs after any click, including ones handled only by super, where it just redraws the
        // current state.
        updateSwitches();
    }

    private void toggleBgm() {
        this.bgmOn = !this.bgmOn;
        // The general music flag lives in App.sysSettings and is saved through AccountManager; the
        // other two flags are written through BgmSettings setters.
        App.sysSettings.setBgmState(this.bgmOn);
        com.elvavan.cnmeach.module.account.AccountManager.saveSystemSettings(App.sysSettings);
    }

    private void togglePersonalInfoMusic() {
        this.personalInfoMusicOn = !this.personalInfoMusicOn;
        BgmSettings.setPersonaInfoBgmOn(this.personalInfoMusicOn);
    }

    private void togglePlazaMusic() {
        this.plazaMusicOn = !this.plazaMusicOn;
        BgmSettings.setPlazaMagicBgmOn(this.plazaMusicOn);
    }

    /**
     * Each switch shows the on image when its field is true, else the plain checkbox.
     */
    private void updateSwitches() {
        if (this.plazaMusicOn) {
            plazaMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            plazaMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }

        if (this.personalInfoMusicOn) {
            personalInfoMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            personalInfoMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }

        if (this.bgmOn) {
            viewMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            viewMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }

    }
}
