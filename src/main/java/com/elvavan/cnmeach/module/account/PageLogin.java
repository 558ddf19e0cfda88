/*
 * Drives a screen that signs users in with an account and password, registers or binds a phone
 * number through an SMS code, and starts WeChat, QQ and Sina Weibo sign-in. Clicks go through
 * onClick into methods that send broadcasts or call PhoneVerificationManager. Results come back
 * through two BroadcastReceivers, the overridden handle callbacks and onEventMainThread, and lead
 * on to EnterPersonInfoActivity, MainActivity or GuideActivity. One Handler, timeoutHandler,
 * carries both the failure timers and the once-a-second resend countdown, and finish() unregisters
 * the receivers and clears pending messages. onCreate must read the mode extras and run bindViews
 * before anything touches the view fields.
 */
package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterBySinaActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareAvailability;
import com.orhanobut.logger.Logger;
import com.tencent.open.utils.HttpUtils.HttpStatusException;
import com.tencent.open.utils.HttpUtils.NetworkUnavailableException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Date;

import net.dalrira.OrganizationInfor;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.LoginCache;
import net.calnovan.TalreraService;
import net.calnovan.PhoneVerificationManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import sina.SinaSsoHandler;
import tencent.ITencent;

/**
 * Extends BaseActivity; the handle methods overridden near the end receive the phone registration,
 * code check and phone or Weibo binding results that the PhoneVerificationManager calls in this
 * class lead to.
 */
public class PageLogin extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and back to null in finish(), so it refers to the most recently
     * created screen while that screen is alive.
     */
    public static PageLogin instance = null;
    /**
     * Message codes for timeoutHandler. Only 0, 2, 5 and 6 have their own case in handleMessage,
     * and the others fall to the default branch. Elsewhere in the class the codes are also used as
     * plain numbers, so a renumbering must update those literal numbers too.
     */
    private final int MSG_REGISTRATION_FAILED = 0X00;
    private final int MSG_CHECK_EMAIL_TIMEOUT = 0X01;
    private final int MSG_LOGIN_SUCCESS = 0X02;
    private final int MSG_REGISTRATION_TIMEOUT = 0X03;
    private final int MSG_LOGIN_TIMEOUT = 0X04;
    private final int MSG_LOGIN_FAILED = 0X05;
    private final int MSG_REGISTER_SUCCESS = 0X06;
    private final int MSG_CREATE_ACCOUNT_TIMEOUT = 0X07;
    private final int MSG_PHONE_CHECK_FAILED = 0X08;
    private final int MSG_PHONE_CHECK_TIMEOUT = 0X09;
    private final String TAG = "PageLogin";
    /**
     * Read from the isLogin extra in onCreate; when true, bindViews switches to the sign-in texts
     * and attaches none of the registration focus or text listeners.
     */
    boolean isLogin = false;
    RelativeLayout verificationLayout;
    private RelativeLayout nextLayout;
    private String pendingText = "";
    private Button backButton;
    ALEditText2 accountInput;
    private Button doneButton;
    private TextView loginButton;
    private RelativeLayout yzmLayout;
    private TextView forgotPasswordView;
    private ImageView usernameImage;
    private ImageView passwordImage;
    private TextView newPwdLabel;
    private TextView registerTipView;
    private TextView titleView;
    private Date lastDate = null;
    EditText passwordEdit;
    ALEditText2 newPwdInput;
    private RelativeLayout pwdLayout;
    private RelativeLayout agreeProtocolLayout;
    TextView protocolTextView;
    private RelativeLayout checkCodeLayout;
    private Button nextButton;
    private TextView checkCodeTextView;

    String pendingPhone = "";
    // 请求验证码
    boolean validationRequested = false;

    EditText verificationEdit;
    /**
     * Rejected as too simple by both password checks, in the same way as any password made of one
     * repeated character.
     */
    private final String defaultPassword = "123456";
    private final String retryFailedTag = "retryfailed";
    ImageView verificationIcon;
    ImageView usernameEnableIcon;
    User pendingUser;
    String pendingCountry = "";
    private ImageView checkCodeImage;
    private String tempText = "";
    /**
     * Holds the last dialog built by showMessageDialog or showDialogWithExit; each call replaces
     * the reference.
     */
    private AlertDialogCreator MessageDialog;
    private WeixinUtil weixinUtil;
    ITencent tencentApi;
    // weibo----------
    private SinaSsoHandler sinaAuth;
    /**
     * Cleared when the phone check fails and in resetCheckCode; while it is true and a picture
     * code image is loaded, updateSubmitState skips the password check.
     */
    boolean codeRequested = false;
    ALEditText2 yzmInput;// 验证码
    TextView getYzmTextView;// 获取验证码
    TextView countryCodeView;
    private TextView countryNameView;
    /**
     * Decoded from the pic bytes of a verification-result broadcast; recycled and set to null in
     * resetCheckCode.
     */
    Bitmap verificationBitmap;
    CheckBox agreeCheckBox;
    ImageView checkAgreeImage;
    /**
     * Time of the last accepted click in onClick, in milliseconds. It starts at 0, so the first
     * click always passes the 3000 ms check.
     */
    private long lastClickTime;

    /**
     * Login type code. It defaults to 1, and the sign-in callbacks set 4 for Sina Weibo, 5 for QQ
     * and 6 for WeChat.
     */
    int thirdPartyType = 1;
    /**
     * Chooses the phone rules over the email rules in validateAccount, validateAndSubmitPassword
     * and requestValidationCode; it starts as true.
     */
    boolean isPhoneMode = true;
    /**
     * The third-party fields are filled from the launching intent in onCreate or by the sign-in
     * callbacks, and all of them are forwarded by gotoPersonInfo; values read from the intent are
     * null when the extra is absent.
     */
    String thirdPartyUid = "";
    private String thirdPartyAckey = "";
    String thirdPartyNickname = "";
    String thirdPartyGender = "";
    String thirdPartyUnionId = "";
    String thirdPartyHead = "";
    private String registerPwd = "";
    private String thirdPartyToken = "";
    boolean isFirstCheck = true;
    /**
     * True when started with FromWxRegister. bindViews then hides yzmLayout, and
     * submitPhoneRegister hands the number straight to gotoPersonInfo instead of checking a
     * registration code.
     */
    boolean isFromWxRegister = false;
    /**
     * True when started with BindPhone. It changes the title and button text, hides yzmLayout, and
     * makes submitPhoneRegister call bindPhone.
     */
    boolean isBindPhone = false;

    /**
     * Registered in onCreate for six UI actions; it unregisters itself on the go-home action and
     * is unregistered again in finish(), where the thrown exception is caught.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Events.NOTIFY_UI_LOGIN_FAILED)) {
                // Login failure closes the spinner and shows the failure dialog.
                dismissLoadingProgress();
                showErrorDialog(getString(R.string.txt_login_failed));
            } else if (intent.getAction().equals(Events.NOTIFY_UI_LOGIN_SUCCESS)) {
                dismissLoadingProgress();
                // Cancels the failure timer posted by doLogin or SendThirdPartLogin, so its
                // login-failed toast never appears.
                timeoutHandler.removeMessages(MSG_LOGIN_FAILED);
            } else if (intent.getAction().equals(Events.NOTIFY_UI_GOTO_HOME_PAGE)) {
                dismissLoadingProgress();
                // Unregistering before navigating means a repeated go-home action cannot start a
                // second screen from this receiver.
                unregisterLoginReceiver();
                // A sign-up handed on to the profile screen goes on from there, in front.
                if (com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().isActivityOnTop(PageLogin.this)) {
                    gotoMainOrGuide();
                }
            } else if (intent.getAction().equals(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT)) {
                // The email check result only closes the spinner here.
                dismissLoadingProgress();
            } else if (intent.getAction().equals(Events.NOTIFY_UI_GET_VERIFICATION_RESULT)) {
                // The picture code arrives as raw image bytes; a null array means the fetch failed
                // and only a toast is shown.
                byte[] img = intent.getByteArrayExtra("pic");
                if (img == null) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.string_get_vertification_failed));
                } else {
                    ByteArrayInputStream bais = new ByteArrayInputStream(img);
                    // decodeStream returns null for bytes that are not an image, and
                    // setImageBitmap(null) then leaves the icon blank.
                    verificationBitmap = BitmapFactory.decodeStream(bais);
                    verificationIcon.setImageBitmap(verificationBitmap);
                }
            } else if (intent.getAction().equals(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT)) {
                // The picture-code check result only closes the spinner here.
                dismissLoadingProgress();
            }
        }

    };

    /**
     * Created on the main thread without a looper argument, so its messages and the posted
     * countdownRunnable both run on the UI thread. It carries the numbered timeout messages and
     * the countdown together.
     */
    Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_SUCCESS:
                    // Message 6 only reports a registration step with an empty type.
                    updateRegisterStep("", "7");
                    break;
                case MSG_REGISTRATION_FAILED:
                    // Shows both a dialog and a toast for the same failure.
                    showErrorDialog(getString(R.string.txt_registration_failed));
                    dismissLoadingProgress();
                    ToastUtil.getInstance().showCenterToast(getString(R.string.txt_registration_failed));
                    break;
                // Posted 15 s ahead by doLogin or 30 s ahead by SendThirdPartLogin; it fires only
                // if a success path has not removed it first.
                case MSG_LOGIN_FAILED:
                    dismissLoadingProgress();
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.txt_login_failed));
                    break;
                case MSG_LOGIN_SUCCESS:
                    // Message 2 cancels a pending failure timer; handleCheckPhoneExistResult sends
                    // it once a number is accepted for registration.
                    removeMessages(MSG_LOGIN_FAILED);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered just before a third-party sign-in screen starts. Any result or invite-code reply
     * closes the spinner and cancels the failure timer without reading the intent.
     */
    private BroadcastReceiver thirdPartReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            timeoutHandler.removeMessages(MSG_LOGIN_FAILED);
        }
    };

    /**
     * Receives the answer to requestUserInfo; every outcome, success included, is only written to
     * the debug log.
     */
    private ITencent.TencentUserInfoListener userInfoCallback = new ITencent.TencentUserInfoListener() {
        @Override
        public void onComplete(JSONObject json) {
            Mylog2.logDebug("腾讯用户信息" + json.toString());
        }

        @Override
        public void onIOException(IOException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onMalformedURLException(MalformedURLException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onJSONException(JSONException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onNetworkUnavailableException(NetworkUnavailableException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onHttpStatusException(HttpStatusException e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

        @Override
        public void onUnknowException(Exception e) {
            Mylog2.logDebug("腾讯用户信息" + e.getMessage());
        }

    };

    /**
     * After a successful QQ authorisation it goes on to fetch the simple user info through
     * requestUserInfo; every error is only logged.
     */
    private ITencent.TencentUserInfoListener tencentLoginCallback = new ITencent.TencentUserInfoListener() {
        @Override
        public void onComplete(JSONObject json) {
            requestUserInfo();
        }

        @Override
        public void onIOException(IOException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onMalformedURLException(MalformedURLException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onJSONException(JSONException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onNetworkUnavailableException(NetworkUnavailableException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onHttpStatusException(HttpStatusException e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

        @Override
        public void onUnknowException(Exception e) {
            Mylog2.logDebug("腾讯登录" + e.getMessage());
        }

    };

    private View.OnClickListener checkCodeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Routes the next button to submitPhoneRegister, which does all validation and picks the bind,
     * profile or code-check path.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            submitPhoneRegister();
        }
    };

    /**
     * Receives the result of startWeixinLogin; a null or empty open id is treated as a failed
     * sign-in and nothing is stored.
     */
    private WeixinUtil.WeixinLoginListener weixinCallback = new WeixinUtil.WeixinLoginListener() {

        @Override
        public void onSuccess(final WeixinUtil.WeixinUserInfo userInfo) {
            if (userInfo.getOpenId() == null || "".equals(userInfo.getOpenId())) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_weixin_login_faile));
                return;
            }
            // Keeps the token and profile so a later gotoPersonInfo can pass them on.
            thirdPartyAckey = userInfo.getAcessToken();
            thirdPartyNickname = userInfo.getNickName();
            thirdPartyUid = userInfo.getOpenId();
            thirdPartyGender = userInfo.getGender();
            thirdPartyHead = userInfo.getHead();
            thirdPartyType = 6;
            thirdPartyUnionId = userInfo.getUnionId();
            showLoadingProgress();
            // Sends type 6 with open id and union id; this overload also starts the 30 second
            // failure timer.
            SendThirdPartLogin(6, thirdPartyUid, thirdPartyUnionId);
        }

        @Override
        public void onCancel() {
            // Cancel and error both show the same WeChat failure toast.
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_weixin_login_faile));
        }

        @Override
        public void onError(Exception e) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_weixin_login_faile));
        }
    };

    /**
     * Countdown step in milliseconds and its length in seconds: 120 ticks of 1000 ms make about
     * two minutes before another code can be requested.
     */
    private final int countdownInterval = 1000;
    private final int countdownSeconds = 120;
    int countdownRemaining = countdownSeconds;// 剩余多少秒可重新发送验证码
    boolean pendingRetry = false;

    /**
     * Set by the first successful code-send result and cleared in every onResume, so later send
     * results are ignored until the screen resumes again.
     */
    private boolean verifyCodeSent = false;
    /**
     * Last flag from the phone check; false leads to the already-registered message and true to
     * sending the code.
     */
    private boolean phoneExists = false;

    /**
     * Each run lowers the count by one, shows it and reposts itself one second later. Starting
     * from 120 the label runs 119, 118 down to 0, and the run after that re-enables the get-code
     * view, about 121 seconds after the first post.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdownRemaining > 0) {
                countdownRemaining--;
                getYzmTextView.setText(String.valueOf(countdownRemaining));
                timeoutHandler.postDelayed(this, countdownInterval);
            } else {
                getYzmTextView.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with App under TAG; loginIsPhone starts false here and doLogin sets
        // it to true.
        App.registerActivity(this, TAG);
        App.loginIsPhone = false;
        setContentRes(R.layout.page_login);
        // The mode flags must be read before bindViews, which branches on isBindPhone,
        // isFromWxRegister and isLogin.
        isBindPhone = getIntent().getBooleanExtra("BindPhone", false);
        isFromWxRegister = getIntent().getBooleanExtra("FromWxRegister", false);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        thirdPartyType = getIntent().getIntExtra("third_part_type", 1);
        // String extras stay null when the caller did not supply them; gotoPersonInfo passes such
        // nulls on unchanged.
        thirdPartyToken = getIntent().getStringExtra("third_part_token");
        thirdPartyUid = getIntent().getStringExtra("third_part_uid");
        thirdPartyAckey = getIntent().getStringExtra("third_part_ackey");
        thirdPartyUnionId = getIntent().getStringExtra("third_part_unionid");
        thirdPartyNickname = getIntent().getStringExtra("third_part_nickname");
        thirdPartyGender = getIntent().getStringExtra("third_part_gender");
        thirdPartyHead = getIntent().getStringExtra("third_part_head");
        registerPwd = getIntent().getStringExtra("register_pwd");
        // Every view field is assigned here, so nothing below that touches the views may run
        // earlier.
        bindViews();
        // 重置自定义名称
        App.myCustomName = null;
        // Drops cached login data along with the custom name so a new sign-in starts with nothing
        // carried over.
        LoginCache.clear();
        App.isInLoginActivity = true;
        App.isNetAviable();
        instance = this;
        // Registered after bindViews because the receiver writes to verificationIcon and other
        // view fields.
        registerLoginReceiver(isLogin);
        // 清空广场和公会信息
        TalreraService.PLAZA_SEND_COLOR = null;
        TalreraService.PLAZA_SEND_ENDTIME = 0;
        TalreraService.isGetItems = false;
        // The service may not exist yet; only when it does are its organisation and plaza data
        // reset.
        if (TalreraService.instance != null) {
            TalreraService.instance.mOrganizationInfor = new OrganizationInfor();
            TalreraService.instance.myOrganization = null;
            TalreraService.instance.clearPlazaInfo();
            TalreraService.instance.clearOrganizatioinPlazaInfo();
        }
        AccountManager.setDataTransed(false);

    }

    @Override
    public void finish() {
        // All cleanup sits in one try, so an exception in any step skips the remaining steps, but
        // super.finish() still runs.
        try {
            instance = null;
            if (weixinUtil != null) {
                weixinUtil.release();
                weixinUtil = null;
            }
            // doneButton's window token is used only to close the keyboard.
            App.imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
            unregisterLoginReceiver();
            // Both unregister calls catch the exception thrown when a receiver is not registered,
            // so finishing twice is harmless here.
            unregisterThirdPartReceiver();
            leaveActivity();
            removeTimeoutMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to whichever SDK handler exists so its authorisation flow can
        // complete.
        if (sinaAuth != null) {
            sinaAuth.authorizeCallBack(requestCode, resultCode, data);
        }

        if (tencentApi != null) {
            tencentApi.authorizeCallBack(requestCode, resultCode, data);
        }
        // Result code 20 carries a country string in the country extra, parsed by
        // setCountryFromZip in the same way as the startup default.
        if (resultCode == 20) {
            setCountryFromZip(data.getExtras().getString("country"));
        }
    }

    /**
     * Unregistering first keeps a second tap from registering the same receiver twice; the first
     * call throws when nothing is registered, and that exception is only logged.
     */
    private void registerThirdPartReceiver() {
        try {
            unregisterReceiver(thirdPartReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
        filter.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
        registerReceiver(thirdPartReceiver, filter);
    }

    private void unregisterThirdPartReceiver() {
        try {
            unregisterReceiver(thirdPartReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void leaveActivity() {

    }

    /**
     * Looks up every view, attaches listeners and picks the texts for the current mode; the
     * receivers and countdown rely on the fields it assigns.
     */
    private void bindViews() {
        // 设置全屏背景点击事件
        findViewById(R.id.background).setOnClickListener(this);
        final View passwordView = findViewById(R.id.ib_password);

        titleView = (TextView) findViewById(R.id.tv_title);

        accountInput = (ALEditText2) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        // Uses the phone keypad for the account field in both sign-in and registration.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        newPwdInput = (ALEditText2) findViewById(R.id.et_new_pwd);
        verificationEdit = (EditText) findViewById(R.id.et_verification);
        verificationIcon = (ImageView) findViewById(R.id.verification_icon);
        setViewOnclickListener(verificationIcon, this);
        checkCodeLayout = (RelativeLayout) findViewById(R.id.checkCode_layout);
        checkCodeLayout.setOnClickListener(checkCodeClickListener);
        yzmLayout = (RelativeLayout) findViewById(R.id.yzm_layout);
        registerTipView = (TextView) findViewById(R.id.tv_register_tip);
        pwdLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
        verificationLayout = (RelativeLayout) findViewById(R.id.verification);
        usernameEnableIcon = (ImageView) findViewById(R.id.username_enable);
        agreeProtocolLayout = (RelativeLayout) findViewById(R.id.agree_register_protocol_layout);
        newPwdLabel = (TextView) findViewById(R.id.tv_new_pwd);
        nextLayout = (RelativeLayout) findViewById(R.id.next_layout);
        doneButton = (Button) findViewById(R.id.bt_done);
        doneButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(nextClickListener);

        // The title and button texts depend on whether the screen binds a phone or registers; the
        // fixed title strings are written as Unicode escapes.
        if (isBindPhone) {
            titleView.setText("\u7ed1\u5b9a\u624b\u673a");
            nextButton.setText(getString(R.string.string_ok_bind_phone));
        } else {
            titleView.setText("\u6ce8\u518c");
            nextButton.setText(getString(R.string.register_text));
        }

        if (isFromWxRegister) {
            nextButton.setText("\u5b8c\u6210");
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
        }

        // Runs after the branch above, so the done button ends up hidden in every mode.
        doneButton.setVisibility(View.GONE);

        // The SMS code row is shown only for a plain registration.
        if (isBindPhone || isFromWxRegister) {
            yzmLayout.setVisibility(View.GONE);
        } else {
            yzmLayout.setVisibility(View.VISIBLE);
        }

        backButton = (Button) findViewById(R.id.bt_back);

        backButton.setOnClickListener(this);
        checkCodeTextView = (TextView) findViewById(R.id.txt_checkCode);
        checkCodeImage = (ImageView) findViewById(R.id.img_checkCode);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_register);
        checkAgreeImage = (ImageView) findViewById(R.id.check_agree_img);
        usernameImage = (ImageView) findViewById(R.id.username_img);
        passwordImage = (ImageView) findViewById(R.id.password_img);
        loginButton = (Button) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEditText(passwordEdit);
            }
        });
        // Toggles between visible and masked password by comparing the exact input type. Setting
        // an input type moves the cursor, so it is put back at the end of the text.
        passwordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPwdShow = passwordEdit.getInputType()
                        == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                if (!isPwdShow) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordView.setBackgroundResource(R.drawable.see_pwd);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordView.setBackgroundResource(R.drawable.no_see_pwd);
                }
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        });

        // Mirrors the checkbox state on checkAgreeImage.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAgreeImage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Sets visibility from the old state, then flips the box, whose listener then sets the
        // visibility for the new state. So a tap that checks the box leaves the image shown.
        checkAgreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeCheckBox.isChecked()) {
                    checkAgreeImage.setVisibility(View.VISIBLE);
                } else {
                    checkAgreeImage.setVisibility(View.GONE);
                }
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        });


        forgotPasswordView = (TextView) findViewById(R.id.forgot_password_view);
        forgotPasswordView.setOnClickListener(this);

        protocolTextView = (TextView) findViewById(R.id.txt_agree_register_protocol);

        setupBackView(findViewById(R.id.bt_back));
        // The user cannot dismiss the spinner; each flow closes it through dismissLoadingProgress.
        setLoadingProgressCancelAble(false);

        getYzmTextView = (TextView) findViewById(R.id.get_yanzm_txt);
        getYzmTextView.setOnClickListener(this);

        yzmInput = (ALEditText2) findViewById(R.id.et_yzm);
        yzmInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // 注册流程 手机注册与邮箱注册切换
        setViewOnclickListener(R.id.register_type_switch, this);
        // Sign-in mode changes hints and labels and hides the picture-code row; none of the focus
        // or text listeners below are attached.
        if (isLogin) {
            newPwdLabel.setText(R.string.string_person_info_change_pwd_title);
            newPwdInput.setHint(R.string.string_twitter_password_hint);
            accountInput.setHint(R.string.string_please_enter_your_username);
            hideView(verificationLayout);
            doneButton.setText(R.string.string_get_account_register);
            passwordImage.setBackgroundResource(R.drawable.login_icon_password);

        } else {
            newPwdLabel.setText(R.string.string_change_pwd_confirm_pwd);
            newPwdInput.setHint(R.string.string_set_password);
            // Focusing the password field first validates the account, then asks for the email
            // check or checkPhoneRegistered.
            newPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    requestValidationCode(hasFocus);
                }

            });

            // Focusing the picture-code field runs the password checks through updateSubmitState.
            verificationEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateSubmitState(hasFocus);
                }
            });
            yzmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    checkInputState(hasFocus);
                }
            });
            accountInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInputState(false);
                }
            });
            yzmInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInputState(false);
                }
            });
            // Registration mode turns the agreement text into clickable spans.
            setupProtocolText();
        }

        findViewById(R.id.bt_facebook_login).setOnClickListener(this);
        findViewById(R.id.bt_twitter_login).setOnClickListener(this);

        findViewById(R.id.bt_sina_login).setOnClickListener(this);

        findViewById(R.id.bt_tencent_login).setOnClickListener(this);
        findViewById(R.id.bt_weixin_login).setOnClickListener(this);

        accountInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        newPwdInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        verificationEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 微信登录
        findViewById(R.id.ll_weixin_login).setOnClickListener(this);
        // 腾讯登录
        findViewById(R.id.ll_tencent_login).setOnClickListener(this);
        // 新浪微博登录
        findViewById(R.id.ll_sina_login).setOnClickListener(this);
        // 邮箱注册
        findViewById(R.id.goto_email_txt).setOnClickListener(this);

        findViewById(R.id.country_layout).setOnClickListener(this);
        countryCodeView = (TextView) findViewById(R.id.country_code_txt);
        countryNameView = (TextView) findViewById(R.id.country_txt);
        // Fills country name and code from the device's zip string; a missing or malformed value
        // falls back to the resource defaults.
        setCountryFromZip(App.GetCountryZipCode());// 选中当前国家

    }

    /**
     * Keeps the link behaviour but drops the underline. A click uses the stored address only as a
     * null check and always opens the agreement page through openProtocolPage.
     */
    private class URLSpanNoUnderline extends URLSpan {
        private String url = null;

        public URLSpanNoUnderline(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // The colour is a hex literal in the #RRGGBB form that parseColor accepts.
            ds.setColor(Color.parseColor("#FF8500"));
        }

        @Override
        public void onClick(View widget) {
            if (url != null) {
                UmengUtils.onEvent(PageLogin.this, "VIEW_INSTRUCTION", null, null);
                openProtocolPage();
            }
        }
    }

    private void handleEditText(EditText et) {
    }

    /**
     * Returns true when the account is unacceptable and false when it passes, so callers stop on
     * true. An empty field, a non-email in email mode or a non-digit string in phone mode each
     * show a toast and the red mark; an empty field in phone mode, for example, shows
     * TxtEnterPhoneFirst and returns true.
     */
    private boolean validateAccount() {
        boolean result = true;
        if (accountInput.getText().toString().trim().length() == 0) {
            if (!isPhoneMode) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_please_enter_your_email_first));
            } else {
                ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterPhoneFirst));
            }
            usernameEnableIcon.setImageResource(R.drawable.no);
            showView(usernameEnableIcon);
        } else {
            if (!isPhoneMode) {
                if (!TextDateUtils.isEmail(accountInput.getText().toString().trim())) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.string_please_enter_corret_email));
                    usernameEnableIcon.setImageResource(R.drawable.no);
                    showView(usernameEnableIcon);
                    return result;
                }
            } else {
                if (!(TextDateUtils.isDigitsString(accountInput.getText().toString().trim()))) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.TxtEnterCorrectPhoneNumber));
                    usernameEnableIcon.setImageResource(R.drawable.no);
                    showView(usernameEnableIcon);
                    return result;
                }
            }
            // Reached only when the trimmed text passes the format check for the current mode.
            result = false;
        }

        return result;
    }

    /**
     * Runs the account check, then the password rules: not empty, at least 6 characters after
     * trimming, not 123456 and not one repeated character. Only a password that passes all of them
     * leads to the email check broadcast or checkPhoneRegistered.
     */
    private void validateAndSubmitPassword() {
        if (validateAccount()) {
            return;
        }
        if (newPwdInput.getText().toString().trim().length() == 0) {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_please_enter_password));
        } else if (newPwdInput.getText().toString().trim().length() < 6) {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_password_too_short));
        } else {
            String pwd = newPwdInput.getText().toString().trim();
            // For example abcdef passes, aaaaaa is caught by isRepeatedChars, and 12345 was
            // already stopped by the length check.
            if ((pwd).equals(defaultPassword) || (isRepeatedChars(pwd))) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_pwd_too_simple));
            } else {
                if (!isPhoneMode) {
                    Intent intent = new Intent();
                    intent.setAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
                    intent.putExtra("email", accountInput.getText().toString().trim());
                    sendBroadcast(intent);
                } else {
                    PhoneVerificationManager.getInstance().checkPhoneRegistered(accountInput.getText().toString().trim());
                }
            }
        }
    }

    // 同意注册协议等

    private void setupProtocolText() {
        // Parses the HTML string resource, then lets LinkMovementMethod deliver clicks to the link
        // spans.
        protocolTextView.setText(Html.fromHtml(getString(R.string.txt_agree_register_protocol)));
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        removeLinkUnderline(protocolTextView);
    }

    // 点击注册协议等  去掉下滑线
    private void removeLinkUnderline(TextView view) {
        // Relies on setMovementMethod having been called first in setupProtocolText, so the view's
        // text is spannable.
        Spannable sp = (Spannable) view.getText();
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        // Each link span is swapped for a URLSpanNoUnderline over the same range, together with a
        // background colour span of 0, which is fully transparent.
        for (URLSpan url : urls) {
            int start = sp.getSpanStart(url);
            int e = sp.getSpanEnd(url);
            sp.removeSpan(url);
            URLSpanNoUnderline myURLSpan = new URLSpanNoUnderline(url.getURL());
            sp.setSpan(myURLSpan, start, e, 0);
            sp.setSpan(new BackgroundColorSpan(0), start, e, 0);
        }
        view.setText(sp);
    }

    /**
     * Handles a third-party result: closes the spinner, copies the profile fields for the platform
     * and sends the login broadcast. A sex value of 1 maps to male and anything else to female.
     */
    public void onEventMainThread(ThirdPartyRespond param) {
        dismissLoadingProgress();
        final String paramString = param.toString();
        Logger.t("login", 2).i("第三方登录 主界面回调：" + paramString);
        switch (param.getPlatform()) {
            // WeChat also builds pendingUser and sets the account's login type to 6 before it logs
            // in with open id and union id.
            case wechat:
                // wechat
                thirdPartyNickname = param.getUser().getNick();
                thirdPartyUid = param.getUser().getOpenId();
                thirdPartyGender = (param.getUser().getSex() == 1 ? "male" : "female");
                thirdPartyHead = param.getUser().getAvatar();
                thirdPartyType = 6;
                thirdPartyUnionId = param.getUser().getUnionId();
                User user = new User();
                user.setNick(param.getUser().getNick());
                user.setSex(thirdPartyGender);
                pendingUser = user;
                App.weixinHeadUrl = param.getUser().getAvatar();
                App.myAccount.setLoginType(thirdPartyType); // 微信登陆登陆方式是微信
                SendThirdPartLogin(6, thirdPartyUid, thirdPartyUnionId);
                updateRegisterStep("weixin", "7");
                break;
            case qq:
                // qq
                thirdPartyNickname = param.getUser().getNick();
                thirdPartyUid = param.getUser().getOpenId();
                // Maps sex through an intermediate label and back, which gives the same male or
                // female result as the other branches.
                String sex = param.getUser().getSex() == 1 ? "男" : "女";
                thirdPartyGender = "男".equals(sex) ? "male" : "female";
                String iconUrl = param.getUser().getAvatar();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Removes every backslash from the avatar address, so an escaped \/ becomes /.
                    iconUrl = iconUrl.replace("\\", "");
                }
                thirdPartyHead = iconUrl;
                App.weixinHeadUrl = iconUrl;
                thirdPartyType = 5;
                SendThirdPartLogin(5, thirdPartyUid);

                break;
            case sinaweibo:
                // weibo
                updateRegisterStep("sina", "7");
                Mylog2.logDebug("新浪微博--onAuthAuccess");
                // Sina Weibo uses the union id as the uid and sends the two-argument login without
                // a union id.
                thirdPartyUid = param.getUser().getUnionId();
                thirdPartyNickname = param.getUser().getNick();
                thirdPartyGender = (param.getUser().getSex() == 1 ? "male" : "female");
                thirdPartyType = 4;
                thirdPartyHead = param.getUser().getAvatar();
                App.weixinHeadUrl = param.getUser().getAvatar();
                SendThirdPartLogin(4, thirdPartyUid);
                break;
            default:
                break;
        }
    }

    /**
     * The address is the agreement URL from the version config with the current language code
     * appended.
     */
    private void openProtocolPage() {
        Intent intent = new Intent();
        intent.setClass(PageLogin.this, WebViewActivity.class);
        WebPageConfig config = new WebPageConfig();
        config.setTitle(getString(R.string.string_use_protocol));
        config.setUrl(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage());
        intent.putExtra("config", config);
        startMyActivity(intent);
    }

    /**
     * Ignores any click that comes less than 3000 ms after the last accepted one. Clicks at 10000
     * and 12500 ms keep only the first, while one at 13100 ms passes. The check covers every id,
     * back included.
     */
    @Override
    public void onClick(View v) {


        // 防止连续点击过多次
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 3000) {
            return;
        } else {
            lastClickTime = curTime;
        }

        switch (v.getId()) {
            case R.id.bt_done:
                // Goes to the profile screen with the password from the launching intent and no
                // phone or code.
                gotoPersonInfo(registerPwd, "", "");
                break;
            case R.id.forgot_password_view:
                UmengUtils.onEvent(this, "CLICK_FIND_PASSWORD", new String[]{"动作"},
                        new String[]{"点击"});
                openForgotPassword();
                break;
            case R.id.bt_facebook_login:
                onFacebookLogin();
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_twitter_login:
                onTwitterLogin();
                break;
            // A tap on the background closes the keyboard; a failure only prints a stack trace.
            case R.id.background:
                try {
                    App.imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.country_layout:
                // Uses request code 0; the chosen country comes back through onActivityResult when
                // the result code is 20.
                startActivityForResult(new Intent(this, SelectCountryAndNumActivity.class), 0);
                break;
            case R.id.ll_weixin_login:
                // WeChat and QQ start only after their availability checks pass.
                if (ShareAvailability.isWeixinAvailable(this, true)) {
                    // The receiver is registered before the sign-in screen starts so its result
                    // cannot be missed. The spinner stays up until that receiver or
                    // onEventMainThread closes it.
                    registerThirdPartReceiver();
                    showLoadingProgress();
                    startActivity(new Intent(this, RegisterByWechatActivity.class));
                    updateRegisterStep("weixin", "0");
                }
                break;
            case R.id.ll_tencent_login:
                if (ShareAvailability.isQQAvailable(this, true)) {
                    registerThirdPartReceiver();
                    showLoadingProgress();
                    startActivity(new Intent(this, RegisterByQQActivity.class));
                    updateRegisterStep("qq", "0");
                }
                break;
            // Sina Weibo starts without an availability check.
            case R.id.ll_sina_login:
                registerThirdPartReceiver();
                showLoadingProgress();
                startActivity(new Intent(this, RegisterBySinaActivity.class));
                updateRegisterStep("sina", "0");
                break;
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.get_yanzm_txt:
                onGetYzmClicked();
                break;
            case R.id.verification_icon:
                UmengUtils.onEvent(this, "REGISTER_CLICK_VERIFY_CODE", null,
                        null);
                // Asks for a new picture code; the image comes back as
                // NOTIFY_UI_GET_VERIFICATION_RESULT in loginReceiver.
                Intent i = new Intent(Events.ACTION_REQUEST_GET_VERIFICATION);
                sendBroadcast(i);
                break;
            default:
                break;
        }
    }

    private void openForgotPassword() {
        Intent i = new Intent(PageLogin.this, ForgotPassActivity.class);
        startMyActivity(i);
    }

    private void onTwitterLogin() {
    }

    private void onFacebookLogin() {
    }

    /**
     * Signs in with account and password through a broadcast and returns silently when App reports
     * no network. The account must be non-empty and the trimmed password at least 6 characters
     * long; each failure focuses its field.
     */
    private void doLogin() {
        StringEncodeUtils.initialize(this);
        if (App.isNetAviable()) {
            if (accountInput.getText().toString().trim().length() == 0) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_please_enter_your_email_first));
                accountInput.requestFocus();
            } else if (newPwdInput.getText().toString().trim().length() == 0) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_please_enter_password));
                newPwdInput.requestFocus();
            } else if (newPwdInput.getText().toString().trim().length() < 6) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_password_too_short));
                newPwdInput.requestFocus();
            } else {
                // Replaces the cached profile with an empty User before the request goes out.
                App.myVcard = new User();
                AccountManager.saveMyVcard(App.myVcard);
                App.myAccount.setLoginType(1);

                App.isAlreadyLogoff = false;
                Intent intent = new Intent();
                intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
                intent.putExtra("name", accountInput.getText().toString().trim());
                intent.putExtra("pwd", newPwdInput.getText().toString().trim());
                // Limits the broadcast to this app's package.
                intent.setPackage(getPackageName());
                App.loginIsPhone = true;
                sendBroadcast(intent);

                // Records the login with type 55 and stores the country code, country name and
                // number shown in the form.
                App.loginType = 55;
                App.loginCoutryCode = countryCodeView.getText().toString().trim();
                App.loginCoutryName = countryNameView.getText().toString().trim();
                App.loginPhoneNum = accountInput.getText().toString().trim();
                showLoadingProgress();

                // Message 4 goes to the handler's default branch. Message 5 shows the login-failed
                // toast after 15 seconds unless a success path removes it first.
                timeoutHandler.sendEmptyMessage(4);
                timeoutHandler.sendEmptyMessageDelayed(5, 15 * 1000);
                try {
                    // getCurrentFocus can return null; the resulting exception is caught after the
                    // request has already been sent.
                    View view = PageLogin.this.getCurrentFocus();
                    App.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Validates the phone and the SMS code and builds the full number without the plus sign. It
     * then binds the phone, hands over to the profile screen, or checks the code for a new
     * account, depending on the mode flags.
     */
    final void submitPhoneRegister() {
        StringEncodeUtils.initialize(this);
        if (App.isNetAviable()) {
            if (accountInput.getText().toString().trim().length() == 0) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.TxtEnterPhoneFirst));
                accountInput.requestFocus();
            } else {
                String phone = accountInput.getText().toString().trim();
                String yzm = yzmInput.getText().toString().trim();
                String code = countryCodeView.getText().toString().trim();
                // An empty SMS code stops every mode, bind and WeChat registration included.
                if (yzm.length() == 0) {
                    ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterPhoneVerifyCode));
                    yzmInput.requestFocus();
                } else {
                    String phoneNumber = "";
                    // +86 numbers must pass the stricter isPhoneNumber check, while any other code
                    // only needs digits. Both branches build the number the same way: +86 with
                    // 12345678901 gives 8612345678901.
                    if (!TextUtils.isEmpty(code) && code.equals("+86")) {

                        if (!TextDateUtils.isPhoneNumber(phone)) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtEnterCorrectPhoneNumber));
                            accountInput.requestFocus();
                            return;
                        }

                        phoneNumber = countryCodeView.getText().toString().trim();
                        if (phoneNumber.contains("+")) {
                            phoneNumber = phoneNumber.replace("+", "");
                        }
                        phoneNumber = phoneNumber.trim() + phone;

                    } else {
                        if (!(TextDateUtils.isDigitsString(phone))) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtEnterCorrectPhoneNumber));
                            accountInput.requestFocus();
                            return;
                        }

                        phoneNumber = countryCodeView.getText().toString().trim();
                        if (phoneNumber.contains("+")) {
                            phoneNumber = phoneNumber.replace("+", "");
                        }
                        phoneNumber = phoneNumber.trim() + phone;
                    }
                    // 绑定手机
                    if (isBindPhone) {
                        // The binding result arrives in handleBindPhoneStatus.
                        showLoadingProgress();
                        PhoneVerificationManager.getInstance().bindPhone(phoneNumber, yzm);
                    } else if (isFromWxRegister) {
                        // WeChat registration skips the password and code check here and passes
                        // registerPwd from the launching intent.
                        gotoPersonInfo(registerPwd, phoneNumber, yzm);
                    } else {
                        // A plain registration also needs a password of at least 6 characters that
                        // is neither 123456 nor one repeated character.
                        if (passwordEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.string_please_enter_password));
                            passwordEdit.requestFocus();
                            return;
                        } else if (passwordEdit.getText().toString().trim().length() < 6) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.string_password_too_short));
                            passwordEdit.requestFocus();
                            return;
                        } else if ((passwordEdit.getText().toString().trim()).equals(defaultPassword)
                                || (isRepeatedChars(passwordEdit.getText().toString().trim()))) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.string_pwd_too_simple));
                            passwordEdit.requestFocus();
                            return;
                        }
                        showLoadingProgress();
                        // The result arrives in handleCheckVerifyCodeResult, which opens the
                        // profile screen on success.
                        PhoneVerificationManager.getInstance().checkVerifyCode(phoneNumber, yzm, true);
                    }
                    try {
                        View view = PageLogin.this.getCurrentFocus();
                        App.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Covers the go-home, login result, email check, picture-code fetch and picture-code check
     * actions; the isLogin argument does not change the filter.
     */
    private void registerLoginReceiver(boolean isLogin) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);
        registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showErrorDialog(String msg) {
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        creator.setMessage(msg);
        creator.showDialog();
    }

    /**
     * Sends the user to the main screen, or to the guide when App marks first use and the guide is
     * enabled; every branch clears the activities above the target.
     */
    final void gotoMainOrGuide() {
        Intent i = new Intent();
        if (!App.isFirstUse) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(PageLogin.this, MainActivity.class);
            i.putExtra("first", true);
            i.putExtra("from_register", true);
        } else {
            if (App.isShowGuideActivity) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(this, GuideActivity.class);
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(PageLogin.this, MainActivity.class);
                i.putExtra("first", true);
                i.putExtra("from_register", true);
            }

        }
        startMyActivity(i);
    }

    /**
     * Clears message codes 0, 1, 2, 4, 5, 6 and 7, which match the MSG constants for registration
     * failure, email-check timeout, login success, login timeout, login failure, register success
     * and create-account timeout.
     */
    final void removeTimeoutMessages() {
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(5);
        timeoutHandler.removeMessages(0);
        timeoutHandler.removeMessages(2);
        timeoutHandler.removeMessages(4);
        timeoutHandler.removeMessages(6);
        timeoutHandler.removeMessages(7);

    }

    /**
     * Starts the 30 second failure timer and asks for a third-party login with type and uid only;
     * QQ (5) and Sina Weibo (4) use this form.
     */
    public void SendThirdPartLogin(final int type, final String uid) {
        timeoutHandler.sendEmptyMessage(4);
        timeoutHandler.sendEmptyMessageDelayed(5, 30 * 1000);
        Intent i = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        i.putExtra("third_part_type", type);
        i.putExtra("third_part_uid", uid);
        i.setPackage(getPackageName());
        sendBroadcast(i);
    }

    /**
     * Same as the two-argument form but adds the union id; WeChat (6) uses this form.
     */
    public void SendThirdPartLogin(final int type, final String uid, String unionid) {
        timeoutHandler.sendEmptyMessage(4);
        timeoutHandler.sendEmptyMessageDelayed(5, 30 * 1000);
        Intent i = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        i.putExtra("third_part_type", type);
        i.putExtra("third_part_uid", uid);
        i.putExtra("third_part_unionid", unionid);
        i.setPackage(getPackageName());
        sendBroadcast(i);
    }

    // Returns true when every character is the same as the next one.
    private boolean isRepeatedChars(String input) {
        boolean result = false;
        // Empty and one-character strings never reach a mismatch and return true. For 1121 the
        // loop returns false at index 1, where 1 differs from 2.
        for (int i = 0; i < input.length(); i++) {
            if (i != input.length() - 1 && input.charAt(i) != input.charAt(i + 1)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * The result goes to userInfoCallback, which only logs it.
     */
    final void requestUserInfo() {
        tencentApi.getUserInfo(this, "get_simple_userinfo", false, userInfoCallback);
    }

    /**
     * The reply action is in thirdPartReceiver's filter, which closes the spinner for any reply.
     */
    public void sendCheckInviteCode(String editCode) {
        Intent i = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
        i.putExtra("code", editCode);
        sendBroadcast(i);
    }

    /**
     * Inflates the invite-code layout and fills the popup fields declared below; the submit button
     * only dismisses checkCodePopup and drops the reference.
     */
    public View loadCheckCodePopView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_register_check_code, null);
        checkCodeTitle = (TextView) view.findViewById(R.id.check_code_title);
        writeCodeLayout = (RelativeLayout) view.findViewById(R.id.write_code_layout);
        checkingLayout = (RelativeLayout) view.findViewById(R.id.is_checking_layout);
        checkResultLayout = (RelativeLayout) view.findViewById(R.id.check_result_layout);
        checkCodeEdit = (EditText) view.findViewById(R.id.ed_checkCode);
        checkCodeResultText = (TextView) view.findViewById(R.id.tv_check_code);
        checkingText = (TextView) view.findViewById(R.id.tv_checking);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkCodePopup != null) {
                    checkCodePopup.dismiss();
                    checkCodePopup = null;
                }
            }
        });
        return view;
    }

    PopupWindow checkCodePopup;
    RelativeLayout writeCodeLayout;
    RelativeLayout checkingLayout;
    RelativeLayout checkResultLayout;
    EditText checkCodeEdit;
    TextView checkCodeResultText;
    TextView checkCodeTitle;
    TextView checkingText;
    Button submitButton;

    /**
     * Opens the profile screen with every third-party field and the given password. Phone and code
     * are added only for a non-empty phone, so the done button's call with empty strings sends
     * neither.
     */
    final void gotoPersonInfo(String pwd, String phone, String yzm) {
        dismissLoadingProgress();
        Intent intent = new Intent();
        intent.setClass(this, EnterPersonInfoActivity.class);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
            intent.putExtra("yzmStr", yzm);
        }
        intent.putExtra("third_part_type", thirdPartyType);
        intent.putExtra("third_part_token", thirdPartyToken);
        intent.putExtra("third_part_uid", thirdPartyUid);
        intent.putExtra("third_part_ackey", thirdPartyAckey);
        intent.putExtra("third_part_unionid", thirdPartyUnionId);
        intent.putExtra("third_part_nickname", thirdPartyNickname);
        intent.putExtra("third_part_gender", thirdPartyGender);
        intent.putExtra("third_part_head", thirdPartyHead);
        intent.putExtra("register_pwd", pwd);
        startMyActivity(intent);
    }

    /**
     * Releases any earlier WeixinUtil before creating a new one with the application context; the
     * result reaches weixinCallback.
     */
    public void startWeixinLogin() {
        if (weixinUtil != null) {
            weixinUtil.release();
            weixinUtil = null;
        }
        weixinUtil = new WeixinUtil(getApplicationContext());
        weixinUtil.setLoginListener(weixinCallback);
        weixinUtil.login(this);
    }

    /**
     * On focus loss, or while the screen is finishing, it only clears validationRequested. On
     * focus gain with a valid account it sets the flag and asks for the email check or
     * checkPhoneRegistered.
     */
    private void requestValidationCode(boolean force) {
        if ((!force) || isFinishing()) {
            validationRequested = false;
            return;
        }
        if (validateAccount()) {
            return;
        }
        validationRequested = true;
        if (!isPhoneMode) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
            intent.putExtra("email", accountInput.getText().toString().trim());
            sendBroadcast(intent);
        } else {
            PhoneVerificationManager.getInstance().checkPhoneRegistered(accountInput.getText().toString().trim());
        }
    }

    /**
     * On focus gain it runs validateAndSubmitPassword unless a picture code has been requested and
     * its image is loaded.
     */
    private void updateSubmitState(boolean force) {
        if (force && !isFinishing()) {
            if (codeRequested) {
                if (verificationBitmap == null) {
                    validateAndSubmitPassword();
                }
            } else {
                validateAndSubmitPassword();
            }
        }

        String yzm = yzmInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(account) && agreeCheckBox.isChecked() && account.length() > 0) {
            String code = countryCodeView.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86") && account.length() == 11) {
            }
        }

        if (yzm.length() != 6 || !agreeCheckBox.isChecked()) {
        }
    }

    // 只读取输入状态，不改变界面
    private void checkInputState(boolean force) {
        if (force && !isFinishing()) {
        }

        String yzm = yzmInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(account) && agreeCheckBox.isChecked() && account.length() > 0) {
            String code = countryCodeView.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86") && account.length() == 11) {
            }
        }

        if (yzm.length() != 6 || !agreeCheckBox.isChecked()) {
        }
    }

    /**
     * Recycling frees the bitmap's pixel memory before the reference is dropped; the code field
     * and the account mark are cleared as well.
     */
    final void resetCheckCode() {
        codeRequested = false;
        if (verificationBitmap != null) {
            verificationBitmap.recycle();
            verificationBitmap = null;
        }
        verificationEdit.setText("");
        hideView(usernameEnableIcon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the next code-send result be handled after each return to this screen.
        verifyCodeSent = false;
    }

    @Override
    public void handleCreatePhoneRegisterVerifyCode(ALXmppEvent event) {
        super.handleCreatePhoneRegisterVerifyCode(event);
        if (!verifyCodeSent) {
            int resCode = event.getResponseCode();
            dismissLoadingProgress();
            switch (resCode) {
                case 0:
                    verifyCodeSent = true;
                    break;
                case 510:
                    // resetCountdown sets the count to 0, so the running countdownRunnable stops
                    // at its next tick.
                    resetCountdown();
                    showMessageDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                    updateRegisterStep("mobile", "15");
                    break;
                case 508:
                    resetCountdown();
                    showMessageDialog(getString(R.string.TxtPhoneHasBeenRegister));
                    updateRegisterStep("mobile", "15");
                    break;
                case 851:
                    resetCountdown();
                    showMessageDialog(getString(R.string.TxtPhoneDeviceRegisterLimit));
                    updateRegisterStep("mobile", "15");
                    break;
                case 852:
                    resetCountdown();
                    showMessageDialog(getString(R.string.TxtPhoneNumberRegisterLimit));
                    updateRegisterStep("mobile", "15");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Zeroing the count makes countdownRunnable stop at its next tick; the label returns to the
     * get-code text and the view is enabled at once.
     */
    private void resetCountdown() {
        countdownRemaining = 0;
        setTextViewText(getYzmTextView, getString(R.string.string_get_yanzm));
        getYzmTextView.setEnabled(true);
    }

    @Override
    public void handleCheckPhoneExistResult(ALXmppEvent event) {
        super.handleCheckPhoneExistResult(event);
        int resCode = event.getResponseCode();
        phoneExists = event.getBoolean();
        switch (resCode) {
            case 0:
                if (!phoneExists) {
                    timeoutHandler.removeMessages(1);
                    usernameEnableIcon.setImageResource(R.drawable.no);
                    showView(usernameEnableIcon);
                    codeRequested = false;
                    showMessageDialog(getString(R.string.TxtPhoneHasBeenRegister));
                    updateRegisterStep("mobile", "10");
                } else {
                    timeoutHandler.sendEmptyMessage(2);
                    // 号码可以注册: 发送注册验证码, 开始倒计时
                    PhoneVerificationManager.getInstance().requestVerifyCode(countryCodeView.getText().toString().trim()
                            .replace("+", "") + accountInput.getText().toString().trim(), "register");
                    // Disabled here and re-enabled by countdownRunnable or resetCountdown.
                    getYzmTextView.setEnabled(false);
                    // Resets the count to 120 before posting, so each accepted number counts down
                    // from the full length.
                    countdownRemaining = countdownSeconds;
                    timeoutHandler.postDelayed(countdownRunnable, countdownInterval);
                }
                break;
            default:
                // 手机号码有误
                timeoutHandler.removeMessages(1);
                usernameEnableIcon.setImageResource(R.drawable.no);
                showView(usernameEnableIcon);
                codeRequested = false;
                showMessageDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                updateRegisterStep("mobile", "10");
                break;
        }
    }

    private void showMessageDialog(String msg) {
        MessageDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        MessageDialog.setMessage(msg);
        MessageDialog.showDialog();
    }

    @Override
    public void handleBindWeiboStatus(ALXmppEvent event) {
        super.handleBindWeiboStatus(event);
        int resCode = event.getIntData();
        if (resCode == 801) {
            ToastUtil.getInstance().showCustomToast(getString(R.string.string_weibo_bind_error));
        } else if (resCode == 0) {
            App.myVcard.setWeiBoIsBind(1);
            App.myVcard.setWeibo_nick(thirdPartyNickname);
            App.myVcard.setWeibo_uid(thirdPartyUid);
            ToastUtil.getInstance().showCustomToast(getString(R.string.string_weibo_bind_succueed));
        } else {
            ToastUtil.getInstance().showCustomToast(getString(R.string.string_weibo_bind_error));
        }
    }

    // 获取对应的国家和区号
    private void setCountryFromZip(String zip) {
        // Splits a string such as Name+86 at its first plus sign into the code +86 and the name
        // Name. A string without a plus makes substring(0, -1) throw, and the catch falls back to
        // the resource defaults; a null or empty value also keeps the defaults.
        String code = getString(R.string.all_country_default_code);
        String name = getString(R.string.all_country_default_name);
        try {
            if (!TextUtils.isEmpty(zip)) {
                if (zip.trim().indexOf("+") != -1) {
                    code = zip.substring(zip.trim().indexOf("+"));
                }
                name = zip.substring(0, zip.trim().indexOf("+"));
            }
        } catch (Exception e) {
            code = getString(R.string.all_country_default_code);
            name = getString(R.string.all_country_default_name);
        }
        countryCodeView.setText(code);
        countryNameView.setText(name);

    }

    // 点击获取验证码
    private void onGetYzmClicked() {
        // For +86 the number must pass isPhoneNumber before the confirm dialog appears; other
        // country codes go to the dialog unchecked, and an empty field only shows a toast.
        String phoneNum = accountInput.getText().toString().trim();
        if (phoneNum.length() > 0) {
            String code = countryCodeView.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                if (!TextDateUtils.isPhoneNumber(phoneNum)) {
                    ToastUtil.getInstance().showCenterToast(
                            getString(R.string.TxtEnterCorrectPhoneNumber));
                } else {
                    showPhoneConfirmDialog();
                }
            } else {
                showPhoneConfirmDialog();
            }

        } else {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.TxtEnterPhoneFirst));
        }

    }

    /**
     * Shows the country code and number for confirmation. The dialog is shown before its content
     * and window attributes are set, then stretched to full width and centred. OK strips the plus
     * sign, joins code and number, and calls checkPhoneRegistered, whose result reaches
     * handleCheckPhoneExistResult.
     */
    private void showPhoneConfirmDialog() {
        final Dialog dialog = new Dialog(PageLogin.this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_get_yanzm);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        Button cancel_btn = (Button) dialog.getWindow().findViewById(R.id.left_button);
        Button ok_btn = (Button) dialog.getWindow().findViewById(R.id.right_button);
        TextView message_txt = (TextView) dialog.getWindow().findViewById(R.id.second_dialog_message);
        message_txt.setText(countryCodeView.getText().toString().trim() + accountInput.getText().toString().trim());
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String phoneNum = accountInput.getText().toString().trim();
                String phoneNumber = countryCodeView.getText().toString().trim();
                if (phoneNumber.contains("+")) {
                    phoneNumber = phoneNumber.replace("+", "");
                }
                phoneNumber = phoneNumber.trim() + phoneNum;
                PhoneVerificationManager.getInstance().checkPhoneRegistered(phoneNumber);
            }
        });
    }

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        String phoneNumber = "";
        if (event.getResponseCode() == 0) {
            String code = countryCodeView.getText().toString().trim();
            phoneNumber = code;
            if (phoneNumber.contains("+")) {
                phoneNumber = phoneNumber.replace("+", "");
            }
            phoneNumber = phoneNumber.trim() + accountInput.getText().toString().trim();
            updateRegisterStep("mobile", "13");
            Intent intent = new Intent(PageLogin.this, EnterPersonInfoActivity.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("yzmStr", yzmInput.getText().toString().trim());
            intent.putExtra("pwd", passwordEdit.getText().toString().trim());
            startMyActivity(intent);
            updateRegisterStep("mobile", "13");

        } else {
            String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
            boolean flag = false;
            switch (event.getResponseCode()) {
                case 509:
                    msg = getString(R.string.TxtPhoneVerifyCodeError);
                    break;
                case 852:
                    msg = getString(R.string.TxtPhoneVerifyCodeError2);
                    flag = true;
                    break;
                case 855:
                    msg = getString(R.string.TxtPhoneVerifyCodeError3);
                    break;
                default:
                    break;
            }

            showDialogWithExit(msg, flag);
            updateRegisterStep("mobile", "16");

        }
    }

    /**
     * When flag is true the dialog cannot be cancelled and its button finishes the activity; when
     * false the listener does nothing.
     */
    private void showDialogWithExit(final String msg, final boolean flag) {
        MessageDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        MessageDialog.setMessage(msg);
        if (flag) {
            MessageDialog.setCancelable(false);
        }
        MessageDialog.setCenterKeyListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (flag) {
                    finish();
                }
            }
        });
        MessageDialog.showDialog();
    }

    @Override
    public void handleBindPhoneStatus(ALXmppEvent event) {
        super.handleBindPhoneStatus(event);
        dismissLoadingProgress();

        int resCode = event.getIntData();
        String phone = event.getStrData1();
        if (resCode == 508) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_err508));
        } else if (resCode == 509) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_err509));
        } else if (resCode == 510) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_err510));
        } else if (resCode == 511) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_err511));
        } else if (resCode == 855) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_err855));
        } else if (resCode == 0) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_suc));
            App.myVcard.setPhone(phone);
            finish();
        } else {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_phone_bind_error));
        }

    }
}
