/*
 * Drives an organization screen with two tabs: one for browsing recommended and recruiting
 * organizations, one for the user's own organization detail. Work starts in onCreate. It binds
 * views, then sends requests as broadcasts or XMPP calls. Results come back through the overridden
 * handle* callbacks, which update shared fields such as currentOrg, myOrgRole, tuijianOrgs and
 * zhaoMuOrgs and then redraw the affected views. Many branches also read or write the service
 * singleton's myOrganization, so that object is shared state with the rest of the app. The view
 * fields must be bound before any request or callback touches them.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RankAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.alutils.res.ColorResolver;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.OrgRankView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.organization.attr.OrgTypeDialog;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrira.FillDating;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgHonor;
import net.dalrira.OrgLabelBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationActiveRank;
import net.dalrira.OrganizationAllRank;
import net.dalrira.OrganizationItem;
import net.dalrira.OrganizationKGeRank;
import net.dalrira.OrganizationMember;
import net.dalrira.OrganizationWeiWangRank;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqPacketSender;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;
import net.calnovan.XmppNamespaces;

/**
 * Activity showing the organization list, recruitment board, rank pages and detail view. It is
 * also the click, image-worker, load-more and recommend-create callback for its own views, so most
 * listeners point back at this instance. Fields below are filled by the init* methods during
 * onCreate; the handle* methods assume they are non-null.
 */
@Deprecated
public class OrganizationActivityOld extends TitleBarActivity
		implements
			View.OnClickListener,
			ImageWorkerManager.ImageWorkerCallback,
			PullRefreshAndLoadMoreView.LoadStateListener,
			TuiJianOrgListAdapter.OnCreateOrgClickListener {

	/**
	 * Organization id compared against org ids throughout the class. When it matches, the screen
	 * shows an infinite level and experience, hides the member, honor, VIP and attribute sections,
	 * and blocks the honors and member-list screens.
	 */
	public static final String NOVICE_ORG_ID = "1000";
	/**
	 * Static, so it outlives one instance: switchTab writes 17 for the title tab and 18 for the
	 * my-org tab, and finish resets it to 0.
	 */
	static int tabState = 17;// 17 title,18 my org
	/**
	 * Static flag consumed by updateAddNewLayout so the delayed sign-request tip is posted at most
	 * once per process, not once per screen.
	 */
	private static boolean showSignHintOnce = true;
	private RelativeLayout noOrgLayout;
	private Button createBtnNew;
	private ImageButton createBtn;// 创建联盟
	private TextView seeInfoText;// 入盟须知
	private RelativeLayout myOrgLayout;// 跳转到我的联盟
	private TextView newOrgNumText;// 新的联盟申请
	private LinearLayout preRankLayout;// 上一次的成绩
	private TextView noOrgItemText;
	private View moreView;
	private Button moreButton;
	private RelativeLayout moreLayout;
	private TextView rankPreTipText;// 上一次成绩提示
	private OrganizationAdapter orgAdapter;
	/**
	 * Accumulated org list. handleGetAllOrgs appends each page to it, and updateOrgInList edits
	 * entries after a detail screen returns.
	 */
	private ArrayList<OrganizationItem> orgItems;
	private boolean hasMoreOrgs;
	private LinearLayout moreInfoHotLayout;
	private LinearLayout moreInfoActiveLayout;
	private LinearLayout moreInfoWeiwangLayout;
	private MyListView tuijianList;
	TuiJianOrgListAdapter tuijianAdapter;
	private AutoBgButton tuijianIconBtn;
	private TextView tuijianMoreText;
	private TextView tuijianCreateText;
	private MyGameScrollView noOrgScroll;
	private TextView haveOrgGoodText;
	private TextView tuijianTitleText;
	private AutoBgButton dengjiBtn;
	private PullRefreshAndLoadMoreView zhaoMuList;
	private OrganizationZhaoMuAdapter zhaoMuAdapter;
	private TextView noOrgCreateText;
	private NetworkedCacheableImageView tuijianImg1;
	private NetworkedCacheableImageView tuijianImg2;
	private NetworkedCacheableImageView tuijianImg3;
	private NetworkedCacheableImageView tuijianImg4;
	private NetworkedCacheableImageView tuijianImg5;
	private NetworkedCacheableImageView tuijianImg6;
	private NetworkedCacheableImageView tuijianImg7;
	private NetworkedCacheableImageView tuijianImg8;
	private TextView tuijianName8;
	private TextView tuijianName7;
	private ViewPager weiwangPager;
	private ViewPager activePager;
	RelativeLayout activeLayout;
	RelativeLayout weiwangLayout;
	RelativeLayout hotLayout;
	private Button nextGroupBtn;
	private LinearLayout referrerLayout1;
	private LinearLayout referrerLayout2;
	private LinearLayout referrerLayout3;
	private LinearLayout referrerLayout4;
	private NetworkedCacheableImageView orgImg1;
	private NetworkedCacheableImageView orgImg2;
	private NetworkedCacheableImageView orgImg3;
	private NetworkedCacheableImageView orgImg4;
	private TextView orgName1;
	private TextView orgNum1;
	private TextView orgName2;
	private TextView orgNum2;
	private TextView orgName3;
	private TextView orgNum3;
	private TextView orgName4;
	private TextView orgNum4;
	private ImageView iconOrgImg;
	private ViewPager hotPager;
	private AutoBgButton viewBtn;
	private TextView signNumText;
	RecommendOrgInfo recommendInfo; // 新手联盟推荐
	private LinearLayout attrAllLayout;
	private RelativeLayout orgIconLayout;
	OrganizationAllRank allRank;
	private TextView menuNumText;
	private TextView plazaNumText;
	private View zhaoMuHeadView;
	private ImageButton backBtn;
	private ImageButton topMenuBtn;
	private TextView levelText;
	private TextView expText;
	private LinearLayout orgLevelLayout;
	private ProgressBar expProgress;
	private TextView tuijianName6;
	private TextView tuijianName5;
	private TextView tuijianName4;
	private TextView tuijianName3;
	private TextView tuijianName2;
	private TextView tuijianName1;
	String zhaoMuMsg;
	private LinearLayout zhaoMuLayout;
	private ImageView messageHintImg;
	private NetworkedCacheableImageView noviceOrgImg;
	private TextView noviceOrgName;
	private TextView noviceOrgLevel;
	private TextView noviceOrgLeader;
	private RelativeLayout noviceOrgLayout;
	private Button joinNoviceBtn;
	private Button noviceHelpBtn;
	private Button noviceHelpTopBtn;// 新的帮助button
	private ImageView noviceMemberBg;
	private ImageView noviceHonorsBg;
	private ImageView noviceImportantBg;
	private LinearLayout canCreateLayout;
	private RelativeLayout myNoviceLayout;
	TextView tipText;
	Button addBtn;
	ProgressBar progressBar;
	private NetworkedCacheableImageView orgSceneImg;
	private TextView seeMemberTipText;
	private RelativeLayout gpLayout;
	private ScrollView detailScroll;
	private FrameLayout contentChildFrame;
	private LinearLayout baseInfoLayout;
	private Button signBtn;
	private LinearLayout honorsLayout;
	private LinearLayout importantMemberLayout;
	private LinearLayout honorLayout1;
	private LinearLayout honorLayout2;
	private LinearLayout honorLayout3;
	private LinearLayout honorLayout4;
	private NetworkedCacheableImageView honorIcon1;
	private NetworkedCacheableImageView honorIcon2;
	private NetworkedCacheableImageView honorIcon3;
	private NetworkedCacheableImageView honorIcon4;
	private Organization currentOrg;
	/**
	 * Not read or written anywhere in this class.
	 */
	int stateValue;
	boolean hasSignNotice; // 是否有入盟申请
	NetworkedCacheableImageView logoImage;
	TextView nameText, titleText;
	BitmapDrawable sceneBgDrawable;
	/**
	 * Not read or written anywhere in this class despite its comment.
	 */
	int lastOrg; // 按下时的Y坐标
	boolean tuijianLoaded;
	private TextView sigText;
	private RelativeLayout member1Layout;
	private RelativeLayout member2Layout;
	private RelativeLayout member3Layout;
	private TextView member1Name;
	private TextView member2Name;
	private TextView member3Name;
	private LinearLayout membersLayout;
	private NetworkedCacheableImageView memberIcon1;
	private NetworkedCacheableImageView memberIcon2;
	private NetworkedCacheableImageView memberIcon3;
	private NetworkedCacheableImageView memberIcon4;
	private NetworkedCacheableImageView memberIcon5;
	private TextView memberTitleText;
	private TextView orgTitleText;
	private FrameLayout memberFrame1;
	private FrameLayout memberFrame2;
	private FrameLayout memberFrame3;
	private FrameLayout memberFrame4;
	private FrameLayout memberFrame5;
	private NetworkedCacheableImageView member1Icon;
	private NetworkedCacheableImageView member2Icon;
	private NetworkedCacheableImageView member3Icon;
	private TextView member1NoneText;
	LinearLayout addNewLayout;
	private NetworkedCacheableImageView addNewImg;
	private RankAdapter activeAdapter;
	private RankAdapter kgeAdapter;
	private OrgRankView weiwangRankTop;
	private OrgRankView weiwangRankRest;
	private OrgRankView activeRankTop;
	private OrgRankView activeRankRest;
	private OrgRankView kgeRankTop;
	private OrgRankView kgeRankRest;
	private Organization viewBtnOrg;
	private NetworkedCacheableImageView flagColorImg;
	private TextView flagText;
	private LinearLayout labelLayout;
	private TextView labelTipText;
	private TextView attrTypeText;
	private TextView levelNumText;
	private TextView rankExpText;
	private ProgressBar rankExpBar;
	private TextView vipTitleText;
	private TextView fundsText;
	private TextView noVipHintText;
	private TextView vipTitleTipText;
	private LinearLayout vipsLayout;
	private LinearLayout fundsLayout;
	private RelativeLayout fundsContentLayout;
	private FrameLayout vipFrame1;
	private FrameLayout vipFrame2;
	private FrameLayout vipFrame3;
	private FrameLayout vipFrame4;
	private FrameLayout vipFrame5;
	private NetworkedCacheableImageView vipIcon1;
	private NetworkedCacheableImageView vipIcon2;
	private NetworkedCacheableImageView vipIcon3;
	private NetworkedCacheableImageView vipIcon4;
	private NetworkedCacheableImageView vipIcon5;
	/**
	 * Set elsewhere; handleQuerySpectOrg and handleOrgSign call its finish() so a running wait
	 * ends as soon as a reply arrives.
	 */
	ProcessTask processTask;
	private LinearLayout levelLayout;
	private RankAdapter weiwangAdapter;
	TextView labelText1;
	TextView labelText2;
	TextView labelText3;
	OrgTypeDialog attrHelper;
	/**
	 * Three label views in display order; showLabels indexes into this array by label position.
	 */
	TextView[] labelTexts;
	private LayoutInflater inflater;
	private final String tag;
	private boolean isStopped;
	IntentFilter orgFilter;
	/**
	 * Paging window for the all-organizations request. handleGetAllOrgs moves startIndex to the
	 * current list size and endIndex 20 beyond it.
	 */
	private int startIndex;
	private int endIndex;
	private boolean firstResume;
	/**
	 * Becomes true after the first page of all organizations arrives; switchTab only shows the
	 * detail or no-org view once this is set.
	 */
	private boolean allOrgsLoaded;
	private boolean fromFaxian;
	private int orgPageStart;
	private int orgPageEnd;
	/**
	 * Backs tuijianAdapter and the four referrer click cases in onClick, which index it by
	 * position.
	 */
	ArrayList<RecommendOrgInfo> recommendOrgs;
	boolean allRankLoaded;
	/**
	 * Recruitment recommendations from handleReuqestOrgZhaoMuInfo; refreshTuijianOrgs fills up to
	 * eight header slots from it.
	 */
	private ArrayList<Organization> tuijianOrgs;
	/**
	 * Starts as an empty Organization and is replaced by the recruitment-info reply, so the novice
	 * card shows whatever that reply carried.
	 */
	private Organization noviceOrg;
	private ArrayList<Organization> zhaoMuOrgs;
	private final int zhaoMuPageSize;
	boolean zhaoMuHasMore;
	Organization cachedOrg;
	/**
	 * The weiwang and active flags make their rank pages populate only once. The kge flag only
	 * guards adapter creation, because showKgeRanks refills its views each call.
	 */
	private boolean weiwangRankLoaded;
	private boolean kgeRankLoaded;
	private boolean activeRankLoaded;
	private ArrayList<OrganizationWeiWangRank> weiwangRanks;
	private ArrayList<OrganizationKGeRank> kgeRanks;
	private ArrayList<OrganizationActiveRank> activeRanks;
	private BroadcastReceiver mainReceiver;
	private View.OnClickListener viewClickListener;
	private boolean isTitleTab;
	private boolean needRecommend;
	/**
	 * Role of the user in the organization currently shown, taken from Organization.getMyorg(). It
	 * is -1 until a detail reply arrives, and most detail branches test it: 0 shows the join
	 * button, 1 and 2 can manage, 3 gets the shortest menu.
	 */
	int myOrgRole;
	/**
	 * Id used by joinOrg, exitOrg and the detail requests. It stays null until refreshMyOrg or the
	 * novice join button assigns it.
	 */
	String currentOrgId;
	private String leaderJid;
	private BroadcastReceiver detailReceiver;
	/**
	 * Hold the same 16 and 4 that showLevelBadges uses as literals for its large and medium badge
	 * units.
	 */
	private final int largeLevelStep;
	private final int smallLevelStep;
	private List<View> weiwangViews;
	private List<View> activeViews;
	private List<View> kgeViews;
	private OnActionListener datingNoticeListener;
	private ArrayList<OrgFlagBean> flagList;

	/**
	 * Field defaults live here rather than in declarations. endIndex starts at startIndex + 20, so
	 * the first list request asks for items 0 to 20. The receivers and listeners are built now so
	 * they already exist when onCreate registers them.
	 */
	public OrganizationActivityOld() {
		tag = "OrganizationActivityOld";
		isStopped = false;
		orgFilter = new IntentFilter();
		startIndex = 0;
		endIndex = startIndex + 20;
		firstResume = true;
		allOrgsLoaded = false;
		fromFaxian = false;
		orgPageStart = 0;
		orgPageEnd = orgPageStart + 19;
		recommendOrgs = new ArrayList<RecommendOrgInfo>();
		allRankLoaded = false;
		tuijianOrgs = new ArrayList<Organization>();
		noviceOrg = new Organization();
		zhaoMuOrgs = new ArrayList<Organization>();
		zhaoMuPageSize = 20;
		zhaoMuHasMore = false;
		cachedOrg = new Organization();
		weiwangRankLoaded = false;
		kgeRankLoaded = false;
		activeRankLoaded = false;
		weiwangRanks = new ArrayList<OrganizationWeiWangRank>();
		kgeRanks = new ArrayList<OrganizationKGeRank>();
		activeRanks = new ArrayList<OrganizationActiveRank>();
		mainReceiver = new OrganizationRankReceiver(this);
		viewClickListener = new OrganizationClickListener(this);
		isTitleTab = true;
		needRecommend = true;
		myOrgRole = -1;
		currentOrgId = null;
		leaderJid = "";
		detailReceiver = new OrganizationUpdateReceiver(this);
		largeLevelStep = 16;
		smallLevelStep = 4;
		weiwangViews = new ArrayList<View>();
		activeViews = new ArrayList<View>();
		kgeViews = new ArrayList<View>();
		datingNoticeListener = new DatingNoticeListener(this);
		flagList = new ArrayList<OrgFlagBean>();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Stack requests are set before registerActivity and the layout. isFromFaxian only sets
		// fromFaxian and defaults to false when the extra is missing.
		setFinishAllActivityStackRequest();
		fromFaxian = getIntent().getBooleanExtra("isFromFaxian", false);
		App.registerActivity(this, tag);
		setBodyContentView(R.layout.organization2);
		leftUseImageButton(false);

		// The scene drawable must exist before initFunctionButtons, which uses sceneBgDrawable as
		// the scene image background.
		loadBitmapDrawable();
		// The init calls run in order because later ones reuse views from earlier ones.
		// initFunctionButtons also calls initRankFilters, which registers detailReceiver on
		// orgFilter before registerMainReceiver adds the main actions to that same filter.
		initViews();
		initRankViews();
		initOrgDetailViews();
		initOrgFlagViews();
		initFunctionButtons();
		setFinishActivityRequest(true);
		// Requests go out only after every view exists, since their callbacks write straight into
		// the views.
		requestZhaoMuInfo();
		requestZhaoMuList();
		enableSlidFinish(false);

		registerMainReceiver();
		requestOrgList();
		requestRecommendOrg();
		ALNewBieGuideManager.showGuildDialoge(
				getResources().getString(R.string.sp_key_organization), this,
				getResources().getString(R.string.guild_title_organization),
				getResources().getString(R.string.message_organization),
				R.drawable.guide_icon_society, 21);
		((TextView) findViewById(R.id.title)).setTextColor(ColorResolver.getColor(this,
				R.color.tab_txt_selected));
		((TextView) findViewById(R.id.my_org)).setTextColor(ColorResolver
				.getColor(this, R.color.tab_txt_unselect));
		// Clicking a tab runs switchTab through the click listener, so the start tab follows
		// membership: a valid own organization opens the my-org tab, otherwise the title tab.
		if (TalreraService.instance.myOrganization != null
				&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
			findViewById(R.id.my_org).performClick();
		} else {
			findViewById(R.id.title).performClick();
		}
	}

	@Override
	protected void onResume() {
		// The back button is rebound on every resume, before super.onResume.
		bindBackButton(findViewById(R.id.view_back));
		super.onResume();
		// On the first resume currentOrgId is normally still null, so requestOrgDetail sends
		// nothing. Later resumes go through refreshMyOrg, which takes the id from the service's
		// organization.
		if (!firstResume) {
			refreshMyOrg();
		} else {
			requestOrgDetail(currentOrgId);
		}

		updateNewOrgHint();
		updateAddNewLayout();
		firstResume = false;

		refreshOrgDetail();
		// Every resume sets App.joinOrgIndex to 1; finish and myNoTranstionFinish put it back to
		// 0.
		App.joinOrgIndex = 1;
	}

	@Override
	public void onBackPressed() {
		handleBackPressed();
	}

	@Override
	public void iwCallback(final ImageWorkerParams params) {
		// Image-worker results are posted to the UI thread so ShowImageRunnable can touch views
		// there.
		runOnUiThread(new ShowImageRunnable(this, params));
	}

	/**
	 * Binds the title-tab views and their listeners. Later steps use inflater and tuijianAdapter,
	 * so these must be set up before them.
	 */
	private void initViews() {

		hideTitleBar();
		setCenterTextViewMessage(R.string.string_organization);
		inflater = LayoutInflater.from(this);
		bindBackButton(findViewById(R.id.view_back));
		noOrgLayout = (RelativeLayout) findViewById(R.id.no_org_ll);
		createBtn = (ImageButton) findViewById(R.id.create_btn);
		createBtnNew = (Button) findViewById(R.id.create_btn_new);
		seeInfoText = (TextView) findViewById(R.id.seeinfo_tv);
		myOrgLayout = (RelativeLayout) findViewById(R.id.show_myorg_ll);
		newOrgNumText = (TextView) findViewById(R.id.new_organization_num);
		preRankLayout = (LinearLayout) findViewById(R.id.show_pre_rank_ll);
		noOrgItemText = (TextView) findViewById(R.id.no_orgitem_tv);
		rankPreTipText = (TextView) findViewById(R.id.rank_show_pre_tip);
		// The tip text is wrapped in an underline tag so it looks like a link.
		rankPreTipText.setText(Html
				.fromHtml("<u>"
						+ getString(R.string.string_organization_rank_show_pre_tip)
						+ "</u>"));

		initMoreView();
		orgAdapter = new OrganizationAdapter(this);
		orgAdapter.setRecyleTag(tag);
		createBtn.setOnClickListener(this);
		createBtnNew.setOnClickListener(this);
		preRankLayout.setOnClickListener(this);
		myOrgLayout.setOnClickListener(this);
		noOrgLayout.setOnClickListener(this);

		attrAllLayout = (LinearLayout) findViewById(R.id.ll_org_attr_all);
		orgIconLayout = (RelativeLayout) findViewById(R.id.rl_org_icon);

		moreInfoWeiwangLayout = (LinearLayout) findViewById(R.id.more_info_weiwang);
		moreInfoHotLayout = (LinearLayout) findViewById(R.id.more_info_hot);
		moreInfoActiveLayout = (LinearLayout) findViewById(R.id.more_info_active);
		moreInfoWeiwangLayout.setOnClickListener(this);
		moreInfoHotLayout.setOnClickListener(this);
		moreInfoActiveLayout.setOnClickListener(this);

		weiwangPager = (ViewPager) findViewById(R.id.weiwang_algallery);
		hotPager = (ViewPager) findViewById(R.id.hot_algallery);
		activePager = (ViewPager) findViewById(R.id.active_algallery);
		weiwangLayout = (RelativeLayout) findViewById(R.id.weiwang_layout);
		hotLayout = (RelativeLayout) findViewById(R.id.hot_layout);
		activeLayout = (RelativeLayout) findViewById(R.id.active_layout);

		tuijianList = (MyListView) findViewById(R.id.tuijian_org_list);
		// The adapter wraps the live recommendOrgs list, so the list and the adapter share the
		// same items.
		tuijianAdapter = new TuiJianOrgListAdapter(this, recommendOrgs, tag, this, true);
		tuijianList.setOnItemClickListener(new RecommendOrgItemClickListener(this));
		tuijianList.setAdapter(tuijianAdapter);
		tuijianIconBtn = (AutoBgButton) findViewById(R.id.tuijian_orgicon_i_org_img);
		tuijianIconBtn.setOnClickListener(viewClickListener);
		canCreateLayout = (LinearLayout) findViewById(R.id.ll_can_create_org);
		tuijianMoreText = (TextView) findViewById(R.id.tuijian_org_more);
		tuijianMoreText.setOnClickListener(viewClickListener);
		myNoviceLayout = (RelativeLayout) findViewById(R.id.rl_my_novice_org);
		myNoviceLayout.setOnClickListener(viewClickListener);
		tuijianCreateText = (TextView) findViewById(R.id.tuijian_txt_create_org);
		tuijianCreateText.setOnClickListener(viewClickListener);
		noOrgScroll = (MyGameScrollView) findViewById(R.id.no_org_details_activity);
		// Each URLSpan in the create-org text is swapped for a CreateOrgSpan over the same range,
		// so a tap runs createOrg instead of following the URL. clearSpans removes every span on
		// the copy first, so only the rebuilt link spans remain.
		CharSequence text = tuijianCreateText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tuijianCreateText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urls) {
				CreateOrgSpan myURLSpan = new CreateOrgSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			tuijianCreateText.setText(style);
		}
		haveOrgGoodText = (TextView) findViewById(R.id.txt_hava_org_haochu);
		haveOrgGoodText.setTextColor(Color.parseColor("#8a8a8a"));
		tuijianTitleText = (TextView) findViewById(R.id.txt_tuijian_org_title);
		tuijianTitleText.setTextColor(Color.parseColor("#626262"));
		zhaoMuLayout = (LinearLayout) findViewById(R.id.zhaomu_layout);
		signNumText = (TextView) findViewById(R.id.tv_sign_num);
		signNumText.setOnClickListener(new MembersClickListener());
		noviceHelpTopBtn = (Button) findViewById(R.id.btn_novice_org_help);
		noviceHelpTopBtn.setOnClickListener(this);
	}

	/**
	 * Copies a non-empty rank list and splits it across two pager pages: indices 0 to 4 go to the
	 * top view and 5 onward to the rest view. A 12-item list puts 5 in the top view and 7 in the
	 * rest view. Because of weiwangRankLoaded, only the first non-empty list is shown; later calls
	 * still refresh weiwangRanks but leave the views as they are.
	 */
	void updateWeiwangRanks(ArrayList<OrganizationWeiWangRank> arraylist) {
		if (arraylist != null && arraylist.size() > 0) {
			weiwangRanks.clear();
			weiwangRanks.addAll(arraylist);
			if (!weiwangRankLoaded) {
				weiwangRankLoaded = true;
				for (int i = 0; i < weiwangRanks.size(); i++) {
					if (i > 4) {
						weiwangRankRest.getDatas().add(weiwangRanks.get(i));
					} else {
						weiwangRankTop.getDatas().add(weiwangRanks.get(i));
					}
				}
				weiwangRankRest.setUser1st(false);
				weiwangRankRest.show();
				weiwangRankTop.show();
				weiwangAdapter = new RankAdapter(weiwangViews);
				weiwangPager.setAdapter(weiwangAdapter);
			}
		}
	}

	/**
	 * Unlike the other two rank methods, this clears and refills both views on every non-empty
	 * list. Only the adapter is created once, so repeated updates keep the same pager adapter.
	 */
	void showKgeRanks(ArrayList<OrganizationKGeRank> arraylist) {
		if (arraylist != null && arraylist.size() > 0) {
			kgeRanks.clear();
			kgeRanks.addAll(arraylist);
			kgeRankRest.getDatas().clear();
			kgeRankTop.getDatas().clear();
			for (int i = 0; i < arraylist.size(); i++) {
				if (i > 4) {
					kgeRankRest.getDatas().add(arraylist.get(i));
				} else {
					kgeRankTop.getDatas().add(arraylist.get(i));
				}
			}
			kgeRankRest.setUser1st(false);
			kgeRankRest.show();
			kgeRankTop.show();

			if (!kgeRankLoaded) {
				kgeRankLoaded = true;
				kgeAdapter = new RankAdapter(kgeViews);
				hotPager.setAdapter(kgeAdapter);
			}

		}

	}

	/**
	 * Uses the same split as updateWeiwangRanks, with indices 0 to 4 on the top page and the rest
	 * on the second page. It populates only once, guarded by activeRankLoaded.
	 */
	void showActiveRanks(ArrayList<OrganizationActiveRank> arraylist) {
		if (arraylist != null && arraylist.size() > 0) {
			activeRanks.clear();
			activeRanks.addAll(arraylist);
			if (!activeRankLoaded) {
				activeRankLoaded = true;
				for (int i = 0; i < activeRanks.size(); i++) {
					if (i > 4) {
						activeRankRest.getDatas().add(activeRanks.get(i));
					} else {
						activeRankTop.getDatas().add(activeRanks.get(i));
					}

				}
				activeRankRest.setUser1st(false);
				activeRankTop.show();
				activeRankRest.show();
				activeAdapter = new RankAdapter(activeViews);
				activePager.setAdapter(activeAdapter);
			}
		}
	}

	/**
	 * Builds a footer with a more button that starts hidden (GONE). The button opens the org type
	 * dialog holder.
	 */
	private View initMoreView() {
		moreView = LayoutInflater.from(this).inflate(R.layout.settings_button_morebg_layout, null);
		moreButton = (Button) moreView.findViewById(R.id.get_more_btn);
		moreLayout = (RelativeLayout) moreView.findViewById(R.id.more_layout);
		moreLayout.setVisibility(View.GONE);
		moreButton.setOnClickListener(new OrgTypeDialogHolder(this));
		return moreView;
	}

	/**
	 * Asks for the window startIndex to endIndex. handleGetAllOrgs appends the reply and moves the
	 * window forward, so repeated calls page through the list.
	 */
	final void requestOrgList() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_ORGANIZATION_GETALL);
			intent.putExtra("startIndex", startIndex);
			intent.putExtra("endIndex", endIndex);
			sendBroadcast(intent);
		}
	}

	/**
	 * Adds the main-screen actions to the shared orgFilter and registers mainReceiver with it.
	 */
	private void registerMainReceiver() {
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
		orgFilter.addAction(Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK);
		orgFilter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
		registerReceiver(mainReceiver, orgFilter);
	}

	/**
	 * With a valid own organization, this sets currentOrgId, asks for fresh detail, hides both
	 * no-org screens, loads the logo and rebinds the cached detail. Without one, it hides the
	 * my-org entry and, on the my-org tab only, swaps the detail fragment for the no-org scroll.
	 */
	final void refreshMyOrg() {
		System.out.println("----------flushMyorg");
		if (TalreraService.instance.myOrganization != null
				&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {

			if (!isTitleTab) {
				showViewById(R.id.fragment_layout);
			}
			// The id is turned into a string by concatenation; it is used both as currentOrgId and
			// as the detail request id.
			currentOrgId = "" + TalreraService.instance.myOrganization.getId();
			requestOrgDetail("" + TalreraService.instance.myOrganization.getId());
			noOrgLayout.setVisibility(View.GONE);
			noOrgScroll.setVisibility(View.GONE);
			goneViewById(R.id.no_org_details_activity_new);

			String bareFileId = App.getBareFileId(TalreraService.instance.myOrganization.getLogo());
			logoImage.loadImage(bareFileId, false,
					100.0F, tag);

			refreshOrgDetail();
		} else {
			myOrgLayout.setVisibility(View.GONE);
			if (!isTitleTab) {
				hideViewById(R.id.fragment_layout);
				showView(noOrgScroll);
			}

		}

	}

	/**
	 * Shows the new-request badge when the pending request count (reqcnt) parses above zero; "3"
	 * shows it, while "0" or a blank count hide it. A pending join success then forces the badge
	 * visible even when the count hid it.
	 */
	final void updateNewOrgHint() {
		if (TalreraService.instance != null
				&& TalreraService.instance.mOrganizationInfor != null) {
			String strData = TalreraService.instance.mOrganizationInfor
					.getReqcnt();
			if (!TextDateUtils.isBlank(strData)) {
				// Integer.parseInt gets a non-blank count here, but a non-numeric value would
				// throw.
				if (Integer.parseInt(strData) > 0) {
					newOrgNumText.setVisibility(View.VISIBLE);
				} else {
					newOrgNumText.setVisibility(View.GONE);
				}
			} else {
				newOrgNumText.setVisibility(View.GONE);
			}
		}
		if (newOrgNumText.getVisibility() == View.GONE
				&& TalreraService.instance != null
				&& TalreraService.instance.isOrgJoinSuccess) {
			newOrgNumText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		// isStopped is set before super.onStop. Bitmaps cached under this screen's tag are
		// released with false; onDestroy releases them again with true.
		isStopped = true;
		super.onStop();
		App.getApplication(this).getBitmapCache().releaseByTag(false, tag);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
		if (!firstResume) {
		}
	}

	@Override
	public void finish() {
		// The receiver calls and flag resets sit in one try, so an exception from a receiver call
		// skips the remaining resets, but super.finish still runs after the catch logs it.
		try {
			registerReceiver(mainReceiver, orgFilter);
			unregisterReceiver(mainReceiver);
			unregisterReceiver(detailReceiver);
			// The loaded flags are cleared so the rank views would be filled again, and
			// App.joinOrgIndex and tabState go back to 0.
			weiwangRankLoaded = false;
			kgeRankLoaded = false;
			activeRankLoaded = false;
			allRankLoaded = false;
			App.joinOrgIndex = 0;
			tabState = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		// Does the same cleanup as finish but runs super.myNoTranstionFinish first. An exception
		// in the try is only logged.
		super.myNoTranstionFinish();
		try {
			registerReceiver(mainReceiver, orgFilter);
			unregisterReceiver(mainReceiver);
			unregisterReceiver(detailReceiver);
			weiwangRankLoaded = false;
			kgeRankLoaded = false;
			activeRankLoaded = false;
			allRankLoaded = false;
			App.joinOrgIndex = 0;
			tabState = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		// Builds the beach scene drawable that initFunctionButtons sets as the scene image
		// background; destroyBitmapDrawable recycles it.
		sceneBgDrawable = BitmapUtil.createBitmapDrawable(this, R.drawable.scene_beach1);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(sceneBgDrawable);
	}

	@Override
	protected void onDestroy() {
		// The drawable is recycled before super.onDestroy. orgAdapter is cleared and set to null
		// afterwards, so nothing may use it after this point.
		destroyBitmapDrawable();
		super.onDestroy();
		App.getApplication(this).getBitmapCache().releaseByTag(true, tag);
		orgAdapter.clear();
		orgAdapter = null;
		recycleImages();

		try {
			registerReceiver(mainReceiver, orgFilter);
			unregisterReceiver(mainReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For user levels below 3 (a missing or unparsable level counts as 0), shows the novice
	 * recommendation. The card is built with the list adapter's own item view, and the
	 * member-count and glory fields are hidden. Level 3 and above hides the section.
	 */
	final void refreshNoviceRecommend() {
		if (SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0) < 3) {
			myNoviceLayout.setVisibility(View.VISIBLE);
			RelativeLayout tuijian_org_view = (RelativeLayout) findViewById(R.id.rl_novice_view);
			tuijian_org_view.removeAllViews();
			View view = tuijianAdapter.setContentView(recommendInfo, null);
			TuiJianOrgListAdapter.RankViewHolder rankViewHolder = (TuiJianOrgListAdapter.RankViewHolder) view.getTag();
			rankViewHolder.tuijian_org_num.setVisibility(View.GONE);
			rankViewHolder.tuijian_org_glory.setVisibility(View.GONE);
			tuijian_org_view.addView(view);
		} else {
			myNoviceLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The four referrer cases each open the detail of the recommendation at the matching
		// position. The size check skips the tap when that slot has no data; for example, with two
		// recommendations, slots 3 and 4 do nothing.
		case R.id.referrer_person1_layout:
			if (recommendOrgs != null) {
				if (recommendOrgs.size() >= 1) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", recommendOrgs.get(0).getOrgId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.referrer_person2_layout:
			if (recommendOrgs != null) {
				if (recommendOrgs.size() >= 2) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", recommendOrgs.get(1).getOrgId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.referrer_person3_layout:
			if (recommendOrgs != null) {
				if (recommendOrgs.size() >= 3) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", recommendOrgs.get(2).getOrgId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);

				}
			}
			break;
		case R.id.referrer_person4_layout:
			if (recommendOrgs != null) {
				if (recommendOrgs.size() >= 4) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", recommendOrgs.get(3).getOrgId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.next_group_btn:
			requestRecommendOrg();
			break;
		case R.id.org_sence_iv:
			// Role 0 does nothing. Role 1 opens the background editor, and any other role,
			// including -1, gets a toast.
			if (myOrgRole != 0) {
				if (myOrgRole == 1) {
					startMyActivity(new Intent(this,
							OrganizationBackgroudActivity.class));
				} else {
					ToastUtil
							.getInstance()
							.showCenterToast(
									getString(R.string.string_organization_not_in_back_tip));
				}
			}
			break;
		case R.id.logo_iv:
			// Role -1 (no detail yet) ignores the tap. A non-zero role reads logos from the
			// service's organization, role 0 from currentOrg. The popup appears only when the
			// large logo id is not blank.
			if (myOrgRole != -1) {
				String level1;
				String logo;
				if (myOrgRole != 0) {
					logo = TalreraService.instance.myOrganization.getLogo();
					level1 = App.getBareFileId(TalreraService.instance.myOrganization.getLargelogo());
					logo = App.getBareFileId(logo);
				} else {
					logo = currentOrg.getLogo();
					level1 = App.getBareFileId(currentOrg.getLargelogo());
					logo = App.getBareFileId(logo);
				}
				if (!TextDateUtils.isBlank(level1)) {
					showIconPopup(logo, level1);
				}
			}
			break;
		case R.id.ll_org_level:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 22, false);
			break;
		case R.id.view_btn:// 去查看
			openOrgPlaza(viewBtnOrg);
			break;
		case R.id.add_btn:
			// A non-zero role goes to the plaza. Role 0 sends a join request and disables the
			// button at once with its pressed background, so a second tap cannot send it again.
			if (myOrgRole != 0) {
				gotoPlazaTab();
			} else {
				joinOrg();
				addBtn.setEnabled(false);
				addBtn.setBackgroundResource(R.drawable.group_icon_add_press);
			}
			break;
		case R.id.gp_ll:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 22);
			break;
		case R.id.sign_tv:
			sendBroadcast(new Intent(
					Events.ACTION_REQUEST_ORGANIZATION_SIGNED));
			UmengUtils.onEvent(this, "CLICK_SIGN_IN", null, null);
			break;
		case R.id.honors_layout:
			// The novice organization has no honors screen; every other id opens it with
			// currentOrgId.
			if (!currentOrgId.equals(NOVICE_ORG_ID)) {
				UmengUtils.onEvent(this, "CLICK_COLUMN_ORGNIZATION", null, null);
				Intent intent = new Intent(this, OrganizationHonorsActivity.class);
				intent.putExtra("orgid", currentOrgId);
				startMyActivity(intent);
			}
			break;
		case R.id.rl_org_fund_content:
			Intent memberValueIntent = new Intent(this,
					OrganizationFundsActivity.class);
			memberValueIntent.putExtra("orgid", currentOrgId);
			// The fund amount is attached only when detail has loaded; the funds screen gets just
			// the id otherwise.
			if (currentOrg != null)
				memberValueIntent
						.putExtra("fundNum", currentOrg.getFundgold());
			startMyActivity(memberValueIntent);
			break;
		case R.id.member_title_tip_tv:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 22);
			break;
		case R.id.vips_layout:
			Intent vipIntent = new Intent(this, OrganizationVipActivity.class);
			vipIntent.putExtra("orgid", currentOrgId);
			// Request code 88 gets no special handling in onActivityResult.
			startMyActivityForResult(vipIntent, 88);
			break;
		case R.id.vip_title_tip_tv:
			WebViewManager.getInstance().gotoRenownValueActivity(this, getString(R.string.string_organization_vip_url));
			break;
		case R.id.add_new_ll:
			Intent newIntent = new Intent(this,
					OrganizationReqlistActivity.class);
			startMyActivityForResult(newIntent, 1);
			break;
		case R.id.tip:
			if (myOrgRole != 0) {
				gotoPlazaTab();
			}
			// The tip view is adjusted 100 ms later, after the plaza switch above has had a chance
			// to run.
			new Handler().postDelayed(new TipHeightRunnable(this), 100);
			break;
		case R.id.btn_novice_org_help:
			showNoviceOrgDialog();
			break;
		case R.id.create_btn_new:
		case R.id.create_btn:
			createOrg();
			break;
		case R.id.icon_i_org_img:
			showOrgFuliDialog();
			break;
		case R.id.seeinfo_tv:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 21);
			break;
		// The eight recruitment header slots mirror refreshTuijianOrgs: slot n opens tuijianOrgs
		// entry n-1 when that many entries exist.
		case R.id.org_tuijian_layout1:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 1) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(0).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.org_tuijian_layout2:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 2) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(1).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.org_tuijian_layout3:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 3) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(2).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);

				}
			}
			break;
		case R.id.org_tuijian_layout4:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 4) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(3).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.org_tuijian_layout5:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 5) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(4).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.org_tuijian_layout6:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 6) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(5).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.org_tuijian_layout7:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 7) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(6).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);

				}
			}
			break;
		case R.id.org_tuijian_layout8:
			if (tuijianOrgs != null) {
				if (tuijianOrgs.size() >= 8) {
					Intent intent = new Intent(this,
							OrganizationDetailActivity.class);
					intent.putExtra("id", tuijianOrgs.get(7).getId() + "");
					intent.putExtra("isCreate", false);
					startMyActivityForResult(intent, 0);

				}
			}
			break;
		case R.id.rl_novice_org:// 新手联盟
			if (noviceOrg != null) {
				Intent intent = new Intent(this,
						OrganizationDetailActivity.class);
				intent.putExtra("id", noviceOrg.getId() + "");
				intent.putExtra("isCreate", false);
				startMyActivityForResult(intent, 0);
			}
			break;
		case R.id.btn_join_novice_org:// 直接添加新手联盟
			// A user who already has a valid organization goes to the plaza instead of joining.
			// Otherwise the novice org's id becomes currentOrgId first, because joinOrg sends
			// whatever currentOrgId holds.
			if (TalreraService.instance.myOrganization != null
					&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				gotoPlazaTab();
			} else {
				if (noviceOrg != null) {
					currentOrgId = noviceOrg.getId();
					joinOrg();
				}
			}
			break;
		case R.id.show_myorg_ll:
			// Unlike the other detail launches, this passes the id without string conversion.
			Intent intent = new Intent(this, OrganizationDetailActivity.class);
			intent.putExtra("id", TalreraService.instance.myOrganization.getId());
			intent.putExtra("isCreate", false);
			startMyActivityForResult(intent, 0);
			break;
		case R.id.weekgp_tv:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 23);
			break;
		case R.id.more_info_weiwang:
			Intent hotIntent = new Intent(this,
					OrganizationRankDetailsActivity.class);
			hotIntent
					.putExtra("rank_flag",
							getString(R.string.string_organization_rank_from_weiwang));
			startMyActivity(hotIntent);
			break;
		case R.id.more_info_hot:
			Intent bangIntent = new Intent(this,
					OrganizationRankDetailsActivity.class);
			bangIntent
					.putExtra("rank_flag",
							getString(R.string.string_organization_rank_from_kge));
			startMyActivity(bangIntent);
			break;
		case R.id.more_info_active:
			Intent nasterIntent = new Intent(this,
					OrganizationRankDetailsActivity.class);
			nasterIntent
					.putExtra("rank_flag",
							getString(R.string.string_organization_rank_from_active));
			startMyActivity(nasterIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Static so other screens can call it. It attaches to whatever activity ActivityManager
	 * reports as current, and its button opens the org detail through OpenOrgDetailDialogListener.
	 */
	public static void showAddNoviceOrgSuccessDialog() {
		String message = App.ctx.getResources().getString(R.string.string_join_org_sunccess);
		String title = App.ctx.getString(R.string.string_reminder);
		String button = App.ctx.getString(R.string.BtnOk);
		AlertDialogCreator alertDialogCreator = AlertDialogCreator
				.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialogCreator.setMessage(message);
		alertDialogCreator.setTitle(title);
		alertDialogCreator.setLeftButtonName(button);
		alertDialogCreator.setLeftKeyListener(new OpenOrgDetailDialogListener());
		alertDialogCreator.showDialog();
	}

	/**
	 * Shows the novice organization rules in the current activity; the OK button has an empty
	 * callback, so it only closes the dialog.
	 */
	public static void showNoviceOrgDialog() {
		String message = App.ctx.getResources().getString(R.string.string_novice_org_rule);
		String title = App.ctx.getString(R.string.string_novice_org);
		String button = App.ctx.getString(R.string.BtnOk);
		AlertDialogCreator alertDialogCreator = AlertDialogCreator
				.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialogCreator.setMessage(message);
		alertDialogCreator.setTitle(title);
		alertDialogCreator.setLeftButtonName(button);
		alertDialogCreator.setLeftKeyListener(new EmptyDialogCallback());
		alertDialogCreator.showDialog();
	}

	/**
	 * Same pattern as the novice dialog but built with the org benefits dialog style and a got-it
	 * button.
	 */
	public static void showOrgFuliDialog() {
		String message = App.ctx.getResources().getString(R.string.string_org_fuli_content);
		String title = App.ctx.getString(R.string.string_org_fuli);
		String button = App.ctx.getString(R.string.BtnKnow);
		AlertDialogCreator alertDialogUtil = AlertDialogCreator
				.createOrgFuliDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialogUtil.setMessage(message);
		alertDialogUtil.setTitle(title);
		alertDialogUtil.setLeftButtonName(button);
		alertDialogUtil.setLeftKeyListener(new EmptyDialogCallbackAlt());
		alertDialogUtil.showDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 results come from org detail and manager screens. With code "801" the org
		// is removed from orgItems; otherwise a returned Organization refreshes its logo and name.
		// Codes 1, 2 and 4 reload currentOrgId's detail, and code 1 also posts the sign tip after
		// 100 ms.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK && data != null) {
				String code = data.getStringExtra("code");
				Organization org = (Organization) data
						.getSerializableExtra("mOrganization");
				String id = data.getStringExtra("id");
				if (!TextDateUtils.isBlank(id)) {
					if (code != null) {
						if (code.equals("801")) {
							updateOrgInList(true, id, null);
						}
					} else if (org != null) {
						updateOrgInList(false, id, org);
					}
				}
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				requestOrgDetail(currentOrgId);
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				requestOrgDetail(currentOrgId);
				new Handler().postDelayed(new TipShowRunnable(this), 100);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				requestOrgDetail(currentOrgId);
			}
		}
	}

	/**
	 * Walks orgItems looking for id. A removal stops at the first match, because removing shifts
	 * the later indices. An update keeps scanning and applies the new logo and name to every
	 * matching entry.
	 */
	private void updateOrgInList(boolean isRemove, String id,
			Organization newOrg) {
		if (orgItems != null && orgItems.size() > 0) {
			for (int i = 0; i < orgItems.size(); i++) {
				OrganizationItem item = orgItems.get(i);
				if (item.getId().equals(id)) {
					if (isRemove) {
						orgItems.remove(i);
						return;
					} else {
						if (newOrg != null) {
							item.setLogo(newOrg.getLogo());
							item.setName(newOrg.getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a one-button failure dialog on the current activity, using the old or new dialog class
	 * as App.isUseNewDialog selects. The old style is made non-cancelable and dismisses through
	 * its left key.
	 */
	public static void showCreatefailDialog(String text) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
					ActivityManager.getActivityManager().getCurrentActivity(),
					false,
					false,
					App.ctx.getResources().getString(
							R.string.home_dialog_title), text,
					null);
			alertDialogUtil.setCancelable(false);
			alertDialogUtil.setLeftKeyListener(new OrgActivityOldDismissListener(
					alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator alertDialogCreator = AlertDialogCreator
					.createOneButtonNormalDialog(ActivityManager.getActivityManager()
							.getCurrentActivity(), false);
			alertDialogCreator.setMessage(text);
			alertDialogCreator.setTitle(App.ctx.getString(R.string.home_dialog_title));
			alertDialogCreator.showDialog();
		}
	}

	/**
	 * Wires the tab and title buttons to the shared click listener and builds the recruitment list
	 * in code. The header view is created here too, so the tuijian slot fields exist only after
	 * this runs. The list shares zhaoMuOrgs with its adapter, which is why appending to zhaoMuOrgs
	 * and notifying the adapter is enough to show new rows.
	 */
	private void initOrgDetailViews() {

		setViewOnclickListener(R.id.title, viewClickListener);
		setViewOnclickListener(R.id.my_org, viewClickListener);
		setViewOnclickListener(R.id.view_back, viewClickListener);
		setViewOnclickListener(R.id.square_button, viewClickListener);
		backBtn = (ImageButton) findViewById(R.id.view_back);
		backBtn.setImageResource(R.drawable.setting_navi_bar_button);
		messageHintImg = (ImageView) findViewById(R.id.iv_message_hint);
		menuNumText = (TextView) findViewById(R.id.menu_num);
		plazaNumText = (TextView) findViewById(R.id.plaza_num);
		setViewOnclickListener(R.id.info_bottom_btn, viewClickListener);
		zhaoMuAdapter = new OrganizationZhaoMuAdapter(this);
		zhaoMuList = new PullRefreshAndLoadMoreView(this);
		zhaoMuList.getListView().addHeaderView(createZhaoMuHeadView());
		zhaoMuAdapter.setItems(zhaoMuOrgs);
		zhaoMuList.setAdapter(zhaoMuAdapter);
		zhaoMuList.disableItemClick();
		zhaoMuList.setLoadStateListener(this);
		zhaoMuList.setDivider(getResources().getDrawable(R.drawable.org_list_line_bg));
		zhaoMuList.setDividerHeight(1);
		zhaoMuList.setOnClickListener(new OrgItemClickListener(this));
		noOrgCreateText = (TextView) findViewById(R.id.no_org_create_text);
		// 设置颜色文字
		String text1 = getString(R.string.string_create_org_txt1);
		String text2 = getString(R.string.string_create_org_txt2);
		// Html.fromHtml renders the cost segment in orange between the two localized halves.
		String text = text1 + "<font color='#ffa600'>300000银币</font>" + text2;
		noOrgCreateText.setText(Html.fromHtml(text));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		zhaoMuList.setLayoutParams(params);
		zhaoMuLayout.addView(zhaoMuList);
	}

	/**
	 * Inflates the recruitment header and binds the eight recommendation slots plus the novice
	 * card. The slot layouts and novice buttons route to this activity's onClick; the register and
	 * search buttons use viewClickListener.
	 */
	private View createZhaoMuHeadView() {
		zhaoMuHeadView = LayoutInflater.from(this).inflate(R.layout.org_zhaomu_list_head_view, null);
		dengjiBtn = (AutoBgButton) zhaoMuHeadView.findViewById(R.id.txt_dengji);
		dengjiBtn.setOnClickListener(viewClickListener);
		tuijianImg1 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img1);
		tuijianImg2 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img2);
		tuijianImg3 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img3);
		tuijianImg4 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img4);
		tuijianImg5 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img5);
		tuijianImg6 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img6);
		tuijianImg7 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img7);
		tuijianImg8 = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.org_tuijian_img8);
		tuijianName8 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name8);
		tuijianName7 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name7);
		tuijianName6 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name6);
		tuijianName5 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name5);
		tuijianName4 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name4);
		tuijianName3 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name3);
		tuijianName2 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name2);
		tuijianName1 = (TextView) zhaoMuHeadView.findViewById(R.id.org_tuijian_name1);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout8).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout7).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout6).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout5).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout4).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout3).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout2).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_tuijian_layout1).setOnClickListener(this);
		zhaoMuHeadView.findViewById(R.id.org_search_button).setOnClickListener(viewClickListener);

		noviceOrgImg = (NetworkedCacheableImageView) zhaoMuHeadView.findViewById(R.id.iv_novice_org);
		noviceOrgName = (TextView) zhaoMuHeadView.findViewById(R.id.tv_novice_org_name);
		noviceOrgLevel = (TextView) zhaoMuHeadView.findViewById(R.id.tv_novice_org_level);
		noviceOrgLeader = (TextView) zhaoMuHeadView.findViewById(R.id.tv_novice_org_leader);
		noviceOrgLayout = (RelativeLayout) zhaoMuHeadView.findViewById(R.id.rl_novice_org);
		joinNoviceBtn = (Button) zhaoMuHeadView.findViewById(R.id.btn_join_novice_org);
		noviceHelpBtn = (Button) zhaoMuHeadView.findViewById(R.id.btn_novice_org_help);
		noviceOrgLayout.setOnClickListener(this);
		joinNoviceBtn.setOnClickListener(this);
		noviceHelpBtn.setOnClickListener(this);
		return zhaoMuHeadView;
	}

	/**
	 * Moves between the two tabs. The title tab shows the search, recommendation and recruitment
	 * views and hides the detail area; the my-org tab does the reverse. The rank layouts are
	 * hidden in both. Before all organizations have loaded, the title tab hides every detail
	 * screen and the my-org tab leaves them as they were.
	 */
	void switchTab(int id) {
		switch (id) {
		case R.id.title:
			tabState = 17;
			isTitleTab = true;
			setBackgroundRes(R.id.title, R.drawable.underworld_bar_botton_left_press);
			setBackgroundRes(R.id.my_org, R.drawable.org_botton_right_selector);
			((TextView) findViewById(R.id.title)).setTextColor(ColorResolver.getColor(this, R.color.tab_txt_selected));
			((TextView) findViewById(R.id.my_org)).setTextColor(ColorResolver.getColor(this, R.color.tab_txt_unselect));
			hideView(weiwangLayout);
			hideView(activeLayout);
			hideView(hotLayout);
			showViewById(R.id.org_search_button);
			showViewById(R.id.text_active_org_tuijian);
			showViewById(R.id.layout_tuijian_org1);
			showViewById(R.id.layout_tuijian_org2);
			showViewById(R.id.text_title_zhaomu);
			showViewById(R.id.zhaomu_layout);
			showViewById(R.id.img_line1);
			showViewById(R.id.img_line2);
			showViewById(R.id.info_bottom_btn);
			if (allOrgsLoaded) {
				if (TalreraService.instance.myOrganization != null
						&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
					hideViewById(R.id.fragment_layout);
				} else {
					hideView(noOrgScroll);
					goneViewById(R.id.no_org_details_activity_new);
				}
			} else {
				hideView(noOrgScroll);
				goneViewById(R.id.no_org_details_activity_new);
				hideViewById(R.id.fragment_layout);
			}
			// The recommendation slots are refilled each time the title tab is shown, from
			// whatever tuijianOrgs currently holds.
			refreshTuijianOrgs();
			break;
		case R.id.my_org:
			tabState = 18;
			isTitleTab = false;
			setBackgroundRes(R.id.my_org, R.drawable.underworld_bar_botton_right_press);
			setBackgroundRes(R.id.title, R.drawable.org_botton_left_selector);
			((TextView) findViewById(R.id.my_org)).setTextColor(ColorResolver.getColor(this, R.color.tab_txt_selected));
			((TextView) findViewById(R.id.title)).setTextColor(ColorResolver.getColor(this, R.color.tab_txt_unselect));
			hideView(weiwangLayout);
			hideView(activeLayout);
			hideView(hotLayout);
			goneViewById(R.id.org_search_button);
			goneViewById(R.id.text_active_org_tuijian);
			goneViewById(R.id.layout_tuijian_org1);
			goneViewById(R.id.layout_tuijian_org2);
			goneViewById(R.id.text_title_zhaomu);
			goneViewById(R.id.zhaomu_layout);
			goneViewById(R.id.img_line1);
			goneViewById(R.id.img_line2);
			goneViewById(R.id.info_bottom_btn);
			if (allOrgsLoaded) {
				if (TalreraService.instance.myOrganization != null
						&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
					showViewById(R.id.fragment_layout);
					// A valid own organization shows the detail fragment and leaves through this
					// break, so no recommendation request goes out.
					break;
				}
				// This branch only clears needRecommend; the request below is sent on every visit
				// to the my-org tab without an organization.
				if (needRecommend) {
					needRecommend = false;
				}
				requestRecommendOrg();
				showView(noOrgScroll);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the detail-view widgets and wires their clicks back to onClick. It also sizes the
	 * avatar frames, sets up flag views and registers detailReceiver through initRankFilters, so
	 * it must run once before any detail binding.
	 */
	private void initFunctionButtons() {
		hideViewById(R.id.title_bar);
		noviceMemberBg = (ImageView) findViewById(R.id.iv_novice_member_bg_new);
		noviceHonorsBg = (ImageView) findViewById(R.id.iv_novice_honors_bg);
		noviceImportantBg = (ImageView) findViewById(R.id.iv_novice_important_member_bg);
		topMenuBtn = (ImageButton) findViewById(R.id.btn_top_menu);
		plazaNumText = (TextView) findViewById(R.id.plaza_num);
		logoImage = (NetworkedCacheableImageView) findViewById(R.id.logo_iv);
		viewBtn = (AutoBgButton) findViewById(R.id.view_btn);
		viewBtn.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name_tv);
		titleText = (TextView) findViewById(R.id.title_tv);
		levelText = (TextView) findViewById(R.id.level_num);
		orgLevelLayout = (LinearLayout) findViewById(R.id.ll_org_level);
		orgLevelLayout.setOnClickListener(this);
		expText = (TextView) findViewById(R.id.experience_num);
		expProgress = (ProgressBar) findViewById(R.id.experience_progressBar);
		sigText = (TextView) findViewById(R.id.org_sig);
		member1Layout = (RelativeLayout) findViewById(R.id.member_1_rl);
		member2Layout = (RelativeLayout) findViewById(R.id.member_2_rl);
		member3Layout = (RelativeLayout) findViewById(R.id.member_3_rl);
		member1Name = (TextView) findViewById(R.id.member_1_name);
		member2Name = (TextView) findViewById(R.id.member_2_name);
		member3Name = (TextView) findViewById(R.id.member_3_name);

		membersLayout = (LinearLayout) findViewById(R.id.members_layout);
		memberFrame1 = (FrameLayout) findViewById(R.id.member_layout1);
		memberFrame2 = (FrameLayout) findViewById(R.id.member_layout2);
		memberFrame3 = (FrameLayout) findViewById(R.id.member_layout3);
		memberFrame4 = (FrameLayout) findViewById(R.id.member_layout4);
		memberFrame5 = (FrameLayout) findViewById(R.id.member_layout5);
		memberIcon1 = (NetworkedCacheableImageView) findViewById(R.id.member_icon1);
		memberIcon2 = (NetworkedCacheableImageView) findViewById(R.id.member_icon2);
		memberIcon3 = (NetworkedCacheableImageView) findViewById(R.id.member_icon3);
		memberIcon4 = (NetworkedCacheableImageView) findViewById(R.id.member_icon4);
		memberIcon5 = (NetworkedCacheableImageView) findViewById(R.id.member_icon5);

		vipsLayout = (LinearLayout) findViewById(R.id.vips_layout);
		fundsLayout = (LinearLayout) findViewById(R.id.organization_funds_layout);
		fundsContentLayout = (RelativeLayout) findViewById(R.id.rl_org_fund_content);
		noVipHintText = (TextView) findViewById(R.id.no_organization_vip_hint);
		vipTitleTipText = (TextView) findViewById(R.id.vip_title_tip_tv);
		vipTitleText = (TextView) findViewById(R.id.vip_title_tv);
		fundsText = (TextView) findViewById(R.id.funds_num);
		vipFrame1 = (FrameLayout) findViewById(R.id.vip_layout1);
		vipFrame2 = (FrameLayout) findViewById(R.id.vip_layout2);
		vipFrame3 = (FrameLayout) findViewById(R.id.vip_layout3);
		vipFrame4 = (FrameLayout) findViewById(R.id.vip_layout4);
		vipFrame5 = (FrameLayout) findViewById(R.id.vip_layout5);
		vipIcon1 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon1);
		vipIcon2 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon2);
		vipIcon3 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon3);
		vipIcon4 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon4);
		vipIcon5 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon5);

		vipsLayout.setOnClickListener(this);
		fundsContentLayout.setOnClickListener(this);
		vipTitleTipText.setOnClickListener(this);

		addNewLayout = (LinearLayout) findViewById(R.id.add_new_ll);
		addNewImg = (NetworkedCacheableImageView) findViewById(R.id.add_new_iv);
		addBtn = (Button) findViewById(R.id.add_btn);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		tipText = (TextView) findViewById(R.id.tip);

		memberTitleText = (TextView) findViewById(R.id.member_title_tv);
		orgTitleText = (TextView) findViewById(R.id.org_title_tv);
		member1NoneText = (TextView) findViewById(R.id.member_1_non_tv);
		importantMemberLayout = (LinearLayout) findViewById(R.id.ll_important_member);
		member1Icon = (NetworkedCacheableImageView) findViewById(R.id.member_1_icon);
		member2Icon = (NetworkedCacheableImageView) findViewById(R.id.member_2_icon);
		member3Icon = (NetworkedCacheableImageView) findViewById(R.id.member_3_icon);

		orgSceneImg = (NetworkedCacheableImageView) findViewById(R.id.org_sence_iv);
		setBackground(R.id.org_sence_iv, sceneBgDrawable);

		seeMemberTipText = (TextView) findViewById(R.id.member_title_tip_tv);

		gpLayout = (RelativeLayout) findViewById(R.id.gp_ll);
		detailScroll = (ScrollView) findViewById(R.id.detail_content_fl);
		contentChildFrame = (FrameLayout) findViewById(R.id.content_child_fl);

		signBtn = (Button) findViewById(R.id.sign_tv);
		baseInfoLayout = (LinearLayout) findViewById(R.id.base_info_ll);
		// -1 is MATCH_PARENT for both sides. The top margin equals the org background image
		// height, so the info block starts just below the scene image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				-1, -1);
		params.topMargin = getResources().getDimensionPixelSize(
				R.dimen.image_organization_bg_height);
		baseInfoLayout.setLayoutParams(params);
		honorsLayout = (LinearLayout) findViewById(R.id.honors_layout);
		honorLayout1 = (LinearLayout) findViewById(R.id.honor_layout1);
		honorLayout2 = (LinearLayout) findViewById(R.id.honor_layout2);
		honorLayout3 = (LinearLayout) findViewById(R.id.honor_layout3);
		honorLayout4 = (LinearLayout) findViewById(R.id.honor_layout4);
		honorIcon1 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon1);
		honorIcon2 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon2);
		honorIcon3 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon3);
		honorIcon4 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon4);

		honorsLayout.setOnClickListener(this);

		orgSceneImg.setOnClickListener(this);
		topMenuBtn.setOnClickListener(this);
		addNewLayout.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		tipText.setOnClickListener(this);
		membersLayout.setOnClickListener(new MembersClickListener());
		logoImage.setOnClickListener(this);
		seeMemberTipText.setOnClickListener(this);
		initOrgRankViews();
		detailScroll.setOnTouchListener(new OrganizationTouchListener(this));
		initFlagViews();
		initRankFilters();
		nextGroupBtn = (Button) findViewById(R.id.next_group_btn);
		nextGroupBtn.setOnClickListener(this);
		referrerLayout1 = (LinearLayout) findViewById(R.id.referrer_person1_layout);
		referrerLayout2 = (LinearLayout) findViewById(R.id.referrer_person2_layout);
		referrerLayout3 = (LinearLayout) findViewById(R.id.referrer_person3_layout);
		referrerLayout4 = (LinearLayout) findViewById(R.id.referrer_person4_layout);
		// The four referrer slots start collapsed and empty; their names and counts are cleared
		// below.
		collapseView(referrerLayout1);
		collapseView(referrerLayout2);
		collapseView(referrerLayout3);
		collapseView(referrerLayout4);
		referrerLayout1.setOnClickListener(this);
		referrerLayout2.setOnClickListener(this);
		referrerLayout3.setOnClickListener(this);
		referrerLayout4.setOnClickListener(this);
		orgImg1 = (NetworkedCacheableImageView) findViewById(R.id.org_img1);
		orgImg2 = (NetworkedCacheableImageView) findViewById(R.id.org_img2);
		orgImg3 = (NetworkedCacheableImageView) findViewById(R.id.org_img3);
		orgImg4 = (NetworkedCacheableImageView) findViewById(R.id.org_img4);
		orgName1 = (TextView) findViewById(R.id.org_name_1);
		orgNum1 = (TextView) findViewById(R.id.org_num_1);
		orgName2 = (TextView) findViewById(R.id.org_name_2);
		orgNum2 = (TextView) findViewById(R.id.org_num_2);
		orgName3 = (TextView) findViewById(R.id.org_name_3);
		orgNum3 = (TextView) findViewById(R.id.org_num_3);
		orgName4 = (TextView) findViewById(R.id.org_name_4);
		orgNum4 = (TextView) findViewById(R.id.org_num_4);

		orgName1.setText("");
		orgNum1.setText("");
		orgName2.setText("");
		orgNum2.setText("");
		orgName3.setText("");
		orgNum3.setText("");
		orgName4.setText("");
		orgNum4.setText("");

		iconOrgImg = (ImageView) findViewById(R.id.icon_i_org_img);
		iconOrgImg.setOnClickListener(this);
	}

	/**
	 * Shows the loading progress whenever sending is allowed. The broadcast goes out only for a
	 * non-blank id, so a null id (as on the first resume) sends nothing. The progress bar is
	 * hidden right after sending, and the reply is handled in handleQuerySpectOrg.
	 */
	void requestOrgDetail(String id) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (!TextDateUtils.isBlank(id)) {
				Intent intent = new Intent(
						Events.ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY);
				intent.putExtra("id", id);
				sendBroadcast(intent);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Adds join, exit, dissolve, kick-out and join-success actions to the shared orgFilter and
	 * registers detailReceiver with it.
	 */
	private void initRankFilters() {
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_EXIT);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
		orgFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
		registerReceiver(detailReceiver, orgFilter);
	}

	/**
	 * Rebinds the detail view from cached data and changes nothing while myOrgRole is -1. Non-zero
	 * roles read the service's organization and set the signature and sign-in state. Role 0 binds
	 * currentOrg from that same service object and sets up the join button. Both paths end by
	 * refreshing the request badge and the new-requests row.
	 */
	private void refreshOrgDetail() {
		if (myOrgRole != -1) {
			if (myOrgRole != 0) {
				if (TalreraService.instance.myOrganization == null) {
					return;
				}
				addBtn.setVisibility(View.GONE);
				Organization mMyOrganization = TalreraService.instance.myOrganization;
				bindOrgDetail(mMyOrganization);

				orgTitleText.setText(getString(R.string.string_organization_myorg));
				String sig = mMyOrganization.getSig();
				if (!TextDateUtils.isBlank(sig)) {
					sigText.setText(sig);
				} else {
					// In the blank-signature case, roles other than 3 see an edit prompt.
					if (myOrgRole != 3) {
						sigText.setText(getString(R.string.string_organization_detail_sig_edit_tip));
						sigText.setOnClickListener(new OrganizationInputClickListener(this));
					} else {
						sigText.setOnClickListener(null);
					}
				}
				// This later check decides the signature's final click listener. For every role
				// except 3 it replaces the listener chosen above.
				if (myOrgRole != 3) {
					sigText.setOnClickListener(new OrganizationInputOpenListener(this));
				} else {
					sigText.setOnClickListener(null);
				}
				signBtn.setVisibility(View.GONE);
				String signed = TalreraService.instance.myOrganization
						.getSigned();
				// A signed value of "1" shows the signed icon, orange text and signed label, and
				// removes the click handler so the user cannot sign twice.
				if (!TextDateUtils.isBlank(signed) && signed.equals("1")) {
					signBtn.setOnClickListener(null);
					setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
					setTextColor(R.id.btn_dating_text, "#ff9a17");
					setViewText(R.id.btn_dating_text, getString(R.string.string_organization_signed));
				} else {

					signBtn.setOnClickListener(this);
					setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_register);
					setTextColor(R.id.btn_dating_text, "#d2d2d2");
				}

			} else {

				currentOrg = TalreraService.instance.myOrganization;
				if (currentOrg != null) {
					bindOrgDetail(currentOrg);
					topMenuBtn.setVisibility(View.GONE);
					signBtn.setVisibility(View.GONE);
					orgTitleText.setText(currentOrg.getName());
					String sig = currentOrg.getSig();
					if (!TextDateUtils.isBlank(sig)) {
						sigText.setText(sig);
					}
					sigText.setOnClickListener(null);
					// The novice organization hides the join button once the user's level is above
					// 3; any other case shows it with the join background.
					if (currentOrg.getId().equals(NOVICE_ORG_ID)
							&& SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0) > 3) {
						addBtn.setVisibility(View.GONE);
					} else {
						addBtn.setVisibility(View.VISIBLE);
						addBtn.setBackgroundResource(R.drawable.novice_support_btn_join);
					}
				}
			}
		}
		updateNewOrgHint();
		updateAddNewLayout();
	}

	/**
	 * Shows the new-join-requests row only for roles 1 and 2 when the pending request count parses
	 * above zero. It then loads the latest requester's avatar and sets hasSignNotice. Every other
	 * case hides the row and clears the flag. The first time a count shows up in this process, a
	 * tip is posted 100 ms later.
	 */
	final void updateAddNewLayout() {
		if (TalreraService.instance != null
				&& TalreraService.instance.myOrganization != null
				&& (myOrgRole == 1 || myOrgRole == 2)) {
			if (TalreraService.instance.mOrganizationInfor != null) {
				String strData = TalreraService.instance.mOrganizationInfor
						.getReqcnt();
				if (!TextDateUtils.isBlank(strData)) {
					if (Integer.parseInt(strData) > 0) {
						addNewLayout.setVisibility(View.VISIBLE);
						loadImage(
								App.getBareFileId(TalreraService.instance.mOrganizationInfor.getLastavatar()),
								addNewImg, 0);
						if (showSignHintOnce) {
							showSignHintOnce = false;
							new Handler().postDelayed(new TipShowRunnable(this), 100);
						}
						hasSignNotice = true;
					} else {
						addNewLayout.setVisibility(View.GONE);
						hasSignNotice = false;
					}
				} else {
					addNewLayout.setVisibility(View.GONE);
					hasSignNotice = false;
				}
			}
		} else {
			addNewLayout.setVisibility(View.GONE);
			hasSignNotice = false;
		}
	}

	/**
	 * Fills every detail section from one Organization. Each section has a novice-org branch that
	 * shows placeholders and an ordinary branch that reads the org's fields. A null org returns
	 * before any view changes.
	 */
	private void bindOrgDetail(Organization org) {
		if (org == null)
			return;
		loadOrgImage(App.getBareFileId(org.getLogo()), logoImage);
		String bgUrl = App.getBareFileId(org.getBackground());
		if (!TextDateUtils.isBlank(bgUrl)) {
			orgSceneImg.displayImage(bgUrl, 0f, false,
					App.commonImageDisplayOpt, ImageView.ScaleType.FIT_XY);
		}
		nameText.setText(org.getName());
		if (org.getId().equals(NOVICE_ORG_ID)) {
			titleText.setVisibility(View.GONE);
		} else {
			// The badge background comes from the numeric rank: 1 to 3 get their own art and
			// anything else the fourth badge. The label prefers the org title, then a no-rank
			// string when rank is empty, then the formatted rank.
			titleText.setBackgroundResource(rankBadgeRes(org.rankStrToInt()));
			titleText.setVisibility(View.VISIBLE);
			if (!TextDateUtils.isBlank(org.getTitle())) {
				titleText.setText(org.getTitle());
			} else if (TextUtils.isEmpty(org.getRank())) {
				titleText.setText(R.string.string_organization_myrank_none);
			} else {
				String format = getString(R.string.string_organization_rank);
				String result = String.format(format, org.getRank());
				titleText.setText(result);
			}
		}

		String levelStr = "Lv0";
		if (!TextDateUtils.isBlank(org.getExpLevel())) {
			levelStr = "LV" + org.getExpLevel();
		}

		if (!TextDateUtils.isBlank(org.getExpTitle())) {
			levelStr += " " + org.getExpTitle();
		}
		// The level label is built here, separately from levelStr above.
		levelText.setText(org.getId().equals(NOVICE_ORG_ID) ? "Lv\u221e" : "Lv" + org.getExpLevel());
		if (!org.getId().equals(NOVICE_ORG_ID)) {
			showLevelBadges(levelLayout, org.getLevel());
		}
		if (org.getId().equals(NOVICE_ORG_ID)) {
			expText.setText("Exp\u221e");

			expProgress.setProgress(100);
			expProgress.setMax(100);
		} else {
			String expString = getString(R.string.string_organization_gp);
			String expTxt = org.getExpCur() + "/"
					+ org.getExpNext();
			expText.setText(expString + " " + expTxt);
			// Percent toward the next level, using long arithmetic so large values do not overflow
			// before the division. For example 250 of 1000 gives 250*100/1000 = 25. The progress
			// stays 0 when either value is blank or the next value is "0", which avoids dividing
			// by zero.
			int progress = 0;
			if (!TextDateUtils.isBlank(org.getExpCur())
					&& !TextDateUtils.isBlank(org.getExpNext())
					&& !org.getExpNext().equals("0")) {
				progress = (int) (Long.parseLong(org.getExpCur()) * 100 / Long
						.parseLong(org.getExpNext()));
			}

			expProgress.setProgress(progress);
			expProgress.setMax(100);
		}

		if (org.getId().equals(NOVICE_ORG_ID)) {
			String betterStr = getString(R.string.string_better);
			String betterStr2 = getString(R.string.string_better);
			memberTitleText.setText(String.format(
					getString(R.string.string_organization_detail_members_title),
					betterStr, betterStr2));
		} else {
			String levelStr2 = "" + org.getMemberCur();
			String expTxt2 = "" + org.getMemberMax();
			memberTitleText.setText(String.format(
					getString(R.string.string_organization_detail_members_title),
					levelStr2, expTxt2));
		}

		if (org.getId().equals(NOVICE_ORG_ID)) {
			showView(noviceMemberBg);
			showView(noviceImportantBg);
			hideView(importantMemberLayout);
			hideView(membersLayout);
			hideView(seeMemberTipText);
		} else {
			ArrayList<OrganizationMember> list = org.getMembers();
			if (list != null) {
				// After sorting, index 0 is taken as the leader and its jid kept in leaderJid. Up
				// to two following members with level 2 become vice leaders, and pos moves past
				// each one so the avatar slots start after them.
				sortMembers(list);
				OrganizationMember viceLeader1 = null;
				OrganizationMember viceLeader2 = null;
				OrganizationMember mMember2 = null;
				OrganizationMember mMember3 = null;
				OrganizationMember mMember4 = null;
				OrganizationMember mMember5 = null;
				int size = list.size();
				int pos = 0;
				OrganizationMember leader;
				if (size > 0) {
					leader = list.get(0);
					leaderJid = leader.getJid();
					pos = 1;
				} else {
					leader = null;
				}
				if (size > 1 && list.get(pos).getLevel() == 2) {
					viceLeader1 = list.get(pos);
					pos++;
				}
				if (size > 2 && list.get(pos).getLevel() == 2) {
					viceLeader2 = list.get(pos);
					pos++;
				}
				// the rest fills the small avatar slots
				OrganizationMember mMember1;
				// The remaining count (size - pos) fills the small avatar slots through
				// fall-through: 3 sets mMember3, mMember2 and mMember1, and 5 fills all five. For
				// example, 6 members with two level-2 deputies leave pos at 3, so 3 small slots
				// show. A remainder of 0 leaves every small slot empty.
				switch (size - pos) {
					case 6 :
					case 7: {
						OrganizationMember mHope = list.get(pos + 5);
					}
					case 5:
						mMember5 = list.get(pos + 4);
					case 4:
						mMember4 = list.get(pos + 3);
					case 3:
						mMember3 = list.get(pos + 2);
					case 2:
						mMember2 = list.get(pos + 1);
					case 1:
						mMember1 = list.get(pos);
						break;
					default:
						mMember1 = null;
						break;
				}
				// A missing leader shows the no-leader text and clears the avatar and click.
				// Missing vice leaders get a default avatar and no click handler.
				if (leader != null) {
					member1NoneText.setVisibility(View.GONE);
					member1Name.setText(leader.getNick());
					loadImage(App.getBareFileId(leader.getAvatar()), member1Icon, 0);
					member1Layout.setOnClickListener(new MemberClickListener(leader.getJid()));
				} else {
					member1NoneText.setVisibility(View.VISIBLE);
					member1Name.setText("");
					member1Icon.setImageDrawable(null);
					member1Layout.setOnClickListener(null);
				}

				if (viceLeader1 != null) {
					member2Name.setText(viceLeader1.getNick());
					loadImage(App.getBareFileId(viceLeader1.getAvatar()),
							member2Icon, 0);
					member2Layout.setOnClickListener(new MemberClickListener(viceLeader1.getJid()));
				} else {
					member2Name.setText("");
					member2Icon
							.setImageDrawable(getResources().getDrawable(
									R.drawable.avanter_bang_dufault_2));
					member2Layout.setOnClickListener(null);
				}
				if (viceLeader2 != null) {
					member3Name.setText(viceLeader2.getNick());
					loadImage(App.getBareFileId(viceLeader2.getAvatar()),
							member3Icon, 0);
					member3Layout.setOnClickListener(new MemberClickListener(viceLeader2.getJid()));
				} else {
					member3Name.setText("");
					member3Icon
							.setImageDrawable(getResources().getDrawable(
									R.drawable.avanter_bang_dufault_2));
					member3Layout.setOnClickListener(null);
				}

				// other
				if (mMember1 != null) {
					memberFrame1.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(mMember1.getAvatar()),
							memberIcon1, 1);
					memberFrame1.setOnClickListener(new MembersClickListener());
				} else {
					memberFrame1.setVisibility(View.INVISIBLE);
				}
				if (mMember2 != null) {
					memberFrame2.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(mMember2.getAvatar()),
							memberIcon2, 1);
					memberFrame2.setOnClickListener(new MembersClickListener());
				} else {
					memberFrame2.setVisibility(View.INVISIBLE);
				}
				if (mMember3 != null) {
					memberFrame3.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(mMember3.getAvatar()),
							memberIcon3, 1);
					memberFrame3.setOnClickListener(new MembersClickListener());
				} else {
					memberFrame3.setVisibility(View.INVISIBLE);
				}
				if (mMember4 != null) {
					memberFrame4.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(mMember4.getAvatar()),
							memberIcon4, 1);
					memberFrame4.setOnClickListener(new MembersClickListener());
				} else {
					memberFrame4.setVisibility(View.INVISIBLE);
				}
				if (mMember5 != null) {
					memberFrame5.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(mMember5.getAvatar()),
							memberIcon5, 1);
					memberFrame5.setOnClickListener(new MembersClickListener());
				} else {
					memberFrame5.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (org.getId().equals(NOVICE_ORG_ID)) {
			showView(noviceHonorsBg);
			hideView(honorsLayout);

		} else {
			// max 4 honors
			ArrayList<OrgHonor> values = org.getHonors();
			if (values != null && values.size() > 0) {
				showViewById(R.id.org_honor_title_rl);
				honorsLayout.setVisibility(View.VISIBLE);
				OrgHonor h1 = null, h2 = null, h3 = null, h4 = null;
				int size = values.size();
				// Fall-through fills the honor slots from the top: a size of 3 sets h3, h2 and h1
				// and leaves h4 empty. Sizes 4 and 5 both show the first four honors.
				switch (size) {
					case 4:
					case 5:
						h4 = values.get(3);
					case 3:
						h3 = values.get(2);
					case 2:
						h2 = values.get(1);
					case 1:
						h1 = values.get(0);
					default:
						break;
				}
				if (h1 != null) {
					honorLayout1.setVisibility(View.VISIBLE);
					String fileUrl = h1.getFileid();
					String str = h1.getLighten();
					loadHonorImage(fileUrl, h1.getFileid2(), honorIcon1, str);

				} else {
					honorLayout1.setVisibility(View.INVISIBLE);
				}

				if (h2 != null) {
					honorLayout2.setVisibility(View.VISIBLE);
					String fileUrl = h2.getFileid();
					String str = h2.getLighten();
					loadHonorImage(fileUrl, h2.getFileid2(), honorIcon2, str);

				} else {
					honorLayout2.setVisibility(View.INVISIBLE);
				}

				if (h3 != null) {
					honorLayout3.setVisibility(View.VISIBLE);
					String fileUrl = h3.getFileid();
					String str = h3.getLighten();
					loadHonorImage(fileUrl, h3.getFileid2(), honorIcon3, str);

				} else {
					honorLayout3.setVisibility(View.INVISIBLE);
				}

				if (h4 != null) {
					honorLayout4.setVisibility(View.VISIBLE);
					String fileUrl = h4.getFileid();
					String str = h4.getLighten();
					loadHonorImage(fileUrl, h4.getFileid2(), honorIcon4, str);
				} else {
					honorLayout4.setVisibility(View.INVISIBLE);
				}
			} else {
				hideViewById(R.id.org_honor_title_rl);
				honorsLayout.setVisibility(View.GONE);
			}

		}

		if (org.getId().equals(NOVICE_ORG_ID)) {
			goneViewById(R.id.org_vip_layout);
		} else {
			ArrayList<OrganizationMember> values = org.getOrganizationVips();
			if (values != null && values.size() > 0) {
				vipsLayout.setClickable(true);
				showViewById(R.id.org_vip_layout);
				hideView(noVipHintText);
				hideView(vipTitleTipText);
				OrganizationMember l1 = null, l2 = null, l3 = null, l4 = null, l5 = null;
				int size = values.size();
				// VIP slots use the same fall-through, up to five. A list of two fills l2 and l1,
				// and slots 3 to 5 turn invisible. An empty list hides all five, makes the row
				// unclickable and shows the no-VIP hint.
				switch (size) {
					case 5:
						l5 = values.get(4);
					case 4:
						l4 = values.get(3);
					case 3:
						l3 = values.get(2);
					case 2:
						l2 = values.get(1);
					case 1:
						l1 = values.get(0);
					default:
						break;
				}

				if (l1 != null) {
					vipFrame1.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(l1.getAvatar()), vipIcon1, 1);
				} else {
					vipFrame1.setVisibility(View.INVISIBLE);
				}
				if (l2 != null) {
					vipFrame2.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(l2.getAvatar()), vipIcon2, 1);
				} else {
					vipFrame2.setVisibility(View.INVISIBLE);
				}
				if (l3 != null) {
					vipFrame3.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(l3.getAvatar()), vipIcon3, 1);
				} else {
					vipFrame3.setVisibility(View.INVISIBLE);
				}
				if (l4 != null) {
					vipFrame4.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(l4.getAvatar()), vipIcon4, 1);
				} else {
					vipFrame4.setVisibility(View.INVISIBLE);
				}
				if (l5 != null) {
					vipFrame5.setVisibility(View.VISIBLE);
					loadImage(App.getBareFileId(l5.getAvatar()), vipIcon5, 1);
				} else {
					vipFrame5.setVisibility(View.INVISIBLE);
				}
			} else {
				invisibleViewById(R.id.vip_layout1);
				invisibleViewById(R.id.vip_layout2);
				invisibleViewById(R.id.vip_layout3);
				invisibleViewById(R.id.vip_layout4);
				invisibleViewById(R.id.vip_layout5);
				vipsLayout.setClickable(false);
				showView(noVipHintText);
				showView(vipTitleTipText);
			}

		}

		// show sign count
		if (org.getSigncount() != null) {
			signNumText.setVisibility(View.GONE);
			String signNum = getString(R.string.string_sign_num,
					org.getSigncount());
			signNumText.setText(signNum);
		} else {
			signNumText.setVisibility(View.GONE);
		}
		// Labels, flag and attribute type come next. The novice org then hides its icon, label tip
		// and attribute block afterwards, overriding what updateDetailLabels showed.
		updateDetailLabels(org);
		if (org.getId().equals(NOVICE_ORG_ID)) {
			invisibleViewById(R.id.rl_org_icon);
			invisibleViewById(R.id.tv_org_label_tip);
			goneViewById(R.id.ll_org_attr_all);
		}

	}

	/**
	 * Orders members with MemberLevelComparator. If the sort throws, the exception is swallowed
	 * and the list keeps its order, so the leader pick in bindOrgDetail uses it unsorted.
	 */
	private void sortMembers(ArrayList<OrganizationMember> list) {
		try {
			Collections.sort(list, new MemberLevelComparator(this));
		} catch (Exception e) {

		}
	}

	/**
	 * Sizes the five avatar frames and four honor frames as squares from the screen width. With a
	 * 720 px screen and density 2: (720 - 15) / 5 - 8 = 133 px avatars, and 720 / 4 - 6 = 174 px
	 * honors.
	 */
	private void initOrgRankViews() {
		int padding = 5;
		int width = (App.screen_width - padding * 3) / 5 - (int) App.density
				* 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);
		memberFrame1.setLayoutParams(params);
		memberFrame2.setLayoutParams(params);
		memberFrame3.setLayoutParams(params);
		memberFrame4.setLayoutParams(params);
		memberFrame5.setLayoutParams(params);
		vipFrame1.setLayoutParams(params);
		vipFrame2.setLayoutParams(params);
		vipFrame3.setLayoutParams(params);
		vipFrame4.setLayoutParams(params);
		vipFrame5.setLayoutParams(params);
		int width2 = App.screen_width / 4 - (int) App.density * 3;
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				width2, width2);
		honorLayout1.setLayoutParams(params2);
		honorLayout2.setLayoutParams(params2);
		honorLayout3.setLayoutParams(params2);
		honorLayout4.setLayoutParams(params2);
	}

	/**
	 * Skips a load whose key is already recorded. The key is imgId with the float appended, so
	 * "abc" with 0 and with 1 give "abc0.0" and "abc1.0" and load separately. reqWidth only
	 * affects the key; the call itself always passes 100.
	 */
	private void loadImage(String imgId, NetworkedCacheableImageView icon,
						   float reqWidth) {
		if (!isUrlLoaded(imgId + reqWidth)) {
			addLoadedUrl(imgId + reqWidth);
			icon.loadImage(imgId, false, 100.0F, tag);
		}
	}

	/**
	 * Ignores blank ids and loads each logo id once under this screen's tag, keyed by the id
	 * alone.
	 */
	private void loadOrgImage(String imgId, NetworkedCacheableImageView icon) {
		if (!TextDateUtils.isBlank(imgId)) {
			if (!isUrlLoaded(imgId)) {
				addLoadedUrl(imgId);
				icon.loadImage(imgId, false, 100.0F, tag, false, false,
						false);
			}
		}
	}

	/**
	 * A lighten value of "1" picks the first file id; anything else, including blank, picks the
	 * second. Each chosen id loads once.
	 */
	private void loadHonorImage(String url1, String url2,
								NetworkedCacheableImageView icon, String str) {
		String imgId;
		if (!TextDateUtils.isBlank(str) && str.equals("1")) {
			imgId = url1;
		} else {
			imgId = url2;
		}
		if (!isUrlLoaded(imgId)) {
			addLoadedUrl(imgId);
			icon.loadImage(imgId, false, 0.0F, tag,
					false);
		}
	}

	/**
	 * Switches the plaza to type 1 and clears App.isLoginOrgPlaza only when the type actually
	 * changes, then navigates.
	 */
	final void gotoPlazaTab() {
		if (PlazaFragment.SHOW_TYPE != 1) {
			PlazaFragment.SHOW_TYPE = 1;
			App.isLoginOrgPlaza = false;
		}
		gotoPlaza();
	}

	/**
	 * The first argument is looked up as a local icon file and shown at once if found. The second
	 * is then loaded over the network into the same square view, as wide as the screen. Tapping
	 * the popup dismisses it.
	 */
	private void showIconPopup(String id, String logo) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.organization_showicon, null);
		NetworkedCacheableImageView iv = (NetworkedCacheableImageView) view
				.findViewById(R.id.icon_iv);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				App.screen_width, App.screen_width);
		iv.setLayoutParams(param);

		String filePath = App.getLocalFileByFileId(App.ICON_PATH, id);
		if (!TextDateUtils.isBlank(filePath)) {
			iv.setImageBitmap(BitmapUtil.decodeFile(filePath, 1));
		}
		iv.loadImage(logo, false, 0.0F, tag, false,
				false, false);

		PopupWindow pw = PopUtil.getPlazaGiftShowPopupWindow(this, view);
		pw.showAtLocation((View) findViewById(R.id.title), Gravity.CENTER, 0, 0);
		view.setOnClickListener(new PopupDismissListener(this, pw));
	}

	/**
	 * Menu items depend on role: 1 gets notice, manage, sign note and cancel; 2 adds exit after
	 * manage; 3 gets exit, sign note and cancel. Any other role, or no currentOrg, leaves items
	 * null. onOrgMenuClick maps the chosen index back by role.
	 */
	final void showMoreDialog() {
		String[] items = null;
		if (currentOrg != null) {
			if (myOrgRole == 1) {
				items = new String[]{
						getString(R.string.string_send_notice_text),
						getString(R.string.string_organization_menu_orgmanager),
						getString(R.string.string_qiandao_note),
						getString(R.string.string_cancel)};
			} else if (myOrgRole == 2) {
				items = new String[]{
						getString(R.string.string_send_notice_text),
						getString(R.string.string_organization_menu_orgmanager),
						getString(R.string.string_organization_menu_exit),
						getString(R.string.string_qiandao_note),
						getString(R.string.string_cancel)};
			} else if (myOrgRole == 3) {
				items = new String[]{
						getString(R.string.string_organization_menu_exit),
						getString(R.string.string_qiandao_note),
						getString(R.string.string_cancel)};
			}
		}

		if (!App.isUseNewDialog) {
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, true,
					false, getString(R.string.string_more_operation), items);
			alertDialogUtil.setPostiveButtonName(getString(R.string.dialog_cancel));
			alertDialogUtil
					.setPostiveButtonListener(new DialogCancelListener(this, alertDialogUtil));
			alertDialogUtil.setItemListener(new DialogItemClickListener(
					this, alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator alertDialogCreator = AlertDialogCreator
					.createNoButtonWithListItemDialog(this, false, items);
			alertDialogCreator.setTitle(getString(R.string.string_more_operation));
			alertDialogCreator.setItemClickListener(new OrganizationItemSelectListener(
					this, items));
			alertDialogCreator.showDialog();
		}

	}

	/**
	 * Index meaning depends on role, matching showMoreDialog. For role 2: 0 is the notice editor,
	 * 1 the manager, 2 exit and 3 the sign-in page. For role 1: 0 is the notice, 1 the manager and
	 * 2 the sign-in page. For role 3: 0 is exit and 1 the sign-in page.
	 */
	final void onOrgMenuClick(int which) {
		switch (which) {
			case 0: // 发表公告
				if (myOrgRole == 3) {
					showExitDialog(); // 退出联盟
				} else {
					Intent login = new Intent(this,
							OrganizationInputActivity.class);
					login.putExtra("editType", 118);
					startMyActivity(login);
				}
				break;
			case 1:
				if (myOrgRole == 1) {
					Intent intent = new Intent(this,
							OrganizationManagerActivity.class);
					intent.putExtra("mOrganization", currentOrg);
					startMyActivityForResult(intent, 0);
				} else if (myOrgRole == 2) {
					Intent intent = new Intent(this,
							OrganizationManagerActivity.class);
					intent.putExtra("mOrganization", currentOrg);
					startMyActivityForResult(intent, 0);
				} else if (myOrgRole == 3) {
					WebViewManager.getInstance().gotoPlayMeachActivity(this, "21", "qiandao");
				}
				break;
			case 2:
				if (myOrgRole == 2) {
					showExitDialog(); // 退出联盟
				} else if (myOrgRole == 3) {
					showExitDialog(); // 退出联盟
				} else {
					WebViewManager.getInstance().gotoPlayMeachActivity(this, "21", "qiandao");
				}
				break;
			case 3:
				if (myOrgRole == 2) {
					WebViewManager.getInstance().gotoPlayMeachActivity(this, "21", "qiandao");
				} else if (myOrgRole == 3) {
					showExitDialog(); // 退出联盟
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sends a join request for currentOrgId and shows loading progress; callers must set
	 * currentOrgId first.
	 */
	final void joinOrg() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
			intent.putExtra("id", currentOrgId);
			sendBroadcast(intent);
		}
	}

	/**
	 * Sends the exit request for currentOrgId without showing loading progress.
	 */
	final void exitOrg() {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EXIT);
			intent.putExtra("id", currentOrgId);
			sendBroadcast(intent);
		}
	}

	/**
	 * true is the novice-org path: its card is hidden and the success dialog opens. false shows
	 * the request-sent text, formatted with currentOrg's name when one is loaded.
	 */
	void showAddResult(boolean result) {
		if (result) {
			noviceOrgLayout.setVisibility(View.INVISIBLE);
			showAddNoviceOrgSuccessDialog();
		} else {
			String text = getResources().getString(
					R.string.string_organization_req_add_suc);
			if (currentOrg != null) {
				text = String.format(text, currentOrg.getName());
			}
			if (!App.isUseNewDialog) {
				final AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
						OrganizationActivityOld.this, false, false,
						getResources().getString(R.string.home_dialog_title),
						text, null);
				alertDialogUtil.setCancelable(false);
				alertDialogUtil
						.setLeftKeyListener(new OrgActivityDismissListener(alertDialogUtil));
				alertDialogUtil.showDialog();
			} else {
				AlertDialogCreator alertDialogCreator = AlertDialogCreator
						.createOneButtonNormalDialog(OrganizationActivityOld.this, false);
				alertDialogCreator.setTitle(getString(R.string.home_dialog_title));
				alertDialogCreator.setMessage(text);
				alertDialogCreator.showDialog();
			}

		}
	}

	/**
	 * Confirms leaving the organization. In the old dialog the right key cancels and the left key
	 * starts the process task; in the new dialog the left key starts it through TaskStartCallback.
	 */
	private void showExitDialog() {
		String text = getResources().getString(
				R.string.string_organization_exit_tip);
		if (!App.isUseNewDialog) {
			final AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
					OrganizationActivityOld.this, false, false,
					getResources()
							.getString(R.string.home_dialog_title),
					text, null);
			alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			alertDialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			alertDialogUtil
					.setRightKeyListener(new DialogCloseClickListener(this, alertDialogUtil));
			alertDialogUtil.setLeftKeyListener(new ProcessTaskStartListener(this, alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator alertDialogCreator = AlertDialogCreator
					.createTwoButtonNormalDialog(OrganizationActivityOld.this, false);
			alertDialogCreator.setTitle(getString(R.string.home_dialog_title));
			alertDialogCreator.setMessage(text);
			alertDialogCreator
					.setLeftKeyListener(new TaskStartCallback(this));
			alertDialogCreator.showDialog();
		}

	}

	/**
	 * The level badge row starts GONE until showLevelBadges fills it; the more, sign-in and gift
	 * buttons get their own listeners here.
	 */
	private void initFlagViews() {
		levelLayout = (LinearLayout) findViewById(R.id.level_layout);
		goneView(levelLayout);
		setViewOnclickListener(R.id.btn_more, new OrganizationActionClickListener(this));
		setViewOnclickListener(R.id.btn_dating, new SignInClickListener(this));
		setViewOnclickListener(R.id.btn_gift, new OrganizationSecondaryClickListener(this));
	}

	/**
	 * Breaks the level into badge units of 16, 4 and 1, with one image per unit. Level 37 gives
	 * 37/16 = 2 large, 37%16 = 5 so 5/4 = 1 medium, and 5%4 = 1 small. Level 0 shows a single zero
	 * badge. Old badges are removed first, so repeated calls do not stack.
	 */
	private void showLevelBadges(LinearLayout levelLayout2, int level) {
		showView(levelLayout2);
		levelLayout2.removeAllViews();
		if (level == 0) {
			ImageView image = new ImageView(this);
			image.setPadding(5, 0, 5, 0);
			image.setImageResource(R.drawable.underworld_level_0);
			levelLayout2.addView(image);
		} else {
			int level4 = level / 16;
			if (level4 > 0) {
				for (int i = 0; i < level4; i++) {
					int size = App.dip2px(this, 15.0F);
					ImageView image = new ImageView(this);
					image.setPadding(5, 0, 5, 0);
					image.setImageResource(R.drawable.underworld_level_1);
					image.setLayoutParams(new LinearLayout.LayoutParams(size,
							size));
					levelLayout2.addView(image);
				}
			}
			level %= 16;
			if (level > 0) {
				int level3 = level / 4;
				if (level3 > 0) {
					for (int i = 0; i < level3; i++) {
						int size = App.dip2px(this, 15.0F);
						ImageView image = new ImageView(this);
						image.setPadding(5, 0, 5, 0);
						image.setImageResource(R.drawable.underworld_level_3);
						image.setLayoutParams(new LinearLayout.LayoutParams(
								size, size));
						levelLayout2.addView(image);
					}
				}
				level %= 4;
				if (level > 0) {
					int shouming = level;
					for (int i = 0; i < shouming; i++) {
						int size = App.dip2px(this, 15.0F);
						ImageView image = new ImageView(this);
						image.setPadding(5, 0, 5, 0);
						image.setImageResource(R.drawable.underworld_level_4);
						image.setLayoutParams(new LinearLayout.LayoutParams(
								size, size));
						levelLayout2.addView(image);
					}
				}
			}

		}
	}

	private void showFooterViews() {
		showViewById(R.id.footer_viewe);
		showViewById(R.id.btn_gift);
	}

	/**
	 * Static so CreateOrgSpan can call it. It compares the required level from the organization
	 * info with the user's level (0 when missing or blank). A requirement of 10 against level 12
	 * opens the create screen; against level 8 it shows the failure dialog with "10". A blank or
	 * non-numeric explevel makes Integer.parseInt throw.
	 */
	public static void createOrg() {
		int orgLevel = Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
		int vcardLevel = 0;
		if (App.myVcard.getExperience() != null) {
			String level = App.myVcard.getExperience().getLevel();
			if (!TextDateUtils.isBlank(level)) {
				vcardLevel = Integer.parseInt(level);
			}
		}
		if (orgLevel <= vcardLevel) {
			Intent intent = new Intent(ActivityManager.getActivityManager()
					.getCurrentActivity(), OrganizationCreateActivity.class);
			ActivityManager.getActivityManager().getCurrentActivity()
					.startMyActivity(intent);
		} else {
			showCreatefailDialog(String.format(App.ctx.getString(R.string.string_organization_create_not_info), "" + orgLevel));
		}
	}

	// 联盟名上的奖章
	private int rankBadgeRes(int rank) {
		int resId = R.drawable.underworld_title_no4;
		switch (rank) {
			case 1 :
				resId = R.drawable.underworld_title_no1;
				break;
			case 2 :
				resId = R.drawable.underworld_title_no2;
				break;
			case 3 :
				resId = R.drawable.underworld_title_no3;
				break;
			default :
				break;
		}
		return resId;
	}

	/**
	 * Called after the first page in handleGetAllOrgs; its body is empty.
	 */
	final void onAllOrgsLoaded() {

	}

	/**
	 * Clears the image views that loaded network images, for use from onDestroy once the screen is
	 * finished.
	 */
	private void recycleImages() {
		recycleImageView(member1Icon);
		recycleImageView(member2Icon);
		recycleImageView(member3Icon);
		recycleImageView(orgSceneImg);
		recycleImageView(honorIcon1);
		recycleImageView(honorIcon2);
		recycleImageView(honorIcon3);
		recycleImageView(honorIcon4);
		recycleImageView(memberIcon1);
		recycleImageView(memberIcon2);
		recycleImageView(memberIcon3);
		recycleImageView(memberIcon4);
		recycleImageView(memberIcon5);
		recycleImageView(addNewImg);
		recycleImageView(logoImage);
		recycleImageView(vipIcon1);
		recycleImageView(vipIcon2);
		recycleImageView(vipIcon3);
		recycleImageView(vipIcon4);
		recycleImageView(vipIcon5);
	}

	private void requestRecommendOrg() {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_ORG);
			sendBroadcast(intent);
		}
	}

	/**
	 * Creates a top and a rest view for each rank type: weiwang is 0, active is 1 and kge is 2.
	 * Each pager page list holds the top view first, then the rest view. The rest views come from
	 * the two-argument constructor with false.
	 */
	private void initRankViews() {
		kgeViews = new ArrayList<View>();
		weiwangViews = new ArrayList<View>();
		activeViews = new ArrayList<View>();
		weiwangRankTop = new OrgRankView(getApplicationContext());
		weiwangRankRest = new OrgRankView(getApplicationContext(), false);
		weiwangRankTop.setType(0);
		weiwangRankRest.setType(0);
		activeRankTop = new OrgRankView(getApplicationContext());
		activeRankRest = new OrgRankView(getApplicationContext(), false);
		activeRankTop.setType(1);
		activeRankRest.setType(1);
		kgeRankTop = new OrgRankView(getApplicationContext());
		kgeRankRest = new OrgRankView(getApplicationContext(), false);
		kgeRankTop.setType(2);
		kgeRankRest.setType(2);
		kgeViews.add(kgeRankTop);
		kgeViews.add(kgeRankRest);
		activeViews.add(activeRankTop);
		activeViews.add(activeRankRest);
		weiwangViews.add(weiwangRankTop);
		weiwangViews.add(weiwangRankRest);
	}

	@Override
	public void onClickCreateOrgBtn(RecommendOrgInfo orgInfo) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
			intent.putExtra("id", orgInfo.getOrgId());
			sendBroadcast(intent);
		}
	}

	@Override
	public void handleGetRenMingOrgBossResult(ALXmppEvent event) {
		super.handleGetRenMingOrgBossResult(event);
		dismissLoadingProgress();

		if (event.getResponseCode() == 0) {

			if (TalreraService.instance.myOrganization != null
					&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				showViewById(R.id.fragment_layout);
			} else {
				if (needRecommend) {
					needRecommend = false;
					requestRecommendOrg();
				}
				showView(noOrgScroll);
			}
		}

	}

	/**
	 * Offers a make-up sign-in with fillDays in the second line; the center key goes to
	 * datingNoticeListener.
	 */
	private void showDatingDialog(int fillDays) {
		AlertDialogCreator alertDialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		alertDialogCreator.setTitle(getString(R.string.string_dating_notice_title));
		alertDialogCreator.setMessage(getString(R.string.string_dating_notice_first));
		alertDialogCreator.setSecondMessage(getString(R.string.string_dating_notice_second, "" + fillDays));
		alertDialogCreator.setCenterKeyListener(datingNoticeListener);
		alertDialogCreator.showDialog();
	}

	/**
	 * Sends a sign repair IQ with no child elements in that namespace; the reply arrives in
	 * handleOrganizationFillDating.
	 */
	final void requestSignRepair() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqPacketSender.send(IqPacketSender.buildIq(new ArrayList<>(),
					XmppNamespaces.getInstance().createElement("jabber:iq:organzations:sign:repair"),
					"jabber:iq:organzations:sign:repair"));
		}
	}

	/**
	 * 连续签到超出范围的提示
	 */
	private void showNotAllowDatingDialog() {
		AlertDialogCreator alertDialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		alertDialogCreator.setTitle(getString(R.string.string_dating_notice_title));
		alertDialogCreator.setMessage(getString(R.string.string_not_allow_fill_dating));
		alertDialogCreator.showDialog();
	}

	@Override
	public void handleOrganizationFillDating(ALXmppEvent event) {
		super.handleOrganizationFillDating(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			FillDating fillDating = (FillDating) event.getData();
			if (fillDating != null) {
				if (fillDating.getContinuation() > 0 && fillDating.getGlory() != null) {
					signBtn.setOnClickListener(null);
					setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
					setTextColor(R.id.btn_dating_text, "#ff9a17");
					if (TalreraService.instance.myOrganization != null) {
						TalreraService.instance.myOrganization.setSigned("1");
					}
				}
				ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_success, fillDating.getContinuation() + "", fillDating.getGlory()));
			}
			refreshMyOrg();
		} else {
			switch (event.getResponseCode()) {
				case 101: {
					ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_101));
					break;
				}
				case 102: {
					ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_102));
					break;
				}
				case 103: {
					ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_103));
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void handleGetAllOrgs(ALXmppEvent event) {
		super.handleGetAllOrgs(event);
		dismissLoadingProgress();
		// The first reply becomes orgItems itself; later replies are appended. Only the first page
		// (startIndex 0) marks all orgs loaded and refreshes the own-org view. The window then
		// moves to the list size: 20 items set startIndex 20 and endIndex 40.
		ArrayList<OrganizationItem> orgs = (ArrayList<OrganizationItem>) event
				.getData1();
		hasMoreOrgs = event.getBoolean();
		if (orgItems != null) {
			if (orgs != null && orgs.size() > 0) {
				orgItems.addAll(orgs);
			}
		} else {
			orgItems = orgs;
		}
		if (startIndex == 0) {
			allOrgsLoaded = true;
			refreshMyOrg();
			onAllOrgsLoaded();
		}
		if (orgItems != null) {
			startIndex = orgItems.size();
			endIndex = startIndex + 20;
		}
	}

	@Override
	public void handleGreateOrg(ALXmppEvent event) {
		super.handleGreateOrg(event);
		if (TextDateUtils.isBlank(event.getStrData3())) {
		}
	}

	@Override
	public void handleQuerySpectOrg(ALXmppEvent event) {
		// A pending process task is finished first so its wait loop ends. A blank status code
		// means success: currentOrg and myOrgRole come from the reply, and any non-zero role
		// replaces the service's myOrganization. Code "801" shows a failure toast.
		super.handleQuerySpectOrg(event);

		if (processTask != null) {
			processTask.finish();
		}
		dismissLoadingProgress();
		progressBar.setVisibility(View.GONE);
		String code = event.getStrData1();
		if (TextDateUtils.isBlank(code)) {
			currentOrg = (Organization) event.getData();
			myOrgRole = currentOrg.getMyorg();
			if (myOrgRole != 0) {
				TalreraService.instance.myOrganization = currentOrg;
				if (myOrgRole != -1) {
					showFooterViews();
					// Funds show for every real organization but not for the novice one; the
					// amount text is set in both cases.
					if (!currentOrg.getId().equals(NOVICE_ORG_ID)) {
						showView(fundsLayout);
					} else {
						hideView(fundsLayout);
					}
					setTextViewText(fundsText, currentOrg.getFundgold() + getString(R.string.exchange_gold_title));
				}
			}
			refreshOrgDetail();
			// For users above level 3 viewing the novice org, the view button appears and
			// remembers this org for openOrgPlaza.
			if (SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0) > 3
					&& currentOrg.getId().equals(NOVICE_ORG_ID)) {
				viewBtn.setVisibility(View.VISIBLE);
				viewBtnOrg = currentOrg;
			}
			if (TalreraService.instance.isOrgJoinSuccess) {
				TalreraService.instance.isOrgJoinSuccess = false;
			}
		} else if (code.equals("801")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_organization_detail_fail_801));
		}

	}

	/**
	 * Sets the plaza to type 2. If it was already showing a different organization, that org is
	 * exited first and its trace cleared, so only one viewed org is active. Then the new org is
	 * stored and the plaza opens.
	 */
	private void openOrgPlaza(Organization org) {
		if (PlazaFragment.SHOW_TYPE != 2) {
			PlazaFragment.SHOW_TYPE = 2;
		}
		if (!TextUtils.isEmpty(PlazaFragment.viewOrgId)
				&& !PlazaFragment.viewOrgId.equals(org.getId())) {
			TalreraService.instance.sendPlazaExitSpecOrg();
			PlazaFragment.viewOrgId = null;
			PlazaFragment.viewOrg = null;
			clearRightViewOrgTrace();
		}
		PlazaFragment.viewOrgId = org.getId();
		PlazaFragment.viewOrg = org;
		gotoPlaza();
	}

	@Override
	public void handleOrgSign(ALXmppEvent event) {
		// f carries an error code and is null on success. A success with positive weiwang marks
		// the org signed and builds a toast from only the rewards above zero, so a reward of "0"
		// or a blank one adds nothing. refreshMyOrg runs after every outcome.
		super.handleOrgSign(event);
		if (processTask != null) {
			processTask.finish();
		}
		progressBar.setVisibility(View.GONE);
		String weiwang = event.getStrData1();
		int weiwangValue = event.getIntData();
		String f = event.getStrData2();
		int fillDays = event.getIntData1();
		boolean showDating = event.getBoolean();
		String valExp = event.getStrData3();
		String valMeili = event.getStrData4();
		String valJindou = event.getStrData5();
		if (f == null) {
			if (weiwangValue > 0 && weiwang != null) {
				signBtn.setOnClickListener(null);
				setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
				setTextColor(R.id.btn_dating_text, "#ff9a17");
				if (TalreraService.instance.myOrganization != null) {
					TalreraService.instance.myOrganization.setSigned("1");
				}
				String tip1 = getString(R.string.string_org_sign_weiwang);
				String tip2 = "";
				if (SafeParser.parseIntOrDefault(weiwang, 0) > 0) {
					tip2 = String.format(tip1, weiwang);
				}
				String tip1_2 = getString(R.string.string_org_sign_meili);
				String tip2_2 = "";
				if (SafeParser.parseIntOrDefault(valMeili, 0) > 0) {
					tip2_2 = String.format(tip1_2, valMeili);
				}
				String tip1_3 = getString(R.string.string_org_sign_exp);
				String tip2_3 = "";
				if (SafeParser.parseIntOrDefault(valExp, 0) > 0) {
					tip2_3 = String.format(tip1_3, valExp);
				}
				String tip1_4 = getString(R.string.string_org_sign_jindou);
				String tip2_4 = "";
				if (SafeParser.parseIntOrDefault(valJindou, 0) > 0) {
					tip2_4 = String.format(tip1_4, valJindou);
				}
				// Both branches build the same text.
				if (weiwangValue == 1) {
					String llInfo = getString(R.string.string_org_sign_suc) + tip2 + tip2_2 + tip2_3 + tip2_4;
					ToastUtil.getInstance().showCenterToast(llInfo);
				} else {
					String llInfo = getString(R.string.string_org_sign_suc) + tip2 + tip2_2 + tip2_3 + tip2_4;
					ToastUtil.getInstance().showCenterToast(llInfo);
				}
			}
			// showDating asks about a make-up sign-in: fewer than 1 fillable day shows the refusal
			// dialog, otherwise the offer with the count. Code "803" takes the same choice.
			if (showDating) {
				if (fillDays < 1) {
					showNotAllowDatingDialog();
				} else {
					showDatingDialog(fillDays);
				}

			}
		} else if (f.equals("801")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_organization_signed_failed_801));
		} else if (f.equals("802")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_organization_signed_failed_802));
		} else if (f.equals("803")) {
			if (fillDays < 1) {
				showNotAllowDatingDialog();
			} else {
				showDatingDialog(fillDays);
			}
		} else if (f.equals("101")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_org_sign_error_shebei));
		} else if (f.equals("102")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_org_sign_error_line));
		} else if (f.equals("103")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_org_sign_error_line));
		} else if (f.equals("104")) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_org_sign_error_shebei));
		}
		refreshMyOrg();
	}

	/**
	 * The dialog is shown before its content and window attributes are set, then stretched to full
	 * width. The message puts defaultMsg and the currency name in orange; useGold picks the gold
	 * title over yuanbao. The left button runs the keyword check on the entered text.
	 */
	void showZhaoMuDialog(String defaultMsg, boolean useGold) {
		final Dialog dialog = new Dialog(this);
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.dialog_org_zhaomu);
		WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();

		dialog.getWindow().setGravity(Gravity.CENTER);

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		Button leftBtn = (Button) dialog.getWindow().findViewById(R.id.left_button);
		Button rightBtn = (Button) dialog.getWindow().findViewById(R.id.right_button);
		ALEditText2 alEditText = (ALEditText2) dialog.getWindow().findViewById(R.id.dialog_edit);
		TextView secondDialogMessage = (TextView) dialog.getWindow().findViewById(R.id.second_dialog_message);
		TextView textView = (TextView) dialog.findViewById(R.id.dialog_title);
		textView.setText(getString(R.string.string_dengji_zhaomu_xinxi));
		// 显示的信息
		TextView contentT = (TextView) dialog.findViewById(R.id.zhaomu_content_txt);
		String yuanbao = getString(R.string.string_yuanbao);
		String symbolTxt = useGold ? getString(R.string.exchange_gold_title)
				: yuanbao;
		String contentTxt = getString(R.string.string_zhaomu_tiaojian_txt1)
				+ "<font color='#ffa600'>" + defaultMsg + symbolTxt + "</font>"
				+ getString(R.string.string_zhaomu_tiaojian_txt3);
		contentT.setText(Html.fromHtml(contentTxt));

		alEditText.requestFocus();
		secondDialogMessage.setText(getString(R.string.string_zhaomu_tiaojian_txt2));
		alEditText.setHint(getString(R.string.string_zuida_15));
		alEditText.requestFocus();
		alEditText.setTextColor(getResources().getColor(
				R.color.friends_text_color));
		alEditText.setCursorVisible(true);
		alEditText.setText("");
		alEditText.addTextChangedListener(new EmptyTextWatcher(this));
		leftBtn.setOnClickListener(new KeywordCheckClickListener(this, alEditText, dialog));
		rightBtn.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * Only for users below level 3 with no valid organization: shows the novice card with the
	 * novice org's logo, name, an infinite level and the missing-leader text.
	 */
	final void refreshNoviceOrgCard() {
		if (SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0) < 3
				&& (TalreraService.instance.myOrganization == null || !TalreraService.instance.myOrganization
				.isMyOrgAvalidate())) {
			showView(noviceOrgLayout);
			String noviceIconStr = App.getBareFileId(noviceOrg.getLogo());
			noviceOrgImg.loadImage(noviceIconStr, false, 10.0F, tag);
			noviceOrgName.setText(noviceOrg.getName());
			noviceOrgLevel.setText("Lv\u221e");
			String string = getString(R.string.string_org_boss_name);
			String missStr = getString(R.string.string_missing_leader);
			String bossStr = String.format(string, missStr);
			noviceOrgLeader.setText(bossStr);
		}
	}

	/**
	 * Lays out up to eight recommendation slots in two rows of four. Four or fewer hide the second
	 * row; for example 3 fills slots 1 to 3 and makes slot 4 invisible. Five or more fill the
	 * first row and then slots 5 onward, and 6 leaves slots 7 and 8 invisible. Eight or more show
	 * only the first eight, and an empty list changes nothing besides hiding the second row.
	 */
	private void refreshTuijianOrgs() {
		int orgSize = tuijianOrgs.size();
		showViewById(R.id.layout_tuijian_org2);
		if (orgSize <= 4) {
			goneViewById(R.id.layout_tuijian_org2);
			switch (orgSize) {
				case 1 :
					showViewById(R.id.org_tuijian_layout1);
					tuijianName1.setText(tuijianOrgs.get(0).getName());
					tuijianImg1.loadImage(App.getBareFileId(tuijianOrgs.get(0).getLogo()), false, 10.0F, tag);

					invisibleViewById(R.id.org_tuijian_layout2);
					invisibleViewById(R.id.org_tuijian_layout3);
					invisibleViewById(R.id.org_tuijian_layout4);
					break;
				case 2 :
					showViewById(R.id.org_tuijian_layout1);
					tuijianName1.setText(tuijianOrgs.get(0).getName());
					tuijianImg1.loadImage(App.getBareFileId(tuijianOrgs.get(0).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout2);
					tuijianName2.setText(tuijianOrgs.get(1).getName());
					tuijianImg2.loadImage(App.getBareFileId(tuijianOrgs.get(1).getLogo()), false, 10.0F, tag);
					invisibleViewById(R.id.org_tuijian_layout3);
					invisibleViewById(R.id.org_tuijian_layout4);
					break;
				case 3 :
					showViewById(R.id.org_tuijian_layout1);
					tuijianName1.setText(tuijianOrgs.get(0).getName());
					tuijianImg1.loadImage(App.getBareFileId(tuijianOrgs.get(0).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout2);
					tuijianName2.setText(tuijianOrgs.get(1).getName());
					tuijianImg2.loadImage(App.getBareFileId(tuijianOrgs.get(1).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout3);
					tuijianName3.setText(tuijianOrgs.get(2).getName());
					tuijianImg3.loadImage(App.getBareFileId(tuijianOrgs.get(2).getLogo()), false, 10.0F, tag);
					invisibleViewById(R.id.org_tuijian_layout4);
					break;
				case 4 :
					showViewById(R.id.org_tuijian_layout1);
					tuijianName1.setText(tuijianOrgs.get(0).getName());
					tuijianImg1.loadImage(App.getBareFileId(tuijianOrgs.get(0).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout2);
					tuijianName2.setText(tuijianOrgs.get(1).getName());
					tuijianImg2.loadImage(App.getBareFileId(tuijianOrgs.get(1).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout3);
					tuijianName3.setText(tuijianOrgs.get(2).getName());
					tuijianImg3.loadImage(App.getBareFileId(tuijianOrgs.get(2).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout4);
					tuijianName4.setText(tuijianOrgs.get(3).getName());
					tuijianImg4.loadImage(App.getBareFileId(tuijianOrgs.get(3).getLogo()), false, 10.0F, tag);
					break;
				default :
					break;
			}
		} else {
			showViewById(R.id.layout_tuijian_org2);
			showViewById(R.id.org_tuijian_layout1);
			tuijianName1.setText(tuijianOrgs.get(0).getName());
			tuijianImg1.loadImage(App.getBareFileId(tuijianOrgs.get(0).getLogo()), false, 10.0F, tag);
			showViewById(R.id.org_tuijian_layout2);
			tuijianName2.setText(tuijianOrgs.get(1).getName());
			tuijianImg2.loadImage(App.getBareFileId(tuijianOrgs.get(1).getLogo()), false, 10.0F, tag);
			showViewById(R.id.org_tuijian_layout3);
			tuijianName3.setText(tuijianOrgs.get(2).getName());
			tuijianImg3.loadImage(App.getBareFileId(tuijianOrgs.get(2).getLogo()), false, 10.0F, tag);
			showViewById(R.id.org_tuijian_layout4);
			tuijianName4.setText(tuijianOrgs.get(3).getName());
			tuijianImg4.loadImage(App.getBareFileId(tuijianOrgs.get(3).getLogo()), false, 10.0F, tag);
			switch (orgSize) {
				case 5 :
					showViewById(R.id.org_tuijian_layout5);
					tuijianName5.setText(tuijianOrgs.get(4).getName());
					tuijianImg5.loadImage(App.getBareFileId(tuijianOrgs.get(4).getLogo()), false, 10.0F, tag);
					invisibleViewById(R.id.org_tuijian_layout6);
					invisibleViewById(R.id.org_tuijian_layout7);
					invisibleViewById(R.id.org_tuijian_layout8);
					break;
				case 6 :
					showViewById(R.id.org_tuijian_layout5);
					tuijianName5.setText(tuijianOrgs.get(4).getName());
					tuijianImg5.loadImage(App.getBareFileId(tuijianOrgs.get(4).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout6);
					tuijianName6.setText(tuijianOrgs.get(5).getName());
					tuijianImg6.loadImage(App.getBareFileId(tuijianOrgs.get(5).getLogo()), false, 10.0F, tag);
					invisibleViewById(R.id.org_tuijian_layout7);
					invisibleViewById(R.id.org_tuijian_layout8);
					break;
				case 7 :
					showViewById(R.id.org_tuijian_layout5);
					tuijianName5.setText(tuijianOrgs.get(4).getName());
					tuijianImg5.loadImage(App.getBareFileId(tuijianOrgs.get(4).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout6);
					tuijianName6.setText(tuijianOrgs.get(5).getName());
					tuijianImg6.loadImage(App.getBareFileId(tuijianOrgs.get(5).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout7);
					tuijianName7.setText(tuijianOrgs.get(6).getName());
					tuijianImg7.loadImage(App.getBareFileId(tuijianOrgs.get(6).getLogo()), false, 10.0F, tag);
					invisibleViewById(R.id.org_tuijian_layout8);
					break;
				default :
					showViewById(R.id.org_tuijian_layout5);
					tuijianName5.setText(tuijianOrgs.get(4).getName());
					tuijianImg5.loadImage(App.getBareFileId(tuijianOrgs.get(4).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout6);
					tuijianName6.setText(tuijianOrgs.get(5).getName());
					tuijianImg6.loadImage(App.getBareFileId(tuijianOrgs.get(5).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout7);
					tuijianName7.setText(tuijianOrgs.get(6).getName());
					tuijianImg7.loadImage(App.getBareFileId(tuijianOrgs.get(6).getLogo()), false, 10.0F, tag);
					showViewById(R.id.org_tuijian_layout8);
					tuijianName8.setText(tuijianOrgs.get(7).getName());
					tuijianImg8.loadImage(App.getBareFileId(tuijianOrgs.get(7).getLogo()), false, 10.0F, tag);
					break;
			}
		}
	}

	/**
	 * Shows loading progress and asks the adapter for recruitment info; handleReuqestOrgZhaoMuInfo
	 * receives it.
	 */
	private void requestZhaoMuInfo() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppRequestOrgZhaoMuInfo();
			}
		}
	}

	@Override
	public void handleReuqestOrgZhaoMuInfo(ALXmppEvent event) {
		super.handleReuqestOrgZhaoMuInfo(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			// The old list is cleared and then replaced by the reply's list, or by an empty list
			// when the reply has none; refreshTuijianOrgs is only called for a non-empty list.
			tuijianOrgs.clear();
			tuijianOrgs = (ArrayList<Organization>) event
					.getData();
			if (tuijianOrgs == null) {
				tuijianOrgs = new ArrayList<Organization>();
			}
			// The reply also carries the recruitment message, a more flag and the novice org,
			// which replace the previous values even when the list is empty.
			zhaoMuMsg = event.getStrData1();
			zhaoMuHasMore = event.getBoolean();
			noviceOrg = (Organization) event
					.getData1();
			if (tuijianOrgs != null && tuijianOrgs.size() > 0) {
				goneViewById(R.id.scroll_view_content);
				refreshTuijianOrgs();
				refreshNoviceOrgCard();
			}
		}
	}

	/**
	 * Requests one page of 20 starting at the list's own startIndex.
	 */
	private void requestZhaoMuList() {
		if (App.isSendDataEnable() && TalreraService.adapter != null) {
			TalreraService.adapter.xmppRequestOrgZhaoMuListInfo(
					"" + zhaoMuList.startIndex, "20");
		}
	}

	@Override
	public void handleReuqestOrgZhaoMuList(ALXmppEvent event) {
		super.handleReuqestOrgZhaoMuList(event);
		if (event.getResponseCode() == 0) {
			zhaoMuList.onLoadCompleted();
			boolean hasMore = event.getBoolean();
			ArrayList<Organization> allOrgs = (ArrayList<Organization>) event.getData();
			zhaoMuOrgs.addAll(allOrgs);
			zhaoMuAdapter.notifyDataSetChanged();
			zhaoMuList.updateLoadMoreState(hasMore);
		}
	}

	/**
	 * Publishes the recruitment message; the result arrives in handleSetOrgZhaoMu.
	 */
	void setZhaoMu(String zhaomuMsg) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppSetOrgZhaomu(zhaomuMsg);
			}
		}
	}

	@Override
	public void handleSetOrgZhaoMu(ALXmppEvent event) {
		super.handleSetOrgZhaoMu(event);
		dismissLoadingProgress();
		int responseCode = event.getResponseCode();
		String errorMsg = event.getStrData1();

		// On 0 the list goes back to the first page: startIndex is reset and the old rows cleared
		// before reloading, so the new entry is not appended after stale rows. 101 to 104 and 999
		// show fixed toasts. 10001 to 10004 prefer the server's message and fall back to a local
		// one.
		switch (responseCode) {
			case 0 :
				zhaoMuList.startIndex = 0;
				if (zhaoMuOrgs != null) {
					zhaoMuOrgs.clear();
				}
				requestZhaoMuList();
				break;
			case 101 :
				ToastUtil.getInstance().showCenterCustomToast(
						getString(R.string.string_fabu_zhaomu101));
				break;
			case 102 :
				ToastUtil.getInstance().showCenterCustomToast(
						getString(R.string.string_fabu_zhaomu102));
				break;
			case 103 :
				ToastUtil.getInstance().showCenterCustomToast(
						getString(R.string.string_fabu_zhaomu103));
				break;
			case 104 :
				ToastUtil.getInstance().showCenterCustomToast(
						getString(R.string.string_fabu_zhaomu104));
				break;
			case 999 :
				ToastUtil.getInstance().showCenterCustomToast(
						getString(R.string.string_fabu_zhaomu999));
				break;
			case 10001 :
				if (TextUtils.isEmpty(errorMsg)) {
					String noLiansGoldTip = getResources().getString(R.string.gold_freeze_tip);
					ToastUtil.getInstance().showCenterToast(noLiansGoldTip);
				} else {
					ToastUtil.getInstance().showCenterToast(errorMsg);
				}
				break;
			case 10002 :
				if (TextUtils.isEmpty(errorMsg)) {
					String noLiansSilverTip = getResources().getString(R.string.silver_freeze_tip);
					ToastUtil.getInstance().showCenterToast(noLiansSilverTip);
				} else {
					ToastUtil.getInstance().showCenterToast(errorMsg);
				}
				break;
			case 10003 :
				if (TextUtils.isEmpty(errorMsg)) {
					String noScoreTip = getResources().getString(R.string.score_freeze_tip);
					ToastUtil.getInstance().showCenterToast(noScoreTip);
				} else {
					ToastUtil.getInstance().showCenterToast(errorMsg);
				}
				break;
			case 10004 :
				if (TextUtils.isEmpty(errorMsg)) {
					ToastUtil.getInstance().showCenterToast(
							getResources().getString(R.string.balance_not_enough_tip));
				} else {
					ToastUtil.getInstance().showCenterToast(errorMsg);
				}
				break;
			default :
				break;
		}

	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreView listView) {
		if (App.isSendDataEnable()) {
			requestZhaoMuList();
		} else {
			zhaoMuList.onLoadCompleted();
		}

	}

	/**
	 * Refresh loads from the list's current startIndex, the same way as load-more.
	 */
	public void onRefresh(PullRefreshAndLoadMoreView listView) {
		if (App.isSendDataEnable()) {
			requestZhaoMuList();
		} else {
			zhaoMuList.onLoadCompleted();
		}

	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHintImg);
		}
	}

	/**
	 * Binds the flag, label and level views and asks the server for the org config.
	 * handleOrgFlagConf stores the flag list that updateDetailLabels needs.
	 */
	private void initOrgFlagViews() {
		flagColorImg = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color);
		flagText = (TextView) findViewById(R.id.tv_flag_text);
		labelLayout = (LinearLayout) findViewById(R.id.rl_org_label);
		labelTipText = (TextView) findViewById(R.id.tv_org_label_tip);
		attrTypeText = (TextView) findViewById(R.id.tv_org_attr_type_content);
		levelNumText = (TextView) findViewById(R.id.tv_org_level_num);
		rankExpText = (TextView) findViewById(R.id.tv_org_rank_experience);
		rankExpBar = (ProgressBar) findViewById(R.id.pb_org_rank_experience);

		labelText1 = (TextView) findViewById(R.id.tv_label_1);
		labelText2 = (TextView) findViewById(R.id.tv_label_2);
		labelText3 = (TextView) findViewById(R.id.tv_label_3);
		labelTexts = new TextView[]{labelText1, labelText2, labelText3};

		IqRequests.getOrgConf();
	}

	/**
	 * Type 0 with role 1 or 2 creates an OrgTypeDialog so the type can be set; a non-zero type
	 * just shows its name. The flag needs a loaded list of at least 3 entries, and its image shows
	 * only when an entry's id matches.
	 */
	private void updateDetailLabels(Organization org) {
		if (org.getOrg_type() == 0) {
			if (org.getMyorg() == 1 || org.getMyorg() == 2) {
				attrHelper = new OrgTypeDialog(this, attrTypeText);
			}
		} else {
			showOrgAttrType(org.getOrg_type());
		}

		String flagId = org.getFlag_id();
		if (flagId != null && flagList != null && flagList.size() >= 3) {
			OrgFlagBean f = null;
			for (OrgFlagBean flagBean : flagList) {
				if (!TextUtils.isEmpty(flagBean.getId()) && flagBean.getId().equals(flagId)) {
					f = flagBean;
					break;
				}
			}
			if (f != null) {
				flagColorImg.displayImage(f.getFileid(), 0f, false,
						App.commonImageDisplayOpt);
			}

			flagText.setText(org.getFlag_name());
		}
		// Labels fill the label views in order. Without labels, roles 1 and 2 get an add-label
		// prompt that opens the label screen, and other roles get a plain hint.
		if (org.getLabels() != null && org.getLabels().size() > 0) {
			hideView(labelTipText);
			showView(labelLayout);
			showLabels(org.getLabels());
		} else {
			if (org.getMyorg() != 1 && org.getMyorg() != 2) {
				labelTipText.setText(getString(R.string.org_label_wang_hint));
				labelTipText.setBackgroundResource(R.drawable.shape_org_not_type_hint2);
			} else {
				labelTipText.setText(getString(R.string.string_org_add_label));
				labelTipText.setBackgroundResource(R.drawable.shape_org_not_type_hint);

				labelTipText.setOnClickListener(new OpenLabelActivityListener(this));
			}
			showView(labelTipText);
			hideView(labelLayout);
		}


		String levelStr;
		if (org.getId().equals(NOVICE_ORG_ID)) {
			levelStr = "Lv\u221e";
			rankExpText.setText("Exp\u221e");
			rankExpBar.setProgress(100);
			rankExpBar.setMax(100);
		} else {
			levelStr = "Lv" + org.getExpLevel();
			rankExpText.setText(getString(R.string.string_organization_exp) + " " + org.getExpCur() + "/" + org.getExpNext());
			int progress = 0;
			if (!TextDateUtils.isBlank(org.getExpCur())
					&& !TextDateUtils.isBlank(org.getExpNext())
					&& !org.getExpNext().equals("0")) {
				// Same percent calculation as bindOrgDetail, with the same guards against blank or
				// zero values.
				progress = (int) (Long.parseLong(org.getExpCur()) * 100
						/ Long.parseLong(org.getExpNext())) ;
			}
			rankExpBar.setProgress(progress);
			rankExpBar.setMax(100);
		}
		levelNumText.setText(levelStr);
	}

	/**
	 * Types 1 to 4 map to game, fan, friend and interest text. Any other value makes the view
	 * visible but keeps its previous text.
	 */
	private void showOrgAttrType(int type) {
		attrTypeText.setVisibility(View.VISIBLE);
		switch (type) {
			case 1:
				attrTypeText.setText(getString(R.string.string_organization_attr_type_game));
				break;
			case 2:
				attrTypeText.setText(getString(R.string.string_organization_attr_type_fan));
				break;
			case 3:
				attrTypeText.setText(getString(R.string.string_organization_attr_type_friend));
				break;
			case 4:
				attrTypeText.setText(getString(R.string.string_organization_attr_type_interest));
				break;
			default:
				break;
		}
	}

	private void showLabels(ArrayList<OrgLabelBean> labels) {
		for (int i = 0; i < labels.size(); i++) {
			labelTexts[i].setText(labels.get(i).getName());
			OrgConstant.setViewBgColor(labelTexts[i]);
			showView(labelTexts[i]);
		}
	}

	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);
		OrgConfigInfoBean orgConf = (OrgConfigInfoBean) event.getData();
		if (orgConf != null && orgConf.getFlagList() != null && orgConf.getFlagList().size() >= 3) {
			flagList = orgConf.getFlagList();
		}
	}

	/**
	 * Background wait of about 30 seconds that handleQuerySpectOrg and handleOrgSign cut short
	 * through finish().
	 */
	class ProcessTask extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;
		public boolean done = true;
		private final int maxSeconds;
		private int elapsedSeconds;

		ProcessTask() {
			maxSeconds = 30;
			elapsedSeconds = 0;
		}

		@Override
		protected String doInBackground(String... params) {
			// wait up to about 30 seconds unless finished early
			while (done) {
				if (elapsedSeconds <= 30) {
					try {
						Thread.sleep(1000L);
						elapsedSeconds++;
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
				}
				done = false;
				break;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
				Toast.makeText(OrganizationActivityOld.this, R.string.home_enter_chatroom_timeout,
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Cancels a showing progress dialog and pushes the counter past the limit so
		 * doInBackground returns within about a second.
		 */
		public void finish() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			elapsedSeconds = 31;
		}
	}

	private class MembersClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// organization member list.
			if (currentOrg != null && !currentOrg.getId().equals(NOVICE_ORG_ID)) {
				Intent intent = new Intent(OrganizationActivityOld.this,
						OrganizationMembersActivity.class);
				intent.putExtra("id", currentOrg.getId());
				intent.putExtra("myorg", myOrgRole);
				startMyActivityForResult(intent, 2);
			}
		}
	}

	private class MemberClickListener implements View.OnClickListener {

		private String jid;

		private MemberClickListener(String jid) {
			this.jid = jid;
		}

		@Override
		public void onClick(View v) {
			// A blank jid does nothing. The user's own jid opens their own profile, and any other
			// jid opens a friend profile built from a User holding just that jid.
			if (!TextDateUtils.isBlank(jid)) {
				if (jid.equals(App.myVcard.getJid())) {
					Intent intent = new Intent(OrganizationActivityOld.this,
							NewPersonInfo.class);
					startMyActivity(intent);
				} else {
					User coloser = new User();
					coloser.setJid(jid);
					Intent intent = new Intent(OrganizationActivityOld.this,
							NewFriendInfo.class);
					intent.putExtra("user", coloser);
					startMyActivity(intent);
				}
			}

		}
	}

	private class CreateOrgSpan extends ClickableSpan {

		private String url;

		CreateOrgSpan(String url) {
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Link text is drawn in orange over the default link style.
			ds.setColor(Color.parseColor("#fda939"));
		}

		@Override
		public void onClick(View widget) {
			// Ignores the stored url and always runs the create-org level check.
			OrganizationActivityOld.createOrg();
		}
	}

}
