/*
 * Shows the app's about screen: a version line, a new-version hint, and rows that open email, web
 * pages, the help video, the intro video, both agreements and the WeChat page. The check-update
 * flow spans several classes. A click shows a loading indicator and broadcasts a request.
 * UpdateResultReceiver, registered in onCreate, gets the result broadcast, closes the indicator
 * and calls handleUpdateResult, which picks a dialog. The receiver is unregistered in finish.
 * App.isUseNewDialog decides whether each result dialog is an AlertDialogUtil or an
 * AlertDialogCreator; both kinds close through small listener classes.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;
import com.elvavan.cnmeach.common.util.android.GalleryUtil;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.startup.VideoIntroduceActivity;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class AboutActivity extends TitleBarActivity {
	// 当前页面标记
	private final String activityTag = "AboutActivity";

	private TextView versionView;
	private TextView newVersionAlertView;

	/**
	 * Handler that calls App.killAllActivities when it gets a message whose what is 2; it is
	 * created on the thread that builds the activity.
	 */
	private Handler messageHandler = new KillAppHandler(this);

	/**
	 * Keeps a reference to this activity so results can reach handleUpdateResult; it is registered
	 * in onCreate and unregistered in finish.
	 */
	private BroadcastReceiver updateReceiver = new UpdateResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity under activityTag, so App-wide calls such as killAllActivities
		// can reach it.
		App.registerActivity(this, activityTag);

		// 加载布局
		setContentLayout(R.layout.about);

		// 初始化视图
		initViews();

		// 注册监听器
		registerUpdateReceiver();
	}

	@Override
	public void finish() {
		// 注销监听器
		try {
			// The call is wrapped because unregisterReceiver throws IllegalArgumentException for a
			// receiver that is not registered. That can happen because finish is reachable both
			// from the view_back row and from the title-bar left button.
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
	}

	@Override
	public void onClick(View view) {
		// The base title-bar class handles its own clicks first; the switch below only reacts to
		// this layout's row ids.
		super.onClick(view);

		Uri uri;
		Intent intent;

		switch (view.getId()) {
		case R.id.view_back:
			finish();
			break;

		case R.id.rlCheckUpdate:
			// 统计检查升级事件
			UmengUtils.logEvent(this, "CHECK_UPDATE", null, null);

			// 检查版本更新
			requestCheckUpdate();
			break;

		case R.id.rlemailContection:
			GalleryUtil.sendEmail(this, getString(R.string.my_email_address), null,
					null);
			
			break;

		case R.id.rlduimianMainWeb:
			uri = Uri.parse(getString(R.string.string_goto_duimian_main_web_url));
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));

			break;

		case R.id.rlvideohelp:
			// The stored "helpVideoPath" setting wins over the built-in default; if the result is
			// empty, no viewer is started.
			String videoUrl = App.settings.getString("helpVideoPath",
					VersionConfig.OPEN_HELP_VIDEO);

			if (!android.text.TextUtils.isEmpty(videoUrl)) {
				uri = Uri.parse(videoUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			break;

		case R.id.rl_video_intro:
			onVideoIntroClick();
			break;

		case R.id.rlUserAgreement:
			UmengUtils.logEvent(this, "VIEW_INSTRUCTION", null, null);
			openUserAgreement();
			break;

		case R.id.rlPrivacyAgreement:
			// Builds the same WebViewActivity "config" extra as openUserAgreement, but with the
			// USING_AGREEMENT_YINGSI URL.
			intent = new Intent();

			intent.setClass(this, WebViewActivity.class);
			WebPageConfig config = new WebPageConfig();
			config.setTitle(getString(R.string.string_use_protocol));
			config.setUrl(App.mVersionConfig.USING_AGREEMENT_YINGSI);

			intent.putExtra("config", config);

			startMyActivity(intent);
			break;
		// This is the last case, so leaving out break still ends the switch.
		case R.id.rl_weixin:
			intent = new Intent();
			intent.setClass(this, AboutWeixinActivity.class);
			startMyActivity(intent);
		
		}
	}

	@Override
	protected void onResume() {
		// The back view is handed to the base class before super.onResume runs.
		View backLayout = findViewById(R.id.view_back);
		setBackView(backLayout);
		super.onResume();

		// Runs on every resume, so the hint follows any change to App.isSecondVersionAlert made
		// while the screen was hidden.
		refreshAlertVisibility();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 新版本提示文本
		newVersionAlertView = (TextView) findViewById(R.id.new_version_alert);

		setCenterTextViewMessage(R.string.string_about);

		leftUseImageButton(false);
		leftUseImageButton(false);

		setSligConfig(SligConfig.NON);
		hideRightButton(true);

		// The title-bar left button finishes this activity through BackClickListener; finish also
		// unregisters the receiver.
		setLeftButtonClickListener(new BackClickListener(this));

		findViewById(R.id.view_back).setOnClickListener(this);

		versionView = (TextView) findViewById(R.id.version);

		String url = getString(R.string.string_about_weibo_url);
		findViewById(R.id.rlauthorityWeibo).setOnClickListener(
				new WeiboClickListener(this, url));

		// Drops the first character of App.curVersion, so a value "V2.1" would show as the app
		// name followed by "2.1". curVersion must be at least one character long, or substring
		// throws.
		String stringVersion = App.curVersion.substring(1);

		versionView.setText(getResources().getString(R.string.app_name)
				+ stringVersion);

		findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
		findViewById(R.id.rlemailContection).setOnClickListener(this);

		findViewById(R.id.rlduimianMainWeb).setOnClickListener(this);
		findViewById(R.id.rlvideohelp).setOnClickListener(this);

		findViewById(R.id.rlUserAgreement).setOnClickListener(this);
		findViewById(R.id.rlPrivacyAgreement).setOnClickListener(this);
		findViewById(R.id.rl_video_intro).setOnClickListener(this);

		findViewById(R.id.rl_weixin).setOnClickListener(this);

		// The comparison ignores case; when the download source is "wostore.com", the check-update
		// row is hidden and cannot be clicked.
		if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
			findViewById(R.id.rlCheckUpdate).setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新新版本提示文本
	 */
	private void refreshAlertVisibility() {
		if (App.isSecondVersionAlert) {
			newVersionAlertView.setVisibility(View.VISIBLE);
		} else {
			newVersionAlertView.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册消息通知监听器
	 */
	private void registerUpdateReceiver() {
		// Matches only the result action, the same one UpdateResultReceiver checks before acting.
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * 点击视频介绍
	 */
	private void onVideoIntroClick() {
		// 判断资源是否存在
		if (!VideoIntroduceManager.getInstance().isExist()) {
			// When the intro video is not present locally, the user is offered a download instead
			// of playback.
			showVideoDownloadDialog();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, VideoIntroduceActivity.class);
			intent.putExtra("from_about", true);
			startMyActivity(intent);
		}
	}

	/**
	 * 提示下载
	 */
	public void showVideoDownloadDialog() {
		// The left button is labelled as download and runs VideoDownloadListener, which closes
		// this dialog and starts the download.
		AlertDialogCreator dialog = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		dialog.setMessage(getString(R.string.dialog_msg_vedio_intro_download));
		dialog.setLeftButtonName(getString(R.string.string_download));
		dialog.setLeftKeyListener(new VideoDownloadListener(this, dialog));
		dialog.showDialog();
	}
	
	/**
	 * 打开使用协议
	 */
	private void openUserAgreement() {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);

		WebPageConfig config = new WebPageConfig();
		config.setTitle(getString(R.string.string_use_protocol));
		config.setUrl(App.mVersionConfig.USING_AGREEMENT);

		intent.putExtra("config", config);
		startMyActivity(intent);
	}

	/**
	 * 请求检查更新
	 * 
	 */
	private void requestCheckUpdate() {
		// When sending is disabled, neither the loading indicator nor the request broadcast
		// appears, so no result dialog follows.
		if (!App.isSendDataEnable()) {
			return;
		}

		// 加载进度条
		showLoadingProgress();

		// 发送更新广播
		Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
		// The indicator shown above is closed by UpdateResultReceiver when the answer arrives.
		sendBroadcast(intent);
	}

	/**
	 * 处理检查更新的结果
	 * 
	 * @param result
	 *            :0正常,-1连接服务器失败,1有新版本
	 */
	void handleUpdateResult(int result) {
		// Package-private so UpdateResultReceiver can call it. The hint is refreshed first
		// whatever the code is; values other than -1, 0 and 1 show no dialog.
		refreshAlertVisibility();
		switch (result) {
		case -1:
			showUpdateFailDialog();
			break;

		case 0:
			showLatestVersionDialog();
			break;

		case 1:
			showNewVersionDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示已经是最新版本
	 */
	private void showLatestVersionDialog() {
		// Both branches show the same message with one button that only closes the dialog.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil util = new AlertDialogUtil(this, true, false,
					null, getString(R.string.string_already_the_latest), null);

			util.setPostiveButtonName(getString(R.string.dialog_accp));
			util.setPostiveButtonListener(new LatestVersionUtilListener(this,
					util));

			util.showDialog();
		} else {
			final AlertDialogCreator util = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			util.setMessage(getString(R.string.string_already_the_latest));
			util.setCenterKeyListener(new LatestVersionDialogListener(this,
					util));
			util.showDialog();
		}
	}

	/**
	 * 显示检查更新失败
	 */
	private void showUpdateFailDialog() {
		// Same two-branch choice as showLatestVersionDialog, with the connection-failure message.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil util = new AlertDialogUtil(this, true, false,
					null,
					getString(R.string.string_check_update_connect_server_fail),
					null);

			util.setPostiveButtonName(getString(R.string.dialog_accp));
			util.setPostiveButtonListener(new UpdateFailUtilListener(this, util));

			util.showDialog();
		} else {
			final AlertDialogCreator util = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			util.setMessage(getString(R.string.string_check_update_connect_server_fail));
			util.setCenterKeyListener(new UpdateFailDialogListener(this, util));
			util.showDialog();
		}
	}

}
