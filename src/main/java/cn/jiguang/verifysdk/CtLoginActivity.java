/*
 * Hosts the authorization page for the CU or CT operator. onCreate reads the orientation and the
 * configured privacy-checkbox default, then initContentView reads the intent extras, builds a
 * LoginUIHelper and starts the AuthHelper attached to this page. The login button counts attempts
 * in loginCnt, shows loading and hands verification to CuAuthHelper or CtAuthHelper, whose
 * callbacks return to the UI thread to stop loading and possibly finish. uiLoginState records the
 * last loading step so a layout rebuilt after rotation can replay it, and every exit path ends in
 * onAuthPageClose, which runs its teardown once.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.customview.CustomView;
import cn.jiguang.verifysdk.customview.CustomViewListener;
import cn.jiguang.verifysdk.carrier.AuthHelper;
import cn.jiguang.verifysdk.carrier.AuthPageEventSender;
import cn.jiguang.verifysdk.carrier.AuthUtils;
import cn.jiguang.verifysdk.carrier.CarrierAuthFactory;
import cn.jiguang.verifysdk.carrier.CtAuthHelper;
import cn.jiguang.verifysdk.carrier.CuAuthHelper;
import cn.jiguang.verifysdk.carrier.LoginUIHelper;
import cn.jiguang.verifysdk.config.UIVerifySDKImpl;
import cn.jiguang.verifysdk.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CtLoginActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AuthPage {
    private static final String TAG = "CtLoginActivity";
    /**
     * Rebuilt on every initContentView; its config supplies the animation flags and the UI config
     * released on close.
     */
    LoginUIHelper uiHelper;
    private int orientation;
    /**
     * Mirrors the privacy checkbox: seeded from the UI config in onCreate, updated by
     * onCheckedChanged and passed into each rebuilt layout so the tick survives rotation. Login
     * clicks are refused with a hint while it is false.
     */
    private boolean checkBoxState;
    private LoginUIHelper.Operator operator;
    private String accessCode;
    private AuthHelper authHelperInstance;
    private String operatorString = null;
    private String appId, appSecret;
    /**
     * Counts login clicks across layout rebuilds; once it reaches MAX_LOGIN_CNT the layout is
     * built with login disabled and result callbacks keep it disabled. For example, after the
     * third click get() is 3, and 3 >= 3 gives setLoginEnabled(false).
     */
    AtomicInteger loginCnt = new AtomicInteger(0);
    public static final int MAX_LOGIN_CNT = 3;
    /**
     * Set in onCreate and cleared by getAndSet in onAuthPageClose, so only the first of finishSelf
     * or a finishing onPause performs the teardown.
     */
    private AtomicBoolean inInited = new AtomicBoolean(false);
    /**
     * Defaults to true and is refreshed from the config on every initContentView; a null config
     * keeps the close animation.
     */
    boolean needCloseAnim = true;
    /**
     * Read from the intent with a default of true; when true, a verification result finishes the
     * page.
     */
    boolean autoFinish;

    @Override
    public void close(boolean needStopAnim, RequestCallback<String> dismissAuthPageCallback) {
        finishSelf(needStopAnim, dismissAuthPageCallback);
    }

    /**
     * Reports 6002 to the auth helper, then finishes and runs the teardown at once instead of
     * waiting for onPause; the cleared inInited flag turns the later onPause call into a no-op.
     */
    final void finishSelf(boolean needStopAnim, RequestCallback<String> dismissAuthPageCallback) {
        if (null != authHelperInstance) {
            authHelperInstance.sendResultCode(6002);
        }
        finish();
        onAuthPageClose(needStopAnim, dismissAuthPageCallback);
    }

    /**
     * Runs from onCreate and again on every orientation change, so each call re-reads the intent
     * and creates a fresh AuthHelper through CarrierAuthFactory and a fresh LoginUIHelper. Any
     * throwable is logged and ends in finish() rather than a crash.
     */
    private void initContentView(boolean checkBoxState) {
        Intent intent = getIntent();
        String mobile = "";

        try {
            // CU is the default; an operator extra other than "CU" or "CT" also stays CU, while
            // operatorString keeps the raw value for CarrierAuthFactory.
            operator = LoginUIHelper.Operator.OPERATOR_CU;
            if (null != intent) {
                mobile = intent.getStringExtra("mobile");
                operatorString = intent.getStringExtra("operator");
                appId = intent.getStringExtra("appId");
                appSecret = intent.getStringExtra("appSecret");
                autoFinish = intent.getBooleanExtra("autoFinish", true);
                if ("CU".equals(operatorString)) {
                    operator = LoginUIHelper.Operator.OPERATOR_CU;
                } else if ("CT".equals(operatorString)) {
                    accessCode = intent.getStringExtra("accessCode");
                    operator = LoginUIHelper.Operator.OPERATOR_CT;
                }
            } else {
                Logger2.warn(TAG, "null == intent");
                finish();
            }

            // The chosen operator's helper must exist and report isAvailable, otherwise the page
            // is finished.
            if (operator == LoginUIHelper.Operator.OPERATOR_CU) {
                CuAuthHelper cuAuthHelper = CuAuthHelper.getInstance(this);
                if (null == cuAuthHelper) {
                    Logger2.warn(TAG, "null == cuAuthHelper");
                    finish();
                }
                if (!cuAuthHelper.isAvailable()) {
                    Logger2.warn(TAG, "cuAuthHelper hasVerifyCall == false");
                    finish();
                }
            } else if (operator == LoginUIHelper.Operator.OPERATOR_CT) {
                CtAuthHelper ctAuthHelper = CtAuthHelper.getInstance(getApplicationContext());
                if (null == ctAuthHelper) {
                    Logger2.warn(TAG, "null == ctAuthHelper");
                    finish();
                }
                if (!ctAuthHelper.isAvailable()) {
                    Logger2.warn(TAG, "ctAuthHelper hasVerifyCall == false");
                    finish();
                }
            }

            authHelperInstance = CarrierAuthFactory.create(this.getApplicationContext(), operatorString);
            // Passing whether loginCnt has reached MAX_LOGIN_CNT, together with orientation and
            // the checkbox state, carries the page's state into the rebuilt layout.
            uiHelper = new LoginUIHelper(operator, mobile, checkBoxState, orientation, loginCnt.get() >= MAX_LOGIN_CNT, this, this);
            needCloseAnim = uiHelper.getConfig() == null || uiHelper.getConfig().isNeedCloseAnim();
            // A custom view runs its own click callback first, then closes the page through
            // finishSelf when it is flagged autoDismiss.
            uiHelper.setCallback(new CustomViewListener() {

                @Override
                public void onViewClicked(CustomView view) {
                    JVerifyUIClickCallback viewCallback = view.clickCallback;
                    boolean needAutoDismiss = view.autoDismiss;
                    if (viewCallback != null) {
                        viewCallback.onClicked(CtLoginActivity.this, view.view);
                    }

                    if (needAutoDismiss) {
                        finishSelf(needCloseAnim, null);
                    }
                }
            });
            // If setupUI reports failure the helper receives 6003 and the page finishes without
            // starting it; otherwise the helper is attached to this page and started. With no
            // helper created, neither helper call runs.
            if (!uiHelper.setupUI(this) && authHelperInstance != null) {
                authHelperInstance.sendResultCode(6003);
                finish();
            } else if (null != authHelperInstance) {
                authHelperInstance.attach(this);
                authHelperInstance.start();
            }

            // Only a config that disables the start animation suppresses the transition; a null
            // config keeps it.
            boolean needStartAnim = uiHelper.getConfig() == null || uiHelper.getConfig().isNeedStartAnim();
            if (!needStartAnim) {
                overridePendingTransition(0, 0);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "init CtLoginActivity error:" + e);
            finish();
        }
    }

    /**
     * Tears down once: pauses the video, removes custom views, stops and releases the helper,
     * releases the UI config keyed by its creation time (0 when there is none), sends close event
     * 1, resets the event sender and clears both login-running flags so another login can begin.
     * The dismiss callback, when given, is answered last with code 0.
     */
    private void onAuthPageClose(boolean needAnim, RequestCallback<String> dismissAuthPageCallback) {
        if (!inInited.getAndSet(false)) {
            return;
        }

        if (!needAnim) {
            overridePendingTransition(0, 0);
        }
        if (null != uiHelper) {
            uiHelper.pauseVideo(this);
            uiHelper.removeCustomViews();
        }

        if (null != authHelperInstance) {
            authHelperInstance.stop();
            authHelperInstance.release();
        }

        JVerifyUIConfig config = uiHelper == null ? null : uiHelper.getConfig();
        VerifySDK.getInstance().releaseUIConfig(config == null ? 0 : config.getCreateTime());
        AuthPageEventSender.sendEvent(1, "login activity closed.");
        AuthPageEventSender.reset(true);
        AuthUtils.loginRunning.set(false);
        VerifySDK.getInstance().isLoginRunning.set(false);
        if (dismissAuthPageCallback != null) {
            dismissAuthPageCallback.onResult(0, "dismiss finished.");
        }
    }

    /**
     * super already finishes the activity; finishSelf adds the 6002 report and the immediate
     * teardown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSelf(needCloseAnim, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        checkBoxState = isCheck;
    }

    /**
     * Values kept in uiLoginState; 0 means no login step has happened yet.
     */
    public static final int UI_LOGIN_SHOWLOADING = 1;
    public static final int UI_LOGIN_ONRESULT = 2;
    public static final int UI_LOGIN_DISMISSLOADING = 3;
    private int uiLoginState = 0;

    /**
     * Replays the last recorded loading step onto the layout initContentView has just rebuilt;
     * state 0 leaves the new layout as built. It shares the instance lock with setUiLoginState.
     */
    private synchronized void restoreUiLoginState() {
        if (UI_LOGIN_SHOWLOADING == uiLoginState) {
            uiHelper.showLoading();
        } else if (UI_LOGIN_DISMISSLOADING == uiLoginState) {
            uiHelper.dismissLoading();
        } else if (UI_LOGIN_ONRESULT == uiLoginState) {
            uiHelper.stopLoading();
            uiHelper.setLoginEnabled(loginCnt.get() >= MAX_LOGIN_CNT ? false : true);
        }
    }

    final synchronized void setUiLoginState(int state) {
        this.uiLoginState = state;
    }

    /**
     * Increments before comparing, so clicks 1 to 3 pass and the fourth sees 4 > 3 and is refused;
     * refused clicks still raise the counter.
     */
    private boolean shouldPerforLoginClick() {
        if (loginCnt.addAndGet(1) > MAX_LOGIN_CNT) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // View id 1001 closes the page; id 1007 is the login button, which needs the checkbox
        // ticked and a free attempt, then shows loading and records UI_LOGIN_SHOWLOADING before
        // verification starts.
        switch (v.getId()) {
            case 1001:
                finishSelf(needCloseAnim, null);
                break;
            case 1007:
                if (!checkBoxState) {
                    uiHelper.showHintToast(getApplicationContext());
                    return;
                }
                if (!shouldPerforLoginClick()) {
                    return;
                }

                uiHelper.showLoading();
                setUiLoginState(UI_LOGIN_SHOWLOADING);
                // Event 8 is sent once per accepted click, before the operator call.
                AuthPageEventSender.sendEvent(8, "login button clicked.");
                try {
                    if (operator == LoginUIHelper.Operator.OPERATOR_CU) {
                        CuAuthHelper cuAuthHelper = CuAuthHelper.getInstance(this);
                        // CU starts verification here with appId and appSecret; the listener posts
                        // its view updates to the UI thread before touching them.
                        cuAuthHelper.verifyPhone(appId, appSecret, new VerifyListener() {

                            @Override
                            public void onResult(int code, String content, String operatorType) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uiHelper.stopLoading();
                                        uiHelper.setLoginEnabled(loginCnt.get() >= MAX_LOGIN_CNT ? false : true);
                                        setUiLoginState(UI_LOGIN_ONRESULT);
                                        if (autoFinish) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        });
                    } else if (operator == LoginUIHelper.Operator.OPERATOR_CT) {
                        // For CT this click only sets the result listener on the CtAuthHelper
                        // singleton; the result path mirrors the CU one.
                        CtAuthHelper ctAuthHelper = CtAuthHelper.getInstance(getApplicationContext());
                        if (null != ctAuthHelper) {
                            ctAuthHelper.setVerifyListener(new VerifyListener() {
                                @Override
                                public void onResult(int code, String content, String operator) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uiHelper.setLoginEnabled(loginCnt.get() >= MAX_LOGIN_CNT ? false : true);
                                            uiHelper.stopLoading();
                                            setUiLoginState(UI_LOGIN_ONRESULT);
                                            if (autoFinish) {
                                                finish();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    // A failure while starting verification hides the loading and records
                    // UI_LOGIN_DISMISSLOADING, so a later rotation keeps it hidden.
                    Logger2.error(TAG, "click login button error:" + e);
                    uiHelper.dismissLoading();
                    setUiLoginState(UI_LOGIN_DISMISSLOADING);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 切换授权页界面方向时，需要重新加载登录框布局
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change rebuilds the layout with the current checkbox state and
        // then replays the loading state onto it.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            initContentView(checkBoxState);
            restoreUiLoginState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        orientation = configuration.orientation;
        // inInited is set before initContentView so that a finish during initialization still gets
        // its teardown from onPause.
        checkBoxState = UIVerifySDKImpl.getInstance().getUIConfig(orientation).privacyState();
        inInited.set(true);
        initContentView(checkBoxState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the layout's video when the page comes back to the foreground.
        uiHelper.resumeVideo(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause runs the teardown, which covers finish() calls that bypass
        // finishSelf, such as autoFinish after a result or failures in initContentView.
        if (isFinishing()) {
            onAuthPageClose(needCloseAnim, null);
        }
    }
}
