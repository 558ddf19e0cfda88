/*
 * Hosts a live-streaming web page inside a WebView and connects it to native features. onCreate
 * reads launch extras, registers a broadcast receiver and sends a signed request for the page
 * address, handing the response to DmLiveUrlRequestListener. initPage then builds the request
 * headers, configures the WebView and loads the page. WebView callbacks drive the loading
 * indicator, fullscreen video, phone and in-app links, and fill shareParam, which the share
 * callbacks turn into ShareParams and report back to the page through app.share_callback. An
 * optional accelerometer listener reloads the page with a change flag on a strong shake, and
 * shakeLoading blocks repeats until the next page finishes.
 */
package com.elvavan.cnmeach.module.browser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PackactIdGenerator;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.DeviceUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.common.share.core.WeChatShare;
import com.talrera.lib.http.TalreraCacheMode;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.ALCelebrity;
import net.dalrira.RechargeItem;
import net.dalrira.VersionConfig;
import net.dalrira.WebCallAndroid;
import net.dalrira.WebPageConfig;
import net.dalrira.WebShareParam;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.DesCipher;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

import org.json.JSONObject;

public class DmLiveWebViewActivity extends TitleBarActivity implements ShareHelper.ShareListener, WebCallAndroid.WebCallAndroidListener {

    /**
     * Product token added to the WebView user agent in setupWebView, followed by the app version,
     * network type and language.
     */
    public static final String USER_AGENT = "MeachSE";
    /**
     * Static, so every instance shares it. It is reset to false on create, finish and destroy, and
     * set from the "startFromLeftMenu" extra in prepareWebPage.
     */
    public static boolean startFromLeftMenu = false;
    private final String activityName = "WebViewActivity";
    WebView webView;
    WebPageConfig pageConfig;
    private View customView = null;
    private CustomViewCallback customViewCallback = null;
    private ALIapJumpUtils jumpUtils;
    private WebChromeClient chromeClient;
    private SensorManager sensorManager;
    private Sensor sensor;
    private WebCallAndroid webCallHelper;
    private WebShareParam shareParam;
    private final int noneType = 0;
    /**
     * Set from the "UrlGoToType" extra. buildHeaders uses it to choose the extra headers and the
     * type pageConfig.data is cast to: 1 for a celebrity, 2 for a recharge item, 3 for a string.
     */
    private int urlGoToType = noneType;
    private boolean fromAd = false;
    /**
     * When true, registerSensor attaches the shake listener on every resume, and onStop removes
     * it.
     */
    boolean needSensor = false;
    private boolean fromShowDmLive = false;
    private boolean fromShowChannel = false;

    long lastTimestamp = 0L;

    /**
     * Message codes read by shakeHandler: START_SHAKE registers the accelerometer listener and
     * STOP_SHAKE unregisters it.
     */
    public final int START_SHAKE = 113;
    public final int STOP_SHAKE = 114;

	final String wtaiPrefix = "wtai://wp/";
	final String wtaiCallPrefix = wtaiPrefix + "mc;";
	final String wtaiSmsPrefix = wtaiPrefix + "sd;";
	final String wtaiApPrefix = wtaiPrefix + "ap;";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		DmLiveWebViewActivity.startFromLeftMenu = false;
		jumpUtils = new ALIapJumpUtils(this);
		webCallHelper = new WebCallAndroid(this);
		webCallHelper.setWebCallAndroidListener(this);
		shareParam = new WebShareParam();
		Intent intent = getIntent();
		urlGoToType = intent.getIntExtra("UrlGoToType", noneType);
		needSensor = intent.getBooleanExtra("need_sensor", false);
		fromShowDmLive = intent.getBooleanExtra("FromShowDmLive",false);
		fromShowChannel = intent.getBooleanExtra("FromShowChannel",false);
		// Stores false under the account's username joined with the tip constant, so that tip is
		// turned off for this account once the page is opened from it.
		if (fromShowDmLive) {
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP,false);
		}

		if (fromShowChannel) {
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_HEART_CHANNEL_TIP,false);
		}
		// receiver comes from a field initializer, so it already exists here. finish or
		// myNoTranstionFinish unregisters it.
		registerReceivers();
		fromAd = intent.getBooleanExtra("fromAd", false);
		firstLaunch = getIntent().getBooleanExtra("first", false);
		// A first-launch instance does not request finishing and keeps its slide menu config;
		// other launches switch the slide menu to SligConfig.NON.
		setFinishActivityRequest(!firstLaunch);
		if (!firstLaunch) {
			setSligConfig(SligConfig.NON);
		}
		App.registerActivity(this, activityName);
		setContentLayout(R.layout.webview_layout);
		leftUseImageButton(false);
		// The address request is sent before pageConfig is created on the next line. The response
		// goes to DmLiveUrlRequestListener, which is given this activity.
		requestDmLiveUrl();
		pageConfig = new WebPageConfig();
		initWebView();

		findViewById(R.id.button_left_2).setVisibility(View.VISIBLE);
		findViewById(R.id.button_left_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second left button works only in debug builds, where it copies the current
				// page URL to the clipboard.
				if(App.sDebug){
					android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(pageConfig.getUrl());
					Toast.makeText(DmLiveWebViewActivity.this, "已复制到粘贴板!", Toast.LENGTH_LONG).show();
				}
			}
		});
		sharePopWindowView = findViewById(R.id.parent);
		enableSlidFinish(false);
		rightUseImageButton(true);
		setRightButtonImageSrc(R.drawable.home_share_btn);
		setRightBtnClickListener(this);
		if (VersionConfig.GOTO_CASH_WITHDRAW_URL.equals(pageConfig.getUrl())) {
			hideRightButton(true);
		}
	}

	private void requestDmLiveUrl() {
		String apiUrl = null;
		// Uses the server-provided base plus the suffix when serverInfo has a non-empty value, and
		// the fixed default address otherwise.
		if(App.serverInfo == null || TextUtils.isEmpty(App.serverInfo.getExtendOther()) )
			apiUrl = VersionConfig.REQUEST_DUIMIAN_LIVE_URL;
		else
			apiUrl  = App.serverInfo.getExtendOther() + VersionConfig.REQUEST_DUIMIAN_LIVE_URL_SUFIX ;

		TalreraRequestParams params = new TalreraRequestParams(apiUrl );
		params.setCacheMode(TalreraCacheMode.DEFAULT);
		long currentTimestap = System.currentTimeMillis() / 1000;
		String username = App.myAccount.getUsername();
		try {
			// The username is DES-encrypted with a key from TalreraService.getUsbPort(). If
			// encryption throws, the plain username is sent and signed instead.
			username = DesCipher.encrypt(App.myAccount.getUsername(), TalreraService.getUsbPort());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		params.add("username", username);
		params.add("timestamp", String.valueOf(currentTimestap));
		// The signature is the MD5 of the timestamp in seconds, a fixed string, the sent username
		// and the fixed string again, so it differs for each second and each account.
		String originalString = String.valueOf(currentTimestap) + "SIGN_SALT_PLACEHOLDER" + username + "SIGN_SALT_PLACEHOLDER";
		String sign = Md5Util.getMd5(originalString);
		params.add("sign", sign);
		TalreraHttp.createHttp().get(params, JSONObject.class, new DmLiveUrlRequestListener(this));
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
		intentFilter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);

		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupView(findViewById(R.id.webView));
		try {
			// WebView.onResume is called by reflection and any failure is ignored, so the activity
			// carries on either way. onPause does the same for WebView.onPause.
			Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(webView, (Object[]) null);
		} catch (Exception e) {
		}
		// Registration on every resume pairs with unregisterSensor in onStop, so shaking reloads
		// the page only while the activity is visible.
		registerSensor();

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			try {
				long timeout = ViewConfiguration.getZoomControlsTimeout();
				// Destruction waits for the zoom controls timeout. The WebView is then destroyed
				// and the field set to null, and any error there is only logged.
				Handler handler = new Handler();
				// Destroy the WebView only after the zoom controls have timed out
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (webView != null) {
								webView.destroy();
							}
							webView = null;
						} catch (Throwable e) {
							Mylog2.logError("onDestroy:exception3 webView is null");
						}
					}
				}, timeout);
			} catch (Exception e) {
			}
		}
		DmLiveWebViewActivity.startFromLeftMenu = false;
	}

	@Override
	public void finish() {
		// On the SM-G9200 model, the decor view's children are removed before the activity
		// finishes.
		if (android.os.Build.MODEL.equals("SM-G9200")) {
			ViewGroup rootView = (ViewGroup)getWindow().getDecorView();
			rootView.removeAllViews();
		}
		super.finish();
		DmLiveWebViewActivity.startFromLeftMenu = false;
		dismissProgress();
		// Both finish and myNoTranstionFinish try to unregister. A second unregisterReceiver
		// throws IllegalArgumentException, which the catch swallows.
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {
		}

		if (fromAd) {
			setResult(RESULT_OK);
		}
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		DmLiveWebViewActivity.startFromLeftMenu = false;
		dismissProgress();
		try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
        }
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		// Steps back in web history when the page allows it and history exists. Otherwise it moves
		// the whole task to the background instead of finishing this activity.
		setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if (webView != null)
						if (pageConfig.isGoBackEnable() && webView.canGoBack()) {
							showProgress();
							webView.goBack();
						} else {
							moveTaskToBack(true);
						}

			}
		});
	}

	private void prepareWebPage() {
		// Headers are built first so that applyPageConfig and the later loadUrl in setupWebView
		// both see them.
		buildHeaders(urlGoToType);
		if (!firstLaunch) {
			leftUseImageButton(false);
			pageConfig.hideRightButton(false);
		} else {
			pageConfig.rightUseImageButton(true);
			pageConfig.hideRightButton(false);
		}
		applyPageConfig(pageConfig);
		startFromLeftMenu = getIntent().getBooleanExtra("startFromLeftMenu", false);

	}

	private void buildHeaders(int urlGoToType) {
		Map<String, String> headerMap = new HashMap<String, String>();
		// Every load carries a fresh packet id of length 10, plus the account name, token,
		// language and OS.
		headerMap.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
		headerMap.put("username", App.myAccount.getUsername());
		headerMap.put("token", App.myAccount.getToken());
		headerMap.put("language", App.getCurrentLanguage());
		headerMap.put("os", "android");
		// substring(1) drops the first character of serverVersion, so serverVersion must be
		// non-empty here and in setupWebView.
		headerMap.put("version", App.serverVersion.substring(1));
		switch (urlGoToType) {
		case 1: {
			ALCelebrity alCelebrity = (ALCelebrity) pageConfig.data;
			headerMap.put("level", "" + alCelebrity.getFamouslevel());
			headerMap.put("nick", alCelebrity.getNick());
			headerMap.put("avatar", alCelebrity.getAvatar());
			headerMap.put("glamour", alCelebrity.getGlory());
			// For a celebrity page, the username header is replaced by the celebrity's jid with
			// its tag removed.
			headerMap.put("username", StringEncodeUtils.removeMkTag(alCelebrity.getJid()));
		}
			break;
		case 2: {
			RechargeItem item = (RechargeItem) pageConfig.data;
			// For a recharge page, username becomes the user's own jid, and the amount, pay type
			// and a fixed "wap" channel are added.
			headerMap.put("username", StringEncodeUtils.removeMkTag(App.myVcard.getJid()));
			headerMap.put("rmb", item.getRmb());
			headerMap.put("paytype", item.chargeType);
			headerMap.put("channer", "wap");
		}
			break;
		case 3: {
			// This case falls through into default, which only breaks.
			headerMap.put("caruser", (String) pageConfig.data);
		}
		default:
			break;
		}
		pageConfig.setHeaders(headerMap);

	}

	private void setupWebView() {
		// hasValidUrl also shows the progress indicator whenever it returns true.
		if (hasValidUrl()) {
			if (TextDateUtils.isNullOrBlankString(getCenterTextView().getText().toString())) {
				webView.setWebChromeClient(new LiveChromeClient());
			}

			// This client replaces any set just above, so after this line LiveChromeClient is
			// always the active chrome client. onBackPressed uses the chromeClient field to leave
			// fullscreen.
			chromeClient = new LiveChromeClient();
			webView.setWebChromeClient(chromeClient);
			webView.setWebViewClient(new LiveWebViewClient());
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置启用缩放管理
			webView.getSettings().setSupportZoom(true);
			// 设置显示缩放按钮
			webView.getSettings().setBuiltInZoomControls(true);
			// 将图片调整到适合webview的大小
			webView.getSettings().setUseWideViewPort(true);
			// 缩放至屏幕的大小
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setPluginState(PluginState.ON);

			if (Build.VERSION.SDK_INT >= 21) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			// Example: with serverVersion "v1.2", the text "/MeachSE/1.2 NetTye/… Language/…" is
			// added to the system user agent after a space.
			String userAgent = "/" + USER_AGENT + "/" + App.serverVersion.substring(1) + " NetTye/" + DeviceUtils.getNetType(this)
					+ " Language/" + DeviceUtils.getLanguage();
			String oldUserAgent = webView.getSettings().getUserAgentString();
			String modifyUserAgent = oldUserAgent + " " + userAgent;
			webView.getSettings().setUserAgentString(modifyUserAgent);

			// Page scripts reach JsChargeInterface through the global name openApp.
			webView.addJavascriptInterface(new JsChargeInterface(this), "openApp");
			setupDownloadListener();
			WebSettings webviewSetting = webView.getSettings();
			webviewSetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
			webviewSetting.setSupportMultipleWindows(false);
			// 设置编码
			webviewSetting.setDefaultTextEncodingName("UTF-8");
			webviewSetting.setRenderPriority(RenderPriority.HIGH);
			int apiVersion = android.os.Build.VERSION.SDK_INT;
			try {
				webviewSetting.setAllowFileAccess(true);

				if (apiVersion >= 5) {
					webviewSetting.setDatabaseEnabled(true);
					webviewSetting.setGeolocationEnabled(true);
				}

				if (apiVersion >= 7) {
					webviewSetting.setAppCacheEnabled(true);
					webviewSetting.setDomStorageEnabled(true); // 开启html5的localStorage
					webviewSetting.setUseWideViewPort(true);
					webviewSetting.setLoadWithOverviewMode(true);

				}
				if (apiVersion >= 8) {
					webviewSetting.setPluginState(PluginState.ON);
				}

				// These calls run after the earlier true values, so zoom support and zoom controls
				// end up disabled.
				webviewSetting.setBuiltInZoomControls(false);
				webviewSetting.setSupportZoom(false);
				// 设置WebView缓存的位置
				webviewSetting.setAppCachePath(getCacheDir().getAbsolutePath());
			} catch (Exception e) {
			}
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			Mylog2.logError("webview url=" + pageConfig.getUrl());
			// Headers go only with this first request. Later navigations and reloads do not pass
			// them again.
			if (pageConfig.getHeaders() != null)
				webView.loadUrl(pageConfig.getUrl(), pageConfig.getHeaders());
			else
				webView.loadUrl(pageConfig.getUrl());
			showProgress();
		} else {
			// With no usable URL, the WebView is hidden and the no-content layout shows
			// pageConfig's tip text.
			webView.setVisibility(View.GONE);
			findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text_tips)).setText(pageConfig.getNocontentTips());
			if (!TextDateUtils.isNullOrBlankString(pageConfig.getUrl())) {
				showProgress();
			}
		}
	}

	final void showProgress() {
		showLoadingProgress();
	}

	private void dismissProgress() {
		dismissLoadingProgress();
	}

	private boolean hasValidUrl() {
		// Returns false for a null config or a null or blank URL. Otherwise it shows progress
		// before returning true.
		if (pageConfig == null || TextDateUtils.isNullOrBlankString(pageConfig.getUrl())) {
			return false;
		}
		showProgress();
		return true;
	}

	final void initPage() {
		// Order matters: prepareWebPage fills the headers and page config before setupWebView
		// loads the URL.
		prepareWebPage();
		setupWebView();
	}

	@Override
	public void onBackPressed() {
		// While a fullscreen custom view is showing, Back leaves fullscreen through chromeClient
		// instead of closing the activity.
		if (null == customView) {
			// 如果自定义视图不存在，就按照普通的返回键处理
			super.onBackPressed();
		} else {
			// 如果自定义视图存在，就隐藏自定义视图，同时显示原来的视图
			chromeClient.onHideCustomView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1 hands the chosen file to uploadCallback. A cancel or a missing intent passes
		// null, and clearing the callback means the page gets at most one answer.
		if (requestCode == 1) {
			if (null == uploadCallback) {
				return;
			}
			Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		} else if (requestCode == 50) {
			if (resultCode == RESULT_OK && intent != null) {
				User user = (User) intent.getSerializableExtra("user");
				String userCarId = intent.getStringExtra("usercar_id");
				if (user != null) {
					IqRequests.activeUser(userCarId, user.getIdFromJid());
				}
			}
		} else if (requestCode == 111 ) {
			webView.reload();
		}

	}

	/** 选择文件 **/
	private ValueCallback<Uri> uploadCallback;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = false;
		// The hardware Back key takes the same history step as the left button. When no step is
		// possible, it falls back to default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && pageConfig.isGoBackEnable() && webView.canGoBack()) {
			showProgress();
			webView.goBack(); // goBack()表示返回WebView的上一页面
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	private class LiveChromeClient extends WebChromeClient {

		// 自定义视图
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			if (customViewCallback != null) {
				// A new fullscreen request while one is showing is refused. The stored callback is
				// told to hide, and no views are swapped.
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				return;
			}
			// The WebView and the custom view swap places in the same parent. onHideCustomView
			// reverses the swap and clears both fields.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			parent.addView(view);
			customView = view;
			customViewCallback = callback;
		}

		// 关闭视图
		@Override
		public void onHideCustomView() {

			if (customView == null)
				return;
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			setCenterTextViewMessage(title);
			// Until the page calls webCallAndroid, shares use the page title as both title and
			// content, with the configured URL as the link. A null title becomes the text "null".
			shareParam.setContent("" + title);
			shareParam.setTitle("" + title);
			shareParam.setLinkurl("" + pageConfig.getUrl());
			shareParam.setPicurl(ShareParamsFactory.getShareImageUrl());
			Mylog2.logError("test onReceivedTitle");
			super.onReceivedTitle(view, title);
		}

	}

    @Override
	protected void onStop() {
		super.onStop();
		unregisterSensor();
	}

	private void registerSensor() {
		if (needSensor) {
			// 初始化传感器
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			// 获取加速度传感器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// sensorManager is replaced on every registration. unregisterSensor removes the
			// listener and clears it, so a repeated STOP_SHAKE does nothing.
			if (sensorManager != null)
				// 注册监听器
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	private void unregisterSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
			sensorManager = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_button_right:
				// The share button opens the share activity with code 22 and empty content. The
				// chosen platform comes back through this class's ShareHelper.ShareListener
				// methods.
				ShareHelper.openShareActivityWithUrl(22, DmLiveWebViewActivity.this,"", null,
						null, "");
				break;
			default:
				break;
		}
	}

	private void setupDownloadListener() {
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
					long contentLength) {
			}

		});
	}

	@Override
	public void handleRemoveCopilot(ALXmppEvent event) {
		super.handleRemoveCopilot(event);
		// Both copilot handlers toast the result, where response code 0 means success, and reload
		// the page so it shows the new state.
		if (event.getType() == ALXmppEventType.REMOVE_COPILOT) {
			if (event.getResponseCode() == 0) {
				ToastUtil.getInstance().showCenterToast("解除成功");
			} else {
				ToastUtil.getInstance().showCenterToast("解除失败");
			}
			webView.reload();
		}
	}

	@Override
	public void handleAddCopilot(ALXmppEvent event) {
		super.handleAddCopilot(event);
		if (event.getType() == ALXmppEventType.ADD_COPILOT) {
			if (event.getResponseCode() == 0) {
				ToastUtil.getInstance().showCenterToast("添加成功");
			} else {
				ToastUtil.getInstance().showCenterToast("添加失败");
			}
			webView.reload();
		}
	}

	@Override
	public void onShareQzone() {
		ShareParams shareParams = new ShareParams();
		shareParams.setTitle(shareParam.getTitle());
		shareParams.setText(shareParam.getContent());
		shareParams.setSiteUrl(shareParam.getLinkurl());
		shareParams.setImageUrl(shareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, DmLiveWebViewActivity.this, shareParams);
	}

	@Override
	public void onShareQQFri() {
		ShareParams shareParams = new ShareParams();
		shareParams.setTitle(shareParam.getTitle());
		shareParams.setText(shareParam.getContent());
		shareParams.setSiteUrl(shareParam.getLinkurl());
		shareParams.setImageUrl(shareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.qq, DmLiveWebViewActivity.this, shareParams);
	}

	@Override
	public void onShareWechat() {
		ShareParams shareParams = new ShareParams();
		// Compared with the QQ shares, WeChat shares swap title and content. They carry the
		// launcher icon as square PNG bytes instead of the picture URL.
		shareParams.setTitle(shareParam.getContent());
		shareParams.setText(shareParam.getTitle());
		shareParams.setSiteUrl(shareParam.getLinkurl());
		shareParams.setFlag(0);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		byte[] icon = WeChatShare.toSquarePngBytes(bitmap, true);
		shareParams.setImageData(icon);
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, DmLiveWebViewActivity.this, shareParams);
	}

	@Override
	public void onShareWechatMoment() {
		ShareParams shareParams = new ShareParams();
		// Differs from onShareWechat only in leaving the flag unset. Both go to the wechat
		// platform.
		shareParams.setTitle(shareParam.getContent());
		shareParams.setText(shareParam.getTitle());
		shareParams.setSiteUrl(shareParam.getLinkurl());
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		byte[] icon = WeChatShare.toSquarePngBytes(bitmap, true);
		shareParams.setImageData(icon);
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, DmLiveWebViewActivity.this, shareParams);
	}

	@Override
	public void onShareSina() {
        ShareParams shareParams = new ShareParams();
        // Weibo gets a single text with the link appended straight after the content, with no
        // separator.
        shareParams.setText(shareParam.getContent() + shareParam.getLinkurl());
        shareParams.setImageUrl(shareParam.getPicurl());
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, DmLiveWebViewActivity.this, shareParams);
	}

	@Override
	public void webCallAndroid(String data) {
		// JSON supplied by the page overwrites all four share fields, including any that are null.
		// The local variable shadows the field, so this.shareParam is the one updated.
		WebShareParam shareParam = JSON.parseObject(data, WebShareParam.class);
		this.shareParam.setTitle(shareParam.getTitle());
		this.shareParam.setContent(shareParam.getContent());
		this.shareParam.setLinkurl(shareParam.getLinkurl());
		this.shareParam.setPicurl(shareParam.getPicurl());
		Mylog2.logError("test webCallAndroid");
	}

	class LiveWebViewClient extends WebViewClient {
		private LiveWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Clearing shakeLoading here lets the next strong shake trigger another reload.
			shakeLoading = false;
			dismissProgress();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// WebViewClient's default handling cancels the load on an SSL error. This override
			// only adds hiding the loading indicator.
			super.onReceivedSslError(view, handler, error);
			dismissProgress();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isOverride = false;
			// Returning true stops the WebView from loading the URL. The sms and ap wtai forms
			// return false at once without showing progress. URLs starting with "app" are routed
			// through InnerGotoManager with jumpUtils' handler.
			if (url.startsWith(wtaiPrefix)) {
				if (url.startsWith(wtaiCallPrefix)) {
					String tel = "tel:" + url.substring(wtaiCallPrefix.length());
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel));
					startActivity(intent);
					isOverride = true;
				} else if (url.startsWith(wtaiSmsPrefix)) {
					return false;
				} else if (url.startsWith(wtaiApPrefix)) {
					return false;
				}
			} else if (url.startsWith("app")) {
				InnerGotoManager.getInstance().gotoInner(DmLiveWebViewActivity.this, jumpUtils.getJumpHandler(), url, "app", false);
				isOverride = true;
			}

			// Progress shows for every URL the WebView loads itself and is hidden by
			// onPageFinished or onReceivedError.
			if (!isOverride) {
				showProgress();
			}
			return isOverride;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			dismissProgress();
		}

	}

	public void onEventMainThread(ShareRespond respond) {
		// Share code 1 reports state "1". Any other code reports "0", with the response's text as
		// the error.
		if (respond != null && respond.code == 1) {
			callShareCallback("1", getPlatformName(respond.sharePlatform), "");
		} else {
			callShareCallback("0", getPlatformName(respond.sharePlatform), "" + respond.toString());
		}
	}

	private String getPlatformName(ShareManager.SharePlatform platform) {
		if (platform == null) {
			return "";
		}
		if (platform == ShareManager.SharePlatform.sinaweibo) {
			return "sina_weibo";
		}
		if (platform == ShareManager.SharePlatform.qzone) {
			return "qq";
		}
		// Example: wechat_fri maps to "weixin". qq and other unlisted platforms return null, which
		// appears as 'null' in the JavaScript call.
		if (platform == ShareManager.SharePlatform.wechat || platform == ShareManager.SharePlatform.wechat_fri) {
			return "weixin";
		}
		return null;
	}

	private void callShareCallback(String state, String platform, String error) {
		// Example: callShareCallback("1", "weixin", "") runs
		// javascript:app.share_callback('1','weixin','') in the page.
		String callString = "'" + state + "'," + "'" + platform + "'," + "'" + error + "'";
		if (webView != null) {
			webView.loadUrl("javascript:app.share_callback(" + callString + ")");
		}
	}

	BroadcastReceiver receiver = new DmLiveReceiver(this);

	int loadMode = 1;

	private boolean shakeLoading = false;

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent e) {

			// 传感器信息改变时执行该方法
			float[] values = e.values;
			float x = values[0]; // x轴方向的重力加速度，向右为正
			float y = values[1]; // y轴方向的重力加速度，向前为正
			float z = values[2]; // z轴方向的重力加速度
			// The threshold is 13 m/s² on any axis. A phone at rest reads about 9.8 on one axis,
			// so only a sharp movement passes. shakeLoading stays true until onPageFinished.
			if (!shakeLoading && (Math.abs(x) > 13 || Math.abs(y) > 13 || Math.abs(z) > 13)) {
				shakeLoading = true;
				String shakeUrl = webView.getUrl();
				// Example: ".../live" becomes ".../live?change=1", and ".../live?id=7" becomes
				// ".../live?id=7&change=1".
				if (shakeUrl.contains("?")) {
					shakeUrl += "&change=1";
				} else {
					shakeUrl += "?change=1";
				}
				webView.loadUrl(shakeUrl);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor s, int accuracy) {
		}
	};

	Handler shakeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with other what values are ignored.
			switch (msg.what) {
				case START_SHAKE:
					registerSensor();
					break;
				case STOP_SHAKE:
					unregisterSensor();
					break;
			}
		}
	};
}
