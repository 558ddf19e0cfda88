/*
 * Runs the form for creating an organization: name, flag name, flag color, type, join method and
 * icon all go into one OrganizationEditReq, and most edits save it through OrgCreateDraft so a
 * later visit starts from it. After loading the draft, onCreate asks for the flag configuration,
 * and handleOrgFlagConf loads three flag images and writes the saved fields back into the views. A
 * picked icon is cropped and then uploaded by broadcast, whose answer reaches the registered
 * receiver. Submitting checks the fields, level and gold; a confirm dialog sends the create
 * request, and handleGreateOrg turns the result code into navigation or a toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;
import net.dalrira.OrganizationInfor;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * Implements OnClickListener for the buttons and flag-color tiles wired in initViews, so onClick
 * dispatches on the view id.
 */
public class OrganizationCreateActivity extends BaseActivity implements OnClickListener, ImageWorkerManager.ImageWorkerCallback {
	EditText nameEdit;
	ImageView iconImage;
	private Button createButton;
	TextView inviteText;
	Photo selectedPhoto;
	/**
	 * Used as the key when registering with App and when clearing the bitmap cache in onStop and
	 * onDestroy.
	 */
	final private String tag = "OrganizationCreateActivity";
	IntentFilter filter = new IntentFilter();
	/**
	 * The request every listener writes into. initOrgRequest may replace this object with the
	 * saved draft, but the listeners read the field at each event, so they update whichever object
	 * is current.
	 */
	OrganizationEditReq editRequest = new OrganizationEditReq();
	long pendingId = -1;
	private ImageButton backButton;
	ImageButton createImageButton;
	ProcessTask processTask;
	private final long timeoutMillis = 30000;
	private TextView tipText;
	String[] methodNames;
	EditText flagNameEdit;
	private RadioGroup orgTypeGroup;
	private RelativeLayout flagColorLayout1, flagColorLayout2, flagColorLayout3;
	private NetworkedCacheableImageView flagIcon1, flagIcon2, flagIcon3;
	private ImageView flagSelect1, flagSelect2, flagSelect3;
	/**
	 * Null until handleOrgFlagConf runs; each method that reads the flag list returns early unless
	 * the list holds at least three flags.
	 */
	private OrgConfigInfoBean orgConfig;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setContentRes(R.layout.organizationcreate);
		methodNames = getResources().getStringArray(R.array.add_org_methods);
		initViews();
		// Runs after initViews, so editRequest may be swapped for the draft after the text
		// listeners exist; because they look up the field on each event, the swap reaches them.
		initOrgRequest();
		registerFilters();
		// The answer arrives in handleOrgFlagConf, which restores the draft into the views; until
		// then the form shows its layout defaults.
		initOrgData();
	}
	
	private void initOrgRequest() {
		// Defaults are the verify join method, type 4 (the interest button in the type mapping)
		// and flag id "1". If a draft exists it replaces the whole object, so these defaults apply
		// only to a fresh form.
		editRequest.createJoin = getString(R.string.string_verify);
		editRequest.setOrgType(4);
		editRequest.setFlagId("1");
		if (OrgCreateDraft.getDraft() != null) {
			editRequest = OrgCreateDraft.getDraft();
		}
	}

	@Override
	protected void onResume() {
		initBackView(findViewById(R.id.view_back));
		super.onResume();
		// Asks for the recharge package list each time the screen returns; the answer action is
		// one of the two the receiver listens for.
		sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
	}

	@Override
	public void iwCallback(ImageWorkerParams ip) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	private void initViews() {
		initBackView(findViewById(R.id.view_back));
		backButton = (ImageButton) findViewById(R.id.view_back);
		createImageButton = (ImageButton) findViewById(R.id.create);
		iconImage = (ImageView) findViewById(R.id.imIcon);
		nameEdit = (EditText) findViewById(R.id.name_et);
		tipText = (TextView) findViewById(R.id.tip_tv);
		createButton = (Button) findViewById(R.id.create_btn);
		createButton.setOnClickListener(this);
		createImageButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		findViewById(R.id.icon_layout).setOnClickListener(this);
		// normalpricejd is shown divided by 10000 with integer division: "300000" gives 30, and a
		// value that does not parse counts as 0. Without organization info, the tip falls back to
		// level 5 and 30.
		if (TalreraService.instance.mOrganizationInfor != null) {
			String goldStr = TalreraService.instance.mOrganizationInfor.getNormalpricejd();
			int gold = SafeParser.parseIntOrDefault(goldStr, 0);
			int w = gold / 10000;
			tipText.setText(String.format(getString(R.string.string_organization_create_tip),
					TalreraService.instance.mOrganizationInfor.getExplevel(), w));
			createButton.setText(getString(R.string.string_organization_create_btn, w));
		} else {
			tipText.setText(String.format(getString(R.string.string_organization_create_tip), "5", "30"));
			createButton.setText(getString(R.string.string_organization_create_btn, "30"));
		}
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke stores the name and saves the whole draft.
				editRequest.setName(s.toString());
				OrgCreateDraft.saveDraft(editRequest);
			}

		});
		setLoadingProgressCancelAble(false);
		prefetchRecommendIcon();
		findViewById(R.id.invate_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInviteDialog();
			}
		});
		inviteText = (TextView) findViewById(R.id.invate_txt);
		
		flagNameEdit = (EditText) findViewById(R.id.edt_flag_name);
		flagNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					editRequest.setFlagName("");
					OrgCreateDraft.saveDraft(editRequest);
					return;
				}
				// Deleting from s fires this listener again with the four remaining characters,
				// which then go through the validity check and get saved; this call only returns.
				if (s.length() > 4) {
					ToastUtil.getInstance().showCenterToast(getString(R.string.string_flag_name_max));
					s.delete(4, s.length());
					return;
				}
				String str = flagNameEdit.getText().toString();
				// Setting the shortened text fires the listener again, so the check repeats until
				// the text passes or becomes empty. Example: "1a" fails and is cut to "1", which
				// passes and is saved.
				if (!isFlagNameValid()) {
					// drop the last typed character when it is not allowed
					flagNameEdit.setText(str.substring(0, str.length() - 1));
					ToastUtil.getInstance().showCenterToast(getString(R.string.string_flag_name_max));
					return;
				}
				editRequest.setFlagName(s.toString());
				OrgCreateDraft.saveDraft(editRequest);
			}
		});
		orgTypeGroup = (RadioGroup) findViewById(R.id.rg_org_type);
		orgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids map to type codes: game 1, fans 2, friends 3, interest 4; an unknown
				// id keeps 1. restoreFields uses the reverse mapping, so the two switches must
				// change together.
				int orgType = 1;
				switch (checkedId) {
				case R.id.rb_type_fri:
					orgType = 3;
					break;
				case R.id.rb_type_interest:
					orgType = 4;
					break;
				case R.id.rb_type_game:
					orgType = 1;
					break;
				case R.id.rb_type_fans:
					orgType = 2;
					break;
				default:
					break;
				}
				editRequest.setOrgType(orgType);
				OrgCreateDraft.saveDraft(editRequest);
			}
		});
		
		flagColorLayout1 = (RelativeLayout) findViewById(R.id.rl_flag_color_1);
		flagColorLayout2 = (RelativeLayout) findViewById(R.id.rl_flag_color_2);
		flagColorLayout3 = (RelativeLayout) findViewById(R.id.rl_flag_color_3);
		flagIcon1 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_1);
		flagIcon2 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_2);
		flagIcon3 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_3);
		flagSelect1 = (ImageView) findViewById(R.id.iv_flag_color_1_select);
		flagSelect2 = (ImageView) findViewById(R.id.iv_flag_color_2_select);
		flagSelect3 = (ImageView) findViewById(R.id.iv_flag_color_3_select);
		
		flagColorLayout1.setOnClickListener(this);
		flagColorLayout2.setOnClickListener(this);
		flagColorLayout3.setOnClickListener(this);
	}

	final void showInviteDialog() {
		AlertDialogCreator giftTipDialog = AlertDialogCreator.createOrgInvateCheckDialog(OrganizationCreateActivity.this, false,
				getString(R.string.string_role_check), methodNames, new OrgInvateSelectedListener() {
					@Override
					public void OnSelected(int point) {
						
						// The chosen label is stored both in the public field and through the
						// setter. The draft is saved before passkey is set, so for any choice but
						// the first, defaultKey goes into passkey after that save.
						editRequest.createJoin = methodNames[point];
						editRequest.setCreateJoin(methodNames[point]);
						OrgCreateDraft.saveDraft(editRequest);
						if (point != 0) {
							editRequest.passkey = editRequest.defaultKey;
						}
						inviteText.setText(editRequest.createJoin);
					}
				});
		giftTipDialog.showDialog();
	}

	/**
	 * 回显上次的填写内容
	 * 
	 * @param request
	 */
	private void restoreFields(OrganizationEditReq request) {
		// Clicking the matching radio button checks it, which lets the type listener store the
		// type and save the draft again.
		switch (request.getOrgType()) {
		case 1:
			findViewById(R.id.rb_type_game).performClick();
			break;
		case 2:
			findViewById(R.id.rb_type_fans).performClick();
			break;
		case 3:
			findViewById(R.id.rb_type_fri).performClick();
			break;
		case 4:
			findViewById(R.id.rb_type_interest).performClick();
			break;

		default:
			break;
		}
		// Finds the first flag whose id equals the stored flag id. A match beyond the third
		// position selects nothing, since selectFlagColor acts on indexes 0 to 2 only.
		if (orgConfig != null && orgConfig.getFlagList() != null && orgConfig.getFlagList().size() >= 3) {
			ArrayList<OrgFlagBean> flags = orgConfig.getFlagList();
			int index = -1;
			for (int i = 0; i < flags.size(); i++) {
				OrgFlagBean flag = flags.get(i);
				if (!TextUtils.isEmpty(flag.getId()) && flag.getId().equals(request.getFlagId())) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				selectFlagColor(index);
			}
		}
		
		// Setting text fires the text listeners, so restored values are validated and saved again
		// like typed input.
		if (!TextUtils.isEmpty(request.getFlagName())) {
			flagNameEdit.setText(request.getFlagName());
		}
		// The icon is drawn from the local file only when the file path and both logo values are
		// all present.
		if (!TextUtils.isEmpty(request.getFilePath()) && !TextUtils.isEmpty(request.getLogo())
				&& !TextUtils.isEmpty(request.getLargelogo())) {
			iconImage.setBackgroundDrawable(BitmapDrawable.createFromPath(request.getFilePath()));
		}
		if (!TextUtils.isEmpty(request.getName())) {
			nameEdit.setText(request.getName());
		}
	}

	private void prefetchRecommendIcon() {
		// Returns at once when the service is absent or the recommendation list is empty;
		// otherwise it passes the first entry's large file id to App.getBareFileId and discards
		// the result.
		if (TalreraService.instance == null || TalreraService.instance.orgRecommendBack == null
				|| TalreraService.instance.orgRecommendBack.size() <= 0) {
			return;
		}
		String fileId = TalreraService.instance.orgRecommendBack.get(0).getLargefileid();
		App.getBareFileId(fileId);
	}

	private void submitCreate() {
		// The checks run in the order flag name, logo, name, and each stops at the first gap with
		// its own toast.
		if (TextUtils.isEmpty(editRequest.getFlagName())) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_organization_create_error_1));
			return;
		}
		if (TextUtils.isEmpty(editRequest.getLogo())) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_organization_create_error_2));
			return;
		}
		if (TextUtils.isEmpty(editRequest.getName())) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_create_error_3));
			return;
		}
		OrganizationInfor info = TalreraService.instance.mOrganizationInfor;
		// Without organization info the method returns silently, with no toast.
		if (info == null) {
			return;
		}
		// The price must be a numeric string; parseLong throws on anything else. A level that is
		// not numeric counts as 0.
		long gold = Long.parseLong(info.getNormalpricejd());
		int level = SafeParser.parseIntOrDefault(info.getExplevel(), 0);
		int mylevel = 0;
		// The user's level counts as 0 when the vcard has no experience or a blank level; a
		// non-blank level must be numeric, or Integer.parseInt throws.
		if (App.myVcard.getExperience() != null && !TextDateUtils.isBlank(App.myVcard.getExperience().getLevel())) {
			mylevel = Integer.parseInt(App.myVcard.getExperience().getLevel());
		}

		// Example: a required level of 5 and a user level of 3 show the error with "5"; equal
		// levels pass.
		if (level > mylevel) {
			showErrorDialog(String.format(getString(R.string.string_organization_create_error_4), "" + level));
			return;
		}

		// With enough gold, the confirm dialog shows the full price; otherwise, the no-money
		// dialog shows the shortfall computed by GoldBalanceUtil.
		if (GoldBalanceUtil.hasEnoughGoldEquivalent(gold)) {
			showCreateConfirmDialog(gold + "");
		} else {
			showNoMoneyDialog(GoldBalanceUtil.getCombinedShortfall(gold) + "");
		}
	}

	private void registerFilters() {
		// The receiver handles the recharge list answer and the icon upload answer; it is removed
		// again in finish and onDestroy.
		filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		registerReceiver(receiver, filter);
	}

	// the upload answer carries the large and small file ids (lFileid, sFileid), which CreateResultReceiver reads
	private BroadcastReceiver receiver = new CreateResultReceiver(this);

	@Override
	protected void onStop() {
		super.onStop();
		// Clears this screen's entries from the bitmap cache under tag; onDestroy repeats the call
		// with true.
		App.getApplication(this).getBitmapCache().clearCache(false, tag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		try {
			// Registering right before unregistering means the receiver is registered at the
			// moment of removal, so unregisterReceiver does not throw when finish and onDestroy
			// both run.
			registerReceiver(receiver, filter);
			unregisterReceiver(receiver);
			// Drops pending messages with ids 0 to 2, so none reaches createHandler after the
			// screen closes.
			timeoutHandler.removeMessages(0);
			timeoutHandler.removeMessages(1);
			timeoutHandler.removeMessages(2);
			// Stops a running countdown, so its thread leaves the loop within a second.
			if (processTask != null) {
				processTask.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().clearCache(true, tag);
		try {
			registerReceiver(receiver, filter);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.icon_layout:
		case R.id.imIcon:
			try {
				// getCurrentFocus returns null when no view has focus; the catch keeps that case
				// from stopping the picker from opening.
				App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MediaHelper.photoDetail(this, getString(R.string.enter_person_info_icon_protocol), null);
			break;
		case R.id.info_img:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 21);
			break;
		case R.id.create_btn:
			// The text button saves the draft before submitting; the image button submits
			// directly.
			OrgCreateDraft.saveDraft(editRequest);
			submitCreate();
			break;
		case R.id.create:
			submitCreate();
			break;
		case R.id.rl_flag_color_1:
			selectFlagColor(0);
			break;
		case R.id.rl_flag_color_2:
			selectFlagColor(1);
			break;
		case R.id.rl_flag_color_3:
			selectFlagColor(2);
			break;

		default:
			break;
		}
	}

	private void selectFlagColor(int index) {
		// Shows the check mark on the chosen tile only and stores that flag's id. The id is not
		// saved to the draft here; it reaches the draft with the next saveDraft call, such as the
		// create button's.
		if (orgConfig == null || orgConfig.getFlagList() == null || orgConfig.getFlagList().size() < 3) {
			return;
		}
		switch (index) {
		case 0:
			flagSelect1.setVisibility(View.VISIBLE);
			flagSelect2.setVisibility(View.INVISIBLE);
			flagSelect3.setVisibility(View.INVISIBLE);
			editRequest.setFlagId(orgConfig.getFlagList().get(0).getId());
			break;
		case 1:
			flagSelect1.setVisibility(View.INVISIBLE);
			flagSelect2.setVisibility(View.VISIBLE);
			flagSelect3.setVisibility(View.INVISIBLE);
			editRequest.setFlagId(orgConfig.getFlagList().get(1).getId());
			break;
		case 2:
			flagSelect1.setVisibility(View.INVISIBLE);
			flagSelect2.setVisibility(View.INVISIBLE);
			flagSelect3.setVisibility(View.VISIBLE);
			editRequest.setFlagId(orgConfig.getFlagList().get(2).getId());
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The crop screen writes into App.ICON_PATH, so the directory is created before any result
		// is handled.
		final File iconDir = new File(App.ICON_PATH);
		if (!iconDir.exists()) {
			iconDir.mkdirs();
		}
		// Request 2 reads the image from MediaHelper.tmpuri, and request 3 reads it from the
		// returned data Uri. Both open CropImage for a 1:1 image of 640 by 640 pixels and ask for
		// its result under request 7.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = MediaHelper.tmpuri;
				if (uri == null)
					return;

				Intent intent = new Intent(OrganizationCreateActivity.this, CropImage.class);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 640);
				intent.putExtra("outputY", 640);
				intent.putExtra("return-data", false);

				String path = uri.getPath();
				File oldFile = new File(path);
				// The crop is saved under ICON_PATH with the source file's name; for example,
				// /x/y/a.jpg becomes ICON_PATH/a.jpg.
				File newFile = new File(App.ICON_PATH + "/" + oldFile.getName());
				intent.putExtra("save_path", newFile.getPath());
				intent.putExtra("image-path", path);
				intent.putExtra("scale", true);
				startActivityForResult(intent, 7);
			}
		} else if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri originalUri = data.getData();
					if (originalUri != null) {

						String picturePath = FileUtil.getFilePathByUri(originalUri);
						// When the Uri cannot be resolved to a file path, its raw path is used
						// instead.
						if (picturePath == null) {
							picturePath = originalUri.getPath();
						}

						Intent intent = new Intent(OrganizationCreateActivity.this, CropImage.class);
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 640);
						intent.putExtra("outputY", 640);
						intent.putExtra("return-data", false);

						// The crop file is named after the current time in milliseconds.
						File file = new File(App.ICON_PATH + "/" + System.currentTimeMillis());
						intent.putExtra("image-path", picturePath);
						intent.putExtra("save_path", file.getPath());
						intent.putExtra("scale", true);
						startActivityForResult(intent, 7);
					}
				}
			}
		} else if (requestCode == 7) {
			if (resultCode == Activity.RESULT_OK) {
				// CropImage returns the saved file's path in the Intent action, not in extras; a
				// missing path or file ends handling quietly.
				String filePath = data.getAction();
				if (filePath != null) {
					File file = new File(filePath);
					if (file.exists()) {
						Photo photo = new Photo();
						photo.setPicPath(file.getAbsolutePath());
						photo.setThumbnailPath(file.getAbsolutePath());
						this.selectedPhoto = photo;
						// The upload starts only when App.isSendDataEnable allows it. The name
						// extra is the part after the last slash; for example, /icons/123 gives
						// 123.
						if (App.isSendDataEnable()) {
							showLoadingProgress();
							filePath = file.getAbsolutePath();
							Intent subintent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
							subintent.putExtra("path", filePath);
							subintent.putExtra("name",
									filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
							sendBroadcast(subintent);
						}
					}
				}
			}
		}
	}

	boolean isAllDigits(String str) {

		// Scans from the last character to the first and fails on any character outside 0 to 9; an
		// empty string returns true, and null throws.
		for (int idx = str.length(); --idx >= 0;) {
			char c = str.charAt(idx);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	private void showNoMoneyDialog(String shortfall) {
		String msgStr = getResources().getString(R.string.string_organization_create_notgold);
		msgStr = String.format(msgStr, shortfall + "");
		// App.isUseNewDialog picks between the two dialog styles. In both, the left button opens
		// the wallet and dismisses the dialog; only the older style sets a cancel button.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
					getResources().getString(R.string.string_no_money_alert), msgStr, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setLeftKeyListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					GoldBalanceUtil.startWalletActivity(OrganizationCreateActivity.this);
					dialog.dismiss();
				}
			});
			dialog.showDialog();
		} else {
			final AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			dialog.setTitle(getString(R.string.string_no_money_alert));
			dialog.setMessage(msgStr);
			dialog.setLeftKeyListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					GoldBalanceUtil.startWalletActivity(OrganizationCreateActivity.this);
					dialog.dismiss();
				}
			});
			dialog.showDialog();

		}
	}

	private void showCreateConfirmDialog(String consumedGold) {
		String msgStr = getResources().getString(R.string.string_organization_create_sure);
		msgStr = String.format(msgStr, consumedGold);
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
					getResources().getString(R.string.string_organization_create), msgStr, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			// Only the left button sends the create request. It shows the loading dialog first and
			// then calls IqRequests.createOrg with the current request; the reply comes back
			// through handleGreateOrg, which dismisses the loading dialog.
			dialog.setLeftKeyListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showLoadingProgress();
					IqRequests.createOrg(editRequest, OrganizationCreateActivity.this);
					dialog.dismiss();
				}
			});
			dialog.showDialog();
		} else {
			final AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			dialog.setTitle(getString(R.string.string_organization_create));
			dialog.setMessage(msgStr);
			dialog.setLeftKeyListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showLoadingProgress();
					IqRequests.createOrg(editRequest, OrganizationCreateActivity.this);
					dialog.dismiss();
				}
			});
			dialog.showDialog();

		}
	}

	private void showErrorDialog(String msgStr) {
		// The older style has a single left button and cannot be cancelled; the newer style uses
		// the one-button dialog.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", msgStr, null);
			dialog.setCancelable(false);
			dialog.setLeftKeyListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			dialog.setMessage(msgStr);
			dialog.showDialog();

		}
	}

	@Override
	public void handleGreateOrg(ALXmppEvent event) {
		super.handleGreateOrg(event);
		dismissLoadingProgress();
		String resultStr = event.getStrData3();
		String message = event.getStrData4();
		// A blank result code means success. The draft is cleared, and an Organization is built
		// from the event's id and name plus the request's logos and stored as the service's
		// current organization. The detail screen then opens with isCreate set, and this screen
		// closes.
		if (TextDateUtils.isBlank(resultStr)) {
			OrgCreateDraft.clearDraft();
			String orgID = event.getStrData1();
			String orgName = event.getStrData2();

			Organization org = new Organization();
			org.setId(orgID);
			org.setName(orgName);
			org.setLogo(editRequest.getLogo());
			org.setLargelogo(editRequest.getLargelogo());
			TalreraService.instance.myOrganization = org;
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_create_success_2));

			Intent intent = new Intent(this, OrganizationDetailActivity.class);
			intent.putExtra("id", org.getId());
			intent.putExtra("isCreate", true);
			startActivity(intent);
			this.finish();
		} else {
			// Codes 801, 802, 803 and 805 show fixed texts. Codes 10001 to 10004 prefer the server
			// message and fall back to a local text when it is empty. Any other code shows
			// nothing. Every failure sets result code 0 and keeps the screen open.
			if (resultStr.equals("801")) {
				ToastUtil.getInstance().showCenterToast(
						getString(R.string.string_organization_create_fail_801));
			} else if (resultStr.equals("802")) {
				ToastUtil.getInstance().showCenterToast(
						getString(R.string.string_organization_create_fail_802));
			} else if (resultStr.equals("803")) {
				ToastUtil.getInstance().showCenterToast(
						getString(R.string.string_organization_create_fail_803));
			} else if (resultStr.equals("805")) {
				ToastUtil.getInstance().showCenterToast(
						getString(R.string.string_organization_create_fail_805));
			} else if (resultStr.equals("10001")) {
				if (TextUtils.isEmpty(message)) {
					ToastUtil.getInstance().showCenterToast(
							getResources().getString(R.string.gold_freeze_tip));
				} else {
					ToastUtil.getInstance().showCenterToast(message);
				}
			} else if (resultStr.equals("10002")) {
				if (TextUtils.isEmpty(message)) {
					ToastUtil.getInstance().showCenterToast(
							getResources().getString(R.string.silver_freeze_tip));
				} else {
					ToastUtil.getInstance().showCenterToast(message);
				}
			} else if (resultStr.equals("10003")) {
				if (TextUtils.isEmpty(message)) {
					ToastUtil.getInstance().showCenterToast(
							getResources().getString(R.string.score_freeze_tip));
				} else {
					ToastUtil.getInstance().showCenterToast(message);
				}
			} else if (resultStr.equals("10004")) {
				if (TextUtils.isEmpty(message)) {
					ToastUtil.getInstance().showCenterToast(
							getResources().getString(R.string.balance_not_enough_tip));
				} else {
					ToastUtil.getInstance().showCenterToast(message);
				}
			}
			setResult(0);
		}
	}
	
	private void initOrgData() {
		// The server answer arrives in handleOrgFlagConf.
		IqRequests.getOrgConf();
	}
	
	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);
		OrgConfigInfoBean info = (OrgConfigInfoBean)event.getData();
		// Stores the config even when it is null or short. The three flag images load and the
		// draft is restored only when the list holds at least three flags, and only the first
		// three are shown.
		orgConfig = info;
		if (orgConfig == null || orgConfig.getFlagList() == null || orgConfig.getFlagList().size() < 3) {
			return;
		}
		flagIcon1.loadImage(
				App.getBareFileId(orgConfig.getFlagList().get(0).getFileid()), 
				0.0f, false, App.commonImageDisplayOpt);
		flagIcon2.loadImage(
				App.getBareFileId(orgConfig.getFlagList().get(1).getFileid()), 
				0.0f, false, App.commonImageDisplayOpt);
		flagIcon3.loadImage(
				App.getBareFileId(orgConfig.getFlagList().get(2).getFileid()), 
				0.0f, false, App.commonImageDisplayOpt);
		OrganizationEditReq request = editRequest;
		restoreFields(request);
	}
	
	

	/**
	 * Counts seconds on a background thread while a cancelable progress dialog shows. After about
	 * 31 seconds, or once finish is called, onPostExecute re-enables the create buttons.
	 */
	class ProcessTask extends AsyncTask<String, String, String> {
		public boolean done = true;
		private final int timeoutSeconds = 30;
		private int removedSeconds = 0;
		private ProgressDialog alertDialog;

		@Override
		protected String doInBackground(String... params) {

			// The loop runs while done is true and removedSeconds is at most 30, sleeping one
			// second per pass. It ends after 31 passes, or at the first check after finish pushes
			// the count past the limit.
			while (done) {
				if (removedSeconds <= timeoutSeconds) {
					try {
						Thread.sleep(1000);
						removedSeconds++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					done = false;
					break;
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog still showing from an earlier run is cancelled first, so only one is on
			// screen.
			if (alertDialog != null) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.cancel();
					alertDialog = null;
				}
			}
			alertDialog = ProgressDialog.show(OrganizationCreateActivity.this,
					OrganizationCreateActivity.this.getString(R.string.string_please_wait),
					OrganizationCreateActivity.this.getString(R.string.string_progress_content), true, true);
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (done) {
						if (alertDialog != null && alertDialog.isShowing())
							alertDialog.cancel();
					}
				}
			});
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (createImageButton != null)
				createImageButton.setEnabled(true);
			if (createButton != null) {
				createButton.setEnabled(true);
			}
			// If the dialog is still showing when the countdown ends, it is cancelled and the
			// timeout toast is shown; a dialog already closed gives no toast.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
				Toast.makeText(OrganizationCreateActivity.this, R.string.home_enter_chatroom_timeout, Toast.LENGTH_SHORT).show();
			}

		}

		public void finish() {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
			}
			// Setting the count to 31 makes the loop end at its next check, within one sleep.
			removedSeconds = timeoutSeconds + 1;
		}

	}

	Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message carries a remaining time under "time". Message 1 at exactly 0, or
			// message 2 at 0 or below, forwards a message 0 with a null resultStr to
			// createHandler.
			int t = msg.getData().getInt("time");
			switch (msg.what) {
			case 1:
				if (t == 0) {
					Message message = Message.obtain();
					message.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("resultStr", null);
					message.setData(bundle);
					createHandler.sendMessage(message);

				}
				break;

			case 2:
				if (t <= 0) {
					Message message = Message.obtain();
					message.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("resultStr", null);
					message.setData(bundle);
					createHandler.sendMessage(message);
				}
				break;

			default:
				break;
			}
		}
	};

	final boolean isFlagNameValid() {
		String flagName = flagNameEdit.getText().toString();
		boolean isContain = false;
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(flagName);
        Pattern pattern2 = Pattern.compile("[a-zA-Z]");
		Matcher isAlpha = pattern2.matcher(flagName);
		if (isNum.matches()) {
			isContain = true;
		} else if (isAlpha.matches()) {
			isContain = true;
		}
		if (!isContain) {
	        Pattern pattern3 = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher isChinese = pattern3.matcher(flagName);
			if (isChinese.matches()) {
				isContain = true;
			}
		}
		return isContain;
	}
	
	
	/**
	 * Receives the message 0 that timeoutHandler forwards.
	 */
	private Handler createHandler = new CreateButtonStateHandler(this);
	
	
}
