/*
 * Builds the "my" tab: binds its rows and counters, fills them with the current user's profile,
 * and routes each tap to another screen. onCreateView binds views and listeners, then sets up the
 * host title bar and loads the row icons. It also registers for EventBus events and asks the
 * server whether to show the praise prompt. On each onResume it sends a network request for the
 * user's info and redraws the screen from the locally stored NewMyInfo. When XMPP events
 * GET_MY_INFO or XMPP_GET_USER_CENTER arrive, updateXmppEvent redraws through updateDataRequest.
 * Most taps add one to a per-item counter in App.settings before the target screen is started.
 */
package com.elvavan.cnmeach.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.VauthDialog;
import com.elvavan.cnmeach.common.dialog.PraiseDialog;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.adswall.AdsWallActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.chat.fav.ChatFavActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.recommend.RecommendActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.AppIconBean;
import net.dalrira.AppPraise;
import net.dalrira.NewMyInfo;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;
import net.calnovan.IqRequests;
import net.calnovan.ReservedPlaceholder;

/**
 * Holds the view references bound once in initUI and the last NewMyInfo read by refreshUserInfo,
 * which onClick later reads for the verification badge branch.
 */
public class GengDuoFragment extends BaseFragment {
    private NetworkedCacheableImageView myIcon,honorHallOfFame;
    private TextView myNickText, myIdText,levelText,giftCountText,medalCountText,fansCountText,albumsCountText;
    private TextView walletText,jindouText,goldText;
    private RelativeLayout myInfoLayout,myRelationLayout, albumsLayout, walletLayout,
            cashLayout, vipCenterLayout, buyPropsLayout, dressUpLayout, settingLayout,mallLayout,guardLayout,myTaskLayout,favLayout,recommendLayout;
    private ImageView authStateIcon,vipLevelIcon, messageHintIcon;
    ImageView relationNoticeIcon;
    private LinearLayout giftLayout,medalLayout,fansLayout;
    private Dialog ballDialog;
    /**
     * Request code for the PersonalInfo screen; onActivityResult matches it to decide whether to
     * reload the avatar and ask for fresh user info.
     */
    public static final int REQUEST_REFRESH_USER_VCARD = 12345;
    private View petContent;
    private ImageView settingTipIcon, propsTipIcon, recommendTipIcon, taskGetTipIcon;
    private ImageView taskNoticeIcon;
    private PetShowFragment petShowFragment;
    /**
     * Assigned only in refreshUserInfo; loadAvatar skips work while it is null, but onClick on the
     * verification icon dereferences it directly, so it relies on onResume having run first.
     */
    private NewMyInfo myInfo;
    private View newRedDot;
	private TextView centerMsgText;
    private View cashLine;
	private NetworkedCacheableImageView relationIcon,albumsIcon,walletIcon,
    myTaskIcon,vipCenterIcon,buyPropsIcon,dressUpIcon,mallIcon,settingIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gengduo_fragment_layout, container, false);
        // Both casts assume the host activity is a MainActivity that is also a TitleBarActivity;
        // any other host throws ClassCastException while the view is being created.
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // Paired with unregister in onDestroy; greenrobot EventBus delivers events to the
        // onEventMainThread methods below on the main thread, choosing the method by the posted
        // object's type.
        EventBus.getDefault().register(this);
        // initUI must come before init, because init writes into centerMsgText, and initUI itself
        // calls setListener, which needs every layout field already bound.
        initUI();
        init();
		loadAppIcons();
        // The praise request only asks the server; the reply arrives as an AppPraise event and is
        // shown by onEventMainThread(AppPraise).
        checkPopupNotice();
        return rootView;
    }

    @Override
    public void init() {
        // Hides the host's shared title bar and its left and right buttons; this page's heading
        // text goes into its own centerMsgText instead.
        mActivity.hideTitleBar();
        mActivity.initRefreshNewNum(null, null);
        mActivity.hideLeftButton(true);

        mActivity.hideRightButton(true);
        FamousIconHelper.setText(centerMsgText, R.string.string_my_de);
        ballDialog = new Dialog(getActivity(), R.style.MyBallDialog);
    }

    @Override
    public void setListener() {
        // The fragment is the single click listener for all eighteen views here, and each view's
        // id has a matching case in onClick.
        myInfoLayout.setOnClickListener(this);
        authStateIcon.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        myRelationLayout.setOnClickListener(this);
        albumsLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        myTaskLayout.setOnClickListener(this);
        vipCenterLayout.setOnClickListener(this);
        buyPropsLayout.setOnClickListener(this);
        dressUpLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initUI() {
        // Runs from onCreateView right after the layout is inflated, so every lookup targets views
        // of gengduo_fragment_layout.
        centerMsgText = (TextView) findViewById(R.id.center_msg);
        messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        petContent = findViewById(R.id.pet_content);
        myIcon = (NetworkedCacheableImageView) findViewById(R.id.my_icon);
        honorHallOfFame= (NetworkedCacheableImageView) findViewById(R.id.honor_halloffame);
        authStateIcon = (ImageView) findViewById(R.id.my_authentication_state);
        vipLevelIcon= (ImageView) findViewById(R.id.viplevel_iv);
        myNickText = (TextView) findViewById(R.id.my_nick);
        myIdText = (TextView) findViewById(R.id.my_id);
        myInfoLayout = (RelativeLayout) findViewById(R.id.my_info_layout);
        levelText= (TextView) findViewById(R.id.tv_level);
        newRedDot = findViewById(R.id.new_red);

         giftCountText = (TextView) findViewById(R.id.tv_gift);
         medalCountText = (TextView) findViewById(R.id.tv_medal);
         fansCountText = (TextView) findViewById(R.id.tv_fans);
         giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
         medalLayout = (LinearLayout) findViewById(R.id.ll_medal);
         fansLayout = (LinearLayout) findViewById(R.id.ll_fans);


        myRelationLayout = (RelativeLayout) findViewById(R.id.rl_myrelation);
        albumsLayout = (RelativeLayout) findViewById(R.id.rl_albums);
        favLayout = (RelativeLayout) findViewById(R.id.rl_fav);
        walletLayout = (RelativeLayout) findViewById(R.id.rl_wallet);
        myTaskLayout = (RelativeLayout) findViewById(R.id.rl_mytask);
        vipCenterLayout = (RelativeLayout) findViewById(R.id.rl_vipcenter);
        buyPropsLayout = (RelativeLayout) findViewById(R.id.rl_buyprops);
        dressUpLayout = (RelativeLayout) findViewById(R.id.rl_dressup);
        mallLayout= (RelativeLayout) findViewById(R.id.rl_mall);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);
        cashLayout = (RelativeLayout) findViewById(R.id.rl_cash);
        guardLayout= (RelativeLayout) findViewById(R.id.rl_guard);
        recommendLayout= (RelativeLayout) findViewById(R.id.rl_recommend);
         cashLine = findViewById(R.id.v_line_cash);
        albumsCountText = (TextView) findViewById(R.id.tv_albums);
        walletText = (TextView) findViewById(R.id.tv_wallet);
        goldText = (TextView) findViewById(R.id.tv_wallet_2);
        jindouText = (TextView) findViewById(R.id.tv_wallet_3);
        relationNoticeIcon = (ImageView) findViewById(R.id.iv_relation_notice);
        settingTipIcon = (ImageView) findViewById(R.id.iv_setting_new_tip);
        propsTipIcon= (ImageView) findViewById(R.id.iv_props_new_tip);
        recommendTipIcon = (ImageView) findViewById(R.id.iv_recommend_new_tip);
        taskNoticeIcon = (ImageView) findViewById(R.id.iv_task_notice);
        taskGetTipIcon = (ImageView) findViewById(R.id.iv_task_get_icon_tip);


        relationIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_relation);
        albumsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_albums);
        walletIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_wallet);
        myTaskIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mytask);
        vipCenterIcon= (NetworkedCacheableImageView) findViewById(R.id.iv_vipcenter);
        buyPropsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_buyprops);
        dressUpIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_dressup);
        mallIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mall);
        settingIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_setting);
        // Called only after every field above is assigned; moving it earlier would call
        // setOnClickListener on null views.
        setListener();

        // The "new_red_gengduo" flag defaults to true, so the dot shows until the user first taps
        // the profile row, where onClick stores false and the dot stays hidden on later launches.
        if(PreferenceUtils.getBooleanVal("new_red_gengduo", true)){
            newRedDot.setVisibility(View.VISIBLE);
        }else {
            newRedDot.setVisibility(View.GONE);
        }

    }
	/**
	 * 加载"我的"页面列表的icon
	 */
	private void loadAppIcons() {
		// Each key fetches an AppIconBean whose default icon is then drawn into the matching row
		// icon below.
		AppIconBean iconBeanRel = AppIconImageOptionUtil.getIconBean("rel_botton");
		AppIconBean iconBeanCir = AppIconImageOptionUtil.getIconBean("photo_botton");
		AppIconBean iconBeanStar = AppIconImageOptionUtil.getIconBean("gold_botton");
		AppIconBean iconBeanMyTask = AppIconImageOptionUtil.getIconBean("task_botton");
		AppIconBean iconBeanVip = AppIconImageOptionUtil.getIconBean("vip_botton");
		AppIconBean iconBeanBuyProp = AppIconImageOptionUtil.getIconBean("prop_botton");
        AppIconBean iconBeanSelf = AppIconImageOptionUtil.getIconBean("self_botton");
        AppIconBean iconBeanMall = AppIconImageOptionUtil.getIconBean("mall_botton");
        AppIconBean iconBeanSetting= AppIconImageOptionUtil.getIconBean("set_botton");


        // Every call pairs a bean's default icon with a row view and a bundled drawable passed as
        // the third argument; rows run from me_list_icon_1 to me_list_icon_9 in the same order as
        // the keys.
        AppIconImageOptionUtil.setAppIconImage(iconBeanRel.getDefaultIcon(), relationIcon, R.drawable.me_list_icon_1);
        AppIconImageOptionUtil.setAppIconImage(iconBeanCir.getDefaultIcon(), albumsIcon, R.drawable.me_list_icon_2);
        AppIconImageOptionUtil.setAppIconImage(iconBeanStar.getDefaultIcon(), walletIcon, R.drawable.me_list_icon_3);
        AppIconImageOptionUtil.setAppIconImage(iconBeanMyTask.getDefaultIcon(), myTaskIcon, R.drawable.me_list_icon_4);
        AppIconImageOptionUtil.setAppIconImage(iconBeanVip.getDefaultIcon(), vipCenterIcon, R.drawable.me_list_icon_5);
        AppIconImageOptionUtil.setAppIconImage(iconBeanBuyProp.getDefaultIcon(), buyPropsIcon, R.drawable.me_list_icon_6);
        AppIconImageOptionUtil.setAppIconImage(iconBeanSelf.getDefaultIcon(), dressUpIcon, R.drawable.me_list_icon_7);
        AppIconImageOptionUtil.setAppIconImage(iconBeanMall.getDefaultIcon(), mallIcon, R.drawable.me_list_icon_8);
        AppIconImageOptionUtil.setAppIconImage(iconBeanSetting.getDefaultIcon(), settingIcon, R.drawable.me_list_icon_9);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Mylog2.logDebug("GengDuoFragment onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering events to this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each posted ReservedPlaceholder; it shows or hides the task
     * notice from App.isTaskCompletedNotify and asks MainActivity to recompute its tab notice. The
     * catch absorbs failures such as getActivity() returning null when the fragment is detached,
     * or the cast failing.
     */
    public void onEventMainThread(ReservedPlaceholder placeHold) {
        try {
            if (App.isTaskCompletedNotify) {
            	FamousIconHelper.show(taskNoticeIcon);
            } else {
            	FamousIconHelper.hide(taskNoticeIcon);
            }
            ((MainActivity) getActivity()).isShowMeNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server is asked only when PraiseDialog.shouldShow() agrees; otherwise no request is sent
     * and no dialog can follow.
     */
    private void checkPopupNotice(){
        if(PraiseDialog.shouldShow()){
            IqRequests.requestAppPraise();
        }
    }

    /**
     * A null payload or one with an empty description is ignored; only a non-empty description
     * opens the praise dialog.
     */
    public void onEventMainThread(AppPraise appPraise){
        if(appPraise != null && !TextUtils.isEmpty(appPraise.getDes())){
            PraiseDialog dialog = new PraiseDialog(getActivity(),appPraise);
            dialog.show();
        }
    }

    /**
     * Sends nothing when App.isSendDataEnable() is false or the XMPP adapter is null; the screen
     * then keeps the locally stored values drawn by refreshUserInfo.
     */
    private void requestMyInfo() {
        if (App.isSendDataEnable()) {
            if (TalreraService.adapter != null) {
            	TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
            }
        }
    }
    /**
     * Reads the stored NewMyInfo rather than the network; the result is dereferenced straight
     * away, so loadNewMyInfo must return a non-null object here.
     */
    private void refreshUserInfo(){
    	myInfo = AccountManager.loadNewMyInfo();
        myNickText.setText(myInfo.getNick());
    	myIdText.setText("ID:" + App.myAccount.getUsername());
        giftCountText.setText(myInfo.getGift_count());
        medalCountText.setText(myInfo.getHonors_count());
        fansCountText.setText(myInfo.getFans_count());

        // The cash row and its divider show only when is_cash_show is exactly the string "true";
        // null, "TRUE" or any other value hides both.
        if("true".equals(myInfo.getIs_cash_show())){
            cashLayout.setVisibility(View.VISIBLE);
            cashLine.setVisibility(View.VISIBLE);
        }else{
            cashLayout.setVisibility(View.GONE);
            cashLine.setVisibility(View.GONE);

        }

        // Sets the verification badge from the vauthed value before the avatar and counters below
        // are drawn.
        DataUtils.setHeadVerificationNew(myInfo.getVauthed(), authStateIcon);
        loadAvatar();

        // Worked example: numOfPic "7" shows "(7)"; a null or empty value shows "(0)".
        if(!TextUtils.isEmpty(myInfo.getNumOfPic())){
            albumsCountText.setText("(" + myInfo.getNumOfPic() + ")");
        }else{
            albumsCountText.setText("(0)");
        }

        // Privilege 1 splits the balances over goldText and jindouText and turns walletText into a
        // white label on the privilege background. Any other value puts both balances on one
        // walletText line, for example "<gold title>:120 <yuanbao title>:35". That branch does not
        // touch goldText or jindouText.
        if(App.myVcard.privilege == 1){
            goldText.setText(getString(R.string.exchange_gold_title) + ":" + myInfo.getGold());
            goldText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
            jindouText.setText(getString(R.string.string_yuanbao) + ":" + myInfo.getJindou());
            jindouText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
            walletText.setText(getString(R.string.string_discount));
            walletText.setTextColor(Color.WHITE);
            walletText.setBackgroundResource(R.drawable.oneself_icon_privilege);
        }else{
            String wallet = getString(R.string.exchange_gold_title) + ":" + myInfo.getGold() + " " + getString(R.string.string_yuanbao) + ":" + myInfo.getJindou();
            walletText.setText(wallet);
                walletText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
        }

        // The same toggle as the ReservedPlaceholder handler, so the task notice matches
        // App.isTaskCompletedNotify after every refresh and not only when that event is posted.
        if (App.isTaskCompletedNotify) {
        	FamousIconHelper.show(taskNoticeIcon);
        } else {
        	FamousIconHelper.hide(taskNoticeIcon);
        }
        ((MainActivity) getActivity()).isShowMeNotice();

        if(!TextUtils.isEmpty(App.myVcard.getGlamour()) && Integer.parseInt(App.myVcard.getGlamour()) >= 20 && AlarmManager.getInstance().isNewUser() && PreferenceUtils.getBooleanVal(App.myAccount.getUsername()+ MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG, true)){
        }
    }

    /**
     * Leaves the view unchanged when myInfo is null, shows the bundled yuanliangwo drawable when
     * the avatar string is empty, and otherwise loads the bare file id from App.getBareFileId. The
     * class's simple name is passed as the last argument of that load.
     */
    private void loadAvatar() {
        if (myInfo != null) {
            String avatar = myInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                String bareFileId = App.getBareFileId(avatar);
                myIcon.loadImage(bareFileId, false, -100, getClass()
                        .getSimpleName());
            } else {
                myIcon.setImageResource(R.drawable.yuanliangwo);
            }
        }
    }

    public void showMasterNotice() {
        new MasterNoticeTask(this).execute("");
    }

    @Override
    public String getFragmentTag() {
        // Returns "GengDuoFragment" for this class; a subclass would return its own simple name
        // instead.
        return getClass().getSimpleName();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_REFRESH_USER_VCARD) {
                if (data != null && data.getBooleanExtra("is_refresh_vcard", false)) {
                    loadAvatar();
                    requestMyInfo();
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network request goes out first; refreshUserInfo then draws the stored values at
        // once, and the reply later redraws them through updateXmppEvent.
        requestMyInfo();
        refreshRecommendTip();
        refreshUserInfo();
        loadAvatar();

    }

    private void refreshRecommendTip() {
    	// The key is the username plus a constant, so each account keeps its own flag; it defaults
    	// to true, so the tip shows until the flag is stored as false.
    	if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_RECOMMEMD_TIP, true)) {
    		recommendTipIcon.setVisibility(View.VISIBLE);
		} else {
			recommendTipIcon.setVisibility(View.GONE);
		}
	}

    @Override
    public void onClick(View view) {
        // Cases that open their target themselves leave intent null, so nothing extra starts: the
        // profile row starts PersonalInfo for a result, favourites calls startActivity, the point
        // shop opens through WebViewManager, and the verified badge shows a dialog. The task row
        // returns early instead.
        Intent intent = null;
        switch (view.getId()) {
        	case R.id.ll_gift: {
                // Every counter update reads the stored count, adds one and commits, so the first
                // tap stores 1 and the second stores 2; commit writes synchronously on the main
                // thread.
                App.settings.edit().putInt("class_personal_gift",App.settings.getInt("class_personal_gift",0) + 1).commit();
        		intent = new Intent(mActivity, SettingReceivedgiftActivity.class);
        		break;
			}
            case R.id.my_info_layout:
                App.settings.edit().putInt("yiy_my_ata",App.settings.getInt("yiy_my_ata",0) + 1).commit();
                // Stores false under the same key that initUI reads, so the dot stays hidden after
                // a restart as well as now.
                PreferenceUtils.saveBooleanVal("new_red_gengduo",false);
                newRedDot.setVisibility(View.GONE);
                // Started for a result with REQUEST_REFRESH_USER_VCARD so onActivityResult can
                // reload the avatar when the profile changes.
                startActivityForResult(new Intent(mActivity, PersonalInfo.class), REQUEST_REFRESH_USER_VCARD);
                break;
            case R.id.my_authentication_state:
                App.settings.edit().putInt("yiy_v_auth",App.settings.getInt("yiy_v_auth",0) + 1).commit();
                // A vauthed value of 1 shows a VauthDialog with the user's vauth URL and starts no
                // screen; any other value opens NewVauthActivity.
                if(myInfo.getVauthed() == 1){
                    VauthDialog dialog = new VauthDialog(getActivity());
                    dialog.setAuthed(true);
                    dialog.setUrl(myInfo.getVauthUrl());
                    dialog.show();
                }else{
                    intent = new Intent(mActivity, NewVauthActivity.class);
                }
                break;
            case R.id.ll_medal:
                App.settings.edit().putInt("class_personal_honors",App.settings.getInt("class_personal_honors",0) + 1).commit();
                intent = new Intent(mActivity, MedalActivity.class);
                // MedalActivity receives the current user's vcard under the "user" extra, and the
                // tap is also sent as an Umeng event.
                intent.putExtra("user", App.myVcard);
                UmengUtils.sendEvent(getActivity(), "CLICK_MY_MEDALS", null, null);
                break;
            case R.id.ll_fans:
                App.settings.edit().putInt("class_personal_fans",App.settings.getInt("class_personal_fans",0) + 1).commit();
                intent = new Intent(mActivity, CollectionActivity.class);
                intent.putExtra("fans",false);
                break;
            case R.id.rl_guard:
                App.settings.edit().putInt("yiy_love",App.settings.getInt("yiy_love",0) + 1).commit();
                intent = new Intent(mActivity, MyProtectActivity.class);
                // Calls setOtherProtect(true) on App.myVcard's relation before the vcard is put
                // under extra "u" with isShowProtectOther set.
                App.myVcard.getRelation().setOtherProtect(true);
                intent.putExtra("u",App.myVcard);
                intent.putExtra("isShowProtectOther",true);
                break;
            case R.id.rl_myrelation:
                App.settings.edit().putInt("class_personal_relations",App.settings.getInt("class_personal_relations",0) + 1).commit();
                intent = new Intent(mActivity, MyRelationActivity.class);
                break;
            case R.id.rl_albums:
                App.settings.edit().putInt("class_personal_albums",App.settings.getInt("class_personal_albums",0) + 1).commit();
                intent = new Intent(mActivity, PhotoActivity.class);
                intent.putExtra("isMyIcon", true);
                break;
            case R.id.rl_fav:
                startActivity(new Intent(mActivity, ChatFavActivity.class));
                break;
            case R.id.rl_wallet: {
                App.settings.edit().putInt("yiy_money",App.settings.getInt("yiy_money",0) + 1).commit();
                intent = new Intent(mActivity, MyWallet.class);
                intent.putExtra("isFromGengduo", true);
                break;
            }
            case R.id.rl_mytask: {
                App.settings.edit().putInt("class_personal_task",App.settings.getInt("class_personal_task",0) + 1).commit();
                // NewTaskHomeActivity.start launches the screen itself, so the method returns here
                // and skips both the null check and startMyActivity.
                NewTaskHomeActivity.start(getActivity());
                return;


            }
            case R.id.rl_vipcenter: {
                App.settings.edit().putInt("class_personal_club",App.settings.getInt("class_personal_club",0) + 1).commit();
                intent = new Intent(mActivity, VipCenterActivity.class);
                break;

            }
            case R.id.rl_buyprops: {
                App.settings.edit().putInt("yiy_props",App.settings.getInt("yiy_props",0) + 1).commit();
                intent = new Intent(mActivity, AllMallMainActivity.class);
                intent.putExtra("isFromUserCenter", true);
                break;

            }
            case R.id.rl_dressup: {
                App.settings.edit().putInt("class_personal_dressup",App.settings.getInt("class_personal_dressup",0) + 1).commit();
                intent = new Intent(mActivity, PersonalityDecorateActivity.class);
                break;

            }
            case R.id.rl_mall:{
                App.settings.edit().putInt("yiy_points",App.settings.getInt("yiy_points",0) + 1).commit();
                WebViewManager.getInstance().gotoPointShopWeb(mActivity);
                break;
            }
            case R.id.rl_cash:{
                App.settings.edit().putInt("yiy_points_withdraw",App.settings.getInt("yiy_points_withdraw",0) + 1).commit();
                // Cash withdrawal uses the general WebViewActivity; the WebPageConfig carries a
                // null title and the VersionConfig withdraw URL under extra "config".
                WebPageConfig webPageConfig = new WebPageConfig();
                webPageConfig.setTitle(null);
                webPageConfig.setUrl(VersionConfig.GOTO_CASH_WITHDRAW_URL);
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("config",webPageConfig);
                break;
            }
            case R.id.rl_recommend:{
                App.settings.edit().putInt("yiy_recommend",App.settings.getInt("yiy_recommend",0) + 1).commit();
                intent = new Intent(mActivity, RecommendActivity.class);
                break;
			}

            case R.id.rl_setting: {
                App.settings.edit().putInt("yiy_set",App.settings.getInt("yiy_set",0) + 1).commit();
                intent = new Intent(mActivity, SystemSettingActivity.class);
                break;
            }
		}
        // Every case that built an intent is started through the fragment's startMyActivity; a
        // view id with no case leaves intent null, so the tap does nothing.
        if(intent != null)
            startMyActivity(intent);
    }

    /**
     * Synchronized on the fragment instance; reached from updateXmppEvent for both user-info event
     * types and simply redraws from stored data.
     */
    public synchronized void updateDataRequest() {
        refreshUserInfo();
    }


    @Override
    public void onUpdateRequest() {
    }

    @Override
    public void updateXmppEvent(final ALXmppEvent event) {
        super.updateXmppEvent(event);

        if (event.getType() == ALXmppEventType.XMPP_CHECK_ADS_WALL) {
            handleAdsWallEvent(event);
            return;
        } else if (event.getType() == ALXmppEventType.XMPP_GET_USER_CENTER) {
            updateDataRequest();
        } else if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, messageHintIcon);
            return;
        }else if(event.getType() == ALXmppEventType.GET_MY_INFO){
            updateDataRequest();
        }
    }

    /**
     * The loading progress is dismissed before the response code is checked, so it closes even
     * when the response is not 0 and nothing else happens.
     */
    private void handleAdsWallEvent(final ALXmppEvent event) {
        if (mActivity != null) {
            mActivity.dismissLoadingProgress();
        }

        if (event.getResponseCode() == 0) {
            // An unchecked cast; the event data must be an ArrayList of strings, or a
            // ClassCastException is thrown here.
            ArrayList<String> strs = (ArrayList<String>) event.getData();

            if (strs != null && strs.size() > 0) {
                // indexOf followed by remove(int) drops only the first "youmi" and the first
                // "domob"; a repeated name stays in the list.
                if (strs.indexOf("youmi") != -1) {
                    strs.remove(strs.indexOf("youmi"));
                }

                if (strs.indexOf("domob") != -1) {
                    strs.remove(strs.indexOf("domob"));
                }

                // Worked example: ["youmi", "dianle"] becomes ["dianle"], which only sends the
                // VIEW_MONEY_WALL event. A one-item list with any other name does nothing, and
                // ["dianle", "other"] opens AdsWallActivity with both names under extra "ads".
                if (strs.size() == 1) {
                    if ("dianle".equals(strs.get(0))) {
                        if (mActivity != null) {
                            UmengUtils.sendEvent(mActivity, "VIEW_MONEY_WALL", null, null);
                        }
                    }
                } else {
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, AdsWallActivity.class);
                        intent.putExtra("ads", strs);
                        mActivity.startMyActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Not a Fragment override; a caller has to forward touches to it. Each call hides the pet
     * bubble tvPaopao, and the catch absorbs the exception thrown when the pet fragment or its
     * view is absent.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        try {
            petShowFragment.tvPaopao.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
