/*
 * System settings screen with a cache cleaner and two privacy switches. onCreate builds one
 * CacheItem per cache (icon, image, audio), starts a background size count, asks for the current
 * privacy status by broadcast and draws the switches from App.sysSettings.
 * SystemSettingPrivacyReceiver handles the get and set status broadcasts. Cache work goes through
 * cacheHandler: tapping clean cache sends it a message, and cleanCacheByName renames a cache
 * directory, recreates it and deletes the renamed copy in the background. The privacy receiver is
 * unregistered in finish.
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
import android.widget.ScrollView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.dalrira.CacheItem;

/**
 * System settings: cleans the icon, image and audio caches, and holds the privacy switches (show
 * distance, voice broadcast).
 */
public class SystemSetting extends TitleBarActivity implements View.OnClickListener {
    ScrollView scrollView;
    Button cleanCacheView;
    private ImageView distanceSwitch;
    private ImageView voiceSwitch;
    AlertDialogCreator.DeleteCacheAdapter deleteCacheAdapter;
    /**
     * Ordered audio, image, icon, while cacheItems is built icon, image, audio, so the two lists
     * do not line up by index.
     */
    String[] cachePaths = { App.AUDIO_PATH, App.IMAGE_PATH, App.ICON_PATH };
    /**
     * Reset to the clean-cache label each time startCacheSizeTask runs.
     */
    String cleanCacheMessage = "";
    /**
     * One entry per cache name, filled once in onCreate and handed to the clean dialog each time
     * it opens.
     */
    ArrayList<CacheItem> cacheItems = new ArrayList<>();
    Handler cacheHandler = new SystemSettingCacheHandler(this);
    CacheInfoCallback cacheCallback = new SystemSettingCacheSizeUpdater(this);
    private BroadcastReceiver privacyReceiver = new SystemSettingPrivacyReceiver(this);

    /**
     * Receives the display text and the numeric size of each cache and of the total, in the order
     * icon, audio, image, total.
     */
    interface CacheInfoCallback {
        public void onCacheInfo(String icon, String audio, String image, String total, long iconSize, long audioSize, long imageSize, long totalSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSligConfig(SligConfig.NON);
        App.registerActivity(this, this.getClass().getSimpleName());
        setTitleBarContent(R.layout.system_setting);
        setCenterTextViewMessage("系统设置");
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(new SystemSettingCloseListener(this));

        scrollView = (ScrollView) findViewById(R.id.sys_scroll);
        cleanCacheView = (Button) findViewById(R.id.view_clean_cache);
        cleanCacheView.setOnClickListener(this);
        distanceSwitch = (ImageView) findViewById(R.id.view_hide_location_switch);
        findViewById(R.id.btn_view_hide_loc).setOnClickListener(this);
        voiceSwitch = (ImageView) findViewById(R.id.voice_broadcast_attention_switch);
        findViewById(R.id.voice_broadcast_attention_layout).setOnClickListener(this);

        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
        // Both the get and the set success broadcasts go to the same receiver, which stays
        // registered until finish.
        registerReceiver(privacyReceiver, filter);

        String[] names = { getString(R.string.string_icon_cache), getString(R.string.string_image_cache), getString(R.string.string_audio_cache) };
        for (String name : names) {
            CacheItem item = new CacheItem();
            item.setCacheName(name);
            item.setRunCount(true);
            cacheItems.add(item);
        }
        startCacheSizeTask(cacheCallback);
        // Requests the privacy status; the reply arrives as NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS
        // at privacyReceiver.
        sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
        // Draws the switches at once from the locally stored values, before any reply can arrive.
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run directly, so the refresh runs after onResume has returned.
        cacheHandler.post(new SystemSettingRefreshRunnable(this));
    }

    @Override
    public void finish() {
        // The catch covers finish being called more than once, when the receiver is already
        // unregistered.
        try {
            unregisterReceiver(privacyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_clean_cache:
                Message cacheMSG = cacheHandler.obtainMessage();
                // The message carries only arg1 = 3; what that triggers is decided by
                // SystemSettingCacheHandler.
                cacheMSG.arg1 = 3;
                cacheHandler.sendMessage(cacheMSG);
                break;
            case R.id.btn_view_hide_loc:
                // The distance value flips locally at once, unlike the voice switch; the request
                // then sends the stored voice value unchanged.
                App.sysSettings.setShowDistanceState(!App.sysSettings.isShowDistance());
                sendPrivacyUpdate(App.sysSettings.isNewvoice());
                updatePrivacyViews();
                break;
            case R.id.voice_broadcast_attention_layout:
                // The local value flips only when the success broadcast arrives.
                showLoadingProgress();
                // Sends the flipped voice value while every other field is sent as stored.
                sendPrivacyUpdate(!App.sysSettings.isNewvoice());
                break;
        }
    }

    /**
     * Every request carries all five privacy fields from App.sysSettings, with only the voice
     * value supplied by the caller, so each call sends a complete status.
     */
    private void sendPrivacyUpdate(boolean newVoice) {
        Intent updateIt = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
        updateIt.putExtra("showPic", App.sysSettings.isShowPic());
        updateIt.putExtra("showDis", App.sysSettings.isShowDistance());
        updateIt.putExtra("showStrangerpic", App.sysSettings.isShield());
        updateIt.putExtra("isVisit", App.sysSettings.isVisit());
        updateIt.putExtra("showNewVoice", newVoice);
        sendBroadcast(updateIt);
    }

    final void refreshViews() {
        updatePrivacyViews();
        updateVoiceSwitch();
    }

    final void updatePrivacyViews() {
        // Shows the on picture when the stored value is true and the plain checkbox otherwise;
        // updateVoiceSwitch follows the same rule.
        distanceSwitch.setImageResource(App.sysSettings.isShowDistance() ? R.drawable.setting_icon_checkbox_on : R.drawable.setting_icon_checkbox);
        updateVoiceSwitch();
    }

    final void updateVoiceSwitch() {
        voiceSwitch.setImageResource(App.sysSettings.isNewvoice() ? R.drawable.setting_icon_checkbox_on : R.drawable.setting_icon_checkbox);
    }

    /** Opens the clean-cache dialog. */
    final void updateCacheViews() {
        // Built once per dialog, so every item action in that dialog goes through the same
        // callback instance.
        final SystemSettingCacheClickCallback itemClick = new SystemSettingCacheClickCallback(this);
        AlertDialogCreator dialog = AlertDialogCreator.createCacheDeleteDialog(this, false, cacheItems,
                getString(R.string.string_clean_cache), new AlertDialogCreator.OnActionListener() {
                    @Override
                    public void execute(CacheItem arg) {
                        itemClick.onCacheItemClick(arg);
                    }
                }, new SystemSettingCacheAdapterListener(this));
        dialog.showDialog();
    }

    // Renames first so the directory can be recreated at once; SystemSettingFileDoneListener
    // asks for the refresh when the files are gone.
    void cleanCacheByName(String cacheName) {
        // The directory is chosen by comparing with the same string resources used to name the
        // CacheItems; an unknown name leaves path null and nothing happens.
        String path = null;
        if (getString(R.string.string_image_cache).equals(cacheName)) {
            path = App.IMAGE_PATH;
        } else if (getString(R.string.string_icon_cache).equals(cacheName)) {
            path = App.ICON_PATH;
        } else if (getString(R.string.string_audio_cache).equals(cacheName)) {
            path = App.AUDIO_PATH;
        }
        if (path == null) {
            return;
        }
        // Storage is checked before any file is touched; without it only a toast is shown.
        if (!FileUtil.Sdcard_Exsit()) {
            Toast.makeText(this, getString(R.string.string_no_sd_memory_card), Toast.LENGTH_LONG).show();
            return;
        }
        // The suffix is random from 0 to 299, for example path + "137"; that renamed directory is
        // the one deleted in the background.
        String reName = path + new Random().nextInt(300);
        new File(path).renameTo(new File(reName));
        // Recreated at once so later writes to the cache path find the directory.
        new File(path).mkdirs();
        if (App.ICON_PATH.equals(path)) {
            // The icon cache also gets its images subdirectory back.
            new File(App.ICON_PATH + "/images").mkdirs();
        }
        FileUtil.isDeleteFileCacheNew(reName, new SystemSettingFileDoneListener(this));
    }

    void startCacheCleanTask(CacheInfoCallback callback) {
        // The callback is handed to the thread together with this activity.
        new SystemSettingCacheInfoThread(this, callback).start();
    }

    void startCacheSizeTask(CacheInfoCallback callback) {
        cleanCacheMessage = getString(R.string.string_clean_cache);
        // Runs on its own thread, and the size thread receives only this activity, not the
        // callback argument.
        new SystemSettingCacheSizeThread(this).start();
    }
}
