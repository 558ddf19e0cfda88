/*
 * Sets up process-wide state once at application start and exposes it through static fields and
 * helpers. onCreate fills in context, preferences, screen metrics, storage directories, image
 * loader options, version strings, the saved account and settings, and the database, in that
 * order, because later steps read earlier fields. Other helpers keep a stack of open screens,
 * build media server URLs from file ids, show images through the shared ImageLoader, and maintain
 * myDatingTask, the in-memory chat list that is mirrored into the database. Static helpers that
 * use ctx, settings or dbUtil depend on onCreate having run.
 */
package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SmileyParser;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.calnovan.DbUtil;
import net.calnovan.HttpDataAsynHelper;
import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.dalrira.ServerInfo;
import net.dalrira.SystemSettings;
import net.dalrira.VersionConfig;

/**
 * The application: holds the global state of the client in static fields, loaded in onCreate.
 */
public class App extends Application {

    /**
     * Set in onCreate; isNetAviable, lastKnownLocation, the broadcast helper and the music service
     * helpers all call through it.
     */
    public static Context ctx;
    public static SharedPreferences settings;
    public static LayoutInflater layoutinflater;
    public static InputMethodManager imm;

    /**
     * These starting instances are replaced in onCreate by values loaded from storage.
     */
    public static Account myAccount = new Account();
    public static User myVcard = new User();
    public static SystemSettings sysSettings = new SystemSettings();
    public static ServerInfo serverInfo;
    public static VersionConfig mVersionConfig = new VersionConfig();
    public static DbUtil dbUtil;
    public static SmileyUtil smileyUtil = new SmileyUtil();

    /**
     * Open screens in order of registration; isActivityOnTop treats the last element as the top.
     * Every access synchronizes on the list itself.
     */
    public static final List<BaseActivity> myActivities = new ArrayList<BaseActivity>();
    /**
     * Chat entries with the most recently moved or added one at index 0; helpers lock on the list
     * itself.
     */
    public static final List<DateRecords> myDatingTask = new ArrayList<DateRecords>();
    public static Collection<String> forbiddentList = new ArrayList<String>();
    public static Collection<String> newFansJid = new HashSet<String>();

    // 屏幕
    public static int screen_width;
    public static int screen_height;
    /**
     * Starts at 1 so dip2px(float) returns unscaled pixels until onCreate reads the real density.
     */
    public static float density = 1f;
    public static int PHOTO_W = 640;
    public static int PHOTO_H = 640;

    // 目录
    private static String ROOT_PATH;
    public static String ICON_PATH;
    public static String AUDIO_PATH;
    public static String IMAGE_PATH;
    public static String VIDEO_PATH;
    public static String CHAT_GIFTS_ANIM_PATH;
    public static String SHARE_IMAGE_SAVE_PATH;
    public static String APP_ICON_PATH;
    public static String UPDATE_APK_PATH;
    public static String NET_IMG_PATH;
    public static String CRASH_PATH;
    public static String LOG_PATH;

    // 图片显示选项
    public static DisplayImageOptions normalImageDisplayOptions;
    public static DisplayImageOptions commonImageDisplayOpt;
    public static DisplayImageOptions cycleImageDisplayOptions;
    public static DisplayImageOptions roundImageDisplayOptions;
    public static DisplayImageOptions personalTitleImageDisplayOptions;
    public static DisplayImageOptions roundImageAndNotEmptyUriDisplayOptions;
    public static DisplayImageOptions appUpdateImageDisplayOptions;
    public static DisplayImageOptions giftImageIconDisplayOption;

    // 服务器
    public static String serverVersion = "V1.0.0";
    public static String curVersion = "V1.0.0";
    public static String downLoadUrl = "";
    public static String socketIp;
    public static int socketPort = 443;
    public static String mediaServerIp;
    public static String mediaServerPort;
    public static String newMediaServerIp;
    public static String iMServerIP;
    public static String iMSocketPort;
    public static String extendChargeUrl;
    public static String qiNiuUploadUrl = "";
    public static long appStartTime;
    public static int channelId;
    public static int areaVersion;
    public static int isCharge;
    public static boolean sDebug;

    // 登录
    public static boolean isInLoginActivity;
    public static boolean isAlreadyLogoff;
    public static boolean isUserLogoff;
    public static boolean loginIsPhone;
    public static String loginPhoneNum;
    public static String loginEmailStr;
    public static String loginCoutryCode;
    public static String loginCoutryName;
    public static int loginType;
    public static String myCustomName;
    public static boolean isLoginWithId;
    public static boolean isShareFacebook;
    public static boolean isThreeLoginSet;
    public static String weixinHeadUrl;
    public static String nick;
    public static String sex;
    public static String avatar;

    // 启动
    public static boolean isFirstUse = true;
    public static boolean isShowGuideActivity = true;
    public static boolean isDatabaseUpdate;
    public static boolean shoufaRequest;
    public static Bitmap adBitmap;
    public static int runStartAnimationCount;
    public static boolean isFirstVPager;
    public static boolean menuShowed;

    // 状态
    public static boolean isNetWorkAviable = true;
    public static boolean isUseNewDialog = true;
    public static boolean isUIDialogShowing;
    public static boolean isUICancelEnterChatroomRequest;
    public static boolean isRingModeEnable = true;
    public static boolean isPlayMeachWithInnerWeb = true;
    public static boolean isDownloadingApk;
    public static boolean isSecondVersionAlert;
    public static boolean isExistRightNewNum;
    public static boolean canEnableDragTouch = true;
    public static boolean showIsLuYin;
    public static boolean newHonorLight;
    public static View layout_limit_money;
    public static Intent mCheckSpecPlazaMsgIntent;
    public static Object reconmendInfo;
    public static String inviteText;

    // 广场
    public static boolean isLoginPlaza;
    public static boolean isLoginOrgPlaza;
    public static boolean isSharePlazaWebView;
    public static int requestSpecType;
    public static int requestSpecCount;

    // 任务
    public static String mTaskingId;
    public static boolean isTaskCompletedNotify;
    public static boolean isNewInvateTask;

    // 约会
    public static final int FAST_DATING_START_TIME = 60;
    public static int mFastDatingTick = FAST_DATING_START_TIME;
    public static DateRecords kickUser;
    public static String sceneName;

    // 公会
    public static String orgId;
    public static int joinOrgIndex;
    public static int knowledgeOneTime;
    public static int knowledgeTimuNmu;
    public static int knowledgeRewardJindou;
    public static int knowledgeRewardGlory;
    public static int giftGuildMarginTop;

    // 婚礼、结拜、师徒
    public static boolean wedding6AnimationIsFinish;
    public static boolean weddingAnimationIsShow;
    public static boolean weddingGiftAnimationIsShou;
    public static String swornGiftReceiverJid;
    public static boolean isChooiceSwornGiftTo;
    public static boolean isFromNoAgainSworn;
    public static String swornCompleteName;
    public static Object swornCompleteList;
    public static int masterNum;

    /**
     * Instance field, reached through getApplication(context).getBitmapCache().
     */
    private final BitmapCache bitmapCache = new BitmapCache();

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        appStartTime = System.currentTimeMillis();
        // Must be opened before the flag reads and Account.load below, which all read from it.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        layoutinflater = LayoutInflater.from(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        density = dm.density;

        // Directories are created before the image loader and before any helper that builds file
        // paths.
        initPaths();
        initImageLoader();

        try {
            // The version name gets a 'V' prefix; if it cannot be read, both version fields keep
            // their initial value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null) {
                serverVersion = "V" + versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        curVersion = serverVersion;

        isFirstUse = settings.getBoolean("first", true);
        isUserLogoff = settings.getBoolean("isUserLogoff", false);
        // The stored account has no token, so after a restart isLogined stays false until a new
        // token is set.
        myAccount = Account.load(settings);
        myVcard = AccountManager.loadMyVcard();
        sysSettings = AccountManager.loadSystemSettings();
        isRingModeEnable = sysSettings.isRingOn();
        dbUtil = new DbUtil(this);
        // Called for its side effect of setting isNetWorkAviable.
        isNetAviable();
    }

    private void initPaths() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is the fallback.
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        ROOT_PATH = base.getAbsolutePath();
        ICON_PATH = makeDir("icon");
        AUDIO_PATH = makeDir("audio");
        IMAGE_PATH = makeDir("image");
        VIDEO_PATH = makeDir("video");
        CHAT_GIFTS_ANIM_PATH = makeDir("giftanim");
        // Unlike the others, this path names a file inside the 'share' directory, not the
        // directory itself.
        SHARE_IMAGE_SAVE_PATH = makeDir("share") + "/share.jpg";
        APP_ICON_PATH = makeDir("appicon");
        UPDATE_APK_PATH = makeDir("apk");
        NET_IMG_PATH = makeDir("netimg");
        CRASH_PATH = makeDir("crash");
        LOG_PATH = makeDir("log");
    }

    /**
     * Needs ROOT_PATH set first. It creates the named directory, with any missing parents, and
     * returns its path whether or not mkdirs succeeded.
     */
    private static String makeDir(String name) {
        File dir = new File(ROOT_PATH, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private void initImageLoader() {
        // Uses three loader threads, and denyCacheImageMultipleSizesInMemory keeps only one
        // decoded size per URI in the memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3).denyCacheImageMultipleSizesInMemory().build();
        ImageLoader.getInstance().init(config);
        normalImageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // Several option names share this one instance, so they all behave identically and
        // changing it changes them all.
        commonImageDisplayOpt = normalImageDisplayOptions;
        appUpdateImageDisplayOptions = normalImageDisplayOptions;
        giftImageIconDisplayOption = normalImageDisplayOptions;
        personalTitleImageDisplayOptions = normalImageDisplayOptions;
        // The two rounded options differ only in the corner radius passed to
        // RoundedBitmapDisplayer: 1000 here, 10 for roundImageDisplayOptions.
        cycleImageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000)).build();
        roundImageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
        roundImageAndNotEmptyUriDisplayOptions = roundImageDisplayOptions;
    }

    public static App getApplication(Context context) {
        // Casts the application context, so it works only for contexts of this application.
        return (App) context.getApplicationContext();
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    // ---------- 界面栈 ----------

    public static void registerActivity(BaseActivity activity, String name) {
        activity.name = name;
        synchronized (myActivities) {
            // Removing first moves a screen that is already registered to the top instead of
            // listing it twice.
            myActivities.remove(activity);
            myActivities.add(activity);
        }
    }

    public static void unregisterActivity(BaseActivity activity) {
        synchronized (myActivities) {
            myActivities.remove(activity);
        }
    }

    public static void killAllActivities() {
        ArrayList<BaseActivity> list;
        synchronized (myActivities) {
            // The list is copied and cleared under the lock, and the screens are finished outside
            // it. An unregisterActivity call made while a screen finishes therefore cannot disturb
            // the loop.
            list = new ArrayList<BaseActivity>(myActivities);
            myActivities.clear();
        }
        for (BaseActivity activity : list) {
            activity.finish();
        }
    }

    public static boolean isActivityOnTop(Activity activity) {
        synchronized (myActivities) {
            // Compares by identity with the most recently registered screen; returns false when
            // none is registered.
            return !myActivities.isEmpty() && myActivities.get(myActivities.size() - 1) == activity;
        }
    }

    public static void toChatMain(Context context, String jid, String nick, String avatar) {
        // Builds a minimal record holding only jid, nick and avatar, which the chat screen
        // receives as the 'info' extra.
        DateRecords info = new DateRecords();
        info.setJid(jid);
        info.setNick(nick);
        info.setImageFileId(avatar);
        Intent intent = new Intent();
        // The target is named by a class-name string, so a renamed class is not caught at compile
        // time.
        intent.setClassName(context, "com.elvavan.cnmeach.module.chat.ChatMain");
        intent.putExtra("info", info);
        startScreen(context, intent);
    }

    public static void toChargeConfirmAc(Context context, String id, String rmb, String glod, String awardDesc) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.elvavan.cnmeach.module.wallet.ChargeComfirmActivity");
        intent.putExtra("id", id);
        intent.putExtra("rmb", rmb);
        intent.putExtra("glod", glod);
        intent.putExtra("award_desc", awardDesc);
        startScreen(context, intent);
    }

    private static void startScreen(Context context, Intent intent) {
        // The app's own screens start through startMyActivity. Any other Activity starts normally,
        // while a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity at all.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startMyActivity(intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void createSharePopupWindow(Activity activity, String shareText, boolean finishAfter) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser is passed a null title. With finishAfter, the calling screen closes right
        // after the chooser is launched.
        activity.startActivity(Intent.createChooser(intent, null));
        if (finishAfter) {
            activity.finish();
        }
    }

    // ---------- 网络 ----------

    public static boolean isNetAviable() {
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Updates the cached isNetWorkAviable flag as a side effect; returns false before onCreate
        // has set ctx.
        isNetWorkAviable = info != null && info.isConnected();
        return isNetWorkAviable;
    }

    /**
     * Logged in means an account with a token from the server and no log-off since.
     */
    public static boolean isLogined() {
        // All three conditions must hold, so a null or empty token counts as logged out.
        return !isUserLogoff && myAccount != null && !TextUtils.isEmpty(myAccount.getToken());
    }

    public static boolean isSendDataEnable() {
        // Each call queries the connectivity service again rather than reading the cached flag.
        return isNetAviable() && isLogined();
    }

    public static boolean isLogEnable() {
        return sDebug || mVersionConfig.isShowLog();
    }

    public static boolean isHuaweiOrOppoDownload() {
        return channelId == 1 || channelId == 2;
    }

    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String GetCountryZipCode() {
        return "";
    }

    public static String getBindErea() {
        return myVcard == null ? "" : myVcard.getCity();
    }

    public static String getMyLat() {
        // Latitude and longitude come from separate lookups, which may pick different fixes if a
        // provider updates between the two calls.
        Location location = lastKnownLocation();
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public static String getMyLng() {
        Location location = lastKnownLocation();
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    private static Location lastKnownLocation() {
        try {
            LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            // Asks each enabled provider in the order returned and takes the first non-null fix,
            // which need not be the newest. Without location permission, the SecurityException
            // makes the result null.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HashMap<String, String> getDefaultHeads() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Both values are read at call time; before a token is set, the token header holds null.
        headers.put("username", myAccount.getUsername());
        headers.put("token", myAccount.getToken());
        return headers;
    }

    public static void notifyServiceUIdialogDismiss() {
        Intent intent = new Intent(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
        intent.putExtra("uiDialogDismiss", true);
        // Sent through the application context to any receivers registered for this action.
        ctx.sendBroadcast(intent);
    }

    public static void removeAllInvitingRequest() {
        synchronized (myDatingTask) {
            for (DateRecords record : myDatingTask) {
                // Resets every entry's invite time to 0 but keeps the entries in the list.
                record.setInviteTime(0);
            }
        }
    }

    public static void clearClickPoints() {
        // commit writes synchronously, on the calling thread.
        settings.edit().remove("click_points").commit();
    }

    /** Buys a privilege (a prop, a car ...) with the account's gold; the result comes to callback. */
    public static void buyPrivilege(String productId, String chargeType, String copilotId,
            HttpDataAsynHelper.HttpCallback callback) {
        BuyPrivilegeHttpRqWrap rqWrap = new BuyPrivilegeHttpRqWrap();
        // Session credentials are copied into the request when the call is made, not when it is
        // sent.
        rqWrap.setUsername(myAccount.getUsername());
        rqWrap.setToken(myAccount.getToken());
        rqWrap.setProductId(productId);
        rqWrap.setChargeType(chargeType);
        rqWrap.setCopilotId(copilotId);
        HttpDataAsynHelper.buyPrivilege(rqWrap, callback);
    }

    public static void startMusicControlService() {
        ctx.startService(new Intent().setClassName(ctx, "com.talrera.lib.utils.MusicControlService"));
    }

    public static void stopMusicControlService() {
        ctx.stopService(new Intent().setClassName(ctx, "com.talrera.lib.utils.MusicControlService"));
    }

    // ---------- 文件 ----------

    /**
     * "http://host/servlet/a/b/123" and "a/b/123" both give "123".
     */
    public static String getBareFileId(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return "";
        }
        // With no slash, lastIndexOf gives -1, so the +1 makes it 0 and the whole id comes back
        // unchanged.
        return fileId.substring(fileId.lastIndexOf('/') + 1);
    }

    public static String getPicDownloadUrl(boolean isPhoto) {
        // When serverInfo is set, it wins over the static mediaServerIp and mediaServerPort
        // fields.
        String ip = serverInfo == null ? mediaServerIp : serverInfo.getMediaServerIp();
        String port = serverInfo == null ? mediaServerPort : serverInfo.getMediaServerPort();
        return "http://" + ip + ":" + port + (isPhoto ? "/MediaServerMblove/servlet/Proxy/PhotoServlet/"
                : "/MediaServerMblove/servlet/Proxy/PropsServlet/");
    }

    public static String getFullFileId(String fileId) {
        // Ids already starting with 'http' are returned as they are. Others become photo URLs, so
        // 'a/b/123' gives the photo servlet base followed by '123'.
        if (TextUtils.isEmpty(fileId) || fileId.startsWith("http")) {
            return fileId;
        }
        return getPicDownloadUrl(true) + getBareFileId(fileId);
    }

    public static String getNetImgPath(String fileId) {
        return getFullFileId(fileId);
    }

    /**
     * The local copy of a file id in dir, or null when it has not been downloaded.
     */
    public static String getLocalFileByFileId(String dir, String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        File file = new File(dir, getBareFileId(fileId));
        // Returns a path only when the file is already on disk; the file name used is the bare id.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /** user@domain without the resource: ChatMain stores sent messages under it, as received ones are stored. */
    public static String getBareJid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return "";
        }
        // Cuts at the first '/', so 'u@d/res' gives 'u@d'; a jid without a resource comes back
        // unchanged.
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    // ---------- 图片 ----------

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, normalImageDisplayOptions);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void showCarIcon(String fileId, ImageView imageView) {
        // An empty id hides the view instead of starting a load.
        if (TextUtils.isEmpty(fileId)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            displayImage(getFullFileId(fileId), imageView);
        }
    }

    /**
     * Loads the voice bubble skin as the background of layout; an empty id keeps the default.
     */
    public static void setAudioBubble(final View layout, String bubble) {
        if (TextUtils.isEmpty(bubble)) {
            return;
        }
        // The background is set in the loader's completion callback; a failed load leaves the
        // current background in place.
        ImageLoader.getInstance().loadImage(getFullFileId(bubble), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    layout.setBackgroundDrawable(new BitmapDrawable(layout.getResources(), loadedImage));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
        });
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Reads density from the given context rather than the cached field, so it also works
        // before onCreate.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------- 约会列表 ----------

    public static DateRecords getDatingRecordFromTaskList(String jid) {
        // Matches only on the part before '@', so 'u@d/res' and 'u@other' find the same entry.
        String bare = TextUtils.isEmpty(jid) ? "" : jid.split("@")[0];
        synchronized (myDatingTask) {
            for (DateRecords record : myDatingTask) {
                // Entries with a null jid are skipped. The lock is reentrant, so callers already
                // holding it can call this.
                if (record.getJid() != null && bare.equals(record.getJid().split("@")[0])) {
                    return record;
                }
            }
        }
        return null;
    }

    public static void addNewDatingTask(DateRecords record) {
        synchronized (myDatingTask) {
            // Duplicates are detected with the same user-part match. A new entry goes to the top
            // and is also written to the database.
            if (getDatingRecordFromTaskList(record.getJid()) == null) {
                myDatingTask.add(0, record);
                // The message list (ChatListView) reads the records from the local database.
                if (dbUtil != null) {
                    dbUtil.saveChatHistoryItem(record);
                }
            }
        }
    }

    public static void deleteDatingTask(DateRecords record) {
        synchronized (myDatingTask) {
            // Removes the stored entry found by jid, which may be a different object from record;
            // the database row is not touched.
            DateRecords old = getDatingRecordFromTaskList(record.getJid());
            if (old != null) {
                myDatingTask.remove(old);
            }
        }
    }

    public static void removeAllDatingTask(boolean clear) {
        synchronized (myDatingTask) {
            // With false, nothing happens.
            if (clear) {
                myDatingTask.clear();
            }
        }
    }

    /**
     * Moves record to the top of the list with msg as its last message.
     */
    public static void reorderDatingTaskByLastMsg(DateRecords record, Message msg) {
        if (record == null) {
            return;
        }
        synchronized (myDatingTask) {
            // Any entry for the same user is removed before record is inserted at the top, so the
            // list keeps one entry per user.
            DateRecords old = getDatingRecordFromTaskList(record.getJid());
            if (old != null) {
                myDatingTask.remove(old);
            }
            if (msg != null && msg.getDate() != null) {
                // The last-message time is taken from the message only when it has a date;
                // otherwise the record keeps its previous time.
                record.setLastMsgTime(msg.getDate().getTime());
            }
            myDatingTask.add(0, record);
            if (dbUtil != null) {
                // The unread count is recounted from the database before the record is saved, so
                // the saved row carries the fresh count.
                record.unreadMsgCount = dbUtil.getUnreadMessageCount(record);
                dbUtil.saveChatHistoryItem(record);
            }
        }
    }

    public static void reorderDatingTaskIsFast(DateRecords record, boolean isFast) {
        // Changes the stored entry, which may differ from the record passed in; unknown jids are
        // ignored.
        DateRecords old = getDatingRecordFromTaskList(record.getJid());
        if (old != null) {
            old.setFast(isFast);
        }
    }

    /**
     * Recounts a record's unread messages from the database, after its caller received (true) or
     * read (false) some, and stores the record back: the message list (ChatListView) reads the
     * records from the database.
     */
    public static void setDatingTaskUnreadMsg(String jid, boolean changed) {
        DateRecords record = getDatingRecordFromTaskList(jid);
        // Falls back to the database row for users who are not in the in-memory list; nothing
        // happens while dbUtil is null.
        if (record == null && dbUtil != null) {
            record = dbUtil.getDateRecordByJid(jid);
        }
        if (record != null && dbUtil != null) {
            record.unreadMsgCount = dbUtil.getUnreadMessageCount(record);
            record.setIsExistUnreadMsg(record.unreadMsgCount > 0);
            dbUtil.updateChatHistoryItem(record);
        }
    }

    public static void updateAllDatingTaskMessageReaded() {
        synchronized (myDatingTask) {
            for (DateRecords record : myDatingTask) {
                // Only memory is updated; the database rows keep their counts.
                record.setIsExistUnreadMsg(false);
                record.unreadMsgCount = 0;
            }
        }
    }

    public static void updateDatingCustomScene(DateRecords record, String sceneId) {
        if (record == null) {
            return;
        }
        DateRecords old = getDatingRecordFromTaskList(record.getJid());
        if (old != null) {
            old.setCustomScene(sceneId);
        }
    }

    public static void updateDatingTaskIsShowPhoto(boolean show) {
        synchronized (myDatingTask) {
            for (DateRecords record : myDatingTask) {
                record.setEvenShowPhotoType(show);
            }
        }
    }

    public static void onDatingUserChanged(DateRecords record) {
        DateRecords old = getDatingRecordFromTaskList(record.getJid());
        // There are three cases. An unknown user with a jid is added. A different object for a
        // known user replaces the old one at the same position. The same object, or an unknown
        // user with an empty jid, changes nothing.
        if (old == null && !TextUtils.isEmpty(record.getJid())) {
            // a chat opened from a profile: its partner joins the list (ChatMain reads the record from there)
            addNewDatingTask(record);
        } else if (old != null && old != record) {
            synchronized (myDatingTask) {
                myDatingTask.set(myDatingTask.indexOf(old), record);
            }
        }
    }

    /**
     * The signed-in account: user name, password, the session token the server gave at login,
     * and how it logged in.
     */
    public static class Account {
        private String username;
        private String password;
        private String token;
        private int loginType;

        /**
         * Reads only user name, password and login type, so the token always starts null.
         */
        static Account load(SharedPreferences sp) {
            Account account = new Account();
            account.username = sp.getString("account_username", null);
            account.password = sp.getString("account_password", null);
            account.loginType = sp.getInt("account_login_type", 0);
            return account;
        }

        /** Keeps the sign-in for the next start; the token is per session and is not kept. */
        public void save() {
            // commit writes synchronously. It uses App's static settings, so it needs onCreate to
            // have run.
            settings.edit().putString("account_username", username).putString("account_password", password)
                    .putInt("account_login_type", loginType).commit();
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }
    }

    /**
     * Smiley text to spans, through the shared SmileyParser.
     */
    public static class SmileyUtil {
        public CharSequence parseSmiley(CharSequence text) {
            // Null text becomes an empty string; the three methods below simply call this one.
            return text == null ? "" : SmileyParser.getInstance().buildSmileySpannable(text);
        }

        public CharSequence parseSmileys(CharSequence text) {
            return parseSmiley(text);
        }

        public CharSequence convertSmiley(CharSequence text) {
            return parseSmiley(text);
        }

        public CharSequence formatSmileys(CharSequence text) {
            return parseSmiley(text);
        }
    }

    /**
     * Bitmaps kept per screen tag, so a screen can release its own when it stops or closes.
     */
    public static class BitmapCache {
        private final HashMap<String, List<Bitmap>> byTag = new HashMap<String, List<Bitmap>>();

        /**
         * Tags whose new bitmaps put drops.
         */
        private final HashSet<String> disabledTags = new HashSet<String>();

        /** While a tag is disabled, bitmaps put under it are not kept. */
        public synchronized void setCacheEnabled(boolean enabled, String tag) {
            if (enabled) {
                disabledTags.remove(tag);
            } else {
                disabledTags.add(tag);
            }
        }

        public synchronized void put(String tag, Bitmap bitmap) {
            // A bitmap put under a disabled tag is neither stored nor recycled.
            if (disabledTags.contains(tag)) {
                return;
            }
            List<Bitmap> list = byTag.get(tag);
            if (list == null) {
                list = new ArrayList<Bitmap>();
                byTag.put(tag, list);
            }
            list.add(bitmap);
        }

        /**
         * Recycles the bitmaps of tag; with remove the tag is forgotten as well.
         */
        public synchronized void recycle(boolean remove, String tag) {
            // Without remove, the tag keeps an empty list after recycling, and later puts add to
            // that same list.
            List<Bitmap> list = remove ? byTag.remove(tag) : byTag.get(tag);
            if (list == null) {
                return;
            }
            for (Bitmap bitmap : list) {
                // Null or already recycled entries are skipped, so recycling the same bitmaps
                // again does nothing.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            list.clear();
        }

        /**
         * This and the five methods below all call recycle with the same arguments.
         */
        public void recycleByTag(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public void recycleBitmaps(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public void release(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public void releaseByTag(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public void releaseCache(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public void clearCache(boolean remove, String tag) {
            recycle(remove, tag);
        }

        public synchronized void clear() {
            // Iterates over a copy of the keys because recycle(true, ...) removes entries from the
            // map. The lock is reentrant, so the nested synchronized calls do not block.
            for (String tag : new ArrayList<String>(byTag.keySet())) {
                recycle(true, tag);
            }
        }
    }
}
