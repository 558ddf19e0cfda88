/*
 * Settings screen that sends clicks on its rows to one dispatcher and toggles the sound, vibrate,
 * shake-voice and distance flags kept in the shared App.sysSettings. It also opens sub-screens for
 * gifts, blacklist, password, account closing, feedback, about and the guide. Privacy and
 * version-update state moves by broadcast: the activity sends request actions, and a receiver
 * built around it handles the replies until finish unregisters it. Cache cleanup uses three
 * CacheItem entries, background threads built around this activity, a message handler, and a
 * dialog whose delete action renames a directory, deletes the renamed copy and recreates the
 * original.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.module.about.AboutActivity;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.account.ChanagePwd;
import com.elvavan.cnmeach.module.blacklist.UserBlackListActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.report.Feedback;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.dalrira.CacheItem;
import net.dalrira.WebPageConfig;
import net.dalrira.event.SetShakeVoiceEvent;
import net.calnovan.IqRequests;

/**
 * onClick is the shared dispatcher for the rows wired in initViews; the left title button is given
 * a separate listener there.
 */
public class SystemSettingActivity extends TitleBarActivity implements
        View.OnClickListener {
    /**
     * Local copies of the four switch states; refreshSwitches overwrites them from
     * App.sysSettings, and a click flips the local copy first.
     */
    private boolean shakeVoiceOn;
    Button cleanCacheButton;
    AlertDialogCreator.DeleteCacheAdapter deleteCacheAdapter;
    private TextView newVersionAlert;
    private ImageView giftNewTip;
    private ImageView soundSwitch;
    private ImageView vibrateSwitch;
    private ImageView hideLocationSwitch;
    private ImageView shakeVoiceSwitch;
    private boolean ringOn, vibrateOn, showDistance;
    String[] cachePaths = { App.AUDIO_PATH, App.IMAGE_PATH, App.ICON_PATH };
    String cleanCacheMessage = "";
    /**
     * Registered in setupView for the version-update result and privacy-status success actions,
     * and unregistered in finish.
     */
    private BroadcastReceiver statusReceiver = new SystemSettingStatusReceiver(this);
    private Handler handler = new SystemSettingActivityUnbindHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSligConfig(SligConfig.NON);
        setupView((View) null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The order below matters: the view fields must be found before anything redraws them, and
        // the cache items must be filled before the size thread starts.
        App.registerActivity(this, this.getClass().getSimpleName());
        setTitleBarContent(R.layout.main_setting);
        setCenterTextViewMessage(R.string.home_menu_set);
        leftUseImageButton(false);
        hideRightButton(true);

        setLeftButtonClickListener(this);
        initViews();
        requestVersionCheck();
        registerStatusReceiver();
        initCacheItems();
        startCacheSizeTask(cacheCallback);

        // Sent after registerStatusReceiver, so the receiver's filter is already in place when the
        // privacy-status success reply arrives.
        sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
        // The key is the username plus a constant, so this false value applies only to the current
        // account.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+ MyConstants.FIRST_REGISTER_USER_SETTING_FORGIFT_TIP, false);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a change to the preference made while another screen was on
		// top shows when the user comes back.
		refreshGiftTip();
	}

    @Override
    public void finish() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when finish runs twice. The catch keeps that from stopping
        // super.finish.
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * The update check is only requested when App.isSendDataEnable() is true; otherwise the alert
     * keeps whatever visibility it had.
     */
    private void requestVersionCheck() {
        if (App.isSendDataEnable()) {
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
        }
    }

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
        registerReceiver(statusReceiver, filter);
    }

    /**
     * Shows the new-version label only while App.isSecondVersionAlert is true, so it has to be
     * called again after that flag changes.
     */
    final void updateVersionAlert() {
        if (App.isSecondVersionAlert) {
            newVersionAlert.setVisibility(View.VISIBLE);
        } else {
            newVersionAlert.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        newVersionAlert = ((TextView) findViewById(R.id.new_version_alert));
        giftNewTip = (ImageView) findViewById(R.id.iv_receive_gift_new_tip);

        View feedback = findViewById(R.id.btn_feedback);
        // Channel ids 1 and 2 give the feedback row a different background; any other id keeps the
        // background from the layout.
        switch (App.channelId) {
            case 1:
            case 2:
                feedback.setBackgroundResource(R.drawable.setting_bg_2center_selector);
                break;
            default:
                break;
        }
        feedback.setOnClickListener(this);

        findViewById(R.id.btn_system_setting).setOnClickListener(this);
        findViewById(R.id.rl_receive_gift_setting).setOnClickListener(this);
        findViewById(R.id.btn_play_meach).setOnClickListener(this);
        findViewById(R.id.btn_grading).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_user_blacklist).setOnClickListener(this);
        findViewById(R.id.btn_edit_password).setOnClickListener(this);
        findViewById(R.id.btn_logout_account).setOnClickListener(this);

        findViewById(R.id.button_left).
                setOnClickListener(new SystemSettingActivityNeiPagerClickListener(this));

        // The play-meach tip stays hidden once FIRST_INTO_PLAY_MEACH is true, and that flag is set
        // the first time that row is clicked in onClick.
        if (PreferenceUtils.getBooleanVal(MyConstants.FIRST_INTO_PLAY_MEACH, false)) {
            findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.VISIBLE);
        }

        cleanCacheButton = (Button) findViewById(R.id.view_clean_cache);

        cleanCacheButton.setOnClickListener(this);
        findViewById(R.id.btn_view_sound).setOnClickListener(this);
        soundSwitch = (ImageView) findViewById(R.id.view_sound_switch);
        findViewById(R.id.btn_view_vibrate).setOnClickListener(this);
        vibrateSwitch = (ImageView) findViewById(R.id.view_vibrate_switch);
        findViewById(R.id.btn_view_hide_loc).setOnClickListener(this);
        hideLocationSwitch = (ImageView) findViewById(R.id.view_hide_location_switch);
        shakeVoiceSwitch = (ImageView) findViewById(R.id.yaoyiyao_voice_switch);
        shakeVoiceSwitch.setOnClickListener(this);
        refreshSwitches();
    }

    /**
     * Reloads all four flags from App.sysSettings and draws each icon as checked when its flag is
     * true. The location icon is checked when distance is shown, not when it is hidden.
     */
    final void refreshSwitches() {
        showDistance = App.sysSettings.isShowDistance();
        shakeVoiceOn = App.sysSettings.isOpenShakeVoice();
        ringOn = App.sysSettings.isRingOn();
        vibrateOn = App.sysSettings.isVibrateOn();
        if (shakeVoiceOn) {
            shakeVoiceSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            shakeVoiceSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (ringOn) {
            soundSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            soundSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (vibrateOn) {
            vibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            vibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (showDistance) {
            hideLocationSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            hideLocationSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
    }
    
    private void refreshGiftTip() {
        // The default is true, so an account with no stored value sees the gift tip until
        // something stores false under its key.
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
        		+ MyConstants.FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP,
				true)) {
        	giftNewTip.setVisibility(View.VISIBLE);
        } else {
        	giftNewTip.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh intent and config are built for every click; only the play-meach case uses the
        // config.
        Intent intent = new Intent();
        final WebPageConfig config = new WebPageConfig();

        switch (v.getId()) {
            case R.id.btn_system_setting:
                // The callback is given the intent before the storage permission group is
                // requested; what follows a grant or a denial is decided by that callback.
                PermissionUtil.setCallback(new SystemSettingActivityStoragePermissionCallback(this, intent));
                PermissionUtil.requestPermissions(this, MyConstants.PERMISSION_HINT_STORAGE,MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Permission.Group.STORAGE);
                break;
            case R.id.btn_view_sound:
                // The flag is flipped locally and written into the shared settings first, so
                // saveAndRefresh redraws and saves the new value.
                ringOn = !ringOn;
                App.sysSettings.setRingState(ringOn);
                saveAndRefresh();
                break;
            case R.id.btn_view_vibrate:
                vibrateOn = !vibrateOn;
                App.sysSettings.setVibrateState(vibrateOn);
                saveAndRefresh();
                break;
            case R.id.yaoyiyao_voice_switch:
                // Only the request is sent here; the settings and the icon change later, when
                // onEventMainThread gets a SetShakeVoiceEvent with code 0.
                shakeVoiceOn = !shakeVoiceOn;
                IqRequests.setShookVoice(shakeVoiceOn);
                break;

            case R.id.btn_view_hide_loc:
                // Besides the shared settings, the new value goes out as the showDis extra of a
                // set-privacy request. The return acts like break, because nothing follows the
                // switch.
                showDistance = !showDistance;
                App.sysSettings.setShowDistanceState(showDistance);
                Intent it1 = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
                it1.putExtra("showDis", showDistance);
                sendBroadcast(it1);
                saveAndRefresh();
                return;

            case R.id.rl_receive_gift_setting:
                intent.setClass(this, ReceiveGiftSettingActivity.class);
                startMyActivity(intent);
                break;

            case R.id.btn_user_blacklist:
                UmengUtils.onEvent(this, "ENTER_BLACKLIST", null, null);
                intent.setClass(this, UserBlackListActivity.class);
                intent.putExtra("type", 100);
                startMyActivity(intent);
                break;

            case R.id.btn_edit_password:
                UmengUtils.onEvent(this, "EDIT_PASSWORD", null, null);
                intent.setClass(this, ChanagePwd.class);
                startMyActivity(intent);
                break;

            case R.id.btn_logout_account:

                intent.setClass(this, UnregistActiviy.class);
                startMyActivity(intent);
                break;

            case R.id.btn_play_meach:
                config.setTitle(getString(R.string.txt_play_meach));
                // The language goes into the query, so a base address B with language zh gives the
                // URL "B?lan=zh".
                config.setUrl(App.mVersionConfig.MEACH_INFO +"?lan="+ App.getCurrentLanguage());
                intent = new Intent();

                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("config", config);
                startMyActivity(intent);
                // Saving the flag and hiding the tip right away keeps this screen in step with the
                // check that initViews runs on the next open.
                PreferenceUtils.saveBooleanVal(MyConstants.FIRST_INTO_PLAY_MEACH, true);
                findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.GONE);
                break;

            case R.id.btn_feedback:
                UmengUtils.onEvent(this, "EDIT_FEEDBACK", new String[]{"动作"}, new String[]{"编辑"});

                intent.setClass(this, Feedback.class);
                startMyActivity(intent);
                break;
            case R.id.btn_grading:

                UmengUtils.onEvent(this, "ENTER_MEACH_SCORE", null, null);
                AndroidUtils.goToMarket(this);
                break;
            case R.id.btn_about:
                UmengUtils.onEvent(this, "ENTER_ABOUT", null, null);

                Intent it = new Intent();
                it.setClass(this, AboutActivity.class);
                startMyActivity(it);
                break;
            case R.id.btn_update:
                intent.setClass(this, GuideActivity.class);
                intent.putExtra("forHelp", true);
                startMyActivity(intent);
                break;
            case R.id.view_clean_cache:
                // Posts a message with arg1 set to 3 to cacheHandler with no delay;
                // SettingMessageHandler decides what that message does.
                Message cacheMSG = cacheHandler.obtainMessage();
                cacheMSG.arg1 = 3;
                cacheHandler.sendMessage(cacheMSG);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    private void saveAndRefresh() {
        // Requests the privacy status, redraws from App.sysSettings, then saves the settings
        // through AccountManager; every local toggle goes through here except shake voice.
        sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
        refreshSwitches();
        AccountManager.saveSystemSettings(App.sysSettings);
    }

    private void showLogoutDialog() {
        // The close-account callback receives the dialog itself, and it is attached to the left
        // key.
        AlertDialogCreator d = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        d.setLeftKeyListener(new SystemSettingActivityCloseAccountCallback(this, d));
        d.setMessage(getString(R.string.chat_main_setting_exit_msg));
        d.showDialog();
    }

    /**
     * Package-visible, so the helper classes built around this activity can reach the handler, the
     * item list and the callback.
     */
    Handler cacheHandler = new SettingMessageHandler(this);
    ArrayList<CacheItem> cacheItems = new ArrayList<>();
    private CacheItem iconCache = new CacheItem();
    private CacheItem imageCache = new CacheItem();
    private CacheItem audioCache = new CacheItem();
    CacheInfoCallback cacheCallback = new SystemSettingActivityCacheUpdater(this);

    /**
     * The list order is icon, image, audio. Every item starts with its run-count flag set, so
     * CacheDeleteListener refuses to delete until that flag is cleared.
     */
    private void initCacheItems() {
        iconCache.setCacheName(getString(R.string.string_icon_cache));
        iconCache.setRunCount(true);
        cacheItems.add(iconCache);
        imageCache.setCacheName(getString(R.string.string_image_cache));
        imageCache.setRunCount(true);
        cacheItems.add(imageCache);
        audioCache.setCacheName(getString(R.string.string_audio_cache));
        audioCache.setRunCount(true);
        cacheItems.add(audioCache);
    }

    final void showCleanCacheDialog() {
        String buttonText =getString(R.string.string_clean_cache);
        // The dialog gets the same cacheItems list, the delete listener for its button and an
        // adapter listener, all built around this activity.
        AlertDialogCreator dialog = AlertDialogCreator.createCacheDeleteDialog(this, false, cacheItems,
                buttonText, new CacheDeleteListener(this), new SystemSettingActivityCacheAdapterListener(this));
        dialog.showDialog();
    }

    void cleanCacheByName(String cacheName) {
        // Items are matched by their localized display names from resources, the same strings
        // initCacheItems gave them. A name that matches none of them skips the file work but still
        // sends the follow-up message.
        if (getString(R.string.string_image_cache).equals(cacheName)) {
            String reName = renameCacheDir(App.IMAGE_PATH);
            deleteCacheFiles(reName);
            ensureCacheDir(App.IMAGE_PATH);
        } else if (getString(R.string.string_icon_cache).equals(cacheName)) {
            String reName = renameCacheDir(App.ICON_PATH);
            deleteCacheFiles(reName);
            ensureCacheDir(App.ICON_PATH);
        } else if (getString(R.string.string_audio_cache).equals(cacheName)) {
            String reName = renameCacheDir(App.AUDIO_PATH);
            deleteCacheFiles(reName);
            ensureCacheDir(App.AUDIO_PATH);
        }

        Message cacheMSG = cacheHandler.obtainMessage();
        cacheMSG.arg1 = 1;
        // After any match or none, a message with arg1 set to 1 is sent to cacheHandler 20 ms
        // later.
        cacheHandler.sendMessageDelayed(cacheMSG, 20);

    }

    private void deleteCacheFiles(String reName) {
        // With no SD card nothing is deleted and a toast is shown; otherwise the result is
        // reported to the file listener built around this activity.
        if (FileUtil.Sdcard_Exsit())
            FileUtil.isDeleteFileCacheNew(reName, new SystemSettingActivityFileListener(this));
        else
            Toast.makeText(SystemSettingActivity.this, getString(R.string.string_no_sd_memory_card),
                    Toast.LENGTH_LONG).show();
    }

    // 先改名再删除，以便原目录可以立即重建
    private String renameCacheDir(String cachePath) {

        // A random suffix from 0 to 299 is added, so a path ending in image may become image137.
        // With no SD card, nothing is renamed and the original path comes back.
        String reName = cachePath;
        if (FileUtil.Sdcard_Exsit()) {
            reName = reName + new Random().nextInt(300);
            File file = new File(cachePath);
            file.renameTo(new File(reName));
        }
        return reName;
    }

    private void ensureCacheDir(String cachePath) {
        // mkdir creates only the last level, so the parent directory has to exist already. The
        // icon path also gets an images subdirectory.
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (App.ICON_PATH.equals(cachePath)) {
            File image = new File(App.ICON_PATH + "/images");
            if (!image.exists()) {
                image.mkdir();
            }
        }
    }

    interface CacheInfoCallback {
        /**
         * Carries the label, path, size and file count as strings, plus the counts of directories
         * and files and the total and free space as numbers.
         */
        public void onCacheInfo(String lable, String path, String filesize, String fileNum, long dirNum, long fileCount, long spaceAll, long spaceFree);
    }

    void startCacheCleanTask(CacheInfoCallback callback) {

        // Runs the info thread in the background with the given callback and returns at once.
        Thread thread = new SystemSettingActivityCacheInfoThread(this, callback);
        thread.start();
    }

    void startCacheSizeTask(CacheInfoCallback callback) {

        // cleanCacheMessage is reset to the plain button text before the size thread starts.
        cleanCacheMessage = getString(R.string.string_clean_cache);
        Thread thread = new SystemSettingActivityCacheSizeThread(this);
        thread.start();
    }


    public void onEventMainThread(SetShakeVoiceEvent se) {
        // Only code 0 copies the locally toggled shakeVoiceOn into the settings, saves them and
        // redraws the switches.
        if (se.code == 0) {
            App.sysSettings.setOpenShakeVoice(shakeVoiceOn);
            AccountManager.saveSystemSettings(App.sysSettings);
            refreshSwitches();
        }
    }
}
