/*
 * Runs the one-to-one dating chat screen. A partner record from the "info" intent extra goes
 * through applyDatingUser, which makes it user, restores the pair's scene and fills the header;
 * the first onResume then loads stored history. Outgoing messages are completed in sendMessage,
 * broadcast to the service, saved and shown through outShowOnChatWin, while incoming ones arrive
 * through the ChatBroadCast receivers and onMessageReceived. Sent and received counters schedule
 * delayed room effects on mHandler under one shared code. Receivers registered in onCreate and
 * onResume are torn down once in releaseResources, which finish and onDestroy both call.
 */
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
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.ClickableColorSpan;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import java.io.IOException;
import java.util.Random;
import net.dalrira.ChatTwoNoReplyEvent;
import net.dalrira.DialogParam;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;
import android.net.Uri;
import android.util.Log;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.alutils.download.FileDownloadManager;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import net.dalrira.MarryInfo;
import net.calnovan.ALXmppEvent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.alutils.download.DownloadTaskManager;
import java.util.Date;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import net.dalrira.ChatFace;
import android.content.Context;
import android.media.ExifInterface;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BrotherTypeUtil;
import com.elvavan.cnmeach.common.util.DatingUserConverter;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.UserTagsUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import net.dalrira.MyApproachedTerms;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import net.dalrira.Ball;
import net.calnovan.CollectAddParser;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecordCallback;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.util.callback.ActivityResultListener;
import com.elvavan.cnmeach.common.util.image.ImageCacheManager;
import net.dalrira.Praise;

public class ChatMain extends TitleBarActivity implements DownloadListener2,
        BaseSceneView.SceneViewListener {

    /**
     * Long-press handler for one message bubble. It records the message and its position in the
     * activity's fields and opens showActionMenu, whose items act on selectedMessage. A text
     * message (type 0) sets actionMenuType 1, the value onCreateContextMenu needs before it adds
     * its copy and add-to-phrases items; any other type sets 0.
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
            ChatMain.this.menuPosition = position;
            ChatMain.this.showActionMenu();
            // Returning false leaves the long press unconsumed, so the framework may still go on
            // to its own long-press handling, such as a registered context menu.
            return false;
        }
    }

    public static final String THIS = "ChatMain";
    /**
     * Modes for setInputMode: 100 shows the text box with the speak icon, 101 the hold-to-talk
     * button with the write icon, and 102 the text box while leaving the send and add buttons as
     * they are.
     */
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

    /**
     * What codes for mHandler. This class also posts the same values by number: 43 folds open
     * panels (on the back key, when sending a gift and in scene preview), 42 closes the add-menu
     * panel on back, and 40 is posted when a face page is built.
     */
    public static final int CHANGE_UI_CHAT_ADD_LAYOUT = 40;
    public static final int CHANGE_UI_SOFT_INPUT = 41;
    public static final int CHANGE_UI_CHAT_MENU_LAYOUT = 42;
    public static final int CHANGE_UI_HIDE_LAYOUT = 43;

    public static final int CHANGE_UI_END_INPUT = 44;

    public static final int SHOW_DESK = 501;
    public static final int DIMISS_DESK = 502;

    public static final int SHOW_MAGIC_FACE = 701;

    public static final int SHOW_GAME_PROP = 702;

    /**
     * Item ids that onCreateContextMenu adds and onContextItemSelected matches; both use the
     * literals 11 and 12.
     */
    public final static int CONTEXT_MENU_COPY_MESSAGE_BODY = 11;
    public final static int CONTEXT_MENU_SAVE_TO_APPROACH = 12;

    /**
     * Request codes that onActivityResult matches by literal value; any code it does not match
     * goes to activityResultListener.
     */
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
    /**
     * What codes for delayed waiter prompts on mHandler: 601 is sent 10 s after onCreate for a
     * male account, 602 after a stranger's photo arrives (after showPhotoDelay), and 603 when a
     * stranger is shown with both shield settings on (after delayMs).
     */
    public static final int WAITER_SHOW_TO_BREAK = 601;
    public static final int WAITER_RECEIVE_PHOTO_SHOW_TIP = 602;
    public static final int WAITER_ENTER_STRANGER = 603;
    public static final int WAITER_SHOW_LATER = 604;
    public static final int WHITER_SHOW_SEND_FREE_FLOWER = 605;
    public static final String SHOW_DIALOG_TYPE_COLLECT = "collect";
    public static final String SHOW_DIALOG_TYPE_SENDGIFT = "sendgift";

    /**
     * Screen width in pixels, and that width taken as a dp value and converted to pixels; both are
     * set in onCreate. They are static, so they keep the values of the last created instance.
     */
    public static int deviceWidth;
    public static int dip;
    /**
     * The live chat screen. It is set first in onCreate and cleared in releaseResources, so it is
     * null once the screen has finished or been destroyed.
     */
    public static ChatMain instance;
    /**
     * The gift whose send result is awaited. It is set when a gift is requested or a giving
     * broadcast arrives, then recorded as a chat message and cleared by ChatReceiver on success or
     * on failure.
     */
    public static Gifts tmpGift;
    /**
     * Recipient used when there is no partner; the send methods write the same literal.
     */
    public static final String waiterid = "waiter.mk";
    public static int MSG_ONEPAGE_COUNT = 20;

	/**
	 * Whether background music may play. onCreate clears it, and the music menu or a picked track
	 * sets it; ISFRIST stays true until the first start, which setPlayMusic and setPlayMp3Music
	 * clear.
	 */
	public static boolean ISMUSIC = false;
	public static boolean ISFRIST = true; // 是否初次启动播放背景音乐
    public static boolean isClearAllBmCache = true;
    private static ArrayList<String> pendingJids = new ArrayList<>();

	/**
	 * Set while the gift screen opened from here is expected to send a gift. The
	 * NOTIFY_UI_GIVING_GIFTS branch plays the gift effect only when it is set, and
	 * playGiftAnimation clears it.
	 */
	public static boolean isGoToCateGoryAc = false; // 静态变量

    /**
     * Handshake between a 844 or 846 gift failure and the return from the gift screen (request
     * 102): the failure sets isNeedShowDialog844, the return sets isFromeGoryAc844, and whichever
     * comes second shows the dialog. For example, failure first and return second: the return sees
     * isNeedShowDialog844 and calls showSendGiftFailDialog. openGiftCategory clears both.
     */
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
    ImageView addImage;
    private ImageView smileImage;
    private ImageView inputImage;
    ImageView emojiImage;
    private ImageView chatButtonIcon;
    FrameLayout avatarLayout;
    private SmileLayoutInitUtil smileLayoutInitUtil;
    TextView nickBrotherText;
    ImageView brotherTypeIcon;
    private ImageView extraImageA;
    private ImageView extraImageB;

	/** 顶部头像 */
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
    //退出应用按钮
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

	/**
	 * 数据
	 **/
	ChatMsgUtil chatMsgHelper;
    LinearLayout praiseLayout;
    private TextView plazaNumText;
	//新界面的底部按钮
	// 底部四个按钮
	/** 关注布局 */
	private LinearLayout actionLayoutOne;
	/** 评价布局 */
	private LinearLayout actionLayoutTwo;
	/** 送礼物布局 */
	private LinearLayout actionLayoutThree;
	/** 更多布局 */
	private LinearLayout actionLayoutFour;
	/** 关注文本 */
	private TextView followText;
    User targetUser;
    private TextView disturbTipView;

	/** 餐厅场景 */
	private RestaurantScene restaurantScene;
	/** 酒店场景 */
	private HotelScene hotelScene;
	/** 房间场景 */
	private SceneRoom roomScene;

	/** 用来加载中部聊天布局。 */
	private LayoutInflater inflater;
    private Listen eventListener;
    Dialog twoMinDialog;

	/** 宠物气泡界面 */
	private RelativeLayout petLayout;
	/** 左侧气泡 */
	private LinearLayout petLeftLayout;
	/** 右侧气泡 */
	private LinearLayout petRightLayout;
    private LinearLayout petInfoLayout;
	// 送礼物按钮
	private ImageView giftCategoryImage;

    private RelativeLayout chatSendGiftLayout; // 聊天页面的礼物提示布局
	// 底部礼物图像
	private NetworkedCacheableImageView bottomGiftImage;
	// 礼物名字
	private TextView bottomGiftName;
	// 礼物价格
	private TextView bottomGiftPrice;
	// 给TA送出礼物按钮
	private TextView bottomGiveGift;
	// 底部开通VIP按钮
	private TextView bottomOpenVip;
    private TextView guardTipText;
    /**
     * The dismiss thread most recently started by startDismissThread.
     */
    private ChatDialogDismissThread dismissThread;
    Bitmap cachedBitmap;
    private ScenePaddy paddyScene;
    private ImageView sceneImage;
    /**
     * Set by previewScene for a selected scene and read by onSceneGoneCallBack, which shows
     * displayedSceneView again and hides the music icon while pendingScene is set.
     */
    private BaseSceneView displayedSceneView;
    private BaseScene pendingScene;
    AutoBgButton sendButton2;

	/** 汽车场景 */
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
	/**
	 * 情景片头
	 **/
    /**
     * 当前的SCENE
     */
    public BaseScene curScene;
    public int currentFace;
    private ChatRightLangmanXqAnimView langmanAnimView;
    private View headerView;
    private View footerView;
    private Listen replyAlarmListener;
    /**
     * Recorder of the latest voice clip. getVideoTime reads its output file, and releaseResources
     * releases it.
     */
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


	/**
	 * 表情片头
	 **/
	ViewPager facePager;
    PageControlView pageControl;
    ScrollIndicatorView indicatorView;
    /**
     * Page offsets from computePageIndexes: key n is the 1-based order of a face package, and the
     * value is the pager index of its first page. One extra key holds the total.
     */
    LinkedHashMap<Integer, Integer> pageIndexMap;
    public int[] faceIcons = {R.drawable.appointment_icon_doudou_press,
            R.drawable.appointment_icon_yangtuo,
            R.drawable.appointment_icon_yangtuo};
    /**
     * 1 for a text message, 0 otherwise; written by MessageLongClickListener.
     */
    private int actionMenuType = 0;
    /**
     * The message the long-press menus act on. Copy, collect, delete, add-to-phrases and
     * forwarding (request 4097) all read it.
     */
    Message selectedMessage = null;
    private int selectedPosition = 0;
	/**
	 * Created looping in initMediaPlayer, and stopped and released once in releaseResources.
	 */
	MediaPlayer mediaPlayer = null; // 场景播放的音乐
    long lastActionTime = 0L;
    long lastRefreshTime = 0L;
    private MediaPlayer voicePlayer = null;
    int currentTab = 0;
    boolean isShowingSmileys = false;
    private boolean isFirstResume = true;
    private boolean isPlaying = false;
    private boolean isRecording = false;
    boolean isShowingMoreFun = false;
    
    boolean hasSent = false;// 已发送过消息
    boolean hasReceived = false;// 已收到过消息
    public boolean isEditEmoji = false;
    DateRecords pendingRecords = null;
    boolean firstLoad = false;
    public boolean isReceiverRegister = false;
    ArrayList<Message> mCataGrops = new ArrayList<>();
	
	/**
	 * The current partner record. It is null when the room has no partner, and then sends go to
	 * the waiter address. applyDatingUser replaces it with the copy held in App's task list.
	 */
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
    boolean isKeyboardShown = false;
    boolean isVisibleToUser = true;
    private boolean isDestroyed = false;
    /**
     * 10086 is also the what code of every message from sendDelayedMessage, which releaseResources
     * removes with one call.
     */
    private final int defaultRequestCode;
    /**
     * Delay values in milliseconds. waiterDelayMs (10000) times the 601 waiter prompt in onCreate.
     */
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
    /**
     * Cleared whenever applyDatingUser switches partner.
     */
    private ArrayList<Message> pendingMessages;
    public DateRecords tmpCustomSceneUser;
    boolean isSceneRequested;
    private boolean isMusicPaused;
    private boolean isMusicPrepared;
    private Runnable refreshRunnable;
    private final int refreshIntervalMs;
    /**
     * Robot-chat ids from the "info" extra. isRobotChat is true only when both ids are non-empty,
     * and then each sent message carries them together with the helper's robot response.
     */
    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;

	/**
	 * Controller of the add-menu panel. It is constructed here and bound to this activity in
	 * onCreate; this class uses it to save the scene choice and to show the scene grid.
	 */
	public ChatAddMenuController moreFun;
    private Message lastMessage;
    private String lastInputText;
    private View.OnClickListener clickListener;
    boolean isTouchDown;
    boolean isTouchMoved;
    private View.OnTouchListener touchListener;
    private View.OnClickListener menuClickListener;
    private View.OnClickListener sceneClickListener;
    /**
     * Scenes known to the room. restoreSceneFromRecords, readIntentExtras, selectScene and the
     * purchase handlers search or update it.
     */
    public ArrayList<BaseScene> allSceneList;
    private com.elvavan.cnmeach.common.dialog.callback.OnActionListener dialogCallback;
    /**
     * Scene id waiting for a share unlock; handleShareUnlock sets that scene for
     * tmpCustomSceneUser.
     */
    public String tempSceneId;
    int retryCount;
    private boolean isSceneShowing;
    /**
     * Main handler of the screen; delayedHandler and downloadHandler point to it too.
     */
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

	/**
	 * 录音界面
	 **/
	PopupWindow recordPopup;
    private final int maxGiftNum;
    private final int pageLimit;
    private ImageLoadingListener imageLoadingListener;

	PetShowFragment firstPetFragment;
	PetShowFragment secondPetFragment;
	ViewPager viewPager;
	LinkedHashMap<Integer, Integer> indexMap;
	/**
	 * Cleared while another user holds the floor (NOTIFY_UI_USER_IS_TALKING with a talker). Music
	 * is not started while it is false.
	 */
	private boolean isInputEnabled = true;
	/**
	 * Messages shown in this session. loadHistoryMessages uses its size as the offset of the next
	 * older page.
	 */
	ArrayList<Message> messageList = new ArrayList<Message>();

	/**
	 * The ChatBroadCast receivers that unregisterReceivers walks. ChatReceiver is not in the set
	 * and is unregistered on its own.
	 */
	private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<ChatBroadCast>();
	/**
	 * True between onStart and onStop. Only then does updateChatBubbleView mark the partner's
	 * image and audio messages read.
	 */
	boolean chatVisible = true;
	int greetTaskType;

	/**
	 * The partner record's fast flag as it came in the intent, kept before applyDatingUser clears
	 * it.
	 */
	private boolean forceSendFlag;
	/**
	 * Price of the gift being sent, in the unit of its money type. It is replaced only when the
	 * new price is all digits; otherwise it keeps the previous value.
	 */
	int giftPrice;
	DateRecords cur;

	private BroadcastReceiver chatReceiver2;
	private int requestCode;
	boolean isFlagB;
	double animationDuration;
	private int menuPosition = 0;
	MediaPlayer mediaPlayer2 = null;
	EditText chatEdit;
	private ImageView vipIcon;
	private ImageView cornerImage;
	/** 对方昵称 */
	TextView nickText;
	LinearLayout tagLayout;
	LinearLayout addLayout;
	LinearLayout chatLayout;
	private ImageView extraImageC;
	ImageView approachedTermsImage;
	private ListView listView;
	private LinearLayout petContainer;
	private int inviteResultCount = 0;
	private int faceTaskType;
	private View.OnClickListener itemClickListener;
	boolean isActivityPaused;

	private View.OnTouchListener recordTouchListener;
	private View.OnClickListener sideClickListener;
	private View.OnClickListener bottomClickListener;
	private OnActionListener dialogListener;
	Handler amplitudeHandler;
	EditText inputEditText;
	ImageView quickWordImage;

	Bitmap pendingBitmap;

	private View animatedViewA;
	private View animatedViewB;
	/**
	 * While set, applyDatingUser ignores any new partner.
	 */
	boolean inDatingMode = false;
	/**
	 * Cleared once a gift is sent or given. The greeting effect (19) is only requested while it is
	 * set.
	 */
	boolean autoGreetEnabled = true;
	/**
	 * Makes the one-time part of releaseResources run once, although both finish and onDestroy
	 * call it.
	 */
	private boolean isReleased = false;

	/**
	 * Makes initOnFirstResume run on the first onResume only.
	 */
	private boolean isEnterInitDone = false;

	int guardTaskType;
	private int sceneItemAnimId;// 场景上使用道具变化动画

	private int randomAnimId; // 多久随机播放一个动画

	boolean stateFlag;

	private Handler delayedHandler;

	boolean statusFlag;
    FrameLayout overlayFrame;
    int chatMode;
    /**
     * Messages sent and received in this session. Together with hasSent and hasReceived they
     * choose the greeting (19) and guard (6) effects; for example, one received and then one sent
     * gives 1 and 1, which schedules 6 once.
     */
    private int sentCount = 0;
    private int receivedCount = 0;

    int animCount = 0;
    private int heartAnimId;
    private int extraTaskType;
    private int showPhotoDelay;

    private TextView delayedPostView;
    private Handler dismissHandler;
	EditText messageInput;
	private ImageView placeholderImage;
	private ImageView headerIcon;
	private ImageView footerIcon;
	private ImageView overlayIcon;
	private ImageView topRightImage;
	User chatUser;
	DateRecords dateRecord = null;
	/**
	 * Set while another user is talking. onPlaybackState posts its message only while it is set,
	 * and resetCanSend clears it.
	 */
	private boolean canSend = false;
	private int currentViewId = 0;
	/**
	 * refuseHistoryTotal and refuseCount are read from this account's stored refuse history by
	 * loadRefuseTotal and loadRefuseCount.
	 */
	int refuseHistoryTotal = 0;
	int sceneStage = 0;
	private int refuseCount = 0; // 一对一多次被拒绝的次数
	int delayMs;
	private int flowerAnimId;
	boolean isBusy;
	/**
	 * Set when the partner's undisturbed setting applies; the harass tip then shows the disturb
	 * text instead of the harass text.
	 */
	private boolean disturbMode;
	private Runnable disturbTimeoutTask;
	boolean isReady;
	private Handler downloadHandler;

	/**
	 * sendDelayedMessage drops this code, so requests with what 19 post nothing.
	 */
	final static int MSG_WHAT_NOT_NEED_SEND_NETWORD_DYNAMICS = 19;

	private ResizeLayout resizeLayout;
	private String mp3Path;
	private int volumeFrame = 0;
	private int moreOperationType;
	/**
	 * State for showHarassTip. harassShown is set after the first send and harassLocked after the
	 * first receive. harassBlocked enables stage 0 and keeps stages 1 and 2 from showing the tip,
	 * and harassDismissed hides the tip in stage 0.
	 */
	private boolean harassShown;
	boolean harassDismissed ;
	private boolean dialogShown;
	boolean harassBlocked ;
	private boolean harassLocked;
	/**
	 * Times in ms of the last send and of the end of the last recording; RecordCallback compares
	 * them.
	 */
	long lastSendTime = 0;
	long lastRecordTime = 0;
	boolean isCancelled;
    private ImageView topImage;
    private ImageView giftImage;

    private View fastDatingAlertView;
    private TextView fastDatingMessageView;
    /**
     * Set when a favourite request is sent; toggleFavorite ignores taps while it is set.
     */
    boolean isFavoriteRequesting;
    int counterValue;

    private int countDownSeconds;
    EditText messageEdit;

    EditText chatInput;

    /**
     * Id of the gift the partner asks for before chatting. The gift-success branch hides the bar
     * when tmpGift has this id.
     */
    private String pendingGiftId;

    /**
     * Sets the fixed delays and message codes, and builds every listener and handler before
     * onCreate, so the views found in initViews can be wired to listeners that already exist.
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
        refreshRunnable = new ChatMainRunnable(this);
        refreshIntervalMs = 5000;
        robotSessionId = null;
        robotChatIndex = null;
        isRobotChat = false;
        moreFun = new ChatAddMenuController(this);
        lastMessage = null;
        lastInputText = "";
        sideClickListener = new ChatInputClickListener(this);
        isTouchDown = false;
        isTouchMoved = false;
        recordTouchListener = new ChatMainRecordTouchListener(this);
        bottomClickListener = new ChatBottomClickListener(this);
        itemClickListener = new ChatMainServicesHideListener(this);
        allSceneList = new ArrayList<>();
        dialogCallback = new ChatDialogCallback(this);
        tempSceneId = "";
        retryCount = 0;
        isSceneShowing = false;
        // mHandler must exist before delayedHandler and downloadHandler are pointed at it below.
        mHandler = new ChatMainHandler(this);
        // The harass tip hides itself 5 s after it is shown.
        disturbTimeoutTask = new Runnable() {
            public void run() {
                hideHarassTip(harassTipLayout);
            }
        };
        // The room animations and downloads have no handler of their own; their messages reach
        // mHandler, which ignores the codes it does not know.
        delayedHandler = mHandler;
        downloadHandler = mHandler;
        tmpRecords = null;
        smallStep = 5;
        pageCount = 20;
        mediumStep = 10;
        largeStep = 30;
        sceneHandler = new ChatSceneHandler(this);
        amplitudeHandler = new ChatMessageHandler(this);
        faceHandler = new ChatFaceHandler(this);
        chatReceiver2 = new ChatBroadcastReceiver(this);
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
        volumeScale = 8.0;
        maxRecordMs = 60000;
        recordPopup = null;
        maxGiftNum = 9;
        pageLimit = 30;
        imageLoadingListener = new ChatImageLoadingListener(this);
    }

    /**
     * Order matters here. The layout and views come first, because loadAnimations reads view
     * backgrounds and readIntentExtras calls applyDatingUser, which needs the chatMsgHelper built
     * in createChatView. Receivers are registered after the partner is read, since
     * ChatEventReceiver.sendInitBroadCast looks at user and curScene.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so static access to the screen already works while it builds.
        instance = this;
        isReceiverRegister = false;
        super.onCreate(savedInstanceState);

        App.registerActivity(this, THIS);
        setContentLayout(R.layout.chat_main5);

        guardTipText = (TextView) findViewById(R.id.tv_doesherip);
        setSlidingConfig(SligConfig.NON);

        deviceWidth = getScreenSize(this)[0];
        // The pixel width is treated as a dp value: a 720 px screen at density 2.0 gives dip 1440.
        dip = dipToPx(ChatMain.this, deviceWidth);

        // 隐藏标题栏
        hideTitleBar();
        initViews();
        setBeachBackground();

        initRefreshNewNum(null, plazaNumText);

        loadAnimations();
        initMediaPlayer();
        // Music starts off in each new room, because ISMUSIC is cleared whatever the stored
        // setting holds.
        stopBackgroundMusic();

        initSceneList();

        readIntentExtras();
        App.isUICancelEnterChatroomRequest = false;
        registerReceivers();
        initListeners();
        initSceneViews();

        notifyInitComplete();

        requestTaskShare();

        currentTab = 0;

        // A male account gets the 601 waiter prompt after waiterDelayMs (10 s).
        if (App.myVcard != null) {
            String gender2 = App.myVcard.getSex();
            if (gender2 != null) {
                if (gender2.equals("male")) {
                    mHandler.sendEmptyMessageDelayed(WAITER_SHOW_TO_BREAK, waiterDelayMs);
                }
            }
        }

        // 注册监听
        chatBroadCast.registerReceiver();
        // Accounts below level 2 check the free-flower task for the partner; an unparsable level
        // counts as 0.
        int level = SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0);
        if (level < 2) {
            if (user != null) {
                startStringParamTask(user.getJid());
            }
        }

        // Builds the top alert used for plaza messages; it stays hidden until one arrives.
        showFastDatingAlert();
        moreFun.bind(this);

        enableSlidFinish(true);
        setIsSlideFromeSide(true);

        requestDatingScene();

        requestChatFace();

        ActivityRegistry.getInstance().register(this);

        // Registers the two-minute alarm only while the list holds at most one message. The dialog
        // is created here so the event handler can fill it later.
        startTwoMinTimer();
    }

    /**
     * Shows the guard tip only when the stored record for the partner has guard open ("1") and
     * App's download-channel check returns false. A missing record, a null partner, or any
     * exception thrown while building the text hides the tip instead.
     */
    final void loadGuardTip() {
        try {
            DateRecords records = App.dbUtil
                    .getDateRecordByJid(user.getJid());
            if (records != null) {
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
     * The deadline shown is DateUtils.get24afterTime of the record's first-message time parsed as
     * a long. An unparsable time throws NumberFormatException, which loadGuardTip catches by
     * hiding the tip. The last span is clickable through OpenGuardClickableSpan.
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
        // LinkMovementMethod is what makes the clickable span react to taps.
        guardTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

	/**
	 * 显示动画对话框
	 */
	void showGiftAnimation(Gifts gifts) {
		// Forces the type of the caller's gift object to "gold", then starts AnimationActivity in
		// type 2 with the gift wrapped in a DialogParam of style 0, in a new task.
		DialogParam param = new DialogParam();
		gifts.setType("gold");
		param.setGift(gifts);
		param.setDialogStyle(0);
		Intent intent = new Intent(ChatMain.this, AnimationActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("dialog", param);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void startTwoMinTimer() {
		// Created even when no alarm is registered, so showTwoMinNoReplyDialog always has a dialog
		// to fill.
		twoMinDialog = new Dialog(ChatMain.this, R.style.MyBallDialog);
		if (this.messageList.size()<=1) {
			// 120*1000 ms is two minutes; the elapsed alarm posts EventTypeMarkerD, handled below.
			// The listener is kept so onDestroy or a received message can unregister it.
			eventListener = AlarmManager.getInstance().register(120*1000, EventType.EventTypeMarkerD.class, true, false);
			Logger.e("开启两分钟监听。。。。。。。。");
		}
	}

	public void onEventMainThread(EventType.EventTypeMarkerD event) {
		// Fires when the two-minute marker elapses. Nothing is requested while no partner is set.
		if (user != null) {
			IqRequests.getChatRecommendUser(User.getIdFromJid(user.getJid()));
		}
	}

	public void onEventMainThread(ChatTwoNoReplyEvent event) {
		// The dialog shows once per account: the flag keyed by username plus "isShowChatTwoDialog"
		// starts true, and showTwoMinNoReplyDialog saves it as false.
		boolean isShowDialog = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", true);
		if (isShowDialog) {
			showTwoMinNoReplyDialog(event.user);
		}
	}

	public void onEventMainThread(MainActivity.ShareSuccessEvent event) {
		// Reports the share only while the unlock-request flag is set and this screen is on top;
		// notifyShareSuccess clears the flag.
		if (App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false) && ActivityManager.instance.isActivityOnTop(this)) {
			notifyShareSuccess("appoint");
		}
	}

	/**
	 * Fills the recommendation dialog with the recommended user's nick and avatar, falling back to
	 * a default head image. It wires the head, close and chat buttons to their listeners, and
	 * saving the flag after show keeps it to once per account.
	 */
	private void showTwoMinNoReplyDialog(final User user) {
		final View view = View.inflate(this, R.layout.dialog_chat_twomin_noreply_recomend, null);
		// The content spans the full screen width.
		twoMinDialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
		twoMinDialog.setCanceledOnTouchOutside(false);
		NetworkedCacheableImageView head = (NetworkedCacheableImageView) view.findViewById(R.id.iv_user_head);
		NetworkedCacheableImageView iv_mingren_icon = (NetworkedCacheableImageView) view.findViewById(R.id.iv_mingren_icon);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
		Button btn_close = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_chat = (Button) view.findViewById(R.id.btn_chat);
		setNickHighlight(tv_username, user.getNick());
		String url = user.getSmall_avatar();
		if (!TextUtils.isEmpty(url)) {
			String picid = App.getBareFileId(url);

			head.loadImage(picid, false, 50, getClass().getSimpleName());

		} else {
			head.setImageResource(R.drawable.yuanliangwo);
		}
		head.setOnClickListener(new UserHeadClickListener(this, user));

		btn_close.setOnClickListener(new PasswordToggleListener(this));

		btn_chat.setOnClickListener(new DatingTaskClickListener(this, user));

		twoMinDialog.show();
		PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", false);

	}

	/**
	 * Only the nick part of the sentence, characters 0 to nick.length(), is the coloured clickable
	 * span; for example, nick "Ann" makes characters 0–2 clickable. Highlight colour 0 is fully
	 * transparent, so a tap leaves no tint.
	 */
	private void setNickHighlight(TextView tv_username, String nick) {
		String content = nick + "刚才看过你,你可以先找TA聊聊天哦！";
		SpannableStringBuilder spanText = new SpannableStringBuilder(content);
		ClickableColorSpan clickableSpan = null;
		clickableSpan = new ClickableColorSpan(getResources().getColor(R.color.left_menu_tv_on), new ChatUserInfoClickListener(this));
		spanText.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_username.setText(spanText);
		tv_username.setMovementMethod(LinkMovementMethod.getInstance());
		tv_username.setHighlightColor(00);
	}

	/**
	 * Builds a minimal dating record for a user who has no task yet. It has a random scene "0" to
	 * "3" from nextInt(4), create type 0, the small avatar (or the image file id when that is
	 * empty), and the current time.
	 */
	static DateRecords createRecordsFromUser(User user) {
		DateRecords record = new DateRecords();
		Random v = new Random();
		String scene = "" + v.nextInt(4);
		record.setScene(scene);
		record.setCreateType(0);
		record.setJid(user.getJid());
		record.setNick(user.getNick());
		record.setImageFileId(user.getSmall_avatar());
		if (TextUtils.isEmpty(user.getSmall_avatar())) {
			record.setImageFileId(user.getImageFileId());
		}
		record.setDateTime(System.currentTimeMillis());
		return record;
	}

	/**
	 * Default background until a scene is restored.
	 */
	private void setBeachBackground() {
		iv_main_layout.setImageResource(R.drawable.scene_beach1);
	}

	/**
	 * Loads the scene list in LoadSceneListTask; startLoadingTask starts the same task.
	 */
	public void initSceneList() {
		LoadSceneListTask task = new LoadSceneListTask(this);
		task.execute();
	}

	
	/**
	 * Finds the scene to show for the partner in this order: the scene stored with the pair in the
	 * database, then the JSON saved under the "scene" preference, then the default scene. The
	 * result ends in curScene, is marked checked, and is saved as the current choice.
	 */
	private void restoreSceneFromRecords(DateRecords currentChatUser) {
		if (null != currentChatUser && !TextUtils.isEmpty(currentChatUser.getJid())) {
			BaseScene scene = App.dbUtil.loadSceneWithUserByJid(currentChatUser.getJid());
			if (null == scene) {// 从数据库拿出来是空的说明没有或者发生异常，从SP中拿约会记录
				String scoller = PreferenceUtils.getStringVal("scene", "");
				if (!TextUtils.isEmpty(scoller)) {
					scene = new Gson().fromJson(scoller, BaseScene.class);
				}
			}
			if (scene == null) {
				curScene = SceneManager.getInstance().getDefaultScene(this);
				curScene.setSelected(true);
				handleUpdateChecked(curScene);
				iv_main_layout.setImageResource(curScene.getLargeRes());
			} else {
				// A dynamic scene is reloaded by item id; the static scene views are hidden and
				// its music or image is fetched through downLoadMusic.
				if (scene.getDynamic() == 1) {// 背景音乐
					curScene = App.dbUtil.loadSceneById("" + scene.getItemId());
					if (null != curScene) {
						goneAllScene();
						curScene.setSelected(true);
						handleUpdateChecked(curScene);
						downLoadMusic(curScene);
					}
				} else {
					// Static scenes come from SceneManager first, keeping the photo path saved
					// with the record. If SceneManager does not know the id, allSceneList is
					// searched, and failing that the default scene is used.
					curScene = SceneManager.getInstance().getSceneById(this, scene.getItemId());
					if (null != curScene) {
						curScene.setPhoto(scene.getPhoto());
					}
					if (null == curScene) {
						try {
							// There is no break, so the last scene with a matching id wins.
							// Exceptions from the scan are swallowed and leave curScene as it was.
							for (BaseScene temp : allSceneList) {
								if (null != temp && null != temp.getItemId() && temp.getItemId().equals(scene.getItemId())) {
									curScene = temp;
								}
							}
						} catch (Exception e) {
						}
						if (null == curScene) {
							curScene = SceneManager.getInstance().getDefaultScene(this);
							curScene.setSelected(true);
							handleUpdateChecked(curScene);
							iv_main_layout.setImageResource(curScene.getLargeRes());
						} else {
							curScene.setSelected(true);
							handleUpdateChecked(curScene);

							// A downloaded scene shows its large image from the picture server by
							// bare file id.
							if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
								String fileid = App.getBareFileId(curScene.getLargeFileid());
								App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
								Mylog2.logError("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
							}
						}
					} else {
						curScene.setSelected(true);
						handleUpdateChecked(curScene);
						iv_main_layout.setImageResource(curScene.getLargeRes());
						Mylog2.logError("setDefaultScene....curScene" + curScene.getItemId());
						// "fromphoto" is the id onActivityResult gives a picked picture used as
						// background; its photo field holds the path of the local copy.
						if (curScene.getItemId().equals("fromphoto")) {
							ImageLoader.getInstance().displayImage("file:/" + curScene.getPhoto(), iv_main_layout);
						} else if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
							String fileid = App.getBareFileId(curScene.getLargeFileid());
							App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
							Mylog2.logError("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
						}

					}
				}
			}
			moreFun.saveSceneChoice(curScene);
		}
	}


	private void requestDatingScene() {
		Intent intent = new Intent(Events.ACTION_REQUEST_DATING_SCENE);
		sendBroadcast(intent);
	}

	private void requestChatFace() {
		Intent intent = new Intent(Events.ACTION_REQUEST_CHAT_FACE);
		sendBroadcast(intent);
	}

	private void stopBackgroundMusic() {
		App.sysSettings.isBgmOn();
		ISMUSIC = false;
	}

	/**
	 * Both backgrounds must be AnimationDrawable (animation-list) resources, or the casts throw.
	 * This has to run after initViews has found the two image views.
	 */
	private void loadAnimations() {
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
		leftAnimDrawable = (AnimationDrawable) extraImageA.getBackground();
		rightAnimDrawable = (AnimationDrawable) extraImageB.getBackground();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.chatVisible = true;
		// Refreshes the do-not-disturb icon whenever the screen becomes visible.
		updateDndVisibility();
	}

	final void resumeSceneView() {
		if (curScene != null) {
			BaseSceneView view = getSceneView(curScene);
			if (view != null && view.isPause()) {
			}
		}
	}

	/**
	 * With an "info" record the screen opens on that partner and asks for its mini vcard, which
	 * handleGetMiniVcard merges back. Without one, it looks up the "sceneid" extra in allSceneList
	 * (the last match wins) and sets App.sceneName from the match.
	 */
	private void readIntentExtras() {
		DateRecords info = (DateRecords) getIntent().getSerializableExtra("info");
		if (info != null) {
			// Kept before applyDatingUser, which clears the record's fast flag.
			this.forceSendFlag = info.isFast();
			applyDatingUser(info);

			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppRequestMiniVcard(info.getJid());
			}
			robotSessionId = info.getRobotSessionId();
			robotChatIndex = info.getRobotChatIndex();
			// Robot chat needs both ids; for example, a session id with an empty index leaves
			// isRobotChat false.
			if (TextUtils.isEmpty(robotSessionId) || TextUtils.isEmpty(robotChatIndex)) {
				isRobotChat = false;
			} else {
				isRobotChat = true;
			}
			Mylog2.logError("=====================> robotSessionId=" + robotSessionId + ",robotChatIndex=" + robotChatIndex);
		} else {
			String sceneid = getIntent().getStringExtra("sceneid");
			if (allSceneList != null && allSceneList.size() > 0) {
				for (int i = 0; i < allSceneList.size(); i++) {
					BaseScene scene = allSceneList.get(i);
					if (scene.getItemId().equals(sceneid)) {
						curScene = scene;
					}
				}

			}
			if (null != curScene) {
				App.sceneName = "";
				App.sceneName = curScene.getScenceName();

			}
		}

	}

	/**
	 * The view is first reset to the male placeholder. A non-empty image file id is then loaded by
	 * bare id, and a partner without one gets the round icon for its sex.
	 */
	private void setHeadImage(DateRecords user, NetworkedCacheableImageView currentHeadImage) {
		String url = null;
		if (null != currentHeadImage) {
			currentHeadImage.setImageResource(R.drawable.person_center_male);
		}
		if (null != user) {
			url = user.getImageFileId();
		} else {
			currentHeadImage.setImageResource(R.drawable.person_center_male);
		}

		if (url != null && !url.equals("")) {
			currentHeadImage.loadImage(App.getBareFileId(url), false, 10, "ChatMain");
		} else if (user != null) {
			// 置默认图片
			currentHeadImage.setImageResource(FileUtil.getToHeadRoundIcon(user.getSex()));
		}
	}

	private void initMediaPlayer() {
		// The player is created once and reused; setPlayMusic and setPlayMp3Music reset it for
		// each new source.
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(true);
		}
	}

	/**
	 * Plays a raw resource as looping scene music; 0 means no music and returns at once.
	 */
	public void setPlayMusic(int music) {
		if (0 == music) {
			return;
		}
		if (null != mediaPlayer) {

			// stop and reset bring the player back to the idle state, which setDataSource
			// requires; without them, loading a second track would throw IllegalStateException.
			mediaPlayer.stop();
			mediaPlayer.reset();
			AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(music);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				// The track starts only while music is on, input is enabled and plaza audio is
				// silent, and ISFRIST is cleared after the first start. Otherwise it stays
				// prepared for playMusic. Any failure is printed, and the player stays in its last
				// state.
				if (ISFRIST && ISMUSIC && isInputEnabled) {
					if (!PlazaFragment.isPlaying()) {
						mediaPlayer.start();
						ISFRIST = false;
					}
				} else if (ISMUSIC && isInputEnabled) {
					if (!PlazaFragment.isPlaying()) {
						mediaPlayer.start();
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (IllegalStateException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
		}

	}

	/**
	 * Resumes the prepared player and tells other screens through
	 * NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY.
	 */
	public void playMusic() {
		if (null != mediaPlayer) {
			mediaPlayer.start();
			sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY));
		}
	}

	/**
	 * Pauses rather than stops, so playMusic can resume from the same point. The stop broadcast
	 * goes out even when nothing was playing.
	 */
	public void stopMusic() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

		sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY));
	}

	/**
	 * ChatEventReceiver and ChatStatusBroadCast are kept in broadcastReceivers so
	 * unregisterReceivers can reach them, and ChatEventReceiver sends its initial room request
	 * right after registering. chatReceiver2 listens for the actions in the filter below.
	 */
	private void registerReceivers() {
		chatBroadCast = new ChatEventReceiver(this);
		broadcastReceivers.add(chatBroadCast);
		chatBroadCast.registerReceiver();
		chatBroadCast.sendInitBroadCast();

		statusBroadCast = new ChatStatusBroadCast(this);
		broadcastReceivers.add(statusBroadCast);
		statusBroadCast.registerReceiver();

		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_USER_STATUS_CHANGE);
		filter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);
		filter.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);
		filter.addAction(Events.NOTIFY_UI_DATING_TASK_FINISHED);
		filter.addAction(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
		filter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_EXIT_CHATROOM_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.ACTION_RESULT_BUY_DATING_SCENE);
		filter.addAction(Events.NOTIFY_UI_CHANGE_CHAT_SCENE);
		filter.addAction(Events.ACTION_RESULT_GET_DATING_SCENE_LIST);
		filter.addAction(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
		filter.addAction(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
		filter.addAction(Events.NOTIFY_UI_RESPONSE_HYDRANGEA_BALL_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
		filter.addAction(Events.NOTIFY_UI_GET_INVICATION_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		filter.addAction(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
		filter.addAction(Events.ACTION_REQUEST_SET_MY_INTERST);
		registerReceiver(chatReceiver2, filter);
	}

	private void notifyInitComplete() {
		// Set before the broadcast, once all receivers are registered, so the service's reply
		// finds the flag already true.
		isReceiverRegister = true;
		sendBroadcast(new Intent(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE));
	}

	/**
	 * Finds and wires the screen's views. createChatView runs first because it builds
	 * chatMsgHelper and the message list that later calls in onCreate use.
	 */
	private void initViews() {

		// 得到LayoutInflater对象
		inflater = LayoutInflater.from(ChatMain.this);

		// The main_layout view is stored as sharePopWindowView here and found again below as
		// chatServicesPanel.
		sharePopWindowView = findViewById(R.id.main_layout);

		avatarImage = (NetworkedCacheableImageView) findViewById(R.id.to_avatar);
		chatContextLayout = (LinearLayout) findViewById(R.id.chat_context_ll);
		chatContextLayout.addView(createChatView(), -1, -1);
		avatarImage.setImageResource(R.drawable.person_center_male);
		rightImage = (ImageView) findViewById(R.id.to_image_sex);
		extraImageA = (ImageView) findViewById(R.id.to_speck_avatar);
		tagLayout = (LinearLayout) findViewById(R.id.to_evaluation_layout);
		toLayout = (RelativeLayout) findViewById(R.id.to_layout);
		avatarLayout = (FrameLayout) findViewById(R.id.to_speck_layout);
		contentFrame = (FrameLayout) findViewById(R.id.to_edit_layout);
		distanceView = (RelativeLayout) findViewById(R.id.chat_to_distance_view);
		bottomLayout = (RelativeLayout) findViewById(R.id.to_avatar_view);
		extraImageB = (ImageView) findViewById(R.id.to_edit_avatar);
		bottomImage = (ImageView) findViewById(R.id.chat_view_Silent);
		bottomFrame = (FrameLayout) findViewById(R.id.chat_task_layout);
		extraImageC = (ImageView) findViewById(R.id.chat_record_switch);
		addImage = (ImageView) findViewById(R.id.chat_add);
		emojiImage = (ImageView) findViewById(R.id.chat_emoji);
		approachedTermsImage = (ImageView) findViewById(R.id.approached_terms);
		addLayout = (LinearLayout) findViewById(R.id.chat_add_layout);
		chatLayout = (LinearLayout) findViewById(R.id.out_click_layout);
		petContainer = (LinearLayout) findViewById(R.id.pet_out_click_layout);

		approachedTermsImage.setOnClickListener(sideClickListener);
		addImage.setOnClickListener(sideClickListener);
		emojiImage.setOnClickListener(sideClickListener);
		chatLayout.setOnTouchListener(new ChatMainTouchListener(this));

		bottomFrame2 = (FrameLayout) findViewById(R.id.chat_record_view);
		bottomLayout2 = (LinearLayout) findViewById(R.id.chat_lamp_view);
		nickText = (TextView) findViewById(R.id.to_nick_textview);
		brotherTypeIcon = (ImageView) findViewById(R.id.mates);

		menu_item_layout = (ResizeView) findViewById(R.id.menu_item_layout);
		// Size changes of the menu area, and of the whole layout (for example when the soft
		// keyboard opens), reach the two resize listeners.
		menu_item_layout
				.setOnResizeListener(new ChatMainResizeListener(this));

		LinearLayout ll_menu = (LinearLayout) findViewById(R.id.ll_menu);

		iv_main_layout = (ImageView) findViewById(R.id.iv_main_layout);
		chatServicesPanel = (ResizeLayout) findViewById(R.id.main_layout);
		chatServicesPanel
				.setOnResizeListener(new ChatMainKeyboardListener(this));

		chatEdit = (EditText) findViewById(R.id.chat_edit);
		chatEdit.addTextChangedListener(new ChatMainTextWatcher(this));

		chatButtonIcon = (ImageView) findViewById(R.id.chat_speak);
		actionIcon = (ImageView) findViewById(R.id.chat_write);
		sendButton2 = (AutoBgButton) findViewById(R.id.chat_send);
		// sendButton is the hold-to-talk button and gets the record touch listener; sendButton2 is
		// the text send button.
		sendButton = (Button) findViewById(R.id.chat_speak_button);

		chatButtonIcon.setOnClickListener(sideClickListener);
		actionIcon.setOnClickListener(sideClickListener);
		sendButton2.setOnClickListener(sideClickListener);
		sendButton.setOnTouchListener(recordTouchListener);

		speakLayout = (RelativeLayout) findViewById(R.id.chat_speak_layout);

		chatEdit.setOnClickListener(new ChatMainResetClickListener(this));

		backButton = (ImageButton) findViewById(R.id.view_back);
		personInfoButton = (ImageButton) findViewById(R.id.person_info);
		personInfoButton.setOnClickListener(bottomClickListener);
		backButton.setOnClickListener(new ChatMainBackClickListener(this));

		fastDatingLayout = (RelativeLayout) findViewById(R.id.user_icon);
		// The partner's info areas stay hidden until showDatingRecord fills them.
		fastDatingLayout.setVisibility(View.GONE);
		findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
		tagLayout.setVisibility(View.GONE);
		bottomLeftImage = (ImageView) findViewById(R.id.chat_to_vip_image);
		centerImage = (ImageView) findViewById(R.id.chat_to_vauthed_image);
		cornerImage = (ImageView) findViewById(R.id.chat_to_halloffame_image);
		vipIcon = (ImageView) findViewById(R.id.chat_isvip);

		chairLayout = (RelativeLayout) findViewById(R.id.chair_layout);

		plazaNumText = (TextView) findViewById(R.id.plaza_num);

		actionLayoutOne = (LinearLayout) findViewById(R.id.guanzhu_layout);
		actionLayoutOne.setOnClickListener(bottomClickListener);
		actionLayoutTwo = (LinearLayout) findViewById(R.id.pingjia_layout);
		actionLayoutTwo.setOnClickListener(bottomClickListener);

		actionLayoutThree = (LinearLayout) findViewById(R.id.sendgift_layout);
		actionLayoutThree.setOnClickListener(bottomClickListener);
		actionLayoutFour = (LinearLayout) findViewById(R.id.more_layout);
		actionLayoutFour.setOnClickListener(bottomClickListener);
		followText = (TextView) findViewById(R.id.guanzhu_txt);

		restaurantScene = (RestaurantScene) findViewById(R.id.scene_restaurant);
		restaurantScene.setDynamicSceneGone(this);

		hotelScene = (HotelScene) findViewById(R.id.scene_Hotel);
		hotelScene.setDynamicSceneGone(this);

		roomScene = (SceneRoom) findViewById(R.id.scene_room);
		roomScene.setDynamicSceneGone(this);

		paddyScene = (ScenePaddy) findViewById(R.id.scene_paddy);
		paddyScene.setDynamicSceneGone(this);

		musicImage = (ImageView) findViewById(R.id.iv_music);
		musicImage.setOnClickListener(bottomClickListener);

		// 这个是礼物的图标
		giftCategoryImage = (ImageView) findViewById(R.id.iv_giftcategory);
		giftCategoryImage.setOnClickListener(bottomClickListener);
		// 这个RelativeLayout是送礼物的界面

		chatSendGiftLayout = (RelativeLayout) findViewById(R.id.rl_chat_sendgift_layout);

		// 礼物的名字
		bottomGiftName = (TextView) findViewById(R.id.tv_bottom_gift_name);
		// 礼物的价格
		bottomGiftPrice = (TextView) findViewById(R.id.tv_bottom_gift_price);
		// 给TA送出礼物
		bottomGiveGift = (TextView) findViewById(R.id.tv_bottom_give_gift);
		// 开通VIP按钮
		bottomOpenVip = (TextView) findViewById(R.id.tv_bottom_open_vip);
		// 送出去的礼物图像
		bottomGiftImage = (NetworkedCacheableImageView) findViewById(R.id.iv_bottom_gift);

	}

	/**
	 * Inflates the centre of the screen: the pull-to-refresh message list, the harass tip, the pet
	 * bubbles and the car animation views. ChatMsgUtil is bound to the list here and keeps the
	 * messages the list shows.
	 */
	private View createChatView() {
		View view = inflater.inflate(R.layout.chat_main_center_chatview, null);
		notifyText = (TextView) view.findViewById(R.id.quit_tip);
		chatListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_scrollview);
		listView = chatListView.getRefreshableView();
		listView.setOnTouchListener(new ChatMainFloatTouchListener(this));
		harassTipLayout = (LinearLayout) view.findViewById(R.id.harass_tip);
		petLayout = (RelativeLayout) view.findViewById(R.id.ll_pet);
		petLayout.setVisibility(View.VISIBLE);
		petLayout.setOnTouchListener(new ChatMainPaopaoTouchListener(this));
		petLeftLayout = (LinearLayout) view.findViewById(R.id.pet_left);
		petRightLayout = (LinearLayout) view.findViewById(R.id.pet_right);
		// The harass tip takes focus when it is built, so focus does not start in the input box.
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		chatMsgHelper = new ChatMsgUtil(ChatMain.this, listView,
				amplitudeHandler, null, itemClickListener);
		chatListView.setChatView(true);
		// Pulling the list down loads an older page through the refresh listener.
		chatListView
				.setOnRefreshListener(new ChatMainPullRefreshListener(this));
		chatListView.setOnClickListener(itemClickListener);

		disturbTipView = (TextView) view.findViewById(R.id.harass_tip_txt);

		leftCarLayout = (RelativeLayout) view.findViewById(R.id.ll_left_car);
		rightCarLayout = (RelativeLayout) view.findViewById(R.id.ll_right_car);

		leftDanCheAnim = (ChatLeftDanCheAnimView) view
				.findViewById(R.id.anim_car_left_danche);
		leftHaoCheAnim = (ChatLeftHaoCheAnimView) view
				.findViewById(R.id.anim_car_left_haoche);
		leftChaoPaoAnim = (ChatLeftChaoPaoAnimView) view
				.findViewById(R.id.anim_car_left_chaopao);
		leftShuangrencheAnim = (ChatLeftShuangrencheAnimView) view
				.findViewById(R.id.anim_car_left_shuangrenche);
		leftShengdanAnim = (ChatLeftShengdanXqAnimView) view
				.findViewById(R.id.anim_car_left_shengdan_xq);
		leftLangmanAnim = (ChatLeftLangmanXqAnimView) view
				.findViewById(R.id.anim_car_left_langman_xq);

		rightDanCheAnim = (ChatRightDanCheAnimView) view
				.findViewById(R.id.anim_car_right_danche);
		rightHaoCheAnim = (ChatRightHaoCheAnimView) view
				.findViewById(R.id.anim_car_right_haoche);

		chaoPaoAnimView = (ChatRightChaoPaoAnimView) view
				.findViewById(R.id.anim_car_right_chaopao);

		rightShuangrencheAnim = (ChatRightShuangrencheAnimView) view
				.findViewById(R.id.anim_car_right_shuangrenche);
		rightShengdanAnim = (ChatRightShengdanXqAnimView) view
				.findViewById(R.id.anim_car_right_shengdan_xq);
		langmanAnimView = (ChatRightLangmanXqAnimView) view
				.findViewById(R.id.anim_car_right_langman_xq);

		return view;
	}

	/**
	 * Returns the length of the last recording in whole seconds, read by preparing a MediaPlayer
	 * on the recorder's output file. The value is clamped to 1..60, and any failure counts as 1;
	 * for example, 2999 ms gives 2, 400 ms gives 1 and 75 s gives 60.
	 */
	public String getVideoTime() {

		int duration = 0;
		try {

			if (mediaPlayer2 == null) {
				mediaPlayer2 = new MediaPlayer();

				File playingFile = audioRecorderTask.getOutPutFile();
				Log.v("ChatMain", "文件playingFile:"
						+ playingFile.getCanonicalPath());

				try {
					mediaPlayer2.setDataSource(playingFile.getCanonicalPath());
					mediaPlayer2.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Integer division drops the fraction of a second.
			duration = mediaPlayer2.getDuration() / 1000;
		} catch (Exception e) {

			e.printStackTrace();
			duration = 0;

		}

		// 录音时长限制在1到60秒之间
		if (duration < 1) {
			duration = 1;
		}

		if (duration >= 60) {
			duration = 60;
		}

		String videoLengthstr = String.valueOf(duration);

		mediaPlayer2.release();

		mediaPlayer2 = null;

		return videoLengthstr;
	}

	/**
	 * 设置场景.
	 * 
	 * @param data
	 *            the scene
	 */
	private void applyScene(BaseScene data) {
		if (data != null) {
			getSceneView(data);
			previewScene(data);
		}
	}

	void setIndicatorItem(int position) {
		indicatorView.setCurrentItem(position);
	}

	/**
	 * Passing true makes SyncTask read the refuse count as well as the animation counters before
	 * it dispatches room effects.
	 */
	private void toggleSceneState(boolean on) {
		startRefreshTask(on);
	}

	/**
	 * 下载背景音乐或背景图片.
	 * 
	 * @param data
	 *            the data
	 */
	public void downLoadMusic(BaseScene data) {
		// Without a music file, the scene's large image is downloaded if it is not cached locally,
		// or shown from the picture server if it is. With a music file, the audio is downloaded
		// when missing; once it is present the large image is shown. onDownloadFinish shows
		// curScene's image when a download completes.
		if (data != null) {
			if (TextUtils.isEmpty(data.getMusicFileid())) {
				if (TextUtils.isEmpty(App.getLocalFileByFileId(
						App.ICON_PATH, data.getLargeFileid()))) {
					if (FileDownloadManager.getInstance().canDownload(data.getLargeFileid())) {
						downLoadPicRequire(data.getLargeFileid(), true);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(data),
							getSceneBackground(data), imageLoadingListener);
				}
			} else {
				if (TextUtils.isEmpty(App.getLocalFileByFileId(
						App.AUDIO_PATH, data.getMusicFileid()))) {
					if (FileDownloadManager.getInstance()
							.canDownload(data.getMusicFileid())) {
						downLoadPicRequire(data.getMusicFileid(), false);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(data),
							getSceneBackground(data), imageLoadingListener);
				}
			}
		}
	}

	/**
	 * Result of the wedding query started by fetchData. Int data 0 means success, and the reply
	 * tells whether this account is invited, which opens either the invitation page or the join
	 * dialog. The loading progress is dismissed for any result.
	 */
	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		dismissLoadingProgress();
		switch (event.getIntData()) {
		case 0:
			MarryInfo marry = (MarryInfo) event.getData2();
			if (marry.isInvited()) {// 已受邀，进入婚礼邀请页
				showWeddingInvitation(user);
			} else {// 未受邀
				showJoinWeddingDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下载文件.
	 * 
	 * @param fileId
	 *            the file id
	 */
	public void downLoadPicRequire(String fileId, boolean isImage) {
		// isImage picks whether the file is fetched as an image or as audio.
		FileDownloadManager.getInstance().requestDownload(this, fileId, isImage);
	}

	/**
	 * The partner record's relation holds the marry id passed to the invitation page.
	 */
	private void showWeddingInvitation(DateRecords to) {
		if (to != null) {
			Intent gotoMarryInviation = new Intent(this,
					WeddingInvitationActivity.class);
			gotoMarryInviation.putExtra("marryId", to.getRelation()
					.getMarryId());
			startMyActivity(gotoMarryInviation);
		}
	}

	/**
	 * 可参加的婚礼邀请信息成功.
	 */
	final void showInvitationSuccess() {
		if (user != null) {
			// The nick is URL-decoded before being placed in the message.
			String msg = String
					.format(getString(R.string.string_get_invication_success_content),
							Uri.decode(user.getNick()));
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_please_invication));
			creator.setMessage(msg);
			creator.showDialog();
		}
	}

	/**
	 * 非参加婚礼对话框.
	 */
	private void showJoinWeddingDialog() {
		String msg = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		creator.setTitle(getString(R.string.string_join_wedding));
		creator.setMessage(msg);
		creator.setLeftButtonName(getString(R.string.string_please_invication));
		creator.setLeftKeyListener(dialogCallback);
		creator.showDialog();
	}

	/**
	 * 远程请求数据，查看是否有可参加的婚礼
	 */
	final void fetchData() {
		if (App.isNetAviable()) {
			showLoadingProgress();
			new MarryInvitationTask(this).execute("");
		}
	}

	/**
	 * 发送广播，请求任务分享文本
	 */
	private void requestTaskShare() {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		intent.putExtra("isTaskTxt", true);
		sendBroadcast(intent);
	}

	/**
	 * On success the scene list is requested again. If a scene is waiting for a share unlock,
	 * every static scene (dynamic 0) is marked purchased in memory and in the database, and the
	 * one with tempSceneId is also set as the custom scene of tmpCustomSceneUser. The scene grid
	 * is then shown again.
	 */
	@Override
	public void handleShareUnlock(ALXmppEvent event) {
		super.handleShareUnlock(event);
		if (event.getResponseCode() == 0) {
			requestDatingScene();
			if (!TextDateUtils.isNullOrBlankString(tempSceneId)) {
				for (int i = 0; i < allSceneList.size(); i++) {
					if (allSceneList.get(i).getDynamic() == 0) {
						allSceneList.get(i).setPurchased(1);
						App.dbUtil.updateDatingScene(allSceneList.get(i)
								.getItemId());
						if (allSceneList.get(i).getItemId()
								.equals(tempSceneId)) {
							allSceneList.get(i).setPurchased(1);
							App.updateDatingCustomScene(tmpCustomSceneUser,
									tempSceneId);
						}
					}
				}
			}
			moreFun.showSceneGrid();
		}
	}

	/**
	 * Sends the gift: it parses the price, checks the balance and broadcasts
	 * ACTION_REQUEST_GIVE_GIFT_TO_USER for the partner. Nothing happens offline or when logged
	 * out; a short balance opens showGiftFailDialog, and a missing partner shows a toast.
	 */
	public void showSendGiftDialog(Gifts gift) {
		isPreciousGift = false;
		String pricetemp = gift.getPriceOf(App.myVcard);
		// Only an all-digit price replaces giftPrice; for example, "120" gives 120, while "1.5"
		// keeps the previous value.
		if (!TextDateUtils.isNullOrBlankString(pricetemp)
				&& isNumeric(pricetemp)) {
			this.giftPrice = Integer.parseInt(pricetemp);
		}
		if (!TextDateUtils.isNullOrBlankString(gift.getPrecious())) {
			// A precious gift ("true") is requested with notice set to true.
			if (gift.getPrecious().equals("true")) {
				isPreciousGift = true;
			}
		}
		if (App.isNetAviable() && App.isLogined()) {
			if (GoldBalanceUtil.hasEnoughAssets(giftPrice)) {
				if (user == null || user.getJid() == null
						|| user.getJid().equals("")) {
					Toast.makeText(ChatMain.this,
							R.string.chat_main_sendgift_faill_noman_tips,
							Toast.LENGTH_SHORT).show();
				} else {
					android.os.Message msg = mHandler.obtainMessage();
					// 43 folds any open panel before the request.
					msg.what = 43;
					mHandler.sendMessage(msg);
					autoGreetEnabled = false;
					Intent intent = new Intent();
					intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
					intent.putExtra("id", gift.getId());
					intent.putExtra("jid", user.getJid());
					intent.putExtra("notice", isPreciousGift);
					sendBroadcast(intent);
					// Kept so the success or failure receiver can record the gift as a chat
					// message.
					tmpGift = gift;
					UmengUtils.onEvent(
							ChatMain.this,
							"SEND_GIFT",
							new String[] { "礼物ID", "是否免费", "是否全站通告" },
							new String[] {
									gift.getId(),
									"free".equals(gift.getType()) ? "是" : "否",
									isPreciousGift ? "是" : "否" });
				}
			} else {
				showGiftFailDialog(gift);
			}
		}
	}

	/**
	 * Starts AnimationActivity in type 1 for result code 4, and clears isGoToCateGoryAc so later
	 * giving broadcasts do not replay the effect.
	 */
	void playGiftAnimation(Gifts gift) {
		Intent intent = new Intent(this, AnimationActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("gift", gift);
		startActivityForResult(intent, 4);
		isGoToCateGoryAc = false;
	}

	/**
	 * The room information bar is set from user before the base class resumes. The gift receiver
	 * and the guard tip are refreshed on every resume.
	 */
	@Override
	protected void onResume() {
		initRoomInfoView((View) findViewById(R.id.chat_room_infomation));
		super.onResume();
		if (!hasResumed) {
			hasResumed = true;
		}
		isLeaving = false;

		if (!isEnterInitDone) {
			isEnterInitDone = true;
			// History is loaded on the first resume only; older pages come from pulling the list.
			initOnFirstResume();
		}

		playBgmIfEnabled();

		// 注册广播接收
		if (chatReceiver == null) {
			// ChatReceiver is created on the first resume, and registered again whenever it is not
			// registered.
			chatReceiver = new ChatReceiver(this);
		}
		if (!chatReceiver.isregister) {
			chatReceiver.registerReceiver();
		}
		resumeSceneView();

		loadGuardTip();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused and voice playback stopped whenever the screen leaves the foreground.
		stopMusic();
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
		stopCurrentScenePlay();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		// Recycles the bitmaps cached under the "ChatMain" tag, the tag under which the face
		// adapters and setHeadImage load images.
		App.getApplication(this).getBitmapCache().recycle(true, "ChatMain");
	}

	/**
	 * releaseResources runs with "onDestroy", so chatMsgHelper is cleared as well; the view
	 * references are dropped after the base class has been destroyed.
	 */
	@Override
	protected void onDestroy() {
		destroyBitmapDrawable();
		releaseResources("onDestroy");
		super.onDestroy();
		avatarImage = null;
		user = null;

		recycleBitmap(bottomLeftImage);
		recycleBitmap(rightImage);
		recycleBitmap(actionIcon);
		recycleBitmap(bottomImage);
		recycleBitmap(centerImage);
		recycleBitmap(extraImageC);
		recycleBitmap(cornerImage);
		recycleBitmap(extraImageA);
		recycleBitmap(extraImageB);
		if (animatedViewA != null) {
			animatedViewA.clearAnimation();
			animatedViewA.setVisibility(View.GONE);
			animatedViewA = null;
		}
		if (animatedViewB != null) {
			animatedViewB.clearAnimation();
			animatedViewB.setVisibility(View.GONE);
			animatedViewB = null;
		}
		if (chatMsgHelper != null) {
			chatMsgHelper.showMoneyLimitIndex = 0;
			if (null != chatMsgHelper.limitMsgList) {
				chatMsgHelper.limitMsgList.clear();
			}
			chatMsgHelper.limitHandler.removeMessages(1);

			App.layout_limit_money = null;
			chatMsgHelper.limitHandler = null;
		}

		// Both alarms are unregistered, so no marker event reaches a destroyed screen.
		if (eventListener != null) {
			AlarmManager.getInstance().unRegister(eventListener);
		}
		if (replyAlarmListener != null) {
			AlarmManager.getInstance().unRegister(replyAlarmListener);
		}

		isClearAllBmCache = true;

		restaurantScene.clear();
		hotelScene.clear();
		paddyScene.clear();
		roomScene.clear();
		// The download manager no longer calls back into this screen.
		DownloadTaskManager.getInstance()
				.setDownloadListener((DownloadListener2) null);

		clearAdapters();
	}

	/**
	 * Shared teardown for finish and onDestroy. Only "onDestroy" clears chatMsgHelper; the rest
	 * runs once through isReleased, so whichever call comes first does it.
	 */
	private void releaseResources(String source) {
		if ("onDestroy".equals(source)) {
			if (null != chatMsgHelper) {
				chatMsgHelper.clear();
				chatMsgHelper.clearSendMessageCache();
				chatMsgHelper.showMoneyLimitIndex = 0;
				if (null != chatMsgHelper.limitMsgList) {
					chatMsgHelper.limitMsgList.clear();
				}
				chatMsgHelper.limitHandler.removeMessages(1);

				App.layout_limit_money = null;
				chatMsgHelper.limitHandler = null;
			}
			chatMsgHelper = null;
		}

		if(audioRecorderTask != null){
			audioRecorderTask.release();
		}
		
		if (!isReleased) {
			isReleased = true;
			try {
				instance = null;

				// Removes every pending message from sendDelayedMessage at once, since they all
				// use what 10086.
				delayedHandler.removeMessages(10086);
				// Raised during teardown and lowered again at the end. Each unregister sits in its
				// own try, so one failure does not skip the rest.
				App.isUICancelEnterChatroomRequest = true;
				try {
					unregisterReceivers();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chatReceiver.unregisterReceiver();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

				App.isUICancelEnterChatroomRequest = false;


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 宠物站起
	final void standUpPets() {
		// Either pet fragment may still be null until the mini vcard reply creates them;
		// grovelPets below does the same for lying down.
		if (petFragment != null)
			petFragment.standUp();
		if (myPetFragment != null)
			myPetFragment.standUp();
	}

	// 宠物趴下
	final void grovelPets() {
		if (petFragment != null)
			petFragment.grovel();
		if (myPetFragment != null)
			myPetFragment.grovel();
	}

	/**
	 * A blank type sends nothing. Type "2" picks an index from 1..3 and any other type from 1..6;
	 * the index becomes the content of a game invite whose source is the type, so type "2" may
	 * send the subject "2-3".
	 */
	void sendRandomSmile(String type) {
		int range = 6;
		if (!TextDateUtils.isBlank(type)) {
			if (!type.equals("1") && type.equals("2")) {
				range = 3;
			}
			Random random = new Random();
			int index = Math.abs(random.nextInt(Math.abs(random.nextInt() + 1)))
					% range + 1;
			sendGameInvite(type, "" + index);
		}
	}

	/**
	 * 设置输入框模式（发生文字，表情，图片）
	 * 
	 * @param mode
	 *            变量。
	 */
	void setInputMode(int mode) {
		switch (mode) {
		case 100:
			chatButtonIcon.setVisibility(View.VISIBLE);
			actionIcon.setVisibility(View.GONE);
			// In write mode the send button replaces the add button only when the box holds
			// non-blank text; for example, "  " counts as blank and keeps the add button.
			if (!TextDateUtils.isNullOrBlankString(chatEdit.getText()
					.toString())) {
				sendButton2.setVisibility(View.VISIBLE);
				addImage.setVisibility(View.INVISIBLE);
			} else {
				sendButton2.setVisibility(View.GONE);
				addImage.setVisibility(View.VISIBLE);
			}
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		case 101:
			chatButtonIcon.setVisibility(View.GONE);
			actionIcon.setVisibility(View.VISIBLE);
			sendButton2.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			addImage.setVisibility(View.VISIBLE);
			findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
			break;
		// Edit mode leaves the send and add buttons as they are; any other mode value changes
		// nothing.
		case 102:
			chatButtonIcon.setVisibility(View.VISIBLE);
			actionIcon.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏软键盘并停止输入状态
	 */
	final void hideSoftInput() {
		// Besides closing the keyboard, it tells the partner that typing stopped and turns off the
		// bitmap cache for the "ChatMain" tag.
		App.imm.hideSoftInputFromWindow(addImage.getWindowToken(), 0);
		sendTypingState(false);
		App.getApplication(this).getBitmapCache()
				.setCacheEnabled(false, "ChatMain");
	}

	// 处理特殊按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first closes an open panel through mHandler (43 for smileys or emoji editing, 42
		// for the add menu), and only otherwise goes to the base class. The volume keys change the
		// music stream and are consumed.
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		boolean isConsumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键
			if (isShowingSmileys || isShowingMoreFun || isEditEmoji) {
				android.os.Message msg = mHandler.obtainMessage();
				if (isShowingSmileys) {
					msg.what = 43;
				} else if (isEditEmoji) {
					msg.what = 43;
				} else if (isShowingMoreFun) {
					msg.what = 42;
				}
				mHandler.sendMessage(msg);
				isConsumed = true;
			} else {
				isConsumed = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			isConsumed = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			isConsumed = true;
			break;
		default:
			isConsumed = super.onKeyDown(keyCode, event);
			break;
		}
		return isConsumed;
	}

	/**
	 * Dispatches the results of the screens this one starts, by request code; codes it does not
	 * match go to activityResultListener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Text screen (code 1): the returned "text" is posted to mHandler as what 1, and typing is
		// reported as stopped.
		if (requestCode == 1) {
			if (App.isNetAviable() && data != null) {
				speakLayout.setVisibility(View.VISIBLE);
				// A return without a result intent sends nothing.
				String word = data.getStringExtra("text");
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = word;
				mHandler.sendMessage(msg);
				// 发送停止输入标志
				sendTypingState(false);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				PhotoResizeThread photoResizeThread = new PhotoResizeThread(
						this, data);
				photoResizeThread.start();

			}
		} else if (requestCode == 3 || requestCode == 103) {
			if (resultCode == RESULT_OK && data != null) {
				boolean canRun = true;

				if (!App.isNetAviable()) {
					canRun = false;
				}

				Uri fileUri = data.getData();

				if (null == fileUri) {
					canRun = false;
				}

				if (canRun) {
					String imagePath = null;

					if (FileUtil.getFilePathByUri(fileUri) != null) {
						imagePath = FileUtil.getFilePathByUri(fileUri);
					} else {
						imagePath = fileUri.getPath();
					}

					File imageFile = FileUtil.getFileByPath(imagePath);

					if (imageFile != null && imageFile.length() > 0) {
						if (FileUtil.getMIMEType(imageFile).endsWith("image/*")) {// 是图片格式

							File store = new File(App.IMAGE_PATH + "/");
							if (!store.exists()) {
								store.mkdirs();
							}

							File infoFile = new File(App.IMAGE_PATH + "/"
									+ System.currentTimeMillis() * 2L);


							// Target size: a picture already within 480x640 keeps its size (0 and
							// 0), a wide one is scaled to 640x480, and a tall one to 480 wide with
							// outputY left at 640.
							int outputY = 640;
							boolean isWideImage = BitmapUtil.isBitmapWidthGreaterThanHeight(imagePath);
							int outputX;
							if (BitmapUtil.isBitmapSmallerThanRequest(imagePath,
									480, 640)) {
								outputY = 0;
								outputX = 0;
							} else if (isWideImage) {// 宽图
								outputX = 640;
								outputY = 480;
							} else {
								outputX = 480;
							}

							Bitmap bitmap = BitmapUtil.getResizeBitmap(imagePath, outputX, outputY);
							if(null != bitmap){


								// The compressed copy is written only when the file does not exist
								// yet. An EXIF rotation of 90, 180 or 270 degrees is applied
								// first, so the picture stands upright.
								if (!infoFile.exists()) {
									// 检查照片的旋转方向
									int readExifRotate = readExifRotation(imagePath);
									if (readExifRotate != 0) {
										Matrix matrix = new Matrix();
										matrix.preRotate(readExifRotate);
										bitmap = Bitmap.createBitmap(bitmap, 0, 0,
												bitmap.getWidth(),
												bitmap.getHeight(), matrix, true);

									}
									BitmapUtil.compressBitmap(this, bitmap,
											Uri.fromFile(infoFile));
								}

								// 计算相册缩略图
								int thumbMaxLength = 80;

								if (App.screen_width < 480) {
									thumbMaxLength = 60;
								}

								if (bitmap.getHeight() <= thumbMaxLength) {
									thumbMaxLength = bitmap.getHeight();
								}

								// The kept bitmap is shrunk to 0.3 in both directions when it is
								// taller than 80 px (60 px on screens narrower than 480 px); for
								// example, 480x640 becomes 144x192. A bitmap no taller than the
								// limit stays as it is.
								if (bitmap.getHeight() > thumbMaxLength) {
									try {

										Matrix matrix = new Matrix();
										matrix.postScale(0.3F, 0.3F); // 长和宽放大缩小的比例
										bitmap = Bitmap
												.createBitmap(bitmap, 0, 0,
														bitmap.getWidth(),
														bitmap.getHeight(),
														matrix, true);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// As a background, the file is copied to external storage under a
								// time-based name and becomes a "fromphoto" scene, which is shown
								// and saved as the choice. To send it, the bitmap is kept in
								// pendingBitmap and SendPhotoActivity opens on the file.
								if (requestCode == 103) {
									String slectImagePath = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/"
											+ System.currentTimeMillis();
									FileUtil.copyFile(infoFile.getAbsolutePath(), slectImagePath);
									goneAllScene();
									BaseScene localScene = new BaseScene();
									localScene.setItemId("fromphoto");
									localScene.setScenceName("photo");
									localScene.setPhoto(slectImagePath);
									localScene.setDynamic(0);
									handleUpdateChecked(localScene);
									ImageLoader.getInstance().displayImage("file:/"
											+ slectImagePath, iv_main_layout);


									moreFun.saveSceneChoice(localScene);
								} else {
									pendingBitmap = bitmap;
									openSendPhoto(infoFile.getAbsolutePath());
								}
							}
						} else {
							ToastHelper.showToast(getString(R.string.string_file_format_error));
						}
					}else{
						ToastHelper.showToast(getString(R.string.string_file_no_exist));
					}

				}
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK && data != null) {
				Gifts gift = (Gifts) data
						.getSerializableExtra("gift");
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				if (fastDatingLayout.getVisibility() != View.VISIBLE) {
					inDatingMode = false;
				} else {
					findViewById(R.id.user_right_info).setVisibility(
							View.INVISIBLE);
					Animation kickOrbit = AnimationUtils.loadAnimation(this,
							R.anim.kicked_orbit);
					kickOrbit
							.setAnimationListener(new UserInfoAnimationListener(
									this));
					if (fastDatingLayout.getVisibility() == View.VISIBLE) {
						fastDatingLayout.startAnimation(kickOrbit);
					}
				}
			}
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					pendingRecords = (DateRecords) data
							.getSerializableExtra("user");
					App.kickUser = pendingRecords;
				}
				finish();
				AnimationUtils.loadAnimation(this, R.anim.kicked_orbit)
				.setAnimationListener(new FinishAnimationListener(this));
			}
		} else if (requestCode == 736) {
			if (resultCode == RESULT_OK && data != null) {
				String word = data.getStringExtra("WORD");
				String text = chatEdit.getText().toString() + word;
				chatEdit.setText(App.smileyUtil.parseSmileys(text));
				chatEdit.setSelection(text.length());
				setInputMode(102);
				approachedTermsImage.setVisibility(View.GONE);
			}
		} else if (requestCode == 764) {
			sendTypingState(false);
			if (resultCode == RESULT_OK && data != null) {
				String word = data.getStringExtra("WORD");
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = word;
				mHandler.sendMessage(msg);
			}
		} else if (requestCode == 111) {
			if (resultCode == RESULT_OK && data != null) {
				evaluateText = data.getStringExtra("evaluate");
			}
		} else if (requestCode == 99) {
			if (data != null && resultCode == RESULT_OK) {
				try {
					getMp3Path(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 4097) {
			if (data != null && resultCode == RESULT_OK) {
				User to = (User) data.getSerializableExtra("user");
				sendMessageToOther(selectedMessage, to);
			}
		} else if (requestCode == 102) {
			if (isNeedShowDialog844) {
				showSendGiftFailDialog();
			} else {
				isFromeGoryAc844 = true;
			}
		} else if (requestCode == 555) {
			if (resultCode == RESULT_OK) {
				chatSendGiftLayout.setVisibility(View.GONE);
			}
		} else {
			if (activityResultListener != null) {
				activityResultListener.onMyActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	/**
	 * Records a gift as a type 14 message. It is marked displayed unless it belongs to a dating
	 * task other than the current partner's, and it is addressed from that task's record when
	 * there is one. Only a given gift (isGive) is saved, moves its task up and stores the gift
	 * with the message id; the message is shown when jid is the current partner.
	 */
	private synchronized void saveGiftMessage(Gifts gifts, boolean isGive,
			String jid) {
		if (!App.isNetAviable()) {
			return;
		}

		Message msg = new Message();
		msg.setIsOpenGuard(user.getIsOpenGuard());
		msg.setType(14);
		msg.setGifts(gifts);

		DateRecords record = App.getDatingRecordFromTaskList(jid);

		if (record == null) {// 可能是聊天消息
			msg.setDisplayed(true);
		} else {// 可能是约会消息
			if (user != null && user.getJid().equals(record.getJid())) {// 是当前正在查看的约会消息
				msg.setDisplayed(true);
			} else {
				msg.setDisplayed(false);
			}
		}

		if (record != null && record.getJid() != null
				&& record.getJid().length() > 0) {
			msg.setJid(record.getJid());
			msg.setTo(record.getJid());
			msg.setToNick(record.getNick());
		}

		msg.setFrom(App.myVcard.getJid());
		msg.setFromNick(App.myVcard.getNick());
		msg.setDate(new Date(System.currentTimeMillis()));

		if (isGive) {
			App.reorderDatingTaskByLastMsg(record, msg);
			App.dbUtil.saveDateRecordMessage(msg);
			gifts.setMsgId(msg.getMsgId());
			App.dbUtil.saveMyLikeGift(gifts);
		}

		if (jid != null && user != null && user.getJid().equals(jid)) {
			outShowOnChatWin(msg);
		}
	}
    
    /**
     * Fires one minute after a received message (the alarm registered in onMessageReceived) and
     * shows the cheats tip once per account.
     */
    public void onEventMainThread(EventType.EventTypeMarkerC event) {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowCheatsPopu", true)) {
            showCheatsTip(approachedTermsImage);
        }
    }

    /**
     * The popup is 129x32 dp, placed 90 dp left of and 32 dp above the anchor's top-left corner,
     * so it sits just above the anchor. The flag saved at the end keeps it from showing again.
     */
    private void showCheatsTip(View vv) {
        LinearLayout ll = new LinearLayout(ChatMain.this);
        ll.setBackgroundResource(R.drawable.xiuqiu_tanchu_bj);
        ll.setGravity(Gravity.CENTER);
        TextView tv = new TextView(ChatMain.this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText("这里有约会秘籍");
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);
        final PopupWindow menu = new PopupWindow(ll,
                App.dip2px(129), App.dip2px(32));
        menu.setFocusable(true);
        menu.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets touches outside the popup dismiss it.
        menu.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        vv.getLocationOnScreen(location);
        menu.showAtLocation(vv, Gravity.LEFT | Gravity.TOP, location[0] - App.dip2px(90), location[1] - App.dip2px(32));
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowCheatsPopu", false);
    }

	
	/**
     * 发送通知消息
     * 
     * @param content
     *            发送出去的通知内容
     */
    private synchronized void sendNoticeMessage(String content) {
        // A type 13 notice is only stored and shown on this device; it is not broadcast to the
        // service. Nothing happens offline.
        if (App.isNetAviable()) {
            Message msg = new Message();
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(13);
            msg.setBody(content);
            if (user != null) {
                if (user.getJid() != null && user.getJid().length() > 0) {
                    msg.setJid(user.getJid());
                    msg.setTo(user.getJid());
                    msg.setToNick(user.getNick());
                }
            }
            msg.setFrom(App.myVcard.getJid());
            msg.setFromNick(App.myVcard.getNick());
            msg.setDate(new Date(System.currentTimeMillis()));
            App.reorderDatingTaskByLastMsg(user, msg);
            App.dbUtil.saveDateRecordMessage(msg);
            outShowOnChatWin(msg);
        }

    }
    
    /**
     * Sends a type 24 game message after the block checks; blackme and inblacklist each stop it
     * with a toast. The subject joins source and content with a dash, for example "2-3", and the
     * body carries the string_game_to_low_version_tip text.
     */
    private synchronized void sendGameInvite(String sourceName, String formatContent) {
        if (!App.isNetAviable()) {
            return;
        }
        if (user != null && user.getJid().length() > 0) {
            if (user != null) {
                if (user.blackme) {
                    ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat));
                    return;
                } else if (user.inblacklist) {
                    ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat2));
                    return;
                }
            }
             
            // Same counting as in sendTextMessage.
            sentCount++;
            hasSent = true;
            if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                sendDelayedMessage(19, greetTaskType);

            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                sendDelayedMessage(6, guardTaskType);

            }

            Message msg = new Message();
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(24);
            msg.setSubject(sourceName + "-" + formatContent);
            msg.setNowUse(true);

            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }
            msg.setBody(this.getString(R.string.string_game_to_low_version_tip));
            sendMessageDefault(msg);

            if (user != null && !user.getJid().equals("")) {
                outShowOnChatWin(msg);
            }
        }

    }
    
    /**
     * Plain user text: it is not from the helper, so sendMessage may replace the bodies of special
     * message types.
     */
    synchronized void sendText(String content) {
        sendTextMessage(content, false);
    }

    /**
     * 发送消息方法
     * 
     * @param content
     *            发送出去的文本内容
     */
    private synchronized void sendTextMessage(String content, boolean isFromHelper) {
        // Nothing is sent offline, and empty or null content is ignored.
        if (App.isNetAviable()) {
            if (content == null || content.length() <= 0) {
                return;
            }

            if (user != null && user.getJid().length() > 0) {
                // sentCount and hasSent drive two delayed effects: the greeting (19) while nothing
                // has been received and autoGreetEnabled is set, and the guard effect (6) when
                // exactly one message has gone each way. For example, receive one and then send
                // one: both counts are 1, so 6 is scheduled after guardTaskType ms. Both need
                // animCount below 3.
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                    sendDelayedMessage(19, greetTaskType);
                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                    sendDelayedMessage(6, guardTaskType);

                }
            }
            Message msg = new Message();
            // Without a partner the guard flag stays unset and the waiter gets the message.
            if (user != null) {
                msg.setIsOpenGuard(user.getIsOpenGuard());
            }
            msg.setType(0);
            // isFromHelper is passed to sendMessage as disableBreakMsg, so helper replies keep
            // their body.
            msg.setFromHelper(isFromHelper);
            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }
            msg.setBody(content);
            // In robot chat each message carries the session, the chat index and the helper's
            // current robot response.
            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }

            Mylog2.logInfo( "robotSessionId=" + robotSessionId + ",robotChatIndex" + robotChatIndex
                    + "robotChatResp=" + chatMsgHelper.getRobotChatResp() + ",isRobot=" + isRobotChat);

            sendMessage(msg, isFromHelper);

            if (user != null && !user.getJid().equals("")) {
                outShowOnChatWin(msg);

            }
        }
    }

    /**
     * 发送图片
     * 
     * @param filePath
     *            图片存储的sd路径
     * @param bp
     *            图片对象
     */
    void sendImageMessage(String filePath, Bitmap bp) {
        // Sends a picture as a type 3 message whose body is the bitmap in base64, with the file
        // path and a time-based file name. After sending, the message is marked state 4 and, when
        // there is a partner, shown and saved again with the base64 body.
        if (App.isNetAviable()) {
            final Message msg = new Message();
            msg.setIsOpenGuard(user.getIsOpenGuard());
            if (user != null) {
                if (user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtBlockChat));
                            return;
                        } else if (user.inblacklist) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }
                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                        sendDelayedMessage(19, greetTaskType);

                    }
                    if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                            && animCount < 3) {
                        sendDelayedMessage(6, guardTaskType);

                    }
                }
            }

            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setType(3);
            msg.setFilePath(filePath);
            String fs = String.valueOf(System.currentTimeMillis());
            msg.setFileName(fs);
            String imageStr = BitmapUtil.compressImagebybase64(bp);
            msg.setBody(imageStr);
            msg.chatBody = msg.getBody();
            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }
            sendMessageDefault(msg);

            msg.setMsgState(4);
            if (user != null && !user.getJid().equals("")) {
                msg.setBody(msg.chatBody);
                outShowOnChatWin(msg);
                App.dbUtil.saveDateRecordMessage(msg);
            }
            startDismissThread(null, chatListView, 5);
        }
    }

    /**
     * 发送语音
     * 
     * @param filePath
     *            语音存储的sd路径
     * @param newRecLen
     *            语音播放时间
     */
    final void sendAudioMessage(String filePath, String newRecLen) {
        // Sends a recorded clip as a type 1 message with its path, a time-based name, and its
        // length in seconds as text (from getVideoTime).
        if (App.isNetAviable()) {

            Message msg = new Message();
            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastUtil.getInstance().showCenterToast(
                                getString(R.string.TxtBlockChat));
                        return;
                    } else if (user.inblacklist) {
                        ToastUtil.getInstance().showCenterToast(
                                getString(R.string.TxtBlockChat2));
                        return;
                    }
                }
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                    sendDelayedMessage(19, greetTaskType);

                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                    sendDelayedMessage(6, guardTaskType);

                }
            }
            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(1);
            msg.setFilePath(filePath);
            String fs = String.valueOf(System.currentTimeMillis());
            msg.setFileName(fs);
            msg.setRecLen(newRecLen);

            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }
            sendMessageDefault(msg);
            if (user != null && !user.getJid().equals("")) {
                msg.setMsgState(4);
                outShowOnChatWin(msg);

            }
            startDismissThread(null, chatListView, 5);
        }
    }

    /**
     * 发送表情
     * 
     * @param cf
     *            bean对象，该对象中包含着表情的相关属性
     */
    void sendGifFace(ChatFace cf) {
        // Sends a GIF face as type 26 with url "face_gif"; sendMessage uses that url to choose the
        // custom-face text as the body of a break message. Besides the greeting and guard effects,
        // it schedules the face effect (18).
        if (cf != null) {
            if (App.isNetAviable()) {
                Message msg = new Message();
                msg.setIsOpenGuard(user.getIsOpenGuard());
                if (user != null) {
                    if (user.getJid().length() > 0) {
                        if (user != null) {
                            if (user.blackme) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat));
                                return;
                            } else if (user.inblacklist) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat2));
                                return;
                            }
                        }
                        sentCount++;
                        hasSent = true;
                        if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                            sendDelayedMessage(19, greetTaskType);

                        }
                        if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                                && animCount < 3) {

                            sendDelayedMessage(6, guardTaskType);

                        }
                        sendDelayedMessage(18, faceTaskType);
                    }
                }

                if (user != null && !user.getJid().equals("")) {
                    msg.setTo(user.getJid());
                } else {
                    msg.setTo("waiter.mk");
                }
                msg.setType(26);
                msg.url = "face_gif";
                msg.setChatFace(cf);
                msg.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(msg);

                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(msg);
                }
                startDismissThread(null, chatListView, 5);
            }

        }
    }

    /**
     * 发送表情
     * 
     * @param cf
     *            bean对象，该对象中包含着表情的相关属性
     */
    void sendChatFace(ChatFace cf) {
        // Same as sendGifFace but without the "face_gif" url, so in a break message sendMessage
        // gives it the other fallback body.
        if (cf != null) {
            if (App.isNetAviable()) {
                Message msg = new Message();
                msg.setIsOpenGuard(user.getIsOpenGuard());
                if (user != null) {
                    if (user.getJid().length() > 0) {
                        if (user != null) {
                            if (user.blackme) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat));
                                return;
                            } else if (user.inblacklist) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat2));
                                return;
                            }
                        }
                        sentCount++;
                        hasSent = true;
                        if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {

                            sendDelayedMessage(19, greetTaskType);

                        }
                        if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                                && animCount < 3) {

                            sendDelayedMessage(6, guardTaskType);

                        }
                        sendDelayedMessage(18, faceTaskType);
                    }
                }

                if (user != null && !user.getJid().equals("")) {
                    msg.setTo(user.getJid());
                } else {
                    msg.setTo("waiter.mk");
                }
                msg.setType(26);
                msg.setChatFace(cf);
                msg.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(msg);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(msg);
                }
                startDismissThread(null, chatListView, 5);
            }

        }
    }

    /**
     * Messages are added only while the dialog is shown. If the chat is visible, image and audio
     * messages are marked read, and the task's unread state is recounted from the database.
     */
    public void updateChatBubbleView(Message msg) {
        if (isDialogShown() && user != null) {
            messageList.add(msg);
            chatMsgHelper.setMessage(msg);
            if (user != null && user.getJid() != null) {
                boolean read = false;
                if (chatVisible) {
                    read = App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid()) > 0;
                }
                App.setDatingTaskUnreadMsg(user.getJid(), read);
            }
        }
    }
    
    /**
     * Normal send, in which the break-message bodies apply.
     */
    private void sendMessageDefault(Message msg) {
        sendMessage(msg, false);
    }
    /**
     * 发送信息至Service,在此方法中做一下对本地数据库的操作
     * 
     * @param msg
     */
    public void sendMessage(Message msg, boolean disableBreakMsg) {
        // Completes the message (partner address, my jid, nick and avatar, time, displayed flag,
        // guard flag), broadcasts it to the service with ACTION_REQUEST_SEND_MESSAGE and saves it.
        // It then shows harass stage 1, drops the one-minute reply alarm and posts
        // ChatMainRunnable after 500 ms.
        if (user != null) {
            if (user.getJid() != null && user.getJid().length() > 0) {
                msg.setJid(App.getBareJid(user.getJid()));
                msg.setTo(user.getJid());
                msg.setToNick(user.getNick());
            }
        }
        msg.setFrom(App.myVcard.getJid());
        msg.setFromNick(App.myVcard.getNick());
        msg.setDate(new Date(System.currentTimeMillis()));
        msg.setDisplayed(true);
        msg.getMsgId();
        msg.setFromAvatar(App.myVcard.getAvatar());
        if (user != null) {
            msg.setIsOpenGuard(user.getIsOpenGuard());
        }

        // When the last stored message with the partner is a "leave" one or type 10, or there is
        // none, types 5, 24 and 26 get a plain fallback body and the message becomes realType
        // "leave". For example, if the first message of a session is a GIF face, its body becomes
        // the custom-face alert text.
        if (!disableBreakMsg) {
            if (user != null) {
                Message m = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());
                if (m != null) {
                    if ("leave".equals(m.realType) || m.getType() == 10) {
                        switch (msg.getType()) {
                            case 5:
                                msg.setBody("这是条语音表情消息");
                                break;
                            case 24:
                                msg.setBody("这是条游戏消息");
                                break;
                            case 26:
                                if (!TextUtils.isEmpty(msg.url)
                                        && msg.url.equals("face_gif")) {
                                    msg.setBody(getString(R.string.string_send_custom_face_alert));
                                } else {
                                    msg.setBody("这是条羊小驼消息");
                                }
                                break;
                        }
                        msg.realType = "leave";
                    }
                } else {
                    switch (msg.getType()) {
                        case 5:
                            msg.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            msg.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if (!TextUtils.isEmpty(msg.url)
                                    && msg.url.equals("face_gif")) {
                                msg.setBody(getString(R.string.string_send_custom_face_alert));
                            } else {
                                msg.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    msg.realType = "leave";
                }
            }
        }
        
        // count is taken before this message is saved, so 0 means this is the first message to the
        // partner.
        int count = 0;
        if (user != null) {
            count = App.dbUtil.getSendMessageCountByJid(user.getJid());
        }
        String ballContent = null;
        // When the partner came from a ball that has not been answered, string_chat_from_ball is
        // appended to the first message; sendResponseToBall then answers the ball.
        if (user != null && count == 0) {
            if (user != null && !user.isResponsed() && user.getBall() != null
                    && !TextUtils.isEmpty(user.getBall().getBallid())) {
                ballContent = getString(R.string.string_chat_from_ball);
            }
            if(forceSendFlag){
                
            }
            
            if (ballContent != null) {
                msg.setBody(msg.getBody() + ballContent);
            }

        }

        Intent intentMsg = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intentMsg.putExtra("msg", msg);
        App.ctx.sendBroadcast(intentMsg);
        sendResponseToBall();

        App.dbUtil.saveDateRecordMessage(msg);
        showHarassTip(1);
        resetPendingView();

        if (replyAlarmListener != null) {
            AlarmManager.getInstance().unRegister(replyAlarmListener);
        }
        // The 500 ms post assumes chatContextLayout is set. A null view throws here, after the
        // message has already been sent and saved.
        chatContextLayout.postDelayed(new ChatMainRunnable(this), 500);
    }

    /**
     * Forwards a message to another user. It re-addresses the message, clears its id and applies
     * the same break-message rule as sendMessage, changing the message passed in. Sending happens
     * only when App.isSendDataEnable(); a dating record is created first if the user has no task,
     * and the broadcast carries is_direct=true.
     */
    public static void sendMessageToOther(Message msg, User destusr) {
        if (destusr != null) {
            if (destusr.getJid() != null && destusr.getJid().length() > 0) {
                msg.setJid(App.getBareJid(destusr.getJid()));
                msg.setTo(destusr.getJid());
                msg.setToNick(destusr.getNick());
            }
        }
        msg.setFrom(App.myVcard.getJid());
        msg.setFromNick(App.myVcard.getNick());
        msg.setDate(new Date(System.currentTimeMillis()));
        msg.setDisplayed(true);
        msg.setMsgId(null);
        msg.setFromAvatar(App.myVcard.getAvatar());
        if (destusr != null) {
            Message m = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(destusr.getJid());
            if (m != null) {
                if ("leave".equals(m.realType) || m.getType() == 10) {
                    switch (msg.getType()) {
                        case 5:
                            msg.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            msg.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if (!TextUtils.isEmpty(msg.url)
                                    && msg.url.equals("face_gif")) {
                                msg.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                            } else {
                                msg.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    msg.realType = "leave";
                }
            } else {
                switch (msg.getType()) {
                    case 5:
                        msg.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        msg.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if (!TextUtils.isEmpty(msg.url)
                                && msg.url.equals("face_gif")) {
                            msg.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                        } else {
                            msg.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                msg.realType = "leave";
            }
        }
        if (App.isSendDataEnable()) {
            if (App.getDatingRecordFromTaskList(destusr.getJid()) == null) {
                DateRecords records = createRecordsFromUser(destusr);
                DatingRecordManager.getInstance().addRecord(records);
            }
            Intent intentMsg = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intentMsg.putExtra("msg", msg);
            intentMsg.putExtra("is_direct", true);
            App.ctx.sendBroadcast(intentMsg);
            App.dbUtil.saveDateRecordMessage(msg);

            ToastUtil.getInstance().showCenterToast(
                    App.ctx.getString(R.string.chatmain_transpond_success));
        }
    }
    
    private void resetPendingView() {
    }
    
    /**
     * Everything shown goes through updateChatBubbleView, so nothing appears before
     * showDatingRecord has set dialogShown.
     */
    public void outShowOnChatWin(Message message) {

        ChatMain.this.updateChatBubbleView(message);
    }
    
    /**
     * Handles a message from the partner: harass stage 2, the receive counters (greeting 19 while
     * nothing has been sent, guard 6 after the first exchange), a one-time photo tip, and then
     * display. The two-minute alarm is dropped, and a one-minute alarm for the cheats tip is
     * registered.
     */
    private synchronized void onMessageReceived(Message message) {
        if (user != null && user.getJid().length() > 0) {
            showHarassTip(2);
            receivedCount++;
            hasReceived = true;
            if (hasReceived && !hasSent && autoGreetEnabled && animCount < 3) {
                sendDelayedMessage(19, greetTaskType);

            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {

                sendDelayedMessage(6, guardTaskType);

            }
        }
        // A picture (type 3) from a non-friend, with the show-shield setting on, posts 602 after
        // showPhotoDelay once per partner; evenShowPhotoType marks it done.
        if (message.getType() == 3) {
            if (user != null && !TextDateUtils.isBlank(user.getJid())) {
                String isfriend = user.getIsfriend();
                if ((TextDateUtils.isBlank(isfriend) || isfriend.equals("false"))
                        && App.sysSettings.isSendShowShield() && !user.isEvenShowPhotoType()) {
                    mHandler.sendEmptyMessageDelayed(602, showPhotoDelay);
                    user.setEvenShowPhotoType(true);
                    App.updateDatingTaskIsShowPhoto(true);
                }
            }
        }
        updateChatBubbleView(message);
        startDismissThread(null, chatListView, 5);

        if (eventListener != null) {
            AlarmManager.getInstance().unRegister(eventListener);
        }
        replyAlarmListener = AlarmManager.getInstance().register(60 * 1000, EventType.EventTypeMarkerC.class, false, false);

    }
    
    /**
     * Finishes the thread passed in, then starts a new dismiss thread only when the container is
     * chat_services_in_layout; any other container starts none.
     */
    private synchronized void startDismissThread(ChatDialogDismissThread thread,
            ViewGroup container, int dismissTime) {
        if (thread != null)
            thread.finish();
        switch (container.getId()) {
            case R.id.chat_services_in_layout:
                dismissThread = new ChatDialogDismissThread(container, dismissHandler, dismissTime);
                dismissThread.start();
                break;
        }
    }
    
    private void showSendGiftFailDialog() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_send_gift_fail));
        creator.setMessage(getString(R.string.TxtSendGiftFail844));
        creator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        creator.setLeftKeyListener(new GotoStartNowListener(this));
        creator.showDialog();
    }

	/**
	 * Clears the floor state, posts 1102 and enables the hold-to-talk button again.
	 */
	private void resetCanSend() {
		canSend = false;
		android.os.Message msg1 = downloadHandler.obtainMessage();
		msg1.what = 1102;
		downloadHandler.sendMessage(msg1);
		sendButton.setEnabled(true);
	}

	/**
	 * 插入表情
	 */
	void insertSmiley(int emotionResId) {
		// Inserts at the caret only while the box holds fewer than 997 characters. An id inside
		// smilenames uses that name; beyond it, the code is the offset in braces, padded to two
		// digits below 10. For example, with 105 names, id 107 gives "{02}" and id 120 gives
		// "{15}".
		if (chatEdit.getText().length()<997) {
			String emotionName = (emotionResId < SmileLayoutInitUtil.smilenames.length) ? SmileLayoutInitUtil.smilenames[emotionResId]
					: ((emotionResId
							- SmileLayoutInitUtil.smilenames.length < 10) ? ("{0" + (emotionResId-SmileLayoutInitUtil.smilenames.length) + "}"): ("{"+(emotionResId-SmileLayoutInitUtil.smilenames.length)+"}"));
			CharSequence cs = App.smileyUtil.parseSmiley(emotionName);
			chatEdit.getText().insert(
					chatEdit.getSelectionStart(), cs);
		}
	}

	/**
	 * Builds a menu only for a selected text message (actionMenuType 1), with copy (11) and add to
	 * common phrases (12).
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.clear();
		if (selectedMessage != null) {
			if (actionMenuType == 1) {
				menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
				menu.add(0, 11, 0,
						R.string.chatmain_menu_copy);
				menu.add(0, 12, 0,
						R.string.chatmain_menu_add_to_approach);
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Copy puts the body on the clipboard. Add saves the body as a common phrase with the current
	 * time as id, unless the same text is already stored. Other items go to the base class.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (selectedMessage != null) {
			switch (item.getItemId()) {
			case 11:
				UmengUtils.logEvent(this,"CLICK_MSG_MENU", new String[]{"动作"},new String[] {"复制文本"});
				String global = selectedMessage.getBody();
				ClipboardManager cmb = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(global);
				ret = true;
				break;
			case 12:
				UmengUtils.logEvent(this,
						"CLICK_MSG_MENU",
						new String[] { "动作" },
						new String[] { "加入常用语" });
				
				String s = selectedMessage.getBody();
				if (!App.dbUtil.getApproachedTermsIsExist(s)) {
					MyApproachedTerms myApproachedTerm = new MyApproachedTerms();
					myApproachedTerm.setId(System.currentTimeMillis());
					myApproachedTerm.setBody(s);
					App.dbUtil.saveApproachedTerms(myApproachedTerm);
				}
				
				ret = true;
				break;
			default:
				ret = super.onContextItemSelected(item);
				break;
			}
		} else {
			ret = super.onContextItemSelected(item);
		}
		return ret;
	}


	/**
	 * Tells how much is missing for a gift. Yuanbao-priced gifts use the yuanbao text and
	 * shortfall, others the gold ones; the amount comes from getGoiddifference for giftPrice, and
	 * App.isUseNewDialog picks the dialog style.
	 */
	private void showGiftFailDialog(Gifts gift) {
		if (gift != null) {
			boolean isYuanbaoMoney = false;
			String moneyType = gift.getMoneyType();
			isYuanbaoMoney = moneyType.equals(Gifts.MONEY_TYPE_YUANBAO) ? true
					: false;
			String message = getResources()
					.getString(R.string.chat_main_sendgift_fail_nomoney_tips);
			if (isYuanbaoMoney) {
				message = getResources()
						.getString(
								R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			}
			message = String.format(message,
					getGoiddifference(isYuanbaoMoney));
			if (!App.isUseNewDialog) {
				AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false,
						false, null, message, null);
				dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
				dialogUtil
						.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialogUtil.setRightKeyListener(new DismissDialogClickListener(this,
						dialogUtil));
				dialogUtil.setLeftKeyListener(new OpenWalletClickListener(this,
						dialogUtil));
				dialogUtil.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this,false);
				creator.setMessage(message);
				creator.setLeftKeyListener(new DialogCreatorLeftListener(this, creator));
				creator.showDialog();
			}
		}
	}

	/**
	 * 获取相差的金币数
	 */
	public long getGoiddifference(boolean isYuanbaoMoney) {
		// The absolute value of the shortfall for giftPrice, so a deficit of -30 is shown as 30.
		long ret = Math
				.abs(isYuanbaoMoney ? GoldBalanceUtil
						.getCombinedShortfall(giftPrice) : (GoldBalanceUtil.getGoldDeficit(giftPrice)));
		return ret;
	}

	/**
	 * For a payment failure reported by the server: code 602 uses the yuanbao text and shortfall,
	 * and any other code the gold ones.
	 */
	private void showGiftPayFailDialog(int type) {
		String message = getResources().getString(
				R.string.chat_main_sendgift_fail_nomoney_tips);
		boolean isYuanbaoMoney = false;
		if (type == 602) {
			message = getResources().getString(
					R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanbaoMoney = true;
		}
		message = String.format(message, getGoiddifference(isYuanbaoMoney));
		AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false,
				null, message, null);
		dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
		dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialogUtil.setRightKeyListener(new DismissDialogClickListener(this, dialogUtil));
		dialogUtil.setLeftKeyListener(new OpenWalletClickListener(this, dialogUtil));
		dialogUtil.showDialog();

	}

	/**
	 * Do-not-disturb states "1" and "2" show the icon; blank or any other value hides it.
	 */
	private void updateDndVisibility() {
		boolean shouldShow = false;
		String dndState = App.sysSettings.getIsInDndState();
		shouldShow |= !TextDateUtils.isBlank(dndState) && ((dndState.equals("1")) || (dndState.equals("2")));

		bottomImage.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Makes a record the current partner, unless dating mode is on or the record is null. It sets
	 * the disturb tip from the record's undisturbed value, restores the scene, and replaces user
	 * with the copy in App's task list; a partner not in that list leaves user null. With a
	 * partner it fills the header, starts the room effects and refreshes the favourite and fans
	 * rows; with an empty jid it resets the room view.
	 */
	private synchronized void applyDatingUser(DateRecords user) {
		if (!inDatingMode && user != null) {

			App.onDatingUserChanged(user);

			disturbMode = false;

			switch (user.undisturbed) {
			case 0:
				hideHarassTip(harassTipLayout);
				break;
			case 1:
				disturbTipView.setText(getString(R.string.string_disturb_tip));
				disturbMode = true;
				showTipLayout(harassTipLayout);
				mHandler.postDelayed(disturbTimeoutTask, 5000);
				break;
			// undisturbed 2 shows the tip only when this account has no favourite record for the
			// partner.
			case 2:
				if (App.dbUtil.getFavoriteForMyByJid(user.getJid()) == null) {
					disturbTipView.setText(getString(R.string.string_disturb_tip));
					disturbMode = true;
					showTipLayout(harassTipLayout);
					mHandler.postDelayed(disturbTimeoutTask, 5000);
				} else {
					hideHarassTip(harassTipLayout);
				}
				break;
			default:
				break;
			}

			notifyText.setVisibility(View.GONE);

			restoreSceneFromRecords(user);
			if (pendingMessages.size() > 0) {
				pendingMessages.clear();
			}
			updateDndVisibility();
			this.user = null;
			this.user = user;

			chatMsgHelper.user = this.user;
			if (chatMsgHelper != null) {
				chatMsgHelper.stopPlay();
			}
			// A fast record schedules 20 and 21 after delayMs, and the fast flag is then cleared
			// in the record and in the task list, so this happens once.
			if (user.isFast()) {
				sendDelayedMessage(20, (long) delayMs);
				sendDelayedMessage(21, (long) delayMs);
				user.setFast(false);
				App.reorderDatingTaskIsFast(user, false);
			}
			if (user.getJid() != null && !user.getJid().equals("")) {
				// From here on, user is the task list's own object, so changes made through it
				// reach the list.
				this.user = App.getDatingRecordFromTaskList(user.getJid());
				if (this.user != null) {
					showDatingRecord(this.user);
					setIsVisableChatServices(false);
					toggleSceneState(true);
					chatUser = DatingUserConverter.toUser(this.user);
					chatUser.setIsFavorite(this.user.isFavour());
					updateFavoriteButton();
					setActionButtonsEnabled(true);
					if (this.user != null) {
						App.dbUtil.updateFavoiteFromChatmain(
								this.user.getJid(), this.user.getNick(),
								this.user.getImageFileId(), this.user.getAge());
						
						App.dbUtil
								.updateFansFromChatmain(this.user.getJid(),
										this.user.getNick(),
										this.user.getImageFileId(),
										this.user.getAge());
					}
				}
			} else {
				setIsVisableChatServices(false);
				resetDatingView(false);
			}
		}
	}

	/**
	 * Marks the scene with the same item id selected and every other scene unselected. An
	 * exception, such as a scene without an id, stops the scan silently.
	 */
	void selectScene(BaseScene baseScene) {
		if (baseScene == null) {
			return;
		}
		try {
			for (BaseScene sceneInfo : allSceneList) {

				if (sceneInfo.getItemId().equals(baseScene.getItemId())) {
					sceneInfo.setSelected(true);
				} else {
					sceneInfo.setSelected(false);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both branches cut user down to its scene and desk; outside dating mode, the partner header
	 * is also cleared and the floor state reset.
	 */
	private synchronized void resetDatingView(boolean needResetScene) {
		if (inDatingMode) {
			if (user != null) {
				user = copyRecordSceneAndDesk(user);
			}
		} else {
			if (user != null) {
				user = copyRecordSceneAndDesk(user);
			}

			toLayout.setOnClickListener(null);
			avatarImage.setImageResource(R.drawable.person_center_male);
			fastDatingLayout.setVisibility(View.GONE);
			findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
			tagLayout.setVisibility(View.GONE);
			chairLayout.setVisibility(View.GONE);
			setIsVisableChatServices(false);
			resetCanSend();
		}
	}

	/**
	 * 只保留记录中的场景和桌子，两者都有值时才复制
	 */
	private DateRecords copyRecordSceneAndDesk(DateRecords dateRecord) {
		// A null or partial record gives an empty record, never null; for example, scene "2" with
		// a blank desk returns an empty record.
		DateRecords record = new DateRecords();
		if (dateRecord != null) {
			if (TextDateUtils.isNullOrBlankString(dateRecord.getScene())
					|| TextDateUtils.isNullOrBlankString(dateRecord.getDesk())) {
				return record;
			}
			record.setScene(dateRecord.getScene());
			record.setDesk(dateRecord.getDesk());
		}
		return record;
	}

	/**
	 * Shows a partner in the header: status, nick, brother icon, organisation, sex, avatar and
	 * tags. It sets dialogShown, so from now on messages reach the list. A non-friend with both
	 * shield settings on gets the 603 waiter prompt after delayMs.
	 */
	void showDatingRecord(DateRecords record) {
		dateRecord = record;
		// 显示与对方的会话后, 收发的消息才加入列表(updateChatBubbleView)
		dialogShown = record != null;
		if (record != null) {
			chairLayout.setVisibility(View.GONE);
			fastDatingLayout.setVisibility(View.GONE);
			findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.VISIBLE);
		}
		nickText.setVisibility(View.VISIBLE);

		findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
		hideView(placeholderImage);
		updateStatusIcon(record.getStatus());
		nickText.setText(record.getNick());
		BrotherTypeUtil.setIcon(record.getBrotherType(), brotherTypeIcon);
		refreshImageVisibility(brotherTypeIcon);
		if(brotherTypeIcon.getVisibility()==View.VISIBLE){
		}
		// The org view is cleared in both cases, then filled when there is a name.
		if (TextUtils.isEmpty(record.getOrgName())) {
			resetTextView(R.id.org_name_tv);
		} else {
			resetTextView(R.id.org_name_tv);
			setTextViewText(R.id.org_name_tv, record.getOrgName());
		}

		try {
			String sexString = record.getSex();
			// The text "null" counts as no sex and leaves the icon as it was.
			if (sexString != null && !"".equals(sexString)
					&& !"null".equals(sexString)) {
				if (sexString.equals("male")) {
					rightImage.setBackgroundResource(R.drawable.icon_boy);
				} else {
					rightImage.setBackgroundResource(R.drawable.icon_girl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		setHeadImage(record, avatarImage);
		UserTagsUtil.showTags(this, DatingUserConverter.toUser(user), tagLayout, true);

		toLayout.setOnClickListener(sideClickListener);
		avatarLayout.setOnClickListener(sideClickListener);

		String isFriend = record.getIsfriend();
		if (TextDateUtils.isBlank(isFriend) || isFriend.equals("false")) {
			boolean strangerShowShield = App.sysSettings.isStrangerShowShield();
			boolean isShield = App.sysSettings.isShield();
			if (strangerShowShield && isShield) {
				mHandler.sendEmptyMessageDelayed(603, delayMs);
			}
		}
	}

	/**
	 * 获取屏幕的宽度和高度
	 */
	private int[] getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return new int[] {
				windowManager.getDefaultDisplay().getWidth(),
				windowManager.getDefaultDisplay().getHeight() };
	}

	/**
	 * Rounds to the nearest pixel; for example, 100 dp at density 1.5 gives 150, and 0 returns 0
	 * at once.
	 */
	private int dipToPx(Context context, float dip) {
		if (dip == 0) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * chatVisible is cleared, so new messages are no longer marked read, and isLeaving keeps the
	 * time-out dialog and notice messages from showing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		chatVisible = false;
		isLeaving = true;
		sendTypingState(false);
		stopMusic();
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
	}

	final void stopCurrentScenePlay() {
		if (curScene != null) {
			BaseSceneView view = getSceneView(curScene);
			if (view != null) {
				if (view.isPlay()) {
				}
			}
		}
	}

	/**
	 * Tears down through releaseResources("finish"), which keeps chatMsgHelper, and closes
	 * AnimationActivity. After the base class finishes, the partner's dating record is deleted
	 * when no history with them exists.
	 */
	@Override
	public void finish() {
		if (menu_item_layout != null) {
			if (menu_item_layout.getChildCount() > 0) {
				menu_item_layout.removeAllViews();
			}
		}

		releaseResources("finish");

		// The throw-ball screen is told whether to show its fast dating alert, and when it will,
		// the time is recorded.
		if (NewThrowBallIndexActivity1.isAlive) {
			if (AccountManager.isShowLoveBallDatingAlert()) {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
				AccountManager.setLoveBallDatingTime();
			} else {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
			}
		}

		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		super.finish();
		if (user != null) {
			int num = App.dbUtil.getChatHistoryRecordMessageListByJid(user
					.getJid());
			if (num == 0) {
				DatingRecordManager dateRecordManager = DatingRecordManager
						.getInstance();
				dateRecordManager.deleteRecord(user);
			}
		}

		if (chatMsgHelper != null) {
			if (chatMsgHelper.totalMsgList != null) {
				chatMsgHelper.totalMsgList.clear();
			}
		}

	}
	
	/**
	 * Clears every scene adapter created for the scene grids; onDestroy calls this last.
	 */
	private void clearAdapters() {
		if (adapterlist != null) {
			for (ChangeSceneAdapter changeSceneAdapter : adapterlist) {
				changeSceneAdapter.clear();
			}
		}
	}

	/**
	 * Same teardown as finish, for closing without the transition; here the helper's full message
	 * list is kept.
	 */
	@Override
	public void myNoTranstionFinish() {
		if (menu_item_layout != null) {
			if (menu_item_layout.getChildCount() > 0) {
				menu_item_layout.removeAllViews();
			}
		}

		releaseResources("finish");

		if (NewThrowBallIndexActivity1.isAlive) {
			if (AccountManager.isShowLoveBallDatingAlert()) {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
				AccountManager.setLoveBallDatingTime();
			} else {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;

			}
		}

		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		super.myNoTranstionFinish();
		if (user != null) {
			int num = App.dbUtil.getChatHistoryRecordMessageListByJid(user
					.getJid());
			if (num == 0) {
				DatingRecordManager dateRecordManager = DatingRecordManager
						.getInstance();
				dateRecordManager.deleteRecord(user);
			}
		}
	}

	/**
	 * Skips receivers that are null or not registered. Each failure is only printed, so the others
	 * are still unregistered.
	 */
	private void unregisterReceivers() {
		for (ChatBroadCast receiver : broadcastReceivers) {
			if (receiver == null) {
				continue;
			}
			if (receiver.isregister == false) {
				continue;
			}
			try {
				receiver.unregisterReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			unregisterReceiver(chatReceiver2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Action 1 pauses the music; for the bottom layout, while another user is talking, it also
	 * posts what 1 with arg1 2.
	 */
	private synchronized void onPlaybackState(int itemId, int action) {
		this.currentViewId = itemId;
		android.os.Message msg = downloadHandler.obtainMessage();
		if (action == 1) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
			if (currentViewId == bottomLayout.getId()) {
				if (canSend) {
					msg.what = 1;
					msg.arg1 = 2;
					downloadHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Only acts while isRecording is set: it plays the alpha animation on the services panel and
	 * clears the flag.
	 */
	public void setIsVisableChatServices(boolean vis) {
		if (isRecording) {
			chatServicesPanel.startAnimation(alphaAnimation);
			isRecording = false;
		}
	}

	/**
	 * Maps the EXIF orientation to degrees: 90, 180 or 270, and 0 for normal, unknown or
	 * unreadable files and for a null or empty path.
	 */
	int readExifRotation(String imagePath) {
		int degree = 0;
		if (imagePath == null || imagePath.length() == 0) {
			return degree;
		}
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Tells the partner's full jid whether this account is typing. Starting hides the services
	 * panel; stopping re-enables the hold-to-talk button.
	 */
	private void sendTypingState(boolean isTyping) {
		if (user != null) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
			intent.putExtra("jid", user.getFullJid());
			intent.putExtra("state", isTyping);
			sendBroadcast(intent);
		}

		if (isTyping) {
			setIsVisableChatServices(false);
		} else {
			sendButton.setEnabled(true);
		}
	}

	/**
	 * Every effect is posted as what 10086 with its code in arg1, so one removeMessages(10086)
	 * cancels them all; code 19 is dropped here.
	 */
	private void sendDelayedMessage(int what, long delayMillis) {
		if (what != MSG_WHAT_NOT_NEED_SEND_NETWORD_DYNAMICS) {
			android.os.Message sendMsg = delayedHandler.obtainMessage(10086);
			sendMsg.arg1 = what;
			delayedHandler.sendMessageDelayed(sendMsg, delayMillis);
		}
	}

	private void sendWaiterCode(int signal) {
		sendWaiterMessageWithJid(signal, null);
	}

	/**
	 * Builds a type 9 message for the waiter, carrying the signal as text and an optional jid, and
	 * broadcasts it to the service.
	 */
	private void sendWaiterMessageWithJid(int signal, String jid) {

		Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
		Message message = new Message();
		message.setTo("waiter.mk");
		message.setType(9);
		message.setWaiter_msg_type("" + signal);
		message.setJid(jid);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	private void startLoadingTask() {
		new LoadSceneListTask(this).execute();
	}

	/**
	 * Both methods record a refuse entry keyed by this account's jid before the '@'; the jid
	 * argument is a marker such as "0" or "1".
	 */
	private void saveRefuseHistory(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		App.dbUtil.saveUserRefuseHistory(key, jid);
	}

	private void saveRefuseHistoryForMe(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		App.dbUtil.saveUserRefuseHistory(key, jid);
	}

	/**
	 * 判断是否用户的资料是否是没填完
	 * 
	 * @return 这个人的资料是否没填完
	 */
	final boolean hasIncompleteProfile() {
		// True when any of photos, nick, birthday, constellation, interests or signature is empty.
		User vcard = App.myVcard;
		return vcard.getPhotos().size() == 0	// 图片
				|| vcard.getNick().length() == 0 // 昵称
				|| vcard.getBirtyday().length() == 0 // 生日
				|| vcard.getConstellations().length() == 0 // 星座
				|| vcard.getInterests().size() == 0 // 标签
				|| vcard.getSignature().length() == 0; // 签名
	}

	/**
	 * animCount is this account's stored history count; dispatchInitialMessages schedules no room
	 * effects once it reaches 3.
	 */
	private void loadHistoryCounts() {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		animCount = App.dbUtil.getUserHistoryCountByJid(key);
		if (curScene != null) {
			if (TextUtils.isEmpty(curScene.getItemId())) {
				sceneStage = App.dbUtil.getUserHistoryCountByJidAndScene(key,
						curScene.getItemId());
			}

		}
	}

	private void loadRefuseCount(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		refuseCount = App.dbUtil.getUserRefuseHistory(key, jid);
	}

	private void loadRefuseTotal(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		refuseHistoryTotal = App.dbUtil.getUserRefuseHistory(key, jid);
	}

	private void startRefreshTask(boolean isFullSync) {
		new SyncTask(this, isFullSync).execute(new String[] { "" });
	}


	/**
	 * Schedules the room effects after SyncTask has read the counters. With a partner: 5, 8 and 16
	 * while animCount is under 3, and one scene effect (10 to 13 for scenes "0" to "3") when
	 * sceneStage is 0. Without a partner: 1 at once, then 2 or 4 after randomAnimId, and 3.
	 */
	private void dispatchInitialMessages() {
		if (user != null && user.getJid().length() > 0) {
			if (animCount < 3) {
				sendDelayedMessage(5, delayMs);
				sendDelayedMessage(8, heartAnimId);
				sendDelayedMessage(16, flowerAnimId);
			}

			if (sceneStage == 0) {

				if (curScene != null
						&& !TextUtils.isEmpty(curScene.getItemId())) {
					if (curScene.getItemId().equals("0")) {
						sendDelayedMessage(10, sceneItemAnimId);
					} else if (curScene.getItemId().equals("1")) {
						sendDelayedMessage(11, sceneItemAnimId);
					} else if (curScene.getItemId().equals("2")) {
						sendDelayedMessage(12, sceneItemAnimId);
					} else if (curScene.getItemId().equals("3")) {
						sendDelayedMessage(13, sceneItemAnimId);
					}
				}
			}

		} else if (animCount < 3) {
			// nextInt(3) gives 0, 1 or 2; 0 becomes 1 and the value is doubled, so 2 comes up two
			// times in three and 4 one time in three.
			int random = new Random().nextInt(3);
			if (random == 0) {
				random = 1;
			}
			random = 2 * random;
			sendDelayedMessage(1, 0);
			sendDelayedMessage(random, randomAnimId);
			sendDelayedMessage(3, sceneItemAnimId);
		}
	}

	/**
	 * Maps status 0 offline, 1 online, 2 busy and 3 do-not-disturb to an icon; -1 changes nothing.
	 */
	void updateStatusIcon(int status) {
		int icon = -1;
		if (status != -1) {
			switch (status) {
				case 1:
					icon = R.drawable.state2_online;
					break;

				case 2:
					icon = R.drawable.state2_busy;
					break;

				case 0:
					icon = R.drawable.state2_offline;
					break;

				case 3:
					icon = R.drawable.state2_dnd;
					break;

				default:
					break;
			}
			actionIcon.setBackgroundResource(icon);
		}
	}

	/**
	 * Both lookups return the first match in the helper's full list, or null.
	 */
	Message findMsgByFileId(String str) {
		for (Message msg : chatMsgHelper.totalMsgList) {
			if (str != null && str.equals(msg.getFIleId())) {
				return msg;
			}
		}
		return null;
	}

	Message findMsgByType(int type) {
		for (Message msg : chatMsgHelper.totalMsgList) {
			if (msg.getType() == type) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * 显示骚扰提示，msgType 区分不同的判断阶段
	 */
	final void showHarassTip(int msgType) {

		// Stage 0 shows the tip only while harassBlocked is set. Stage 1 (after sending) shows it
		// the first time unless a receive has already locked it; stage 2 (after receiving) shows
		// it only if neither has happened, then locks it. For example, receiving first: stage 2
		// shows and locks, and the next send hides the tip. Sending first: stage 1 shows, and a
		// later receive only locks.
		if (msgType == 0) {
			if (harassBlocked) {
				if (!harassDismissed) {

					disturbTipView
							.setText(getString(R.string.chatmain_harass_info));

					if (disturbMode) {
						disturbTipView
								.setText(getString(R.string.string_disturb_tip));
					}
					showTipLayout(harassTipLayout);

					mHandler.postDelayed(disturbTimeoutTask, 5000);

				} else {
					harassTipLayout.setVisibility(View.GONE);
				}
			}
		} else if (msgType == 1) {
			if (!harassBlocked) {
				if (harassLocked) {
					if (harassTipLayout != null) {
						harassTipLayout.setVisibility(View.GONE);
					}
				} else {
					if (!harassShown) {
						disturbTipView
								.setText(getString(R.string.chatmain_harass_info));
						if (disturbMode) {
							disturbTipView
									.setText(getString(R.string.string_disturb_tip));
						}
						showTipLayout(harassTipLayout);
						mHandler.postDelayed(disturbTimeoutTask, 5000);
					} else {
						harassTipLayout.setVisibility(View.GONE);
					}
				}
			} else {
				harassTipLayout.setVisibility(View.GONE);
			}
			harassShown = true;

		} else {
			if (!harassBlocked) {
				if (!harassShown) {
					if (!harassLocked) {
						disturbTipView
								.setText(getString(R.string.chatmain_harass_info));
						if (disturbMode) {
							disturbTipView
									.setText(getString(R.string.string_disturb_tip));
						}
						showTipLayout(harassTipLayout);

						mHandler.postDelayed(disturbTimeoutTask, 5000);
					}
				}
			}
			harassLocked = true;
		}
	}

	/**
	 * 录音时音量柱状变换
	 *
	 * @param number 点亮的音量格数
	 */
	final void updateVolumeBars(int number) {
		// Rebuilds the eight volume bars with the first number of them lit; for example, 3 lights
		// bars 1–3 and dims bars 4–8, and any number of 8 or more lights all.
		if (bottomLayout2.getChildCount() > 0) {
			bottomLayout2.removeAllViews();
		}
		for (int i = 1; i <= 8; ++i) {
			ImageView imageView = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(lp);
			bottomLayout2.addView(imageView);
			if (i <= number) {
				imageView
						.setBackgroundResource(R.drawable.chat_speak_volume1);
			} else {
				imageView
						.setBackgroundResource(R.drawable.chat_speak_volume2);
			}
		}
		advanceVolumeFrame();
	}

	/**
	 * volumeFrame counts 0 to 9 and wraps: 8 becomes 9, and 9 becomes 0.
	 */
	private void advanceVolumeFrame() {
		if (volumeFrame <= 8) {
			volumeFrame++;
		} else {
			volumeFrame = 0;
		}
		android.os.Message msg = mHandler.obtainMessage();
		msg.arg1 = volumeFrame;
		msg.what = 2;
	}

	final boolean isDialogShown() {
		return dialogShown;
	}

	/**
	 * Music plays only if it is on in the settings, on for this room, and input is enabled.
	 */
	final void playBgmIfEnabled() {
		if (App.sysSettings.isBgmOn() && ChatMain.ISMUSIC && isInputEnabled) {
			playMusic();
		}
	}

	/**
	 * 显示更多操作
	 */
	final void showMoreOperationDialog() {

		String[] items;
		if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid())) {
			items = new String[]{getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel),};
			// moreOperationType records which case applied: 0 with a partner, 1 with other dating
			// tasks, 2 with neither.
			moreOperationType = 0;
		} else {
			if (App.myDatingTask.size() > 0) {
				items = new String[]{getString(R.string.string_over_all_date),
						getString(R.string.string_cancel),};
				moreOperationType = 1;
			} else {
				moreOperationType = 2;
			}
		}
		items = new String[]{getString(R.string.string_report_user),
				getString(R.string.string_cancel),};

		AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(this, false, items);
		dialog.setCentralButtonName(getString(R.string.dialog_cancel));
		dialog.setTitle(getString(R.string.string_more_operation));
		dialog.setItemClickListener(new ChatReportDialogListener(this));
		dialog.showDialog();

	}



	/**
	 * True when every char is '0' to '9' (codes 48 to 57); for example, "12a" is false. An empty
	 * string gives true, so callers check for blank first.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0; ) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57) {
				return false;
			}
		}
		return true;
	}

	public MessageLongClickListener addMsgLongClickListener(Message message,
															View v, int position) {
		MessageLongClickListener messageLongClickListener = new MessageLongClickListener(
				message, v, position);
		return messageLongClickListener;
	}

	/**
	 * Takes column 1 of the first row as the track path, or the uri's path when no cursor comes
	 * back. A non-empty path turns music on and plays the track.
	 */
	public void getMp3Path(Intent data) {
		if (data == null) {
			return;
		} else {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null); // projection为null时读取所有列
				if (cursor != null) {
					cursor.moveToFirst();
					mp3Path = cursor.getString(1);
					cursor.close();
				} else {
					mp3Path = uri.getPath();
				}
				if (!"".equals(mp3Path)) {
					resumeBgm();
					setPlayMp3Music(mp3Path);
				}

			}
		}
	}

	/**
	 * 播放选中的音乐
	 */
	public void setPlayMp3Music(String path) {
		// Plaza audio is stopped first, so two tracks do not play at once; a failure turns music
		// off through pauseBgm.
		if (mediaPlayer != null) {
			PlazaFragment.stopPlazaAudioPlay();

			mediaPlayer.stop();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(this, Uri.parse(path));
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				if (ChatMain.ISFRIST && ChatMain.ISMUSIC && isInputEnabled) {
					mediaPlayer.start();
					ChatMain.ISFRIST = false;
				} else {
					if (ISMUSIC && isInputEnabled) {
						mediaPlayer.start();
						PlazaFragment.stopPlazaAudioPlay();
					}
				}
			} catch (Exception e) {
				pauseBgm();
				e.printStackTrace();
			}
		}

	}

	/**
	 * Offers choosing a track, then start or stop depending on ISMUSIC, then cancel.
	 * App.isUseNewDialog picks the old or the new dialog style.
	 */
	public void showDialog(Activity context) {
		String[] items = null;
		if (ISMUSIC == false) {
			items = new String[] {
					context.getString(R.string.string_select_music_path),
					context.getString(R.string.string_start_music),
					getString(R.string.string_cancel) };

		} else {
			items = new String[] {
					context.getString(R.string.string_select_music_path),
					context.getString(R.string.string_close_music),
					getString(R.string.string_cancel) };
		}

		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					null, items);
			dialog.setPostiveButtonName(context
					.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new ChatDismissClickListener(this,
					dialog));
			dialog.setItemListener(new ChatOptionDismissListener(this, dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator
					.createNoButtonWithListItemDialog(this, false, items);
			dialog.setCentralButtonName(getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new ChatOptionDialogCallback(this,
					dialog));
			dialog.showDialog();
		}

	}

	/**
	 * Item 0 picks a track; item 1 toggles music and saves the settings.
	 */
	final void handleMusicMenuItem(int which) {
		switch (which) {
			case 0: {
				getMusic();
			}
			break;
			case 1: {
				if (ISMUSIC == false) {
					resumeBgm();
				} else {
					pauseBgm();
				}
				AccountManager.saveSystemSettings(App.sysSettings);
			}
			break;
		}
	}

	/**
	 * Both methods persist the state in the system settings. Resuming also stops voice playback
	 * and plaza audio, so only the music plays.
	 */
	private void pauseBgm() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		ISMUSIC = false;
		App.sysSettings.setBgmState(ISMUSIC);
	}

	private void resumeBgm() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		ISMUSIC = true;
		App.sysSettings.setBgmState(ISMUSIC);
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
		PlazaFragment.stopPlazaAudioPlay();
	}

	/**
	 * Opens an mp3 picker; the result comes back with request code 99.
	 */
	public void getMusic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("audio/mp3"); // 选择音频
		startActivityForResult(
				Intent.createChooser(intent, "\u9009\u62e9\u94c3\u58f0"), 99);
	}

	/**
	 * 加载普通表情包
	 */
	void initSmileLayout(List<View> arrayList) {
		// For example, with 2 views already in the list and 5 smiley pages added, the new pages
		// get indexes 0–4 and maxNum 5.
		int first = arrayList.size();
		smileLayoutInitUtil = new SmileLayoutInitUtil(arrayList);
		smileLayoutInitUtil.setSmilecallback(new ChatSmileCallBack(this));
		// Each smiley page gets its Page tag (20 smileys a page) for the page indicator.
		for (int i = first; i < arrayList.size(); i++) {
			Page page = new Page();
			page.curIndex = i - first;
			page.num = 20;
			page.maxNum = arrayList.size() - first;
			arrayList.get(i).setTag(page);
		}
	}

	/**
	 * 加载默认表情包
	 */
	void initDefaultFaceLayout(LinearLayout scrollLayout) {
		// Builds the default face pages with 8 faces a page in 4 columns, so there are ceil(n/8)
		// pages; for example, 19 faces give 3 pages. Each grid gets a Page tag and joins the face
		// pager, and with no faces the page control and grid are hidden.
		View v = App.layoutinflater.inflate(R.layout.chat_face_gridview, null);

		android.os.Message msg = mHandler.obtainMessage();
		// 40 is posted before the panel is rebuilt.
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		scrollLayout.removeAllViews();
		scrollLayout.addView(v);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollLayout.setLayoutParams(layoutParams);
		MyGiftScrollLayout gridLayout = (MyGiftScrollLayout) v
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControlView = (PageControlView) v
				.findViewById(R.id.chat_scene_pageControl);

		ArrayList<ChatFace> faces = App.dbUtil.getAllChatFace();
		int num = 8;
		// 文本表情的总页数
		int pageNum = (int) Math.ceil(faces.size() / (double) num);

		ArrayList<ChatFaceAdapter> adapters = new ArrayList<ChatFaceAdapter>();
		for (int i = 0; i < pageNum; i++) {
			GridView gridview = new GridView(this);
			ChatFaceAdapter adapter = new ChatFaceAdapter(this, faces, i, num);
			adapter.setRecyleTag("ChatMain");
			adapters.add(adapter);
			gridview.setAdapter(adapter);
			gridview.setNumColumns(4);
			gridview.setCacheColorHint(0);
			gridview.setSelector(R.drawable.base_dialog_bg);
			gridview.setVerticalSpacing(5);
			gridview.setHorizontalSpacing(5);
			gridview.setOnItemClickListener(new ChatFaceItemClickListener(this,
					adapter));
			Page page = new Page();
			page.curIndex = i;
			page.num = num;
			page.maxNum = pageNum;
			gridview.setTag(page);
			faceAdapter.views.add(gridview);
		}

		pageControlView.setPageNum(num);
		pageControlView.bindScrollLayout(gridLayout);

		// 判断是显示PageControl图标
		if (faces != null && faces.size() > 0) {
			pageControlView.setVisibility(View.VISIBLE);
			gridLayout.setVisibility(View.VISIBLE);
		} else {
			pageControlView.setVisibility(View.GONE);
			gridLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载gif表情包
	 */
	int initEmotionPackageLayout(LinearLayout layout,
										 EmotionPackage pack) {
		// Builds the pages of one GIF package and returns their count. An empty package adds its
		// no-data view as one page. Otherwise ceil(n/8) grids are added at the end while the pager
		// is on its first page, or inserted from the current page on with the page indexes
		// recomputed. The page control is then updated from the current page's tag.
		View v = App.layoutinflater.inflate(R.layout.chat_face_gridview, null);
		View nodataView = (View) v.findViewById(R.id.nodata);
		View showFaceView = (View) v.findViewById(R.id.show_face);
		View downloadView = (View) v.findViewById(R.id.download);
		NetworkedCacheableImageView maxFaceView = (NetworkedCacheableImageView) v
				.findViewById(R.id.max_face);
		TextView faceNameView = (TextView) v.findViewById(R.id.face_name);
		TextView descView = (TextView) v.findViewById(R.id.desc);
		descView.setText(pack.getDescription());

		if (!TextDateUtils.isNullOrBlankString(pack.getMaxFaceId())) {
			maxFaceView.loadImage(App.getBareFileId(pack.getMaxFaceId()), false, 0,
					"", false, false);
		}
		faceNameView.setText(pack.getName());
		// 表情下载
		downloadView.setOnClickListener(new PropsDownloadClickListener(this,
				pack, layout));

		android.os.Message msg = mHandler.obtainMessage();
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		layout.removeAllViews();
		int pageNum = 1;
		if (pack.getEmojis() == null || pack.getEmojis().size() == 0) {
			showFaceView.setVisibility(View.GONE);
			nodataView.setVisibility(View.VISIBLE);
			faceAdapter.views.add(v);
		} else {
			showFaceView.setVisibility(View.VISIBLE);
			nodataView.setVisibility(View.GONE);
			layout.addView(v);
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			MyGiftScrollLayout gridLayout = (MyGiftScrollLayout) v
					.findViewById(R.id.chat_scene_scrolllayout);
			PageControlView pageControlView = (PageControlView) v
					.findViewById(R.id.chat_scene_pageControl);
			ArrayList<ChatFace> faces = buildFaceList(pack);

			int num = 8;
			// 文本表情的总页数
			pageNum = (int) Math.ceil(faces.size() / (double) num);
			GifFaceAdapter adapter;
			GridView gridview;
			for (int i = 0; i < pageNum; i++) {
				gridview = new GridView(this);
				adapter = new GifFaceAdapter(this, faces, i, num);
				adapter.setRecyleTag("ChatMain");

				gridview.setAdapter(adapter);
				gridview.setNumColumns(4);
				gridview.setCacheColorHint(0);
				gridview.setSelector(R.drawable.base_dialog_bg);
				gridview.setVerticalSpacing(5);
				gridview.setHorizontalSpacing(5);
				gridview.setOnItemClickListener(new GifFaceItemClickListener(
						this, adapter));
				Page page = new Page();
				page.curIndex = i;
				page.num = num;
				page.maxNum = pageNum;
				gridview.setTag(page);
				if (facePager.getCurrentItem() == 0) {
					faceAdapter.views.add(gridview);
				} else {
					countEmotionPages(pack);
					faceAdapter.views.add(facePager.getCurrentItem() + i,
							gridview);
					computePageIndexes();
				}
			}

			pageControlView.setPageNum(num);
			pageControlView.bindScrollLayout(gridLayout);

			// 判断是显示PageControl图标
			if (faces != null && faces.size() > 0) {
				pageControlView.setVisibility(View.VISIBLE);
				gridLayout.setVisibility(View.VISIBLE);
			} else {
				pageControlView.setVisibility(View.GONE);
				gridLayout.setVisibility(View.GONE);
			}
			faceAdapter.notifyDataSetChanged();
			try {
				Page page = (Page) faceAdapter.views.get(
						facePager.getCurrentItem()).getTag();
				// 文本表情页数的控制
				pageControl.updatePage(page.curIndex, page.num,
						page.maxNum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}// end 判断是否有数据
		return pageNum;
	}

	/**
	 * Pages a package needs at 8 faces a page; 1 when it is empty. For example, 17 faces give 3.
	 */
	private int countEmotionPages(EmotionPackage ep) {
		int pageNum = 1;
		if (ep.getEmojis() == null || ep.getEmojis().size() == 0) {

		} else {
			ArrayList<ChatFace> faces = buildFaceList(ep);
			pageNum = (int) Math.ceil(faces.size() / (double) 8);
		}
		return pageNum;
	}

	/**
	 * Maps each package, by its 1-based order in the package map, to the pager index of its first
	 * page after the smiley pages, and adds a last key for the total. For example, 5 smiley pages
	 * and packages of 3 and 1 pages give {1:5, 2:8, 3:9}.
	 */
	void computePageIndexes() {
		int index = 1;
		int sum = smileLayoutInitUtil.getPageNum();
		Map<String, EmotionPackage> cache = EmotionManager.getInstance(this)
				.getAllEmtionPackage();
		Set<String> keys = cache.keySet();
		for (String key : keys) {
			pageIndexMap.put(index++, sum);
			sum += countEmotionPages(cache.get(key));
		}
		pageIndexMap.put(index, sum);
	}

	/**
	 * Each emoji becomes a ChatFace with the emoji name as file id, the package id as name, and
	 * the emoji's cover.
	 */
	private ArrayList<ChatFace> buildFaceList(EmotionPackage pack) {
		ArrayList<ChatFace> faces = new ArrayList<ChatFace>();
		ChatFace f;
		for (Iterator iterator = pack.getEmojis().iterator(); iterator.hasNext(); faces
				.add(f)) {
			ChatEmoji emoji = (ChatEmoji) iterator.next();
			f = new ChatFace();
			f.setFileid(emoji.getName());
			f.setName(pack.getPackageId());
			f.setCover(emoji.getCover());
		}

		return faces;
	}

	/**
	 * Records at most 60*1000 ms into savePath; RecordCallback receives the amplitude and
	 * max-duration events.
	 */
	public void startAacRecord(String savePath) {

		audioRecorderTask = new NewALAudioRecorderTask(this,
				60 * 1000, savePath, "");
		audioRecorderTask.start(new RecordCallback());
	}

	public void stopAacRecord() {
		if (audioRecorderTask != null) {
			audioRecorderTask.stop();
		}
	}

	final boolean isRecordPopupShowing() {
		return recordPopup != null && recordPopup.isShowing();
	}

	/**
	 * A recorder error stops recording and shows a toast.
	 */
	@Override
	public void handleUiErrorEventForRecordAudio() {
		super.handleUiErrorEventForRecordAudio();
		stopAacRecord();
		ToastUtil.getInstance().showCenterToast(
				getString(R.string.TxtRecordAudioError));
	}


	/**
	 * 录音
	 */
	public void showRecordPopWindow() {
		// Shows the recording popup at full size over chatServicesPanel, and keeps the three
		// record layouts and the progress bar for later updates.
		recordInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		recordView = recordInflater.inflate(R.layout.chat_record_layout, null);
		recordPopup = new PopupWindow(recordView, LinearLayout.LayoutParams.MATCH_PARENT,   LinearLayout.LayoutParams.MATCH_PARENT);

		recordPopup.showAtLocation(chatServicesPanel, Gravity.CENTER, 0, 0);
		recordPopup.showAsDropDown(recordView);
		recordPopup.setFocusable(false);
		recordPopup.setOutsideTouchable(false);
		recordPopup.setBackgroundDrawable(new ColorDrawable(00000));
		recordPopup.setAnimationStyle(R.style.PopupAnimation);
		recordLayout1 = (LinearLayout) recordView
				.findViewById(R.id.record_layout1);
		recordLayout2 = (LinearLayout) recordView
				.findViewById(R.id.record_layout2);
		recordLayout3 = (LinearLayout) recordView
				.findViewById(R.id.record_layout3);
		recordingProgress = (ProgressBar) recordView
				.findViewById(R.id.recording_beat);

	}

    /**
     * Answers the partner's ball only when the record has a ball id and is not marked responded;
     * the ball goes out with type "response".
     */
    private void sendResponseToBall() {
        if (user != null && !user.isResponsed()
                && (user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid()))) {
            Intent i = new Intent();
            i.setAction(Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL);
            Ball ball = new Ball();
            ball.setBallid(user.getBall().getBallid());
            ball.setType("response");
            ball.setJid(user.getJid());
            i.putExtra("ball", ball);
            ChatMain.this.sendBroadcast(i);
            Mylog2.logError("我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球");
        }

    }

    /** Set while the bottom input panel is folded away. */
    boolean isBottomPanelHidden;
    /** Wait before the waiter offers a free flower (message 605). */
    long freeFlowerDelay = 10000;
    /** Gets the results of request codes that onActivityResult does not handle itself. */
    ActivityResultListener activityResultListener;
    private View topAlertView;
    private long topAlertDelay;

    /** Set once the recording popup has sent its file. */
    boolean recordFinished;
    File audioDir;
    /** A room without a partner takes the next dating task that arrives. */
    boolean acceptingTasks;
    boolean isDatingTask;
    View datingTaskLayout;
    View datingTaskTimer;
    View datingTaskTip;
    View datingTaskAction;
    TextView datingTaskInfo;

    /** Finds the dating-task panel and refreshes the harass tip once the views and receivers exist. */
    private void initListeners() {
        datingTaskLayout = findViewById(R.id.dating_task_layout);
        datingTaskTimer = findViewById(R.id.dating_task_timer);
        datingTaskTip = findViewById(R.id.dating_task_tip);
        datingTaskAction = findViewById(R.id.dating_task_action);
        datingTaskInfo = (TextView) findViewById(R.id.dating_task_info);
        // The post runs after the current message is handled, once the views found here exist.
        mHandler.post(new ChatMainPostRunnable(this));
    }

    /** Shows the panel of a dating task that just arrived and takes its partner into the room. */
    void showNewDatingTask(DateRecords record) {
        isDatingTask = true;
        // acceptingTasks is cleared, so no further task takes over the room.
        acceptingTasks = false;
        datingTaskLayout.setVisibility(View.VISIBLE);
        datingTaskTimer.setVisibility(View.VISIBLE);
        datingTaskTip.setVisibility(View.VISIBLE);
        datingTaskAction.setVisibility(View.VISIBLE);
        datingTaskInfo.setText(record.getNick());
        datingTaskInfo.setVisibility(View.VISIBLE);
        findViewById(R.id.user_right_info).setVisibility(View.GONE);
        applyDatingUser(record);
    }

    /** Shows the name of the scene as a toast. */
    void makeToast(BaseScene scene) {
        if (scene != null) {
            ToastUtil.getInstance().showCenterToast(scene.getScenceName());
        }
    }

    /** After a send the add button comes back in place of the send button. */
    void setAddViewState(boolean sendVisible) {
        sendButton2.setVisibility(sendVisible ? View.VISIBLE : View.GONE);
        addImage.setVisibility(sendVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /** No scene animation shows until a scene is restored or chosen. */
    private void initSceneViews() {
        goneAllScene();
    }

    /** Lets the screen be closed by a swipe from its left edge. */
    private void setIsSlideFromeSide(boolean fromSide) {
        setSligConfig(fromSide ? SligConfig.LEFT : SligConfig.NON);
    }

    /** Tells the server that a share for unlocking a dating scene was done. */
    private void notifyShareSuccess(String type) {
        // The flag is cleared before the request, so each share is reported once.
        App.settings.edit().putBoolean("notifyShareUnlockDatingSceneRequest", false).commit();
        IqRequests.sendShareDone(type, "", "");
    }

    /** The chat-room information bar shows only while no partner is in the room. */
    private void initRoomInfoView(View view) {
        if (view != null) {
            view.setVisibility(user == null ? View.VISIBLE : View.GONE);
        }
        // A room takes new tasks only while it has no partner and is not already in a task.
        acceptingTasks = user == null && !isDatingTask;
    }

    private void initOnFirstResume() {
        loadHistoryMessages(true);
    }

    /**
     * Puts the next page of stored messages with the partner above the ones shown; the first
     * load scrolls to the newest message, later pages keep the old ones in view.
     */
    void loadHistoryMessages(boolean first) {
        if (user != null && !TextUtils.isEmpty(user.getJid()) && chatMsgHelper != null) {
            ArrayList<Message> page = App.dbUtil.loadMessageRecordByJid(user.getJid(),
                    first ? 0 : messageList.size());
            // Each loaded message is inserted at index 0 in turn, so the page ends up reversed
            // above the shown ones; for example, [m1, m2, m3] becomes m3, m2, m1.
            for (Message m : page) {
                messageList.add(0, m);
                chatMsgHelper.totalMsgList.add(0, m);
            }
            chatMsgHelper.notifyDataChanged();
            if (first) {
                chatMsgHelper.scrollToBottom();
                // 打开会话即读过: 库里与对方的消息和会话列表的这一行都不再是未读
                App.setDatingTaskUnreadMsg(user.getJid(),
                        App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid()) > 0);
            } else {
                // Keeps the previously first message in view after the page is added above it.
                chatMsgHelper.scrollToPosition(page.size());
            }
        }
        if (chatListView != null) {
            // The pull spinner stops even when nothing was loaded.
            chatListView.onRefreshComplete();
        }
    }

    /** Hands a resized photo to the receiver, which sends it on the UI thread. */
    void generateUniqueAndAddMessage(String path) {
        sendBroadcast(new Intent(Events.NOTIFY_UI_TO_UPLOAD_PHOTO).putExtra("file_path", path));
    }

    void setChatControlerHasFocus(boolean hasFocus) {
        if (hasFocus) {
            chatEdit.requestFocus();
        } else {
            chatEdit.clearFocus();
        }
    }

    private void showTipLayout(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void hideHarassTip(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /** An icon shows only when something was set on it. */
    private void refreshImageVisibility(ImageView image) {
        image.setVisibility(image.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    private void resetTextView(int id) {
        TextView text = (TextView) findViewById(id);
        if (text != null) {
            text.setText("");
            text.setVisibility(View.GONE);
        }
    }

    private void setAutoDismissDelay(long ms) {
        topAlertDelay = ms;
    }

    /** The alert view sits hidden over the top of the screen until showTopAlert. */
    private void setTopAlertView(View view) {
        topAlertView = view;
        view.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
    }

    private void showTopAlert() {
        if (topAlertView != null) {
            topAlertView.setVisibility(View.VISIBLE);
            // Removing the pending hide first makes a repeated alert stay for the full
            // topAlertDelay.
            topAlertView.removeCallbacks(hideTopAlert);
            topAlertView.postDelayed(hideTopAlert, topAlertDelay);
        }
    }

    private final Runnable hideTopAlert = new Runnable() {
        public void run() {
            topAlertView.setVisibility(View.GONE);
        }
    };

    private boolean isAlertShowing() {
        return topAlertView != null && topAlertView.getVisibility() == View.VISIBLE;
    }

    private void goToGiftsCategoryAc(Gifts gift) {
        playGiftAnimation(gift);
    }

    private void initUI(DateRecords record) {
        applyDatingUser(record);
    }

    private void initChatRoomView() {
        resetDatingView(true);
    }

    /** Input comes back once nobody else holds the floor. */
    private void restoreInputState() {
        sendButton.setEnabled(true);
    }

    private void onUploadSuccess(boolean success) {
        if (success && chatMsgHelper != null) {
            chatMsgHelper.notifyDataChanged();
        }
    }

    /** Reads the animation counters off the UI thread, then starts the room's animations. */
    class SyncTask extends android.os.AsyncTask<String, Void, Void> {
        final boolean isFullSync;

        SyncTask(ChatMain chatMain, boolean isFullSync) {
            this.isFullSync = isFullSync;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the UI thread; onPostExecute then schedules the effects on the UI thread.
            loadHistoryCounts();
            if (isFullSync && user != null) {
                loadRefuseCount(user.getJid());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dispatchInitialMessages();
        }
    }

    /**
     * Built in onCreate and hidden until setFastDatingMessage shows a plaza message for 5 s; taps
     * go to PlazaEntryClickListener.
     */
    private void showFastDatingAlert() {
        fastDatingAlertView = LayoutInflater.from(this).inflate(R.layout.new_fast_dating_alert_layout, null);
        fastDatingMessageView = (TextView) fastDatingAlertView.findViewById(R.id.message);
        fastDatingAlertView.setOnClickListener(new PlazaEntryClickListener(this));
        setAutoDismissDelay(5000L);
        setTopAlertView(fastDatingAlertView);
    }

    private void setFastDatingMessage(String message) {
        fastDatingMessageView.setText(message);
        showTopAlert();
    }

    /**
     * Skips the dialog once the screen has stopped (isLeaving), and checks again just before
     * showing it.
     */
    final void showTimeOutDialog() {

        if (!isLeaving) {
            String content = getResources().getString(R.string.string_over_time);

            AlertDialogCreator dialogCreater = AlertDialogCreator
                    .createTwoButtonNormalDialog(this, false);
            dialogCreater.setMessage(content);
            dialogCreater.setRightButtonName(getString(R.string.dialog_cancel));
            dialogCreater.setLeftButtonName(getString(R.string.dialog_accp));
            dialogCreater.setRightKeyListener(new ChatNoOpDialogCallback(this));
            if (!isLeaving)
                dialogCreater.showDialog();
        }
    }

    /**
     * Plaza audio takes over, so music and scene playback stop.
     */
    @Override
    public void onPlazaAudioStartPlay() {
        super.onPlazaAudioStartPlay();
        stopMusic();
        stopCurrentScenePlay();
    }

    /**
     * Sends add or remove depending on chatUser's favourite state. isFavoriteRequesting is set
     * first, so further taps are ignored while it stays set.
     */
    final void toggleFavorite() {
        if (!isFavoriteRequesting) {
            isFavoriteRequesting = true;
            if (chatUser.isFavorite()) {
                showLoadingProgress();
                Intent i = new Intent(
                        Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                i.putExtra("jid", DatingUserConverter.toUser(user).getJid());
                sendBroadcast(i);
                UmengUtils.onEvent(this , "ADD_FAVORITE" , new String[]{"动作"} , new String[]{"移除"});
            } else {
                showLoadingProgress();
                Intent i = new Intent(
                        Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                i.putExtra("jid", DatingUserConverter.toUser(user).getJid());
                sendBroadcast(i);
                UmengUtils.onEvent(this , "ADD_FAVORITE" , new String[]{"动作"} , new String[]{"添加"});
            }

        }
    }

    /**
     * Icon and label follow chatUser's favourite state.
     */
    final void updateFavoriteButton() {
        int drawableRes;
        int nameRes;
        if (chatUser.isFavorite()) {
            drawableRes = R.drawable.new_appointment_icon_fans_on;
            nameRes = R.string.string_already_guanzhu;
        } else {
            drawableRes = R.drawable.new_appointment_icon_fans_off;
            nameRes = R.string.string_guanzhu;
        }

        ChatMain.this.setBackgroundRes(R.id.guanzhu_img, drawableRes);
        followText.setText(getString(nameRes));
    }

    private void setActionButtonsEnabled(boolean enabled) {
        actionLayoutOne.setEnabled(enabled);
        actionLayoutTwo.setEnabled(enabled);
        actionLayoutThree.setEnabled(enabled);
        actionLayoutFour.setEnabled(enabled);
    }

    /**
     * Reply to the mini vcard requested in readIntentExtras. It shows the nick and the chat-pass
     * gift bar, builds the two pet fragments, and copies the fresh profile into the task list's
     * record. If that record is the current partner's, user becomes the record and applyDatingUser
     * runs again.
     */
    @Override
    public void handleGetMiniVcard(ALXmppEvent event) {
        super.handleGetMiniVcard(event);

        if (event.getResponseCode() == 0) {
            DateRecords otherUser = (DateRecords) event.getData();

            nickText.setText(otherUser.getNick());
            showChatPassGift(otherUser);
            petFragment = new PetShowFragment(otherUser.getSimpleJid(), true, "chat");
            petFragment.setView(petContainer);
            myPetFragment = new PetShowFragment(App.myVcard.getIdFromJid(), false, "chat");
            // 对方的宠物在左, 自己的在右; 各自在onResume时请求getShowPet
            getSupportFragmentManager().beginTransaction().replace(R.id.pet_left, petFragment)
                    .replace(R.id.pet_right, myPetFragment).commitAllowingStateLoss();

            if (App.getDatingRecordFromTaskList(otherUser.getJid()) != null) {
                DateRecords task = App.getDatingRecordFromTaskList(otherUser.getJid());
                task.setOrgName(otherUser.getOrgName());
                task.setGlobalGreet(otherUser.getGlobalGreet());
                task.setViplevel(otherUser.getViplevel());
                task.setNick(otherUser.getNick());
                task.setBirthDay(otherUser.getBirthDay());
                task.setAge(otherUser.getAge());
                task.setImageFileId(otherUser.getImageFileId());
                task.setSex(otherUser.getSex());
                task.setVauthed(otherUser.getVauthed());
                task.setGlobalGreet(otherUser.getGlobalGreet());
                task.setGlobalGlmour(otherUser.getGlobalGlmour());
                task.setStarState(otherUser.getStarState());
                task.setHalloffame(otherUser.getHalloffame());
                task.setFavour(otherUser.isFavour());
                task.setIsVip(otherUser.isVip());
                task.setChatsences(otherUser.getChatsences());
                if (lastMessage != null) {
                    task.setLastMsg(lastMessage.getBody());
                    task.setBodyType(50);
                }

                task.getRelation().setMarryId(
                        otherUser.getRelation().getMarryId());
                task.getRelation().setMarStatus(
                        otherUser.getRelation().getMarStatus());
                task.getRelation().setMarryLevel(
                        otherUser.getRelation().getMarryLevel());
                task.getRelation().setLoverJid(
                        otherUser.getRelation().getLoverJid());
                task.getRelation().setLoverAvatar(
                        otherUser.getRelation().getLoverAvatar());
                task.getRelation().setLoverActor(
                        otherUser.getRelation().getLoverActor());
                task.getRelation().setApplicant(
                        otherUser.getRelation().getApplicant());
                task.getRelation().setDesc(
                        otherUser.getRelation().getDesc());
                task.getRelation().setColor(
                        otherUser.getRelation().getColor());
                task.getRelation().setDays(
                        otherUser.getRelation().getDays());

                task.setBorder(otherUser.getBorder());

                task.setFamname(otherUser.getFamname());

                task.undisturbed = otherUser.undisturbed;
                task.inblacklist = otherUser.inblacklist;
                task.blackme = otherUser.blackme;
                task.isNotShowMoneyLimit = user.isNotShowMoneyLimit;

                task.setIsOpenGuard(otherUser.getIsOpenGuard());

                // The first-message time is reset to now; the guard tip computes its deadline from
                // it.
                task.setMsgFirstCreatTime(""
                        + System.currentTimeMillis());
                App.dbUtil
                        .getChatHistoryRecordMessageListByJid(otherUser
                                .getJid());
                synchronized (user) {
                    if (otherUser.getJid().equals(user.getJid())) {
                        user = task;
                        applyDatingUser(user);
                    }
                }
            }
        }
    }

    /**
     * The partner asks a gift before chatting (chat_pass "false", the gift first in the list): the
     * bar at the bottom offers it; it hides once that gift is given (NOTIFY_UI_GIVE_GIFTS_SUCCESS).
     */
    final void showChatPassGift(DateRecords other) {
        if (!"false".equals(other.getChat_pass()) || other.getGiftSettingList().isEmpty()) {
            chatSendGiftLayout.setVisibility(View.GONE);
            return;
        }
        net.dalrira.ReceiveGiftSettingBean wanted = other.getGiftSettingList().get(0);
        pendingGiftId = wanted.getProp_id();
        Gifts gift = App.dbUtil.loadCurGiftById(pendingGiftId);
        // A gift missing from the database is built from the setting's fields, so
        // showSendGiftDialog can still price it.
        if (gift == null) {
            gift = new Gifts();
            gift.setId(pendingGiftId);
            gift.setName(wanted.getProp_name());
            gift.setPrice(wanted.getMoney());
            gift.setMoneyType(wanted.getMoney_type());
            gift.setFileId(wanted.getFileid());
        }
        final Gifts wantedGift = gift;
        bottomGiftName.setText(wanted.getProp_name());
        bottomGiftPrice.setText(wanted.getMoney());
        bottomGiftImage.loadImage(wanted.getFileid(), 0);
        bottomGiveGift.setOnClickListener(v -> showSendGiftDialog(wantedGift));
        chatSendGiftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the gift screen for the partner with request 102, and clears both handshake flags
     * before the result comes back.
     */
    final void openGiftCategory() {
        User user = DatingUserConverter.toUser(this.user);
        Intent i = new Intent(this, GiftCategoryActivity.class);
        i.putExtra("user", user);
        i.putExtra("close", true);
        i.putExtra("direct", true);
        startMyActivityForResult(i, 102);
        isNeedShowDialog844 = false;
        isFromeGoryAc844 = false;
    }

    @Override
    public void onActivityFinished() {
        // Drops the pending hide of the harass tip, so it cannot run after the screen has
        // finished.
        super.onActivityFinished();
        mHandler.removeCallbacks(disturbTimeoutTask);
    }

    /**
     * The jid from the notice is reduced to its bare form before comparing; blackme then blocks
     * sends through the toasts in the send methods.
     */
    @Override
    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
        super.handleUpdateInBlackListNotice(event);
        if (user != null
                && event.getResponseCode() == 0) {
            String jid = event.getStrData1();
            boolean inblacklist = event.getBoolean();
            String bareJid = App.getBareJid(jid);
            if (bareJid != null && bareJid.equals(user.getJid())) {
                user.blackme = inblacklist;
            }
        }
    }


    /**
     * The same path is passed as both file_path and fileid.
     */
    private void openSendPhoto(String filePath) {
        {
            Intent i = new Intent(this, SendPhotoActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("file_path", filePath);
            i.putExtra("fileid", filePath);
            i.putExtra("isIcon", false);
            startMyActivity(i);
        }
    }

    /**
     * Deletes the way the DEL key does, so a smiley span is removed as the edit box would remove
     * it.
     */
    final void deleteLastChar() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        chatEdit.onKeyDown(KeyEvent.KEYCODE_DEL, key);
    }

    /**
     * Checks the free-flower task for the given jid; onCreate calls this for accounts below level
     * 2.
     */
    private void startStringParamTask(String param) {
        new CheckFreeFlowerTask(this).execute(param);
    }

    @Override
    public void onPreDownload(String taskId) {
    }

    /**
     * The first scene adapter that tracks the task's url gets the progress; the others are left
     * alone.
     */
    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        if (null != adapterlist) {
            ChangeSceneAdapter adapter = null;
            for (ChangeSceneAdapter temp : adapterlist) {
                if (temp.isUpdateObj(task.getUrl())) {
                    adapter = temp;
                    break;
                }
            }

            if (null != adapter)
                adapter.setCurDownloadProgress(task.getUrl(), task.getProgress());
        }
    }

    /**
     * Any finished download re-shows the current scene's large image.
     */
    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        if (curScene != null)
            ImageLoader.getInstance().displayImage(getSceneImageUrl(curScene), getSceneBackground(curScene), imageLoadingListener);
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String errorMsg, ALHttpDownloadTask task) {

    }

    /**
     * The large image's bare file id appended to the download base url.
     */
    private String getSceneImageUrl(BaseScene scene) {
        String locToNet = App.getBareFileId(scene.getLargeFileid());
        String dUrl = getDownloadUrl(false) + locToNet;
        return dUrl;
    }

    /**
     * Hides every scene view and starts the animation of the view mapped to the scene. A selected
     * scene is kept as displayedSceneView and pendingScene for onSceneGoneCallBack, while an
     * unselected one starts its count-down. Open panels are then folded and chatLayout hidden.
     */
    private void previewScene(BaseScene previewScene) {
        Mylog2.logError("test handlePreviewScene zzz." + previewScene.getItemId());
        goneAllScene();
        BaseSceneView sceneView = getSceneView(previewScene);
        if (sceneView != null) {
            sceneView.startAnimation();
            if (isAlertShowing()) {
            }
            showView(sceneView);
            sceneView.goneCount();
            if (previewScene.isSelected()) {
                handleUpdateChecked(curScene);
                goneView(musicImage);
                displayedSceneView = sceneView;
                pendingScene = previewScene;
            } else {
                sceneView.startCountDown();
            }
            hideSceneLoading();
        }
    }

    public void goneAllScene() {
        goneView(restaurantScene);
        goneView(hotelScene);
        goneView(roomScene);
        goneView(paddyScene);
        goneView(musicImage);
    }

    /**
     * Maps item ids to views: "1" paddy, "2" restaurant, "3" room and "4" hotel. Any other id,
     * including non-numbers parsed as -1 such as "fromphoto", falls back to the paddy view, so the
     * result is never null.
     */
    private BaseSceneView getSceneView(BaseScene scene) {
        BaseSceneView sceneView;
        switch (SafeParser.parseIntOrDefault(scene.getItemId(), -1)) {
            case 1:
                sceneView = paddyScene;
                break;
            case 2:
                sceneView = restaurantScene;
                break;
            case 3:
                sceneView = roomScene;
                break;
            case 4:
                sceneView = hotelScene;
                break;
            default:
                sceneView = paddyScene;
                break;
        }
        return sceneView;
    }

    private ImageView getSceneBackground(BaseScene scene) {
        BaseSceneView sceneView = getSceneView(scene);
        return sceneView.getBackgroundView();
    }

    private void hideSceneLoading() {
        android.os.Message msg = mHandler.obtainMessage();
        msg.what = 43;
        mHandler.sendMessage(msg);
        chatLayout.setVisibility(View.GONE);
    }

    /**
     * Scene purchase result: 0 marks the bought dynamic scene purchased and refreshes the grids;
     * 101 opens the no-money dialog for curScene; 102 and 10001 to 10004 show their toasts. Other
     * codes show nothing, and the loading progress is dismissed in every case.
     */
    @Override
    public void handleBuyScene(ALXmppEvent async) {
        super.handleBuyScene(async);
        Mylog2.logError("test handleBuyScene" + async.toString());
        dismissLoadingProgress();
        if (async.getResponseCode() == 0) {
            String id = async.getStrData1();

            App.dbUtil.updateSceneHave(id);

            try {
                for (BaseScene scene : allSceneList) {
                    if (scene.getDynamic() == 1 &&
                            id.equals(scene.getItemId())) {
                        scene.setPurchased(1);
                    }
                }
            } catch (Exception e) {
            }

            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }

            ToastUtil.getInstance().showCenterToast(getString(R.string.string_buy_success_dialog_title));
        } else if (async.getResponseCode() == 101) {
            showNoMoneyDialog(curScene);
        } else if (async.getResponseCode() == 102) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_lack_of_purchase));
        } else if (async.getResponseCode() == 10001) { //金币被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.gold_freeze_tip));
        } else if (async.getResponseCode() == 10002) { //银币被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.silver_freeze_tip));
        } else if (async.getResponseCode() == 10003) { //积分被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.score_freeze_tip));
        } else if (async.getResponseCode() == 10004) { //余额不足
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.balance_not_enough_tip));
        }
    }

    /**
     * Marks the scene selected, refreshes every scene grid and stops voice playback.
     */
    public void handleUpdateChecked(BaseScene scene) {
        selectScene(scene);
        {
            if (adapterlist != null) {
                for (ChangeSceneAdapter adapter : adapterlist) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (chatMsgHelper != null) {
                chatMsgHelper.stopPlay();
            }
        }
    }

    /**
     * Price type 2 is in gold, anything else in yuanbao. With some balance, the text shows the
     * shortfall GoldBalanceUtil reports for the price; with none, it shows the full price. A price
     * that does not parse counts as 0.
     */
    private void showNoMoneyDialog(final BaseScene data) {
        if (null != data) {

            if (App.myVcard.getMyGold() != null && (App.myVcard.getMyGold().length() > 0)) {
                SafeParser.parseIntOrDefault(App.myVcard.getMyGold(), 0);
            }
            String valueUnit = (2 == data.getPricetype() ? getString(R.string.exchange_gold_title) : getString(R.string.string_yuanbao));
            if (2 == data.getPricetype()) {
                if (GoldBalanceUtil.getGold() > 0) {
                    valueUnit = GoldBalanceUtil.getGoldShortfall(SafeParser.parseLongOrIntDefault(data.getScencePiece(), 0)) + valueUnit;
                } else {
                    valueUnit = data.getScencePiece() + valueUnit;
                }
            } else {
                if (GoldBalanceUtil.getCombinedValue() > 0) {
                    valueUnit = GoldBalanceUtil.getCombinedShortfall(SafeParser.parseLongOrIntDefault(data.getScencePiece(), 0)) + valueUnit;
                } else {
                    valueUnit = data.getScencePiece() + valueUnit;
                }
            }
            String message = String.format(getResources().getString(R.string.string_buy_scene_no_money_msg), valueUnit);
            AlertDialogUtil d = new AlertDialogUtil(this,
                    false, false,
                    getString(R.string.string_no_money_alert),
                    message, null);
            d.setRightButtonName(getString(R.string.dialog_cancel));
            d.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            d.setRightKeyListener(new DismissDialogClickListener(this, d));
            d.setLeftKeyListener(new OpenWalletClickListener(this, d));
            d.showDialog();
        }
    }

    /**
     * Called back when a scene view hides itself: curScene returns to tempPreScene, and the
     * remembered view shows again.
     */
    @Override
    public void onSceneGoneCallBack() {
        if (displayedSceneView != null) {
            curScene = tempPreScene;
            showView(displayedSceneView);
            if (pendingScene != null) {
                musicImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Result of adding to the collection: 0 means saved, 103 opens the VIP dialog, and anything
     * else reports a failure.
     */
    public void onEventMainThread(CollectAddParser.CollectAddEvent event) {
        if (event.code == 0) {
            ToastUtil.getInstance().showCenterCustomToast(getString(R.string.str_have_save_to_collect_list));
        } else if (event.code == 103) {
            showOpenVipDialog();
        } else {
            ToastUtil.getInstance().showCenterCustomToast(getString(R.string.str_collecte_fail));
        }
    }

    /**
     * Offers actions by message type. Text (0) or type 10 gets copy, collect, delete and add to
     * common phrases; a picture (3) gets collect and delete; a voice clip (1) and a GIF face get
     * delete only. Other types get no menu.
     */
    public void showActionMenu() {
        if (this.selectedMessage.getType() == 0
                || this.selectedMessage.getType() == 10) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_copy),
                            getString(R.string.string_add_collect),
                            getString(R.string.chatmain_menu_del),
                            getString(R.string.chatmain_menu_add_to_approach)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new ChatMediaOptionListener(this));
            dc.showDialog();
        } else if (this.selectedMessage.getType() == 3) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.string_add_collect),
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new ChatImageOptionListener(this));
            dc.showDialog();
        } else if (this.selectedMessage.getType() == 1) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new ChatCancelOptionListener(this));
            dc.showDialog();
        } else if (!TextUtils.isEmpty(this.selectedMessage.url) &&
                this.selectedMessage.url.equals("face_gif")) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new ChatWalletOptionListener(this));
            dc.showDialog();
        }
    }

    final void copyMessageText() {
        // umeng统计
        UmengUtils.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});

        String body = selectedMessage.getBody();
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(body);
    }

    final void addToCommonTerms() {
        // umeng统计
        UmengUtils.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});

        String body = selectedMessage.getBody();
        if (!App.dbUtil.getApproachedTermsIsExist(body)) {
            MyApproachedTerms approachedTerms = new MyApproachedTerms();
            approachedTerms.setId(System.currentTimeMillis());
            approachedTerms.setBody(body);
            App.dbUtil.saveApproachedTerms(approachedTerms);
        }
    }

    /**
     * Deletes from the database first. When the message is the last in the list, the
     * conversation's history item for the partner is deleted too; then the message leaves both
     * lists.
     */
    final void deleteMessage() {
        App.dbUtil.deleteChatHistoryByMessage(selectedMessage);
        if (messageList.size() > 0) {
            if (messageList.indexOf(selectedMessage) == messageList.size() - 1) {
                App.dbUtil.deleteChatHistoryItemByJid(user.getJid());
            }
        }
        messageList.remove(selectedMessage);
        chatMsgHelper.removeMessage(selectedMessage);
        chatMsgHelper.notifyDataChanged();
    }

    final void showOpenVipDialog() {
        View contentView = App.layoutinflater.inflate(R.layout.chat_open_yellow_vip_diglog_content_view, null);
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, true, "", "", contentView);
        dialog.setLeftButtonName(getString(R.string.str_go_open));
        dialog.setRightButtonName(getString(R.string.dialog_cancel));

        dialog.setLeftKeyListener(new BuyDiamondPropClickListener(this, dialog));
        dialog.setRightKeyListener(new DismissDialogClickListenerTwo(this, dialog));
        dialog.showDialog();
    }

    /**
     * Listens for room, invitation, typing, gift-giving and message notices from the service.
     * sendInitBroadCast asks to enter a room: without a partner, the room of curScene; with the
     * "sitdown" extra, the partner's scene and desk.
     */
    private final class ChatEventReceiver extends ChatBroadCast {

        public ChatEventReceiver(Activity activity) {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_USER_EXIT_CHATROOM);
            filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
            filter.addAction(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_BY_USER);
            filter.addAction(Events.NOTIFY_UI_GET_MY_DATE_RECORDS);
            filter.addAction(Events.NOTIFY_UI_USER_IS_TALKING);
            filter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
            filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
            filter.addAction(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM);
            filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
            filter.addAction(Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT);
            filter.addAction(Events.NOTIFY_UI_GIVING_GIFTS);
            filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
            filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
        }

        /**
         * Asks for the recharge package list only when the network is up; ChatReceiver calls this
         * after a gift succeeds.
         */
        public void requestRechargePackageList() {
            if (App.isNetAviable()) {
                Intent packageList = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                ChatMain.this.sendBroadcast(packageList);
            }
        }

        @Override
        public void sendInitBroadCast() {
            if (user == null && curScene != null) {
                TalreraService.handleUIEnterChatRoomRequest(0, curScene.getItemId(), null, "0");
            }
            boolean isJoin = getIntent().getBooleanExtra("sitdown", false);
            if (isJoin) {
                TalreraService.handleUIEnterChatRoomRequest(3, user.getScene(), user.getDesk(), null);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GIVING_GIFTS)) {
                ImageCacheManager.getInstance().clear();
                String jid = intent.getStringExtra("jid");
                tmpGift = (Gifts) intent.getSerializableExtra("gift");
                autoGreetEnabled = false;
                // Only plays the gift's effect when the gift is for the user in this room and the
                // gift screen opened from here has just sent it; otherwise the gift is only stored
                // in tmpGift, which the send result records in the chat.
                if (user != null && user.getJid().equals(jid) && isGoToCateGoryAc) {
                    goToGiftsCategoryAc(tmpGift);
                }
            } else if (action == null || action.length() <= 0) {
                return;
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS)) {
                firstLoad = true;
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_FAIL)) {
                int code = intent.getIntExtra("code", 404);
                if (code == 404) {
                    Toast.makeText(ChatMain.this, R.string.chat_main_hicking_msg_noline, Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS)) {

                // A record with a blank jid is an empty room, which initUI takes. Otherwise, the
                // same partner gets its fast flag handled, or, while no partner dialog is shown,
                // the record becomes the partner and the room view resets. Outside the empty-room
                // case, the first entry of this account (refuse total 0 for "0") schedules 15, and
                // recording "0" keeps that to once.
                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                if (dr != null && TextDateUtils.isNullOrBlankString(dr.getJid())) {
                    initUI(dr);
                } else {
                    if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid()) && dr != null
                            && user.getJid().equals(dr.getJid())) {
                        if (dr.isFast()) {
                            sendDelayedMessage(20, delayMs);
                            sendDelayedMessage(21, delayMs);
                            dr.setFast(false);
                            App.reorderDatingTaskIsFast(dr, false);
                        }
                    } else if (!isDialogShown()) {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1104;
                        downloadHandler.sendMessage(msg);

                        if (dr != null) {
                            initUI(dr);
                            user = dr;
                        }
                        initChatRoomView();
                    }
                    inviteResultCount = 0;
                    loadRefuseTotal("0");
                    if (refuseHistoryTotal == 0) {
                        sendDelayedMessage(15, extraTaskType);
                    }
                    saveRefuseHistoryForMe("0");
                }
            } else if (action.equals(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE)) {
                // A room to resume: the record is applied; without one, the screen closes with a
                // network toast.
                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                if (dr != null) {
                    user = dr;
                    initUI(dr);
                } else {
                    ToastUtil.getInstance()
                            .showCenterToast(getResources().getString(R.string.string_chanmain_network_out_tips));
                    finish();
                }
                inviteResultCount = 0;
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL)) {
            } else if (action.equals(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                TalreraService.handleUIEnterChatRoomRequest(3, dr.getScene(), dr.getDesk(), null);
                inviteResultCount = 0;
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS)) {
                updateDndVisibility();
            } else if (action.equals(Events.NOTIFY_UI_USER_EXIT_CHATROOM)) {
                // The partner left, so the header parts are hidden. If the record has an empty jid
                // and animCount is under 3, effect 7 is scheduled. Actions are disabled when the
                // notice has no record or the record equals the partner.
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
                bottomFrame.setVisibility(View.GONE);
                nickText.setVisibility(View.GONE);
                hideView(findViewById(R.id.org_name_tv));
                brotherTypeIcon.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
                if (animCount < 3 && dr != null && dr.getJid().length() == 0) {
                    sendDelayedMessage(7, delayMs);
                }
                if (dr == null || dr.equals(user)) {
                    setActionButtonsEnabled(false);
                }
            } else if (action.equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                if (dr != null) {
                    TalreraService.handleUIEnterChatRoomRequest(3, dr.getScene(), dr.getDesk(), null);
                }
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_SUCCESS)) {
                Toast.makeText(ChatMain.this, R.string.chat_main_evaluate_success_tips, Toast.LENGTH_SHORT)
                        .show();
                if (!isLeaving) {
                    sendNoticeMessage(evaluateText);
                }
            } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_FAIL)) {
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_BY_USER)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
            } else if (action.equals(Events.NOTIFY_UI_USER_IS_TALKING)) {
                // A null talker frees the floor: input returns and music resumes unless the screen
                // is leaving. Any talker takes the floor: input is disabled, music is paused and
                // the hold-to-talk button is disabled.
                String talker = intent.getStringExtra("str_talker");
                if (talker == null) {
                    isInputEnabled = true;
                    if (!isLeaving && mediaPlayer != null && ISMUSIC) {
                        mediaPlayer.start();
                    }
                    restoreInputState();
                } else {
                    canSend = true;
                    isInputEnabled = false;
                    onPlaybackState(bottomLayout.getId(), 1);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    sendButton.setEnabled(false);
                }

            } else if (action.equals(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE)) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_network_out_tips));
            } else if (action.equals(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE)) {
                // The resource after '/' is cut off before comparing. The partner starting to type
                // posts what 1 with arg1 4; stopping posts 1104.
                String jid = intent.getStringExtra("jid");
                int index = jid.indexOf("/");
                if (index != -1) {
                    jid = jid.substring(0, jid.indexOf("/"));
                }

                boolean typing = intent.getBooleanExtra("state", false);
                if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid()) && user.getJid().equals(jid)) {
                    if (typing) {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = 4;
                        downloadHandler.sendMessage(msg);
                    } else {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1104;
                        downloadHandler.sendMessage(msg);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT)) {
                // Each positive result counts. When the count is exactly 2 and fewer than 3 refuse
                // entries are stored under "1", effect 14 is scheduled and one more entry is
                // saved. For example, a third positive result gives 3 and schedules nothing.
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    inviteResultCount++;
                }
                loadRefuseCount("1");
                if (refuseCount < 3 && inviteResultCount == 2) {
                    sendDelayedMessage(14, delayMs);
                    saveRefuseHistory("1");
                }
            } else if (action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                // The message saved for the gift is looked up by its id and handled as a received
                // message when it belongs to the partner.
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                String index = gift.getJid();
                int i = index.indexOf("/");
                if (i != -1) {
                    index = index.substring(0, i);
                }
                if (gift != null && gift.getmsgId() != null && user != null && !user.getJid().equals("")) {
                    Message message = App.dbUtil.getRecordMessageByMsgId(gift.getmsgId());
                    if (message != null && user.getJid().equals(message.getJid())) {
                        onMessageReceived(message);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
                // A plaza message shows in the top alert. A praise is looked up by its message id
                // and handled as received when it belongs to the partner.
                Message message = (Message) intent.getSerializableExtra("msg");
                if (message != null) {
                    if (message.isPlazaat()) {
                        plazaMessage = message;
                        setFastDatingMessage(message.getSubject());
                    }
                    if (message.getPraise() != null) {
                        Praise praise = message.getPraise();
                        String jid = praise.getJid();
                        int i = jid.indexOf("/");
                        if (i != -1) {
                            jid = jid.substring(0, jid.indexOf("/"));
                        }
                        if (praise != null && praise.getMsgId() != null && user != null
                                && !user.getJid().equals("")) {
                            Message gMessage = App.dbUtil
                                    .getRecordMessageByMsgId(praise.getMsgId());
                            if (gMessage != null && user.getJid().equals(gMessage.getJid())) {
                                onMessageReceived(gMessage);
                            }
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)) {
                Message msg = (Message) intent.getSerializableExtra("message");
                outShowOnChatWin(msg);
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                // A blacklist add or remove for the partner's jid updates inblacklist, which the
                // send methods check.
                String jid = (String) intent.getStringExtra("jid");
                String code = (String) intent.getStringExtra("code");
                if (jid != null && jid.length() > 0) {
                    if (user != null) {
                        if (jid.equals(user.getJid())) {
                            user.inblacklist = true;
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
                String jid = (String) intent.getStringExtra("jid");
                if (jid != null) {
                    if (user != null) {
                        if (jid.equals(user.getJid())) {
                            user.inblacklist = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Listener of the voice recorder. Amplitude values go to amplitudeHandler as what 0, and the
     * max-duration event ends the recording.
     */
    class RecordCallback implements AudioRecorderListener {

        @Override
        public void onAudioProgressChanged(int interval) {

        }

        @Override
        public void onAudioMaxDurationReached() {
            // The touch listener is removed while the clip is handled, so a touch cannot start
            // another recording, and it is set again at the end. Pending amplitude updates are
            // dropped first.
            sendButton.setOnTouchListener(null);

            amplitudeHandler.removeMessages(0);

            stopAacRecord();
            recordPopup.dismiss();
            if (!isCancelled) {
                lastRecordTime = System.currentTimeMillis();
                // Whole seconds since the last send must exceed 1, which means at least 2 s; for
                // example, 1.9 s gives 1 and the too-short toast.
                if ((lastRecordTime - lastSendTime) / 1000 > 1) {
                    if (audioRecorderTask != null && audioRecorderTask.getOutPutFile().exists() && isActivityPaused) {
                        if (App.isNetAviable()) {
                            sendAudioMessage(audioRecorderTask.getOutPutPath(), getVideoTime());
                        }
                    }
                } else {
                    ToastUtil.getInstance().showCenterToast(ChatMain.this.getString(R.string.string_record_less_time));
                }
            }
            sendButton.setOnTouchListener(recordTouchListener);
        }


        @Override
        public void onRecording() {

        }

        @Override
        public void onAudioAmplitudeChanged(int amplitude) {
            android.os.Message msg = amplitudeHandler.obtainMessage();
            msg.what = 0;
            msg.arg1 = amplitude;
            amplitudeHandler.sendMessage(msg);
        }

        @Override
        public void onAudioError(
                ALAudioRecorder.ALAudioRecordErroCode aLAudioRecordErroCode) {

        }

        @Override
        public void onRecordStop() {

        }
    }

    /**
     * Listens for gift results. Success hides the chat-pass bar when the sent gift is the one
     * asked for, saves the gift message and refreshes the recharge list. Failure records the gift
     * without saving it and reports the code.
     */
    private final class ChatReceiver extends ChatBroadCast {
        public ChatReceiver(Activity ac) {
            super(ac);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
            filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_AGREE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REFUSE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_CANCLE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_TIMEOUT);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_ALREADY_BEGIN);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_GOBACK);
        }

        @Override
        public void sendInitBroadCast() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || action.length() <= 0) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                if (!TextUtils.isEmpty(pendingGiftId)
                        && chatSendGiftLayout
                        .getVisibility() == View.VISIBLE) {
                    if (tmpGift != null && pendingGiftId.equals(tmpGift.getId())) {
                        chatSendGiftLayout
                                .setVisibility(View.GONE);
                    }
                }
                dismissLoadingProgress();
                if (tmpGift != null) {
                    String jid = intent.getStringExtra("jid");
                    saveGiftMessage(tmpGift, true, jid);
                    tmpGift = null;
                }
                chatBroadCast.requestRechargePackageList();

            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                dismissLoadingProgress();

                // Code 0 shows nothing. 601 and 602 open the payment dialog, 844 and 846 follow
                // the gift-screen handshake, and an unknown code shows the generic failure text
                // with the code appended.
                int code = intent.getIntExtra("code", 0);
                String jid = intent.getStringExtra("jid");
                if (tmpGift != null) {
                    saveGiftMessage(tmpGift, false, jid);
                    tmpGift = null;
                }
                if (code != 0) {
                    switch (code) {
                        case 404:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.chat_main_sendgift_fail_noline_tips)
                                                    + code);

                            break;
                        case 405:

                            break;
                        case 406:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_send_gift_fail_406)
                                                    + code);
                            break;
                        case 407:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_send_gift_fail_407)
                                                    + code);
                            break;
                        case 821:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_gifttimer_receiver_error_821)
                                                    + code);
                            break;
                        case 601:
                            showGiftPayFailDialog(code);
                            break;
                        case 602:
                            showGiftPayFailDialog(code);
                            break;
                        case 815:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_not_allowed_send_free_flower));
                            break;
                        case 816:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_this_gift_dot_allow_send));
                            break;
                        case 620:
                        case 621:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getResources()
                                                    .getString(R.string.money_freeze_tip));
                            break;
                        case 622:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getResources()
                                                    .getString(R.string.account_close_tip));
                            break;
                        case 844:
                            isNeedShowDialog844 = true;
                            if (isFromeGoryAc844){
                                showSendGiftFailDialog();
                            }

                            break;
                        case 846:
                            isNeedShowDialog844 = true;
                            if (isFromeGoryAc844){
                                DialogHelper.showYellowVipDialog(ChatMain.this);
                            }

                            break;
                        default:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_send_gift_fail)
                                                    + code);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT)) {
            }
        }
    }

    /**
     * Listens for new messages and for upload results.
     */
    private final class ChatStatusBroadCast extends ChatBroadCast {

        public ChatStatusBroadCast(Activity ac) {
            super(ac);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
            filter.addAction(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE);
        }

        @Override
        public void sendInitBroadCast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || action.length() <= 0) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)) {
                try {
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    if (msg != null) {
                        // A waiter message of waiter type 20 is relayed to the partner as helper
                        // text, which keeps its body; other waiter messages are ignored here.
                        if (msg.getFrom().equals("waiter.mk")) {

                            if (msg.getWaiterType() == 20
                                    && null != user
                                    && !TextDateUtils.isBlank(user
                                    .getJid())) {
                                sendTextMessage(msg.getBody(), true);
                            }

                        } else {
                            // 只处理当前聊天用户的消息
                            if (msg != null && user != null
                                    && !user.getJid().equals("")
                                    && user.getJid().equals(msg.getJid())) {
                                // Only the partner's messages are handled: they are marked read, a
                                // game message (24) is marked in use, and a scene message (35)
                                // switches the room scene to its dynamic id while the interaction
                                // switch is on. Any exception during handling is printed and the
                                // message dropped.
                                msg.setFromNick(user.getNick());
                                App.dbUtil
                                        .setAllMessageReadedByJidForImageAndAudio(user
                                                .getJid());
                                if (msg.getType() == 23) {
                                } else if (msg.getType() == 24) {
                                    msg.setNowUse(true);

                                } else if (msg.getType() == 35) {
                                    boolean interSwitch = App.dbUtil.loadInterrationSwitch(App.myVcard.getJid());
                                    if (interSwitch) {
                                        curScene = App.dbUtil.loadSceneById("" + msg.getDynamicid());
                                        curScene.setSelected(true);

                                        handleUpdateChecked(curScene);
                                        moreFun.saveSceneChoice(curScene);
                                        downLoadMusic(curScene);
                                    }
                                }

                                onMessageReceived(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action
                    .equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS)) {
                // A finished upload refreshes the list.
                intent.getStringExtra("path");
                onUploadSuccess(true);
            } else if (action.equals(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE)) {
            }
        }
    }
}
