/*
 * Drives the CU login flow for one AuthSession at a time. startLogin stores the session in
 * verifyCall. It then either reuses a valid cached pre-login response or requests phone info
 * through PreLoginListener, and opens CtLoginActivity with the mobile number. verifyPhone then
 * requests the login token with the saved accessCode and arms a 2005 timeout, which TimeoutHandler
 * fires unless LoginTokenListener replies first. Those classes share verifyCall, listener and
 * responded, and finishWithCode and reset clear them under lock.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.carrier.CuAuthHelper;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import java.lang.ref.WeakReference;

/**
 * 联通认证辅助类
 */
public class UnicomAuthHelper extends CuAuthHelper {
    /**
     * Set by LoginTokenListener once a login reply is handled and cleared by startLogin; while it
     * is true, finishWithCode does not finish the call.
     */
    boolean responded = false;
    private String logo;
    /**
     * Held weakly so this helper does not keep the page alive.
     */
    private WeakReference<AuthPage> authPage;
    VerifyListener listener;
    AuthSession verifyCall;
    Handler timeoutHandler = new TimeoutHandler(this, Looper.getMainLooper());

    public UnicomAuthHelper(Context appContext) {
        super(appContext);
    }

    @Override
    public void release3() {
    }

    @Override
    public void finishWithCode(int code) {
        synchronized (lock) {
            // Only a call with no login reply is finished here; verifyCall and listener are
            // cleared in every case.
            if (this.verifyCall != null && !responded) {
                if (code == 6002) {
                    String errorMsg = "用户取消登录";
                    this.verifyCall.errorMessage = errorMsg;
                } else if (code == 6003) {
                    String errMSg = "UI 资源加载异常";
                    this.verifyCall.errorMessage = errMSg;
                }
                // For any code, the stored response is replaced by a CU error carrying 6010, while
                // the session finishes with the caller's code. For example, 6002 also sets the
                // cancel message.
                this.verifyCall.operator = "CU";
                AuthResponse response = new AuthResponse("CU");
                response.setError("CU", 6010, "用户取消登录", null);
                this.verifyCall.handler.response = response;

                this.verifyCall.finish(code);
            }

            this.verifyCall = null;
            this.listener = null;
        }
    }

    @Override
    public void setAuthPage(AuthPage authPage) {
        this.authPage = new WeakReference<AuthPage>(authPage);
    }

    @Override
    public void setAppId(String logo) {
        this.logo = logo;
    }

    @Override
    public void verifyPhone(final String appId, final String appKey, final VerifyListener listener) {
        // Dereferences verifyCall, so startLogin must have set it first; accessCode is whatever
        // PreLoginListener stored from the pre-login reply.
        verifyCall.prepare();

        AuthResponse response = new AuthResponse("CU");
        verifyCall.handler.response = response;

        // The session timeout serves both as the delay of the 2005 message and as the value given
        // to configureTimeout.
        timeoutHandler.sendEmptyMessageDelayed(2005, this.verifyCall.timeout);

        this.listener = listener;
        this.verifyCall.handler.start();
        configureTimeout(uniAuthHelper, (int) this.verifyCall.timeout);
        uniAuthHelper.getLoginToken(appId, appKey, accessCode, new LoginTokenListener(this));
    }

    @Override
    public void startPreLogin(String appId, String appKey, AuthSession call) {
        AuthResponse response = new AuthResponse("CU");
        try {
            call.handler.response = response;

            // With missing credentials the SDK is never called: 2006 and a message go on the
            // response and the session finishes with 2.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                response.code = 2006;
                response.message = "fetch config failed";
                call.finish(2);
                return;
            }

            Logger2.i("UICuAuthHelper", "start cu getAccessCode");

            uniAuthHelper.getAccessCode(appId, appKey, new AccessCodeListener(this, call));

        } catch (Throwable e) {
            Logger2.e("UICuAuthHelper", "cucc getAccessCode e:" + e);
            call.finish(2);
        }
    }

    /**
     * Records the phone on verifyCall and starts CtLoginActivity in a new task with the mobile,
     * operator, credentials and autoFinish flag. A failure is only logged, so the session stays
     * unfinished.
     */
    void startLoginActivity(String appId, String appKey, String phone) {
        try {
            verifyCall.phone = phone;
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", phone);
            intent.putExtra("operator", "CU");
            intent.putExtra("appId", appId);
            intent.putExtra("appSecret", appKey);
            intent.putExtra("autoFinish", verifyCall.autoFinish);
            //设置logo
            if (logo != null) {
                intent.putExtra("logo", logo);
            }
            appContext.startActivity(intent);
        } catch (Throwable e) {
            Logger2.error("UICuAuthHelper", "CU startLoginActivity failed:" + e);
        }
    }

    @Override
    public void closeAuthPage(boolean shouldFinishActivity, final RequestCallback<String> requestCallback) {
        if (authPage != null && authPage.get() != null) {
            authPage.get().close(shouldFinishActivity, requestCallback);
            clearAuthPage();
        }
    }

    @Override
    public void clearAuthPage() {
        if (authPage != null) {
            authPage.clear();
            authPage = null;
        }
    }

    @Override
    public void startLogin(String appId, String appKey, final AuthSession call) {
        Logger2.i("UICuAuthHelper", "start cu loginAuth");
        this.responded = false;

        this.verifyCall = call;

        final String cacheKey = ConfigUtils.getCacheKey(appContext);
        AuthResponse response = preLoginCache.get(cacheKey);

        // 无可用的预取号缓存时先预取号
        if (response == null || !preLoginCache.isValid(response)) {
            preGetPhoneInfo(appId, appKey, call, new PreLoginListener(this, call, cacheKey, appId, appKey));
            return;
        }

        // On a valid cache hit the step is reported at once, and the screen opens only if the
        // session has not already finished.
        call.onStep(2005);
        if (!this.verifyCall.done) {
            startLoginActivity(appId, appKey, response.mobile);
        }
    }

    @Override
    public void cancelVerify() {
        if (this.verifyCall != null) {
            // Only reports 1 on the session; it neither finishes it nor clears verifyCall.
            this.verifyCall.report(1);
        }
    }

    @Override
    public void reset() {
        synchronized (lock) {
            if (this.verifyCall != null) {
                this.verifyCall = null;
            }

            listener = null;
        }
    }

    @Override
    public boolean isAvailable() {
        return this.verifyCall != null;
    }
}
