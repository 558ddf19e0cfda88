/*
 * Implements the UI-enabled verify SDK as a lazily created singleton whose constructor installs
 * factories for the CT, CM and CU helpers, and then sends each token request to the helper for the
 * detected carrier. getToken checks the environment and network type and allows only one request
 * at a time through tokenRequesting. It then runs the verify flow on executors under a timeout;
 * that flow checks the SDK config and calls dispatchAuth. The session is built around the
 * AuthHandler from getVerifyHandler, whose handleMessage treats each message's what as a result
 * code: it maps codes, encrypts a successful token, retries in some cases and forwards the outcome
 * to the main handler as message 11. The class also holds UI configs, checks manifest activities
 * and registers activity lifecycle callbacks.
 */
package cn.jiguang.verifysdk.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.ListenerWrapper;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.core.ConfigFetcher;
import cn.jiguang.verifysdk.core.SdkConfig;
import cn.jiguang.verifysdk.core.SdkConfigManager;
import cn.jiguang.verifysdk.core.VerifyResult;
import cn.jiguang.verifysdk.carrier.AuthHelper;
import cn.jiguang.verifysdk.carrier.AuthPageEventSender;
import cn.jiguang.verifysdk.carrier.AuthUtils;
import cn.jiguang.verifysdk.carrier.CarrierAuthFactory;
import cn.jiguang.verifysdk.carrier.CmAuthHelper;
import cn.jiguang.verifysdk.carrier.ConfigChangeListener;
import cn.jiguang.verifysdk.carrier.CtAuthHelper;
import cn.jiguang.verifysdk.carrier.CuAuthHelper;
import cn.jiguang.verifysdk.carrier.UIConfigManager;
import cn.jiguang.verifysdk.util.AppKeyUtil;
import cn.jiguang.verifysdk.util.CryptoUtils;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.util.NetworkUtil;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.activity.OAuthActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * UI 验证 SDK 实现。
 * <p>
 * 继承 VerifySDK，按运营商（CT/CM/CU）分发认证请求。
 * </p>
 */
public class UIVerifySDKImpl extends VerifySDK {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile UIVerifySDKImpl instance;
    /**
     * Built lazily by getVerifyHandler and rebuilt whenever the handler thread is missing or dead.
     */
    private Handler verifyHandler;

    /**
     * Holds the portrait and landscape UI configs; getUIConfig, both setUIConfig overloads and
     * releaseUIConfig all go through it.
     */
    private UIConfigManager uiConfigManager = new UIConfigManager();

    /**
     * Set by getToken when a request starts; cleared by the session listener's onResult or when
     * getToken throws. While it is true, a further getToken call is answered with 2008 at once.
     */
    boolean tokenRequesting = false;
    /**
     * Static, so lifecycle callbacks are registered at most once per process; it is set back to
     * true if registration throws, which lets a later call try again.
     */
    private static boolean lifecycleRegistrationPending = true;

    /** 各运营商的认证辅助类 (联通 UnicomAuthHelper, 电信/移动 ui.helper) 由 UI 实现提供给 getInstance */
    private UIVerifySDKImpl() {
        // Installs the factories before any helper getInstance call made through this object, so
        // the carrier helpers are built as UI subclasses; the CT and CM factories ignore the
        // passed context.
        CuAuthHelper.setFactory(new CuAuthHelper.Factory() {
            @Override
            public CuAuthHelper create(Context appContext) {
                return new UnicomAuthHelper(appContext);
            }
        });
        CtAuthHelper.setFactory(new CtAuthHelper.Factory() {
            @Override
            public CtAuthHelper create(Context appContext) {
                return new cn.jiguang.verifysdk.ui.helper.UICtAuthHelper();
            }
        });
        CmAuthHelper.setFactory(new CmAuthHelper.Factory() {
            @Override
            public CmAuthHelper create(Context appContext) {
                return new cn.jiguang.verifysdk.ui.helper.UICmAuthHelper();
            }
        });
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two racing
     * threads from both constructing it.
     */
    public static UIVerifySDKImpl getInstance() {
        if (instance == null) {
            synchronized (UIVerifySDKImpl.class) {
                if (instance == null) {
                    instance = new UIVerifySDKImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 按运营商分发预取号请求。
     */
    private void dispatchAuth(SdkConfig config, String carrier, AuthSession authSession) {
        // Each missing helper fails with its own code (CT 3, CM 1, CU 2), which AuthHandler treats
        // as retryable once; any other carrier string fails with 2001. Only the CT call passes the
        // session context.
        if ("CT".equals(carrier)) {
            CtAuthHelper helper = CtAuthHelper.getInstance(context);
            if (helper != null) {
                helper.requestPreLogin(authSession.context,
                        config.carrierConfig.ctAppId,
                        config.carrierConfig.ctAppSecret,
                        authSession);
            } else {
                Logger2.w("UIVerifySDK", "CtAuthHelper is null");
                authSession.fail(3);
            }
        } else if ("CM".equals(carrier)) {
            CmAuthHelper helper = CmAuthHelper.getInstance(context);
            if (helper != null) {
                helper.startPreLogin(config.carrierConfig.cmAppId,
                        config.carrierConfig.cmAppSecret, authSession);
            } else {
                Logger2.w("UIVerifySDK", "CmAuthHelper is null");
                authSession.fail(1);
            }
        } else if ("CU".equals(carrier)) {
            CuAuthHelper helper = CuAuthHelper.getInstance(context);
            if (helper != null) {
                helper.startPreLogin(config.carrierConfig.cuAppId,
                        config.carrierConfig.cuAppSecret, authSession);
            } else {
                Logger2.w("UIVerifySDK", "CuAuthHelper is null");
                authSession.fail(2);
            }
        } else {
            authSession.fail(2001);
        }
    }

    /**
     * syncPreLogin is true when called from VerifyCallable and false on the config-missing rerun
     * from AuthHandler; nothing happens past the config check unless it returns true.
     */
    private void startVerify(boolean syncPreLogin, AuthSession authSession) {
        boolean goNext = SdkConfigManager.getInstance().check(syncPreLogin, "verify_info", authSession);
        if (goNext) {
            if (!authSession.config.isSupported("verify_info")) {
                authSession.message = "appkey is not support verify";
                authSession.fail(4031);
            } else {
                // The carrier comes from the current network operator string, mapped through the
                // session's resolveCarrier.
                String netInfos = NetworkUtil.getOperator(authSession.context);
                Logger2.d("UIVerifySDK", "android get net operator=" + netInfos);
                String carrier = authSession.resolveCarrier(netInfos);
                dispatchAuth(authSession.config, carrier, authSession);
            }
        }
    }

    /**
     * 认证消息处理器。
     * <p>处理认证结果回调：错误码映射、token 加密、重试逻辑、UI 主线程派发。</p>
     */
    class AuthHandler extends Handler {
        /**
         * The looper normally belongs to the verify handler thread; getVerifyHandler falls back to
         * the main looper only when the thread gives none.
         */
        AuthHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.d("UIVerifySDK", "auth handler got msg:" + msg.what);
            AuthSession authSession = (AuthSession) msg.obj;
            // A session that is already done drops any later message, for example the scheduled
            // 2005 timeout arriving after a real result.
            if (authSession.done) {
                Logger2.d("UIVerifySDK", "alreadyDone auth not send:" + msg.what);
                return;
            }
            // 非零时回传原始消息码，否则回传 2010（缺少权限）
            int useOriginalCode = 1;
            // Set only when token encryption yields nothing; when arg1 is chosen below it takes
            // precedence over useOriginalCode.
            int internalCode = 0;
            // Codes 1, 2 and 3 come from dispatchAuth when a carrier helper is missing. The first
            // triggers one more dispatch and produces no result; a repeat is reported as the result.
            if ((msg.what == 3 || msg.what == 1 || msg.what == 2) && !authSession.retried) {
                authSession.retried = true;
                // The retry resolves the carrier again from the carrier stored on the session, not
                // from a fresh operator lookup.
                String carrier = authSession.resolveCarrier(authSession.carrier);
                dispatchAuth(authSession.config, carrier, authSession);
                return;
            }
            // The raw code is stored first and some cases overwrite it: 2000 with no token becomes
            // 2014, 2001 without permission becomes 2010, and 2001 with missing config becomes
            // 2006.
            authSession.result.code = msg.what;
            switch (msg.what) {
                case 2000: {
                    ConfigFetcher.getInstance().preload(context, true);
                    String appkey = JCoreInterface.getAppKey();
                    long uid = JCoreInterface.getUid();
                    String token = "";
                    if (!TextUtils.isEmpty(appkey)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", uid);
                            jsonObject.put("token", authSession.message);
                            jsonObject.put("carrier", authSession.carrier);
                            jsonObject.put("platform", "a");
                            jsonObject.put("type", "verify");
                            jsonObject.put("sdk_ver", "2.6.0");
                            // The key is characters 8 to 23 (16 characters) of the derived key; a
                            // derived key shorter than 24 characters makes substring throw, which
                            // is caught below and leaves token empty.
                            String secure = AppKeyUtil.deriveKey(appkey).substring(8, 24);
                            // The carrier token from authSession.message is wrapped in JSON with
                            // uid, carrier and fixed fields, then encrypted. Any failure, or an
                            // empty appkey, leaves token empty and turns the result into 2014.
                            token = CryptoUtils.encrypt(jsonObject.toString(), secure);
                        } catch (Throwable e) {
                            Logger2.d("UIVerifySDK", "token encrypt error:" + e.getMessage());
                        }
                    } else {
                        Logger2.d("UIVerifySDK", "token not encrypted , appKey is:  " + appkey + " , uid is :  " + uid);
                    }
                    // On success the session message becomes the encrypted token and arg1 stays
                    // 2000.
                    if (!TextUtils.isEmpty(token)) {
                        authSession.message = token;
                        break;
                    } else {
                        internalCode = 1;
                        authSession.result.code = 2014;
                        authSession.result.message = "internal error while requesting token";
                        break;
                    }
                }
                case 6006: {
                    authSession.message = "prelogin scrip expired.";
                    break;
                }
                case 2006: {
                    authSession.message = "fetch config failed";
                    break;
                }
                case 2001: {
                    // The permission check comes first: without READ_PHONE_STATE both the result
                    // code and arg1 become 2010, whatever the failure was.
                    if (!NetworkUtil.hasPhoneStatePermission(authSession.context)) {
                        authSession.result.code = 2010;
                        authSession.message = "don't have READ_PHONE_STATE permission";
                        useOriginalCode = 0;
                        break;
                    }
                    authSession.message = "fetch token failed";
                    // Only when the session has not been retried and the result says config is
                    // missing: the session is reset, given a fresh VerifyResult and verified
                    // again. The return skips cleanup and the main-handler post, so the caller
                    // sees only the rerun's outcome.
                    if (!authSession.retried && authSession.result.isConfigMissing()) {
                        authSession.result.code = 2006;
                        authSession.message = "fetch config failed";
                        authSession.reset();
                        authSession.result = new VerifyResult(authSession.appKey, authSession.appId, authSession.appSecret, authSession.packageName);
                        startVerify(false, authSession);
                        return;
                    }
                    break;
                }
                case 2005: {
                    authSession.message = "request timeout";
                    break;
                }
                case 2017: {
                    authSession.message = "carrier config invalid.";
                    // The config is fetched again on an executor so the network call does not
                    // block this handler's thread.
                    runInExecutor(new Runnable() {
                        @Override
                        public void run() {
                            SdkConfigManager.getInstance().fetch(context, null);
                        }
                    });
                    break;
                }
                default: {
                    break;
                }
            }
            // Removes this session's pending 2005 timeout message so it cannot fire after the
            // result has been delivered.
            removeMessages(2005, authSession);
            authSession.cleanup();
            // arg1 carries the final public code; for example an encryption failure on 2000 gives
            // 2014, a 2001 without permission gives 2010, and any other code is passed through
            // unchanged.
            Message message = getInstance().mainHandler.obtainMessage();
            message.what = 11;
            message.obj = authSession;
            if (internalCode != 0) {
                message.arg1 = 2014;
            } else if (useOriginalCode != 0) {
                message.arg1 = msg.what;
            } else {
                message.arg1 = 2010;
            }
            getInstance().mainHandler.sendMessage(message);
        }
    }

    /**
     * Recreates both the thread and the handler when either is missing or the thread has died, so
     * a dead looper never keeps receiving messages.
     */
    private Handler getVerifyHandler() {
        if (verifyHandler == null || handlerThread == null || !handlerThread.isAlive()) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new VerifyHandlerThread("VERIFY_HANDLE");
                handlerThread.start();
            }
            Looper looper = handlerThread.getLooper();
            if (looper == null) {
                // With no looper from the thread, results are handled on the main thread instead
                // of being lost.
                looper = Looper.getMainLooper();
            }
            verifyHandler = new AuthHandler(looper);
        }
        return verifyHandler;
    }

                /**
                 * Wraps startVerify so it can run inside a FutureTask; the returned true is
                 * constant, and only completion or an exception matters.
                 */
                class VerifyCallable implements Callable {
        private AuthSession request;

        VerifyCallable(AuthSession request) {
            this.request = request;
        }

        public Boolean doVerify() {
            startVerify(true, request);
            return true;
        }

        @Override
        public Object call() throws Exception {
            return doVerify();
        }
    }

    // ============ UI 配置 API ============

    public JVerifyUIConfig getUIConfig(int entrance) {
        // The entrance value selects which stored config is returned.
        return uiConfigManager.getConfig(entrance);
    }

    public void setUIConfig(JVerifyUIConfig uiConfig) {
        // A single config is stored as the portrait one, with no landscape config.
        uiConfigManager.setConfigs(uiConfig, null);
    }

    public void setUIConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
        uiConfigManager.setConfigs(portraitConfig, landscapeConfig);
    }


    @Override
    public boolean checkManifest(ListenerWrapper listenerWrapper, VerifyResult verifyResult) {
        // The three activities are checked in order and the first missing one stops the check with
        // code 2002; when all are declared the code is 0 and no callback is made.
        int errorCode = 2002;
        String errorMessage = "";
        boolean checkResult = true;
        if (!NetworkUtil.isActivityDeclared(context, CtLoginActivity.class)) {
            Logger2.ww("UIVerifySDK", "AndroidManifest.xml missing required activity: " + CtLoginActivity.class.getCanonicalName());
            errorMessage = "sdk init failed";
            checkResult = false;
        } else if (!NetworkUtil.isActivityDeclared(context, OAuthActivity.class)) {
            Logger2.ww("UIVerifySDK", "AndroidManifest.xml missing required activity: " + OAuthActivity.class.getCanonicalName());
            errorMessage = "sdk init failed";
            checkResult = false;
        } else if (!NetworkUtil.isActivityDeclared(context, LoginAuthActivity.class)) {
            Logger2.ww("UIVerifySDK", "AndroidManifest.xml missing required activity: " + LoginAuthActivity.class.getCanonicalName());
            errorMessage = "sdk init failed";
            checkResult = false;
        } else {
            errorCode = 0;
        }
        if (!checkResult) {
            // The result is filled and reported only when both context and result exist, but the
            // listener is called on every failure.
            if (context != null && verifyResult != null) {
                verifyResult.code = errorCode;
                verifyResult.message = errorMessage;
                verifyResult.finish();
                verifyResult.report(context);
            }
            listenerWrapper.safetyCallback(errorCode, errorMessage);
        }
        return checkResult;
    }

    @Override
    protected void clearAuthPageEventListener(boolean authPageLifeCircle) {
        // Passes whether the auth page lifecycle is involved straight to the event sender's reset.
        AuthPageEventSender.reset(authPageLifeCircle);
    }

    @Override
    public void dismissLoginAuthActivity(boolean finishUserActivity, RequestCallback<String> cb) {
        // Does nothing before local init. The helper is picked from the current operator, and when
        // none is found, cb is not called.
        if (localInit.get()) {
            String operator = NetworkUtil.getOperator(context);
            AuthHelper helper = CarrierAuthFactory.create(context, operator);
            if (helper != null) {
                helper.quitLogin(finishUserActivity, cb);
            }
        }
    }

    @Override
    public void getToken(final Context context, int timeout, final ListenerWrapper listenerWrapper) {
        try {
            // getTimeOutUse normalizes the caller's timeout into the milliseconds used below for
            // both the scheduled timeout and the future wait; the session start time is in
            // seconds.
            final int timeOutUse = this.getTimeOutUse(timeout);
            Handler verifyHandler = getVerifyHandler();
            final AuthSession authSession = new AuthSession(context, verifyHandler, AuthSession.Action.GetToken, System.currentTimeMillis() / 1000L, timeOutUse);
            authSession.result = new VerifyResult(authSession.appKey, authSession.appId, authSession.appSecret, authSession.packageName);
            authSession.result.prepare();
            if (this.checkVerifyEnvironment(context, listenerWrapper, authSession.result)) {
                // An unsupported network type is reported as 2016 without touching
                // tokenRequesting, so a later call can still proceed.
                if (!this.checkVerifyEnable(context, false)) {
                    VerifyResult vr = authSession.result;
                    if (context != null && vr != null) {
                        vr.code = 2016;
                        vr.message = "network type not supported";
                        vr.finish();
                        vr.report(context);
                    }
                    if (listenerWrapper != null) {
                        listenerWrapper.safetyCallback(2016, "network type not supported");
                    }
                } else {
                    if (!this.tokenRequesting) {
                        this.verifyType = "verify_info";
                        this.tokenRequesting = true;
                        // The listener clears tokenRequesting before forwarding the result, so a
                        // new request can start as soon as one finishes.
                        authSession.setListener(new VerifyListener() {
                            @Override
                            public void onResult(int code, String msg, String uid) {
                                UIVerifySDKImpl.this.tokenRequesting = false;
                                listenerWrapper.safetyCallback(code, msg, uid);
                            }
                        });
                        // Schedules a 2005 message after timeOutUse; AuthHandler turns it into
                        // "request timeout" unless a result arrived first.
                        authSession.scheduleTimeout(2005, timeOutUse);
                        // One executor waits while TIMEOUT_EXECUTOR runs the verify flow. With
                        // timeOutUse 5000 ms and a flow taking 7000 ms, get throws
                        // TimeoutException at 5000 ms and the task is cancelled with interruption.
                        // Any other failure fails the session with 2001.
                        VERIFYCATION_EXECUTOR.execute(new Runnable() {
                            public void run() {
                                FutureTask task = new FutureTask(new UIVerifySDKImpl.VerifyCallable(authSession));

                                try {
                                    TIMEOUT_EXECUTOR.execute(task);
                                    task.get((long) timeOutUse, TimeUnit.MILLISECONDS);
                                } catch (TimeoutException e) {
                                    task.cancel(true);
                                } catch (Throwable e) {
                                    authSession.fail(2001);
                                }

                            }
                        });
                        return;
                    }

                    // A second request during an active one gets 2008 at once; the active request
                    // goes on unaffected.
                    authSession.result.code = 2008;
                    authSession.result.message = "Token requesting, please try again later";
                    listenerWrapper.safetyCallback(authSession.result.code, authSession.result.message);
                    authSession.result.report(context);
                }

            }
        } catch (Throwable e) {
            // Clears the guard so an unexpected exception cannot block every later request; the
            // caller receives 2012.
            this.tokenRequesting = false;
            Logger2.e("UIVerifySDK", "getToken e：" + e);
            listenerWrapper.safetyCallback(2012, e.toString());
        }

    }

    @Override
    public void releaseUIConfig(long pid) {
        // Drops the UI config stored for the given pid.
        uiConfigManager.remove(pid);
    }

    @Override
    protected void setAuthPageEventListener(AuthPageEventListener l) {
        AuthPageEventSender.setListener(l);
    }

    @Override
    protected boolean isNeedCallLogin(AuthSession authSession) {
        // Mirrors startVerify for login: returns true only when the config check passes and the
        // appkey supports login, and fails with 4033 when it does not.
        boolean goNext = SdkConfigManager.getInstance().check(true, "logintoken_info", authSession);
        if (goNext) {
            if (!authSession.config.isSupported("logintoken_info")) {
                authSession.message = "appkey is not support login";
                authSession.fail(4033);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerLifeCircleCallback(Context mContext) {
        try {
            String packageName;
            String currentProcessName;
            // Registers only while still pending, on API 14 or later where
            // registerActivityLifecycleCallbacks exists, and with an Application context;
            // otherwise it does nothing and stays pending.
            if (lifecycleRegistrationPending && Build.VERSION.SDK_INT >= 14 && mContext instanceof Application) {
                currentProcessName = NetworkUtil.getProcessName(mContext);
                packageName = mContext.getPackageName();
                int screenOrientation = mContext.getResources().getConfiguration().orientation;
                AuthUtils acLifecycle = new AuthUtils(screenOrientation);
                ConfigChangeListener configChangeListener = new ConfigChangeListener(screenOrientation);
                // Both trackers start from the current screen orientation, and the config listener
                // is bound to the lifecycle tracker before either is registered.
                configChangeListener.bindLifecycle(acLifecycle);
                ((Application) mContext ).registerActivityLifecycleCallbacks(acLifecycle);
                mContext.registerComponentCallbacks(configChangeListener);
                lifecycleRegistrationPending = false;
                Logger2.d("UIVerifySDK", "registerActivityLifecycleCallbacks in main process,packageName:" + packageName + ",currentProcessName:" + currentProcessName);
            }
        } catch (Throwable e) {
            Logger2.ee("UIVerifySDK", "registerActivityLifecycleCallbacks failed:" + e);
            lifecycleRegistrationPending = true;
        }

    }

    @Override
    protected boolean isLoginActivityStarted() {
        // Reads a static flag kept by AuthUtils, so the answer holds across all sessions.
        return AuthUtils.loginActivityStarted.get();
    }
}
