/*
 * Acts as the logged-out entry screen. onCreate wipes the previous session's static and stored
 * state, then shows a one-page guide pager, the agreement checkbox with its two linked titles, a
 * register button and a weixin login button. A weixin login runs through WeixinUtil and comes back
 * as a ThirdPartyRespond to onEventMainThread. That method fills the thirdPart* fields and
 * broadcasts ACTION_REQUEST_THIRD_PART_LOGIN while loginHandler holds a 30-second message. The
 * answer arrives in thirdPartLoginReceiver, which either stores the account and asks for an XMPP
 * connection or opens the profile screen with the thirdPart* values.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.chat.FriendCache;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.talrera.common.register.ThirdPartyRespond;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

import sina.SinaSsoHandler;
import tencent.ITencent;

public class GetAccountActivity extends BaseActivity implements View.OnClickListener{

    public static final int CHECKNEARBYICON = 1010333;
    ITencent tencentApi;
    private WeixinUtil weixinUtil;
    com.elvavan.cnmeach.module.personalinfo.User thirdPartUser;


    private final String retryFailedAction = "retryfailed";

    /**
     * Carries the login message codes below: SendThirdPartLogin queues msgCode4 and msgCode5 on
     * it, and removeLoginMessages clears them again.
     */
    Handler loginHandler = new LoginHandler(this);
    private com.elvavan.cnmeach.common.view.PageIndicator pageIndicator;

    /**
     * Set to this activity in onCreate and set back to null in onActivityFinished.
     */
    public static GetAccountActivity instance;

    private TextView privacyText,middleContentText;
    private SinaSsoHandler shareHelper;

    private final int msgCode0 = 0;
    private final int msgCode1 = 1;
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;
    private final int msgCode9 = 9;

    ViewPager pageView;

    CheckBox agreeCheckBox;


    /**
     * Overwritten in initViews with guideWordIds.length, which is 2.
     */
    private int activeDotCount = 2;
    private int[] guideWordIds = new int[]{0,0};
    private int[] guideWordResIds = new int[]{R.drawable.guidepage_words1, R.drawable.guidepage_words2};
    private ArrayList<BitmapDrawable> guideBitmaps = new ArrayList<BitmapDrawable>();

    /**
     * Static, so it keeps no reference to the activity. The fragment list is built once per
     * adapter and holds only GuideFragment1, so getCount returns 1.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = new ArrayList<>();
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new GuideFragment1());

        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager asks only for positions below getCount, so with one fragment the position
            // here is 0.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    ArrayList<User> userList = new ArrayList<User>();

    private TextView titleUpText;

    /**
     * Field initializers run at construction, so each callback gets this activity before onCreate
     * runs.
     */
    private WeixinUtil.WeixinLoginListener weixinLoginListener = new WeixinLoginCallback(this);
    private tencent.ITencent.TencentUserInfoListener userInfoCallback = new TencentUserInfoCallback(this);
    private tencent.ITencent.TencentUserInfoListener loginCallback = new TencentLoginCallback(this);


    /**
     * Type code sent with the login request and passed on by goToPersonInfo. onEventMainThread
     * sets it to 6 for a weixin login, and goToPersonInfo treats 4 specially.
     */
    int thirdPartType = 1;
    private String registerPwd = "";
    /**
     * Filled by onEventMainThread. handleBindWeiboStatus also copies thirdPartNick and
     * thirdPartOpenId into the vcard.
     */
    String thirdPartOpenId = "";
    private String thirdPartAccessToken = "";
    String thirdPartAvatar = "";

    String thirdPartNick = "";
    String thirdPartGender = "";
    /** 微信的唯一id */
    String thirdPartUnionId = "";


    /**
     * Registered twice, in registerNotifyReceiver and registerLoginReceivers, so it hears the
     * actions of both filters.
     */
    private BroadcastReceiver notifyReceiver = new AccountNotifyReceiver(this);

    /**
     * Reacts only to NOTIFY_UI_THIRD_PART_LOGIN_RESULT; the other actions in its filter reach it
     * and are ignored. Only a failure shows a dialog, using the generic id/password message when
     * the server sent no info text. A success goes on to the home screen or the profile screen.
     */
    private BroadcastReceiver thirdPartLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT.equals(action)) {
                // Any status other than exactly "success", including a missing extra, counts as a
                // failure.
                String status = intent.getStringExtra("status_code");
                if (!"success".equals(status)) {
                    String info = intent.getStringExtra("status_info");
                    if (TextUtils.isEmpty(info)) {
                        info = getString(R.string.loginerrorFormatIdPwdMsg);
                    }

                    // Pending login messages are removed first, so the 30-second message posted by
                    // SendThirdPartLogin does not fire after the dialog is up.
                    removeLoginMessages();
                    dismissLoadingProgress();
                    showErrorDialog(info);
                } else if (!TextUtils.isEmpty(intent.getStringExtra("uid"))) {
                    // A known account: kept, then connected; notifyReceiver opens the home screen.
                    App.myAccount.setLoginType(thirdPartType);
                    App.myAccount.setUsername(intent.getStringExtra("uid"));
                    App.myAccount.setPassword(intent.getStringExtra("password"));
                    sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
                } else {
                    // No account yet: the profile screen, with the third-party profile.
                    removeLoginMessages();
                    dismissLoadingProgress();
                    // The password extra is passed through and sent on as register_pwd; see
                    // goToPersonInfo.
                    goToPersonInfo(intent.getStringExtra("password"));
                }

            }
        }

    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator's active dot in step with the page being shown.
            showActiveDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns the app to a logged-out state before the screen is built: plaza audio, caches,
        // statics and stored flags are reset, then the views and receivers are set up.
        PlazaFragment.stopPlazaAudioPlay();
        PlazaFragment.clearAudioEnv();
        setFinishAllActivityStackRequest();
        App.registerActivity(this, "GetAccountActivity");
        setContentRes(R.layout.get_account);
        loadBitmapDrawable();

        NewShareCropMagicViewActivity.instance = null;
        App.getApplication(this).getBitmapCache().clear();

        resetPlazaState();
        initEmpty();
        instance = GetAccountActivity.this;
        initViews();
        initWeddingState();
        registerNotifyReceiver();
        AppUtils.checkStoragePermission(this);

        // Each setting is written with commit(), which writes synchronously before onCreate goes
        // on.
        App.settings.edit().putBoolean("360reward", false).commit();
        App.settings.edit().putBoolean("viewwallet",false).commit();

        com.elvavan.cnmeach.module.account.AccountManager.setCheckUserFriends(false);

        com.elvavan.cnmeach.module.account.AccountManager.setIntimateFriend(false);

        App.menuShowed = false;

        // Adds the home-page, login-failed, email-check, register-success and version-check
        // actions to notifyReceiver.
        registerLoginReceivers(true);

        com.elvavan.cnmeach.module.account.AccountManager.setIntimateFriend(false);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();

        enableSldFinish(false);

        // TalreraService may not be running, so its static instance is checked before its
        // organization is cleared.
        if (TalreraService.instance != null) {
            TalreraService.instance.myOrganization = null;
        }

        FriendCache.getInstance().clear();

        App.settings.edit().putLong("wallet_free_gold_stamp", 0).commit();
        App.settings.edit().putLong(getString(R.string.string_come_task_page), 0).commit();

        // Sends the version check request at most once per day; see checkVersionUpdate.
        checkVersionUpdate();


        // The weixin button is wired here rather than in initViews, and each tap starts a fresh
        // WeixinUtil login.
        View view = findViewById(R.id.wechatlogin);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWeixinLogin();
            }
        });

    }


    /**
     * Receives the third-party login answer on the main thread. Only code 1 from the wechat
     * platform is acted on. Gender becomes "male" for sex 1 and "female" for any other value, so 0
     * and 2 both give "female". Any other code is only logged, but the progress dialog is
     * dismissed in every case.
     */
    public void onEventMainThread(ThirdPartyRespond respond) {
        dismissLoadingProgress();
        String response = respond.toString();
        Logger.t("login",2).i("第三方登录 主界面回调："+response);
        FileUtil.saveUserLog("第三方登录回调信息："+response);
        switch (respond.getCode()) {
            case 1:
                switch (respond.getPlatform()) {
                    case wechat:
                        thirdPartNick = respond.getUser().getNick();
                        thirdPartOpenId = respond.getUser().getOpenId();
                        thirdPartAccessToken = respond.getUser().getAccessToken();
                        thirdPartGender = respond.getUser().getSex()==1?"male":"female";
                        thirdPartAvatar = respond.getUser().getAvatar();
                        thirdPartType = 6;
                        //获取unionID要接着
                        thirdPartUnionId = respond.getUser().getUnionId();
                        com.elvavan.cnmeach.module.personalinfo.User u = new com.elvavan.cnmeach.module.personalinfo.User();
                        u.setNick(respond.getUser().getNick());
                        u.setSex(thirdPartGender);
                        thirdPartUser = u;
                        com.elvavan.cnmeach.App.weixinHeadUrl = respond.getUser().getAvatar();
                        com.elvavan.cnmeach.App.myAccount.setLoginType(thirdPartType);
                        // Must come after the field assignments above, because the result receiver
                        // and goToPersonInfo read those fields later.
                        SendThirdPartLogin(6, thirdPartOpenId,thirdPartUnionId);
                        updateRegisterStep("weixin", "7");
                        break;

                }
                break;
            default:
                Logger.i("login 登录失败");
                break;
        }
    }


    private void initEmpty(){

    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        // guideBitmaps is set to null after the first call, so the null check makes a second call
        // do nothing.
        if(guideBitmaps!=null){
            for(android.graphics.drawable.BitmapDrawable d : guideBitmaps){
                BitmapRecycler.recycle(d);
            }
            this.guideBitmaps.clear();
            guideBitmaps = null;
        }

    }

    @Override
    protected void onDestroy() {

        // Bitmaps are recycled before super.onDestroy runs.
        destroyBitmapDrawable();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // These flags are reset each time the screen comes to the front.
        App.isLoginWithId = false;

        // iconCacheSubPath is false from onStart until onStop. showErrorDialog opens a dialog only
        // while it is false, so no dialog opens while the screen is stopped.
        iconCacheSubPath = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        iconCacheSubPath = true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        instance = null;
        if (weixinUtil != null) {
            weixinUtil.release();
            weixinUtil = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, such as thirdPartLoginReceiver after the register button has already removed
        // it. Each call is wrapped so the other unregister still runs.
        try {
            unregisterNotifyReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (thirdPartLoginReceiver != null) {
                unregisterReceiver(thirdPartLoginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher instead of finishing, so this logged-out screen
        // stays in the task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Authorization results are forwarded to each SDK helper that has been set; a helper that
        // is null is skipped.
        if (shareHelper != null) {
            shareHelper.authorizeCallBack(requestCode, resultCode, data);
        }
        if(tencentApi != null){
            tencentApi.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    private void registerNotifyReceiver() {
        // Covers the icon-download and network-available actions; registerLoginReceivers adds
        // further actions to the same receiver.
        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_NETWORK_AVAILABLE);
        registerReceiver(notifyReceiver, intentFilter);
    }

    /**
     * Unregisters first so that repeated calls leave a single registration. When the receiver is
     * not yet registered, the unregister throws and the catch lets the registration go ahead.
     */
    final void reRegisterThirdPartReceiver() {
        try {
            unregisterReceiver(thirdPartLoginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
        intentFilter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);

        registerReceiver(thirdPartLoginReceiver, intentFilter);
    }

    private void registerLoginReceivers(boolean f) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        intentFilter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        intentFilter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_REGISTER_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
        registerReceiver(notifyReceiver, intentFilter);
    }


    private void unregisterNotifyReceiver() {
        try {
            unregisterReceiver(notifyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        findViewById(R.id.bt_register).setOnClickListener(this);
        setLoadingProgressCancelAble(false);



        // The dot indicator below is sized from the adapter's page count, not from this value.
        activeDotCount = guideWordIds.length;
        pageView = (ViewPager) findViewById(R.id.pageView);
        pageView.addOnPageChangeListener(pageChangeListener);
        pageView.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        pageIndicator = (com.elvavan.cnmeach.common.view.PageIndicator) findViewById(R.id.page_indicator);
        // The dot count is read from the adapter, so this must run after setAdapter.
        pageIndicator.setDotCount(pageView.getAdapter().getCount());
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.login_dot_selector));

        titleUpText = (TextView) findViewById(R.id.tv_title_up);
        privacyText = (TextView) findViewById(R.id.privacy_txt);
        middleContentText = (TextView) findViewById(R.id.tv_content_middle);
        setupLayout(R.id.layout_login);
        titleUpText.setTextColor(Color.WHITE);

        agreeCheckBox = (CheckBox)findViewById(R.id.checkbox_normal);

        // Starts unchecked on every creation, and onClick refuses to register until the user
        // checks it.
        agreeCheckBox.setChecked(false);
        String privacyString = getString(R.string.string_user_agreement_and_privacy);
        // Both bracketed titles must appear in the string resource; indexOf returns -1 when one is
        // missing, and setSpan would then get a negative start. Each end is the start plus the
        // title's length, so a start of 4 gives an end of 10 for a six-character title.
        int start_position = privacyString.indexOf("《用户协议》");
        int end_position = start_position + "《用户协议》".length();
        UserAgreementSpan span1 = new UserAgreementSpan(this);


        int start_position1 = privacyString.indexOf("《隐私政策》");
        int end_position1 = start_position1 + "《隐私政策》".length();
        PrivacyPolicySpan span2 = new PrivacyPolicySpan(this);

        SpannableString spannable = new SpannableString(privacyString);
        spannable.setSpan(span1,start_position,end_position,18);
        spannable.setSpan(span2,start_position1,end_position1,18);


        // LinkMovementMethod makes the clickable spans react to taps, and the transparent
        // highlight hides the tap colour.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        privacyText.setText(spannable);

    }

    private void showActiveDot(int index) {
        pageIndicator.setActiveDot(index);
    }
    /**
     * 各种状态清零
     */
    private void initWeddingState() {
        // The reset thread runs alongside the rest of this method; nothing here waits for it to
        // finish.
        new LogoutResetThread(this).start();
        // A fresh, empty User replaces the previous account's vcard, both in memory and in
        // storage.
        com.elvavan.cnmeach.App.myVcard = new User();
        AccountManager.saveMyVcard(com.elvavan.cnmeach.App.myVcard);
        com.elvavan.cnmeach.common.util.audio.record.AudioRecordHelper.setRecordPath("");
        com.elvavan.cnmeach.App.removeAllInvitingRequest();
        onInitDone();
        setLoadingProgressCancelAble(false);

        com.elvavan.cnmeach.module.marry.WeddingHallActivity.isCdEnd = true;
        com.elvavan.cnmeach.module.marry.WeddingHallActivity.isHeliCdEnd = true;
        com.elvavan.cnmeach.App.wedding6AnimationIsFinish = false;
        AnimationUtils.resetAnimationState();
        com.elvavan.cnmeach.App.settings.edit().putInt("currentAnimation", 0).commit();

        com.elvavan.cnmeach.App.weddingGiftAnimationIsShou = false;

        com.elvavan.cnmeach.App.weddingAnimationIsShow = false;
        com.elvavan.cnmeach.App.settings.edit().putInt("currenrMarryId", 0).commit();
        com.elvavan.cnmeach.module.marry.WeddingHallActivity.shiYanVoiceIsAudioPlay = false;
    }

    final void onInitDone() {
    }


    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_register:
                // Registration needs the agreement box to be checked; otherwise a tip is shown and
                // nothing else happens.
                if(!agreeCheckBox.isChecked()){
                    com.elvavan.cnmeach.common.util.ToastUtil.getInstance().showTip(getString(R.string.string_yinsi_tip));
                    return;
                }
                intent.setClass(this, NewPageLonin.class);
                startMyActivity(intent);
                // The result receiver is dropped once the user leaves for the register screen, so
                // a late third-party result no longer acts on this screen. The catch covers a
                // receiver that was never registered.
                if(thirdPartLoginReceiver != null){
                    try{
                        unregisterReceiver(thirdPartLoginReceiver);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Opens the profile screen with every stored thirdPart* value. The parameter carries the
     * password extra of the login result and is sent as register_pwd, while third_part_token
     * carries registerPwd.
     */
    private void goToPersonInfo(String uid) {
        Intent intent = new Intent();
        intent.setClass(GetAccountActivity.this, EnterPersonInfoActivity.class);
        intent.putExtra("FromWxRegister", true);
        intent.putExtra("third_part_type", thirdPartType);
        intent.putExtra("third_part_token", registerPwd);
        intent.putExtra("third_part_uid", thirdPartOpenId);
        intent.putExtra("third_part_ackey", thirdPartAccessToken);
        intent.putExtra("third_part_unionid", thirdPartUnionId);


        intent.putExtra("third_part_nickname", thirdPartNick);
        intent.putExtra("third_part_gender", thirdPartGender);
        intent.putExtra("third_part_head", thirdPartAvatar);

        intent.putExtra("register_pwd", uid);

        startMyActivity(intent);

        // Type 4 only sets App.isShareFacebook; a weixin login, which is type 6, leaves it
        // untouched.
        if (thirdPartType == 4) {
            App.isShareFacebook = true;
        }
    }

    public void startWeixinLogin(){
        // Any earlier WeixinUtil is released first, so only one login helper and its listener are
        // live at a time.
        if(weixinUtil != null){
            weixinUtil.release();
            weixinUtil = null;
        }

        weixinUtil = new WeixinUtil(this.getApplicationContext());
        weixinUtil.setLoginListener(weixinLoginListener);
        weixinUtil.login(this);
    }



    /**
     * tencentApi must be set before this is called; the result goes to userInfoCallback.
     */
    final void requestUserInfo() {
        tencentApi.getUserInfo(this, "get_simple_userinfo", false, userInfoCallback);
    }

    /**
     * Posts msgCode4 at once and msgCode5 after 30 * 1000 = 30000 ms; removeLoginMessages cancels
     * both when a result arrives. The three-argument form below also sends the union id.
     */
    public void SendThirdPartLogin(int type, String uid) {
        loginHandler.sendEmptyMessage(msgCode4);
        loginHandler.sendEmptyMessageDelayed(msgCode5, 30 * 1000);
        Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        intent.putExtra("third_part_type", type);
        intent.putExtra("third_part_uid", uid);
        intent.putExtra("third_part_uid", uid);
        sendBroadcast(intent);
    }

    public void SendThirdPartLogin(int type, String uid,String unionid) {
        loginHandler.sendEmptyMessage(msgCode4);
        loginHandler.sendEmptyMessageDelayed(msgCode5, 30 * 1000);
        Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        intent.putExtra("third_part_type", type);
        intent.putExtra("third_part_uid", uid);
        intent.putExtra("third_part_unionid", unionid);
        sendBroadcast(intent);
    }

    private void showErrorDialog(String info) {
        if(!iconCacheSubPath){
            AlertDialogCreator dialogCreator =
                    AlertDialogCreator.createOneButtonNormalDialog(this, false);
            dialogCreator.setMessage(info);
            dialogCreator.showDialog();
        }
    }

    /**
     * Removes codes 0, 1, 2, 4, 5, 6 and 7; messages with codes 3, 8 and 9 stay queued.
     */
    final void removeLoginMessages() {
        loginHandler.removeMessages(msgCode1);
        loginHandler.removeMessages(msgCode5);
        loginHandler.removeMessages(msgCode0);
        loginHandler.removeMessages(msgCode2);
        loginHandler.removeMessages(msgCode4);
        loginHandler.removeMessages(msgCode6);
        loginHandler.removeMessages(msgCode7);
    }

    private void resetPlazaState(){
        // Clears the plaza's static view state left over from the previous account.
        PlazaFragment.viewOrg = null;
        PlazaFragment.viewOrgId = null;
        TalreraService.view_org_lastid = -1;
        TalreraService.view_org_reqtype = 0;

        TalreraService.view_org_lastid = -1;
        TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
        TalreraService.clearAllRemainTweetForViewOrg();

        TalreraService.view_org_systemTopTweet = null;
        TalreraService.view_org_userTopTweet = null;

        // Only show type 2 is moved back to 1; any other value is kept.
        if(PlazaFragment.SHOW_TYPE == 2){

            PlazaFragment.SHOW_TYPE = 1;
        }
    }

    @Override
    public void handleBindWeiboStatus(ALXmppEvent event) {
        super.handleBindWeiboStatus(event);
        // 0 means the account is now bound; 801 and every other value show the same error toast.
        int isBind = event.getIntData();

        if (isBind == 801) {
            ToastUtil.getInstance().showToast(getString(R.string.string_weibo_bind_error));
        } else if (isBind == 0) {
            // The bound weibo takes the nick and openId last stored in the third-party fields.
            com.elvavan.cnmeach.App.myVcard.setWeiBoIsBind(1);
            com.elvavan.cnmeach.App.myVcard.setWeibo_nick(thirdPartNick);
            com.elvavan.cnmeach.App.myVcard.setWeibo_uid(thirdPartOpenId);
            ToastUtil.getInstance().showToast(getString(R.string.string_weibo_bind_succueed));
        } else {
            ToastUtil.getInstance().showToast(getString(R.string.string_weibo_bind_error));
        }
    }

    private void checkVersionUpdate() {
        long lastCheckTime = com.elvavan.cnmeach.App.settings.getLong("last_check_version_time", 0);
        // Whole days since the last stored check, rounded down: 30 hours gives 1 and triggers a
        // check, 23 hours gives 0. With no stored time, the default of 0 gives thousands of days,
        // so a check is sent.
        int diffDay = (int) ((System.currentTimeMillis() - lastCheckTime) / 1000 / 60 / 60 / 24);
        //1天检查一次
        if (com.elvavan.cnmeach.App.isNetAviable() && diffDay >= 1) {
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
        }
    }

    /**
     * Step 1 of the login steps: the spinner of a login that got no answer is closed.
     */
    final void handleStepOne() {
        dismissLoadingProgress();
    }

    /**
     * Only step 1 has a handler; every other step value is ignored.
     */
    final void handleStep(int step) {
        switch (step){
            case 1:

                handleStepOne();
                break;
            default:
                break;
        }
    }

}
