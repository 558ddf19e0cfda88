/*
 * Drives the discover screen: a pull-to-refresh list of LookUser entries headed by an
 * auto-scrolling ad banner, three event images, and shortcuts to search, meet, wallet and a
 * new-user gift page. Data moves by broadcast: requestLookData sends the gender filter and a
 * start/end window, and the reply comes back to updateXmppEvent as a GET_LOOK_LIST event. That
 * handler replaces the ads, stores the ads and the first page in App.dbUtil, and appends users to
 * lookUsers, the list the adapter shows. pageOffset is the paging cursor shared by these two
 * methods. onCreateView must run first, because it sets mActivity and inflater before initUI looks
 * up views, and only then does initDate send the first request.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DensityUtil;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.view.BubbleView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.throwball.Events;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.talrera.lib.http.TalreraHttp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.AdInfo;
import net.dalrira.LookUser;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.DynamicPicParser;
import net.calnovan.TalreraService;
import net.calnovan.Pic;

public class FaXianFragment extends BaseFragment implements RadioTitleBar.OnTabChangeListener, PullRefreshAndLoadMoreNewView.LoadStateListener {
    /**
     * Width-to-height ratio of the ad banner, used in instantiateItem: a 1080 px wide screen gives
     * a pager height of (int)(1080 / 6.7667) = 159 px.
     */
    public static final double BANNER_SCALE = 6.766666666666667;
    /**
     * 搜索
     */
    private FrameLayout searchButton;

    private LinearLayout xieHouLayout;

    /**
     * 充值
     */
    private ImageView rechargeIcon;

    /**
     * 新手礼
     */
    private ImageView newUserGiftIcon;

    /**
     * 泡泡动画
     */
    BubbleView bubbleView;
    /**
     * 消息界面的新消息提示红点
     */
    private ImageView messageHint;

    private TextView xieHouText;

    private RadioTitleBar titleBar;

    /**
     * 刷新数据
     */
    private PullRefreshAndLoadMoreNewView refreshView;

    private ListView listView;

    private View headerView;

    private LayoutInflater inflater;

    FaXianAdapter adapter;

    /**
     * 精彩活动
     */
    NetworkedCacheableImageView eventImage1;
    NetworkedCacheableImageView eventImage2;
    NetworkedCacheableImageView eventImage3;

    ViewPager adsViewPager;
    PageIndicator pageIndicator;
    private AdPagerAdapter adPagerAdapter;
    private RelativeLayout topAdsLayout;


    private final String tag = FaXianFragment.class.getSimpleName();
    /**
     * Indexes compared against the selectedindex passed to onTabChanged; the filter button opens
     * the gender dialog only while currentTab is tabFriends.
     */
    private final int tabFriends = 0;
    private final int tabChat = 1;
    public int currentTab = tabFriends;
    private final int autoChangeDelay = 3000;
    /**
     * Reset to 0 each time startAutoChangeHotVoice schedules the banner task.
     */
    int adIndex = 0;
    NetworkedCacheableImageView bottomImage;

    /**
     * Static and overwritten in initUI from the screen width, so every instance shares the value
     * last computed.
     */
    public static int imgWidth = 240;
    private static final int DATA_LOAD_DELAY = 300;

    /**
     * Backing list handed to FaXianAdapter; it is cleared and extended in place, followed by
     * notifyDataSetChanged, so the adapter keeps the same reference.
     */
    ArrayList<LookUser> lookUsers = new ArrayList<LookUser>();
    /**
     * Refilled in place from each GET_LOOK_LIST reply; instantiateItem reads it by the same
     * position as adViews, so both lists must have equal size.
     */
    ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
    private List<View> adViews = new ArrayList<View>();

    /**
     * Filter codes that requestLookData maps to "female", "male" and "all", and updateGenderIcon
     * maps to the filter button icon.
     */
    private final int sexFemale = 0;
    private final int sexMale = 1;
    private final int sexAll = 2;

    /**
     * Last event delivered through EventBus; its url is opened whichever of the three event images
     * is tapped.
     */
    private Events currentEvent;

    int genderFilter = sexFemale;
    private int lookImageSize = 210;

    /**
     * Number of users loaded so far, used as the start of the next page; reset to 0 on a refresh
     * request and advanced by the count reported in each reply.
     */
    private int pageOffset = 0;
    private long requestTime = 0;

    /**
     * Runs autoChangeTask for the banner; every start first removes pending callbacks, so at most
     * one copy is queued.
     */
    Handler handler2 = new Handler();
    private Runnable autoChangeTask = new AutoScrollTask(this);

    private View.OnClickListener adClickListener = new AdClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    ALIapJumpUtils iapJumper;

    /**
     * Receives the load-more and refresh requests from onLoadMore and onRefresh as messages tagged
     * in arg1.
     */
    private Handler messageHandler = new FragmentHandler(this);

    public FaXianFragment(){
    }

    @Override
    public void onStop() {
        // Bubble animation is stopped whenever the fragment leaves the screen and restarted in
        // onStart or when it is shown again.
        super.onStop();
        bubbleView.stopBubble();
    }
    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread, so touching the
     * event image views here is allowed.
     */
    public void onEventMainThread(Events event) {
        currentEvent = event;
        setAction(event.position, event.fileid);
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        // Stops bubbles when hidden; when shown, restarts them only if getIsStop reports them
        // stopped, so a running animation is not started twice.
        super.onHiddenChanged(hidden);
        if (hidden){
            bubbleView.stopBubble();
        }else {
            if (bubbleView.getIsStop()) bubbleView.startBubble();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.faxian_fragment_layout, container, false);
        iapJumper = new ALIapJumpUtils((BaseActivity) getActivity());
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // inflater must be set before initUI, which uses it to inflate the list header.
        this.inflater = (LayoutInflater) LayoutInflater.from(mActivity);
        initUI();
        // Runs after initUI so the first request uses the gender filter chosen in initGenderFilter
        // and mActivity is already set.
        initDate();
        setListener();
        // Loads the home pictures two seconds after the view is created, posted on bubbleView.
        bubbleView.postDelayed(new HomePicLoader(this), 2000);
        initExtra();
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppGameParkHotHint();
        }
        return rootView;
    }

    private void initExtra() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll runs only between onResume and onPause.
        startAutoChangeHotVoice();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoChangeHotVoice();
    }

    @Override
    public void onStart(){
        super.onStart();
        if (bubbleView.getIsStop()) bubbleView.startBubble();
    }

    @Override
    public void init() {

    }

    public void initDate() {
        // Picks a size from the screen width: 1440 and above gives 390, 960 to 1439 gives 310, and
        // narrower gives 210; for example a width of 1080 gives 310.
        if (App.screen_width >= 1440) {
            lookImageSize = 390;
        } else if ((1440 > App.screen_width && App.screen_width >= 960)) {
            lookImageSize = 310;
        } else {
            lookImageSize = 210;
        }
        requestLookData(true);
    }

    /**
     * 显示指定位置的活动图片
    */
    public void setAction(String position, String fileid) {
        // Only "1", "2" and "3" reveal and load an image; any other position shows nothing new,
        // yet the click listeners below are still attached.
        if (position.equals("1")) {
            eventImage1.setVisibility(View.VISIBLE);
            eventImage1.loadImage(fileid);
        } else if (position.equals("2")) {
            eventImage2.setVisibility(View.VISIBLE);
            eventImage2.loadImage(fileid);
        } else if (position.equals("3")) {
            eventImage3.setVisibility(View.VISIBLE);
            eventImage3.loadImage(fileid);
        }
        // Listeners are attached to all three images even if they stay hidden, and onClick routes
        // them to currentEvent.url.
        eventImage1.setOnClickListener(this);
        eventImage2.setOnClickListener(this);
        eventImage3.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        searchButton.setOnClickListener(this);
        xieHouLayout.setOnClickListener(this);
        rechargeIcon.setOnClickListener(this);
        newUserGiftIcon.setOnClickListener(this);
    }

    void requestLookData(boolean isRefresh) {
        // While sending is disabled, LoadDataTask is scheduled 300 ms later on a new Handler and
        // no broadcast is sent.
        if (!App.isSendDataEnable()) {
            new Handler().postDelayed(new LoadDataTask(this), DATA_LOAD_DELAY);
        } else {
            // Stays empty if genderFilter holds a value outside the three filter codes.
            String gender = "";
            switch (genderFilter){
                case sexFemale:
                    gender = "female";
                    break;
                case sexMale:
                    gender = "male";
                    break;
                case sexAll:
                    gender = "all";
                    break;
            }

            // Timestamp of the latest broadcast request.
            requestTime = System.currentTimeMillis();
            Intent intent = new Intent(com.elvavan.cnmeach.common.entity.Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
            intent.putExtra("gender", gender);
            // A refresh resets pageOffset to 0 before the end index is computed, so it always asks
            // for entries 0 to 59.
            if (isRefresh) {
                pageOffset = 0;
                intent.putExtra("start", "" + 0);
            }else {
                intent.putExtra("start", "" + pageOffset);
            }
            // Requests a window of 60 entries: with pageOffset 60 after one page, start is "60"
            // and end is "119".
            intent.putExtra("end", "" + (pageOffset + 60 - 1));
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Cases that build an intent launch it through startMyActivity at the end; the others act
     * directly or do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.view_back:
                break;
            case R.id.square_button:
                if (currentTab == tabFriends) {
                    showGenderDialog();
                }
                break;
            case R.id.ll_xiehoubg:
            case R.id.fl_xiehou:
                // Increments the "class_meet" counter in App.settings before opening
                // XieHouActivity.
                App.settings.edit().putInt("class_meet", App.settings.getInt("class_meet", 0) + 1).commit();
                intent = new Intent(mActivity, XieHouActivity.class);
                break;
            case R.id.nci_events1:
            case R.id.nci_events2:
            case R.id.nci_events3:
                // All three event images open the url of the most recently received event through
                // InnerGotoManager.
                String url = currentEvent.url;
                InnerGotoManager.getInstance().gotoInner(getActivity(), iapJumper.getJumpHandler(), url, "app", false);
                break;
            case R.id.iv_recharge:
                intent = new Intent(mActivity, MyWallet.class);
                break;
            case R.id.iv_new_user_gift:
                WebPageConfig webPageConfig = new WebPageConfig();
                webPageConfig.setTitle(null);
                webPageConfig.setUrl(VersionConfig.GOTO_NEW_USER_GIFT_URL);
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("config", webPageConfig);
                break;
            case R.id.iv_head1:
                // Each head view carries its LookUser as the view tag; openUserInfo ignores a null
                // tag.
                LookUser user1 = (LookUser) v.getTag();
                openUserInfo(user1);
                break;
            case R.id.iv_head2:
                LookUser user2 = (LookUser) v.getTag();
                openUserInfo(user2);
                break;
            case R.id.iv_head3:
                LookUser user3 = (LookUser) v.getTag();
                openUserInfo(user3);
                break;
            case R.id.iv_head4:
                LookUser user4 = (LookUser) v.getTag();
                openUserInfo(user4);
                break;
            case R.id.iv_head5:
                LookUser user5 = (LookUser) v.getTag();
                openUserInfo(user5);
                break;
            case R.id.fl_near:
                intent = new Intent(mActivity, NewLookActivity.class);
                intent.putExtra("type", "near");
                break;
            case R.id.iv_head6:
                LookUser user6 = (LookUser) v.getTag();
                openUserInfo(user6);
                break;
            case R.id.iv_head7:
                LookUser user7 = (LookUser) v.getTag();
                openUserInfo(user7);
                break;
            case R.id.chat_main_search_button:
                intent = new Intent(mActivity, SearchUserActivity.class);
                break;
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initUI() {
        mActivity.hideTitleBar();
        bottomImage = (NetworkedCacheableImageView) findViewById(R.id.bottom);
        // A third of the screen width minus DensityUtil's pixel value for 8f; on a 1080 px screen
        // that is 360 minus that value.
        imgWidth = (App.screen_width / 3) - DensityUtil.dip2px(getActivity(), 8f);
        bottomImage = (NetworkedCacheableImageView) findViewById(R.id.bottom);
        titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
        // Tab changes arrive in onTabChanged, and the filter button click in onClick.
        titleBar.mTabChangeListener = this;
        titleBar.setOnClickListener(this);
        titleBar.square_button.setOnClickListener(this);
        mActivity.initRefreshNewNum(titleBar.menu_num, titleBar.plaza_num);

        titleBar.setTabNames(getString(R.string.make_friends), getString(R.string.chat_bar));
        titleBar.fl_left.setVisibility(View.GONE);
        titleBar.layout_title.setVisibility(View.GONE);
        titleBar.faixan_title.setVisibility(View.VISIBLE);
        titleBar.square_button.setImageResource(R.drawable.find_icon_screen);
        titleBar.square_button.setVisibility(View.VISIBLE);

        eventImage1 = (NetworkedCacheableImageView) findViewById(R.id.nci_events1);
        eventImage2 = (NetworkedCacheableImageView) findViewById(R.id.nci_events2);
        eventImage3 = (NetworkedCacheableImageView) findViewById(R.id.nci_events3);

        bubbleView = (BubbleView) findViewById(R.id.bubbleView);
        // LayoutMarginTask is posted so it runs after bubbleView has been laid out.
        bubbleView.post(new LayoutMarginTask(this));

        messageHint = (ImageView) findViewById(R.id.iv_message_hint);
        xieHouLayout = (LinearLayout) findViewById(R.id.ll_xiehoubg);
        xieHouText = (TextView) findViewById(R.id.tv_xiehou);
        rechargeIcon = (ImageView) findViewById(R.id.iv_recharge);
        newUserGiftIcon = (ImageView) findViewById(R.id.iv_new_user_gift);
        // The recharge icon depends on App.isCharge: 1 selects the tehui drawable, any other value
        // the shouchong one.
        if (App.isCharge == 1) {
            rechargeIcon.setImageResource(R.drawable.hp_icon_tehui);
        } else {
            rechargeIcon.setImageResource(R.drawable.hp_icon_shouchong);
        }
        // The gift icon is shown only to users AlarmManager reports as new.
        if (AlarmManager.getInstance().isNewUser()) {
            newUserGiftIcon.setVisibility(View.VISIBLE);
        } else {
            newUserGiftIcon.setVisibility(View.GONE);
        }

        refreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.lv_faxian);
        // Load-more starts disabled; updateXmppEvent enables it from the hasMore flag of each
        // reply.
        refreshView.updateLoadMoreState(false);
        refreshView.disableItemClick();
        refreshView.setLoadStateListener(this);
        listView = refreshView.getListView();
        listView.setDivider(getResources().getDrawable(R.drawable.translucent_background));
        listView.setDividerHeight(0);
        // The header holding the banner, indicator and search button is added to the list so it
        // scrolls with the users.
        headerView = inflater.inflate(R.layout.faxian_top_layout, null);
        listView.addHeaderView(headerView);

        // The adapter wraps lookUsers directly, so later in-place changes show up after
        // notifyDataSetChanged.
        adapter = new FaXianAdapter(mActivity, lookUsers);
        refreshView.setAdapter(adapter);


        topAdsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_top_ads);
        adsViewPager = (ViewPager) headerView.findViewById(R.id.ads_viewpager);
        pageIndicator = (PageIndicator) headerView.findViewById(R.id.page_indicator);
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.faxian2_ads_point_selector));


        // Touches on the banner are handed to FragmentTouchListener.
        adsViewPager.setOnTouchListener(new FragmentTouchListener(this));
        initSearchButton();
        // Runs last because it sets the filter button icon, overriding the find_icon_screen image
        // set above.
        initGenderFilter();
    }

    /**
     * Estimates the scroll distance as the negated list top plus the first visible position times
     * the list height.
     */
    public int getScrollY() {
        View c = listView;
        if (c == null) {
            return 0;
        }
        int top;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        top = -c.getTop();

        // Example: a top of 0, first visible position 2 and a height of 800 give 0 + 2 * 800 =
        // 1600.
        return top + firstVisiblePosition * c.getHeight();
    }


    private void initSearchButton() {
        searchButton = (FrameLayout) headerView.findViewById(R.id.chat_main_search_button);

    }


    private void initGenderFilter() {
        // A male user sees female entries by default; any other sex value selects all.
        if (App.myVcard.getSex().equals("male")){
            genderFilter = sexFemale;
        }else{
            genderFilter = sexAll;
        }
        updateGenderIcon();
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        // Dismisses the loading progress for every XMPP event, not only the types handled here.
        mActivity.dismissLoadingProgress();
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT){
            DataUtils.setNewMessageHintAnim(mActivity, messageHint);
        }

        else if (event.getType() == ALXmppEventType.GET_LOOK_LIST) {
            // Only response code 0 updates the data. On any other code the load is only marked
            // as completed.
            if (event.getResponseCode() == 0) {
                String onlineNum = event.getStrData1();
                ArrayList live = (ArrayList) event.getData2();
                adapter.setLives(live);
                xieHouText.setText(String.format(getString(R.string.string_onlinenum),onlineNum));
                boolean isHasMore = event.getBoolean();
                refreshView.onLoadCompleted();
                refreshView.updateLoadMoreState(isHasMore);


                // The reply carries ads in getData1, users in getData, the page count in
                // getIntData and the online number in getStrData1.
                ArrayList<AdInfo> newAdInfos = (ArrayList<AdInfo>) event.getData1();
                if (adInfos != null && !adInfos.isEmpty()) {
                    adInfos.clear();
                }
                // Stored ads in App.dbUtil are replaced with the new list before the banner is
                // rebuilt.
                adInfos.addAll(newAdInfos);
                App.dbUtil.deleteHomeADS();
                App.dbUtil.saveHomeADS(adInfos);
                updateAds();

                // Only the first page or a pull-down refresh clears the list and replaces the
                // cached users; later pages are appended but not cached.
                ArrayList<LookUser> tmp = (ArrayList<LookUser>) event.getData();
                int count = event.getIntData();
                // 下拉刷新 或者第一次进入时 清除已有数据
                if (pageOffset == 0 || refreshView.isRefreshing()) {
                    lookUsers.clear();
                    App.dbUtil.deleteFaxianLookUser();
                    App.dbUtil.savaFaxianLookUser(tmp);
                }
                // Advances by the reported count, not by tmp.size(); after a first reply with
                // count 60 the next load-more asks for 60 to 119.
                pageOffset += count;
                lookUsers.addAll(tmp);
                adapter.notifyDataSetChanged();
            } else {
                refreshView.onLoadCompleted();
            }
        }
    }

    /**
     * Rebuilds one page view per ad and restarts auto-scroll; with no ads the banner area is
     * hidden instead.
     */
    final void updateAds() {
        if (!(adInfos == null || adInfos.isEmpty())) {
            // AdPagerAdapter keeps this same list, so clearing and refilling it here changes the
            // count the adapter reports.
            adViews.clear();
            for (int i = 0; i < adInfos.size(); i++) {
                View view = inflater.inflate(R.layout.viewpager_item, null);
                adViews.add(view);
            }
            // The adapter is created once; later rebuilds rely on notifyDataSetChanged below.
            if (adPagerAdapter == null) {
                adPagerAdapter = new AdPagerAdapter(adViews);
                adsViewPager.setAdapter(adPagerAdapter);
            }

            pageIndicator.setDotCount(adViews.size());
            // initAdPageListener runs after this call, so the listener left installed is a new
            // MyOnPageChangeListener.
            adsViewPager.setOnPageChangeListener(pageChangeListener);
            adPagerAdapter.notifyDataSetChanged();
            if (adViews != null && adViews.size() > 0) {
                startAutoChangeHotVoice();
            } else {
                stopAutoChangeHotVoice();
            }
            initAdPageListener();
        }else{
            // Once hidden, the banner is not made visible again by any code here.
            topAdsLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUpdateRequest() {
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the banner pages from adViews and adInfos of the fragment, matched by position.
     */
    class AdPagerAdapter extends PagerAdapter {


        private List<View> views;

        public AdPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, since instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was attached for this page, even if adViews was rebuilt in
            // the meantime.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same inflated view is reused for its position until updateAds rebuilds adViews.
            View currentView = adViews.get(position);
            NetworkedCacheableImageView niv = (NetworkedCacheableImageView) currentView.findViewById(R.id.image);
            AdInfo info = adInfos.get(position);
            String path = App.getBareFileId(info.getImageId());
            // Sets the pager to full screen width and a height of width / BANNER_SCALE each time a
            // page is created.
            ViewGroup.LayoutParams params = adsViewPager.getLayoutParams();
            params.width = App.screen_width;
            params.height = (int) (params.width / BANNER_SCALE);
            Mylog2.logError("---params.height--->>"+ params.height);
            adsViewPager.setLayoutParams(params);
            niv.loadImage(path, false, 1.0f, "FaXianFragment");
            // The AdInfo travels as the view tag so adClickListener can read which ad was tapped.
            currentView.setTag(info);
            currentView.setOnClickListener(adClickListener);
            // Inserted at index 0 of the container; the ViewPager positions pages itself.
            container.addView(currentView, 0);
            return currentView;
        }
    }

    private void initAdPageListener() {
        adsViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Keeps the indicator dot in step with the page and sets App.isFirstVPager to true only
         * when page 0 is selected.
         */
        @Override
        public void onPageSelected(int position) {
            adsViewPager.setCurrentItem(position);
            pageIndicator.setActiveDot(position);
            if (position == 0) {
                App.isFirstVPager = true;
            } else {
                App.isFirstVPager = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    // 按状态暂停或恢复广告自动轮播
    final void handleAdState(int stateCode) {
        // Codes 0 and 2 stop auto-scroll, 1 and 3 restart it, and any other code changes nothing.
        switch (stateCode) {
            case 0:
            case 2:
                stopAutoChangeHotVoice();
                break;
            case 1:
            case 3:
                startAutoChangeHotVoice();
                break;
        }
    }

    public void startAutoChangeHotVoice() {
        // Removing first means repeated calls from onResume and updateAds leave one pending task
        // that fires 3000 ms later.
        handler2.removeCallbacks(autoChangeTask);
        handler2.postDelayed(autoChangeTask, 3000);
        adIndex = 0;
    }

    public void stopAutoChangeHotVoice() {
        handler2.removeCallbacks(autoChangeTask);
    }

    private void showGenderDialog() {
        // The dialog lists the R.array.nearbyfilter strings; GenderSelectListener receives the
        // same array to map the tapped item.
        final String[] genders = getResources().getStringArray(R.array.nearbyfilter);

        AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false, getString(R.string.string_enter_person_info_select_sex), genders);
        dialog.setCentralButtonName(getString(R.string.string_cancel));
        dialog.setItemClickListener(new GenderSelectListener(this, genders));
        dialog.showDialog();
    }

    /**
     * The three icons match the three filter codes; any value other than female or male shows the
     * "all" icon.
     */
    final void updateGenderIcon(){
        if (genderFilter == sexFemale) {
            titleBar.square_button.setImageResource(R.drawable.duim_icon_screen_girl);
        } else if (genderFilter == sexMale){
            titleBar.square_button.setImageResource(R.drawable.duim_icon_screen_boy);
        }else{
            titleBar.square_button.setImageResource(R.drawable.duim_icon_screen_all);
        }
    }

    private void openUserInfo(LookUser user) {
        if (user != null) {
            // Opening your own profile, or a user with no jid, shows a toast instead. The empty
            // check runs first, so a null jid is handled.
            if (TextUtils.isEmpty(user.getJid()) || user.getJid().equals(App.myVcard.getJid())) {
                ToastUtil.getInstance().showBottomToast(getString(R.string.string_recharg_erro_msg19));
            } else {
                Intent intent = new Intent();
                // Only the jid is copied into the User passed to NewFriendInfo.
                User u = new User();
                u.setJid(user.getJid());
                intent.setClass(mActivity, NewFriendInfo.class);
                intent.putExtra("user", u);
                startMyActivity(intent);
            }
        }
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView owner) {
        if (App.isSendDataEnable()) {
            Message msg = messageHandler.obtainMessage();
            // Tagged 19 for load-more; onRefresh tags its message 20 on the same handler.
            msg.arg1 = 19;
            messageHandler.sendMessage(msg);
        } else {
            refreshView.onLoadCompleted();
        }
    }

    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView owner) {
        bitmaps.clear();// 刷新数据时重置记录
        Pic pic = DynamicPicParser.pics.get("fresh");

        if (pic != null) {
            // Each file id of the "fresh" Pic is downloaded into a "ball" folder on external
            // storage under its id, reported to FragmentPicDownloadListener.
            for (String id : pic.fileids) {
                TalreraHttp.createHttp().download(App.getNetImgPath(id), Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball", id, true, false, new FragmentPicDownloadListener(this, pic));
            }
        }

        if (searchButton.getVisibility() == View.GONE) {
            searchButton.setVisibility(View.VISIBLE);
        }

        if (App.isSendDataEnable()) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = 20;
            messageHandler.sendMessage(msg);
        } else {
            // Ends the refresh animation when no request can be sent.
            refreshView.onLoadCompleted();
        }

    }

    @Override
    public void onTabChanged(int selectedindex) {
        currentTab = selectedindex;
        showView(refreshView);
        titleBar.square_button.setImageResource(R.drawable.find_icon_screen);
    }

}
