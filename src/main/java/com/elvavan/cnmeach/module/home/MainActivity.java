/*
 * Runs the app's home screen: a bottom bar of four tab items whose clicks swap fragments in one
 * container, plus a plaza fragment that replaces the tab fragments in that container. onCreate
 * builds the views, registers broadcast receivers and a sticky EventBus subscription, and
 * schedules timed checks through AlarmManager; each check comes back as a marker event handled by
 * an onEventMainThread method, some of which chain the next request or schedule the next alarm.
 * Server results arrive through the inherited handleXxx callbacks and are passed to whichever tab
 * fragment already exists. The daily sign-in award moves from showLoginAward's request, through a
 * sticky LoginAwardEvent and a delayed message on uiHandler, to the award dialog and its sign or
 * repair-sign replies. The static fields currentTab, mainActivity and plazaFragment are reset in
 * onCreate, and currentTab again in onDestroy.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alstudio.view.image.AutoBgButton;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.PromptDialogs;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.android.keyboard.KeyboardUtils;
import com.elvavan.cnmeach.common.util.animation.MissionAwardAnimation;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.common.view.MainBottomItem;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.chat.ChatFriendFragment;
import com.elvavan.cnmeach.module.discover.FaXianFragment;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.newfind.NewFindFragment;
import com.elvavan.cnmeach.module.newfind.discovery.DiscoveryFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.bugtags.library.Bugtags;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import net.jalvovia.get.parser.base.HttpParser;
import net.dalrira.AppIconBean;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.LoginAwardInfoBean;
import net.dalrira.LoginAwardMonthDay;
import net.dalrira.NewThrowBallNumEvent;
import net.dalrira.TaskMenuInfo;
import net.dalrira.event.LoginAwardEvent;
import net.dalrira.event.LoginAwardGetEvent;
import net.dalrira.event.LoginAwardRepairEvent;
import net.calnovan.ALXmppEvent;
import net.calnovan.EventPostingIqParser;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.HttpDataHelper;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

public class MainActivity extends TitleBarActivity implements PlazaFragment.MainButtomListener {

    /**
     * Index of the visible tab, or TAB_NONE (-1) before the first switch. switchTab compares
     * against it to skip reselecting the same tab, and startShakeSensor reads it. It is static, so
     * the value outlives a single instance until onCreate or onDestroy resets it.
     */
    public static int currentTab = -1;
    /**
     * Tab indexes match positions in bottomItems. With four titles in tabTitleRes there are items
     * 0 to 3, so TAB_MEACH (4) has no bottom item. TAB_PLAZA shares the value 2 with TAB_MESSAGE,
     * so showing the plaza highlights the third item.
     */
    public static final int TAB_FAXIAN = 0;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_DISCOVERY = 1;
    public static final int TAB_MORE = 3;
    public static final int TAB_PLAZA = 2;
    public static final int TAB_MEACH = 4;
    public static final int TAB_NONE = -1;
    /**
     * Set to the running instance in onCreate.
     */
    public static MainActivity mainActivity = null;
    /**
     * Cleared in onCreate and filled either by the tag lookup in findFragments or by showPlaza
     * when it creates the fragment.
     */
    public static PlazaFragment plazaFragment = null;
    /**
     * Start time of this session in milliseconds. onDestroy adds the elapsed time to the stored
     * "OnlineTotalTime".
     */
    public static long onlineTime = 0;
    private NetworkedCacheableImageView loveImage;
    private FaXianFragment faxianFragment;
    private YaoYiYaoFragment yaoyiyaoFragment;
    ChatFriendFragment chatFriendFragment;
    private NewFindFragment newFindFragment;
    GengDuoFragment gengDuoFragment;
    private DiscoveryFragment discoveryFragment;
    private ImageView newNumLeftImage;
    /**
     * A transaction opened by each findFragments call. The show*Tab helpers and showPlaza add to
     * it, and switchTab or showPlaza commits it, so the helpers only work between those two calls.
     */
    private FragmentTransaction fragmentTransaction;

    public static final int MSG_TYPE_CLOSE_RECOMMEND_WINDOW = 5;
    public static final String PET = "pet";

    MainBottomItem messageTabItem;
    MainBottomItem moreTabItem;
    private MainBottomItem homeTabItem;

    RelativeLayout guildMyLayout;
    private RelativeLayout guidePlazaLayout;
    private SensorManager sensorManager;// 声明一个与传感相关的类：SensorManger;
    private Sensor shakeSensor;
    private ProgressWheel playerProgressWheel;
    private RelativeLayout repairLayout;
    private LoginAwardAdapter dayAdapter;
    GetMissionAwardResult missionAwardResult;
    private LoginAwardInfoBean loginAwardInfo;
    private LinearLayout bottomLayout;

    private ImageView lookImage;

    private LocationClient locationClient;
    PopupWindow awardPopup;
    private PopupWindow recommendPopup;
    Dialog awardDialog;
    private Button closeButton;

    private TextView moneyText;
    private TextView breakDayText;
    private TextView breakGetText;
    private Button repairSignButton;
    private Button signButton;
    private RecyclerView dayRecycler;
    HttpParser httpParser;

    Listen giftAlarmListen;
    ShareBroadcast shareReceiver;
    PlazaGiftDialog giftDialog;

    private LinearLayout bottomContentLayout;

    /**
     * URL pairs filled by loadTabIcons: entry 2i is the default icon and 2i+1 the selected icon of
     * bottom item i. It must be loaded before buildBottomItems reads it.
     */
    private String[] tabIcons;
    /**
     * Title resources in tab order; the length of this array sets how many bottom items
     * buildBottomItems creates.
     */
    private int[] tabTitleRes = new int[]{
            R.string.txt_home_duimian,
            R.string.txt_find_user,
            R.string.string_offline_message,
            R.string.string_my_de
    };
    private int[] tabIconRes = new int[]{
            R.drawable.home_icon_duimian_new,
            R.drawable.home_icon_duimian_press_new,
            R.drawable.find_icon_news,
            R.drawable.find_icon_news_press,
            R.drawable.find_icon_guangchang,
            R.drawable.find_icon_guangchang_press,
            R.drawable.find_icon_faxian,
            R.drawable.find_icon_faxian_press,
            R.drawable.find_icon_gengduo,
            R.drawable.find_icon_gengduo_press
    };
    /**
     * Bottom items in tab order; an item's position equals the tag set on it and the index passed
     * to switchTab.
     */
    ArrayList<MainBottomItem> bottomItems = new ArrayList<>();

    public final int START_SHAKE = 0x71;
    public final int STOP_SHAKE = 0x72;
    /**
     * Sent to uiHandler by showLoginAwardInfo 2000 ms after the award page has been filled in.
     */
    public final int SHOW_POPWINDOW_LOG = 0x13;
    long lastRefreshTime = 0;
    private long lastShakeTime = 0l;
    /**
     * Reset to zero by refreshRedDot each time, before its image load task starts.
     */
    int unreadRedCount = 0;
    boolean isShakeEnabled = true;
    private boolean isSoundEnabled = true;
    private boolean plazaLightSwitch = false;
    private boolean fromRegister = false;
    boolean isCheckingVersion = false;
    boolean isNoticeShown = false;
    private AppIconBean plazaIconBean = new AppIconBean();

    /**
     * Each helper below receives this activity in its constructor and calls back into it.
     */
    Handler uiHandler = new MainActivityHandler(this);
    private BroadcastReceiver eventReceiver = new MainActivityReceiver(this);

    Runnable refreshRunnable = new RefreshRunnable(this);
    private int runCount = 0;
    private Runnable countRunnable = new CountRunnable(this);
    private ImageTaskCallback noticeCallback = new NoticeImageCallback(this);
    private ImageTaskCallback redDotCallback = new RedDotImageCallback(this);
    private boolean isFirstShow = true;
    private String extraInfo = "";
    private boolean isHandled = false;
    /**
     * Delay in milliseconds between a LoginAwardEvent arriving and message 4 being delivered to
     * uiHandler.
     */
    private final int awardDelay = 2000;
    /**
     * Listener for the left button of the repair-sign dialog built in showRepairSignDialog.
     */
    private DialogCallbacks awardDialogListener = new RepairSignCallback(this);
    int clickCount = 0;

    //--------------事件定义------------------------

    public static class ShareSuccessEvent {
    }

    //--------------事件定义------------------------

    interface IndexCallback {
        void onIndexChanged(int itemIndex);

    }

    /**
     * Task shortcuts. Type 1 opens the first tab and marks only item 0 as selected. Types 2 and 3
     * switch to index 2 and then post a runnable after 150 ms. commitAllowingStateLoss runs
     * asynchronously, so the delay lets the fragment change take effect before the runnable acts.
     * Any other type is ignored.
     */
    public void onEventMainThread(DoTaskGotoUtil event) {
        if (event.type == 1) {
            switchTab(0, false);
            for (int i = 0; i < bottomItems.size(); i++) {
                if (0 == i) {
                    bottomItems.get(i).setItemSelected(true, i);
                } else {
                    bottomItems.get(i).setItemSelected(false, i);
                }
            }
        } else if (event.type == 2) {
            switchTab(2, false);
            new Handler().postDelayed(new PlazaDialogRunnable(this), 150);

        } else if (event.type == 3) {
            switchTab(2, false);
            new Handler().postDelayed(new PlazaTabRunnable(this), 150);

        }
    }

    int defaultTab = TAB_DISCOVERY;
    private SensorEventListener sensorListener = new ShakeSensorListener(this);
    IndexCallback indexCallback = new MainTabListener(this);

    /**
     * Every touch is first handed to the More fragment and then dispatched normally.
     * gengDuoFragment stays null until the More tab is opened, so the catch absorbs the
     * NullPointerException that occurs before then.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {

            gengDuoFragment.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Turns on the task-completed flag when the main-line task has status 1 or a positive receive
     * count, and clears it otherwise. isShowMeNotice then refreshes the More tab's dot.
     */
    @Override
    public void onGetTaskMenu(TaskMenuInfo zhuXianWuInfo, TaskMenuInfo rikuiInfo, TaskMenuInfo zhouyueInfo, TaskMenuInfo jiangchiInfo, int jiangliStatus2) {
        super.onGetTaskMenu(zhuXianWuInfo, rikuiInfo, zhouyueInfo, jiangchiInfo, jiangliStatus2);
        if (zhuXianWuInfo.getStatus() == 1 || zhuXianWuInfo.getReceive() > 0) {
            App.isTaskCompletedNotify = true;
        } else {
            App.isTaskCompletedNotify = false;
        }
        isShowMeNotice();
    }

    /**
     * The order matters. initFromIntent loads tabIcons, and setupViews sets the content layout,
     * before findBottomViews looks up views and builds items from those icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mainActivity = this;
        App.dbUtil.deleteDisappearMsg();
        currentTab = -1;
        onlineTime = System.currentTimeMillis();
        httpParser = new HttpParser(this);
        plazaFragment = null;
        initFromIntent();
        // Attaches the user's jid and nickname to Bugtags reports.
        Bugtags.setUserData("jid", App.myVcard.getJid());
        Bugtags.setUserData("name", App.myVcard.getNick());
        plazaLightSwitch = App.dbUtil.loadPlazaLightSwitch(App.myVcard.getJid());
        Mylog2.logDebug("onCreate");
        requestMyLocation();
        setupViews(null);
        findBottomViews();
        // BaseActivity.gotoPlaza starts this screen with the "plaza" extra.
        if (getIntent().getBooleanExtra("plaza", false)) showPlaza();
        enableSlidFinish(false);
        registerEventReceiver();
        checkVersionUpdate();
        // The number of stored recommendation entries picks where the three-step recommendation
        // chain resumes. With 0 entries the chain starts at step E. With 1 entry it jumps straight
        // to step K, and with 2 entries to step J. With 3 or more it does not run.
        int count = PreferenceUtils.getRecommendSharedPreferences().getAll().size();//推荐列表存储的个数
        if (count == 0) {
            // The time argument is in milliseconds (1000 * 60 * 1 below is one minute). The alarms
            // only fire after an InitLooper event has started the AlarmManager timer.
            AlarmManager.getInstance().register(3000, EventType.EventTypeMarkerE.class, true, true);
        } else if (count == 1) {//有一组
            onEventMainThread(new EventType.EventTypeMarkerK());
        } else if (count == 2) {//有两组
            onEventMainThread(new EventType.EventTypeMarkerJ());
        }
        // The gift prompt is scheduled only until the EventPostingIqParser handler has shown the
        // dialog and saved the flag.
        boolean isShowPlazaGift = PreferenceUtils.getBooleanVal("isShowPlazaGift", false);//如果没有展示
        if (!isShowPlazaGift) {
            giftAlarmListen = AlarmManager.getInstance().register(1000 * 60 * 1, EventType.EventTypeMarkerG.class, true, true);
        }
        // "isFirstOrgRecommend" defaults to true, so the organization check runs once after 8
        // minutes until the MarkerF handler saves false.
        boolean isFirstOrgRecord = PreferenceUtils.getBooleanVal("isFirstOrgRecommend", true);
        if (isFirstOrgRecord) {
            AlarmManager.getInstance().register(8 * 60000, EventType.EventTypeMarkerF.class, true, true);
        }


        // The gold-gift key is built from the username, so each account on the device keeps its
        // own flag. The alarm is set only while that flag is true and the point recommendation has
        // not been sent.
        boolean showGFDia = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG, true);
        boolean hasPointRecommend = PreferenceUtils.getBooleanVal("has_point_recommend", false);

        if (showGFDia && !hasPointRecommend) {
            AlarmManager.getInstance().register(13 * 60000, EventType.EventTypeMarkerH.class, true, true);//开启一个闹钟

        }

        IqRequests.getPetAnimationConf();
        // Receives the plain "ShareBroadcast" action; it is unregistered in onDestroy.
        shareReceiver = new ShareBroadcast();
        IntentFilter shareIntentFilter = new IntentFilter();
        shareIntentFilter.addAction("ShareBroadcast");
        registerReceiver(shareReceiver, shareIntentFilter);
        // Unregistering first lets registerSticky run again on the same object without EventBus
        // rejecting a duplicate subscriber. registerSticky then delivers any sticky events already
        // posted, such as InitLooper or a pending LoginAwardEvent.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        EventBus.getDefault().registerSticky(this);
        hideTitleBar();

    }


    /** Posted sticky at login with the account's creation time; starts the alarm timer for the checks registered above. */
    public void onEventMainThread(EventType.InitLooper event) {
        AlarmManager.getInstance().init(this, event.create_time);
    }

    /**
     * Asks for a new-user organization recommendation only when the user has no organization or
     * its id is empty. The flag is cleared either way, so the check happens at most once.
     */
    public void onEventMainThread(EventType.EventTypeMarkerF event) {
        if (App.myVcard.getOrganization() == null || TextUtils.isEmpty(App.myVcard.getOrganization().getId())) {
            IqRequests.requestNewUserRecommend();
        }
        PreferenceUtils.saveBooleanVal("isFirstOrgRecommend", false);
    }

    /**
     * Rechecks the flag, because the gift dialog may already have been shown while the alarm was
     * waiting.
     */
    public void onEventMainThread(EventType.EventTypeMarkerG event) {
        boolean isShowPlazaGift = PreferenceUtils.getBooleanVal("isShowPlazaGift", false);
        if (!isShowPlazaGift) {
            IqRequests.getNewUserReward();
        }
    }

    /**
     * The flag is saved only after the request has been sent. When sending is disabled, nothing is
     * stored and a later session can try again.
     */
    public void onEventMainThread(EventType.EventTypeMarkerH event) {
        boolean hasPointRecommend = PreferenceUtils.getBooleanVal("has_point_recommend", false);
        if (!hasPointRecommend) {
            if (App.isSendDataEnable()) {
                IqRequests.requestPointSystemMsg();
                PreferenceUtils.saveBooleanVal("has_point_recommend", true);
            }
        }
    }

    /**
     * Shows the plaza gift dialog at most once. Its button leads to the plaza through
     * GotoPlazaClickListener, and the saved flag stops both this handler and the MarkerG alarm
     * from repeating it.
     */
    public void onEventMainThread(EventPostingIqParser event) {
        boolean isShowPlazaGift = PreferenceUtils.getBooleanVal("isShowPlazaGift", false);
        if (!isShowPlazaGift) {
            giftDialog = new PlazaGiftDialog(this, new GotoPlazaClickListener(this));
            giftDialog.show();
            PreferenceUtils.saveBooleanVal("isShowPlazaGift", true);
        }
    }

    /**
     * Step one of the recommendation chain requests type "1" with empty ids and then schedules
     * step K two minutes later.
     */
    public void onEventMainThread(EventType.EventTypeMarkerE event) {
        IqRequests.getRecommendUsers("1", "", "");//第一次推荐
        AlarmManager.getInstance().register(2 * 60000, EventType.EventTypeMarkerK.class, true, true);

    }

    public void onEventMainThread(EventType.EventTypeMarkerK event) {
        // Does nothing while the recommendation preferences hold no entry. getAll() has no defined
        // order, so "first" is whichever entry the map yields first.
        SharedPreferences spfs = PreferenceUtils.getRecommendSharedPreferences();
        Map<String, ?> map = spfs.getAll();
        if (map.isEmpty()) {
            return;
        }
        // Stored values are read as Strings; an entry of any other type would throw
        // ClassCastException here.
        String myRecommendId = (String) map.entrySet().iterator().next().getValue();
        // Step two sends type "2" with the stored id and schedules step J three minutes later.
        IqRequests.getRecommendUsers("2", myRecommendId, "");
        AlarmManager.getInstance().register(3 * 60000, EventType.EventTypeMarkerJ.class, true, true);

    }

    /**
     * Step three sends type "3" and passes the first stored id as both id arguments.
     */
    public void onEventMainThread(EventType.EventTypeMarkerJ event) {
        SharedPreferences spfs = PreferenceUtils.getRecommendSharedPreferences();
        Map<String, ?> map = spfs.getAll();
        String giveRecommendId = (String) map.entrySet().iterator().next().getValue();
        IqRequests.getRecommendUsers("3", giveRecommendId, giveRecommendId);
    }


    /**
     * Fetches five icon beans and keeps the plaza bean in a field. tabIcons is laid out in pairs,
     * so bottom item i reads entries 2i and 2i+1. For example, item 1 gets the msg pair at 2 and
     * 3, and item 2 gets the two empty strings at 4 and 5.
     */
    private void loadTabIcons() {
        AppIconBean loveAppIcon = AppIconImageOptionUtil.getIconBean("moblove_botton");
        AppIconBean msgAppIcon = AppIconImageOptionUtil.getIconBean("msg_botton");
        AppIconBean findAppIcon = AppIconImageOptionUtil.getIconBean("find_botton");
        AppIconBean homeAppIcon = AppIconImageOptionUtil.getIconBean("home_botton");
        plazaIconBean = AppIconImageOptionUtil.getIconBean("plaza_botton");

        tabIcons = new String[]{
                loveAppIcon.getDefaultIcon(),
                loveAppIcon.getSelected(),
                msgAppIcon.getDefaultIcon(),
                msgAppIcon.getSelected(),
                "",
                "",
                findAppIcon.getDefaultIcon(),
                findAppIcon.getSelected(),
                homeAppIcon.getDefaultIcon(),
                homeAppIcon.getSelected()
        };
    }

    /**
     * Reads the "from_register" extra and loads the tab icon URLs that buildBottomItems needs.
     */
    private void initFromIntent() {
        fromRegister = getIntent().getBooleanExtra("from_register", false);
        Log.e("test", "test App.downloadurl=" + App.downLoadUrl);
        loadTabIcons();
    }

    /**
     * Asks the chat list to update each time the screen becomes visible, if that fragment exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handleNewBallMessage(null);
        if (chatFriendFragment != null) {
            chatFriendFragment.onUpdateRequest();
        }
    }

    /**
     * Each return to the foreground refreshes the red dot, the More tab dot and the bottom
     * notices. It then re-applies the soft-input mode and re-registers the shake sensor, which
     * only happens on the message tab when that tab has unread messages.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshRedDot();
        isShowMeNotice();
        refreshBottomNotices();
        configureSoftInput();
        clearBallNotice();
        startShakeSensor();

    }

    /**
     * Keeps the keyboard hidden on entry and stops the window from resizing or panning when it
     * opens, so the bottom bar does not move.
     */
    private void configureSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Drops pending what-0 messages on delayHandler and releases the accelerometer, so no shake
     * listening continues while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        delayHandler.removeMessages(0);

        stopShakeSensor();
    }

    /**
     * Posted instead of run inline, so the runnable runs after the current main-thread work
     * finishes.
     */
    public void goneButtom() {
        new Handler().post(new GoneBottomRunnable(this));


    }

    //显示底部菜单栏
    public void showButtom() {
        new Handler().post(new ShowBottomRunnable(this));
    }

    /**
     * Sets the layout and builds the award dialog once. ClickPointTask sends its request off the
     * main thread.
     */
    @Override
    protected void setupViews(View savedInstanceState) {
        super.setupViews(savedInstanceState);
        new ClickPointTask().execute();
        App.registerActivity(this, this.getClass().getSimpleName());
        setContentLayout(R.layout.main_layout);
        setFinishActivityRequest(false);

        initLoginAwardDialog();
    }

    /**
     * Sends the click-point request on a background thread. The leading "V" is stripped from
     * serverVersion, so "V3.2" is sent as "3.2".
     */
    private class ClickPointTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            HttpDataHelper.clickPointRequest(App.myAccount.getUsername(), App.serverVersion.replace("V", ""),
                    App.downLoadUrl);
            return null;
        }

    }

    /**
     * Adds this session to the stored online total; for example, a stored 10000 ms plus a 5000 ms
     * session saves 15000. It also stops the alarm timer and clears every pending uiHandler
     * message. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, which the catch absorbs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentTab = -1;
        long totalOnlineTime = PreferenceUtils.getLongVal("OnlineTotalTime", 0) + (System.currentTimeMillis() - onlineTime);
        PreferenceUtils.saveLongVal("OnlineTotalTime", totalOnlineTime);
        AlarmManager.getInstance().stop();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (shareReceiver != null)
                unregisterReceiver(shareReceiver);
            if (eventReceiver != null)
                unregisterReceiver(eventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The listed actions are delivered to MainActivityReceiver until onDestroy unregisters it.
     */
    private void registerEventReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED);
        filter.addAction(Events.NOTIFY_UI_GET_LOGIN_AWARD);
        filter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
        filter.addAction("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION");
        filter.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
        filter.addAction("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR");
        registerReceiver(eventReceiver, filter);
    }

    /**
     * Opens the share screen with the image path from the intent, passing 15 as the first argument
     * to ShareHelper.openShareActivity.
     */
    public class ShareBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String imageUrl = intent.getStringExtra("imagePath");
            intent.getStringExtra("gameName");
            intent.getStringExtra("userId");
            ShareHelper.openShareActivity(15, MainActivity.this, imageUrl, null, null);

        }

    }

    /**
     * Listens to the accelerometer at UI rate only while the message tab is visible and has unread
     * messages. The manager is fetched again on each start because stopShakeSensor nulls it.
     */
    private void startShakeSensor() {
        if (messageTabItem != null && messageTabItem.getUnReadCount() > 0 && currentTab == TAB_MESSAGE) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, shakeSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Nulling the manager makes a repeated stop a no-op and forces the next start to fetch it
     * again.
     */
    private void stopShakeSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
    }


    private View.OnLongClickListener longClickListener = new TabViewLongClickListener(this);

    /**
     * switchTab(0, true) needs bottomLayout and bottomItems in place. It adds a new YaoYiYao
     * fragment, and item 0 is then marked selected by hand because switchTab does not update item
     * selection.
     */
    private void findBottomViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_main);
        bottomLayout.setBackgroundResource(R.color.white);
        newNumLeftImage = (ImageView) findViewById(R.id.iv_new_num_left);
        guidePlazaLayout = (RelativeLayout) findViewById(R.id.guide_plaza);
        bottomContentLayout = (LinearLayout) findViewById(R.id.buttom_content_layout);

        playerProgressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);

        loveImage = (NetworkedCacheableImageView) findViewById(R.id.love_img);

        buildBottomItems();
        switchTab(0, true);
        bottomItems.get(0).setItemSelected(true, 0);

        guildMyLayout = (RelativeLayout) findViewById(R.id.guild_my_layout);

        lookImage = (ImageView) findViewById(R.id.look_img);

        lookImage.setOnClickListener(new GuildPlazaClickListener(MainActivity.this));
    }

    /**
     * Looks fragments up by tag, so fragments the FragmentManager restores after recreation are
     * reused instead of being added twice. Each call starts a new transaction and replaces the
     * field.
     */
    private void findFragments() {
        FragmentManager fm = getSupportFragmentManager();
        faxianFragment = (FaXianFragment) fm.findFragmentByTag("faxian");
        yaoyiyaoFragment = (YaoYiYaoFragment) fm.findFragmentByTag("yaoyiyaoFragment");
        chatFriendFragment = (ChatFriendFragment) fm.findFragmentByTag("message");
        plazaFragment = (PlazaFragment) fm.findFragmentByTag("plaza");
        newFindFragment = (NewFindFragment) fm.findFragmentByTag("meach");
        gengDuoFragment = (GengDuoFragment) fm.findFragmentByTag("more");
        discoveryFragment = (DiscoveryFragment) fm.findFragmentByTag("discovery");
        fragmentTransaction = fm.beginTransaction();
    }

    /**
     * Each item gets weight 1, so the four items share the bar's width equally. The tag holds the
     * item's index for the click listener. The named fields take items 2, 3 and 0 only when the
     * list is long enough.
     */
    private void buildBottomItems() {

        for (int i = 0; i < tabTitleRes.length; i++) {
            MainBottomItem item = new MainBottomItem(this);

            item.setItemText(tabTitleRes[i]);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            param.gravity = Gravity.CENTER;
            param.topMargin = 5;
            param.bottomMargin = 5;
            bottomContentLayout.addView(item, param);
            item.setSelectImgRes(tabIcons[0 + i + i], tabIcons[0 + i + i + 1]);
            item.setItemSelected(false, i);
            bottomItems.add(item);
            item.setTag(i);
            item.setOnClickListener(new TabViewClickListener(this));
        }
        if (bottomItems.size() > 2) {
            messageTabItem = bottomItems.get(2);
        }

        if (bottomItems.size() > 3) {
            moreTabItem = bottomItems.get(3);
        }
        if (bottomItems.size() > 0) {
            homeTabItem = bottomItems.get(0);
        }
    }


    final void onBeforeTabSwitch() {

    }

    final void onAfterTabSwitch() {

    }

    /**
     * Callers must update item selection themselves; this method only changes fragments, counters
     * and the bar.
     */
    void switchTab(int index, boolean isInit) {

        // Selecting the current tab again does nothing. Otherwise every known fragment is hidden
        // in a fresh transaction, then only the target is shown or added.
        // While the plaza shows under TAB_PLAZA, the message tab still switches to the chat list.
        if (currentTab == index && (plazaFragment == null || plazaFragment.isHidden())) {
            Mylog2.logDebug("页卡一致");
        } else {
            currentTab = index;
            Mylog2.logDebug("页卡切换到" + currentTab);

            if (currentTab == TAB_MESSAGE) {
                startShakeSensor();
            } else {
                stopShakeSensor();
            }

            // Must come before the hides, since it opens the transaction they are added to.
            findFragments();
            if (yaoyiyaoFragment != null) {
                fragmentTransaction.hide(yaoyiyaoFragment);
            }

            if (chatFriendFragment != null) {
                fragmentTransaction.hide(chatFriendFragment);
            }
            if (newFindFragment != null) {
                fragmentTransaction.hide(newFindFragment);
            }

            if (gengDuoFragment != null) {
                fragmentTransaction.hide(gengDuoFragment);
            }

            if (discoveryFragment != null) {
                fragmentTransaction.hide(discoveryFragment);
            }
            if (plazaFragment != null) {
                fragmentTransaction.hide(plazaFragment);
            }

            // Only the four tab cases commit. TAB_NONE and any other index leave the transaction
            // open, so the caller can add to it and commit it.
            switch (index) {
                case TAB_FAXIAN:
                    // Each case except discovery increments a persisted counter in App.settings
                    // every time its tab is entered.
                    int yiy = App.settings.getInt("yiy", 0);
                    yiy += 1;
                    App.settings.edit().putInt("yiy", yiy).commit();
                    Mylog2.logDebug("打点" + App.settings.getInt("yiy", 0));
                    bottomLayout.setBackgroundResource(R.color.white);
                    // Drag touch is enabled only on the home tab, and only that tab keeps the
                    // white bar background; the other tabs clear it to 0.
                    App.canEnableDragTouch = true;

                    // The init path always adds a new fragment without checking for one, so it is
                    // meant for the single first call from findBottomViews.
                    if (isInit) {
                        yaoyiyaoFragment = new YaoYiYaoFragment();
                        fragmentTransaction.add(R.id.realtabcontent, yaoyiyaoFragment, "yaoyiyaoFragment");
                    } else {
                        showYaoYiYaoTab();
                    }

                    refreshRedDot();
                    fragmentTransaction.commitAllowingStateLoss();

                    break;
                case TAB_MESSAGE:

                    int ybm = App.settings.getInt("yiy_bottom_message", 0);
                    ybm += 1;
                    App.settings.edit().putInt("yiy_bottom_message", ybm).commit();
                    bottomLayout.setBackgroundResource(0);
                    App.canEnableDragTouch = false;
                    showChatTab();
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                case TAB_DISCOVERY:
                    bottomLayout.setBackgroundResource(0);
                    App.canEnableDragTouch = false;
                    showDiscoveryTab();
                    fragmentTransaction.commitAllowingStateLoss();

                    break;
                case TAB_MORE:
                    int ym = App.settings.getInt("yiy_bottom_my", 0);
                    ym += 1;
                    App.settings.edit().putInt("yiy_bottom_my", ym).commit();
                    bottomLayout.setBackgroundResource(0);
                    App.canEnableDragTouch = false;
                    // Records that the More tab was opened, which isShowMeNotice reads. It also
                    // asks the service for the user's own info when an adapter exists.
                    PreferenceUtils.saveBooleanVal("click_me", true);
                    if (TalreraService.adapter != null) {
                        TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
                    }

                    showMoreTab();

                    refreshRedDot();
                    // The "my fragment" flag defaults to true and is cleared on the first visit.
                    if (App.settings.getBoolean(getString(R.string.string_sp_my_fragment), true)) {
                        clearMyFragmentFlag();
                    }

                    fragmentTransaction.commitAllowingStateLoss();
                    break;

                default:
                    break;
            }
            // Runs for every real switch, including TAB_NONE from showPlaza.
            showButtom();

            refreshBottomNotices();
        }
    }

    /**
     * Adds the fragment under the same tag findFragments looks for on first use, and shows the
     * existing one after that.
     */
    private void showYaoYiYaoTab() {
        if (yaoyiyaoFragment == null) {
            yaoyiyaoFragment = new YaoYiYaoFragment();
            fragmentTransaction.add(R.id.realtabcontent, yaoyiyaoFragment, "yaoyiyaoFragment");
        } else {
            fragmentTransaction.show(yaoyiyaoFragment);
        }
    }

    private void showDiscoveryTab() {
        if (discoveryFragment == null) {

            discoveryFragment = DiscoveryFragment.newInstance();

            fragmentTransaction.add(R.id.realtabcontent, discoveryFragment, "discovery");
        } else {
            fragmentTransaction.show(discoveryFragment);
        }
    }

    private void showChatTab() {
        if (chatFriendFragment == null) {
            chatFriendFragment = new ChatFriendFragment();
            fragmentTransaction.add(R.id.realtabcontent, chatFriendFragment, "message");
        } else {
            fragmentTransaction.show(chatFriendFragment);
        }
    }

    /**
     * An existing More fragment is shown now and gets MoreTabUpdateRunnable one second later.
     */
    private void showMoreTab() {
        if (gengDuoFragment == null) {
            gengDuoFragment = new GengDuoFragment();
            fragmentTransaction.add(R.id.realtabcontent, gengDuoFragment, "more");
        } else {
            new Handler().postDelayed(new MoreTabUpdateRunnable(this), 1000);

            fragmentTransaction.show(gengDuoFragment);
        }
    }

    @Override
    public void onBehindAdded() {


        super.onBehindAdded();

    }

    /**
     * A refresh of the mutual list also updates the chat list.
     */
    @Override
    public void handleRefreshXianghu() {
        super.handleRefreshXianghu();
        refreshChatList();

    }

    /**
     * 刷新聊天列表
     */
    private synchronized void refreshChatList() {
        if (chatFriendFragment != null) {
            chatFriendFragment.onUpdateRequest();
        }
    }

    /**
     * Sends a broadcast asking another component for the user's location; the result does not come
     * back through this method.
     */
    private void requestMyLocation() {
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_MYSELF_LOCATION);
        sendBroadcast(intent);
    }

    public void startLocation() {
        if (locationClient != null && !locationClient.isStarted()) {
            configureLocationOption();
            locationClient.start();
        }
    }

    private void configureLocationOption() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
    }

    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);

    }

    /**
     * The chatbar handlers below follow one pattern: call the base handler, then forward the event
     * to faxianFragment only if it exists. Events that arrive while it is null reach only the base
     * class.
     */
    @Override
    public void handleGetLookList(ALXmppEvent event) {
        super.handleGetLookList(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);

        }

    }

    @Override
    public void handleGetRecommendCharbar(ALXmppEvent event) {
        super.handleGetRecommendCharbar(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleClickEnterChatbar(ALXmppEvent event) {
        super.handleClickEnterChatbar(event);
        dismissLoadingProgress();
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleQuitChatbar(ALXmppEvent event) {
        super.handleQuitChatbar(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }

    }

    @Override
    public void handleGetChatbarAdInfo(ALXmppEvent event) {
        super.handleGetChatbarAdInfo(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }

    }

    @Override
    public void handleShakeEnterChatbar(ALXmppEvent event) {
        super.handleGetLookList(event);
    }

    @Override
    public void handleChatbarHistoryList(ALXmppEvent event) {
        super.handleChatbarHistoryList(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleHomeData(ALXmppEvent event) {
        super.handleHomeData(event);

    }

    @Override
    public void handleHelpVideo(ALXmppEvent event) {
        super.handleHelpVideo(event);

    }

    /**
     * The user-center handlers forward to the More fragment only once it has been created.
     */
    @Override
    public void handleCheckAdsWallEvent(ALXmppEvent event) {
        super.handleCheckAdsWallEvent(event);
        if (gengDuoFragment != null) {
            gengDuoFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleGetUserCenterInfo(ALXmppEvent event) {
        super.handleGetUserCenterInfo(event);
        if (gengDuoFragment != null) {
            gengDuoFragment.updateXmppEvent(event);
        }


    }

    @Override
    public void handleGotoMeachFragment(ALXmppEvent event) {

        super.handleGotoMeachFragment(event);
    }

    /**
     * Opens the More tab and marks only item TAB_MORE (3) as selected.
     */
    @Override
    public void handleGotoMyFragment(ALXmppEvent event) {

        super.handleGotoMyFragment(event);
        switchTab(TAB_MORE, false);
        for (int i = 0; i < bottomItems.size(); i++) {
            if (TAB_MORE == i) {
                bottomItems.get(i).setItemSelected(true, i);
            } else {
                bottomItems.get(i).setItemSelected(false, i);
            }
        }

    }

    @Override
    public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
        super.handleGetPizzaSuperBroadcast(event);
        Tweet dataItem = (Tweet) event.getData();
    }

    /**
     * A recorded chat history changes unread state, so the red dot is recounted.
     */
    @Override
    public void handleRecordChatHistory(ALXmppEvent event) {
        super.handleRecordChatHistory(event);
        refreshRedDot();
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        // Forwards the animation only to the fragment of the visible tab. Only the home and
        // message tabs are null-checked. The others assume their fragment has been created by an
        // earlier switch to that tab.
        switch (currentTab) {
            case TAB_FAXIAN:
                if (faxianFragment != null) {
                    faxianFragment.updateXmppEvent(event);
                }
                break;
            case TAB_MESSAGE:
                if (chatFriendFragment != null) {
                    chatFriendFragment.updateXmppEvent(event);
                }
                break;
            case TAB_MORE:
                gengDuoFragment.updateXmppEvent(event);
                break;
            case TAB_MEACH:
                newFindFragment.updateXmppEvent(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUseSkill(ALXmppEvent event) {
        super.handleUseSkill(event);
    }

    @Override
    public void handleGetChatbarList(ALXmppEvent event) {
        super.handleGetChatbarList(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleGetMyChatbarInfo(ALXmppEvent event) {
        super.handleGetMyChatbarInfo(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleGetLiaobaTags(ALXmppEvent event) {
        super.handleGetLiaobaTags(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    /**
     * Starts an image load task whose callback updates the bottom notices, and refreshes the
     * master notice when the More fragment exists.
     */
    final void refreshBottomNotices() {
        new ImageLoadTask(noticeCallback).execute("");
        if (gengDuoFragment != null) {
            gengDuoFragment.showMasterNotice();
        }
    }

    /**
     * Resets the counter before the load task, so its callback starts counting from zero.
     */
    final void refreshRedDot() {
        unreadRedCount = 0;
        Logger.t("red").e("");
        new ImageLoadTask(redDotCallback).execute("");
    }

    @Override
    public void handleNewBallMessage(ALXmppEvent event) {

    }

    @Override
    public void handleChatbarInfoRefresh(ALXmppEvent event) {
        super.handleChatbarInfoRefresh(event);
    }

    /**
     * Runs BallMessageTask with this activity.
     */
    public void showUnreadBallMessage() {
        new BallMessageTask(this).execute("");
    }

    @Override
    public void showLoginAward() {
        super.showLoginAward();
        // The server's sign-in prompt: the award page comes back as LoginAwardEvent.
        IqRequests.getSignRewardList();
    }

    /**
     * Builds the award dialog once, at full screen width, so touching outside does not close it.
     * The views are kept in fields for showLoginAwardInfo to fill, and its three buttons get their
     * listeners here.
     */
    private void initLoginAwardDialog() {
        View contentView = View.inflate(this, R.layout.dialog_first_login_award_yaoyiyao, null);
        awardDialog = new Dialog(this, R.style.mydialog);
        awardDialog.setContentView(contentView, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        awardDialog.setCanceledOnTouchOutside(false);
        closeButton = (AutoBgButton) contentView.findViewById(R.id.btn_close);
        moneyText = (TextView) contentView.findViewById(R.id.tv_get_money);
        breakDayText = (TextView) contentView.findViewById(R.id.tv_break_day_dsc);
        breakGetText = (TextView) contentView.findViewById(R.id.tv_break_get_dsc);
        repairSignButton = (Button) contentView.findViewById(R.id.btn_reqair_sign);
        signButton = (Button) contentView.findViewById(R.id.btn_sign);
        repairLayout = (RelativeLayout) contentView.findViewById(R.id.rl_repair);
        dayRecycler = (RecyclerView) contentView.findViewById(R.id.rv_monthday);
        closeButton.setOnClickListener(new ReloadClickListener(this));
        repairSignButton.setOnClickListener(new OptionClickListener(this));
        signButton.setOnClickListener(new SendDataClickListener(this));
    }

    /**
     * Fills the award dialog from the server bean and schedules its display.
     */
    void showLoginAwardInfo(LoginAwardInfoBean infoBean) {
        loginAwardInfo = infoBean;
        LinearLayout.LayoutParams singLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        singLP.height = App.dip2px(68);
        singLP.width = App.dip2px(200);
        singLP.gravity = Gravity.CENTER;
        // The repair row shows only when break_sign parses to more than zero; an empty value hides
        // it. For "3" the row is visible and the sign button gets a 15 dp top margin, and for "0"
        // the row is hidden with no top margin. Text that is not numeric makes parseInt throw.
        if (TextUtils.isEmpty(infoBean.getBreak_sign()) || Integer.parseInt(infoBean.getBreak_sign()) <= 0) {
            repairLayout.setVisibility(View.GONE);
            singLP.setMargins(0, App.dip2px(0), 0, App.dip2px(25));
        } else {
            repairLayout.setVisibility(View.VISIBLE);
            singLP.setMargins(0, App.dip2px(15), 0, App.dip2px(25));
        }
        signButton.setLayoutParams(singLP);
        moneyText.setText(infoBean.getToday_jindou());
        breakDayText.setText(infoBean.getBreak_day_dsc() + infoBean.getBreak_get_dsc());
        ArrayList<LoginAwardMonthDay> monthDays = infoBean.getDayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        dayRecycler.setLayoutManager(layoutManager);
        dayAdapter = new LoginAwardAdapter(this, monthDays);
        dayRecycler.setAdapter(dayAdapter);
        // Spacing between day cells. At density 2, 280 dp is 560 px and three 85 dp cells are 510
        // px, so (560 - 510) / 6 gives 8 px.
        int divide = (App.dip2px(280) - App.dip2px(85) * 3) / 6;
        dayRecycler.addItemDecoration(new HorizontalSpacingDecoration(divide));
        // Scrolls to the entry whose day equals today. For example, today as the third entry gives
        // position 2; when today is not in the list the default is 1.
        int cutPosition = 1;
        if (monthDays.size() > 0) {
            for (int i = 0; i < monthDays.size(); i++) {
                if (monthDays.get(i).getDay().equals(infoBean.getToday())) {
                    cutPosition = i;
                    break;
                }
            }
        }
        dayRecycler.scrollToPosition(cutPosition);
        if (awardDialog != null) {
            // The dialog appears only when uiHandler handles SHOW_POPWINDOW_LOG 2000 ms later.
            uiHandler.sendEmptyMessageDelayed(SHOW_POPWINDOW_LOG, 2000);
        }
    }

    /**
     * Needs loginAwardInfo from an earlier showLoginAwardInfo call and returns quietly without it.
     * The message states the missed days and the coin cost, and the left button triggers
     * RepairSignCallback.
     */
    final void showRepairSignDialog() {
        if (loginAwardInfo == null) {
            return;
        }
        String content = "您断签了" + loginAwardInfo.getBreak_sign() + "天，需要支付" + loginAwardInfo.getCost_jindou() + "银币签到。补签后可领更多奖励。";
        AlertDialogCreator aDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        aDialogCreator.setTitle("");
        aDialogCreator.setMessage(content);
        aDialogCreator.setLeftButtonName("支付并签到");
        aDialogCreator.setLeftKeyListener(awardDialogListener);
        aDialogCreator.showDialog();
    }

    /**
     * A day-login reply first closes the award popup and shows the recommendation popup while
     * recommendation info is pending. Code 0 stores the result and plays the award animation.
     * Codes 101 to 105 show a toast, with 104 and 105 sharing one text, and any other code shows
     * nothing.
     */
    @Override
    public void handleDayLoginReward(ALXmppEvent event) {
        if (awardPopup != null) {
            awardPopup.dismiss();
            if (App.reconmendInfo != null) {
                showRecommendPopup();
            }
        }
        if (event.getResponseCode() == 0) {
            missionAwardResult = (GetMissionAwardResult) event.getData();
            showMissionAward();
        } else {
            switch (event.getResponseCode()) {
                case 101:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_had_got_award));
                    break;
                case 102:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward4));
                    break;
                case 103:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward2));
                    break;
                case 104:
                case 105:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward1));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows the reward dialog only for a successful reply that carries a non-empty reward text.
     */
    @Override
    public void handlePraiseApp(ALXmppEvent event) {
        if (event.getResponseCode() == 0) {
            String rewardGold = event.getStrData1();
            if (!TextUtils.isEmpty(rewardGold)) {
                showShareResultDialog(rewardGold);
            }
        }
    }

    /**
     * Animates the last stored day-login result; does nothing before one arrives.
     */
    final void showMissionAward() {
        if (missionAwardResult != null) {
            MissionAwardAnimation.show(missionAwardResult);
        }
    }

    private void showRecommendPopup() {
        recommendPopup
                .showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Closes the recommendation popup and clears App.reconmendInfo, so handleDayLoginReward will
     * not show it again.
     */
    final void clearMyFragmentFlagAlt() {
        recommendPopup.dismiss();
        App.reconmendInfo = null;
    }

    /**
     * Opening either side view hides the soft keyboard.
     */
    @Override
    public void onLetfOpened() {
        super.onLetfOpened();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onRightOpened() {
        super.onRightOpened();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Records that the "my fragment" first-visit flag has been handled.
     */
    private void clearMyFragmentFlag() {
        App.settings.edit().putBoolean(getString(R.string.string_sp_my_fragment), false).commit();
    }

    /**
     * When sending is enabled, it broadcasts the enter request with the bar id and shows a
     * progress indicator that handleClickEnterChatbar dismisses. Otherwise it shows a
     * network-error toast.
     */
    public void clickEnterChatbar(String barid) {
        if (App.isSendDataEnable()) {
            Intent intent = null;
            intent = new Intent(Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR);
            intent.putExtra("barid", barid);
            sendBroadcast(intent);
            showLoadingProgress();

        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_network_error));

        }

    }


    /**
     * 监听OnClick事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each known view id maps to one target screen. Unknown ids leave intent null, so nothing
        // starts.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_info_layout://点击个人信息

                intent = new Intent(this, NewPersonInfo.class);

                break;

            case R.id.my_org:
                // Opens the organization's detail page, passing its id, when the service holds a
                // valid organization; otherwise it opens the organization list.
                if (TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    intent = new Intent(this, OrganizationDetailActivity.class);
                    intent.putExtra("id", TalreraService.instance.myOrganization.getId());
                } else {
                    intent = new Intent(this, OrganizationActivity.class);
                }

                break;

            case R.id.my_wallet_layout://我的钱包

                intent = new Intent(this, MyWallet.class);

                break;

            case R.id.famous_hall_layout://名人堂

                intent = new Intent(this, HallOfFameActivity.class);

                break;

            case R.id.medal_shops_layout://勋章
                intent = new Intent(this, MedalActivity.class);
                intent.putExtra("user", App.myVcard);

                break;

            case R.id.all_hall_layout:

                intent = new Intent(this, LiTangActivity.class);

                break;

            case R.id.organization_layout:

                intent = new Intent(this, OrganizationActivity.class);

                break;

            case R.id.to_my_wallet_layout://点击钱包 跳转到钱包界面
                intent = new Intent(this, MyWallet.class);
                break;

            default:
                break;

        }

        if (intent != null)
            startMyActivity(intent);

    }

    @Override
    public void showPlaza() {
        // The plaza shows under index TAB_PLAZA (the message tab's index, which PlazaFragment reads
        // as "opened"): TAB_NONE hides every tab fragment and leaves the transaction open for it.
        getSupportFragmentManager().executePendingTransactions();
        switchTab(TAB_NONE, false);
        currentTab = TAB_PLAZA;
        if (plazaFragment == null) {
            plazaFragment = new PlazaFragment();
            fragmentTransaction.add(R.id.realtabcontent, plazaFragment, "plaza");
        } else {
            fragmentTransaction.show(plazaFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Highlights only item 2, the plaza's index.
        for (int i = 0; i < bottomItems.size(); i++) {
            bottomItems.get(i).setItemSelected(i == TAB_PLAZA, i);
        }
    }

    @Override
    public void showLeftView() {

    }

    @Override
    public void showAboveView() {

    }

    @Override
    public void clearPlazaOrgTrace() {
        super.clearPlazaOrgTrace();

    }

    public void hideButtom() {

    }

    /**
     * Two-button dialog showing the reward text; the left and right buttons use
     * EmptyActionCallback and HomeDialogCallback.
     */
    private void showShareResultDialog(String rewardGold) {
        AlertDialogCreator aDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        aDialogCreator.setLeftKeyListener(new EmptyActionCallback(this));
        aDialogCreator.setRightKeyListener(new HomeDialogCallback(this));
        aDialogCreator.setLeftKeySelector(R.drawable.dialogbox_button_share_selector);
        aDialogCreator.setRightKeySelector(R.drawable.dialogbox_button_ok_selector);
        aDialogCreator.setLeftButtonTextColor("#8a8a8a");
        aDialogCreator.setRightButtonTextColor("#ffffff");
        aDialogCreator.setMessage(rewardGold);
        aDialogCreator.setTitle(getString(R.string.home_dialog_title));
        aDialogCreator.setLeftButtonName(getString(R.string.to_ranking_negative));
        aDialogCreator.setRightButtonName(getString(R.string.to_ranking_positive));
        aDialogCreator.showDialog();
    }

    /**
     * Checks at most once per whole day, using integer division. For example, 30 hours since the
     * last check is 108,000,000 ms, which divides by 86,400,000 to 1, so it checks; 20 hours gives
     * 0 and skips. A first run reads 0 as the last time and always qualifies. The time is saved
     * when the request is sent, not when a result arrives.
     */
    private void checkVersionUpdate() {
        long curTime = System.currentTimeMillis();
        long lastTime = App.settings.getLong("last_check_version_time", 0);
        int days = (int) ((curTime - lastTime) / 1000 / 60 / 60 / 24);
        Mylog2.logInfo("test days======" + days + ",curTime=" + curTime + ",lastTime=" + lastTime);
        if (App.isSendDataEnable() && days >= 1) {
            isCheckingVersion = true;
            Mylog2.logError("检测版本信息");
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
            App.settings.edit().putLong("last_check_version_time", curTime).commit();
        }
    }

    /**
     * Only award type 1 does anything; every other type is ignored.
     */
    private void dispatchAwardAction(int award_type) {
        switch (award_type) {
            case 1:
                handleAwardAction();
                break;
            default:
                break;

        }
    }

    /**
     * Award type 1: shows the mission award of the last day-login reward.
     */
    private void handleAwardAction() {
        showMissionAward();
    }

    @Override
    public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
        super.handleCreateLiaobaSuccessCallback(event);
        if (faxianFragment != null) {
            faxianFragment.updateXmppEvent(event);
        }
    }

    @Override
    public void handleBackToChatList(ALXmppEvent event) {
        super.handleBackToChatList(event);
    }

    @Override
    public void handleChatbarUserQuit(ALXmppEvent event) {
        super.handleChatbarUserQuit(event);
    }

    /**
     * Forwards the refreshed user info to the More fragment.
     */
    @Override
    public void handleGetNewMyInfo(ALXmppEvent event) {
        super.handleGetNewMyInfo(event);
        gengDuoFragment.updateXmppEvent(event);
    }

    /**
     * Starts NewFindNoticeTask with this activity.
     */
    final void refreshTaskData() {
        new NewFindNoticeTask(this).execute("");
    }

    /**
     * Returns the flag that onGetTaskMenu sets from the main-line task.
     */
    public boolean showTaskNotice() {
        return App.isTaskCompletedNotify;
    }

    /**
     * Needs moreTabItem from buildBottomItems. The dot is hidden only when the More tab has been
     * opened and the new-user tip flag is false; every other combination shows it.
     */
    public void isShowMeNotice() {

        /**如果以前点击过metab，并且是老用户，就 gone它的信息，否则就显示*/
        boolean preferenceVal = PreferenceUtils.getBooleanVal("click_me", false);
        boolean preferenceVal_newuser = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_RECOMMEMD_TIP, true);
        if (preferenceVal == true && preferenceVal_newuser == false) {

            moreTabItem.goneDotNotice();
        } else {
            moreTabItem.showDotNotice();
        }
    }

    public void isShowNewFindNotice() {

    }

    /**
     * A share reply with code 1 counts as success. It shows a toast, posts ShareSuccessEvent and
     * reports the share for the current task.
     */
    public void onEventMainThread(ShareRespond respond) {
        if (respond != null && respond.code == 1) {
            Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new ShareSuccessEvent());
            reportShareResult(App.mTaskingId, toPlatformCode(respond.sharePlatform));
            Logger.e("第三方分享 ----------->>");
        }
        Logger.e("第三方分享 主界面回调：" + respond.toString());

    }

    /**
     * Nothing is reported without a task id or without a known platform code, since
     * TextUtils.isEmpty treats null as empty.
     */
    private void reportShareResult(String mTaskingId, String sharePlatform) {
        if (TextUtils.isEmpty(mTaskingId) || TextUtils.isEmpty(sharePlatform)) return;
        HttpDataAsynHelper.submitQuad(App.myAccount.getUsername(), App.myAccount.getToken(), App.mTaskingId, sharePlatform,
                new ThirdPartyShareListener(this));
    }

    /**
     * Maps three share platforms to their report codes; every other platform yields null, so that
     * share is not reported.
     */
    private String toPlatformCode(ShareManager.SharePlatform sharePlatform) {
        String code = null;
        if (sharePlatform == ShareManager.SharePlatform.sinaweibo)
            code = "WEIBO";
        else if (sharePlatform == ShareManager.SharePlatform.qzone)
            code = "QQ";
        else if (sharePlatform == ShareManager.SharePlatform.wechat)
            code = "WEIXIN";

        return code;
    }



    /**
     * On code 0 it broadcasts the new-ball action for any component listening for it.
     */
    public void onEventMainThread(NewThrowBallNumEvent newThrowBallNumEvent) {
        if (newThrowBallNumEvent.code == 0) {
            clearBallNotice();
            Intent intent = new Intent();
            intent.setAction("com.elvavan.cnmeach.NEW_BALL_ACTION");
            sendBroadcast(intent);
        }
    }

    private void clearBallNotice() {

    }


    private Handler delayHandler = new DelayHandler(this);

    /**
     * Removing message 4 first means several events within the 2000 ms delay leave only the latest
     * award page queued. The message carries the bean, and nothing is queued when the dialog was
     * never built.
     */
    public void onEventMainThread(LoginAwardEvent iqParser) {
        System.out.println("LoginAwardNewParser onEventMainThread");
        if (iqParser.code == 0 && awardDialog != null) {
            uiHandler.removeMessages(4);
            Message msg = Message.obtain();
            msg.obj = iqParser.awardInfoBean;
            msg.what = 4;
            uiHandler.sendMessageDelayed(msg, awardDelay);
        }

    }

    /**
     * Code 0 closes the dialog and shows the repair-sign toast. Code 106 opens a prompt dialog
     * with empty title and message, and -2 reports that today is already signed. Every other code
     * closes the dialog and shows a toast by code, with a generic failure text for unlisted codes.
     */
    public void onEventMainThread(LoginAwardRepairEvent iqParser) {
        dismissLoadingProgress();
        if (iqParser.code == 0) {
            EventBus.getDefault().removeStickyEvent(LoginAwardEvent.class); // 今天签过了, 留着的签到页不再提示
            dismissAwardDialog();
            showAwardToast(iqParser.getInfoBean, "reqair_sign");
        } else if (iqParser.code == 106) {
            PromptDialogs.show(MainActivity.this, "", "");
        } else if (iqParser.code == -2) {
            ToastUtil.getInstance().showCenterToast("已经签到过了");
            dismissAwardDialog();
        } else {
            dismissAwardDialog();
            switch (iqParser.code) {
                case 101:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_had_got_award));
                    break;
                case 102:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward4));
                    break;
                case 103:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward2));
                    break;
                case 104:
                case 105:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward1));
                    break;
                default:
                    ToastUtil.getInstance().showCenterCustomToast("领取失败");
                    break;
            }
        }
    }

    /**
     * Code 0 drops the sticky award event and shows the reward toast. Failures show a toast by
     * code, with a generic failure text for unlisted codes.
     */
    public void onEventMainThread(LoginAwardGetEvent iqParser) {
        Logger.i("-----LoginAwardGetEvent");
        if (iqParser.code == 0) {
            EventBus.getDefault().removeStickyEvent(LoginAwardEvent.class); // 今天签过了, 留着的签到页不再提示
            showAwardToast(iqParser.getInfoBean, "");
        } else {
            switch (iqParser.code) {
                case 101:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_had_got_award));
                    break;
                case 102:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward4));
                    break;
                case 103:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward2));
                    break;
                case 104:
                case 105:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_have_get_task_reward1));
                    break;
                default:
                    ToastUtil.getInstance().showCenterCustomToast("领取失败");
                    break;
            }
        }

    }

    /**
     * The "reqair_sign" action selects the repair wording; any other action uses the plain
     * wording. The types glamour, jindou, gold and exp append the chest value with a unit, props
     * appends the value alone, and an unknown or empty type adds nothing.
     */
    private void showAwardToast(LoginAwardGetInfoBean goodsInfo, String action) {
        String msg = null;
        if ("reqair_sign".equals(action)) {
            msg = "补签成功，并成功领取" + goodsInfo.getJindou() + "银币";
        } else {
            msg = "成功领取" + goodsInfo.getJindou() + "银币";
        }
        if (!TextUtils.isEmpty(goodsInfo.getReward_type())) {
            if (goodsInfo.getReward_type().equals("glamour")) {
                msg += "，宝箱得" + goodsInfo.getValue() + "魅力";
            } else if (goodsInfo.getReward_type().equals("props")) {
                msg += "，宝箱得" + goodsInfo.getValue();
            } else if (goodsInfo.getReward_type().equals("jindou")) {
                msg += "，宝箱得" + goodsInfo.getValue() + "银币";
            } else if (goodsInfo.getReward_type().equals("gold")) {
                msg += "，宝箱得" + goodsInfo.getValue() + "金币";
            } else if (goodsInfo.getReward_type().equals("exp")) {
                msg += "，宝箱得" + goodsInfo.getValue() + "经验";
            }
        }
        ToastUtil.getInstance().showCenterCustomToast(msg);
    }

    /**
     * Safe to call when the dialog is already closed or was never built.
     */
    final void dismissAwardDialog() {
        if (awardDialog != null) {
            awardDialog.dismiss();
        }
    }

}
