package com.elvavan.cnmeach.module.chat;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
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
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.span.SpanTextBuilder;
import com.elvavan.cnmeach.common.span.StyleBuilder;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.alutils.registry.ActivityRegistry;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.ScenePaddy;
import com.elvavan.cnmeach.common.view.SceneRoom;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShuangrencheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.ChatDialogDismissThread;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadListener2,
        BaseSceneView.SceneViewListener {

    /**
     * Records the long-pressed message and its list position on the activity, then opens the
     * action menu. Type-0 messages get menu type 1 and every other type gets menu type 0.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (message.getType() == 0) {
                ChatMain.this.actionMenuType = 1;
            } else {
                ChatMain.this.actionMenuType = 0;
            }
            ChatMain.this.selectedMessage = message;
            ChatMain.this.selectedPosition = position;
            ChatMain.this.showActionMenu();
            // Returning false leaves the long press unconsumed, so the list's own long-click or
            // click handling can still run after the menu is shown.
            return false;
        }
    }

    public static final String THIS = "ChatMain";
    public static final int BTN_WRITE = 100;
    public static final int BTN_SPEAK = 101;
    public static final int BTN_EDIT = 102;
    public static final int ACTION_SEND_GIFT = 10243;
    public static final int ACTION_SEND_EVALUATE = 10244;
    public static final int ACTION_GOTO_SETTING = 10245;
    public static final int ACTION_RE_PLAY_GIFT_ANIM = 10246;
    public static final int ACTION_PLAY_MAGIC_FACE = 11000;

    public static final int SMILE_LAYOUT = 401;
    public static final int SPEAK_BUTTON = 402;

    public static final int CHANGE_UI_CHAT_ADD_LAYOUT = 40;
    public static final int CHANGE_UI_SOFT_INPUT = 41;
    public static final int CHANGE_UI_CHAT_MENU_LAYOUT = 42;
    public static final int CHANGE_UI_HIDE_LAYOUT = 43;

    public static final int CHANGE_UI_END_INPUT = 44;

    public static final int SHOW_DESK = 501;
    public static final int DIMISS_DESK = 502;

    public static final int SHOW_MAGIC_FACE = 701;

    public static final int SHOW_GAME_PROP = 702;

    public final static int CONTEXT_MENU_COPY_MESSAGE_BODY = 11;
    public final static int CONTEXT_MENU_SAVE_TO_APPROACH = 12;

    public static final int CHAT_TEXT_RESULT = 1;
    public static final int CHAT_TAKEPHOTO_RESULT = 2;
    public static final int CHAT_SELECTPHOTO_RESULT = 3;
    public static final int CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT = 4;
    public static final int CHAT_PLAY_KICK_USER_ANIMATION_RESULT = 5;
    public static final int CHAT_PLAY_KICKED_OUT_ANIMATION_RESULT = 6;
    public static final int REQUEST_CODE_TRANSPOND = 4097;
    public static final int GOTOCATEGORYAC_REQUESTCODE = 102;
    public static final int BUYVIP_SUCCESS_REQUESTCODE = 555;
    public static final int RESULTCODE_CHOOSE_RING = 99;
    public static final int CHAT_APPROACHED_TERMS = 736;
    public static final int START_CHAT_ASSISTANT = 764;
    public static final int CHAT_SELECTPHOTO_RESULT_TO_SCENE = 103;
    public static final int WAITER_SHOW_TO_BREAK = 601;
    public static final int WAITER_RECEIVE_PHOTO_SHOW_TIP = 602;
    public static final int WAITER_ENTER_STRANGER = 603;
    public static final int WAITER_SHOW_LATER = 604;
    public static final int WHITER_SHOW_SEND_FREE_FLOWER = 605;
    public static final String SHOW_DIALOG_TYPE_COLLECT = "collect";
    public static final String SHOW_DIALOG_TYPE_SENDGIFT = "sendgift";

    public static int deviceWidth;
    public static int dip;
    public static ChatMain instance;
    public static Gifts tmpGift;
    public static final String waiterid = "waiter.mk";
    /**
     * Also a mutable static, so a change made by one chat screen affects the page size used by
     * every later one.
     */
    public static int MSG_ONEPAGE_COUNT = 20;
    public static boolean ISMUSIC = false;
    public static boolean ISFRIST = true;
    public static boolean isClearAllBmCache = true;
    /**
     * This list is static, so pending JIDs are shared by every ChatMain instance and survive after
     * an activity is destroyed.
     */
    private static ArrayList<String> pendingJids = new ArrayList<>();
    public static boolean isGoToCateGoryAc = false;
    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;

    PetShowFragment petFragment;
    PetShowFragment myPetFragment;
    private RelativeLayout bottomLayout;
    RelativeLayout chairLayout;
    RelativeLayout toLayout;
    RelativeLayout distanceView;
    private RelativeLayout speakLayout;
    private ResizeLayout chatServicesPanel;
    RelativeLayout fastDatingLayout;
    FrameLayout contentFrame;
    FrameLayout bottomFrame;
    EditText inputText;
    private ImageView guanzhuImage;
    private ImageView addImage;
    private ImageView smileImage;
    private ImageView inputImage;
    private ImageView emojiImage;
    private ImageView chatButtonIcon;
    FrameLayout avatarLayout;
    private SmileLayoutInitUtil smileLayoutInitUtil;
    TextView nickBrotherText;
    ImageView brotherTypeIcon;
    private ImageView extraImageA;
    private ImageView extraImageB;
    private NetworkedCacheableImageView avatarImage;
    private LinearLayout chatContextLayout;
    private ChatReceiver chatReceiver;
    private ChatEventReceiver chatBroadCast;
    private ChatStatusBroadCast statusBroadCast;
    private Animation alphaAnimation;
    AnimationDrawable leftAnimDrawable;
    AnimationDrawable rightAnimDrawable;
    private String evaluateText;
    private FrameLayout bottomFrame2;
    private LinearLayout bottomLayout2;
    File photoFile;
    public ArrayList<ChangeSceneAdapter> adapterlist;
    LinearLayout harassTipLayout;
    LinearLayout harassTipLayout2;
    LinearLayout harassTipLayout3;
    private Button sendButton;
    private ImageButton backButton;
    private ImageButton personInfoButton;
    private ImageView bottomLeftImage;
    ImageView rightImage;
    private ImageView bottomImage;
    ImageView centerImage;
    private ImageView actionIcon;
    ImageView musicImage;
    private TextView notifyText;
    PullToRefreshListView chatListView;
    private ListView messageListView;
    ChatMsgUtil chatMsgHelper;
    LinearLayout praiseLayout;
    private TextView plazaNumText;
    private LinearLayout actionLayoutOne;
    private LinearLayout actionLayoutTwo;
    private LinearLayout actionLayoutThree;
    private LinearLayout actionLayoutFour;
    private TextView followText;
    User targetUser;
    private TextView disturbTipView;
    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private SceneRoom roomScene;
    private LayoutInflater inflater;
    private Listen eventListener;
    Dialog twoMinDialog;
    private RelativeLayout petLayout;
    private LinearLayout petLeftLayout;
    private LinearLayout petRightLayout;
    private LinearLayout petInfoLayout;
    private ImageView giftCategoryImage;
    private RelativeLayout chatSendGiftLayout;
    private NetworkedCacheableImageView bottomGiftImage;
    private TextView bottomGiftName;
    private TextView bottomGiftPrice;
    private TextView bottomGiveGift;
    private TextView bottomOpenVip;
    private TextView guardTipText;
    private ChatDialogDismissThread dismissThread;
    Bitmap cachedBitmap;
    private ScenePaddy paddyScene;
    private ImageView sceneImage;
    private BaseSceneView displayedSceneView;
    private BaseScene pendingScene;
    AutoBgButton sendButton2;
    private RelativeLayout leftCarLayout;
    private RelativeLayout rightCarLayout;
    private ChatLeftDanCheAnimView leftDanCheAnim;
    private ChatLeftHaoCheAnimView leftHaoCheAnim;
    private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
    private ChatLeftShuangrencheAnimView leftShuangrencheAnim;
    private ChatLeftShengdanXqAnimView leftShengdanAnim;
    private ChatLeftLangmanXqAnimView leftLangmanAnim;
    private ChatRightDanCheAnimView rightDanCheAnim;
    private ChatRightHaoCheAnimView rightHaoCheAnim;
    private ChatRightChaoPaoAnimView chaoPaoAnimView;
    private ChatRightShuangrencheAnimView rightShuangrencheAnim;
    private ChatRightShengdanXqAnimView rightShengdanAnim;
    public BaseScene curScene;
    public int currentFace;
    private ChatRightLangmanXqAnimView langmanAnimView;
    private View headerView;
    private View footerView;
    private Listen replyAlarmListener;
    NewALAudioRecorderTask audioRecorderTask;
    private LayoutInflater recordInflater;
    private View recordView;
    LinearLayout recordLayout1;
    LinearLayout recordLayout2;
    LinearLayout recordLayout3;
    ProgressBar recordingProgress;
    private View recordHintView;
    private TextView recordHintText;
    Message plazaMessage;
    public ImageView iv_main_layout;
    public ResizeView menu_item_layout;
    public String shareText;
    public BaseScene tempPreScene;
    FaceAdapter faceAdapter;
    ViewPager facePager;
    PageControlView pageControl;
    ScrollIndicatorView indicatorView;
    LinkedHashMap<Integer, Integer> pageIndexMap;
    /**
     * Two of the three entries refer to the same drawable, so indexes 1 and 2 show the same icon.
     */
    public int[] faceIcons = {R.drawable.appointment_icon_doudou_press,
            R.drawable.appointment_icon_yangtuo,
            R.drawable.appointment_icon_yangtuo};
    private int actionMenuType = 0;
    Message selectedMessage = null;
    private int selectedPosition = 0;
    MediaPlayer mediaPlayer = null;
    long lastActionTime = 0L;
    long lastRefreshTime = 0L;
    private MediaPlayer voicePlayer = null;
    int currentTab = 0;
    private boolean isShowingSmileys = false;
    private boolean isFirstResume = true;
    private boolean isPlaying = false;
    private boolean isRecording = false;
    boolean isShowingMoreFun = false;
    boolean hasSent = false;
    boolean hasReceived = false;
    public boolean isEditEmoji = false;
    DateRecords pendingRecords = null;
    boolean firstLoad = false;
    public boolean isReceiverRegister = false;
    ArrayList<Message> mCataGrops = new ArrayList<>();
    public DateRecords user = null;
    private HashSet<ChatBroadCast> registeredBroadcasts = new HashSet<>();
    private boolean isPreciousGift = false;
    private int pendingCount = 0;
    int lastX = 0;
    int lastY = 0;
    int lastHeight = 0;
    private int downX = 0;
    private int downY = 0;
    private int moveX = 0;
    private int moveY = 0;
    private int scrollState = 0;
    boolean canLoadMore = true;
    public boolean isWorked = true;
    boolean isLeaving = false;
    boolean hasResumed = false;
    boolean isAutoScroll = true;
    private boolean isKeyboardShown = false;
    boolean isVisibleToUser = true;
    private boolean isDestroyed = false;
    private final int defaultRequestCode;
    private int shortDelayMs;
    private int oneSecondMs;
    int twoSecondsMs;
    private int fiveSecondsMs;
    private int tenSecondsMs;
    private int fortySecondsMs;
    int thirtyFiveSecondsMs;
    private int threeMinutesMs;
    private int tenMinutesMs;
    private int waiterDelayMs;
    private int threeSecondsMs;
    boolean isLoading;
    private boolean isFirstEnter;
    boolean canRefresh;
    boolean isRefreshing;
    private boolean isSceneChanging;
    private boolean isGiftAnimPlaying;
    boolean isPaused;
    boolean isScrollToBottom;
    private ArrayList<Message> pendingMessages;
    public DateRecords tmpCustomSceneUser;
    boolean isSceneRequested;
    private boolean isMusicPaused;
    private boolean isMusicPrepared;
    private Runnable refreshRunnable;
    private final int refreshIntervalMs;
    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;
    public ChatMoreFun moreFun;
    private Message lastMessage;
    private String lastInputText;
    private View.OnClickListener clickListener;
    boolean isTouchDown;
    boolean isTouchMoved;
    private View.OnTouchListener touchListener;
    private View.OnClickListener menuClickListener;
    private View.OnClickListener sceneClickListener;
    public ArrayList<BaseScene> allSceneList;
    private DialogCallbacks dialogCallback;
    public String tempSceneId;
    int retryCount;
    private boolean isSceneShowing;
    public Handler mHandler;
    DateRecords tmpRecords;
    private final int smallStep;
    private final int pageCount;
    private final int mediumStep;
    private final int largeStep;
    private Handler sceneHandler;
    private Handler giftHandler;
    private Handler faceHandler;
    private BroadcastReceiver systemReceiver;
    private final int msgRecordStart;
    private final int msgRecordStop;
    private final int msgRecordCancel;
    private final int msgRecordTooShort;
    private final int msgRecordTooLong;
    private final int msgRecordVolume;
    private final int msgRecordTimeout;
    private final int msgRecordError;
    private final int msgRecordCountdown;
    private final int msgPlayStart;
    private final int msgPlayStop;
    private final int msgPlayError;
    private final int msgUploadStart;
    private final int msgUploadSuccess;
    private final int msgUploadFailed;
    private final int msgDownloadStart;
    private final int msgDownloadSuccess;
    private final int msgDownloadFailed;
    private final int msgSendVoice;
    Handler recordHandler;
    private int playingPosition;
    private String playingVoicePath;
    boolean isVoicePlaying;
    final double volumeScale;
    private final int maxRecordMs;
    PopupWindow recordPopup;
    private final int maxGiftNum;
    private final int pageLimit;
    private ImageLoadingListener imageLoadingListener;

    /**
     * Every timing value, step and message code is fixed here. The msg* codes must stay distinct
     * because they share recordHandler: 9 and 17 are skipped and 19 is used for the countdown.
     */
    public ChatMain() {
        defaultRequestCode = 10086;
        shortDelayMs = 100;
        oneSecondMs = 1000;
        twoSecondsMs = 2000;
        fiveSecondsMs = 5000;
        tenSecondsMs = 10000;
        fortySecondsMs = 40000;
        thirtyFiveSecondsMs = 35000;
        threeMinutesMs = 180000;
        tenMinutesMs = 600000;
        waiterDelayMs = 10000;
        threeSecondsMs = 3000;
        isLoading = false;
        isFirstEnter = true;
        canRefresh = true;
        isRefreshing = false;
        isSceneChanging = false;
        isGiftAnimPlaying = false;
        isPaused = false;
        isScrollToBottom = true;
        pendingMessages = new ArrayList<>();
        tmpCustomSceneUser = null;
        isSceneRequested = false;
        isMusicPaused = false;
        isMusicPrepared = false;
        // The helper objects created here receive this before onCreate has run, so their
        // constructors must not touch any views.
        refreshRunnable = new ChatMainRunnable(this);
        refreshIntervalMs = 5000;
        robotSessionId = null;
        robotChatIndex = null;
        isRobotChat = false;
        moreFun = new ChatMoreFun(this);
        lastMessage = null;
        lastInputText = "";
        clickListener = new ChatClickListener(this);
        isTouchDown = false;
        isTouchMoved = false;
        touchListener = new ChatTouchListener(this);
        menuClickListener = new ChatMenuClickListener(this);
        sceneClickListener = new ChatSceneClickListener(this);
        allSceneList = new ArrayList<>();
        dialogCallback = new ChatDialogCallback(this);
        tempSceneId = "";
        retryCount = 0;
        isSceneShowing = false;
        mHandler = new ChatMainHandler(this);
        tmpRecords = null;
        smallStep = 5;
        pageCount = 20;
        mediumStep = 10;
        largeStep = 30;
        sceneHandler = new ChatSceneHandler(this);
        giftHandler = new ChatGiftHandler(this);
        faceHandler = new ChatFaceHandler(this);
        systemReceiver = new ChatSystemReceiver(this);
        msgRecordStart = 1;
        msgRecordStop = 2;
        msgRecordCancel = 3;
        msgRecordTooShort = 4;
        msgRecordTooLong = 5;
        msgRecordVolume = 6;
        msgRecordTimeout = 7;
        msgRecordError = 8;
        msgRecordCountdown = 19;
        msgPlayStart = 10;
        msgPlayStop = 11;
        msgPlayError = 12;
        msgUploadStart = 13;
        msgUploadSuccess = 14;
        msgUploadFailed = 15;
        msgDownloadStart = 16;
        msgDownloadSuccess = 18;
        msgDownloadFailed = 20;
        msgSendVoice = 21;
        recordHandler = new ChatRecordHandler(this);
        playingPosition = -1;
        playingVoicePath = "";
        isVoicePlaying = false;
        // Scale applied to the recording volume level before it is displayed.
        volumeScale = 8.0;
        // Recordings are capped at 60000 ms, which is one minute.
        maxRecordMs = 60000;
        recordPopup = null;
        maxGiftNum = 9;
        pageLimit = 30;
        imageLoadingListener = new ChatImageLoadingListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static instance is set before super.onCreate so that code reached during creation,
        // such as registered callbacks and handlers, can already find this activity through
        // ChatMain.instance. It keeps pointing at this activity until something else overwrites
        // it.
        instance = this;
        // Reset on every creation so the receiver-registration state from an earlier ChatMain
        // instance does not carry over; registerReceivers later in onCreate relies on starting
        // from false.
        isReceiverRegister = false;
        super.onCreate(savedInstanceState);

        App.registerActivity(this, THIS);
        setContentLayout(R.layout.chat_main5);

        guardTipText = (TextView) findViewById(R.id.tv_doesherip);
        setSlidingConfig(SligConfig.NON);

        // Index 0 of the screen-size array is taken as the width. dip is derived from that width,
        // so both statics change whenever a new ChatMain is created.
        deviceWidth = getScreenSize(this)[0];
        dip = dipToPx(ChatMain.this, deviceWidth);

        // 隐藏标题栏
        hideTitleBar();
        initViews();
        setBeachBackground();

        initRefreshNewNum(null, plazaNumText);

        loadAnimations();
        initMediaPlayer();
        stopBackgroundMusic();

        initSceneList();

        // Intent extras are read only after the views, media player and scene list exist, and
        // before receivers and listeners are set up. Anything that reads user or the target scene
        // must run after this call.
        readIntentExtras();
        // Cleared before the receivers are registered, so an earlier cancel request cannot make
        // the new chat room ignore its enter-room flow.
        App.isUICancelEnterChatroomRequest = false;
        registerReceivers();
        initListeners();
        initSceneViews();

        // Called after views, receivers, listeners and scene views are all set up, so whatever is
        // notified sees a fully built screen.
        notifyInitComplete();

        requestTaskShare();

        currentTab = 0;

        if (App.myVcard != null) {
            String gender2 = App.myVcard.getSex();
            if (gender2 != null) {
                // Only a vCard sex of exactly "male" schedules the waiter prompt, after
                // waiterDelayMs (10000 ms). Any other value, a null sex or a missing vCard
                // schedules nothing.
                if (gender2.equals("male")) {
                    mHandler.sendEmptyMessageDelayed(WAITER_SHOW_TO_BREAK, waiterDelayMs);
                }
            }
        }

        // 注册监听
        chatBroadCast.register();
        // This dereferences App.myVcard without the null check used a few lines above, so onCreate
        // depends on myVcard and its experience being set by this point. A level that is missing
        // or not numeric parses to 0, which counts as below 2.
        int level = SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0);
        if (level < 2) {
            // user is only non-null here if readIntentExtras filled it from the intent; when it
            // did not, the string-param task is skipped even for low-level accounts.
            if (user != null) {
                startStringParamTask(user.getJid());
            }
        }

        showFastDatingAlert();
        moreFun.bind(this);

        enableSlidFinish(true);
        setIsSlideFromeSide(true);

        requestDatingScene();

        requestChatFace();

        // Registered near the end of onCreate, so the registry only ever holds an activity whose
        // setup got this far.
        ActivityRegistry.getInstance().register(this);

        // The two-minute timer starts last, after every other initialisation step in onCreate.
        startTwoMinTimer();
    }

    /**
     * Decides whether the guard tip is shown, based on the stored chat record for user. The tip is
     * shown only when a record exists, its open-guard flag is "1", and the build is not a Huawei
     * or Oppo download. Every other path, including any exception such as a null user or a null
     * flag, hides the view.
     */
    final void loadGuardTip() {
        try {
            DateRecords records = App.dbUtil
                    .loadChatHistoryItem(user.getJid());
            if (records != null) {
                // equals is called on the stored flag, so a null flag throws and is caught below;
                // the catch then hides the tip.
                if (records.getIsOpenGuard().equals("1")) {
                    if (App.isHuaweiOrOppoDownload()) {
                        findViewById(R.id.doesherip).setVisibility(View.GONE);
                    } else {
                        showGuardTip(records);
                    }
                } else {
                    findViewById(R.id.doesherip).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.doesherip).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            findViewById(R.id.doesherip).setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Builds the guard tip as coloured segments followed by a clickable "爱护ta" link that opens
     * guarding for this record. The disappearance time comes from DateUtils.get24afterTime applied
     * to the message's first creation time.
     */
    private void showGuardTip(DateRecords records) {
        findViewById(R.id.doesherip).setVisibility(View.VISIBLE);
        SpanTextBuilder builder = new SpanTextBuilder()
                .appendColored("如果喜欢和对方聊天，就爱护吧！\n", Color.parseColor("#414141"))
                .appendColored("没爱护", Color.parseColor("#FD906F"))
                .appendColored("对方会在", Color.parseColor("#414141"))
                .appendColored(
                        DateUtils.get24afterTime(Long.parseLong(records
                                .getMsgFirstCreatTime())) + "消失。", Color.parseColor("#FD906F"))
                .appendStyled("爱护ta", new StyleBuilder()
                        .addSpan(new OpenGuardClickableSpan(this, records))
                        .addColor(Color.parseColor("#FFAD44")));
        guardTipText.setText(builder.getBuilder());
        // Without LinkMovementMethod the clickable span in the tip text would render but never
        // receive taps, so the link to open guarding would do nothing.
        guardTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
