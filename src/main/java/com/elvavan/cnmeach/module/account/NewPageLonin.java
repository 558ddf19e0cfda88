/*
 * Runs a login screen with three credential modes (phone, ID and email) and third-party sign-in.
 * Each mode checks its fields, then sends a broadcast limited to this app's package, shows a
 * progress indicator and queues START_LOGING plus a delayed LOGIN_TIMEOUT on the handler. Results
 * come back through loginReceiver, which onCreate registers, and thirdPartReceiver, which is
 * registered only when a third-party button is tapped; onActivityFinished unregisters both. The
 * third-party flow opens a separate activity, receives a ThirdPartyRespond, copies the profile
 * into shared fields and forwards it with SendThirdPartLogin. currentMode decides which layout
 * bindViews and updateLoginTypeViews show and which branch doLogin runs.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.android.keyboard.KeyboardUtils;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterBySinaActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareAvailability;
import com.orhanobut.logger.Logger;

import sina.SinaSsoHandler;
import tencent.ITencent;

/**
 * The activity is its own click and editor listener, so every button goes through onClick and
 * every keyboard action through onEditorAction.
 */
public class NewPageLonin extends BaseActivity implements View.OnClickListener, ALEditText2.EditorListener {

	private TextView registerView;
	private TextView loginView;
	
	/**
	 * Mode codes for currentMode. In every switch on currentMode, any value other than idMode or
	 * emailMode takes the phone branch, so PAGE_PHONE has no case label of its own.
	 */
	public static final int PAGE_PHONE = 55;
	private  final  int idMode = 56;
	private  final  int emailMode = 57;
	/**
	 * Starts at idMode, so the ID layout is the first one shown.
	 */
	private  int currentMode = idMode;
	
	private ALEditText2 accountEdit;
	private TextView forgotPasswordView;
	ALEditText2 passwordEdit;
	
	private RelativeLayout countryLayout;
	private TextView countryNameText;
	private TextView countryCodeText;
	private TextView prefixCodeText;
	ImageButton passwordToggle;
	
	private ALEditText2 phoneEdit;
	private ALEditText2 phonePasswordEdit;
	private AutoBgButton phoneLoginButton;
	
	private ALEditText2 emailEdit;
	private ALEditText2 emailPasswordEdit;
	private AutoBgButton emailLoginButton;
	private  ImageView usernameIcon;
	
	private TextView phoneForgotView;
	private TextView emailForgotView;

	private ImageView phoneIcon;
	private ImageView idIcon;
	private ImageView emailIcon;
	
	boolean loginFlag = false;
	
	/**
	 * Time of the last accepted click in milliseconds; onClick ignores any click that comes within
	 * 3000 ms of it.
	 */
	private long lastClickTime;
	
	private WeixinUtil weixinUtil;
	
	/**
	 * Message codes for the handler; removeLoginTimeouts clears codes 4 to 7 but not
	 * CLOSE_PROGRESS_DIALOG.
	 */
	public static final String FAILED_TRY = "retryfailed";
	public static final int START_LOGING = 4;
	public static final int LOGIN_TIMEOUT = 5;
	public static final int LOGIN_FAILED = 6;
	public static final int LOGIN_SUCCESS = 7;
	public static final int CLOSE_PROGRESS_DIALOG = 8;

	/**
	 * doLogin and both SendThirdPartLogin overloads post START_LOGING to this handler at once and
	 * LOGIN_TIMEOUT after a delay.
	 */
	Handler handler = new LoginHandler(this);
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	/**
	 * Built here but registered only by registerThirdPartReceiver, so unregistering it may throw
	 * when no third-party login was started; every unregister call catches this.
	 */
	private BroadcastReceiver thirdPartReceiver = new ThirdPartReceiver(this);
	//weixing
	private WeixinUtil.WeixinLoginListener weixinListener = new WeixinListener(this);
	
	//QQ
	ITencent tencent;
	private ITencent.TencentUserInfoListener tencentUserInfoListener = new TencentListener(this);
	private ITencent.TencentUserInfoListener thirdPartLoginListener = new ThirdPartListener(this);
	int loginType = 1;				// 1-本地用户名/密码登录，  4-sina登录，  5-QQ登录   6-微信
	/**
	 * Third-party profile fields, all starting empty. onEventMainThread fills them, and
	 * gotoPersonInfo passes them on as intent extras.
	 */
	String thirdPartUid = "";
	String nickname = "";
	String gender = "";
	String unionId = "";
	String avatarUrl = "";
	private SinaSsoHandler sinaHandler;
	private String thirdPartToken = "";
	/**
	 * Set only in the wechat branch of onEventMainThread.
	 */
	User thirdPartUser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    App.registerActivity(this, getClass().getSimpleName());
		setContentRes(R.layout.new_page_login);
	    // Receivers are registered before the views are bound, so a login result broadcast can
	    // already be received.
	    registerReceivers();
		bindViews(null);
		App.isInLoginActivity = true;
		
		findViewById(R.id.Prefixnumber).setOnClickListener(this);
		prefixCodeText = (TextView) findViewById(R.id.countrycode);
		// After this, countryCodeText and prefixCodeText point at the same view. doLogin reads the
		// country code from it and onActivityResult writes to it, which replaces the
		// country_code_txt view that bindViews assigned.
		countryCodeText = prefixCodeText;
	}
	
	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		forgotPasswordView = (TextView) findViewById(R.id.forgot_password_view);
		
		passwordToggle = (ImageButton) findViewById(R.id.iv_password);
		loginView = (TextView) findViewById(R.id.tv_login);
		registerView = (TextView) findViewById(R.id.register_view);
		accountEdit = (ALEditText2) findViewById(R.id.et_account);
		passwordEdit = (ALEditText2) findViewById(R.id.et_new_pwd);
		accountEdit.setHintTextColor(Color.parseColor("#9F9FA4"));
		passwordEdit.setHintTextColor(Color.parseColor("#9F9FA4"));
		
		setViewOnclickListener(passwordToggle,new PasswordToggleListener(this));
		setViewOnclickListener(loginView, this);
		setViewOnclickListener(forgotPasswordView, this);
		setViewOnclickListener(registerView, this);
		setViewOnclickListener(R.id.haiwai_phone_login_view, this);
		
		passwordEdit.setALEditorActionListener(this);
		accountEdit.setALEditorActionListener(this);
		setViewOnclickListener(R.id.bt_back, this);
		setViewOnclickListener(R.id.bt_done, this);
		
		setViewOnclickListener(R.id.ll_weixin_login, this);
		setViewOnclickListener(R.id.ll_tencent_login, this);
		setViewOnclickListener(R.id.ll_sina_login, this);

		// The row is hidden first and shown again only when the package name equals one of two
		// string resources.
		hideView(R.id.ll_weixin_login);
		if(getResources().getString(R.string.package_website).equals(getPackageName())||getResources().getString(R.string.package_google).equals(getPackageName())) {
			showView(R.id.ll_weixin_login);
		}

		phoneIcon = (ImageView)findViewById(R.id.img_phone);
		idIcon = (ImageView)findViewById(R.id.img_ID);
		emailIcon = (ImageView)findViewById(R.id.img_email);
		
		setViewOnclickListener(phoneIcon, this);
		setViewOnclickListener(idIcon, this);
		setViewOnclickListener(emailIcon, this);
		
		countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
		setViewOnclickListener(countryLayout, this);
		countryNameText = (TextView) findViewById(R.id.country_txt);
		countryCodeText = (TextView) findViewById(R.id.country_code_txt);
		phoneEdit = (ALEditText2)findViewById(R.id.et_account_id);
		// phoneEdit and phonePasswordEdit are reassigned to the ID-mode fields, so phone and ID
		// modes share one pair of EditTexts and text typed in one mode stays in the other. The
		// views looked up just before are not kept.
		phoneEdit = (ALEditText2)accountEdit;
		phonePasswordEdit = (ALEditText2)findViewById(R.id.et_new_pwd_id);
		phonePasswordEdit = (ALEditText2)passwordEdit;
		phoneEdit.setALEditorActionListener(this);
		phonePasswordEdit.setALEditorActionListener(this);
		phoneLoginButton = (AutoBgButton)findViewById(R.id.tv_login_phone);
		phoneForgotView = (TextView)findViewById(R.id.forgot_password_view_phone);
		setViewOnclickListener(phoneLoginButton, this);
		setViewOnclickListener(phoneForgotView, this);
		usernameIcon = (ImageView)findViewById(R.id.username_img);
		emailEdit = (ALEditText2)findViewById(R.id.et_account_email);
		emailPasswordEdit = (ALEditText2)findViewById(R.id.et_new_pwd_email);
		emailLoginButton = (AutoBgButton)findViewById(R.id.tv_login_email);
		emailForgotView = (TextView)findViewById(R.id.forgot_password_view_email);
		emailEdit.setALEditorActionListener(this);
		emailPasswordEdit.setALEditorActionListener(this);
		setViewOnclickListener(emailForgotView, this);
		setViewOnclickListener(emailLoginButton, this);

		// Fills in the first layout. With the starting idMode, the first branch runs and puts the
		// saved "lastLoginPhone" into the shared account field, with the cursor at its end.
		switch (currentMode) {
		case idMode:
			hideView(R.id.account_phone_layout);
			hideView(R.id.account_layout_email);
			showView(R.id.account_layout);
			phoneIcon.setBackgroundResource(R.drawable.login_phone);
			idIcon.setBackgroundResource(R.drawable.login_choice_id);
			emailIcon.setBackgroundResource(R.drawable.login_email);
			// Only the phone branch of doLogin writes "lastLoginPhone". Because accountEdit is
			// also the phone field, the same number appears here.
			accountEdit.setText(App.settings.getString("lastLoginPhone",""));
			accountEdit.setSelection(App.settings.getString("lastLoginPhone", "").length());
			emailEdit.setText("");
			phoneEdit.setTag("");
			break;
		case emailMode:
			hideView(R.id.account_phone_layout);
			hideView(R.id.account_layout);
			showView(R.id.account_layout_email);
			phoneIcon.setBackgroundResource(R.drawable.login_phone);
			idIcon.setBackgroundResource(R.drawable.login_id);
			emailIcon.setBackgroundResource(R.drawable.login_choice_email);
			emailEdit.setHint(getString(R.string.string_please_edit_meach_emial));
			emailEdit.setText(App.settings.getString("lastLoginUserId",""));
			emailEdit.setSelection(App.settings.getString("lastLoginUserId", "").length());
			phoneEdit.setText("");
			accountEdit.setText("");
			break;
		default:
			showView(R.id.account_phone_layout);
			hideView(R.id.account_layout);
			hideView(R.id.account_layout_email);
			phoneIcon.setBackgroundResource(R.drawable.login_choice_phone);
			idIcon.setBackgroundResource(R.drawable.login_id);
			emailIcon.setBackgroundResource(R.drawable.login_email);
			
			phoneEdit.setText(App.settings.getString("lastLoginUserId",""));
			phoneEdit.setSelection(App.settings.getString("lastLoginUserId", "").length());
			emailEdit.setText("");
			accountEdit.setText("");
			break;
		}
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		
		// Unregistering a receiver that is not registered throws in Android, so each call is
		// wrapped and the exception is only printed.
		try {
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (thirdPartReceiver != null) {
			try {
				unregisterReceiver(thirdPartReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		String content = accountEdit.getText().toString();
		// When the account field already holds a saved value, focus moves to the password field.
		if (content.length() > 0) {
			passwordEdit.requestFocus();
		}
		
	}
	
	@Override
	protected void unbindViews() {
		super.unbindViews();
	}
	
	public void onEventMainThread(ThirdPartyRespond respond) {
		// The progress indicator is closed before the response is checked, so a failed response
		// (any code other than 1) also leaves the screen idle, and that case is only logged.
		dismissLoadingProgress();

		String dataContent = respond.toString();
		Logger.t("login", 2).i("第三方登录 主界面回调：" + dataContent);


		if (respond.getCode() == 1) {
			switch (respond.getPlatform()) {
				// For qq the gender goes through an intermediate string: getSex() of 1 gives
				// "male", and any other value gives "female".
				case qq:
					nickname = respond.getUser().getNick();
					thirdPartUid = respond.getUser().getOpenId();

					loginType = 5; //	1-本地用户名/密码登录，  4-sina登录，  5-QQ登录   6-微信
					String sex = respond.getUser().getSex() == 1 ? "男" : "女";
					gender = "男".equals(sex) ? "male" : "female";

					String avatar = respond.getUser().getAvatar();
					if (!TextUtils.isEmpty(avatar))
						avatar = avatar.replace("\\", "");
					avatarUrl = avatar;
					App.weixinHeadUrl = avatar;
					SendThirdPartLogin(5, thirdPartUid);
					break;
				// Only wechat builds thirdPartUser, sets the login type on App.myAccount and uses
				// the three-argument SendThirdPartLogin, which also sends unionId.
				case wechat:
					nickname = respond.getUser().getNick();
					thirdPartUid = respond.getUser().getOpenId();
					gender = respond.getUser().getSex() == 1 ? "male" : "female";
					avatarUrl = respond.getUser().getAvatar();
					loginType = 6; //	1-本地用户名/密码登录，  4-sina登录，  5-QQ登录   6-微信
					unionId = respond.getUser().getUnionId();
					User user = new User();
					user.setNick(respond.getUser().getNick());
					user.setSex(gender);
					thirdPartUser = user;


					App.weixinHeadUrl = respond.getUser().getAvatar();
					App.myAccount.setLoginType(loginType);
					SendThirdPartLogin(6, thirdPartUid, unionId);
					// Step "7" is recorded after the login request; step "0" was recorded when the
					// button was tapped in onClick.
					updateRegisterStep("weixin", "7");
					break;
				case sinaweibo:
					updateRegisterStep("sina", "7");
					Mylog2.logDebug("新浪微博--onAuthAuccess");
					// For sinaweibo the uid comes from getUnionId, not getOpenId as in the other
					// two cases.
					thirdPartUid = respond.getUser().getUnionId();
					nickname = respond.getUser().getNick();
					gender = respond.getUser().getSex() == 1 ? "male" : "female";
					loginType = 4; //	1-本地用户名/密码登录，  4-sina登录，  5-QQ登录   6-微信
					avatarUrl = respond.getUser().getAvatar();
					App.weixinHeadUrl = respond.getUser().getAvatar();
					SendThirdPartLogin(4, thirdPartUid);
					break;
			}
		} else {
			Logger.i("login 登录失败");
		}


	}
	
	@Override
	public void onClick(View v) {
		long nowTime = System.currentTimeMillis();
		// One debounce covers every button, including mode icons and back. For example, a click at
		// 1000 ms is accepted and one at 3500 ms is ignored (2500 < 3000). An ignored click does
		// not update lastClickTime, so a click at 4001 ms is accepted.
		if(nowTime - lastClickTime < 3000){
			return;
		}
		lastClickTime = nowTime;
		
		switch (v.getId()) {
		case R.id.ll_weixin_login:
			// The result receiver is registered before the third-party activity starts, so a
			// result that arrives quickly is not lost. When WeChat is not available, nothing
			// happens.
			if (ShareAvailability.isWeixinAvailable(this, true)) {
				registerThirdPartReceiver();
				showLoadingProgress();
				updateRegisterStep("weixin", "0");
				startActivity(new Intent(this, RegisterByWechatActivity.class));
			}
			break;
		case R.id.ll_tencent_login:
			if (ShareAvailability.isQQAvailable(this, true)) {
				registerThirdPartReceiver();
				showLoadingProgress();
				updateRegisterStep("qq", "0");
				startActivity(new Intent(this, RegisterByQQActivity.class));
			}
			break;
		// Unlike wechat and qq, the sina path has no availability check.
		case R.id.ll_sina_login:
			registerThirdPartReceiver();
			showLoadingProgress();
			updateRegisterStep("sina", "0");
			startActivity(new Intent(this, RegisterBySinaActivity.class));
			break;
		case R.id.tv_login_phone:
			// 手机登录
			doLogin(PAGE_PHONE);
			break;
		case R.id.forgot_password_view:
			UmengUtils.onEvent(this, "CLICK_FIND_PASSWORD", new String[]{ "动作"}, new String[]{ "点击"});
			openForgotPassword();
			break;
		case R.id.forgot_password_view_phone:
			UmengUtils.onEvent(this, "CLICK_FIND_PASSWORD", new String[]{ "动作"}, new String[]{ "点击"});
			openForgotPassword();
			break;
		case R.id.forgot_password_view_email:
			UmengUtils.onEvent(this, "CLICK_FIND_PASSWORD", new String[]{ "动作"}, new String[]{ "点击"});
			openForgotPassword();
			break;
		case R.id.tv_login_email:
			doLogin(emailMode);
			break;
		case R.id.tv_login:
			doLogin(PAGE_PHONE);
			break;
		case R.id.register_view:
			// register_view and bt_done both open PageLogin and finish this screen.
			startMyActivity(new Intent(NewPageLonin.this,PageLogin.class));
			finish();
			break;
		case R.id.img_phone:
			// The mode icons only change currentMode and the layout visibility; field contents are
			// left as they are.
			currentMode = PAGE_PHONE;
			updateLoginTypeViews();
			break;
		case R.id.img_ID:
			currentMode = idMode;
			updateLoginTypeViews();
			break;
		case R.id.img_email:
			currentMode = emailMode;
			updateLoginTypeViews();
			break;
		case R.id.country_layout:
			Intent dail = new Intent(this,SelectCountryAndNumActivity.class);
			// The two entry points use request codes 11 and 0, but onActivityResult checks only
			// the result code.
			startActivityForResult(dail, 11);
			
			break;
		case R.id.bt_done:
			Intent intent = new Intent(NewPageLonin.this, PageLogin.class);
			startMyActivity(intent);
			finish();
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.Prefixnumber:
			Intent countryPrefix = new Intent(this,SelectCountryAndNumActivity.class);
			startActivityForResult(countryPrefix, 0);
			break;
		case R.id.haiwai_phone_login_view:
			startMyActivity(new Intent(this,NewPageLoginHaiWai.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Activity results are passed to the SDK handlers first, when those handlers are present.
		if (sinaHandler != null) {
			sinaHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (tencent != null) {
			tencent.authorizeCallBack(requestCode, resultCode, data);
		}

		switch (resultCode) {
			// Result code 20 carries a "country" extra of the form name+code. For example,
			// "Name+86" puts "Name" in the name view and "+86" in the code view. Without a "+",
			// the whole string is used as the name and the code becomes empty.
			case 20:
				String countryName = data.getExtras().getString("country");
				String position = "";
				if(!TextUtils.isEmpty(countryName)){
					// split "name+code" into the country name and its dialing code
					if(countryName.trim().indexOf("+") != -1){
						position = countryName.substring(countryName.trim().indexOf("+"));
						countryName = countryName.substring(0,countryName.trim().indexOf("+"));
					}
				}
				countryNameText.setText(countryName);
				prefixCodeText.setText(position);
				break;
			default:
				break;
			}
	}
	
	  private void openForgotPassword() {
		startMyActivity(new Intent(this,ForgotPassActivity.class));
	  }
	
	  /**
	   * Validates the fields of the mode in currentMode and then requests a login. On any failed
	   * check it shows a toast, focuses the field and breaks out of the switch, so nothing is
	   * sent. Passwords are trimmed before the six-character minimum is checked: "  abc12 " trims
	   * to five characters and is rejected. A passed check resets App.myVcard, sends name and pwd
	   * and starts a 15000 ms timeout.
	   */
	  private synchronized void doLogin(int modeFlag) {
		StringEncodeUtils.initialize(this);
		
		Intent intent = new Intent();

		switch (currentMode) {
		case idMode:
			if (accountEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_your_email_first));
				accountEdit.requestFocus();
				break;
			}
			if (passwordEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_password));
				passwordEdit.requestFocus();
				break;
			}
			if (passwordEdit.getText().toString().trim().length() < 6) {
				ToastUtil.getInstance().showToast(getString(R.string.string_password_too_short));
				passwordEdit.requestFocus();
				break;
			}
			
			// A fresh empty User is saved before the request, so profile data from an earlier
			// account is not kept.
			App.myVcard = new User();
			AccountManager.saveMyVcard(App.myVcard);
			App.myAccount.setLoginType(1);
			App.isAlreadyLogoff = false;
			App.loginIsPhone = false;
			intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
			intent.putExtra("name", accountEdit.getText().toString().trim());
			intent.putExtra("pwd", passwordEdit.getText().toString().trim());
			// Limiting the broadcast to this package keeps the name and password extras inside the
			// app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);

			showLoadingProgress();
			handler.sendEmptyMessage(START_LOGING);
			handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, 15000);
			KeyboardUtils.hideSoftInput(this);
			App.loginType = idMode;
			break;
		case emailMode:
			if (emailEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_your_email_first));
				emailEdit.requestFocus();
				break;
			}
			// Besides being non-empty, the email must pass TextDateUtils.isEmail.
			if (!TextDateUtils.isEmail(emailEdit.getText().toString().trim())) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_corret_email));
				emailEdit.requestFocus();
				break;
			}
			if (emailPasswordEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_password));
				emailPasswordEdit.requestFocus();
				break;
			}
			if (emailPasswordEdit.getText().toString().trim().length() < 6) {
				ToastUtil.getInstance().showToast(getString(R.string.string_password_too_short));
				emailPasswordEdit.requestFocus();
				break;
			}
			
			App.myVcard = new User();
			AccountManager.saveMyVcard(App.myVcard);
			App.myAccount.setLoginType(1);
			App.isAlreadyLogoff = false;
			App.loginIsPhone = false;
			intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
			intent.putExtra("name", emailEdit.getText().toString().trim());
			intent.putExtra("pwd", emailPasswordEdit.getText().toString().trim());
			intent.setPackage(getPackageName());
			sendBroadcast(intent);

			showLoadingProgress();
			handler.sendEmptyMessage(START_LOGING);
			handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, 15000);
			KeyboardUtils.hideSoftInput(this);
			
			App.loginType = emailMode;
			
			App.loginEmailStr = emailEdit.getText().toString().trim();
			break;
		default:
			if (phoneEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.TxtRegisterEnterPhoneHint));
				phoneEdit.requestFocus();
				break;
			}
			String phoneStr = countryCodeText.getText().toString().trim();
			if ("+".equals(phoneStr)) {
				phoneStr.replace("+", "");
			}
			
			// The phone-format check runs only when the code text is exactly "86"; with any other
			// code text, any non-empty number is accepted.
			if("86".equals(phoneStr)&& !TextDateUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
				ToastUtil.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
				phoneEdit.requestFocus();
				break;
			}
			if (phonePasswordEdit.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_password));
				phonePasswordEdit.requestFocus();
				break;
			}
			if (phonePasswordEdit.getText().toString().trim().length() < 6) {
				ToastUtil.getInstance().showToast(getString(R.string.string_password_too_short));
				phonePasswordEdit.requestFocus();
				break;
			}
			
			App.myVcard = new User();
			AccountManager.saveMyVcard(App.myVcard);
			App.myAccount.setLoginType(1);
			App.isAlreadyLogoff = false;
			App.loginIsPhone = true;
			intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
			// The login name joins the code text and the number with no separator; for example,
			// "86" and "5551234" give "865551234".
			intent.putExtra("name", phoneStr+phoneEdit.getText().toString().trim());
			intent.putExtra("pwd", phonePasswordEdit.getText().toString().trim());
			intent.setPackage(getPackageName());
			sendBroadcast(intent);

			showLoadingProgress();
			handler.sendEmptyMessage(START_LOGING);
			handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, 15000);
			
			App.loginType = PAGE_PHONE;
			
			// The country code, country name and number are kept on App for later screens.
			App.loginCoutryCode = phoneStr;
			App.loginCoutryName = countryNameText.getText().toString().trim();
			App.loginPhoneNum = phoneEdit.getText().toString().trim();
			KeyboardUtils.hideSoftInput(this);

			// commit() writes the number synchronously, and the ID layout reads it back in
			// bindViews.
			App.settings.edit().putString("lastLoginPhone", phoneEdit.getText().toString().trim()).commit();
			break;
		}
	}
	
	/**
	 * Clears the pending progress, timeout and result messages so that a late LOGIN_TIMEOUT does
	 * not fire after a result has arrived.
	 */
	final void removeLoginTimeouts() {
		handler.removeMessages(LOGIN_TIMEOUT);
		handler.removeMessages(START_LOGING);
		handler.removeMessages(LOGIN_FAILED);
		handler.removeMessages(LOGIN_SUCCESS);
	}
	
	/**
	 * Every target is opened with FLAG_ACTIVITY_CLEAR_TOP. GuideActivity opens only when
	 * App.isFirstUse and App.isShowGuideActivity are both true; in every other case MainActivity
	 * opens with the "first" and "from_register" extras. This activity is not finished here.
	 */
	final void gotoMainOrGuide() {
		Intent intent = new Intent();
		if (!App.isFirstUse) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(NewPageLonin.this, MainActivity.class);
			intent.putExtra("first", true);
			intent.putExtra("from_register", true);
		} else {
			if(App.isShowGuideActivity){
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(NewPageLonin.this, GuideActivity.class);
			}else{
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(NewPageLonin.this, MainActivity.class);
				intent.putExtra("first", true);
				intent.putExtra("from_register", true);
			}
		}
		startMyActivity(intent);
	}

	/** 
	  * 错误提示框
	  */
	private void showErrorDialog(String str){
		AlertDialogCreator dialogBuilder = AlertDialogCreator.createOneButtonNormalDialog(this,false);
		dialogBuilder.setMessage(str);
		dialogBuilder.showDialog();
	}
	
	/**
	 * Sends the go-home, login-failed and login-success notifications to loginReceiver.
	 */
	protected void registerReceivers() {
		
		IntentFilter loginfilter = new IntentFilter();
		loginfilter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		loginfilter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		loginfilter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
		registerReceiver(loginReceiver, loginfilter);
	}

	/**
	 * Each keyboard action maps currentMode to a doLogin argument, but doLogin reads currentMode
	 * again to choose its branch.
	 */
	@Override
	public void onEditorAction() {
		if (currentMode == PAGE_PHONE) {
			doLogin(PAGE_PHONE);
		} else if (currentMode == emailMode) {
			doLogin(emailMode);
		} else {
			doLogin(idMode);
		}
	}

	/**
	 * No action is needed when the field is cleared or its content changes.
	 */
	@Override
	public void onContentClear() {
		
	}

	@Override
	public void onContentChange(String str) {
	}
	

	/**
	 * Unlike bindViews, changes only visibility, icons and hints, and leaves the field texts
	 * alone.
	 */
	private void updateLoginTypeViews() {
		switch (currentMode) {
		case idMode:
			hideView(R.id.account_phone_layout);
			hideView(R.id.account_layout_email);
			showView(R.id.account_layout);
			phoneIcon.setBackgroundResource(R.drawable.login_phone);
			idIcon.setBackgroundResource(R.drawable.login_choice_id);
			emailIcon.setBackgroundResource(R.drawable.login_email);
			accountEdit.setHint(getString(R.string.string_please_edit_meach_id));
			break;
		case emailMode:
			hideView(R.id.account_phone_layout);
			hideView(R.id.account_layout);
			showView(R.id.account_layout_email);
			phoneIcon.setBackgroundResource(R.drawable.login_phone);
			idIcon.setBackgroundResource(R.drawable.login_id);
			emailIcon.setBackgroundResource(R.drawable.login_choice_email);
			emailEdit.setHint(getString(R.string.string_please_edit_meach_emial));
			break;
		default:
			showView(R.id.account_phone_layout);
			hideView(R.id.account_layout);
			hideView(R.id.account_layout_email);
			phoneIcon.setBackgroundResource(R.drawable.login_choice_phone);
			idIcon.setBackgroundResource(R.drawable.login_id);
			emailIcon.setBackgroundResource(R.drawable.login_email);
			break;
		}
	}
	
	private void registerThirdPartReceiver() {
		// Unregistering first means repeated taps do not register the receiver twice. The first
		// time, that unregister throws and the exception is caught.
		if (thirdPartReceiver != null) {
			try {
				unregisterReceiver(thirdPartReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		IntentFilter filters = new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		filters.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		filters.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		registerReceiver(thirdPartReceiver, filters);
	}
	
	/**
	 * Opens the profile entry screen with the stored third-party fields. The argument is sent
	 * under the "register_pwd" key. When the login type is 4, App.isShareFacebook is also set.
	 */
	void gotoPersonInfo(String mailOrPhone) {
		Intent intent = new Intent();
		intent.setClass(this, EnterPersonInfoActivity.class);
		intent.putExtra("third_part_type", loginType);
		intent.putExtra("third_part_token", thirdPartToken);
		intent.putExtra("third_part_uid", thirdPartUid);
		intent.putExtra("third_part_nickname", nickname);
		intent.putExtra("third_part_gender", gender);
		intent.putExtra("third_part_head", avatarUrl);
		intent.putExtra("register_pwd", mailOrPhone);
		startMyActivity(intent);
		if (loginType == 4) {
			App.isShareFacebook = true;;
		}
	}
	
	// weixin
	public void startWeixinLogin() {
		// When an instance already exists, it is released and set to null, and the method calls
		// itself once more to create a fresh one. So each call logs in with a new WeixinUtil that
		// has weixinListener attached.
		if (weixinUtil == null) {
			weixinUtil = new WeixinUtil(getApplicationContext());
			weixinUtil.setLoginListener(weixinListener);
			weixinUtil.login(this);
		} else {
			weixinUtil.release();
			weixinUtil = null;
			startWeixinLogin();
		}
	}
	
	//QQ
	final void requestUserInfo() {
		// tencent must be assigned before this is called, because the call is made on it directly.
		tencent.getUserInfo(this, "get_simple_userinfo", false, tencentUserInfoListener);
	}

    /**
     * Third-party requests use a 30000 ms timeout instead of 15000 ms. The second parameter is
     * sent under "third_part_uid".
     */
    public void SendThirdPartLogin(int type,String unionId) {
        handler.sendEmptyMessage(START_LOGING);
        handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, 30000);

		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.putExtra("third_part_type", type);
		intent.putExtra("third_part_uid", unionId);
		intent.putExtra("third_part_uid", unionId);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
    }

	/**
	 * Used for wechat. Sends the openId as "third_part_uid" and the union id as
	 * "third_part_unionid".
	 */
	public void SendThirdPartLogin(int type, String uid, String unionId) {
		handler.sendEmptyMessage(START_LOGING);
		handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, 30000);

		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.putExtra("third_part_type", type);
		intent.putExtra("third_part_uid", uid);
		intent.putExtra("third_part_unionid", unionId);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

}
