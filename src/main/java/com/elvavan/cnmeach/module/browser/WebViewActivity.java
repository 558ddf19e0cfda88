/*
 * Hosts a configurable web page in a WebView and connects it to native features. onCreate reads
 * the launch extras, then initPage runs loadPageConfig, initWebView and setupWebView in that
 * order, so headers and the page config exist before the first load. The page talks back through
 * the "client" JavaScript bridge, and the native side answers by calling app.* functions with
 * loadUrl("javascript:..."). Title, share, file-chooser, shake and recording state live in fields
 * shared by the inner clients, the Handler and the callbacks. The plaza broadcast receiver is
 * registered in onCreate and unregistered by finish or myNoTranstionFinish.
 */
package com.elvavan.cnmeach.module.browser;

import android.annotation.SuppressLint;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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
import com.elvavan.cnmeach.common.util.audio.record.ALAudioRecordTask;
import com.elvavan.cnmeach.common.util.audio.record.AudioTaskListener;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.DeviceUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.common.share.core.WeChatShare;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Uploader;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.ALCelebrity;
import net.dalrira.RechargeItem;
import net.dalrira.RecordCall;
import net.dalrira.VersionConfig;
import net.dalrira.WebCallAndroid;
import net.dalrira.WebPageConfig;
import net.dalrira.WebShareParam;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;

/**
 * 承载网页的activity
 */
public class WebViewActivity extends TitleBarActivity implements ShareHelper.ShareListener, WebCallAndroid.WebCallAndroidListener {

    public static final String USER_AGENT = "MeachSE";
    /**
     * Static, so one value is shared by every instance. loadPageConfig sets it from the
     * "startFromLeftMenu" extra, and onCreate, onDestroy and both finish paths reset it to false.
     */
    public static boolean startFromLeftMenu = false;
    private final String tag = "WebViewActivity";
    private ALIapJumpUtils iapJumpUtils;
    private View customView = null;
    private WebChromeClient chromeClient;
    WebView webView;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private final int defaultMode = 0;//webView gotoType default value
    /**
     * Read from the "UrlGoToType" extra and passed to buildHeaders. It picks which extra request
     * headers are sent and how pageConfig.data is cast.
     */
    private int urlGoToType = defaultMode;
    private boolean fromAd = false;
    WebPageConfig pageConfig;
    private WebCallAndroid jsBridge;
    /**
     * 是否监听重力感应
     */
    boolean needSensor = false;
    private boolean fromShowDmLive = false;
    private boolean fromShowChannel = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Time in milliseconds of the last accepted shake, used by sensorListener to allow at most one
     * trigger per second.
     */
    long timestamp = 0;
    /**
     * What codes for the Handler below: START_SHAKE notifies the page, and STOP_SHAKE clears
     * queued messages.
     */
    public final int START_SHAKE = 0x71;
    public final int STOP_SHAKE = 0x72;
    int pageState = 1;
    /**
     * Share data shown in the share dialog. onReceivedTitle fills it from the page title, and
     * webCallAndroid overwrites it with values the page sends.
     */
    private WebShareParam shareParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already on the window when the base class sets
        // up its content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        startFromLeftMenu = false;
        iapJumpUtils = new ALIapJumpUtils(this);
        jsBridge = new WebCallAndroid(this);
        jsBridge.setWebCallAndroidListener(this);
        shareParam = new WebShareParam();

        urlGoToType = getIntent().getIntExtra("UrlGoToType", defaultMode);
        needSensor = getIntent().getBooleanExtra("need_sensor", false);
        fromShowDmLive = getIntent().getBooleanExtra("FromShowDmLive", false);
        fromShowChannel = getIntent().getBooleanExtra("FromShowChannel", false);
        // Stores false under a per-user key (username plus constant), so the value differs for
        // each account.
        if (fromShowDmLive) {
            PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP, false);
        }

        if (fromShowChannel) {
            PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_HEART_CHANNEL_TIP, false);
        }
        registerPlazaReceiver();
        fromAd = getIntent().getBooleanExtra("fromAd", false);
        // firstLaunch must be read before initPage, because loadPageConfig and the left-button
        // handler branch on it.
        firstLaunch = getIntent().getBooleanExtra("first", false);
        setFinishActivityRequest(!firstLaunch);
        if (!firstLaunch) {
            setSligConfig(SligConfig.NON);
        }
        App.registerActivity(this, tag);
        setContentLayout(R.layout.webview_layout);
        // Loads the config and the page. This must stay before the check at the end of onCreate,
        // which dereferences pageConfig.
        initPage();
        findViewById(R.id.button_left_2).setVisibility(View.VISIBLE);
        findViewById(R.id.button_left_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharePopWindowView = findViewById(R.id.parent);
        enableSlidFinish(false);
        rightUseImageButton(true);
        setRightButtonImageSrc(R.drawable.home_share_btn);
        setRightBtnClickListener(this);
        // The share button stays hidden only when the config URL equals the cash-withdraw URL
        // exactly; any added query string defeats the match.
        if (VersionConfig.GOTO_CASH_WITHDRAW_URL.equals(pageConfig.getUrl())) {
            hideRightButton(true);
        }
    }

    private void registerPlazaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        registerReceiver(receiver, filter);
    }

    /**
     * 刷新最新数据
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Events.ACTION_PLAZA_PUBLISH.equals(intent.getAction())) {
                webView.reload();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        setupView((View) findViewById(R.id.webView));
        // 通过反射恢复WebView
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);
        } catch (Exception ignored) {
        }
        // Re-registered on every resume because sensorListener unregisters itself after one shake
        // and onStop unregisters it too.
        registerSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 通过反射暂停WebView
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the WebView and detaches its child views after the activity is destroyed.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            try {
                final long timeout = ViewConfiguration.getZoomControlsTimeout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, timeout);
            } catch (Exception ignored) {
            }

        }

        startFromLeftMenu = false;
    }

    @Override
    public void finish() {
        // Clears the decor view's children for one specific device model before the normal finish
        // runs.
        if (android.os.Build.MODEL.equals("SM-G9200")) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        }
        // Activities started from an ad get RESULT_OK back when this page closes.
        if (fromAd) {
            setResult(RESULT_OK);
        }
        super.finish();
        startFromLeftMenu = false;
        hideLoading();
        try {
            // Both finish paths try to unregister the receiver. Android throws
            // IllegalArgumentException for a second unregister, and the empty catch absorbs it.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        startFromLeftMenu = false;
        hideLoading();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        // Replaces the base left-button action. It always runs powerDrawable and finishes only on
        // a first launch; otherwise the click does nothing more.
        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerDrawable(getLeftButton());
                if (firstLaunch) {
                    finish();
                    return;
                }
            }
        });
    }

    /**
     * 加载web页面config
     */
    private void loadPageConfig() {
        // The "config" extra is required: buildHeaders and the calls below dereference it without
        // a null check.
        pageConfig = (WebPageConfig) getIntent().getSerializableExtra(
                "config");

        buildHeaders(urlGoToType);
        // On a normal launch the right button is hidden in the config; on a first launch it is
        // shown as an image button. applyPageConfig then applies these choices.
        if (!firstLaunch) {
            leftUseImageButton(false);
            pageConfig.hideRightButton(true);
        } else {
            pageConfig.rightUseImageButton(true);
            pageConfig.hideRightButton(false);
        }
        applyPageConfig(pageConfig);
        this.startFromLeftMenu = getIntent().getBooleanExtra(
                "startFromLeftMenu", false);

    }

    /**
     * 请求头组装
     *
     * @param identityType 页面类型，决定附加的请求头信息
     */
    private void buildHeaders(final int identityType) {
        // Every page gets id, username, token, language, os and version headers. version keeps
        // everything after the first character of App.serverVersion.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
        map.put("username", App.myAccount.getUsername());
        map.put("token", App.myAccount.getToken());
        map.put("language", App.getCurrentLanguage());
        map.put("os", "android");
        map.put("version", App.serverVersion.substring(1));
        // Types 1 and 2 cast pageConfig.data to ALCelebrity or RechargeItem, and type 3 casts it
        // to String. The intent's data must match UrlGoToType or a ClassCastException is thrown.
        // Types 1 and 2 also replace the username header with a JID stripped by removeMkTag.
        switch (identityType) {
            case 1://用户
                ALCelebrity info = (ALCelebrity) pageConfig.data;
                map.put("level", info.getFamouslevel() + "");
                map.put("nick", info.getNick());
                map.put("avatar", info.getAvatar());
                map.put("glamour", info.getGlory());
                map.put("username", StringEncodeUtils.removeMkTag(info.getJid()));
                break;
            case 2://充值
                RechargeItem data = (RechargeItem) pageConfig.data;
                map.put("username", StringEncodeUtils.removeMkTag(App.myVcard.getJid()));
                map.put("rmb", data.getRmb());
                map.put("paytype", data.chargeType);
                map.put("channer", "wap");
                break;
            case 3:
                map.put("caruser", (String) pageConfig.data);
                break;
            default:
                break;
        }
        pageConfig.setHeaders(map);
    }

    private void setupWebView() {

        // canLoadPage already shows the loading progress when it returns true.
        if (canLoadPage()) {
            if (TextDateUtils.isNullOrBlankString(getCenterTextView().getText()
                    .toString()))
                webView.setWebChromeClient(new mWebChromeClient());
            chromeClient = new mWebChromeClient();
            // This client is the one left installed. It handles fullscreen custom views, titles
            // and file choosers.
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new myWebViewClient());
            webView.getSettings().setDomStorageEnabled(true);
            // 启用js
            webView.getSettings().setJavaScriptEnabled(true);
            // 启用页面放大功能
            webView.getSettings().setSupportZoom(true);
            // The zoom settings enabled here are turned off again in the try block below, so pages
            // end up without zoom.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The custom token is appended to the WebView's default agent, e.g. "<default>
            // /MeachSE/<version> NetTye/<net> Language/<lang>". Pages can detect the app this way,
            // and the stock agent is kept.
            String userAgent = "/" + USER_AGENT + "/" + App.serverVersion.substring(1) + " NetTye/" + DeviceUtils.getNetType(this) + " Language/" + DeviceUtils.getLanguage();
            userAgent = webView.getSettings().getUserAgentString() + " " + userAgent;
            webView.getSettings().setUserAgentString(userAgent);

            // Exposes jsBridge to page scripts as window.client. Its calls reach this activity
            // through webCallAndroid.
            webView.addJavascriptInterface(jsBridge, "client");

            setupDownloadListener();
            WebSettings settings = webView.getSettings();
            //设置防止页面被挤压的web设置
            settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            //不支持多窗口
            settings.setSupportMultipleWindows(false);
            //默认使用utf-8的编码格式
            settings.setDefaultTextEncodingName("UTF-8");
            //提高渲染优先级
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            int sdk = android.os.Build.VERSION.SDK_INT;
            // The try block swallows any exception thrown while setting these options, so page
            // loading continues.
            try {
                settings.setAllowFileAccess(true);
                if (sdk >= 5) {
                    settings.setDatabaseEnabled(true);
                    settings.setGeolocationEnabled(true);
                }
                if (sdk >= 7) {
                    settings.setAppCacheEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                }
                if (sdk >= 8) {
                    settings.setPluginState(WebSettings.PluginState.ON);
                }

                //设置禁止webKit提供的缩放功能
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                settings.setAppCachePath(getCacheDir().getAbsolutePath());
            } catch (Exception e) {
            }
            // 设置滚动条样式
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // Adds an app parameter unless the URL already has "?app=" or "&app=". A URL ending in
            // /page becomes /page?app=NAME, and one ending in /page?a=1 becomes
            // /page?a=1&app=NAME.
            if (pageConfig != null && !TextUtils.isEmpty(pageConfig.getUrl())
                    && !pageConfig.getUrl().matches(".*[?&]app=.*")) {
                if (pageConfig.getUrl().indexOf("?") == -1) {
                    pageConfig.setUrl(pageConfig.getUrl() + "?" + "app=" + getString(R.string.app_name_eng));
                } else {
                    pageConfig.setUrl(pageConfig.getUrl() + "&" + "app=" + getString(R.string.app_name_eng));
                }
            }
            Mylog2.logError("webview url=" + pageConfig.getUrl());
            // Headers built by buildHeaders are always set, so the first branch is the one
            // normally taken.
            if (pageConfig.getHeaders() != null) {
                webView.loadUrl(pageConfig.getUrl(), pageConfig.getHeaders());
            } else {
                webView.loadUrl(pageConfig.getUrl());
            }
            showLoadingProgress();
        } else {
            // Reached when the config is null, the network is down or the URL is blank. The
            // WebView is hidden and the no-content tip is shown. Progress is still shown if a URL
            // exists.
            webView.setVisibility(View.GONE);
            findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_tips))
                    .setText(pageConfig.getNocontentTips());
            if (!TextDateUtils.isNullOrBlankString(pageConfig.getUrl())) {
                showLoadingProgress();
            }
        }

    }

    /**
     * Shares customView and customViewCallback with the activity to swap the WebView with a
     * fullscreen view in the same parent and back.
     */
    private class mWebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // If a custom view is already pending, this call only tells it to hide and clears the
            // callback. The new view is not added.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            } else {
                ViewGroup parent = (ViewGroup) webView.getParent();

                parent.removeView(webView);
                parent.addView(view);
                customView = view;
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // Nothing to do unless a custom view is currently shown.
            if (customView == null)
                return;

            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            // Puts the WebView back into the parent that held the custom view, reversing
            // onShowCustomView.
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(webView);
            customView = null;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title also becomes the default share content and title, with the config URL as
            // the link. These defaults last until the page sends its own values through
            // webCallAndroid.
            setCenterTextViewMessage(title);
            shareParam.setContent("" + title);
            shareParam.setTitle("" + title);
            shareParam.setLinkurl("" + pageConfig.getUrl());
            shareParam.setPicurl(ShareParamsFactory.getShareImageUrl());
            Mylog2.logError("test onReceivedTitle");
            super.onReceivedTitle(view, title);
        }

        // WebView调用的隐藏文件选择方法
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // These openFileChooser overloads all store into fileChooserCallback and use request
            // code 1, which onActivityResult answers. The (uploadMsg, acceptType) variant allows
            // any file type, and the others allow images only.
            fileChooserCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the app owns filePathCallback and must complete it, which
            // onActivityResult does for request code 2.
            openImageChooser(filePathCallback);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileChooserCallback = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            fileChooserCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }

    }

    final void showLoading() {
        showLoadingProgress();
    }

    private void hideLoading() {
        dismissLoadingProgress();
    }

    /**
     * Returns false for a missing config, no network or a blank URL. Otherwise it shows loading
     * progress as a side effect and returns true.
     */
    private boolean canLoadPage() {
        if (this.pageConfig == null
                || (!App.isNetAviable() || TextDateUtils.isNullOrBlankString(this.pageConfig.getUrl())))
            return false;
        showLoadingProgress();
        return true;
    }

    /**
     * The order matters: loadPageConfig builds pageConfig, initWebView assigns webView, and
     * setupWebView needs both.
     */
    private void initPage() {
        loadPageConfig();
        initWebView();
        setupWebView();
    }

    class myWebViewClient extends WebViewClient {
        private myWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading progress is shown on each navigation and hidden when a page finishes or a
            // load error arrives.
            dismissLoadingProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            new AlertDialog.Builder(WebViewActivity.this)
                    .setMessage("证书不规范，是否继续访问？")
                    .setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    })
                    .create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean isReturn = false;

            if (url.startsWith("wtai://wp/")) {
                if (url.startsWith(wtaiCallPrefix)) {
                    Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + url.substring(wtaiCallPrefix.length())));
                    startActivity(call);
                    return true;
                } else if (url.startsWith(wtaiSendPrefix)) {
                    return isReturn;
                } else if (url.startsWith(wtaiAddPrefix)) {
                    return isReturn;
                }
            } else if (url.startsWith("app")) {
                InnerGotoManager.getInstance().gotoInner(WebViewActivity.this, iapJumpUtils.getJumpHandler(), url, "app", false);
                return true;
            }


            // Every other URL loads in the WebView (false), with progress shown until
            // onPageFinished or onReceivedError.
            showLoadingProgress();
            return isReturn;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingProgress();
        }
    }

    /**
     * Instance fields, so they are already set before any WebViewClient callback reads them.
     */
    final String wtaiPrefix = "wtai://wp/";
    final String wtaiCallPrefix = wtaiPrefix + "mc;";
    final String wtaiSendPrefix = wtaiPrefix + "sd;";
    final String wtaiAddPrefix = wtaiPrefix + "ap;";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 serves the single-Uri callback, which receives null when the user cancels.
        // Request 2 serves the array callback, which receives an empty array instead of null. Each
        // callback is cleared after one use.
        if (requestCode == 1) {
            if (null == fileChooserCallback) return;

            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        } else if (requestCode == 50) {
            // Request 50 expects a "user" and a "usercar_id" extra and sends setCarCopilot only
            // when the user is present. The resulting XMPP event reaches handleAddCopilot.
            if (resultCode == RESULT_OK && null != data) {
                User user = (User) data.getSerializableExtra("user");
                String usercarId = data.getStringExtra("usercar_id");
                if (user != null) {
                    IqRequests.setCarCopilot(usercarId, user.getIdFromJid());
                }
            }
        } else if (requestCode == 111) {
            // Request 111 only reloads the page.
            webView.reload();
        }
    }

    private ValueCallback<Uri> fileChooserCallback;

    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending callback from onShowFileChooser; openImageChooser sets it, and onActivityResult
     * completes it and clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @SuppressLint("NewApi")
    private void openImageChooser(ValueCallback<Uri[]> callback) {
        mUploadMessageForAndroid5 = callback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through the page history only when the config allows it and history
            // exists. Otherwise the default back handling closes the activity.
            if (pageConfig.isGoBackEnable() && webView.canGoBack()) {
                showLoadingProgress();
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupDownloadListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Mylog2.logError("download url:" + url);
                    // Downloads are handed to whatever app views the URL. Failures to start it,
                    // such as no matching app, are swallowed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void handleRemoveCopilot(ALXmppEvent event) {
        super.handleRemoveCopilot(event);
        if (event.getType() == ALXmppEventType.REMOVE_COPILOT) {
            // Response code 0 counts as success. Either way the page reloads to show the current
            // copilot state.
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
    protected void onStop() {
        super.onStop();
        // Paired with registerSensor in onResume, so the accelerometer is never listened to while
        // stopped.
        unregisterSensor();
    }

    private void registerSensor() {
        if (!needSensor) {
            return;
        }
        // The manager is looked up again on each registration because unregisterSensor sets it to
        // null.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensorManager != null) {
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
                // Runs app.share('android') so the page can send its own share data through the
                // bridge, then opens the share dialog. Choosing a platform calls back into one of
                // the onShare methods below.
                webView.loadUrl("javascript:app.share('android')");
                ShareHelper.showShareDialog(13, this, this);
                break;
        }
    }

    @Override
    public void onShareQzone() {
        ShareParams params = new ShareParams();
        params.setTitle(shareParam.getTitle());
        params.setText(shareParam.getContent());
        params.setSiteUrl(shareParam.getLinkurl());
        params.setImageUrl(shareParam.getPicurl());
        ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, this, params);
    }

    @Override
    public void onShareQQFri() {
        ShareParams params = new ShareParams();
        params.setTitle(shareParam.getTitle());
        params.setText(shareParam.getContent());
        params.setSiteUrl(shareParam.getLinkurl());
        params.setImageUrl(shareParam.getPicurl());
        ShareManager.getInstance().share(ShareManager.SharePlatform.qq, this, params);
    }

    @Override
    public void onShareWechat() {
        ShareParams params = new ShareParams();
        // Unlike the QQ paths, the two WeChat paths put the content in the title and the title in
        // the text. They send the launcher icon as square PNG bytes instead of an image URL.
        params.setTitle(shareParam.getContent());
        params.setText(shareParam.getTitle());
        params.setSiteUrl(shareParam.getLinkurl());
        params.setFlag(0);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        byte[] data = WeChatShare.toSquarePngBytes(bitmap, true);
        params.setImageData(data);
        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
    }

    @Override
    public void onShareWechatMoment() {
        ShareParams params = new ShareParams();
        // Same as onShareWechat, but the flag is not set.
        params.setTitle(shareParam.getContent());
        params.setText(shareParam.getTitle());
        params.setSiteUrl(shareParam.getLinkurl());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        byte[] data = WeChatShare.toSquarePngBytes(bitmap, true);
        params.setImageData(data);
        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
    }

    @Override
    public void onShareSina() {
        ShareParams params = new ShareParams();
        // Content and link are joined with no separator: content "Hi" and link "x/y" give the text
        // "Hix/y".
        params.setText(shareParam.getContent() + shareParam.getLinkurl());
        params.setImageUrl(shareParam.getPicurl());
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, this, params);
    }

    @Override
    public void webCallAndroid(String json) {
        // Parses the page's JSON into a WebShareParam with fastjson and copies all four fields
        // over the title-based defaults, including null for any missing key.
        WebShareParam param = JSON.parseObject(json, WebShareParam.class);
        shareParam.setTitle(param.getTitle());
        shareParam.setContent(param.getContent());
        shareParam.setLinkurl(param.getLinkurl());
        shareParam.setPicurl(param.getPicurl());
        Mylog2.logError("test webCallAndroid");
    }

    public void onEventMainThread(ShareRespond respond) {
        // Code 1 is reported to the page as success with an empty description. Anything else is
        // reported as "0" with the respond's toString text.
        if (respond != null && respond.code == 1) {
            sendShareCallback("1", toPlatformName(respond.sharePlatform), "");
        } else {
            sendShareCallback("0", toPlatformName(respond.sharePlatform), "" + respond.toString());
        }
    }

    private String toPlatformName(ShareManager.SharePlatform platform) {
        // Qzone is reported as "qq". A null platform gives "". Any platform not listed, including
        // qq itself, gives null, which the string concatenation in sendShareCallback renders as
        // 'null'.
        if (platform == null) return "";
        String name = null;
        if (platform == ShareManager.SharePlatform.sinaweibo) {
            name = "sina_weibo";
        } else if (platform == ShareManager.SharePlatform.qzone) {
            name = "qq";//特殊处理.
        } else if (platform == ShareManager.SharePlatform.wechat || platform == ShareManager.SharePlatform.wechat_fri) {
            name = "weixin";
        }
        return name;
    }

    private void sendShareCallback(String code, String appKey, String desc) {
        // Wraps each argument in single quotes: ("1","weixin","") becomes
        // javascript:app.share_callback('1','weixin','').
        String param = "'" + code + "',";
        param += "'" + appKey + "',";
        param += "'" + desc + "'";
        if (webView != null) {
            webView.loadUrl("javascript:app.share_callback(" + param + ")");
        }
    }

    /**
     * 语音录制
     */
    private ALAudioRecordTask audioRecordTask;

    private void startRecording() {
        // The task is created once and reused. Limits and the window are reapplied on every call.
        if (audioRecordTask == null) {
            audioRecordTask = new ALAudioRecordTask(this, new AudioTaskListener() {
                @Override
                public void onAudioFinish(String path, long duration) {
                    // Milliseconds are truncated to whole seconds: 4500 ms uploads with duration
                    // 4.
                    uploadAudio(path, (int) (duration / 1000));
                }

                @Override
                public void onPreStartRecord() {

                }

                @Override
                public void onStartRecord() {
                    Mylog2.logError("onStartRecord");
                }

                @Override
                public void onStopRecord() {
                    Mylog2.logError("onStopRecord");
                }

                @Override
                public void onUserCancel() {
                    Mylog2.logError("onUserCancel");
                }

                @Override
                public void onError(int errCode) {
                    Mylog2.logError("onError errCode=" + errCode);
                }

                @Override
                public void onPlay(String result) {

                }
            });
        }
        // Recordings stop at 60 seconds. With auto-processing off, the finished file goes to
        // onAudioFinish and then uploadAudio.
        audioRecordTask.setMaxDuration(60 * 1000);
        audioRecordTask.setAutoProccess(false);
        audioRecordTask.showRecordWindow(findViewById(R.id.webView));
    }


    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Fires when x or y acceleration goes beyond ±6; z is read but not used. Triggers
                // less than one second apart are dropped, and after a trigger the listener
                // unregisters itself until the next resume.
                int threshold = 6;
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];
                if (x > threshold || x < -threshold || y > threshold || y < -threshold) {
                    long currentTimestamp = System.currentTimeMillis();
                    if (currentTimestamp - timestamp > 1000) {
                        timestamp = currentTimestamp;
                        handler.sendEmptyMessage(START_SHAKE);
                        // Because of this unregister, each resume allows only one shake to reach
                        // the page.
                        sensorManager.unregisterListener(this, sensor);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_SHAKE:
                    // Tells the page about the shake, then schedules STOP_SHAKE three seconds
                    // later.
                    webView.loadUrl("javascript:app.shock()");
                    sendEmptyMessageDelayed(STOP_SHAKE, 3 * 1000);
                    break;
                case STOP_SHAKE:
                    // Clears any queued START_SHAKE or STOP_SHAKE messages.
                    handler.removeMessages(STOP_SHAKE);
                    handler.removeMessages(START_SHAKE);
                    break;
            }
        }
    };

    /**
     * Handler for a RecordCall event; it opens the recording window, and the result later reaches
     * the page through app.recordmsg.
     */
    public void onEventMainThread(RecordCall call) {
        startRecording();
    }

    private void uploadAudio(String path, final int duration) {
        com.talrera.lib.upload.Type type = new com.talrera.lib.upload.Type("AudioServlet", "aac", "imeach");
        TalreraUploadManager.createQiniuUpload(App.serverInfo.getUploadUrl(), type).upload(null, path, new Uploader.UploadListener() {
            @Override
            public void onProgress(Map<String, Object> result) {
                Mylog2.logError("QiniuUpload", result.toString());
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                Mylog2.logError("QiniuUpload", result.toString());

                // A non-blank "key" means success: key "k1" with duration 4 calls
                // app.recordmsg('0','k1',4). A blank key is reported like a failure.
                String key = (String) result.get("key");
                if (!TextDateUtils.isNullOrBlankString(key)) {
                    if (webView != null) {
                        webView.loadUrl("javascript:app.recordmsg('0','" + key + "'," + duration + ")");
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:app.recordmsg('1','',0)");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Mylog2.logError("QiniuUpload", msg + ", errCode=" + errorCode);
                // Failures report status '1' with an empty key and zero duration, the same as a
                // completed upload without a key.
                if (webView != null) {
                    webView.loadUrl("javascript:app.recordmsg('1','',0)");
                }
            }
        });
    }
}
