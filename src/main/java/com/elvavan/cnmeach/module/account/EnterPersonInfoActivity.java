/*
 * Collects a new account's nickname, birthday, sex and avatar, then registers the account by
 * sending broadcasts to a background component. Intent extras read in onCreate decide between
 * third-party and phone registration and prefill fields. The avatar comes either from a downloaded
 * third-party image or from the camera or gallery through the crop screen, and is announced for
 * upload by broadcast. Pressing next validates the form into App.myVcard, runs the phone-number
 * one-key authorization, and on success broadcasts the register request with its token. One
 * receiver, registered in onCreate and unregistered in finish, switches on the upload, register,
 * invite-code and go-home notifications.
 */
package com.elvavan.cnmeach.module.account;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LogService;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;
import com.elvavan.cnmeach.common.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.elvavan.cnmeach.common.view.wheel.widget.adapters.NumericWheelAdapter;
import com.elvavan.cnmeach.module.album.CropImage;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.talrera.lib.http.DownloadListener;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.dalrira.Photo;

public class EnterPersonInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private final String tag = "EnterPersonInfoActivity";
	private ALEditText2 nicknameEdit;
	/**
	 * Static, so the values are shared by every instance of this screen. When all three are
	 * non-empty, showBirthdayDialog starts the wheels at their positions instead of the defaults
	 * from loadBirthday.
	 */
	static String selectedYear = "";
	static String selectedMonth = "";
	static String selectedDay = "";
	static String birthYear = "", birthMonth = "", birthDay = "";
	ArrayList<Photo> photoList;
	String[] yearS;
	String[] monthS;
	String[] dayS;
	/**
	 * Static handle to the most recently created instance, set at the end of onCreate's setup;
	 * nothing in this class clears it.
	 */
	public static EnterPersonInfoActivity instance;
	ImageView headImageView;

	private String verifyCode;

	/**
	 * The avatar last passed to uploadAvatar. When the upload-success broadcast reports the same
	 * local path, its paths are rewritten to the file name that reply carries.
	 */
	Photo iconPhoto;

	/**
	 * Lets only one invite-code check run at a time. It is set just before the check broadcast and
	 * cleared when NOTIFY_UI_CHECK_CODE_REGISTER_INFO arrives.
	 */
	boolean isCheckingCode = false;

	private String[] sexS;

	private Button backButton;

	private Button nextButton;

	private FrameLayout avatarLayout;
    ImageView avatarIcon;

    TextView birthdayText;

    private RelativeLayout birthdayLayout;

	private RelativeLayout sexLayout;

    RelativeLayout writeCodeLayout;
    RelativeLayout checkingLayout;
    RelativeLayout checkResultLayout;
    TextView check_code_title;
    TextView check_code_text;
    TextView checking_text;
    EditText check_code_et;
    Button submit_btn;
    /**
     * Each dismiss path in this class checks it for null and for isShowing before dismissing.
     */
    PopupWindow mPopWindow;
    RadioGroup rg_sex;

	boolean isLoading = false;

	/**
	 * Copied into App.isShareFacebook by sendRegisterRequest, but only for a third-party login
	 * that has a non-empty token.
	 */
	public boolean isShareFacebook = true;

	/**
	 * 1 means plain registration. Any other value marks a third-party login, whose uid, ackey and
	 * unionid go into the register request. It stays 1 when the intent has no third_part_type.
	 */
	private int loginType = 1;
	private String thirdPartToken = "";
	private String thirdPartTokenSecret = "";
	private String thirdPartUid = "";
	private String thirdPartAckey = "";
	private String thirdPartUnionId = "";
	private String thirdPartNickname = "";
	private String thirdPartGender = "";
	private Date thirdPartBirthday = null;
	private String thirdPartAvatarPath = "";
	private String registerPwd = "";
	private String savedInviteCode = "";
	private final long timeoutMillis = 30000L;

	String selectedYearText = "";
	String selectedMonthText = "";
	String selectedDayText = "";

	String currentYear = "";
	/**
	 * Wheel start positions for the birthday dialog. loadBirthday resets them, then
	 * showBirthdayDialog may override them from the saved selection.
	 */
	int yearOldPos = 0;
	int monthPos = 0;
	int dayPos = 0;
	private boolean sdCardExsit = false;

    String inviteCode = "";

	String extra = "";
    private String email = "";
	private String password = "";
	private String phone;
	/**
	 * True when the intent carried a phone number. In that case the password and verification code
	 * come from the intent, and analytics steps are tagged mobile instead of email.
	 */
	boolean isPreRegiste = false;

	private String placeholder = "";

	private int extraCount = 0;

	/**
	 * This listener and the two below behave the same way: each only dismisses the popup if it is
	 * showing.
	 */
	private View.OnClickListener popupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPopWindow != null && mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			}
		}
	};

	Handler handler = new Handler();

	View.OnClickListener popupConfirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPopWindow != null && mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			}
		}
	};

	View.OnClickListener popupCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPopWindow != null && mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			}
		}
	};

	public EnterPersonInfoActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. readIntentExtras sets loginType before bindViews reads it. bindViews
		// finds the views before fillThirdPartInfo writes into them. The receiver is registered
		// before any request that expects a reply.
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "EnterPersonInfoActivity");
		sexS = getResources().getStringArray(R.array.array_sex);

		setContentRes(R.layout.enter_person_info2);

		sdCardExsit = MediaHelper.sdcardExist();
		readIntentExtras();
		bindViews();
		registerReceivers();
		fillThirdPartInfo();
		instance = EnterPersonInfoActivity.this;

		// When a third-party avatar URL is given, it is downloaded as icon_head.png into
		// App.NET_IMG_PATH. Once the file exists, it goes through uploadAvatar like a cropped
		// photo.
		String head_icon_path = getIntent().getStringExtra(
				"third_part_head");
		if (!TextUtils.isEmpty(head_icon_path)) {
			String fname = "icon_head.png";
			TalreraHttp.createHttp().download(head_icon_path,
					App.NET_IMG_PATH, fname, true, false,
					new DownloadListener() {
						@Override
						public void onSuccess(String filePath) {

							// The path is rebuilt from the fixed directory and file name instead
							// of using the filePath argument.
							File f = new File(App.NET_IMG_PATH
									+ File.separator + "icon_head.png");
							if (f.exists()) {
								uploadAvatar(f);
							}
						}

					});

		}

	}

	@Override
	public void finish() {
		// The receiver is dropped here rather than in onDestroy. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, for example on a second
		// finish, and the catch only logs it.
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		super.finish();
	}

	private void readIntentExtras() {
	    // A missing string extra leaves its field null, replacing the empty-string default. Later
	    // code such as the registerPwd check in validateAndSubmit tests for null.
	    loginType = getIntent().getIntExtra("third_part_type", 1);
	    thirdPartToken = getIntent().getStringExtra("third_part_token");
	    thirdPartTokenSecret = getIntent().getStringExtra("third_part_token_secret");
	    thirdPartUid = getIntent().getStringExtra("third_part_uid");
        thirdPartAckey = getIntent().getStringExtra("third_part_ackey");
        thirdPartUnionId = getIntent().getStringExtra("third_part_unionid");
        thirdPartNickname = getIntent().getStringExtra("third_part_nickname");
        thirdPartGender = getIntent().getStringExtra("third_part_gender");
        thirdPartAvatarPath = getIntent().getStringExtra("third_part_avatar_path");
        registerPwd = getIntent().getStringExtra("register_pwd");
        // The birthday travels as a Serializable and is cast to Date. When it is absent the field
        // stays null, and fillThirdPartInfo skips it.
        Serializable birthday = getIntent().getSerializableExtra("third_part_birthday");
        inviteCode = getIntent().getStringExtra("inviteCode");
        if (birthday != null){
            thirdPartBirthday = (Date) birthday;
        } else {
            thirdPartBirthday = null;
        }

        // Email and password default to the values already in App.myVcard. A phone registration
        // replaces the password with the intent's pwd extra and also takes the yzmStr code.
        email = App.myVcard.getEmail();
        password = App.myVcard.getPwd();
        //有手机号为手机注册，没手机号为邮箱注册
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)){
        	password = getIntent().getStringExtra("pwd");
        	verifyCode = getIntent().getStringExtra("yzmStr");
        	isPreRegiste = true;
        }

    }

	private void fillThirdPartInfo() {
	    // Only third-party logins are prefilled. The birthday field receives an age, not a date.
	    // Date.getYear counts years from 1900, so values of 120 now and 90 for the birthday show
	    // 30. A birthday in a later year gives a negative difference and leaves the field empty.
	    if (loginType != 1) {
	        if (thirdPartNickname != null){
                nicknameEdit.setText(thirdPartNickname);
            }

            if (thirdPartBirthday != null){
                int currentYear = new Date(System.currentTimeMillis()).getYear();
                int difference = currentYear - thirdPartBirthday.getYear();
                if (difference >= 0){
                    birthdayText.setText(difference + "");
                }
            }
        }
    }

	private void loadBirthday() {
		// Year options come from StringEncodeUtils and month and day labels from resources. The
		// year wheel starts 8 entries before the end of its list, for example index 92 of 100
		// entries, so the list needs at least 8 entries. Month and day start at their first
		// entries.
		yearS = StringEncodeUtils.getBirthYearOptions();

		monthS = getResources().getStringArray(R.array.month);
		dayS = getResources().getStringArray(R.array.day);

		yearOldPos = yearS.length - 8;
		monthPos = 0;
		dayPos = 0;

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.bt_back:
			finish();
			break;

            case R.id.next_button:
                // Above Android P the form is submitted directly. On P and below, submission waits
                // for READ_PHONE_STATE through PermissionUtil. The callback is set before the
                // request so the grant can reach it, and a denial does nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                    validateAndSubmit();
                    updateRegisterStep("mobile", "REGISTER_CLICK_START_REGISTER");
                }else {
                    PermissionUtil.PermissionUsageCallback callback = new PermissionUtil.PermissionUsageCallback() {
                        @Override
                        public void permissionGrant() {
                            //权限申请成功,接着做需要做的事情
                            validateAndSubmit();
                            updateRegisterStep("mobile", "REGISTER_CLICK_START_REGISTER");
                        }

                        @Override
                        public void permissionDenied() {
                        }
                    };
                    PermissionUtil.setCallback(callback);
                    PermissionUtil.requestPermissions(EnterPersonInfoActivity.this, MyConstants.PERMISSION_HINT_READ_PHONE_STATE, MyConstants.PERMISSION_GROUP_READ_PHONE_STATE_RESULT_CODE,
                            Manifest.permission.READ_PHONE_STATE);
                }

			break;

		// getCurrentFocus can return null. The catch turns the resulting NullPointerException into
		// a log line, so the birthday dialog still opens.
		case R.id.birthday_layout:
			try {
				App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
			UmengUtils.onEvent(this, "REGISTER_CLICK_BIRTHDAY", null, null);
			updateRegisterStep(isPreRegiste ? "mobile" : "email",
					"REGISTER_CLICK_BIRTHDAY");
			showBirthdayDialog();
			break;

		case R.id.et_nickname:
			UmengUtils.onEvent(this, "REGISTER_CLICK_NICK", null, null);
			updateRegisterStep(isPreRegiste ? "mobile" : "email",
					"REGISTER_CLICK_NICK");
			break;
		case R.id.add_touxiang_layout:
			try {
				App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
			UmengUtils
			.onEvent(this, "REGISTE_CLICK_UPLOAD_AVATAR", null, null);
			updateRegisterStep(isPreRegiste ? "mobile" : "email",
					"REGISTE_CLICK_UPLOAD_AVATAR");
			MediaHelper.photoDetail(EnterPersonInfoActivity.this,
					getString(R.string.enter_person_info_icon_protocol), null);

			break;

		default:
			break;
		}
	}

	public void sendCheckInviteCode(String inviteCode) {
		// setPackage keeps the request inside this app. The answer comes back as
		// NOTIFY_UI_CHECK_CODE_REGISTER_INFO and is handled in resultReceiver.
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
		intent.setPackage(getPackageName());
		intent.putExtra("code", inviteCode);

		sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// App.ICON_PATH is created first because both crop requests save there. Request 2 crops
		// MediaHelper.tmpuri and request 3 crops the gallery result; both go to CropImage as 1:1,
		// 640x640, under request 7. Request 7 then uploads the cropped file.
		File iconDir = new File(App.ICON_PATH);
		if (!iconDir.exists()) {
			iconDir.mkdirs();
		}
		if (requestCode == 2 /* take photo */ && resultCode == RESULT_OK) {
			Uri originalUri = MediaHelper.tmpuri;
			if (originalUri != null) {
				Intent it = new Intent(this, CropImage.class);
				it.putExtra("aspectX", 1);
				it.putExtra("aspectY", 1);
				it.putExtra("outputX", 640);
				it.putExtra("outputY", 640);
				it.putExtra("return-data", false);
				// The cropped copy keeps the captured file's name but is placed inside
				// App.ICON_PATH.
				String filePath = originalUri.getPath();
				String newFileName = new File(filePath).getName();
				File f = new File(App.ICON_PATH + "/" + newFileName);
				it.putExtra("save_path", f.getPath());
				it.putExtra("image-path", filePath);
				it.putExtra("scale", true);
				startActivityForResult(it, 7);

			}
		} else if (requestCode == 3 /* choice from photo */) {

			if (resultCode == RESULT_OK && data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					// When FileUtil cannot resolve a file path, the raw URI path is used.
					// Otherwise the same URI is resolved a second time with the same result.
					String tempPath = FileUtil.getFilePathByUri(originalUri);
					if (tempPath == null) {
						tempPath = originalUri.getPath();
					} else {
						tempPath = FileUtil.getFilePathByUri(originalUri);
					}
					String filePath = tempPath;

					Intent it = new Intent(this, CropImage.class);
					it.putExtra("aspectX", 1);
					it.putExtra("aspectY", 1);
					it.putExtra("outputX", 640);
					it.putExtra("outputY", 640);
					it.putExtra("return-data", false);
					// Gallery crops are saved under the current time in milliseconds as the file
					// name, without an extension.
					File f = new File(App.ICON_PATH + "/"
							+ System.currentTimeMillis());

					it.putExtra("image-path", filePath);
					it.putExtra("save_path", f.getPath());
					it.putExtra("scale", true);
					startActivityForResult(it, 7);
				}
			}
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			// CropImage returns the saved file's path in the intent's action string, not in an
			// extra. The file is uploaded only if that path exists.
			String fileStr = data.getAction();
			if (fileStr != null) {
				File file = new File(fileStr);
				if (file.exists()) {
					uploadAvatar(file);
				}
			}

		}

	}

	private void uploadAvatar(File f) {

		// iconPhoto is recorded even when offline; only the broadcast depends on the network. The
		// name is the text after the last '/', so /a/icon/123 gives 123. A path without '/' gives
		// the whole path, because lastIndexOf returns -1.
		Photo p = new Photo();
        p.setPicPath(f.getAbsolutePath());
        p.setThumbnailPath(f.getAbsolutePath());
		iconPhoto = p;

		if (App.isNetAviable()) {

            String path = f.getAbsolutePath();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
            intent.setPackage(getPackageName());
            String fname = path.substring(
                    path.lastIndexOf("/") + 1, path.length());
            intent.putExtra("path", path);
            intent.putExtra("name", fname);
            sendBroadcast(intent);
        }
	}

	private void bindViews() {

		nicknameEdit = (ALEditText2) findViewById(R.id.et_nickname);

		nicknameEdit.setOnClickListener(this);

		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);

		birthdayText = (TextView) findViewById(R.id.et_birthday);

		rg_sex = ((RadioGroup) findViewById(R.id.rg_sex));

		// Keeps sexToposition in step with the radio buttons, so tapping the surrounding sex row
		// re-checks the same choice. Any other id leaves the value unchanged.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.man)
					sexToposition=0;
				else if(checkedId==R.id.woman)
					sexToposition=1;

			}

		});

		avatarLayout = (FrameLayout) findViewById(R.id.add_touxiang_layout);
        avatarLayout.setOnClickListener(this);

        avatarIcon = (ImageView) findViewById(R.id.add_touxiang_icon);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);


        backButton = (Button) findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);


        birthdayLayout.setOnClickListener(this);

		View completeButtonButton = findViewById(R.id.bt_done);
		initDoneButton(completeButtonButton);

        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        sexLayout.setOnClickListener(sexClickListener);

        setLoadingProgressCancelAble(false);

        if (loginType != 1) {
            String notice;
            switch (loginType) {
                case 2:
                    notice = getString(R.string.string_register_share_facebook);
                    break;
                case 3:
                    notice = getString(R.string.string_register_share_twitter);
                    break;
                case 4:
                    notice = getString(R.string.string_register_share_sina);
                    break;
                case 5:
                    notice = getString(R.string.string_register_share_tencent);
                    break;
                default:
                    break;
            }
        }
		// Without external storage, the avatar icon gets a fixed drawable as its background.
		if (!sdCardExsit) {
			avatarIcon.setBackgroundResource(R.drawable.yuanliangwo);
		}
	}

	/** The done button of the shared header is not used here; the form is sent with next_button. */
	private void initDoneButton(View button) {
		if (button != null) {
			hideView(button);
		}
	}

	/** Drops the avatar background shown so far and frees its bitmap. */
	final void clearBackground(ImageView view) {
		// The background is detached before recycling, so the view never draws a recycled bitmap.
		android.graphics.drawable.Drawable old = view.getBackground();
		view.setBackgroundDrawable(null);
		if (old instanceof android.graphics.drawable.BitmapDrawable) {
			BitmapRecycler.recycle((android.graphics.drawable.BitmapDrawable) old);
		}
	}

	/** A downloaded third-party avatar becomes the account's avatar. */
	final void handleDownloadedFile(File f) {
		if (f.exists()) {
			uploadAvatar(f);
		}
	}

    public View loadCheckCodePopView() {
		// Inflates the invite-code popup and keeps its views in fields. resultReceiver's
		// invite-code branch toggles these same fields, so they must be bound before that reply
		// arrives.
		final View layout = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.new_register_check_code, null);

		check_code_title = (TextView) layout.findViewById(R.id.check_code_title);
		writeCodeLayout = (RelativeLayout) layout.findViewById(R.id.write_code_layout);
		checkingLayout = (RelativeLayout) layout.findViewById(R.id.is_checking_layout);
		checkResultLayout = (RelativeLayout) layout.findViewById(R.id.check_result_layout);

		check_code_et = (EditText) layout.findViewById(R.id.ed_checkCode);
		check_code_text = (TextView) layout.findViewById(R.id.tv_check_code);
		checking_text = (TextView) layout.findViewById(R.id.tv_checking);
		submit_btn = (Button) layout.findViewById(R.id.btn_submit);

		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Failures while hiding the keyboard are ignored, so the check still proceeds.
					App.imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
				} catch (Exception ignore) {

				}
				if (!isCheckingCode) {
					String inviteCode = check_code_et.getText().toString();

					// An empty code shows a toast and leaves isCheckingCode false, so the user can
					// correct it and press submit again.
					if (inviteCode.length() <= 0) {
						ToastUtil.getInstance()
								.showCenterToast(
										getString(R.string.string_enter_person_info_empty_invite_check_code));
						return;
					}

					isCheckingCode = true;

					sendCheckInviteCode(inviteCode);
				}
			}
		});

		return layout;
	}

	private void registerReceivers() {
		// Every action registered here goes to the one resultReceiver, which compares the action
		// string branch by branch.
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);

		filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);

		filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_REGISTER_SUCCESS);

		filter.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		registerReceiver(resultReceiver, filter);

		// Takes the vcard's photo list at registration time.
		photoList = App.myVcard.getPhotos();
	}

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The email-validation result is accepted but has no branch body. Register success
			// only clears isLoading; leaving the screen waits for NOTIFY_UI_GOTO_HOME_PAGE.
			if (intent.getAction().equals(
					Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT)) {

			} else if (intent.getAction().equals(
					Events.NOTIFY_UI_GOTO_HOME_PAGE)) {
				goToHome();

			} else if (intent.getAction().equals(
					Events.NOTIFY_UI_REGISTER_SUCCESS)) {
				isLoading = false;
			} else if (intent.getAction().equals(
					Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
				// The upload reply is matched to the pending avatar. It is dropped when no avatar
				// is pending, when a non-null oldFilenameType differs from the photo's type, or
				// when either path is null. On a path match, both local paths are replaced by the
				// reply's filename.
				String filePath = intent
						.getStringExtra("filePath");
				String oldFilename = intent
						.getStringExtra("filename");

				Photo p = iconPhoto;
				String type = intent
						.getStringExtra("oldFilenameType");
				if (p == null
						|| (type != null && !type.equals(p.getType()))) {
					return;
				}

				String pStr = p.getPicPath();
				if (filePath == null || pStr == null) {
					return;
				}
				if (filePath.equals(pStr)) {
					p.setPicPath(oldFilename);
					p.setThumbnailPath(oldFilename);
				}

			} else if (intent.getAction().equals(
					Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO)) {
				// Each reply first resets the popup to its entry view and re-enables the input.
				// Only a valid_invitecode of exactly "false" keeps it there. Any other value,
				// including a missing extra, shows the result view, locks the input and turns
				// submit into a close button.
				isCheckingCode = false;
				check_code_et.setEnabled(true);
				writeCodeLayout.setVisibility(View.VISIBLE);
				checkingLayout.setVisibility(View.GONE);
				checkResultLayout.setVisibility(View.GONE);

				try {

					String isValid = intent.getStringExtra("valid_invitecode");
					String codeSelf = intent.getStringExtra("invitecode_self");
					String notice = intent.getStringExtra("new_recommended_tip");

					if ("false".equals(isValid)) {
						check_code_title.setText(R.string.invite_check_code_dialog_title);
						writeCodeLayout.setVisibility(View.VISIBLE);
						checkingLayout.setVisibility(View.GONE);
						checkResultLayout.setVisibility(View.GONE);
					} else {
						check_code_title.setText(R.string.submit);
						writeCodeLayout.setVisibility(View.GONE);
						checkingLayout.setVisibility(View.GONE);
						checkResultLayout.setVisibility(View.VISIBLE);

						check_code_et.setEnabled(false);

						submit_btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(null != mPopWindow && mPopWindow.isShowing()){
									mPopWindow.dismiss();
								}
							}
						});
					}

				} catch (Exception e) {
                    e.printStackTrace();
				}

			}
		}

	};

	final void goToHome() {

		Intent intent = new Intent();

		// First use with the guide enabled opens GuideActivity without extras. Every other case
		// opens MainActivity with first and from_register set. CLEAR_TOP is added in all three
		// branches.
		if (App.isFirstUse) {
			if (App.isShowGuideActivity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, GuideActivity.class);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(EnterPersonInfoActivity.this, MainActivity.class);

				intent.putExtra("first", true);
				intent.putExtra("from_register", true);
			}
		} else {

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(EnterPersonInfoActivity.this,
					MainActivity.class);

			intent.putExtra("first", true);
			intent.putExtra("from_register", true);
		}

        startMyActivity(intent);
        // The first-registration tip flags are saved only when the account already has a username,
        // and only after the next screen has been started.
        if (!TextUtils.isEmpty(App.myAccount.getUsername())) {
            PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP,true);
            PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP,true);
            PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_MARRY_TIP,true);
        }
	}

    private void showBirthdayDialog() {

		// loadBirthday resets the positions first, and a complete saved selection then overrides
		// them. A saved value missing from its list maps to index 0 through indexOfValue.
		loadBirthday();
		final AlertDialog.Builder checkDialog = new AlertDialog.Builder(this);
		checkDialog.setCancelable(false);

		View wv = App.layoutinflater.inflate(
				R.layout.brithdaywheelviewlayout, null);
		final WheelView broithYear = (WheelView) wv
				.findViewById(R.id.brith_year);

		final WheelView broithMouth = (WheelView) wv
				.findViewById(R.id.brith_mouth);

		final WheelView broithDay = (WheelView) wv
				.findViewById(R.id.brith_day);

		// Today is formatted as yyyy/MM/dd and split into parts. Only the year part is stored, as
		// currentYear, after the wheels are set up.
		Date now = new Date();

		String[] nowDate = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String nowDate1 = df.format(now);
			nowDate = nowDate1.split("/");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String year_now = "";
		String month_now = "";
		String day_now = "";

		try {
			if (nowDate.length == 3) {
                year_now = nowDate[0];
				month_now = nowDate[1];
				day_now = nowDate[2];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!("".equals(selectedYear) || "".equals(selectedMonth) || "".equals(selectedDay))) {
			yearOldPos = indexOfValue(yearS, selectedYear);
			monthPos = indexOfValue(monthS, selectedMonth);
			dayPos = indexOfValue(dayS, selectedDay);
		}
		StringWheelAdapter adapter = new StringWheelAdapter(this, yearS,
				yearOldPos);

		StringWheelAdapter adapter1 = new StringWheelAdapter(this, monthS, monthPos);
		StringWheelAdapter adapter2 = new StringWheelAdapter(this, dayS, dayPos);
		broithYear.setViewAdapter(adapter);
		broithMouth.setViewAdapter(adapter1);
		broithDay.setViewAdapter(adapter2);

		broithYear.setCurrentItem(yearOldPos);

		broithMouth.setCurrentItem(monthPos);

		broithDay.setCurrentItem(dayPos);
		// Replaces the day adapter so the number of days fits the year and month currently shown.
		updateDayWheel(broithYear, broithMouth, broithDay);

		// The selection texts start at the initial positions, so they hold a value before any
		// wheel is moved.
		selectedYearText = yearS[yearOldPos];
		selectedMonthText = monthS[monthPos];
		selectedDayText = dayS[dayPos];
		currentYear = year_now;

		broithYear.addChangingListener(new YearWheelChangedListener(this,broithYear, broithMouth, broithDay));

		broithMouth.addChangingListener(new MonthWheelChangedListener(this,broithYear, broithMouth, broithDay));

		broithDay.addChangingListener(new DayWheelChangedListener(this,broithYear, broithMouth, broithDay));

		checkDialog.setView(wv);

		checkDialog.setPositiveButton(R.string.dialog_accp,new BirthdayDialogClickListener(this));
		checkDialog.create().show();
	}

	// 校验昵称、生日、性别后提交
	final void validateAndSubmit() {

		// Offline, it returns without any notice. The checks run in order: non-blank nickname, no
		// blocked keyword, no apostrophe, non-empty birthday, then a chosen sex. The first failure
		// shows its toast and stops.
		if (App.isNetAviable()) {

			if (nicknameEdit.getText().toString().trim().length() < 1) {
				ToastUtil.getInstance()
						.showCenterToast(
								getString(R.string.string_get_a_light_name));
				return;
			}

			String nickName = nicknameEdit.getText().toString().trim();
			String[] blockWords = getResources().getStringArray(R.array.keyword_filtering);
			// Matching uses substrings, so a keyword anywhere in the nickname blocks it. The
			// notice names the first listed keyword that was found.
			for (String keyword : blockWords) {
				if (nickName.contains(keyword)){
					String format = getString(R.string.string_blocking_keyword_notice);
					String notice = String.format(format, keyword);
					ToastUtil.getInstance().showCenterToast(notice);
					return;
				}
			}

			if (nickName.indexOf("'") > -1) {
				String notice = getString(R.string.string_nick_has_special_char_unregister);
				ToastUtil.getInstance().showCenterToast(notice);
				return;
			}

			if (birthdayText.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance()
						.showCenterToast(
								getString(R.string.string_please_get_birsthday));
				return;
			}

            // A registration password from the intent wins. Otherwise the saved or phone password
            // and the email are written back into the vcard.
            if (registerPwd != null){
                App.myVcard.setPwd(registerPwd);
            }else {
            	App.myVcard.setPwd(password);
            	App.myVcard.setEmail(email);

            	if (!isPreRegiste){

				}

            }

            // The password and nickname are already written to the vcard when the sex check below
            // fails, and they stay written.
            App.myVcard.setNick(nicknameEdit.getText().toString().trim());

            int checkedRadioButtonId = rg_sex.getCheckedRadioButtonId();
            if(checkedRadioButtonId==R.id.man)
                App.myVcard.setSex("male");
            else if (checkedRadioButtonId==R.id.woman) {
                App.myVcard.setSex("female");
            }else{
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_enter_person_info_select_sex));
                return;
            }

            startOneKeyLogin();
		}
	}

	/**
	 * 0 for man, 1 for woman. It starts at 0, so tapping the sex row before any choice checks man.
	 */
	int sexToposition = 0; // 用于记录用户选择的性别的位置
	View.OnClickListener sexClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (sexToposition == 0) {
				RadioButton rb = (RadioButton) findViewById(R.id.man);
				rb.setChecked(true);
			} else {
				RadioButton rb = (RadioButton) findViewById(R.id.woman);
				rb.setChecked(true);
			}
		}
	};

	final void showRegisterFailed() {
		dismissLoadingProgress();
		showOneButtonNoticeDialog(getResources().getString(R.string.string_register_fail_check_text), "");
	}

	private void startOneKeyLogin() {
		// Both a successful SDK init and checkVerifyEnable are required; otherwise the failure
		// dialog is shown. The authorization page is styled before loginAuth opens it. Code 6000
		// carries the login token in content, which is sent with the phone and verifyCode from the
		// intent. Both of those are null when the intent had no phone. Any other code shows the
		// failure dialog.
		showLoadingProgress();
		boolean enable = JVerificationInterface.isInitSuccess();
		LogService.appendLog(EnterPersonInfoActivity.this, "\u6781\u5149sdk\u662f\u5426\u5f00\u542f" + enable);
		if (JVerificationInterface.checkVerifyEnable(this) && enable) {

			setLoginAuthUi();
			JVerificationInterface.loginAuth(this, true, new VerifyListener() {

				@Override
				public void onResult(int code, String content, String operator) {
					LogService.appendLog(EnterPersonInfoActivity.this, "极光一键登录code=" + code);

					if (code == 6000) {// 拿到了登录token，提交注册
						// 关闭一键登录授权页面
						JVerificationInterface.dismissLoginAuthActivity();
						sendRegisterRequest(phone, verifyCode, content);
					} else {
						showRegisterFailed();
						// 关闭一键登录授权页面
						JVerificationInterface.dismissLoginAuthActivity();
					}
				}
			});
		} else {
			LogService.appendLog(EnterPersonInfoActivity.this, "\u5f53\u524d\u7f51\u7edc\u73af\u5883\u4e0d\u652f\u6301\u4e00\u952e\u53f7\u7801\u767b\u5f55");
			dismissLoadingProgress();
			showRegisterFailed();
		}
	}

	void sendRegisterRequest(String phone,String verify,String token) {
        // Clears the logoff flag before the request goes out.
        App.isAlreadyLogoff = false;

		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
		intent.setPackage(getPackageName());
		intent.putExtra("login_type", loginType);
		if (loginType != 1) {
			intent.putExtra("third_part_uid", thirdPartUid);
			intent.putExtra("third_part_ackey", thirdPartAckey);
			intent.putExtra("third_part_unionid", thirdPartUnionId);
		}
		// register_invitecode can be put twice; the later put replaces the earlier one. It ends as
		// the code whenever the code is non-null, even if empty, and as an empty string when it is
		// null.
		if (!TextUtils.isEmpty(inviteCode)) {
			intent.putExtra("register_invitecode", inviteCode);
		}

		intent.putExtra("phone", phone);
		intent.putExtra("verifycode",verify);
		intent.putExtra("loginToken",token);

		if (inviteCode != null) {
			savedInviteCode = inviteCode;
			intent.putExtra("register_invitecode", inviteCode);
		} else {
			intent.putExtra("register_invitecode", "");
		}

        App.myAccount.setLoginType(loginType);

		sendBroadcast(intent);

		// Shown again after sending, although startOneKeyLogin already showed it before
		// authorization.
		showLoadingProgress();

		// Sharing stays off for plain registration and for a third-party login without a token.
		// Otherwise the screen's isShareFacebook value is passed on.
		if (loginType == 1) {
			App.isShareFacebook = false;
		} else {
			if (thirdPartToken == null || "".equals(thirdPartToken)) {
				App.isShareFacebook = false;
			} else {
				App.isShareFacebook = isShareFacebook;
			}
		}

		try {
			App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}
	private int indexOfValue(String[] strArray, String str1) {
		// Returns the last index whose element equals str1, or 0 when none does. For example,
		// {"1","2","2"} with "2" gives 2. str1 must be non-null, because equals is called on it.
		int index = 0;
		for (int i = 0; i < strArray.length; i++) {
			if ((str1.equals(strArray[i])) || (str1 == strArray[i])) {
				index = i;
			}
		}
		return index;
	}

	private class StringWheelAdapter extends ArrayWheelAdapter<String> {
		/**
		 * getItem stores the index of the item being built, so configureTextView can compare it
		 * with selectedIndex. A match gets no special styling here. Every item uses size 35
		 * sans-serif text.
		 */
		int currentPosition;

		int selectedIndex;

		public StringWheelAdapter(Context context, String[] items,
				int selectedIndex) {
			super(context, items);
			this.selectedIndex = selectedIndex;
			setTextSize(35);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentPosition == selectedIndex) {
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentPosition = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	private class DayNumericWheelAdapter extends NumericWheelAdapter {

		/**
		 * Numbers the days from minValue to maxValue. The item whose index equals selectedIndex is
		 * drawn in the colour 0xFF0000F0, using the index that getItem stores before delegating.
		 */
		int currentPosition;

		int selectedIndex;

		public DayNumericWheelAdapter(Context context, int minValue,
				int maxValue, int selectedIndex) {
			super(context, minValue, maxValue);
			this.selectedIndex = selectedIndex;
			setTextSize(35);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentPosition == selectedIndex) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentPosition = index;
			return super.getItem(index, cachedView, parent);
		}
	}

    /**
     * Holds a key and a value. Only the key has a getter here.
     */
    class PairHolder {
		private String key;

		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	void updateDayWheel(WheelView year, WheelView month, WheelView day) {
		// The year is the current calendar year plus the year wheel's index. The month is the
		// month wheel's index, where 0 is January. getActualMaximum gives that month's length. The
		// highlight goes to today's day of month minus one. The current day is clamped: a wheel on
		// day 31 moved to a 30-day month lands on 30, index 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		DayNumericWheelAdapter adapter = new DayNumericWheelAdapter(this, 1,
				maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setViewAdapter(adapter);
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	private void setLoginAuthUi() {
		// Styles the one-key authorization page: title, logo, number colour, button text and
		// privacy colours. The logo, number field, slogan and button are placed at growing
		// vertical offsets of 50, 190, 220 and 254. startOneKeyLogin calls this before loginAuth
		// so the page opens with this look.
		JVerifyUIConfig config = new JVerifyUIConfig.Builder()
				.setAuthBGImgPath("main_bg")
				.setNavColor(getResources().getColor(R.color.white))
				.setNavText("手机绑定")
				.setNavTextColor(getResources().getColor(R.color.c_303030))
				.setNavReturnImgPath("setting_navi_bar_button_normal")
				.setLogoWidth(70)
				.setLogoHeight(70)
				.setLogoHidden(false)
				.setLogoImgPath("ic_launcher")
				.setNumberColor(getResources().getColor(R.color.c_FF6528))
				.setLogBtnText("本机号码一键绑定")
				.setLogBtnTextColor(Color.WHITE)
				.setLogBtnImgPath("shape_ff9f00_radius_5")
				.setAppPrivacyColor(0xff666666,0xff0085d0)
				.setUncheckedImgPath("umcsdk_uncheck_image")
				.setCheckedImgPath("umcsdk_check_image")
				.setSloganTextColor(0xff999999)
				.setLogoOffsetY(50)
				.setNumFieldOffsetY(190)
				.setSloganOffsetY(220)
				.setLogBtnOffsetY(254)
				.setNumberSize(Integer.valueOf(18))
				.setPrivacyState(true)
				.setNavTransparent(false)
				.setPrivacyOffsetY(35)
				.build();
		JVerificationInterface.setCustomUIWithConfig(config);
	}
}
