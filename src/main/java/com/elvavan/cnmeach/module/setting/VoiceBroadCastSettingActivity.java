/*
 * Screen with one switch for the new-voice notice. A click does not change the setting directly:
 * it broadcasts a set-privacy request carrying all current privacy flags, with only the new-voice
 * value inverted. A receiver registered in onCreate listens for the privacy-set success action
 * until finish unregisters it. The switch icon is redrawn from App.sysSettings on each resume, and
 * bitmap cache entries under this screen's tag are released in onStop and again in onDestroy.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

public class VoiceBroadCastSettingActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Passed as the key to the bitmap cache in onStop and onDestroy.
     */
    private final String TAG = "VoiceBroadCastSettingActivity";
    private RelativeLayout attentionLayout;
    private ImageView attentionSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "VoiceBroadCastSettingActivity");

        setContentRes(R.layout.audio_attention_setting);

        initViews();
        registerPrivacyReceiver();
    }

    /**
     * Paired with unregisterPrivacyReceiver in finish.
     */
    private void registerPrivacyReceiver() { // 注册隐私相关的广播
        IntentFilter privacyFilter = new IntentFilter();
        privacyFilter.addAction(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
        registerReceiver(privacyReceiver, privacyFilter);
    }

    private void initViews() {
        setScrollViewId(R.id.sys_scroll);

        findViewById(R.id.view_back).setOnClickListener(this);

        attentionLayout = (RelativeLayout) findViewById(R.id.voice_broadcast_attention_layout);
        attentionSwitch = (ImageView) findViewById(R.id.voice_broadcast_attention_switch);

        attentionLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the icon matches App.sysSettings by the time the screen
        // is resumed.
        refreshSwitch();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void unregisterPrivacyReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a second finish; the catch keeps finish going.
        try {
            unregisterReceiver(privacyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        unregisterPrivacyReceiver();
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop releases with false and onDestroy with true under the same tag; what each flag
        // means is up to the bitmap cache.
        App.getApplication(this).getBitmapCache().releaseCache(false, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication(this).getBitmapCache().releaseCache(true, TAG);
    }

    @Override
    protected void prepare() {
        super.prepare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.voice_broadcast_attention_layout:
                // The request asks for the opposite of the current value: true gives false, false
                // gives true. The icon is not changed here; refreshSwitch draws it from
                // App.sysSettings.
                if (App.sysSettings.isNewvoice()) {
                    sendPrivacyUpdate(false);
                } else {
                    sendPrivacyUpdate(true);
                }
                break;
        }
    }

    final void refreshSwitch() {
        if (App.sysSettings.isNewvoice()) {
            attentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            attentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
    }

    /**
     * Every other privacy extra is filled from its current value in App.sysSettings, so this
     * request changes only showNewVoice.
     */
    private void sendPrivacyUpdate(boolean value) { // 发送更新关注声波的请求

        Intent updateIt = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
        updateIt.putExtra("showPic", App.sysSettings.isShowPic());
        updateIt.putExtra("showDis", App.sysSettings.isShowDistance());
        updateIt.putExtra("showStrangerpic", App.sysSettings.isShield());
        updateIt.putExtra("isVisit", App.sysSettings.isVisit());
        updateIt.putExtra("showNewVoice", value);
        sendBroadcast(updateIt);
    }

    /**
     * Field initializers run during construction, even when written last, so this receiver is set
     * before onCreate registers it.
     */
    private BroadcastReceiver privacyReceiver = new VoiceBroadCastPrivacyReceiver(this);
}
