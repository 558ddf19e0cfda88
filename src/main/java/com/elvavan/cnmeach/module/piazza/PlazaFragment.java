/*
 * Drives a plaza screen that shows one of three tweet feeds, chosen by the static SHOW_TYPE: the
 * public plaza (0), the user's own organization plaza (1) and another organization being viewed
 * (2). The fragment resets request cursors and counters held as static fields on TalreraService,
 * asks the service to log in or fetch, and gets results back through the PlazaCallBack methods. It
 * turns those results into Messages for uiHandler (what 12 new tweet, 13 list refresh, 14 and 306
 * hide, 19 top change, 305 failure, 307 flower result) or into runnables posted to the UI thread.
 * Tweets that carry a magic item or animation code become AnimAction entries in two static queues,
 * which runAnimation drains. Voice playback uses one static ALAudioPlayTask together with the
 * static curTweet and curTweetItem, so playback state outlives a single fragment instance.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.PlazaFragmentOtherOrgTimer;
import com.elvavan.cnmeach.common.util.PlazaFreeTimer;
import com.elvavan.cnmeach.common.util.PlazaLogoutTimer;
import com.elvavan.cnmeach.common.util.PlazaOrgLogoutTimer;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimationUtil;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.image.ImageSource;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.car.CarRankActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.RacetrackActivity;
import com.elvavan.cnmeach.module.game.RobberActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.organization.OrgBoxActivity;
import com.elvavan.cnmeach.module.organization.OrgKnowledgeActivity;
import com.elvavan.cnmeach.module.organization.OrgMaoXianActivity;
import com.elvavan.cnmeach.module.organization.OrgNoneFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationCreateActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import net.dalrira.GoldEgg;
import net.dalrira.OrgHonor;
import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

/**
 * Implements TalreraService.PlazaCallBack so the service can push tweet lists, new messages, hides
 * and results into this fragment once init has registered it. It also implements the
 * recommended-organization click listener, so rows of the recommendation list call
 * onClickCreateOrgBtn. Much of its state is static and is shared with any later instance of the
 * fragment, so a recreated fragment starts from whatever mode, viewed organization and queues the
 * previous one left behind.
 */
public class PlazaFragment extends BaseFragment implements
        TuiJianOrgListAdapter.OnCreateOrgClickListener,
        TalreraService.PlazaCallBack {
    /**
     * Values of SHOW_TYPE. Several methods compare SHOW_TYPE against the literals 0, 1 and 2
     * instead of these names, so changing a value here means updating those comparisons as well.
     */
    public static final int TYPE_PLAZA = 0;
    public static final int TYPE_ORG = 1;
    public static final int TYPE_VIEW_ORG = 2;
    public static PopupWindow flowerPopupWindow = null;
    /**
     * One-shot requests for the organization plaza. doFirstRun and flushForOpen clear each flag
     * before acting on it: this one opens the racetrack, while isClickFayian posts a delayed send
     * runnable after 2000 ms.
     */
    public static boolean isClickHourse = false;
    public static boolean isClickFayian = false;
    /**
     * Static, so the last chosen mode survives when the fragment is recreated. setShowType writes
     * it and adjusts the side widgets. Several callers also assign it directly just before calling
     * setShowType with the same value.
     */
    public static int SHOW_TYPE = TYPE_PLAZA;
    /**
     * Identify the organization shown in mode 2. checkSpecPlazaMsg and handleSpecPlazaMessage
     * build viewOrg as a bare Organization that holds only an id and a name. clearViewOrgTrace
     * sets both fields back to null.
     */
    public static String viewOrgId = null;
    public static Organization viewOrg = null;
    /**
     * Page views for the hot-voice ViewPager. recordPagerAdapter is built on this same list, so
     * clearing or refilling it must be followed by notifyDataSetChanged. resetSweetPages keeps
     * between one and three of the three sweet items in it.
     */
    public static List<View> listViews = new ArrayList<View>();
    public static boolean isSend = false;
    public static ViewPager vPager;
    /**
     * While true, the new-message callbacks skip trimming the cached tweet lists, so rows do not
     * disappear under a list that is still moving.
     */
    public static boolean isScrolling = false;
    /**
     * "0" in the public plaza, otherwise the id of the user's own valid organization. It is sent
     * as the "orgid" extra of the play-count broadcast.
     */
    public static String allOrgId = "0";
    public static Intent intentFromOther;
    public static Tweet temClickTweet;
    /**
     * Pending animations. Red packets and gold eggs go to the second list and all other kinds go
     * to the first; enqueueAnimation appends to one of them and then calls runAnimation to drain
     * them. init clears both lists, because they are static and would otherwise carry entries over
     * from an earlier instance.
     */
    static ArrayList<AnimAction> pendingMagicActions = new ArrayList<AnimAction>();
    static ArrayList<AnimAction> pendingGoldEggActions = new ArrayList<AnimAction>();
    static boolean isMagicPlaying = false;
    /**
     * Compared with the trim threshold in the new-message callbacks: a list position above size -
     * PLAZACOUNT / 2 lets old tweets be cleared.
     */
    static int scrollPosition = 0;
    /**
     * addViewForScroll re-adds the pull-to-refresh list to showDataLayout and flushes only while
     * this is false.
     */
    private static boolean isViewReady = true;
    /**
     * True until the service delivers the first tweet list (onPlazaJxaTweetlist, or the org
     * variants while the screen is open). While it is true, push callbacks are ignored, and
     * doFirstRun performs a full reset and login instead of flushForOpen.
     */
    public static boolean isFirstOpen = true;
    /**
     * Shared playback state: audioUrl is set once play has started, audioTime is shown in the
     * bottom bar when playback is paused, curTweet is a copy holding only id, length and URL, and
     * curTweetItem is the row whose voice is playing. clearAudioEnv nulls all four but does not
     * stop the task.
     */
    public static String audioUrl = null;
    public static String audioTime;
    public static Tweet curTweet;
    public static PlazaSweetListItem curTweetItem;
    /** 点中的语音帖子那一行, 底部语音条放它 */
    public static PlazaSweetListItem selectedTweetItem;
    /**
     * The only playback task, shared by all instances. playAudioFromFile replaces it, and the
     * static isPlaying, isPause and isDownloading helpers return false while it is null.
     */
    static ALAudioPlayTask audioPlayTask;
    private RelativeLayout plazaParentLayout;
    private RelativeLayout titleBarLayout;
    private LinearLayout orgPlazaSelectLayout;
    private FrameLayout plazaOrgFrame;
    AutoBgImageView topWriteButton;
    LinearLayout tweetTopLayout;
    LinearLayout showDataLayout;
    LinearLayout otherLayout;
    TextView noDataText;
    ProgressBar progressBar;
    LinearLayout plazaLayout;
    LinearLayout orgPlazaLayout;
    private FrameLayout orgPlazaFrame;
    TextView plazaOrgNum;
    private TextView orgPlazaNum;
    private TextView orgTitleLabel;
    private TextView orgTitle;
    TextView orgNewMessageView;
    LinearLayout noOrgLayout;
    Organization viewOrgInfo;
    RecommendOrgInfo recommendOrgInfo;
    MyGameScrollView noOrgScrollView;
    FrameLayout hudongLayout;
    String groupFlag;
    private ImageView plazaTabImage;
    private ImageView orgTabImage;
    private LinearLayout plazaSelectLayout;
    TextView newMessageView;
    private TextView titleText;
    private TextView myTitleText;
    ImageView toBottomImage;
    PageIndicator pageIndicator;
    PullToRefreshListView pullRefreshList;
    ListView tweetListView;
    /**
     * Created once in initUI, only when still null. It is handed uiHandler, so rows report taps
     * and playback requests back to this fragment.
     */
    PlazaTweetAdapter tweetAdapter;
    TuiJianOrgListAdapter recommendOrgAdapter;
    PlazaSweetListItem userTopItem;
    PlazaSweetListItem systemTopItem;
    /**
     * Set when flushViewOrgList renders the viewed organization's list and cleared in
     * onDestroyView.
     */
    boolean isViewOrgLoaded = false;
    /**
     * Ensures the recommended-organization request goes out only on the first init of this
     * instance.
     */
    private boolean isFirstInit = true;
    boolean isPendingRefresh = false;
    /**
     * The three pager items in fixed order. Index i shows hot-voice tweet i, so a hot list with
     * more than three entries has no item for the extra tweets.
     */
    ArrayList<PlazaSweetListItem> sweetItems = new ArrayList<PlazaSweetListItem>();
    /**
     * Set by requests that clear the list first and by requestSpecTweet; addViewForScroll resets
     * it to false.
     */
    boolean isRefreshing = false;
    /**
     * True while the plaza tab (MainActivity.currentTab == 2) is visible. onStop, hiding the
     * fragment and onDestroyView set it false. Org list callbacks are handled only while it is
     * true, and flower animations play only while it is true.
     */
    public boolean isOpened = false;
    /**
     * Set in addViewForScroll and required, together with isOpened, before flower animations play
     * for incoming tweets.
     */
    boolean isListening = false;
    ArrayList<RecommendOrgInfo> recommendOrgs = new ArrayList<RecommendOrgInfo>();
    boolean isRequestSpec = false;
    /**
     * Most callers use dispatchMessage, which runs the handler code at once on the calling thread
     * instead of queueing it. Only top tweets that carry a magic item go through the queue, via
     * sendMessageDelayed.
     */
    Handler uiHandler = new PlazaMessageHandler(this);
    /**
     * Size of the latest public hot-voice list, stored by onGetHotVoiceMessageToPlaza before
     * HotVoiceRunnable runs.
     */
    int hotVoiceCount = 0;
    /**
     * Set by updateNewTweetFlag when a tweet is not yet in the adapter; plazaMagicsAnimationEnd
     * reads it and then clears it.
     */
    private boolean isNewTweetAdded = false;
    PopupWindow unusedPopup = null;
    PopupWindow superTipsPopup;
    private ImageSource imageWorkerParams;
    private ImageButton topSelectButton;
    private boolean isHorseOpen;
    private boolean isPropOpen;
    private PlaybackTurnAnimator playbackAnimator;
    private RelativeLayout superSkillContainer;
    /**
     * Pager pages for up to three hot-voice tweets. Each gets uiHandler so that taps on a page
     * reach this fragment.
     */
    private PlazaSweetListItem sweetItem1;
    private PlazaSweetListItem sweetItem2;
    private PlazaSweetListItem sweetItem3;
    private DatingRecordViewPageAdapter recordPagerAdapter;
    private boolean isViewOrgMode = false;
    /**
     * Request filter codes. flushTitle maps the same numbers to titles (0 all, 1 system, 3
     * mentions of me, 4 my posts, 10 voice) and also handles 2 for user posts.
     */
    private final int REQ_TYPE_ALL = 0;
    private final int REQ_TYPE_SYSTEM = 1;
    private final int REQ_TYPE_ME = 3;
    private final int REQ_TYPE_ME_SEND = 4;
    private final int REQ_TYPE_AUDIO = 10;
    /**
     * Message codes. The callbacks build messages with the literal values 305, 306 and 307 rather
     * than these names.
     */
    private final int WHAT_300 = 300;
    private final int WHAT_301 = 301;
    private final int WHAT_302 = 302;
    private final int WHAT_303 = 303;
    private final int WHAT_304 = 304;
    private final int WHAT_GET_TWEETLIST_FAIL = 305;
    private final int WHAT_VIEW_ORG_HIDE = 306;
    private final int WHAT_SEND_FLOWER_SUCCESS = 307;
    /**
     * runStartAnimationOnce compares against the literal 100 rather than this constant.
     */
    private final int MAX_ANIMATION_COUNT = 100;
    private ImageView orgImage;
    /*推荐的军团*/
    private AutoBgButton tuijianOrgImageButton;
    private TextView tuijianOrgMoreText;
    private TextView createOrgTipText;
    private LinearLayout canCreateOrgLayout;
    private LinearLayout diceLayout;
    private LinearLayout caiquanLayout;
    private LinearLayout zhenxinhuaLayout;

    private ImageView hudongCloseImage;

    private LinearLayout maoxianLayout;
    private LinearLayout qiangdaoLayout;
    private LinearLayout baoxiangLayout;
    private ImageButton backButton;
    private FrameLayout leftLayout;
    private String invitationUri;
    private RelativeLayout noviceOrgLayout;
    /**
     * When set to true through setClickOpen, onStart skips doFirstRun. onDestroyView resets it.
     */
    private boolean isClickOpen = false;
    /**
     * Set at the end of onCreateView. onHiddenChanged reruns doFirstRun only after it is set.
     */
    private boolean isInited = false;
    boolean isShowPlaza = false;
    /**
     * Name of the organization whose join was requested from the recommendation list;
     * showJoinResult puts it into the result message.
     */
    private String pendingOrgName;
    ImageView newMessageHintImage;
    private RelativeLayout carEnterLayout;
    private AutoBgButton carEnterButton;
    private AutoBgButton closeCarEnterButton;
    /**
     * After the close button is tapped, the next tap on the car entry only clears this flag, and
     * the tap after that opens the car ranking.
     */
    private boolean isCarEnterClosed = false;
    boolean isSendingOrg = false;
    /**
     * Preference key of the persisted count used by runStartAnimationOnce.
     */
    private static final String RUN_START_ANIMATION_COUNT = "runStartAnimationCount";
    private boolean isResumed = false;
    /**
     * Registered in registerReceivers from init and unregistered in onDestroyView, so init must
     * have run before the view is destroyed.
     */
    private BroadcastReceiver broadcastReceiver = new PlazaEventReceiver(this);
    private MainButtomListener mainButtomListener;
    private View.OnClickListener plazaClickListener = new PlazaClickListener(this);
    /**
     * Added in init and removed in onDestroy.
     */
    private PlazaFragmentAudioCallbackManager.AudioCallback audioCallback = new PlazaAudioCallback(this);

    public PlazaFragment() {
    }


    /**
     * The order of these calls matters. initUI finds the views and creates tweetAdapter. init then
     * uses those views (addViewForScroll) and registers callbacks. refreshListAdapter attaches the
     * adapter and renders the cached list. doFirstRun sends the first request. The host activity
     * is cast to both TitleBarActivity and MainActivity, so it must be an instance of both.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plaza_fragment_layout, container,
                false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        App.isFirstVPager = true;
        initUI();
        init();
        refreshListAdapter();
        setListener();
        doFirstRun();
        isInited = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().post(new EventType.PlazaFragmentCreatedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TalreraService.instance != null) {
            TalreraService.instance.removePlazaCallBacks(this);
        }
        PlazaFragmentAudioCallbackManager.removeListener(audioCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("testzz", "testzz plaza fragment onStart");
        BaseActivity ac = ActivityManager.getActivityManager()
                .getCurrentActivity();
        ALNewBieGuideManager.getManager().showPlazaTip(ac);
        if (App.isNetAviable()) {
            // Tab index 2 is the plaza tab; the same check appears wherever isOpened is set to
            // true.
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            updateWriteButton();
            updateTitleIcon();
            // Viewing another organization: its logout timer is stopped because the screen is
            // active again.
            if (viewOrg != null) {
                PlazaFragmentOtherOrgTimer.stopTimer();
            }
            if (!isClickOpen) {
                doFirstRun();
            }

            topWriteButton.setEnabled(true);
            if (SHOW_TYPE == TYPE_PLAZA) {
                horseLayout.setVisibility(View.GONE);
                propLayout.setVisibility(View.VISIBLE);
                FamousIconHelper.showView(carEnterLayout);
                topWriteButton
                        .setImageResource(R.drawable.navibar_icon_screen);
            } else {
                topWriteButton
                        .setImageResource(R.drawable.navibar_icon_screen);
                horseLayout.setVisibility(View.VISIBLE);
                propLayout.setVisibility(View.GONE);
                if (SHOW_TYPE == 1) {
                    if (TalreraService.instance == null) {
                        return;
                    }
                    // Without a valid own organization, the top select button in org mode is
                    // disabled.
                    if (TalreraService.instance.myOrganization == null
                            || !TalreraService.instance.myOrganization
                            .isMyOrgAvalidate()) {
                        topWriteButton.setEnabled(false);
                        topWriteButton
                                .setBackgroundResource(R.drawable.navibar_icon_screen);
                    }
                }

            }

            handlePendingIntent();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        Mylog2.logError("test plaza fragment onResume");

        otherLayout.postDelayed(new ResumeDelayedRunnable(this), 2000L);
    }


    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        Mylog2.logError("test plaza fragment onPause");
    }

    /**
     * Rebuilt each time the top write button or the select control is tapped, from the freshly
     * inflated selectPopupView.
     */
    protected PopupWindow selectPopupWindow;

    public boolean isInited() {
        return isInited;
    }

    public boolean isShowPlaza() {
        return isShowPlaza;
    }

    public void setShowPlaza(boolean isShowPlaza) {
        this.isShowPlaza = isShowPlaza;
    }


    /**
     * Shows the top button in the public and own-organization modes. In view mode it leaves the
     * current visibility as it is.
     */
    private void updateWriteButton() {
        if (SHOW_TYPE != 2) {
            showWriteButton();
        }
    }


    /**
     * Consumes the intent that asks to jump to a specific message. It is cleared right after use,
     * so a later onStart does not jump again.
     */
    private void handlePendingIntent() {
        if (App.mCheckSpecPlazaMsgIntent != null) {
            checkSpecPlazaMsg(App.mCheckSpecPlazaMsgIntent);
            App.mCheckSpecPlazaMsgIntent = null;
        }
    }

    /**
     * On the first open, each mode resets its request filter to 0 (all), its cursor to -1 and its
     * unread counters to 0, then logs in. groupFlag is null for the public plaza and "1" for
     * organization plazas. After the first list has arrived, flushForOpen only redraws and logs in
     * again when needed.
     */
    public void doFirstRun() {
        if (isFirstOpen) {
            if (SHOW_TYPE == TYPE_PLAZA) {
                groupFlag = null;
                PlazaLogoutTimer.stopTimer();
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
                isViewOrgMode = false;

            } else if (SHOW_TYPE == TYPE_ORG) {
                groupFlag = "1";
                PlazaOrgLogoutTimer.stopTimer();
                TalreraService.org_reqtype = 0;
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                TalreraService.ORG_PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
                isViewOrgMode = false;
                try {
                    if (isClickHourse) {
                        isClickHourse = false;
                        startRacetrackActivity();
                    }
                    if (isClickFayian) {
                        isClickFayian = false;
                        // The pending send request opens the send page after 2000 ms, posted
                        // through leftLayout so it runs after layout. Errors here are only
                        // printed.
                        leftLayout.postDelayed(new FirstRunSendRunnable(this), 2000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SHOW_TYPE == TYPE_VIEW_ORG) {
                groupFlag = "1";
                PlazaFragmentOtherOrgTimer.stopTimer();
                // Viewing another organization skips login and fetches that organization's tweets
                // directly.
                requestViewOrgTweets();
                isViewOrgMode = true;
            }

        } else {
            flushForOpen();
        }


    }


    /**
     * Redraws an already-loaded feed and logs in again only if the matching App login flag is
     * false. In org mode it also calls onClick with plazaOrgFrame, which reselects org mode and
     * starts the switch animation, before it handles the one-shot racetrack and send flags.
     */
    public void flushForOpen() {
        if (MainActivity.currentTab == 2) {
            isOpened = true;
        }
        updateViewsOnUi();
        flushTitle();
        showTopSweet();
        flushPopSelectView();
        if (SHOW_TYPE == TYPE_PLAZA) {
            PlazaLogoutTimer.stopTimer();
            isViewOrgMode = false;
            if (!App.isLoginPlaza) {
                groupFlag = null;
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }

        } else if (SHOW_TYPE == TYPE_ORG) {
            isViewOrgMode = false;
            PlazaOrgLogoutTimer.stopTimer();
            // Login for the org plaza needs a valid own organization; without one the feed is not
            // requested.
            if (!App.isLoginOrgPlaza && TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization
                    .isMyOrgAvalidate()) {
                groupFlag = "1";
                TalreraService.org_reqtype = 0;
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                TalreraService.ORG_PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
            try {
                onClick(plazaOrgFrame);
                if (isClickHourse) {
                    isClickHourse = false;
                    startRacetrackActivity();
                }
                if (isClickFayian) {
                    isClickFayian = false;
                    new Handler().postDelayed(new OpenSendRunnable(this), 2000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isViewOrgMode = true;
            requestViewOrgTweets();
            PlazaFragmentOtherOrgTimer.stopTimer();
        }

    }


    @Override
    public void onClick(View view) {
        // Central tap handler for the controls that initUI wires to this fragment. Mode switches
        // set SHOW_TYPE and call setShowType, then refresh the title, views and animation.
        switch (view.getId()) {
            // Switch to an organization plaza: view mode if the user was viewing another
            // organization, otherwise own-org mode. allOrgId is updated to the own organization id
            // so that play counts are reported against it.
            case R.id.plaza_org_fl:
                FamousIconHelper.hideView(audioBottomLayout);
                FamousIconHelper.showView(writeLineView);
                FamousIconHelper.showView(abGameView);

                if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    allOrgId = TalreraService.instance.myOrganization.getId();
                }
                if (SHOW_TYPE != TYPE_ORG) {
                }
                if (isViewOrgMode) {
                    SHOW_TYPE = TYPE_VIEW_ORG;
                    setShowType(TYPE_VIEW_ORG);
                } else {
                    SHOW_TYPE = TYPE_ORG;
                    setShowType(SHOW_TYPE);
                }

                updateTitleIcon();
                changeView();
                runAnimation();
                break;

            case R.id.org_plaza_fl:
                // Return to the public plaza; tapping it while already there does nothing.
                if (SHOW_TYPE != TYPE_PLAZA) {
                    FamousIconHelper.hideView(audioBottomLayout);
                    FamousIconHelper.hideView(writeLineView);
                    FamousIconHelper.hideView(abGameView);
                    allOrgId = "0";
                    SHOW_TYPE = TYPE_PLAZA;
                    setShowType(TYPE_PLAZA);
                    changeView();
                    runAnimation();
                }

                break;
            case R.id.btn_top_select:
                showSelectPopup();
                break;
            case R.id.btn_top_write:
                // initSelectPopup inflates a new popup view every time, so the window is created
                // around the newest view and its badges.
                initSelectPopup();
                selectPopupWindow = PopUtil.getPlazaSelectPopupWindowWithView(
                        uiHandler, mActivity, selectPopupView);
                selectPopupWindow.showAsDropDown(topWriteButton, 10, 3);
                break;
            case R.id.create_tv:
                if (TalreraService.instance != null) {
                    // The levels are parsed but not checked before creating an organization.
                    Integer.parseInt(TalreraService.instance.mOrganizationInfor
                            .getExplevel());
                    if (App.myVcard.getExperience() != null) {
                        String curlevel = App.myVcard.getExperience().getLevel();
                        if (!TextDateUtils.isBlank(curlevel)) {
                            Integer.parseInt(curlevel);
                        }
                    }

                    Intent intent = new Intent(mActivity,
                            OrganizationCreateActivity.class);
                    mActivity.startActivity(intent);
                }

                break;
            case R.id.add_tv: {
                Intent intent = new Intent(mActivity, OrganizationActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.to_bottom:

                toBottomImage.setVisibility(View.GONE);
                toBottomImage.setImageResource(R.drawable.square_button_down);
                if (SHOW_TYPE == TYPE_PLAZA) {
                    if (TalreraService.tweets.size() > 0) {
                        tweetListView.setSelection(TalreraService.tweets.size());
                    }
                } else if (SHOW_TYPE == TYPE_ORG) {
                    if (TalreraService.org_tweets.size() > 0) {
                        tweetListView.setSelection(TalreraService.org_tweets
                                .size());
                    }
                } else {
                    if (TalreraService.view_org_tweets.size() > 0) {
                        tweetListView.setSelection(TalreraService.view_org_tweets
                                .size());
                    }
                }

                break;
            case R.id.horse_icon:
                // The first tap slides the horse panel fully in by saving its right margin and
                // setting it to 0. The next tap opens the racetrack, and horse_close restores the
                // saved margin.
                if (isHorseOpen) {
                    startRacetrackActivity();
                } else {

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) horseLayout.getLayoutParams();
                    savedRightMargin = layoutParams.rightMargin;
                    resetRightMargin(horseLayout);
                    isHorseOpen = true;
                }
                break;
            case R.id.horse_close:
                restoreRightMargin(horseLayout);
                isHorseOpen = false;
                break;
            case R.id.prop_icon:
                // The prop panel toggles between right margin 0 (open) and minus 40 dp (mostly off
                // screen); once the panel is open, a tap opens the mall.
                if (isPropOpen) {
                    startMall();
                } else {
                    isPropOpen = true;
                    setHorizontalVisibility(propLayout, isPropOpen);
                }
                break;
            case R.id.prop_close:
                isPropOpen = false;
                setHorizontalVisibility(propLayout, isPropOpen);
                break;
            case R.id.btn_car_enter:
                if (isCarEnterClosed) {
                    isCarEnterClosed = false;
                } else {
                    startMyActivity(new Intent(mActivity, CarRankActivity.class));
                }
                break;
            case R.id.btn_close_car_enter:
                isCarEnterClosed = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        temClickTweet = null;
        isMagicPlaying = false;
        pendingMagicActions.clear();
        pendingGoldEggActions.clear();
        addViewForScroll();
        if (TalreraService.instance != null) {
            // The callbacks registered here are removed in onDestroy. The receivers from
            // registerReceivers are unregistered in onDestroyView.
            TalreraService.instance.addPlazaCallBacks(this);
        }
        PlazaFragmentAudioCallbackManager.addListener(audioCallback);
        TalreraService.ISNEWMESSAGE = false;
        registerReceivers();
        if (isFirstInit) {
            isFirstInit = false;
            requestRecommendOrg();
        }

    }

    /**
     * Renders the cached list without a network request by dispatching the same what=13 bundle the
     * service callbacks build: full redraw (isHasTop and isChange true) with no added-rows offset
     * (-1). "group" tells the handler whether to read the public or organization list.
     */
    private void refreshListAdapter() {
        tweetListView.setAdapter(tweetAdapter);
        Message msg = new Message();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasTop", true);
        bundle.putBoolean("isChange", true);
        bundle.putInt("addMoreSize", -1);
        if (SHOW_TYPE == TYPE_PLAZA) {
            bundle.putBoolean("group", false);
            horseLayout.setVisibility(View.GONE);
            propLayout.setVisibility(View.VISIBLE);
            FamousIconHelper.showView(carEnterLayout);
        } else if (SHOW_TYPE == TYPE_ORG || SHOW_TYPE == TYPE_VIEW_ORG) {
            bundle.putBoolean("group", true);
            horseLayout.setVisibility(View.VISIBLE);
            propLayout.setVisibility(View.GONE);
        }
        msg.setData(bundle);
        uiHandler.dispatchMessage(msg);
    }

    /**
     * Results of the recommendation, join, invite and gift broadcasts arrive through these
     * actions; other broadcasts are not received.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        intentFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        intentFilter.addAction(Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        mActivity.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(plazaClickListener);
    }

    /**
     * Finds and wires every view and builds the tweet adapter, the pager items, the select popup
     * and the recommendation list. It needs mActivity set beforehand and must finish before init
     * uses the views.
     */
    @Override
    public void initUI() {
        mActivity.hideTitleBar();
        writeLineView = findViewById(R.id.writem_line);
        abGameView = findViewById(R.id.ab_game);
        plazaParentLayout = (RelativeLayout) findViewById(R.id.plaza_parent);
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        orgPlazaSelectLayout = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
        plazaOrgFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);
        tweetTopLayout = (LinearLayout) findViewById(R.id.tweet_top);
        superSkillContainer = (RelativeLayout) findViewById(R.id.rl_super_skill_container);
        ((AutoBgImageView) findViewById(R.id.ab_game)).setOnClickListener(new GameButtonClickListener(this));

        writeButton = (AutoBgButton) findViewById(R.id.fabiao);
        writeButton.setOnClickListener(new SendClickListener(this));

        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setImageResource(R.drawable.toolbar_icon_list_button_selector);

        orgImage = (ImageView) findViewById(R.id.org_img);
        topSelectButton = (ImageButton) findViewById(R.id.btn_top_select);
        topWriteButton = (AutoBgImageView) findViewById(R.id.btn_top_write);
        topSelectButton.setOnClickListener(this);
        topWriteButton.setOnClickListener(this);
        newMessageHintImage = (ImageView) findViewById(R.id.iv_message_hint);
        if (SHOW_TYPE == TYPE_PLAZA) {
            topWriteButton.setImageResource(R.drawable.navibar_icon_screen);
            topWriteButton.setEnabled(true);
        } else {
            topWriteButton.setImageResource(R.drawable.navibar_icon_screen);
            topWriteButton.setEnabled(true);
            if (SHOW_TYPE == 1 && TalreraService.instance != null) {
                if (TalreraService.instance.myOrganization == null
                        || !TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    topWriteButton.setEnabled(false);
                    topWriteButton.setImageResource(R.drawable.navibar_icon_screen);
                }
            }
        }

        userTopItem = (PlazaSweetListItem) findViewById(R.id.user_top_item);
        systemTopItem = (PlazaSweetListItem) findViewById(R.id.system_top_item);
        showDataLayout = (LinearLayout) findViewById(R.id.showdata_ll);
        otherLayout = (LinearLayout) findViewById(R.id.other_ll);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        progressBar = (ProgressBar) findViewById(R.id.plaza_progressBar);
        plazaLayout = (LinearLayout) findViewById(R.id.plaza_ll);
        orgPlazaLayout = (LinearLayout) findViewById(R.id.org_plaza_ll);
        havaOrgHintText = (TextView) findViewById(R.id.txt_hava_org_haochu);
        tuijianOrgTitleText = (TextView) findViewById(R.id.txt_tuijian_org_title);
        youCanText = (TextView) findViewById(R.id.tv_you_can);
        joinHintText = (TextView) findViewById(R.id.tv_join_hint);
        noviceView = findViewById(R.id.rl_novice_view);
        orgPlazaFrame = (FrameLayout) findViewById(R.id.org_plaza_fl);
        plazaOrgNum = (TextView) findViewById(R.id.plaza_org_num);
        orgPlazaNum = (TextView) findViewById(R.id.org_plaza_num);
        orgTitleLabel = (TextView) findViewById(R.id.org_title_tv);
        orgTitle = (TextView) findViewById(R.id.org_title);
        orgNewMessageView = (TextView) findViewById(R.id.org_newmessage_iv);

        noOrgLayout = (LinearLayout) findViewById(R.id.no_org_ll);
        createOrgText = (TextView) findViewById(R.id.create_tv);
        addOrgText = (TextView) findViewById(R.id.add_tv);

        // The create and join links are drawn underlined through an HTML u tag.
        createOrgText.setText(Html.fromHtml("<u>"
                + mActivity
                .getString(R.string.string_organization_create)
                + "</u>"));
        addOrgText.setText(Html.fromHtml("<u>" + mActivity.getString(R.string.string_add_organization) + "</u>"));

        plazaTabImage = (ImageView) findViewById(R.id.plaza_tab);
        orgTabImage = (ImageView) findViewById(R.id.org_tab);
        plazaSelectLayout = (LinearLayout) findViewById(R.id.plaza_select_ll);
        newMessageView = (TextView) findViewById(R.id.newmessage_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        myTitleText = (TextView) findViewById(R.id.my_title_tv);

        toBottomImage = (ImageView) findViewById(R.id.to_bottom);
        toBottomImage.setOnClickListener(this);

        plazaSelectLayout.setOnClickListener(this);
        plazaOrgFrame.setOnClickListener(this);
        orgPlazaFrame.setOnClickListener(this);
        orgPlazaSelectLayout.setOnClickListener(this);

        initViewPager();
        sweetItem1 = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        sweetItem2 = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        sweetItem3 = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        sweetItem1.setHandler(uiHandler);
        sweetItem2.setHandler(uiHandler);
        sweetItem3.setHandler(uiHandler);
        // listViews is static: a new fragment starts it again, and the pager is told of the three pages
        listViews.clear();
        listViews.add(sweetItem1);
        listViews.add(sweetItem2);
        listViews.add(sweetItem3);
        recordPagerAdapter.notifyDataSetChanged();
        sweetItems.add(sweetItem1);
        sweetItems.add(sweetItem2);
        sweetItems.add(sweetItem3);
        createOrgText.setOnClickListener(this);
        addOrgText.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        pullRefreshList.setChatView(false);
        pullRefreshList.setPlazaFragment(true);
        tweetListView = (ListView) pullRefreshList.getRefreshableView();
        tweetListView.setCacheColorHint(0);
        tweetListView.setDividerHeight(0);
        tweetListView.setDivider(null);
        tweetListView.setDrawingCacheEnabled(true);
        // The adapter is reused if it already exists, so it keeps its data across repeated initUI
        // calls.
        if (tweetAdapter == null) {
            tweetAdapter = new PlazaTweetAdapter(mActivity, uiHandler);
        }
        initAudioButtom();

        tweetAdapter.setImageWorker(ImageWorkerManager.getInstance());
        tweetAdapter.setImageWorkerParams(imageWorkerParams);
        setScrollListener(tweetListView);

        pullRefreshList.setOnRefreshListener(new TweetRefreshListener(this));

        initSelectPopup();
        horseIconButton = (AutoBgButton) findViewById(R.id.horse_icon);
        horseLayout = (FrameLayout) findViewById(R.id.horse_layout);
        horseIconButton.setOnClickListener(this);
        findViewById(R.id.horse_close).setOnClickListener(this);

        propIconButton = (AutoBgButton) findViewById(R.id.prop_icon);
        propLayout = (FrameLayout) findViewById(R.id.prop_layout);
        propIconButton.setOnClickListener(this);
        findViewById(R.id.prop_close).setOnClickListener(this);

        recommendOrgList = (MyListView) findViewById(R.id.tuijian_org_list);
        recommendOrgAdapter = new TuiJianOrgListAdapter(getActivity(),
                recommendOrgs, "PlazaFragment", this, false);

        recommendOrgList.setOnItemClickListener(new RecommendOrgItemClickListener(this));
        recommendOrgList.setAdapter(recommendOrgAdapter);

        tuijianOrgImageButton = (AutoBgButton) findViewById(R.id.tuijian_orgicon_i_org_img);
        tuijianOrgImageButton.setOnClickListener(plazaClickListener);
        tuijianOrgMoreText = (TextView) findViewById(R.id.tuijian_org_more);
        tuijianOrgMoreText.setOnClickListener(plazaClickListener);

        findViewById(R.id.btn_novice_org_help).setOnClickListener(plazaClickListener);
        findViewById(R.id.rl_my_novice_org).setOnClickListener(plazaClickListener);

        createOrgTipText = (TextView) findViewById(R.id.tuijian_txt_create_org);
        canCreateOrgLayout = (LinearLayout) findViewById(R.id.ll_can_create_org);
        createOrgTipText.setOnClickListener(plazaClickListener);

        // Each URLSpan in the create tip is replaced by an OrgCreateSpan over the same range, so
        // tapping the link starts organization creation in the app instead of opening a URL.
        // clearSpans drops all other spans of the text as well.
        CharSequence text = createOrgTipText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) createOrgTipText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                OrgCreateSpan myURLSpan = new OrgCreateSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            createOrgTipText.setText(style);
        }

        noOrgScrollView = (MyGameScrollView) findViewById(R.id.no_org_details_activity);
        noviceOrgLayout = (RelativeLayout) findViewById(R.id.rl_my_novice_org);

        hudongLayout = (FrameLayout) findViewById(R.id.hudong_layout);
        diceLayout = (LinearLayout) findViewById(R.id.dice_layout);
        caiquanLayout = (LinearLayout) findViewById(R.id.caiquan_layout);
        zhenxinhuaLayout = (LinearLayout) findViewById(R.id.zhenxinhua_layout);
        hudongCloseImage = (ImageView) findViewById(R.id.hudong_game_close);
        hudongCloseImage.setOnClickListener(plazaClickListener);
        caiquanLayout.setOnClickListener(plazaClickListener);
        zhenxinhuaLayout.setOnClickListener(plazaClickListener);
        diceLayout.setOnClickListener(plazaClickListener);
        findViewById(R.id.plaza_main).setOnClickListener(plazaClickListener);

        maoxianLayout = (LinearLayout) findViewById(R.id.maoxian_layout);
        qiangdaoLayout = (LinearLayout) findViewById(R.id.qiangdao_layout);
        baoxiangLayout = (LinearLayout) findViewById(R.id.baoxiang_layout);
        maoxianLayout.setOnClickListener(plazaClickListener);
        qiangdaoLayout.setOnClickListener(plazaClickListener);
        baoxiangLayout.setOnClickListener(plazaClickListener);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        leftLayout = (FrameLayout) findViewById(R.id.left_ll);

        backButton.setOnClickListener(plazaClickListener);
        leftLayout.setOnClickListener(plazaClickListener);


        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
        }
        carEnterLayout = (RelativeLayout) findViewById(R.id.rl_car_enter);
        carEnterButton = (AutoBgButton) findViewById(R.id.btn_car_enter);
        closeCarEnterButton = (AutoBgButton) findViewById(R.id.btn_close_car_enter);
        carEnterLayout.setOnClickListener(this);
        carEnterButton.setOnClickListener(this);
        closeCarEnterButton.setOnClickListener(this);
        // Night mode is read from the "is_night_type" setting, defaulting to day, and applied once
        // the views exist.
        boolean isNight = App.settings.getBoolean("is_night_type", false);
        changeNightType(isNight);
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getFragmentTag() {

        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    /**
     * Sends the request as a broadcast; the answer comes back as NOTIFY_UI_GET_RECOMMEND_ORG
     * through the receiver registered in registerReceivers.
     */
    private void requestRecommendOrg() {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_ORG);
            mActivity.sendBroadcast(intent);
        }
    }


    /**
     * The pager adapter is created once and wraps the static listViews list, so later changes to
     * that list reach the pager after notifyDataSetChanged.
     */
    private void initViewPager() {
        vPager = (ViewPager) findViewById(R.id.vPager);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotDrawable(getResources().getDrawable(
                R.drawable.plaza_point_selector));
        if (recordPagerAdapter == null) {
            recordPagerAdapter = new DatingRecordViewPageAdapter(listViews);
        }
        vPager.setAdapter(recordPagerAdapter);
        vPager.setOnPageChangeListener(new SweetPageChangeListener(this));
        vPager.setOnTouchListener(new SweetPagerTouchListener(this));
    }


    /**
     * cur indexes both sweetItems and the hot-voice list of the current mode: for example, cur 1
     * in the public plaza shows hotVoiceTweets.get(1) in sweetItem2. An index beyond either list
     * throws, and the exception is caught and printed.
     */
    void showSweetAt(int cur) {
        try {
            if (TalreraService.instance != null) {
                switch (SHOW_TYPE) {
                    case TYPE_PLAZA:
                        sweetItems.get(cur).showSweet(
                                mActivity,
                                TalreraService.instance.hotVoiceTweets
                                        .get(cur));
                        break;
                    case TYPE_ORG:
                        sweetItems
                                .get(cur)
                                .showSweet(
                                        mActivity,
                                        TalreraService.instance.org_HotVoiceTweets
                                                .get(cur));
                        break;
                    case TYPE_VIEW_ORG:
                        sweetItems.get(cur).showSweet(
                                mActivity,
                                TalreraService.instance.view_Org_HotVoiceTweets
                                        .get(cur));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing unless the network is up and the user is logged in and not logged off. With
     * isClear it shows the progress view and clears the adapter's cached row views first.
     * groupFlag selects the public feed (null) or the organization feed ("1").
     */
    public void requestTweetList(boolean isClear) {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (isClear) {
                isRefreshing = true;
                otherLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                PlazaTweetAdapter.clearViewCache();
            }
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                TalreraService.instance.requestTweet(groupFlag);
            }
        }
    }

    /**
     * Badge and menu state is updated on the UI thread through FlushPopSelectRunnable, so this is
     * safe to call from service callbacks.
     */
    public void flushPopSelectView() {
        mActivity.runOnUiThread(new FlushPopSelectRunnable(this));
    }

    TextView selectAllNewMessageText;
    TextView selectSystemNewMessageText;
    TextView selectUserNewMessageText;
    TextView selectMyNewMessageText;
    private FrameLayout selectMyOrgLayout;
    private FrameLayout selectRecentOrgLayout;
    private FrameLayout selectAllLayout;
    private FrameLayout selectSystemLayout;
    private FrameLayout selectUserLayout;
    private FrameLayout selectMyLayout;
    private FrameLayout selectMySendLayout;
    private FrameLayout selectAudioLayout;
    private TextView selectSystemText;
    private View selectPopupView;
    private TextView orgNameText;
    private LinearLayout selectOrgOrViewOrgLayout;
    private FrameLayout horseLayout;
    private FrameLayout propLayout;
    private AutoBgButton horseIconButton;
    private AutoBgButton propIconButton;
    FrameLayout orgHomeLayout;
    View writeLineView;
    View abGameView;
    AutoBgButton writeButton;
    private MyListView recommendOrgList;
    private View noviceView;
    private TextView havaOrgHintText;
    private TextView tuijianOrgTitleText;
    private TextView youCanText;
    private TextView joinHintText;
    private TextView createOrgText;
    private TextView addOrgText;
    boolean isNightType;


    /**
     * With the organization rows hidden, the voice row becomes the last row and gets the bottom
     * background.
     */
    final void hideOrgSelectItems() {
        selectAudioLayout.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
        FamousIconHelper.hideView(selectOrgOrViewOrgLayout);
        FamousIconHelper.hideView(selectMyOrgLayout);
        FamousIconHelper.hideView(orgHomeLayout);
        FamousIconHelper.hideView(selectRecentOrgLayout);
    }

    public void setClickOpen(boolean isClickOpen) {
        this.isClickOpen = isClickOpen;
    }

    protected void setScrollListener(AbsListView listView) {

        if (listView != null) {
            listView.setOnScrollListener(new TweetScrollListener(this));
            App.isFirstVPager = true;
        }
    }

    /**
     * Like requestTweetList but for a given organization id. isMy additionally shows the loading
     * dialog and sets isSendingOrg.
     */
    public void requestSpecOrgTweetList(boolean isClear, String orgid,
                                        boolean isMy) {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (isClear) {
                isRefreshing = true;
                PlazaTweetAdapter.clearViewCache();
                otherLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            if (isMy) {
                isSendingOrg = true;
                mActivity.showLoadingProgress();
            }
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                TalreraService.instance.requestSpecOrgTweet(groupFlag, orgid);
            }
        }
    }

    /**
     * Inflates a new popup view on every call and rebinds all select fields and listeners to it,
     * so earlier popup views are no longer updated. The system filter row is visible only in the
     * public plaza.
     */
    final void initSelectPopup() {

        selectPopupView = App.layoutinflater.inflate(
                R.layout.plaza_select_popup, null);

        selectMyOrgLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_org_fl);

        orgHomeLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.org_home);
        orgHomeLayout.setOnClickListener(new OrgHomeClickListener(this));


        selectRecentOrgLayout = (FrameLayout) selectPopupView.findViewById(R.id.select_recent_org_fl);

        selectMyOrgLayout.setOnClickListener(new SelectMyOrgClickListener(this));
        selectRecentOrgLayout.setOnClickListener(new RecentVisitClickListener(this));

        selectAllLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_all_fl);
        selectSystemLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_system_fl);
        selectUserLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_user_fl);
        selectMyLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_fl);
        selectMySendLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_send_fl);
        selectAudioLayout = (FrameLayout) selectPopupView
                .findViewById(R.id.select_audio_fl);

        selectSystemText = (TextView) selectPopupView
                .findViewById(R.id.select_system);
        selectAllNewMessageText = (TextView) selectPopupView
                .findViewById(R.id.select_all_newmessage_tv);
        selectSystemNewMessageText = (TextView) selectPopupView
                .findViewById(R.id.select_system_newmessage_tv);
        selectUserNewMessageText = (TextView) selectPopupView
                .findViewById(R.id.select_user_newmessage_tv);
        selectMyNewMessageText = (TextView) selectPopupView
                .findViewById(R.id.select_my_newmessage_tv);

        orgNameText = (TextView) selectPopupView.findViewById(R.id.org_name);
        selectOrgOrViewOrgLayout = (LinearLayout) selectPopupView
                .findViewById(R.id.select_org_or_view_org_fl);
        selectOrgOrViewOrgLayout.setOnClickListener(new SelectOrgOrViewOrgClickListener(this));

        TextView selectMy = (TextView) selectPopupView
                .findViewById(R.id.select_my);
        selectMy.setText(" @ "
                + mActivity.getString(R.string.string_plaza_select_my));
        if (SHOW_TYPE == TYPE_PLAZA) {
            selectSystemLayout.setVisibility(View.VISIBLE);
            selectSystemText.setText(mActivity
                    .getString(R.string.string_plaza_select_system));
        } else if (SHOW_TYPE == TYPE_ORG) {
            selectSystemLayout.setVisibility(View.GONE);
            selectSystemText.setText(mActivity
                    .getString(R.string.string_plaza_org_select_system));
        } else {
            selectSystemLayout.setVisibility(View.GONE);
            selectSystemText.setText(mActivity
                    .getString(R.string.string_plaza_org_select_system));
        }
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        selectSystemLayout.setOnClickListener(new SelectSystemClickListener(this));
        selectUserLayout.setOnClickListener(new SelectUserClickListener(this));
        selectMyLayout.setOnClickListener(new SelectMyClickListener(this));
        selectMySendLayout.setOnClickListener(new SelectMySendClickListener(this));
        selectAudioLayout.setOnClickListener(new SelectAudioClickListener(this));


        flushPopSelectView();
    }

    /**
     * In org mode with a viewed organization, switches to view mode and fetches it. Otherwise it
     * resets the org cursor and counters, logs in to the org plaza and selects org mode. In both
     * cases the views and titles are redrawn afterwards.
     */
    final void reloadOrgPlaza() {
        if (SHOW_TYPE == TYPE_ORG) {
            if (viewOrg != null) {
                setShowType(TYPE_VIEW_ORG);
                requestViewOrgTweets();

            }
        } else {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization
                    .isMyOrgAvalidate()) {
            }
            TalreraService.org_reqtype = 0;
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
            TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
            TalreraService.ORG_PLAZA_OTHER_USER = 0;
            requestPlazaLogin();
            setShowType(TYPE_ORG);
        }
        changeView();
        updateOrgTitle();
        updateTitleIcon();
    }


    /**
     * Clears the shared playback references without stopping the task; call stopPlay first if the
     * audio must end.
     */
    public static void clearAudioEnv() {
        PlazaFragment.curTweetItem = null;
        PlazaFragment.audioUrl = null;
        PlazaFragment.audioTime = null;
        PlazaFragment.curTweet = null;
    }

    FrameLayout audioBottomLayout;
    TextView audioLenText;
    ImageButton voiceIntroButton;
    ImageView audioLoadingImage;
    AnimationDrawable loadingAnimation;
    private View audioCloseIcon;

    /**
     * Finds the bottom audio bar again on each call and restores its icon from the shared task:
     * while playing it shows the stop icon, while paused it shows the saved length and the play
     * icon.
     */
    public void initAudioButtom() {
        audioBottomLayout = (FrameLayout) findViewById(R.id.audio_buttom_new);
        audioLenText = (TextView) findViewById(R.id.audio_len_new);
        voiceIntroButton = (ImageButton) findViewById(R.id.voice_intro_buttom_new);
        audioLoadingImage = (ImageView) findViewById(R.id.loading_new);
        loadingAnimation = (AnimationDrawable) audioLoadingImage.getBackground();
        audioCloseIcon = findViewById(R.id.icon_close);
        audioCloseIcon.setOnClickListener(new AudioCloseClickListener(this));
        audioBottomLayout.setOnClickListener(new AudioBottomClickListener(this));

        if (isPlaying()) {
            FamousIconHelper.hideView(audioLoadingImage);
            voiceIntroButton.setVisibility(View.VISIBLE);
            setPlayIconBackground(R.drawable.plaza_icon_stop);
        } else if (isPause()) {
            audioLenText.setText(audioTime);
            voiceIntroButton.setVisibility(View.VISIBLE);
            setPlayIconBackground(R.drawable.plaza_icon_playing);
        }
    }

    @Override
    public void onClickCreateOrgBtn(RecommendOrgInfo org) {
        App.orgId = org.getOrgId();
        if (App.isSendDataEnable()) {
            ActivityManager.getActivityManager().getCurrentActivity()
                    .showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
            intent.putExtra("id", org.getOrgId());
            pendingOrgName = org.getOrgName();
            ActivityManager.getActivityManager().getCurrentActivity()
                    .sendBroadcast(intent);
        }
    }


    /**
     * Requests to join the organization in viewOrgInfo; it does nothing while that field is null
     * or sending is disabled.
     */
    final void joinOrganization() {
        if (App.isSendDataEnable()) {
            if (viewOrgInfo != null) {
                Intent intent = new Intent(
                        Events.ACTION_REQUEST_ORGANIZATION_JION);
                intent.putExtra("id", "" + viewOrgInfo.getId());
                mActivity.sendBroadcast(intent);
            }
        }
    }

    /**
     * viewOrg must be non-null here, because its id is read directly; requestViewTweetList checks
     * this before calling.
     */
    void requestViewOrgByType(int type) {
        resetViewOrgRequest();
        TalreraService.view_org_reqtype = type;
        requestSpecOrgTweetList(true, PlazaFragment.viewOrg.getId(), false);
    }

    /**
     * Resets the view-org cursor to -1, the filter to 0 and the three unread counters to 0, so the
     * next fetch starts again from the top.
     */
    private void resetViewOrgRequest() {
        TalreraService.view_org_lastid = -1;
        TalreraService.view_org_reqtype = 0;
        TalreraService.view_org_lastid = -1;
        TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
    }

    /**
     * Shows the gift popup only for gifts that report themselves available.
     */
    public void showGiftView(BaseActivity ac, PlazaGift gift) {
        if (gift != null) {
            if (gift.isAvaliable()) {
                GiftPopupManager.getInstance().showPlazaGift(ac, rootView, gift,
                        "PlazaFragment", null);
            }
        }
    }

    /**
     * Opens the send page addressed to the viewed organization, optionally preset with a recipient
     * and avatar id. It does nothing when no organization is being viewed.
     */
    private void sendGiftToOrg(BaseActivity ac, final String jid,
                               String nickName, String vid) {
        if (viewOrg != null) {
            Intent intent = new Intent(mActivity, PlazaSendActivity.class);
            intent.putExtra("isPlaza", true);
            if (jid != null) {
                intent.putExtra("jid", jid);
                intent.putExtra("nick", nickName);
                if (vid != null) {
                    intent.putExtra("imagefileid", vid);
                }
            }
            intent.putExtra("org",
                    PlazaFragment.viewOrg);
            intent.putExtra("group", "1");
            FamousIconHelper.hideView(audioBottomLayout);
            ac.startMyActivity(intent);
        }
    }


    /**
     * Posts the top-tweet redraw to the UI thread; it is skipped while mActivity is null.
     */
    public void showTopSweet() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new ShowTopSweetRunnable(this));
        }

    }

    /** 显示置顶区：系统置顶和用户置顶各一条，按当前所在的广场取；两条都没有时收起 */
    final void showTopSweetOnUi() {
        Tweet systemTop;
        Tweet userTop;
        // The pair of pinned tweets comes from the static fields of the current mode; any mode
        // other than 0 and 1 uses the view-org pair.
        if (SHOW_TYPE == TYPE_PLAZA) {
            systemTop = TalreraService.systemTopTweet;
            userTop = TalreraService.userTopTweet;
        } else if (SHOW_TYPE == TYPE_ORG) {
            systemTop = TalreraService.org_systemTopTweet;
            userTop = TalreraService.org_userTopTweet;
        } else {
            systemTop = TalreraService.view_org_systemTopTweet;
            userTop = TalreraService.view_org_userTopTweet;
        }
        showTopItem(systemTopItem, systemTop);
        showTopItem(userTopItem, userTop);
        tweetTopLayout.setVisibility(systemTop == null && userTop == null ? View.GONE : View.VISIBLE);
    }

    private void showTopItem(PlazaSweetListItem item, Tweet tweet) {
        if (tweet == null) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
            item.showSweet(mActivity, tweet);
        }
    }

    /**
     * The new tweet is added on the UI thread by AddTweetRunnable.
     */
    public void addView(final Tweet mTweet) {
        mActivity.runOnUiThread(new AddTweetRunnable(this, mTweet));
    }

    /**
     * Appends the source elements to the target in order. A null or empty source leaves the target
     * unchanged. An index error during the copy is logged and ends the copy, keeping the elements
     * already added.
     */
    private void addAllToVector(Vector mNewTweets,
                                final Vector addTweets) {
        if (addTweets == null || addTweets.size() == 0) {
            return;
        }
        if (mNewTweets == null) {
            mNewTweets = new Vector();
        }
        try {
            for (int i = 0; i < addTweets.size(); i++) {
                mNewTweets.add(addTweets.get(i));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("addAllToVector", "数组越界了");
        }
    }

    /**
     * Redraws the list on the UI thread. addMoreSize, when positive, is the number of rows
     * inserted above, used to keep the scroll position.
     */
    public void flushView(final int addMoreSize, final boolean isHasTop,
                          final boolean isChange) {
        mActivity.runOnUiThread(new FlushViewRunnable(this, isHasTop, isChange, addMoreSize));
    }

    /**
     * In the public plaza the title follows TalreraService.reqtype: 0 all, 1 system, 2 user, 3 "@"
     * plus "my", 4 my posts, 10 voice. Any other value keeps the previous title, and both title
     * views always get the same text.
     */
    public void flushTitle() {
        if (SHOW_TYPE == TYPE_PLAZA) {
            if (TalreraService.reqtype == 0) {
                titleText.setText(mActivity
                        .getString(R.string.string_plaza));
                myTitleText.setText(mActivity
                        .getString(R.string.string_plaza));
            } else if (TalreraService.reqtype == 1) {
                titleText.setText(mActivity
                        .getString(R.string.string_plaza_select_system));
                myTitleText.setText(mActivity
                        .getString(R.string.string_plaza_select_system));
            } else if (TalreraService.reqtype == 2) {
                titleText.setText(mActivity
                        .getString(R.string.string_plaza_select_user));
                myTitleText.setText(mActivity
                        .getString(R.string.string_plaza_select_user));
            } else if (TalreraService.reqtype == 3) {
                titleText.setText("@"
                        + mActivity
                        .getString(R.string.string_plaza_select_my));
                myTitleText.setText("@"
                        + mActivity
                        .getString(R.string.string_plaza_select_my));
            } else if (TalreraService.reqtype == 4) {
                titleText
                        .setText(mActivity
                                .getString(R.string.string_plaza_select_my_send));
                myTitleText
                        .setText(mActivity
                                .getString(R.string.string_plaza_select_my_send));
            } else if (TalreraService.reqtype == 10) {
                titleText
                        .setText(mActivity
                                .getString(R.string.string_plaza_select_audio));
                myTitleText
                        .setText(mActivity
                                .getString(R.string.string_plaza_select_audio));
            }

        } else if (SHOW_TYPE == TYPE_ORG) {
            if (TalreraService.org_reqtype == 0) {
                if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    TalreraService.instance.myOrganization.getName();
                }
            } else if (TalreraService.org_reqtype != 1 && TalreraService.org_reqtype != 2
                    && TalreraService.org_reqtype != 3 && TalreraService.org_reqtype != 4
                    && TalreraService.org_reqtype != 10 && TalreraService.org_reqtype == 11) {
            }

        } else {
            updateViewOrgTitle();
        }
    }

    final void updateViewOrgTitle() {
        if (PlazaFragment.viewOrg != null) {
            if (TalreraService.view_org_reqtype == 0) {
                PlazaFragment.viewOrg.getName();
            } else if (TalreraService.view_org_reqtype != 1 && TalreraService.view_org_reqtype != 2
                    && TalreraService.view_org_reqtype != 3 && TalreraService.view_org_reqtype != 4
                    && TalreraService.view_org_reqtype != 10 && TalreraService.view_org_reqtype == 11) {
            }

        }
    }

    final void updateViewsOnUi() {
        mActivity.runOnUiThread(new UpdateViewsRunnable(this));
    }

    public void hideTopSweet(final int itemID) {
        mActivity.runOnUiThread(new HideTopSweetRunnable(this, itemID));
    }

    public void topTweetChange() {
        mActivity.runOnUiThread(new TopTweetChangeRunnable(this));
    }

    /**
     * isNewTweetAdded is true only when the adapter exists and does not yet hold the tweet
     * (indexOf returns -1); a null tweet leaves it false.
     */
    private void updateNewTweetFlag(Tweet tweet) {
        isNewTweetAdded = false;
        if (tweetAdapter != null && tweet != null) {
            if (tweetAdapter.indexOf(tweet) == -1) {
                isNewTweetAdded = true;
            }
        }
    }

    /**
     * Maps the magic item's id string to an animation kind. Magic ids (1–8, 23, 24, 32, 100–103)
     * queue the MagicItem with target jid and sender. Most other ids queue the whole tweet, for
     * example "36" queues CAR_XMAO with the tweet, whose group then sets groupType. "18" queues
     * the gift loaded by the tweet's gift id and skips when that id is null. "19" and "20" play
     * flower animations at once without queueing. Ids not listed queue nothing.
     */
    private void playMagicAnimation(final Tweet tw) {
        if (tw == null)
            return;
        MagicItem item = tw.getMagicItem();
        item.setGroup(tw.getGroup());
        if (item != null && !TextDateUtils.isBlank(item.getId())) {

            if (item.getId().equals("1")) {
                enqueueAnimation(ANIMTYPE.MAGIC_1, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("2")) {
                enqueueAnimation(ANIMTYPE.MAGIC_2, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("3")) {
                enqueueAnimation(ANIMTYPE.MAGIC_3, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("4")) {
                enqueueAnimation(ANIMTYPE.MAGIC_4, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("5")) {
                enqueueAnimation(ANIMTYPE.MAGIC_5, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("6")) {
                enqueueAnimation(ANIMTYPE.MAGIC_6, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("7")) {
                enqueueAnimation(ANIMTYPE.MERRY_CHRISMAS, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("8")) {
                enqueueAnimation(ANIMTYPE.HAPPY_NEW_YEAR, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("9")) {
                enqueueAnimation(ANIMTYPE.VIP_NUMBER_ONE, tw, null, null);
            } else if (item.getId().equals("10")) {
                enqueueAnimation(ANIMTYPE.VIP_COMING, tw, null, null);
            } else if (item.getId().equals("11")) {
                enqueueAnimation(ANIMTYPE.NEW_PEOPLE_KING, tw, null, null);
            } else if (item.getId().equals("12")) {
                enqueueAnimation(ANIMTYPE.RICH_PEOPLE_KING, tw, null, null);
            } else if (item.getId().equals("13")) {
                enqueueAnimation(ANIMTYPE.GODDESS_COMING, tw, null, null);
            } else if (item.getId().equals("14")) {
                enqueueAnimation(ANIMTYPE.MEILI_KING, tw, null, null);
            } else if (item.getId().equals("15")) {
                enqueueAnimation(ANIMTYPE.SUPER_MINGREN, tw, null, null);
            } else if (item.getId().equals("16")) {
                enqueueAnimation(ANIMTYPE.ZHIZUN_MINGREN, tw, null, null);
            } else if (item.getId().equals("17")) {
                enqueueAnimation(ANIMTYPE.PUTONG_MINGREN, tw, null, null);
            } else if (item.getId().equals("18")) {
                String gId = tw.getGiftid();

                if (gId != null) {
                    Gifts ds = App.dbUtil.loadCurGiftById(gId);
                    enqueueAnimation(ANIMTYPE.UFO, ds, null, null);
                }

            } else if (item.getId().equals("19")) {
                PlazaAnimationUtil.playNormalFlowerAnimation(
                        tw.getVoiceFlowers()
                                .getSenderFileId(),
                        tw.getVoiceFlowers()
                                .getReceiverFileId(),
                        tw.getVoiceFlowers().getFlowers()
                );
            } else if (item.getId().equals("20")) {
                PlazaAnimationUtil.playLuxuryFlowerAnimation(
                        tw.getVoiceFlowers()
                                .getSenderFileId(),
                        tw.getVoiceFlowers()
                                .getReceiverFileId(),
                        tw.getVoiceFlowers().getFlowers()
                );
            } else if (item.getId().equals("21")) {
                // The sworn list and team name are stored on App before queueing, so the
                // dispatcher can read them when this entry plays.
                App.swornCompleteList = tw.getSwornCompleteList();
                App.swornCompleteName = tw.getTeamName();
                enqueueAnimation(ANIMTYPE.SWORN_COMPLETE, tw.getSwornComplete(), null,
                        null);
            } else if (item.getId().equals("22")) {
                enqueueAnimation(ANIMTYPE.SUPER_PALACE, tw, null, null);
            } else if (item.getId().equals("23")) {
                enqueueAnimation(ANIMTYPE.MAGIC_7, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("24")) {
                enqueueAnimation(ANIMTYPE.MAGIC_8, item, item.getJid(),
                        tw.getUsername());
            } else if (item.getId().equals("25")) {
                enqueueAnimation(ANIMTYPE.QIXI_WELCOME, tw, null, null);
            } else if (item.getId().equals("26")) {
                enqueueAnimation(ANIMTYPE.KONG_MING_DENG, tw, null, null);
            } else if (item.getId().equals("30")) {
                enqueueAnimation(ANIMTYPE.FLY_PIG, tw, null, null);
            } else if (item.getId().equals("31")) {
                enqueueAnimation(ANIMTYPE.FLY_HORSE, tw, null, null);
            } else if (item.getId().equals("32")) {
                enqueueAnimation(ANIMTYPE.MAGIC_9, item, item.getJid(), tw.getUsername());
            } else if ("33".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_BYD, tw, item.getJid(), tw.getUsername());
            } else if ("34".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_QQ, tw, item.getJid(), tw.getUsername());
            } else if ("35".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_XL, tw, item.getJid(), tw.getUsername());
            } else if ("36".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_XMAO, tw, item.getJid(), tw.getUsername());
            } else if ("37".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_BENBEN, tw, item.getJid(), tw.getUsername());
            } else if ("38".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_ENZO, tw, item.getJid(), tw.getUsername());
            } else if ("39".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_KONE, tw, item.getJid(), tw.getUsername());
            } else if ("40".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_LP, tw, item.getJid(), tw.getUsername());
            } else if ("41".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_BSJ, tw, item.getJid(), tw.getUsername());
            } else if ("42".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_WEIHANG, tw, item.getJid(), tw.getUsername());
            } else if ("43".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_REGAL_GS, tw, item.getJid(), tw.getUsername());
            } else if ("44".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_CC, tw, item.getJid(), tw.getUsername());
            } else if ("45".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_CAMRY, tw, item.getJid(), tw.getUsername());
            } else if ("46".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_MONDEO, tw, item.getJid(), tw.getUsername());
            } else if ("47".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_MALIBU, tw, item.getJid(), tw.getUsername());
            } else if ("61".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.FLY_PIG_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("62".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.FLY_HORSE_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("63".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_BYD_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("64".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_QQ_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("65".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_XL_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("66".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_XMAO_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("67".equals(item.getId())) {
                System.out.println("----------长安奔奔");
                enqueueAnimation(ANIMTYPE.CAR_BENBEN_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("68".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_ENZO_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("69".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_KONE_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("70".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_LP_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("71".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_BSJ_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("72".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_WEIHANG_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("73".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_REGAL_GS_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("74".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_CC_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("75".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_CAMRY_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("76".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_MONDEO_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("77".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_MALIBU_UPGRADE, tw, item.getJid(), tw.getUsername());
            } else if ("100".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.MAGIC_10, item, item.getJid(), tw.getUsername());
            } else if ("101".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.MAGIC_11, item, item.getJid(), tw.getUsername());
            } else if ("102".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.MAGIC_12, item, item.getJid(), tw.getUsername());
            } else if ("103".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.MAGIC_13, item, item.getJid(), tw.getUsername());
            } else if ("104".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.CAR_SLEIGH, tw, item.getJid(), tw.getUsername());
            } else if ("105".equals(item.getId())) {
                enqueueAnimation(ANIMTYPE.sleigh_car, tw, item.getJid(), tw.getUsername());
            }
        }
    }

    /**
     * Builds a new task from the bare file id under App.AUDIO_PATH with network loading and
     * countdown reporting enabled, but does not start it; playAudioFromUrl sets the callback and
     * calls Play.
     */
    private void playAudioFromFile(String filename) {
        audioPlayTask = null;
        audioPlayTask = new ALAudioPlayTask(mActivity,
                App.getBareFileId(filename), App.AUDIO_PATH, null);
        audioPlayTask.isNet = true;
        audioPlayTask.setCountDownRequest(true);
    }

    /**
     * Stops playback only when a row is attached as the current audio row.
     */
    public static void stopPlazaAudioPlay() {
        if (curTweetItem != null) {
            stopPlay();
        }

    }

    public static void stopPlay() {
        if (audioPlayTask != null) {
            audioPlayTask.stop();
        }
    }

    /**
     * With isPause the task is paused and keeps its position for resumeAudio; otherwise it is
     * stopped.
     */
    public void stopPlay(final boolean isPause) {
        if (audioPlayTask != null) {
            if (!isPause) {
                audioPlayTask.stop();
            } else {
                audioPlayTask.pause();
            }
        }
    }

    public static boolean isPlaying() {
        return audioPlayTask != null && audioPlayTask.isPlaying();
    }

    public static boolean isPause() {
        return audioPlayTask != null && audioPlayTask.isPause();
    }

    public static boolean isDownloading() {
        return audioPlayTask != null && audioPlayTask.isDownloading();
    }

    final void resumeAudio() {
        if (audioPlayTask != null) {
            audioPlayTask.resume();
        }
    }

    /**
     * Synchronized with togglePlayAudio so that taps cannot interleave task replacement. The
     * play-count broadcast is sent first and reads curTweet, so curTweet must already be set. A
     * playing task is stopped before it is replaced, and the silent-mode notice is shown when the
     * ring mode is off.
     */
    private synchronized void playAudioFromUrl(final String url) {
        sendIncreamPlayBroadcast();
        if (audioPlayTask != null && audioPlayTask.isPlaying()) {
            audioPlayTask.stop();
        }
        playAudioFromFile(url);

        audioPlayTask.setAudioPlayCallback(PlazaFragmentAudioCallbackManager.audioPlayTaskCallback);
        audioPlayTask.Play();
        PlazaFragment.audioUrl = url;
        if (!App.isRingModeEnable) {
            ToastUtil
                    .getInstance()
                    .showCenterToast(
                            mActivity
                                    .getString(R.string.TxtSlientModeNotice));
        }
    }

    /**
     * Reports one play of the current voice tweet: message id as a string, allOrgId ("0" in the
     * public plaza) and the tweet's author.
     */
    private void sendIncreamPlayBroadcast() {
        Intent intent = new Intent(
                Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
        intent.putExtra("msgid", "" + curTweet.getId());
        intent.putExtra("orgid", allOrgId);
        intent.putExtra("receiver", curTweet.getUsername());
        mActivity.sendBroadcast(intent);
    }

    /**
     * Four-item menu titled with groupType; item handling lives in GrandFunctionItemClickListener,
     * which gets the dialog, pvid and sender.
     */
    void showGrandFunctionDialog(final String pvid, String groupType,
                                         String sender) {
        final String title = String
                .format(mActivity
                                .getString(R.string.string_organization_plaza_grand_funcation_title),
                        groupType);
        final String[] items = {
                mActivity
                        .getString(R.string.string_organization_plaza_grand_funcation_number_one),
                mActivity
                        .getString(R.string.string_organization_plaza_grand_funcation_number_two),
                mActivity
                        .getString(R.string.chatmain_menu_copy),
                mActivity.getString(R.string.dialog_cancel) };

        final AlertDialogCreator creater = AlertDialogCreator
                .createNoButtonWithListItemDialog(mActivity, false, title, items);
        creater.showDialog();
        creater.setItemClickListener(new GrandFunctionItemClickListener(this, creater, pvid, sender));

    }

    /**
     * Two-button confirmation; only the left key has a listener, which acts on pvid according to
     * isVip.
     */
    private void showConfirmDialog(final String pvid, String title, String msg,
                                   boolean isVip) {
        final AlertDialogCreator creater = AlertDialogCreator
                .createTwoButtonNormalDialog(mActivity, false);
        creater.setMessage(msg);
        creater.setTitle(title);
        creater.setLeftKeyListener(new ConfirmDialogLeftListener(this, isVip, pvid));
        creater.showDialog();
    }

    /**
     * Three-item version of the management menu, with the user name in the title.
     */
    void showOrgGrandDialog(final String pvid, String userName) {
        final String title = String
                .format(mActivity
                                .getString(R.string.string_organization_plaza_grand_funcation_title),
                        userName);
        final String[] items = {
                mActivity
                        .getString(R.string.string_organization_plaza_grand_funcation_number_one),
                mActivity
                        .getString(R.string.string_organization_plaza_grand_funcation_number_two),
                mActivity.getString(R.string.dialog_cancel) };

        final AlertDialogCreator creater = AlertDialogCreator
                .createNoButtonWithListItemDialog(mActivity, false, title, items);
        creater.showDialog();
        creater.setItemClickListener(new OrgGrandItemClickListener(this, creater, pvid));
    }

    /**
     * Builds the long-press menu. The default is copy only. Famous level 3 in the public plaza, on
     * a tweet not written by one of the three fixed system accounts, adds a ban option, plus an
     * invite when the user holds organization role 1 or 2. Role 1 or 2 without level 3 gives copy
     * and invite. For example, level 3 with role 2 gives ban, copy, invite, and level 1 with role
     * 1 gives copy, invite.
     */
    void showTweetMenu(String content, Tweet tw) {
        String[] normalItems = {mActivity.getString(R.string.chatmain_menu_copy)};
        String[] vipItems = normalItems;
        if (App.myVcard.getFamouslevel() == 3
                && !"system@mk".equals(tw.getUsername())
                && !"100000@mk".equals(tw.getUsername())
                && !"200000@mk".equals(tw.getUsername())
                && SHOW_TYPE == TYPE_PLAZA) {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && (TalreraService.instance.myOrganization.getMyorg() == 1
                    || TalreraService.instance.myOrganization.getMyorg() == 2)) {
                vipItems = new String[]{
                        mActivity.getString(R.string.string_banned_talk),
                        mActivity.getString(R.string.chatmain_menu_copy),
                        mActivity
                                .getString(R.string.string_invite_add_organization)};
            } else {
                vipItems = new String[]{
                        mActivity.getString(R.string.string_banned_talk),
                        mActivity.getString(R.string.chatmain_menu_copy)};
            }
        }
        String[] items = vipItems;
        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null) {
            if ((TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization
                    .getMyorg() == 2)
                    && SHOW_TYPE == TYPE_PLAZA
                    && !"system@mk".equals(tw.getUsername())
                    && !"100000@mk".equals(tw.getUsername())
                    && !"200000@mk".equals(tw.getUsername())
                    && App.myVcard.getFamouslevel() != 3) {
                items = new String[]{
                        mActivity.getString(R.string.chatmain_menu_copy),
                        mActivity
                                .getString(R.string.string_invite_add_organization)};
            }
        }

        final AlertDialogCreator creator = AlertDialogCreator
                .createNoButtonWithListItemDialog(mActivity, false, items);
        creator.setItemClickListener(new TweetMenuItemClickListener(this, tw, content));
        creator.showDialog();
    }

    /**
     * The outcome arrives as NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT through the registered
     * receiver.
     */
    void sendInviteToOrg(final String jid) {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION);
            intent.putExtra("jid", jid);
            mActivity.sendBroadcast(intent);
        }
    }


    public void showMedalView(ALMedal obj) {
        GiftPopupManager.getInstance()
                .showMedalPopup(mActivity, rootView, obj, "PlazaFragment",
                        null);
    }

    /**
     * Writes SHOW_TYPE and shows the widgets of that mode: car entry and props for the public
     * plaza, the horse panel for both organization modes. The organization cases keep
     * isViewOrgMode in step; the public case leaves it unchanged.
     */
    void setShowType(int type) {
        SHOW_TYPE = type;
        switch (SHOW_TYPE) {
            case TYPE_PLAZA:
                carEnterLayout.setVisibility(View.VISIBLE);
                horseLayout.setVisibility(View.GONE);
                propLayout.setVisibility(View.VISIBLE);
                FamousIconHelper.showView(carEnterLayout);
                break;
            case TYPE_ORG:
                isViewOrgMode = false;
                horseLayout.setVisibility(View.VISIBLE);
                propLayout.setVisibility(View.GONE);
                break;
            case TYPE_VIEW_ORG:
                isViewOrgMode = true;
                horseLayout.setVisibility(View.VISIBLE);
                propLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws after a mode change. If the mode's App login flag is set, it stops the logout timer
     * and renders the cached list through what=13; otherwise it resets the cursor and logs in. Org
     * mode without a valid own organization shows the no-organization panel and disables the top
     * button instead. Any other mode goes to loadViewOrg.
     */
    public void changeView() {
        updateViewsOnUi();
        flushTitle();
        flushPopSelectView();
        topWriteButton.setEnabled(true);
        if (SHOW_TYPE == TYPE_PLAZA) {
            orgPlazaNum.setVisibility(View.GONE);
            topWriteButton
                    .setImageResource(R.drawable.navibar_icon_screen);
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.stopTimer();
                Message msg = new Message();
                msg.what = 13;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHasTop", true);
                bundle.putBoolean("isChange", true);
                bundle.putInt("addMoreSize", -1);
                bundle.putBoolean("group", false);
                msg.setData(bundle);
                uiHandler.dispatchMessage(msg);
            } else {
                groupFlag = null;
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
        } else if (SHOW_TYPE == TYPE_ORG) {
            topWriteButton
                    .setImageResource(R.drawable.navibar_icon_screen);
            plazaOrgNum.setVisibility(View.GONE);
            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.stopTimer();
                Message msg = new Message();
                msg.what = 13;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHasTop", true);
                bundle.putBoolean("isChange", true);
                bundle.putInt("addMoreSize", -1);
                bundle.putBoolean("group", true);
                msg.setData(bundle);
                uiHandler.dispatchMessage(msg);
            } else {
                if (TalreraService.instance != null) {
                    if (TalreraService.instance.myOrganization != null
                            && TalreraService.instance.myOrganization
                            .isMyOrgAvalidate()) {
                        noOrgLayout.setVisibility(View.GONE);
                        noOrgScrollView.setVisibility(View.GONE);
                        groupFlag = "1";
                        PlazaOrgLogoutTimer.stopTimer();
                        TalreraService.org_reqtype = 0;
                        TalreraService.org_lastid = -1;
                        TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                        TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                        TalreraService.ORG_PLAZA_OTHER_USER = 0;
                        requestPlazaLogin();
                    } else {
                        showDataLayout.setVisibility(View.GONE);
                        otherLayout.setVisibility(View.GONE);
                        noOrgScrollView.setVisibility(View.VISIBLE);
                        // The level is parsed with a fallback of 0 when the text is not a number.
                        if (SafeParser.parseIntOrDefault(
                                App.myVcard.getExperience().getLevel(), 0) < 3) {
                        }
                        topWriteButton.setEnabled(false);
                        topWriteButton
                                .setImageResource(R.drawable.navibar_icon_screen);
                        showTopSweet();
                    }
                }
            }
        } else {
            loadViewOrg();
        }
    }

    public void showOrgHonorView(OrgHonor obj) {
        GiftPopupManager.getInstance()
                .showOrgHonorPopup(mActivity, rootView, obj, "PlazaFragment",
                        null);
    }

    /**
     * The message argument is not read; the redraw runs on the UI thread.
     */
    private void refreshTopMessage(final Message msg) {
        mActivity.runOnUiThread(new RefreshTopMessageRunnable(this));
    }

    void showRefreshHint(final boolean shouldShow) {
        mActivity.runOnUiThread(new RefreshHintRunnable(this, shouldShow));
    }

    private void refreshViewOrgMessage(final Message msg) {
        mActivity.runOnUiThread(new ViewOrgMessageRunnable(this));
    }

    /**
     * Resets the audio bar on the UI thread through AudioResetTask.
     */
    public void doStop(Message msg) {
        mActivity.runOnUiThread(new AudioResetTask(this));
    }

    /**
     * msg.obj is the tapped row. On the same URL as the current tweet it toggles: pause while
     * playing, resume while paused, otherwise play again unless still downloading. A different row
     * stops the old row and task first. For example, three taps on one row give play, pause,
     * resume.
     */
    synchronized void togglePlayAudio(Message msg) {
        PlazaSweetListItem item = (PlazaSweetListItem) msg.obj;
        if (curTweetItem != null) {
            if (curTweet.getAudioUrl().equals(item.mTweet.getAudioUrl())) {

                if (isPlaying()) {
                    stopPlay(true);
                    return;
                } else {
                    if (isPause()) {
                        resumeAudio();
                        return;
                    } else {
                        if (!audioPlayTask.isDownloading()) {
                            playAudioFromUrl(curTweet.getAudioUrl());
                        }
                        return;
                    }
                }
            } else {
                curTweetItem.doStop();
                stopPlay();
            }
        }
        // Adopts the new row: first-time tip, play count, a copy of its tweet, and the length text
        // (an unparseable length shows as 0) before playback starts.
        curTweetItem = item;
        showAudioTip();
        curTweetItem.showPlayCount();
        copyCurTweet(item.mTweet);
        audioLenText.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(
                curTweet.getAudioLen(), 0)));
        playAudioFromUrl(curTweet.getAudioUrl());
    }

    /**
     * msg.obj must be the tip String; the toast or hint is shown on the UI thread.
     */
    private void showStringTip(Message msg) {
        String tip = (String) msg.obj;
        mActivity.runOnUiThread(new StringTipRunnable(this, tip));
    }

    final void applyResult(int code) {
        mActivity.runOnUiThread(new ApplyResultRunnable(this, code));
    }

    final void applyStatus(int code) {
        mActivity.runOnUiThread(new ApplyStatusRunnable(this, code));
    }

    boolean isViewOrgPending = false;

    /** 申请加入联盟的回复：isPass 为真表示已加入 */
    final void isPass(boolean isPass) {
        showJoinResult(isPass);
    }

    final void onInvitationSent() {
        showInvitationDialog();
    }

    final void refreshRecommendOrg() {
        updateRecommendOrgView();
    }

    /** 查看别的联盟时按类别重新取留言 */
    final void requestViewTweetList(int type) {
        if (viewOrg != null) {
            requestViewOrgByType(type);
        }
    }

    /**
     * Download is starting: shows the loading animation in the audio bar.
     */
    final void doPrepare(Message msg) {
        startAudioLoading();
    }

    /**
     * Playback has started, so the refresh hint is hidden.
     */
    final void doStart(Message msg) {
        showRefreshHint(false);
    }

    /**
     * msg.obj must be an Integer progress value; it is shown on the UI thread.
     */
    final void doProgress(Message msg) {
        mActivity.runOnUiThread(new AudioTimeTask(this, (Integer) msg.obj));
    }

    /**
     * Errors reset the audio bar the same way a stop does.
     */
    final void doError(Message msg) {
        doStop(msg);
    }

    /** 取留言失败，msg.obj 是错误码 */
    final void doComplete(Message msg) {
        mActivity.runOnUiThread(new TweetsFailRunnable(this, (String) msg.obj));
    }

    /** 查看的联盟收起了一条置顶留言 */
    final void updateState(int state) {
        mActivity.runOnUiThread(new HideOrgViewRunnable(this, state));
    }

    /** 送花的结果码 */
    final void updateCount(int count) {
        mActivity.runOnUiThread(new FlowerResultRunnable(this, count));
    }

    /** 回复某条留言：打开发言页，对象是留言的发送者 */
    final void doUserReplyTweet(Tweet tweet) {
        if (tweet != null) {
            gotoSend(tweet.getUsername(), tweet.getNick(), null);
        }
    }

    /**
     * Only copies the tweet into curTweet; it does not start playback.
     */
    final void selectAudioTweet(Tweet tweet) {
        copyCurTweet(tweet);
    }

    /**
     * Rebuilds the audio bar and shows the tweet's length; a length that does not parse shows as
     * 0.
     */
    final void updateAudioTweetView(Tweet tweet) {
        initAudioButtom();
        audioLenText.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(
                tweet.getAudioLen(), 0)));
    }

    /** 查看别的联盟时给某人发广播：打开发言页，发到正在查看的联盟 */
    final void sendBroadCostByOrgInfo(TitleBarActivity activity, String jid, String nick, String avatar) {
        Intent intent = new Intent(activity, PlazaSendActivity.class);
        intent.putExtra("isPlaza", true);
        intent.putExtra("jid", jid);
        intent.putExtra("nick", nick);
        if (avatar != null) {
            intent.putExtra("imagefileid", avatar);
        }
        intent.putExtra("group", "1");
        intent.putExtra("orgid", viewOrgId);
        FamousIconHelper.hideView(audioBottomLayout);
        activity.startMyActivity(intent);
    }

    final void dismissSelectPopup() {
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        }
    }

    /** 打开某人的资料，走头像点击的同一条路 */
    final void showUserInfo(String jid) {
        Message msg = new Message();
        msg.what = 101;
        Intent intent = new Intent();
        intent.putExtra("jid", jid);
        msg.obj = intent;
        uiHandler.dispatchMessage(msg);
    }

    /** 联盟管理禁言某成员，结果由 onOrganizationShutUp 回来 */
    final void shutUp(String jid) {
        if (TalreraService.instance != null && App.isSendDataEnable()) {
            TalreraService.instance.requestOrganizationShutUp(jid);
        }
    }

    /** 至尊在广场上禁言某人，结果由 NOTIFY_UI_ZHIZUN_FORBID_RESULT 回来 */
    final void zhiZunForbid(String jid) {
        if (TalreraService.instance != null && App.isSendDataEnable()) {
            TalreraService.instance.requestZhiZunForbid(jid);
        }
    }

    /**
     * A null text is copied as an empty string, labelled "plaza".
     */
    final void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("plaza", text == null ? "" : text));
    }

    /**
     * Jumps to a specific message described by the intent. group "0" selects the public plaza. Any
     * other group compares orgid with the own valid organization: equal means org mode, otherwise
     * (or with no valid organization) view mode with a new Organization holding only that id and
     * name. Missing numbers default to filter 10, count 1 and message id -1.
     */
    public void checkSpecPlazaMsg(Intent intent) {
        String msgId = intent.getStringExtra("msgid");
        String orgId = intent.getStringExtra("orgid");
        String reqType = intent.getStringExtra("reqtype");
        String orgName = intent.getStringExtra("orgname");
        String group = intent.getStringExtra("group");
        String reqCount = intent.getStringExtra("reqcount");
        FamousIconHelper.hideView(audioBottomLayout);
        if ("0".equals(group)) {
            TalreraService.reqtype = SafeParser.parseIntOrDefault(reqType, 10);
            TalreraService.lastid = -1;
            TalreraService.PLAZA_OTHER_ANDME = 0;
            int id = SafeParser.parseIntOrDefault(msgId, -1);
            if (SHOW_TYPE != TYPE_PLAZA) {
                SHOW_TYPE = TYPE_PLAZA;
                setShowType(TYPE_PLAZA);
            }
            // requestSpecType 0 marks a public-plaza jump and 1 an organization jump;
            // requestSpecCount carries the requested count for later use.
            App.requestSpecType = 0;
            App.requestSpecCount = SafeParser.parseIntOrDefault(reqCount, 1);
            runAnimation();
            requestSpecTweet(null, SafeParser.parseIntOrDefault(reqType, 10),
                    SafeParser.parseIntOrDefault(reqCount, 1), id);
        } else {
            if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                allOrgId = TalreraService.instance.myOrganization.getId();
                if (allOrgId.equals(orgId)) {
                    isViewOrgMode = false;
                } else {
                    isViewOrgMode = true;
                }
            } else {
                isViewOrgMode = true;
            }
            int id;
            if (isViewOrgMode) {
                viewOrgId = orgId;
                viewOrg = null;
                viewOrg = new Organization();
                viewOrg.setId(orgId);
                viewOrg.setName(orgName);
                SHOW_TYPE = TYPE_VIEW_ORG;
                setShowType(TYPE_VIEW_ORG);
                resetViewOrgRequest();
                TalreraService.view_org_reqtype = SafeParser.parseIntOrDefault(reqType, 10);
                TalreraService.view_org_lastid = -1;
                id = SafeParser.parseIntOrDefault(msgId, -1);
            } else {
                SHOW_TYPE = TYPE_ORG;
                setShowType(TYPE_ORG);
                TalreraService.org_reqtype = SafeParser.parseIntOrDefault(reqType, 10);
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                id = SafeParser.parseIntOrDefault(msgId, -1);
            }
            updateTitleIcon();
            changeSpecView();
            runAnimation();
            App.requestSpecType = 1;
            App.requestSpecCount = SafeParser.parseIntOrDefault(reqCount, 1);
            requestSpecTweet(orgId, SafeParser.parseIntOrDefault(reqType, 10),
                    SafeParser.parseIntOrDefault(reqCount, 1), id);
        }
    }

    /**
     * Same as the organization branch of checkSpecPlazaMsg, with the intent taken from msg.obj and
     * no group check, so it never selects the public plaza.
     */
    private void handleSpecPlazaMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        String msgId = intent.getStringExtra("msgid");
        String orgId = intent.getStringExtra("orgid");
        String reqType = intent.getStringExtra("reqtype");
        String orgName = intent.getStringExtra("orgname");
        String reqCount = intent.getStringExtra("reqcount");
        FamousIconHelper.hideView(audioBottomLayout);
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            allOrgId = TalreraService.instance.myOrganization.getId();
            if (allOrgId.equals(orgId)) {
                isViewOrgMode = false;
            } else {
                isViewOrgMode = true;
            }
        } else {
            isViewOrgMode = true;
        }
        int id;
        if (isViewOrgMode) {
            viewOrgId = orgId;
            viewOrg = null;
            viewOrg = new Organization();
            viewOrg.setId(orgId);
            viewOrg.setName(orgName);
            SHOW_TYPE = TYPE_VIEW_ORG;
            setShowType(TYPE_VIEW_ORG);
            resetViewOrgRequest();
            TalreraService.view_org_reqtype = SafeParser.parseIntOrDefault(reqType, 10);
            TalreraService.view_org_lastid = -1;
            id = SafeParser.parseIntOrDefault(msgId, -1);
        } else {
            SHOW_TYPE = TYPE_ORG;
            setShowType(TYPE_ORG);
            TalreraService.org_reqtype = SafeParser.parseIntOrDefault(reqType, 10);
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
            id = SafeParser.parseIntOrDefault(msgId, -1);
        }
        updateTitleIcon();
        changeSpecView();
        runAnimation();
        App.requestSpecType = 1;
        App.requestSpecCount = SafeParser.parseIntOrDefault(reqCount, 1);
        requestSpecTweet(orgId, SafeParser.parseIntOrDefault(reqType, 10),
                SafeParser.parseIntOrDefault(reqCount, 1), id);
    }

    /**
     * PlazaAnimationDispatcher runs on the UI thread and takes entries from the pending queues.
     */
    public void runAnimation() {
        mActivity.runOnUiThread(new PlazaAnimationDispatcher(this));
    }

    // Red packets and gold eggs go to their own queue.
    private void enqueueAnimation(ANIMTYPE type, Object obj, String jid, String sendJid) {
        // groupType is 1 when the Tweet or MagicItem has a non-empty group and 0 otherwise,
        // including for other object types such as Gifts.
        if (type != ANIMTYPE.REDPACKET && type != ANIMTYPE.GOLDEGG) {
            AnimAction action = new AnimAction();
            action.animType = type;
            action.animObject = obj;
            action.jid = jid;
            action.sendJid = sendJid;
            if (obj instanceof Tweet) {
                if (!TextUtils.isEmpty(((Tweet) obj).getGroup())) {
                    action.groupType = 1;
                } else {
                    action.groupType = 0;
                }
            } else if (obj instanceof MagicItem) {
                if (!TextUtils.isEmpty(((MagicItem) obj).getGroup())) {
                    action.groupType = 1;
                } else {
                    action.groupType = 0;
                }
            } else {
                action.groupType = 0;
            }
            pendingMagicActions.add(action);
            runAnimation();
        } else {
            // Red packets and gold eggs must carry a GoldEgg, whose ani value "1" marks an egg
            // animation; any other object here would fail the cast.
            boolean isEgg = "1".equals(((GoldEgg) obj).getAni());
            AnimAction action = new AnimAction();
            action.isEggAnimation = isEgg;
            action.animType = type;
            action.animObject = obj;
            action.jid = jid;
            action.sendJid = sendJid;
            pendingGoldEggActions.add(action);
            runAnimation();
        }
    }

    /**
     * Shows the progress view and asks for one message with its type and count; an empty orgId
     * uses the public form of the request, otherwise the organization form.
     */
    private void requestSpecTweet(String orgId, int reqType, int reqCount, int msgId) {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            isRefreshing = true;
            PlazaTweetAdapter.clearViewCache();
            otherLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            if (TextUtils.isEmpty(orgId)) {
                if (TalreraService.instance != null) {
                    TalreraService.instance.requestTweet(msgId, reqType, reqCount);
                }
            } else if (TalreraService.instance != null) {
                TalreraService.instance.requestTweet(msgId, orgId, reqType, reqCount);
            }
        }
    }

    final void startChooiceCard() {
        Intent intent = new Intent(mActivity, ChooiceCardActivity.class);
        mActivity.startMyActivity(intent);
    }

    /**
     * Needs a valid own organization; without one a toast asks the user to join first.
     */
    final void startOrgBox() {
        String orgId = null;
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            orgId = TalreraService.instance.myOrganization.getId();
        }
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.getInstance()
                    .showCustomToastCenter(App.ctx.getString(R.string.TxtRaceTrackAddOrgFirst));
        } else {
            Intent intent = new Intent(mActivity, OrgBoxActivity.class);
            intent.putExtra("orgid", orgId);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Shows the organization rows that apply and gives the last visible row the bottom background.
     * With both a viewed and an own organization, all rows show and the view-org row is last; with
     * only an own organization, recent visits is last; with only a viewed one, my-org is hidden
     * and recent visits is last. With neither, hideOrgSelectItems runs.
     */
    final void updateSelectOrgItems() {
        if (viewOrg != null && TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            selectAudioLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectOrgOrViewOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            selectMyOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectRecentOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            FamousIconHelper.showView(selectMyOrgLayout);
            FamousIconHelper.showView(selectRecentOrgLayout);
            FamousIconHelper.showView(selectOrgOrViewOrgLayout);
            updateOrgTitle();
        } else if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            selectAudioLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectOrgOrViewOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectMyOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectRecentOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            FamousIconHelper.showView(selectMyOrgLayout);
            FamousIconHelper.showView(selectRecentOrgLayout);
            FamousIconHelper.hideView(selectOrgOrViewOrgLayout);
        } else if (viewOrg != null) {
            selectAudioLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectOrgOrViewOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectMyOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_middles);
            selectRecentOrgLayout.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            FamousIconHelper.hideView(selectMyOrgLayout);
            FamousIconHelper.showView(selectRecentOrgLayout);
            FamousIconHelper.hideView(selectOrgOrViewOrgLayout);
        } else {
            hideOrgSelectItems();
        }
    }

    /**
     * The badge total is capped at 99: for example 60 + 50 + 0 = 110 shows 99. A total of 0 hides
     * the organization and "all" badges.
     */
    final void updateViewOrgCount() {
        int max = 99;
        updateSelectOrgItems();
        int total = TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME + TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM
                + TalreraService.VIEW_ORG_PLAZA_OTHER_USER;
        if (total > 99) {
            total = 99;
        }
        if (total > 0) {
            orgNewMessageView.setText("" + total);
            selectAllNewMessageText.setText("" + total);
        } else {
            orgNewMessageView.setVisibility(View.GONE);
            selectAllNewMessageText.setVisibility(View.GONE);
        }
        if (TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM > 0) {
            // Each counter is clamped to 99 in the shared TalreraService field itself, not only on
            // screen.
            TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM > 99 ? 99
                    : TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM;
            selectSystemNewMessageText.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM);
        } else {
            selectSystemNewMessageText.setVisibility(View.GONE);
        }
        if (TalreraService.VIEW_ORG_PLAZA_OTHER_USER > 0) {
            TalreraService.VIEW_ORG_PLAZA_OTHER_USER = TalreraService.VIEW_ORG_PLAZA_OTHER_USER > 99 ? 99
                    : TalreraService.VIEW_ORG_PLAZA_OTHER_USER;
            selectUserNewMessageText.setVisibility(View.VISIBLE);
            selectUserNewMessageText.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_USER);
        } else {
            selectUserNewMessageText.setVisibility(View.GONE);
        }
        if (TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME > 0) {
            TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME <= 99
                    ? TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME : max;
            selectMyNewMessageText.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME);
        } else {
            selectMyNewMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * The audio bar is rebuilt first, then AudioPlayingCheckRunnable gets the two positions on the
     * UI thread.
     */
    void refreshAudioView(int first, int second) {
        initAudioButtom();
        mActivity.runOnUiThread(new AudioPlayingCheckRunnable(this, first, second));
    }

    /**
     * Starts from a clean cursor and fetches viewOrgId with the list cleared first.
     */
    void requestViewOrgTweets() {
        resetViewOrgRequest();
        requestSpecOrgTweetList(true, viewOrgId, false);
    }

    /**
     * Logs in to the plaza chosen by groupFlag (null public, "1" organization) and shows the
     * progress view while waiting; it sends nothing when offline, logged off or not logged in.
     */
    public void requestPlazaLogin() {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            otherLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            if (TalreraService.instance != null) {
                TalreraService.instance.requestPlaza(groupFlag);
            }
        }
    }

    /**
     * In org mode the name comes from viewOrg, and nothing changes when viewOrg is null. In other
     * modes it uses the own valid organization's name or the generic label.
     */
    private void updateOrgTitle() {
        if (SHOW_TYPE == TYPE_ORG) {
            if (viewOrg != null) {
                String name = viewOrg.getName();
                orgNameText.setText(name);
            }
        } else if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            String name = TalreraService.instance.myOrganization.getName();
            orgNameText.setText(name);
        } else {
            orgNameText.setText(mActivity.getString(R.string.string_organization));
        }
    }

    /**
     * Only view mode changes the icon; the other modes keep whatever icon is set.
     */
    private void updateTitleIcon() {
        switch (SHOW_TYPE) {
            case TYPE_VIEW_ORG:
                orgImage.setImageResource(R.drawable.plaza_icon_group_ke);
                break;
            default:
                break;
        }
    }

    final void setPlayIconBackground(int resId) {
        voiceIntroButton.setBackgroundResource(resId);
    }

    /**
     * A game is free when PlazaFreeTimer still has a count and the feed is an organization one
     * (groupFlag "1"). Otherwise the price, 200 unless the service has an organization price list,
     * must be covered. For example, balance 150 and price 200 passes "50" as the shortfall shown
     * in the dialog. The public plaza returns without opening the game.
     */
    void startGameGif(String type) {
        int isOrgFree = PlazaFreeTimer.TEMP_TATOLCOUNT > 0L && !TextDateUtils.isBlank(groupFlag)
                && groupFlag.equals("1") ? 1 : 0;
        long price = 200L;
        if (TalreraService.instance != null && TalreraService.instance != null
                && TalreraService.instance.mPlazaOrgPriceList != null) {
            price = TalreraService.instance.mPlazaOrgPriceList.getNjd();
        }
        if (!GoldBalanceUtil.hasEnough(price) && isOrgFree == 0) {
            showSendFailDialog("" + GoldBalanceUtil.getBalance(), "" + price,
                    "" + (price - GoldBalanceUtil.getBalance()));
        } else {
            Intent intent = new Intent(mActivity, GameGIfRunActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("isTop", false);
            intent.putExtra("group", groupFlag);
            Organization organization = null;
            switch (SHOW_TYPE) {
                case TYPE_PLAZA:
                    return;
                case TYPE_ORG:
                    if (TalreraService.instance != null) {
                        organization = TalreraService.instance.myOrganization;
                    }
                    break;
                case TYPE_VIEW_ORG:
                    organization = viewOrg;
                    break;
                default:
                    break;
            }
            try {
                if (organization != null && !TextUtils.isEmpty(organization.getId())) {
                    intent.putExtra("org", organization.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivity.startActivity(intent);
        }
    }

    /**
     * Picks the organization from the mode; in org mode with no service instance the case falls
     * through to default and leaves it null. The public plaza returns at once.
     */
    final void startTruewordSelect() {
        String myOrgId = null;
        Organization organization;
        switch (SHOW_TYPE) {
            case TYPE_PLAZA:
                return;
            case TYPE_ORG:
                if (TalreraService.instance != null) {
                    organization = TalreraService.instance.myOrganization;
                    break;
                }
            default:
                organization = null;
                break;
            case TYPE_VIEW_ORG:
                organization = viewOrg;
                break;
        }
        // The check passes when either organization is known, so the chosen organization may
        // still be null below.
        if (organization != null && !TextUtils.isEmpty(organization.getId()) || TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            if (TalreraService.instance != null && TalreraService.instance.myOrganization != null) {
                myOrgId = TalreraService.instance.myOrganization.getId();
            }
            // Organization id "1000" does not allow this game and gets a toast instead.
            if (organization != null && "1000".equals(organization.getId())) {
                ToastUtil.getInstance()
                        .showCenterToast(getString(R.string.novice_org_no_play_trueword));
            } else {
                Intent intent = new Intent(mActivity, PlazasendSelectUserForOrgMembersActivity.class);
                // "id" starts as the own organization id and is replaced by the chosen
                // organization's id when one is known.
                intent.putExtra("id", myOrgId);
                intent.putExtra("isTop", false);
                intent.putExtra("group", groupFlag);
                intent.putExtra("isTrueword", true);
                intent.putExtra("isSend", true);
                if (organization != null) {
                    try {
                        if (!TextUtils.isEmpty(organization.getId())) {
                            intent.putExtra("org", organization.getId());
                            intent.putExtra("id", organization.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mActivity.startActivity(intent);
            }
        } else {
            ToastUtil.getInstance()
                    .showCenterToast(mActivity.getString(R.string.string_organization_relieve_tip));
        }
    }

    /**
     * Needs a valid own organization, like startOrgBox.
     */
    final void startRobber() {
        String orgId = null;
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            orgId = TalreraService.instance.myOrganization.getId();
        }
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.getInstance()
                    .showCustomToastCenter(mActivity.getString(R.string.TxtRaceTrackAddOrgFirst));
        } else {
            Intent intent = new Intent(mActivity, RobberActivity.class);
            intent.putExtra("orgid", orgId);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Uses the own organization in org mode and the viewed one in view mode; the public plaza has
     * no id, so a toast is shown.
     */
    final void startMaoXian() {
        String orgId = null;
        switch (SHOW_TYPE) {
            case TYPE_ORG:
                if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    orgId = TalreraService.instance.myOrganization.getId();
                }
                break;
            case TYPE_VIEW_ORG:
                if (viewOrg != null) {
                    orgId = viewOrg.getId();
                }
                break;
            default:
                break;
        }
        Intent intent = new Intent(mActivity, OrgMaoXianActivity.class);
        intent.putExtra("orgid", orgId);
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.getInstance()
                    .showCustomToastCenter(mActivity.getString(R.string.string_maoxian_no_org));
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Uses only the own valid organization, whatever the current mode.
     */
    final void startKnowledge() {
        String orgId = null;
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            orgId = TalreraService.instance.myOrganization.getId();
        }
        Intent intent = new Intent(mActivity, OrgKnowledgeActivity.class);
        intent.putExtra("orgid", orgId);
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.getInstance()
                    .showCustomToastCenter(mActivity.getString(R.string.string_knowledge_no_org));
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Clears the tagged bitmap cache entries (not the full cache) before the new feed loads. Org
     * mode only hides the count; other modes go to loadSpecViewOrg.
     */
    public void changeSpecView() {
        updateViewsOnUi();
        flushTitle();
        flushPopSelectView();
        App.getApplication(mActivity).getBitmapCache().clearCache(false, "PlazaFragment");
        if (SHOW_TYPE == TYPE_ORG) {
            plazaOrgNum.setVisibility(View.GONE);
        } else {
            loadSpecViewOrg();
        }
    }

    /**
     * Redraws the cached view-org list and pinned tweets; the fetch itself is done by the caller
     * through requestSpecTweet.
     */
    private void loadSpecViewOrg() {
        plazaOrgNum.setVisibility(View.GONE);
        noOrgLayout.setVisibility(View.GONE);
        noOrgScrollView.setVisibility(View.GONE);
        groupFlag = "1";
        flushView(-1, true, true);
        showTopSweet();
        if (viewOrg != null) {
            viewOrgId = viewOrg.getId();
            viewOrg.getName();
        }
    }

    /**
     * Keeps as many pages as there are hot tweets, up to three: 1 gives one page, 2 gives two, 3
     * or more give three. A count of 0 leaves the pages as they were.
     */
    final void resetSweetPages() {
        try {
            int count = 0;
            switch (SHOW_TYPE) {
                case TYPE_PLAZA:
                    if (TalreraService.instance != null && TalreraService.instance.hotVoiceTweets != null) {
                        count = TalreraService.instance.hotVoiceTweets.size();
                    }
                    break;
                case TYPE_ORG:
                    if (TalreraService.instance != null && TalreraService.instance.org_HotVoiceTweets != null) {
                        count = TalreraService.instance.org_HotVoiceTweets.size();
                    }
                    break;
                case TYPE_VIEW_ORG:
                    if (TalreraService.instance != null && TalreraService.instance.view_Org_HotVoiceTweets != null) {
                        count = TalreraService.instance.view_Org_HotVoiceTweets.size();
                    }
                    break;
                default:
                    break;
            }
            if (count > 0) {
                listViews.clear();
                if (count == 1) {
                    listViews.add(sweetItem1);
                } else if (count == 2) {
                    listViews.add(sweetItem1);
                    listViews.add(sweetItem2);
                } else {
                    listViews.add(sweetItem1);
                    listViews.add(sweetItem2);
                    listViews.add(sweetItem3);
                }
                recordPagerAdapter.resetListView(listViews);
                recordPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a full redraw (isHasTop and isChange both true). A non-empty list is copied
     * into a new Vector so the adapter does not share the service list. Then either the old top
     * row is kept 25 px from the top when rows were added above, or the list jumps to its end. An
     * empty list shows the organization no-data text.
     */
    void flushViewOrgList(int addMoreSize, boolean isHasTop, boolean isChange) {
        isViewOrgLoaded = true;
        if (isHasTop && isChange) {
            if (TalreraService.view_org_tweets.size() > 0) {
                showDataLayout.setVisibility(View.VISIBLE);
                pullRefreshList.setVisibility(View.VISIBLE);
                tweetListView.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
                Vector<Tweet> tweets = new Vector<Tweet>();
                addAllToVector(tweets, TalreraService.view_org_tweets);
                tweetAdapter.setDataSet(tweets);
                if (isOpened) {
                    tweetAdapter.notifyDataSetChanged();
                } else if (tweetAdapter != null) {
                    tweetAdapter.notifyDataSetChanged();
                }
                pullRefreshList.requestFocus();
                if (addMoreSize > 0) {
                    tweetListView.setSelectionFromTop(addMoreSize, 25);
                } else if (isRefreshing) {
                    tweetListView.setSelection(TalreraService.view_org_tweets.size());
                } else {
                    tweetListView.setSelection(TalreraService.view_org_tweets.size());
                }
                toBottomImage.setVisibility(View.VISIBLE);
            } else {
                showDataLayout.setVisibility(View.GONE);
                if (isOpened) {
                    tweetAdapter.notifyDataSetChanged();
                } else if (tweetAdapter != null) {
                    tweetAdapter.notifyDataSetChanged();
                }
                pullRefreshList.setVisibility(View.GONE);
                tweetListView.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(mActivity.getString(R.string.string_plaza_org_no_data));
                toBottomImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the top button through the shared helper.
     */
    final void showWriteButton() {
        FamousIconHelper.showView(topWriteButton);
    }

    final void showOrgPlazaLayout() {
        groupFlag = "1";
        orgPlazaLayout.setVisibility(View.VISIBLE);
        plazaLayout.setVisibility(View.GONE);
        noOrgLayout.setVisibility(View.GONE);
        noOrgScrollView.setVisibility(View.GONE);
    }

    /**
     * Copies the view-org tweets into a new Vector for the adapter and fills pager item i with hot
     * tweet i before notifying the adapter.
     */
    final void refreshViewOrgList() {
        Vector<Tweet> tweets = new Vector<Tweet>();
        addAllToVector(tweets, TalreraService.view_org_tweets);
        tweetAdapter.setDataSet(tweets);
        if (TalreraService.instance != null && TalreraService.instance.view_Org_HotVoiceTweets != null) {
            for (int i = 0; i < TalreraService.instance.view_Org_HotVoiceTweets.size(); i++) {
                sweetItems.get(i).showSweet(mActivity, TalreraService.instance.view_Org_HotVoiceTweets.get(i));
            }
        }
        tweetAdapter.notifyDataSetChanged();
    }

    /**
     * A cursor of -1 means nothing has been fetched since the last reset, so the viewed
     * organization is requested; otherwise the cached list is redrawn.
     */
    private void loadViewOrg() {
        plazaOrgNum.setVisibility(View.GONE);
        noOrgLayout.setVisibility(View.GONE);
        noOrgScrollView.setVisibility(View.GONE);
        groupFlag = "1";
        if (TalreraService.view_org_lastid == -1) {
            if (viewOrg != null) {
                viewOrgId = viewOrg.getId();
                viewOrg.getName();
                requestViewOrgTweets();
            }
        } else {
            flushView(-1, true, true);
            showTopSweet();
        }
    }

    /**
     * Shows the flower tip under the current row only on the first listen ever, then stores false
     * in "isFirstToListenAudio".
     */
    private void showAudioTip() {
        if (App.settings.getBoolean("isFirstToListenAudio", true)) {
            superTipsPopup = PopUtil.getPlazaSuperTrips(mActivity,
                    mActivity.getString(R.string.string_send_flower_alert));
            superTipsPopup.showAsDropDown(curTweetItem.sender_flower_layout, 10, 0);
            App.settings.edit().putBoolean("isFirstToListenAudio", false).commit();
        }
    }

    /**
     * Copies only id, audio length and URL, so curTweet stays separate from the row's tweet object
     * and holds no other fields.
     */
    void copyCurTweet(Tweet tweet) {
        curTweet = new Tweet();
        curTweet.setId(tweet.getId());
        curTweet.setAudioLen(tweet.getAudioLen());
        curTweet.setAudioUrl(tweet.getAudioUrl());
    }

    /**
     * Forgets the viewed organization and its cached tweets; with resetType the screen also
     * returns to own-org mode.
     */
    public void clearViewOrgTrace(boolean resetType) {
        viewOrg = null;
        viewOrgId = null;
        resetViewOrgRequest();
        clearViewOrgTweets();
        if (resetType) {
            SHOW_TYPE = TYPE_ORG;
            setShowType(TYPE_ORG);
            updateTitleIcon();
        }
    }

    public void clearViewOrgTrace() {
        viewOrg = null;
        viewOrgId = null;
        resetViewOrgRequest();
        clearViewOrgTweets();
        SHOW_TYPE = TYPE_ORG;
        setShowType(TYPE_ORG);
        updateTitleIcon();
    }

    private void clearViewOrgTweets() {
        TalreraService.clearAllRemainTweetForViewOrg();
    }

    /**
     * Only the third argument is placed in the message (the shortfall); the left key opens the
     * wallet and the right key cancels.
     */
    private void showSendFailDialog(final String pvid, String groupType,
                                    String sender) {
        String msg = String.format(getResources().getString(
                R.string.string_plaza_send_fail_content), ""
                + sender);
        AlertDialogUtil dialog = new AlertDialogUtil(mActivity, false, false,
                getResources().getString(R.string.string_no_money_alert), msg,
                null);
        dialog.setRightButtonName(mActivity
                .getString(R.string.dialog_cancel));
        dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        dialog.setRightKeyListener(new SendFailCancelListener(this, dialog));
        dialog.setLeftKeyListener(new OpenWalletListener(this, dialog));
        dialog.showDialog();
    }

    /**
     * On success the organization list fragment refreshes its join state. Otherwise a message
     * naming pendingOrgName (when set) is shown, in the old or new dialog style depending on
     * App.isUseNewDialog.
     */
    void showJoinResult(boolean isSuccess) {
        if (isSuccess) {
            OrgNoneFragment.refreshJoinState();
        } else {
            String msg = getResources().getString(
                    R.string.string_organization_req_add_suc);
            if (pendingOrgName != null) {
                msg = String.format(msg, pendingOrgName);
            }
            if (!App.isUseNewDialog) {
                AlertDialogUtil dialog = new AlertDialogUtil(mActivity, false, false,
                        mActivity.getResources().getString(R.string.home_dialog_title), msg, null);
                dialog.setCancelable(false);
                dialog.setLeftKeyListener(new JoinResultConfirmListener(this, dialog));
                dialog.showDialog();
            } else {
                AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(mActivity, false);
                dialog.setTitle(mActivity.getString(R.string.home_dialog_title));
                dialog.setMessage(msg);
                dialog.showDialog();
            }
        }
    }

    /**
     * Opens the send page for the current mode. The public plaza may preset a recipient and opens
     * without a transition. Org mode needs a valid own organization and shows a toast without one.
     * View mode passes viewOrg and does nothing while it is null.
     */
    public void gotoSend(String jid, String nick, String vid) {
        if (SHOW_TYPE == TYPE_PLAZA) {
            Intent intent = new Intent(mActivity, PlazaSendActivity.class);
            intent.putExtra("isPlaza", true);
            if (jid != null) {
                intent.putExtra("jid", jid);
                intent.putExtra("nick", nick);
                if (vid != null) {
                    intent.putExtra("imagefileid", vid);
                }
            }
            intent.putExtra("isPlaza", true);
            FamousIconHelper.hideView(audioBottomLayout);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);

        } else {
            ActivityManager.getActivityManager()
                    .getCurrentActivity();
            if (SHOW_TYPE == TYPE_ORG) {
                if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    Intent intent = new Intent(mActivity,
                            PlazaSendActivity.class);
                    intent.putExtra("isPlaza", true);
                    intent.putExtra("group", "1");
                    FamousIconHelper.hideView(audioBottomLayout);
                    mActivity.startMyActivity(intent);
                } else {
                    ToastUtil
                            .getInstance()
                            .showCenterToast(
                                    mActivity
                                            .getString(R.string.string_plaza_org_cannot_send));
                }
            } else if (PlazaFragment.SHOW_TYPE == TYPE_VIEW_ORG) {
                if (PlazaFragment.viewOrg != null) {
                    Intent intent = new Intent(mActivity,
                            PlazaSendActivity.class);
                    intent.putExtra("org", PlazaFragment.viewOrg);
                    intent.putExtra("isPlaza", true);
                    intent.putExtra("group",
                            "1");
                    FamousIconHelper.hideView(audioBottomLayout);
                    mActivity.startMyActivity(intent);
                }
            }

        }
    }


    private void startMall() {
        Intent intent = new Intent(mActivity, AllMallMainActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * Uses the own organization in org mode and the viewed one in view mode; without an id a toast
     * asks the user to join first.
     */
    void startRacetrackActivity() {
        String orgId = null;
        switch (SHOW_TYPE) {
            case TYPE_ORG:
                if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    orgId = TalreraService.instance.myOrganization
                            .getId();
                }
                break;
            case TYPE_VIEW_ORG:
                if (viewOrg != null) {
                    orgId = viewOrg
                            .getId();
                }
                break;
            default:
                break;
        }
        Intent intent = new Intent(mActivity, RacetrackActivity.class);
        intent.putExtra("orgid", orgId);
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.getInstance().showCustomToastCenter(mActivity.getString(R.string.TxtRaceTrackAddOrgFirst));
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Without a viewed organization, the menu opens only for a user with a valid own organization.
     * With a viewed one in org mode the same check applies and an analytics event is recorded.
     * With a viewed one in any other mode the menu always opens.
     */
    private void showSelectPopup() {
        if (viewOrg == null) {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                initSelectPopup();
                selectPopupWindow = PopUtil
                        .getPlazaSelectPopupWindowWithView(uiHandler, mActivity,
                                selectPopupView);
                selectPopupWindow.showAsDropDown(orgPlazaSelectLayout, 10, 3);
            }

        } else if (SHOW_TYPE == 1) {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                initSelectPopup();
                selectPopupWindow = PopUtil
                        .getPlazaSelectPopupWindowWithView(uiHandler, mActivity,
                                selectPopupView);
                selectPopupWindow.showAsDropDown(orgPlazaSelectLayout, 10, 3);
                UmengUtils.onEvent(mActivity,
                        "SEACH_PLAZA_MSG_SELECT", null,
                        null);
            }
        } else {
            initSelectPopup();
            selectPopupWindow = PopUtil
                    .getPlazaSelectPopupWindowWithView(uiHandler, mActivity,
                            selectPopupView);
            selectPopupWindow.showAsDropDown(orgPlazaSelectLayout, 10, 3);
        }
    }

    /**
     * 把margin值保存下来以便恢复初始状态
     */
    private int savedRightMargin;

    /**
     * Slides the panel fully into view; the original margin must be saved beforehand for
     * restoreRightMargin.
     */
    private void resetRightMargin(View layout) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = 0;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Open sets the right margin to 0; closed sets it to minus 40 dp, converted to pixels, leaving
     * part of the panel off screen.
     */
    private void setHorizontalVisibility(View layout, boolean visible) {
        if (visible) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.rightMargin = 0;
            layout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.rightMargin = -App.dip2px(getContext(), 40.0F);
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 恢复到最初的margin值
     */
    private void restoreRightMargin(View layout) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = savedRightMargin;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * The failure tip travels in msg.obj under code 305 and is handled at once on the calling
     * thread.
     */
    @Override
    public void onPlazaJxaGetTweetlistFail(String tip) {
        Message msg = new Message();
        msg.what = 305;
        msg.obj = tip;
        uiHandler.dispatchMessage(msg);
    }

    /**
     * The first list has arrived, so push callbacks stop being ignored. The tweets parameter is
     * not read; the handler redraws from TalreraService's list with "group" false.
     */
    @Override
    public void onPlazaJxaTweetlist(ArrayList<Tweet> tweets, final int addMoreSize,
                                    final boolean isChange, final boolean isHasTop) {
        isFirstOpen = false;
        Message msg = new Message();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasTop", isHasTop);
        bundle.putBoolean("isChange", isChange);
        bundle.putInt("addMoreSize", addMoreSize);
        bundle.putBoolean("group", false);
        msg.setData(bundle);
        uiHandler.dispatchMessage(msg);
    }

    public void onPlazaJxaPublish(final boolean result, String str) {

    }

    /**
     * Top tweets are also posted to EventBus as a super broadcast. Until the first list has
     * arrived, nothing else happens.
     */
    @Override
    public void onPlazaJxaNewmessage(final Tweet tw, final boolean isTop) {
        if (isTop) {
            postSuperBroadcast(tw);
        }
        String groupName = tw.getTeamName();
        if (!isFirstOpen) {
            // Trim rule: once the list exceeds PLAZACOUNT, threshold = size - PLAZACOUNT / 2 with
            // integer division. For example, size 120 and PLAZACOUNT 100 give 70, and old tweets
            // are cleared when scrollPosition > 70 or the screen is closed, unless the list is
            // scrolling.
            if (TalreraService.tweets.size() - TalreraService.PLAZACOUNT > 0) {
                int pos = (TalreraService.tweets.size() - TalreraService.PLAZACOUNT / 2);
                if (scrollPosition > pos || !isOpened) {
                    if (!isScrolling) {
                        TalreraService.clearRemainTweet();
                        App.getApplication(mActivity)
                                .getBitmapCache()
                                .clearCache(false,
                                        "PlazaFragment");
                    }
                }
            }
            Message msg = new Message();
            msg.what = 12;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTop", isTop);
            bundle.putSerializable("mTweet", tw);
            msg.setData(bundle);
            // A top tweet with a magic item is delayed 350 ms through the queue; all others are
            // handled at once.
            if (tw.getMagicItem() != null && isTop) {
                uiHandler.sendMessageDelayed(msg, 350L);
            } else {
                uiHandler.dispatchMessage(msg);
            }
            if (tw != null) {
                if (SHOW_TYPE == 0) {

                    if (tw != null) {
                        if (!isTop) {
                            // Flower tweets animate only while the screen is open, listening and
                            // no magic is playing: exactly 99 flowers plays the normal animation
                            // and 999 or more the luxury one. Other counts play nothing.
                            if (tw.getVoiceFlowers() != null
                                    && isOpened && isListening && !isMagicPlaying) {
                                if (tw.getVoiceFlowers().getFlowers() == 99L) {
                                    PlazaAnimationUtil
                                            .playNormalFlowerAnimation(tw.getVoiceFlowers()
                                                            .getSenderFileId(),
                                                    tw.getVoiceFlowers()
                                                            .getReceiverFileId(),
                                                    tw.getVoiceFlowers().getFlowers()
                                            );
                                } else if (tw.getVoiceFlowers().getFlowers() >= 999L
                                        && isOpened && isListening && !isMagicPlaying) {
                                    PlazaAnimationUtil
                                            .playLuxuryFlowerAnimation(tw.getVoiceFlowers()
                                                            .getSenderFileId(),
                                                    tw.getVoiceFlowers()
                                                            .getReceiverFileId(),
                                                    tw.getVoiceFlowers().getFlowers()
                                            );
                                }
                            } else {
                                // Without a flower animation, a tweet with a team name or a
                                // non-empty sworn list queues the sworn-complete animation.
                                if (!TextUtils.isEmpty(groupName)
                                        || (tw.getSwornCompleteList() != null && tw
                                        .getSwornCompleteList().size() > 0)) {
                                    App.swornCompleteList = tw.getSwornCompleteList();
                                    App.swornCompleteName = tw.getTeamName();
                                    enqueueAnimation(ANIMTYPE.SWORN_COMPLETE,
                                            tw.getSwornComplete(), null, null);
                                }
                            }
                        }

                        dispatchTweetAnimation(tw);
                    }
                    if (SHOW_TYPE == TYPE_ORG) {
                        refreshOrgList(0);
                    }

                } else if (SHOW_TYPE == TYPE_ORG) {
                    refreshOrgList(0);
                }
            }
        }
    }

    /**
     * A magic item with an id takes precedence over the animate code. Code -2 plays the user
     * animation directly, -1 does nothing, listed codes map to their kind, 301–307 all map to
     * ORG_MASTER, and any other nonzero code, for example 50, queues DOWNLOAD. Code 0 plays
     * nothing.
     */
    private void dispatchTweetAnimation(final Tweet tw) {
        if (tw != null) {
            if (tw.getMagicItem() != null
                    && tw.getMagicItem().getId() != null) {
                playMagicAnimation(tw);
            } else if (tw.getAnimate() != 0) {

                switch (tw.getAnimate()) {
                    case -2:
                        PlazaAnimationUtil.playUserAnimation(tw.getNick(), tw.getAvatar());
                        break;
                    case -1:
                        break;
                    case 1:
                        enqueueAnimation(ANIMTYPE.NEW_PEOPLE_KING, tw,
                                null, null);
                        break;
                    case 2:
                        enqueueAnimation(ANIMTYPE.RICH_PEOPLE_KING, tw,
                                null, null);
                        break;
                    case 3:
                        enqueueAnimation(ANIMTYPE.GODDESS_COMING, tw,
                                null, null);
                        break;
                    case 4:
                        enqueueAnimation(ANIMTYPE.MEILI_KING, tw,
                                null, null);
                        break;
                    case 5:
                        enqueueAnimation(ANIMTYPE.SUPER_MINGREN, tw,
                                null, null);
                        break;
                    case 6:
                        enqueueAnimation(ANIMTYPE.ZHIZUN_MINGREN, tw,
                                null, null);
                        break;
                    case 7:
                        enqueueAnimation(ANIMTYPE.PUTONG_MINGREN, tw,
                                null, null);
                        break;
                    case 8:
                        enqueueAnimation(ANIMTYPE.QIXI_WELCOME, tw,
                                null, null);
                        break;
                    case 9:
                        enqueueAnimation(ANIMTYPE.FLY_PIG, tw,
                                null, null);
                        break;
                    case 10:
                        enqueueAnimation(ANIMTYPE.FLY_HORSE, tw,
                                null, null);
                        break;
                    case 33:
                        enqueueAnimation(ANIMTYPE.CAR_BYD, tw,
                                null, null);
                        break;
                    case 34:
                        enqueueAnimation(ANIMTYPE.CAR_QQ, tw,
                                null, null);
                        break;
                    case 35:
                        enqueueAnimation(ANIMTYPE.CAR_XL, tw,
                                null, null);
                        break;
                    case 36:
                        enqueueAnimation(ANIMTYPE.CAR_XMAO, tw,
                                null, null);
                        break;
                    case 37:
                        enqueueAnimation(ANIMTYPE.CAR_BENBEN, tw,
                                null, null);
                        break;
                    case 38:
                        enqueueAnimation(ANIMTYPE.CAR_ENZO, tw,
                                null, null);
                        break;
                    case 39:
                        enqueueAnimation(ANIMTYPE.CAR_KONE, tw,
                                null, null);
                        break;
                    case 40:
                        enqueueAnimation(ANIMTYPE.CAR_LP, tw,
                                null, null);
                        break;
                    case 41:
                        enqueueAnimation(ANIMTYPE.CAR_BSJ, tw,
                                null, null);
                        break;
                    case 42:
                        enqueueAnimation(ANIMTYPE.CAR_WEIHANG, tw,
                                null, null);
                        break;
                    case 43:
                        enqueueAnimation(ANIMTYPE.CAR_REGAL_GS, tw,
                                null, null);
                        break;
                    case 44:
                        enqueueAnimation(ANIMTYPE.CAR_CC, tw,
                                null, null);
                        break;
                    case 45:
                        enqueueAnimation(ANIMTYPE.CAR_CAMRY, tw,
                                null, null);
                        break;
                    case 46:
                        enqueueAnimation(ANIMTYPE.CAR_MONDEO, tw,
                                null, null);
                        break;
                    case 47:
                        enqueueAnimation(ANIMTYPE.CAR_MALIBU, tw,
                                null, null);
                        break;
                    case 61:
                        enqueueAnimation(ANIMTYPE.FLY_PIG_UPGRADE, tw,
                                null, null);
                        break;
                    case 62:
                        enqueueAnimation(ANIMTYPE.FLY_HORSE_UPGRADE,
                                tw, null, null);
                        break;
                    case 63:
                        enqueueAnimation(ANIMTYPE.CAR_BYD_UPGRADE, tw,
                                null, null);
                        break;
                    case 64:
                        enqueueAnimation(ANIMTYPE.CAR_QQ_UPGRADE, tw,
                                null, null);
                        break;
                    case 65:
                        enqueueAnimation(ANIMTYPE.CAR_XL_UPGRADE,
                                tw, null, null);
                        break;
                    case 66:
                        enqueueAnimation(ANIMTYPE.CAR_XMAO_UPGRADE,
                                tw, null, null);
                        break;
                    case 67:
                        enqueueAnimation(ANIMTYPE.CAR_BENBEN_UPGRADE,
                                tw, null, null);
                        break;
                    case 68:
                        enqueueAnimation(ANIMTYPE.CAR_ENZO_UPGRADE,
                                tw, null, null);
                        break;
                    case 69:
                        enqueueAnimation(ANIMTYPE.CAR_KONE_UPGRADE,
                                tw, null, null);
                        break;
                    case 70:
                        enqueueAnimation(ANIMTYPE.CAR_LP_UPGRADE, tw,
                                null, null);
                        break;
                    case 71:
                        enqueueAnimation(ANIMTYPE.CAR_BSJ_UPGRADE, tw,
                                null, null);
                        break;
                    case 72:
                        enqueueAnimation(ANIMTYPE.CAR_WEIHANG_UPGRADE,
                                tw, null, null);
                        break;
                    case 73:
                        enqueueAnimation(
                                ANIMTYPE.CAR_REGAL_GS_UPGRADE, tw,
                                null, null);
                        break;
                    case 74:
                        enqueueAnimation(ANIMTYPE.CAR_CC_UPGRADE, tw,
                                null, null);
                        break;
                    case 75:
                        enqueueAnimation(ANIMTYPE.CAR_CAMRY_UPGRADE,
                                tw, null, null);
                        break;
                    case 76:
                        enqueueAnimation(ANIMTYPE.CAR_MONDEO_UPGRADE,
                                tw, null, null);
                        break;
                    case 77:
                        enqueueAnimation(ANIMTYPE.CAR_MALIBU_UPGRADE,
                                tw, null, null);
                        break;
                    case 100:
                        enqueueAnimation(ANIMTYPE.Car_dan, tw,
                                null, null);
                        break;
                    case 104:
                        enqueueAnimation(ANIMTYPE.CAR_SLEIGH, tw,
                                null, null);
                        break;
                    case 105:
                        enqueueAnimation(ANIMTYPE.sleigh_car, tw,
                                null, null);
                        break;
                    case 301:
                    case 302:
                    case 303:
                    case 304:
                    case 305:
                    case 306:
                    case 307:
                        enqueueAnimation(ANIMTYPE.ORG_MASTER, tw,
                                null, null);
                        break;

                    default:
                        enqueueAnimation(ANIMTYPE.DOWNLOAD, tw, null,
                                null);
                        break;

                }

            }
        }
    }

    /**
     * Subscribers to GET_PIAZZA_SUPER_BROADCAST receive the top tweet as the event data.
     */
    private void postSuperBroadcast(final Tweet tw) {
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_PIAZZA_SUPER_BROADCAST);
        event.setData(tw);
        EventBus.getDefault().post(event);
    }

    /**
     * type is passed to IdleRunnable on the UI thread; the callbacks use 0 from the public side
     * and 1 from organization sides.
     */
    private void refreshOrgList(int type) {
        mActivity.runOnUiThread(new IdleRunnable(this, type));
    }

    /**
     * Kinds of queued animation. REDPACKET and GOLDEGG are routed to the gold-egg queue and must
     * carry a GoldEgg; the others go to the magic queue.
     */
    enum ANIMTYPE {
        REDPACKET, GOLDEGG, COMING, MAGIC_1, MAGIC_2, MAGIC_3, MAGIC_4, MAGIC_5, MAGIC_6, UFO, SWORN_COMPLETE, MERRY_CHRISTMAS_PWOPLE_COME, MERRY_CHRISMAS, HAPPY_NEW_YEAR, NEW_PEOPLE_KING, RICH_PEOPLE_KING, GODDESS_COMING, MEILI_KING, SUPER_MINGREN, ZHIZUN_MINGREN, PUTONG_MINGREN, VIP_NUMBER_ONE, VIP_COMING, SUPER_PALACE, MAGIC_7, MAGIC_8, MAGIC_9, KONG_MING_DENG, QIXI_WELCOME, FLY_PIG, FLY_HORSE, CAR_BYD, CAR_QQ, CAR_XL, CAR_XMAO, CAR_BENBEN, CAR_ENZO, CAR_KONE, CAR_LP, CAR_BSJ, CAR_WEIHANG, CAR_REGAL_GS, CAR_CC, CAR_CAMRY, CAR_MONDEO, CAR_MALIBU, FLY_PIG_UPGRADE, FLY_HORSE_UPGRADE, CAR_BYD_UPGRADE, CAR_QQ_UPGRADE, CAR_XL_UPGRADE, CAR_XMAO_UPGRADE, CAR_BENBEN_UPGRADE, CAR_ENZO_UPGRADE, CAR_KONE_UPGRADE, CAR_LP_UPGRADE, CAR_BSJ_UPGRADE, CAR_WEIHANG_UPGRADE, CAR_REGAL_GS_UPGRADE, CAR_CC_UPGRADE, CAR_CAMRY_UPGRADE, CAR_MONDEO_UPGRADE, CAR_MALIBU_UPGRADE, MAGIC_10, MAGIC_11, MAGIC_12, MAGIC_13, Car_dan, Car_shuang, Car_pao, Car_hao, CAR_SLEIGH, sleigh_car,
        ORG_MASTER, DOWNLOAD
    }

    public void onPlazaJxaExit() {

    }

    /**
     * The service hid a tweet: code 14 with the count as an Integer.
     */
    @Override
    public void onPlazaJxaHide(final int num) {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 14;
            msg.obj = num;
            uiHandler.dispatchMessage(msg);
        }
    }

    @Override
    public void onOtherNewMessage() {
        if (!isFirstOpen) {
            flushPopSelectView();
            if (SHOW_TYPE == 1) {
                refreshOrgList(0);
            }
        }

    }

    @Override
    public void onTopMessageChange() {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 19;
            uiHandler.dispatchMessage(msg);
        }
    }

    public void onGoldEgg(final GoldEgg goldEgg) {

    }

    @Override
    public void onRedPacket(GoldEgg goldEgg) {
        if (goldEgg != null && goldEgg.getType() != null) {
            if (goldEgg.getType().equals(GoldEgg.EGGTYPE.GOLDEGG)) {
                enqueueAnimation(ANIMTYPE.GOLDEGG, goldEgg, null, null);
            } else if (goldEgg.getType().equals(GoldEgg.EGGTYPE.REDPACKET)) {
                enqueueAnimation(ANIMTYPE.REDPACKET, goldEgg, null, null);
            }
        }

    }

    @Override
    public void plazaMagicsAnimationEnd() {
        isMagicPlaying = false;
        if (pendingMagicActions.size() == 0) {
            if (TalreraService.userTopTweet != null
                    && !TalreraService.userTopTweet.isAnimationRun()) {
                if (isNewTweetAdded) {
                    TalreraService.userTopTweet.setAnimationRun(true);
                    runStartAnimationOnce(userTopItem.play_back_layout);
                }
            }
        }
        isNewTweetAdded = false;
        runAnimation();
    }

    /**
     * Plays the playback animation while it has run fewer than 100 times in total.
     */
    private void runStartAnimationOnce(View playBack) {
        // The count is read from settings on each call and incremented even after reaching 100;
        // commit writes it synchronously.
        App.runStartAnimationCount = App.settings.getInt(RUN_START_ANIMATION_COUNT, 0);
        if (App.runStartAnimationCount < 100) {
            startPlaybackAnimation(playBack);
        }
        App.runStartAnimationCount++;
        App.settings.edit().putInt(RUN_START_ANIMATION_COUNT, App.runStartAnimationCount).commit();
    }

    /**
     * Stops any running animator first, so only one frame chain updates the view.
     */
    private void startPlaybackAnimation(View playBack) {
        stopPlaybackAnimation();
        playbackAnimator = new PlaybackTurnAnimator(6000L, 200L, playBack);
        playbackAnimator.start();
    }

    private void stopPlaybackAnimation() {
        if (playbackAnimator != null) {
            playbackAnimator.stop();
        }
    }

    /**
     * Handled only while the screen is open; closed updates are dropped until the next redraw.
     */
    @Override
    public void onPlazaJxaTweetlistForOrg(ArrayList<Tweet> tweets,
                                          final int addMoreSize, final boolean isChange,
                                          final boolean isHasTop) {
        if (isOpened) {
            isFirstOpen = false;
            Message msg = new Message();
            msg.what = 13;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHasTop", isHasTop);
            bundle.putBoolean("isChange", isChange);
            bundle.putInt("addMoreSize", addMoreSize);
            bundle.putBoolean("group", true);
            msg.setData(bundle);
            uiHandler.dispatchMessage(msg);
        }

    }

    public void onPlazaJxaPublishForOrg(final boolean result, String str) {

    }

    @Override
    public void onPlazaJxaNewmessageForOrg(final Tweet tw, final boolean isTop) {
        // Same trim rule as the public list, applied to org_tweets. In the public plaza only the
        // organization badge list is refreshed; otherwise flower, sworn and tweet animations play
        // as in the public callback.
        if (!isFirstOpen) {
            if (TalreraService.org_tweets.size() - TalreraService.PLAZACOUNT > 0) {
                int pos = (TalreraService.org_tweets.size() - TalreraService.PLAZACOUNT / 2);
                if (scrollPosition > pos || !isOpened) {
                    if (!isScrolling) {
                        TalreraService.clearRemainTweetForOrg();
                        App.getApplication(mActivity)
                                .getBitmapCache()
                                .clearCache(false,
                                        "PlazaFragment");
                    }
                }
            }
            Message msg = new Message();
            msg.what = 12;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTop", isTop);
            bundle.putSerializable("mTweet", tw);
            msg.setData(bundle);
            if (tw.getMagicItem() != null && isTop) {
                uiHandler.sendMessageDelayed(msg, 350L);
            } else {
                uiHandler.dispatchMessage(msg);
            }

            if (SHOW_TYPE == TYPE_PLAZA) {
                refreshOrgList(1);
            } else {
                if (tw != null && !isTop) {
                    if (tw.getVoiceFlowers() != null && isOpened
                            && isListening && !isMagicPlaying) {
                        if (tw.getVoiceFlowers().getFlowers() == 99L) {
                            PlazaAnimationUtil.playNormalFlowerAnimation(
                                    tw.getVoiceFlowers()
                                            .getSenderFileId(),
                                    tw.getVoiceFlowers()
                                            .getReceiverFileId(), tw
                                            .getVoiceFlowers()
                                            .getFlowers());
                        } else if (tw.getVoiceFlowers().getFlowers() >= 999L
                                && isOpened && isListening && !isMagicPlaying) {
                            PlazaAnimationUtil.playLuxuryFlowerAnimation(
                                    tw.getVoiceFlowers()
                                            .getSenderFileId(),
                                    tw.getVoiceFlowers()
                                            .getReceiverFileId(), tw
                                            .getVoiceFlowers()
                                            .getFlowers());
                        }
                    } else {
                        if (!TextUtils.isEmpty(tw.getTeamName())
                                || (tw.getSwornCompleteList() != null
                                && tw.getSwornCompleteList().size() > 0)) {
                            enqueueAnimation(ANIMTYPE.SWORN_COMPLETE,
                                    tw.getSwornComplete(), null, null);
                        }
                    }
                }

                dispatchTweetAnimation(tw);
            }
        }

    }

    public void onPlazaJxaExitForOrg() {

    }

    @Override
    public void onPlazaJxaHideForOrg(int num) {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 14;
            msg.obj = num;
            uiHandler.dispatchMessage(msg);
        }
    }

    @Override
    public void onOtherNewMessageForOrg() {
        if (!isFirstOpen) {
            flushPopSelectView();
            if (SHOW_TYPE == TYPE_PLAZA) {
                refreshOrgList(1);
            }
        }
    }

    @Override
    public void onTopMessageChangeForOrg() {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 19;
            uiHandler.dispatchMessage(msg);
        }
    }

    @Override
    public void onOrganizationIsNull() {
        mActivity.runOnUiThread(new OrganizationNullRunnable(this));

    }

    @Override
    public void onOrganizationJoinSuccess() {
        mActivity.runOnUiThread(new OrganizationJoinRunnable(this));

    }

    /**
     * Same as the organization list callback and also gated on isOpened; the handler decides from
     * SHOW_TYPE which list to draw.
     */
    public void onPlazaJxaViewTweetlistForOrg(ArrayList<Tweet> tweets,
                                              final int addMoreSize, final boolean isChange,
                                              final boolean isHasTop) {
        if (isOpened) {
            isFirstOpen = false;
            Message msg = new Message();
            msg.what = 13;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHasTop", isHasTop);
            bundle.putBoolean("isChange", isChange);
            bundle.putInt("addMoreSize", addMoreSize);
            bundle.putBoolean("group", true);
            msg.setData(bundle);
            uiHandler.dispatchMessage(msg);
        }

    }

    public void onPlazaJxaViewPublishForOrg(final boolean result, String str) {

    }

    /**
     * Unlike the public and own-org callbacks, view-org messages do not trim the cached list.
     */
    @Override
    public void onPlazaJxaViewNewmessageForOrg(final Tweet tw, final boolean isTop) {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 12;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTop", isTop);
            bundle.putSerializable("mTweet", tw);
            msg.setData(bundle);
            if (tw.getMagicItem() != null && isTop) {
                uiHandler.sendMessageDelayed(msg, 350L);
            } else {
                uiHandler.dispatchMessage(msg);
            }

            if (SHOW_TYPE == TYPE_PLAZA) {
                refreshOrgList(1);
            } else {
                if (tw != null && !isTop) {
                    if (tw.getVoiceFlowers() != null && isOpened
                            && isListening && !isMagicPlaying) {
                        if (tw.getVoiceFlowers().getFlowers() == 99L) {
                            PlazaAnimationUtil.playNormalFlowerAnimation(
                                    tw.getVoiceFlowers()
                                            .getSenderFileId(),
                                    tw.getVoiceFlowers()
                                            .getReceiverFileId(), tw
                                            .getVoiceFlowers()
                                            .getFlowers());
                        } else if (tw.getVoiceFlowers().getFlowers() >= 999L
                                && isOpened && isListening && !isMagicPlaying) {
                            PlazaAnimationUtil.playLuxuryFlowerAnimation(
                                    tw.getVoiceFlowers()
                                            .getSenderFileId(),
                                    tw.getVoiceFlowers()
                                            .getReceiverFileId(), tw
                                            .getVoiceFlowers()
                                            .getFlowers());
                        }
                    }
                }
                dispatchTweetAnimation(tw);
            }
        }

    }

    public void onPlazaJxaViewExitForOrg() {

    }

    /**
     * Hiding in the viewed organization uses its own code 306.
     */
    @Override
    public void onPlazaJxaViewHideForOrg(final int num) {
        if (!isFirstOpen) {
            Message msg = new Message();
            msg.what = 306;
            msg.obj = num;
            uiHandler.dispatchMessage(msg);
        }
    }

    /**
     * Refreshes the organization badge list when the viewed organization is not the one on screen.
     */
    public void onOtherNewViewMessageForOrg() {
        if (!isFirstOpen) {
            flushPopSelectView();
            if (SHOW_TYPE == TYPE_PLAZA || SHOW_TYPE == TYPE_ORG) {
                refreshOrgList(1);
            }
        }

    }

    @Override
    public void onTopMessageChangeForViewOrg() {
        if (!isFirstOpen) {

            Message msg = new Message();
            msg.what = 19;
            uiHandler.dispatchMessage(msg);
        }
    }

    public void onOrganizationViewIsNull() {

    }

    /**
     * The flower result travels as code 307 with the count; the tweet parameter is not read.
     */
    @Override
    public void onSendFlowerSuccess(final int num, final Tweet tw) {
        Message msg = new Message();
        msg.what = 307;
        msg.obj = num;
        uiHandler.dispatchMessage(msg);
    }

    @Override
    public void onGetHotVoiceMessageToPlaza(int type, int hasNext, int size) {
        if (type != 0) {
            return;
        }
        hotVoiceCount = size;
        mActivity.runOnUiThread(new HotVoiceRunnable(this));
    }

    @Override
    public void onOrganizationShutUp(final int status, String trueUserJid) {
        mActivity.runOnUiThread(new ShutUpResultRunnable(this, status));

    }

    @Override
    public void onAddOrganizationBlackList(final int status, String trueUserJid) {
        mActivity.runOnUiThread(new BlackListResultRunnable(this, status));

    }

    @Override
    public void onPlazaPraiseVoiceResult(int praiseType, String praiseVoiceFileid,
                                         String result) {
        handlePraiseResult(praiseType, praiseVoiceFileid, result);
    }

    /**
     * Synchronized but only posts PraiseResultRunnable with the praise type; the file id and
     * result text are not passed on.
     */
    private synchronized void handlePraiseResult(final int praiseType,
                                                 String praiseVoiceFileid, String result) {
        mActivity.runOnUiThread(new PraiseResultRunnable(this, praiseType));
    }

    public void onGetInvicationResult(final int code) {
        mActivity.runOnUiThread(new InvitationResultRunnable(this, code));
    }

    /**
     * The invitation link is shown after its percent-escapes are decoded.
     */
    final void showInvitationDialog() {
        String content = String.format(
                mActivity
                        .getString(R.string.string_get_invication_success_content),
                Uri.decode(invitationUri));
        AlertDialogCreator dialog = AlertDialogCreator
                .createOneButtonNormalDialog(mActivity, false);
        dialog.setTitle(mActivity
                .getString(R.string.string_please_invication));
        dialog.setMessage(content);
        dialog.showDialog();
    }

    public void doPause() {
        mActivity.runOnUiThread(new ResetAudioAnimationRunnable(this));
    }

    final void showOrgMessageTip(final int size) {
        mActivity.runOnUiThread(new OrgMessageTipRunnable(this, size));
    }

    /**
     * Rebuilds the audio bar, sets the loading animation as the background and starts it, hiding
     * the play button while the download runs.
     */
    final void startAudioLoading() {
        initAudioButtom();
        audioLoadingImage
                .setBackgroundResource(R.anim.plaza_audio_loading);
        audioLoadingImage.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) audioLoadingImage
                .getBackground();
        loadingAnimation.start();
        voiceIntroButton.setVisibility(View.GONE);
        mActivity.runOnUiThread(new AudioDownloadTask(this));
    }

    /**
     * Marks the list as listening and not refreshing, runs pending animations when reopened, and
     * logs in again when the mode's login flag was lost while the screen was open.
     */
    public void addViewForScroll() {
        isListening = true;
        isRefreshing = false;
        if (!isViewReady) {
            if (showDataLayout.getChildCount() == 0) {
                showDataLayout.addView(pullRefreshList, -1, -1);
            }
            flushView(-1, true, false);
            showTopSweet();
        }
        if (!isFirstOpen) {
            if (isOpened) {
                runAnimation();
            }
        }
        if (SHOW_TYPE == 0) {
            if (isOpened) {
                PlazaLogoutTimer.stopTimer();
                if (!App.isLoginPlaza) {
                    groupFlag = null;
                    TalreraService.reqtype = 0;
                    TalreraService.lastid = -1;
                    TalreraService.PLAZA_OTHER_ANDME = 0;
                    TalreraService.PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();

                }
            }

        } else if (SHOW_TYPE == 1) {
            if (isOpened) {
                PlazaOrgLogoutTimer.stopTimer();
                if (!App.isLoginOrgPlaza) {
                    TalreraService.org_reqtype = 0;
                    TalreraService.org_lastid = -1;
                    TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                    TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.ORG_PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                }
            }

        }


    }

    private void clearViewOrgIfNeeded() {
        if (TalreraService.view_org_lastid != -1) {
        }

    }

    /**
     * Stops the playback frame chain so it no longer changes the view.
     */
    private void cancelPlayback() {
        stopPlaybackAnimation();
    }

    /**
     * Steps a view through ten background frames, 100 ms apart (about one second), then restores
     * the default background. The total-time and fps arguments are not used for timing.
     */
    class PlaybackTurnAnimator {

        private View mView;
        private boolean mRunning = true;
        private Handler mHandler;
        private final int mInterval;

        private int mFrame = 0;

        public PlaybackTurnAnimator(long totalAnimationTime, long fps, View v) {
            this.mInterval = 100;
            this.mHandler = new PlaybackTurnHandler(this);
            this.mView = v;
        }

        public void start() {
            this.mHandler.sendEmptyMessage(0);
        }

        public void stop() {
            this.mHandler.removeMessages(0);
        }

        private void resetBackground() {
            if (mView != null) {
                mView.setBackgroundResource(R.drawable.guangc_icon_huifdi);
            }
        }

        /**
         * mFrame is not reset, so an animator runs through its frames once; startPlaybackAnimation
         * creates a new animator for each run.
         */
        final void showNextFrame() {
            if (mView != null) {
                switch (mFrame) {
                    case 0:
                        mView.setBackgroundResource(R.drawable.playback_turn_1);
                        break;
                    case 1:
                        mView.setBackgroundResource(R.drawable.playback_turn_2);
                        break;
                    case 2:
                        mView.setBackgroundResource(R.drawable.playback_turn_3);
                        break;
                    case 3:
                        mView.setBackgroundResource(R.drawable.playback_turn_4);
                        break;
                    case 4:
                        mView.setBackgroundResource(R.drawable.playback_turn_5);
                        break;
                    case 5:
                        mView.setBackgroundResource(R.drawable.playback_turn_6);
                        break;
                    case 6:
                        mView.setBackgroundResource(R.drawable.playback_turn_7);
                        break;
                    case 7:
                        mView.setBackgroundResource(R.drawable.playback_turn_8);
                        break;
                    case 8:
                        mView.setBackgroundResource(R.drawable.playback_turn_9);
                        break;
                    case 9:
                        mView.setBackgroundResource(R.drawable.playback_turn_10);
                        break;
                    default:
                        break;
                }
                mFrame++;
                if (mFrame == 10) {
                    mHandler.removeMessages(0);
                    resetBackground();
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 100L);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(broadcastReceiver);
        App.getApplication(mActivity).getBitmapCache()
                .clearCache(true, "PlazaFragment");
        App.mCheckSpecPlazaMsgIntent = null;
        Intent intent = new Intent(Events.ACTION_PAGE_CLOSED);
        mActivity.sendBroadcast(intent);
        if (isOpened) {
            if (!isFirstOpen) {
                showDataLayout.removeAllViews();
                showDataLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
        }

        // The tweet lists are static in TalreraService, so clearing them here affects any other
        // reader as well.
        TalreraService.clearRemainTweet();
        TalreraService.clearRemainTweetForOrg();
        TalreraService.clearAllRemainTweetForViewOrg();
        TalreraService.systemTopTweet = null;
        TalreraService.userTopTweet = null;
        TalreraService.org_userTopTweet = null;
        TalreraService.org_systemTopTweet = null;
        Log.e("testzz", "testzz  广场停止");

        // The flags are reset so the next view creation starts unopened and the playback effect is
        // stopped.
        clearViewOrgIfNeeded();
        isOpened = false;
        isClickOpen = false;
        isViewOrgLoaded = false;
        cancelPlayback();
        FamousIconHelper.hideView(audioBottomLayout);
    }

    @Override
    public void onStop() {
        // Leaving the foreground counts as closed, so org list callbacks stop being handled.
        super.onStop();
        isOpened = false;
        Log.e("testzz", "testzz plaza fragment onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.startTimer();
            }
            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.startTimer();
            }
            isOpened = false;
        } else {
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            PlazaLogoutTimer.stopTimer();
            PlazaOrgLogoutTimer.stopTimer();

            if (!App.isLoginPlaza && isInited || !App.isLoginOrgPlaza && isInited) {

                doFirstRun();
            }
        }
    }

    @Override
    public void updateXmppEvent(final ALXmppEvent event) {
        super.updateXmppEvent(event);
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, newMessageHintImage);
        } else if (event.getType() == ALXmppEventType.USE_SKILL) {
            String errMsg = event.getStrData5();
            int errorCode = event.getResponseCode();

            switch (errorCode) {
                case 0:
                    String msg = event.getStrData3();
                    ToastUtil.getInstance().showCenterToast(msg);
                    break;
                case 10001:
                    if (TextUtils.isEmpty(errMsg)) {
                        ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.gold_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errMsg);
                    }
                    break;
                case 10002:
                    if (TextUtils.isEmpty(errMsg)) {
                        ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.silver_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errMsg);
                    }
                    break;
                case 10003:
                    if (TextUtils.isEmpty(errMsg)) {
                        ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.score_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errMsg);
                    }
                    break;
                case 10004:
                    if (TextUtils.isEmpty(errMsg)) {
                        ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.balance_not_enough_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errMsg);
                    }
                    break;
                default:
                    ToastUtil.getInstance().showCenterToast(errMsg);
                    break;
            }
        }
    }

    final void updateRecommendOrgView() {
        // 玩家等级低于3级时显示推荐军团
        if (SafeParser.parseIntOrDefault(
                App.myVcard.getExperience().getLevel(), 0) < 3
                && recommendOrgInfo != null) {
            // The recommendation view is rebuilt on each call, with its rank and glory fields
            // hidden; a level that is not a number counts as 0 and shows the panel.
            noviceOrgLayout.setVisibility(View.VISIBLE);
            RelativeLayout noviceViewLayout = (RelativeLayout) findViewById(R.id.rl_novice_view);
            noviceViewLayout.removeAllViews();
            View tuijianOrgView = recommendOrgAdapter.setContentView(recommendOrgInfo,
                    null);

            TuiJianOrgListAdapter.RankViewHolder holder = (TuiJianOrgListAdapter.RankViewHolder) tuijianOrgView
                    .getTag();
            holder.tuijian_org_num.setVisibility(View.GONE);
            holder.tuijian_org_glory.setVisibility(View.GONE);
            noviceViewLayout.addView(tuijianOrgView);
        } else {
            noviceOrgLayout.setVisibility(View.GONE);
        }

    }

    /**
     * One queued animation: its kind, the object it shows, target and sender jids, group flag (1
     * for organization tweets) and, for gold-egg kinds, whether it is an egg.
     */
    class AnimAction {
        ANIMTYPE animType;
        Object animObject;
        String jid;
        String sendJid;
        int groupType;
        boolean isEggAnimation = false;

        private AnimAction() {
        }

        @Override
        public String toString() {
            return "AnimAction [type=" + animType + ", obj=" + animObject + ", jid=" + jid
                    + ", sendJid=" + sendJid + "]";
        }

    }

    /**
     * Empty interface; the fragment only stores the instance passed to setmInvokeMainButtom.
     */
    public interface MainButtomListener {

    }

    public void setmInvokeMainButtom(MainButtomListener mainButtomListener) {
        this.mainButtomListener = mainButtomListener;
    }


    /**
     * Applies night or day colors to the title bar, pinned area, hint texts and adapter, then
     * calls applyNightMode for the recommendation area. The four title line views are set the same
     * way in both modes.
     */
    public void changeNightType(boolean isNight) {
        isNightType = isNight;
        if (isNight) {
            titleBarLayout.setBackgroundResource(R.drawable.plaza_title_bg_night);
            tweetTopLayout.setBackgroundResource(R.drawable.guangc_map_night);
            orgPlazaSelectLayout = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
            plazaOrgFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);
            havaOrgHintText.setTextColor(getResources().getColor(R.color.white));
            tuijianOrgTitleText.setTextColor(getResources().getColor(R.color.white));
            joinHintText.setTextColor(getResources().getColor(R.color.white));
            noviceView.setBackgroundResource(R.drawable.guangc_bg_night_no);

        } else {
            plazaParentLayout.setBackgroundDrawable(null);
            plazaParentLayout
                    .setBackgroundColor(mainActivity.getResources().getColor(
                            R.color.plaza_background_color));
            titleBarLayout.setBackgroundResource(R.drawable.setting_navi_bar_bg);
            tweetTopLayout.setBackgroundResource(R.drawable.guangc_map);
            havaOrgHintText.setTextColor(getResources().getColor(R.color.tweet_default));
            tuijianOrgTitleText.setTextColor(getResources().getColor(R.color.tweet_default));
            joinHintText.setTextColor(getResources().getColor(R.color.tweet_default));
        }
        findViewById(R.id.line_title_plaza).setVisibility(View.VISIBLE);
        findViewById(R.id.line_title_org).setVisibility(View.GONE);
        findViewById(R.id.line_title_plaza_1).setVisibility(View.GONE);
        findViewById(R.id.line_title_org_1).setVisibility(View.VISIBLE);
        showTopSweet();
        tweetAdapter.setNight(isNight);
        tweetAdapter.notifyDataSetChanged();
        // 设置夜间模式
        applyNightMode(isNight);
    }

    /**
     * Night uses a translucent white background and night dividers; day uses white, and also sets
     * the no-organization scroll view to white.
     */
    private void applyNightMode(boolean isNight) {
        /**
         * 设置背景色
         */
        int bgColor;
        if (isNight) {
            youCanText.setTextColor(getResources().getColor(R.color.white));
            recommendOrgList.setDivider(new ColorDrawable(getResources().getColor(R.color.recommend_org_item_div_night)));
            recommendOrgList.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(getResources().getColor(R.color.recommend_org_item_div_night));
            bgColor = getResources().getColor(R.color.white_translucent);
        } else {
            noOrgScrollView.setBackgroundColor(getResources().getColor(R.color.white));

            youCanText.setTextColor(getResources().getColor(R.color.tweet_default));
            recommendOrgList.setDivider(new ColorDrawable(getResources().getColor(R.color.item_diver_line)));
            recommendOrgList.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(getResources().getColor(R.color.item_diver_line));
            bgColor = getResources().getColor(R.color.white);
        }
        recommendOrgList.setBackgroundColor(bgColor);
        findViewById(R.id.tuijian_have_org_intro_layout).setBackgroundColor(bgColor);
        findViewById(R.id.rl_tuijian_org_all).setBackgroundColor(bgColor);

        findViewById(R.id.ll_can_create_org).setBackgroundColor(bgColor);
        findViewById(R.id.rl_my_novice_org).setBackgroundColor(bgColor);
        recommendOrgAdapter.setNightMode(isNight);

    }

    /**
     * Link span for the create tip: drawn in a fixed color, and a tap starts organization
     * creation; the stored URL is not used on click.
     */
    private class OrgCreateSpan extends ClickableSpan {
        private String mUrl;

        OrgCreateSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0386b4"));
        }

        @Override
        public void onClick(View widget) {
            OrganizationActivity.createOrg();
        }

    }

}
