/*
 * Runs a login in two steps. login takes a cached prelogin result for the current config or
 * fetches one through preGetPhoneInfo, then starts CtLoginActivity with the phone data, leaving
 * the session open; setVerifyListener and onError later finish the session held in verifyCall.
 * requestPreLogin is a separate token request through authConfig.getPhoneNumber that finishes its
 * session with 2000 on success and mostly 3 on failure. onError and reset update verifyCall and
 * verifyListener under lock, and the auth page is held only through a weak reference.
 */
package cn.jiguang.verifysdk.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ResultListener;
import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.CtTokenCallback;
import cn.jiguang.verifysdk.carrier.CtAuthHelper;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class UICtAuthHelper extends CtAuthHelper {

    /**
     * Optional extra passed to CtLoginActivity; setAppId sets it.
     */
    private String logo;
    /**
     * Session of the running login. login sets it; onError and reset clear it.
     */
    private AuthSession verifyCall;
    private VerifyListener verifyListener;
    private final Object lock = new Object();
    /**
     * onError does nothing to the session while this is true; login resets it to false.
     */
    private boolean loginCancelled = false;
    /**
     * Weak, so the helper does not keep a closed page reachable; quitLogin closes the page only
     * while it can still be reached.
     */
    private WeakReference<AuthPage> authPageRef;

    /**
     * Needs verifyCall to be set. It copies the mobile onto the session and passes phone,
     * operator, credentials, access code and autoFinish as extras. NEW_TASK allows starting from a
     * non-activity context. If the start fails, the failure is only reported and the session stays
     * open.
     */
    private void startLoginActivity(Context context, String appId, String appSecret, AuthResponse resp) {
        try {
            verifyCall.mobile = resp.mobile;
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", resp.mobile);
            intent.putExtra("operator", resp.operator);
            intent.putExtra("appId", appId);
            intent.putExtra("accessCode", resp.accessCode);
            intent.putExtra("appSecret", appSecret);
            intent.putExtra("autoFinish", verifyCall.autoFinish);
            if (logo != null) {
                intent.putExtra("logo", logo);
            }
            context.startActivity(intent);
        } catch (Throwable throwable) {
            Logger2.report("UICtAuthHelper", "CT startLoginActivity failed:" + throwable);
        }
    }

    @Override
    public void setAuthPage(AuthPage authPage) {
        authPageRef = new WeakReference<>(authPage);
    }

    /**
     * Finishes the current session from the cached prelogin result. If both accessCode and token
     * are present it gives 6000, with accessCode in info and token in data; otherwise it gives
     * 6006. Then the listener gets onResult(0, "", "") and null is saved in the cache under the
     * config.
     */
    @Override
    public void setVerifyListener(VerifyListener listener) {
        try {
            String config = ConfigUtils.readCachedConfig(appContext);
            if (verifyCall != null) {
                // start and markPending run before the outcome is known; the fresh CT response
                // stays on the session if the cache has nothing usable.
                verifyCall.start();
                verifyCall.response.ctResponse = new AuthResponse("CT");
                verifyCall.response.markPending();
                AuthResponse ctResp = preLoginCache.get(config);
                if (ctResp != null && (!TextUtils.isEmpty(ctResp.accessCode)) && (!TextUtils.isEmpty(ctResp.token))) {
                    verifyCall.response.ctResponse = ctResp;
                    verifyCall.info = ctResp.accessCode;
                    verifyCall.data = ctResp.token;
                    verifyCall.operator = ctResp.operator;
                    verifyCall.finish(6000);
                } else {
                    Logger2.error("UICtAuthHelper", "ct login e . prelogin result invalid . " + ctResp);
                    verifyCall.finish(6006);
                }
            } else {
                Logger2.report("UICtAuthHelper", "ct login . verifyCall is null . give up to login");
            }
            verifyListener = listener;
            if (verifyListener != null) {
                verifyListener.onResult(0, "", "");
            }
            preLoginCache.save(config, null);
        } catch (Throwable e) {
            Logger2.error("UICtAuthHelper", "ct login e: " + e);
            if (verifyCall != null) {
                verifyCall.finish(6001);
            }
        }
    }

    @Override
    public void setAppId(String logo) {
        this.logo = logo;
    }


    @Override
    public void releaseAuthPage() {
        if (authPageRef != null) {
            authPageRef.clear();
            authPageRef = null;
        }
    }

    /**
     * With no reachable page nothing happens; unlike onError, this leaves verifyCall as it is.
     */
    @Override
    public void quitLogin(boolean destroyData, RequestCallback<String> callback) {
        if (authPageRef != null && authPageRef.get() != null) {
            authPageRef.get().close(destroyData, callback);
            releaseAuthPage();
        }
    }

    @Override
    public void requestPreLogin(Context context, final String appId, final String appSecret, final AuthSession session) {
        // Attached before the credential check so that every failure path can record its code and
        // message in it.
        AuthResponse ctResp = new AuthResponse("CT");
        try {
            session.response.ctResponse = ctResp;
            // Empty appId or appSecret finishes with 3 and resultCode 2006, without any request.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {

                Logger2.debug("UICtAuthHelper", "start ct getToken");
                authConfig.init(context, appId, appSecret);
                authConfig.getPhoneNumber(new CtTokenCallback() {
                    @Override
                    public void onFail(int resultCode, String resultString) {
                        try {
                            // setState runs before the done check, so the state advances even when
                            // the late result is dropped.
                            session.setState(2005);
                            Logger2.error("UICtAuthHelper", "ct getToken onFail: code=" + resultCode + " msg=" + resultString);
                            if (session.done) {
                                Logger2.warn("UICtAuthHelper", "alreadyDone sendMsg，ct getToken onFail: code=" + resultCode + " msg=" + resultString);
                                return;
                            }
                            AuthResponse ctResp = session.response.ctResponse;
                            if (ctResp == null) {
                                Logger2.warn("UICtAuthHelper", "ct getToken onFail null == ctResp");
                                session.finish(3);
                                return;
                            }
                            // The failure code and message are recorded in the response before the
                            // session finishes with 3.
                            ctResp.parseToken(resultCode, null, resultString, null);
                            session.finish(3);
                        } catch (Throwable e) {
                            Logger2.error("UICtAuthHelper", "ct getToken e:" + e + " code=" + resultCode + " msg=" + resultString);
                            session.finish(3);
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, String phone, String token, String operatorType) {

                        try {
                            session.setState(2005);
                            // the token itself is never written to the log
                            Logger2.debug("UICtAuthHelper", "ct getToken code=" + resultCode + " token=" + (phone == null ? null : "***") + " message=" + (token == null ? null : "***") + " op=" + operatorType);
                            if (session.done) {
                                Logger2.warn("UICtAuthHelper", "alreadyDone sendMsg，ct getToken code=" + resultCode + " token=" + (phone == null ? null : "***") + " message=" + (token == null ? null : "***") + " op=" + operatorType);
                                return;
                            }
                            AuthResponse ctResp = session.response.ctResponse;
                            if (ctResp == null) {
                                Logger2.warn("UICtAuthHelper", "ct getToken null == ctResp");
                                session.finish(3);
                                return;
                            }


                            // On a failed parse, codes in ignoredErrorCodes give 2017, 30901 calls
                            // release() and gives 6006, and any other code gives 3.
                            if (ctResp.parseToken(resultCode, phone, token, operatorType)) {
                                session.info = ctResp.accessCode;
                                session.operator = ctResp.operator;
                                session.finish(2000);
                            } else {
                                if (ignoredErrorCodes.contains(ctResp.resultCode)) {
                                    session.finish(2017);
                                } else if (ctResp.resultCode == 30901) {
                                    release();
                                    session.finish(6006);
                                } else {
                                    session.operator = ctResp.operator;
                                    session.finish(3);
                                }
                            }
                        } catch (Throwable e) {
                            Logger2.error("UICtAuthHelper", "ct getToken e:" + e + " code=" + resultCode + " msg=" + (phone == null ? null : "***"));
                            session.finish(3);
                        }
                    }
                });
            } else {
                ctResp.resultCode = 2006;
                ctResp.message = "fetch config failed";
                session.finish(3);
            }
        } catch (Throwable e) {
            Logger2.error("UICtAuthHelper", "ct getToken e:" + e);
            ctResp.message = e.toString();
            session.finish(3);
        }
    }

    /**
     * Under lock, reports the page's code on the session unless the login was cancelled. 6002 and
     * 6003 also put a message in info, and every code attaches a CT response with 6010. The
     * session and listener are cleared in all cases, so a later setVerifyListener finds no
     * session.
     */
    @Override
    public void onError(int code) {
        synchronized (lock) {
            if (verifyCall != null && (!loginCancelled)) {

                if (code == 6002) {
                    verifyCall.info = "用户取消登录";
                } else if (code == 6003) {
                    verifyCall.info = "UI 资源加载异常";
                }
                verifyCall.operator = "CT";
                AuthResponse resp = new AuthResponse("CT");
                resp.fill("CT", 6010, "用户取消登录", null);
                verifyCall.response.ctResponse = resp;
                verifyCall.finish(code);
            }
            verifyCall = null;
            verifyListener = null;
        }
    }

    @Override
    public void login(Context context, final String appId, final String appSecret, AuthSession session) {
        Logger2.info("UICtAuthHelper", "CT start loginAuth");
        loginCancelled = false;
        // Set before any request, so that setVerifyListener and onError can finish this session.
        verifyCall = session;
        String config = ConfigUtils.readCachedConfig(context);
        AuthResponse ctResp = preLoginCache.get(config);
        // A cached prelogin result that is still valid starts the activity directly; otherwise
        // preGetPhoneInfo fetches one first.
        if (ctResp == null || (!preLoginCache.isValid(ctResp))) {
            preGetPhoneInfo(context, appId, appSecret, session, new ResultListener() {
                @Override
                public void onResult(String s) {
                    try {
                        session.setState(2005);
                        Logger2.debug("UICtAuthHelper", "ct loginAuth prelogin get result:" + s);
                        if (session.done) {
                            Logger2.warn("UICtAuthHelper", "alreadyDone sendMsg，ct loginAuth prelogin get result:" + s);
                            return;
                        }
                        // The result arrives as JSON text; a parse error is caught and finishes
                        // the session with 6001.
                        JSONObject jsonObject = new JSONObject(s);
                        AuthResponse resp = session.response.ctResponse;
                        if (resp == null) {
                            Logger2.warn("UICtAuthHelper", "ct loginAuth prelogin null == ctResp");
                            session.finish(6001);
                            return;
                        }

                        // A parsed prelogin is cached under the config read at the start of login
                        // and then starts the activity; the session stays open until the page
                        // reports back.
                        if (resp.parsePreLogin(jsonObject)) {
                            preLoginCache.save(config, resp);
                            session.operator = resp.operator;
                            startLoginActivity(context, appId, appSecret, resp);
                        } else {
                            if (ignoredErrorCodes.contains(resp.resultCode)) {
                                session.finish(2017);
                            } else if (resp.resultCode == 30901) {
                                release();
                                session.finish(6006);
                            } else {
                                session.finish(6001);
                            }
                        }
                    } catch (Throwable e) {
                        Logger2.error("UICtAuthHelper", "ct prelogin e: " + e);
                        session.finish(6001);
                    }
                }
            });
        } else {
            // The cached path also advances the state to 2005 and gives up if the session has
            // already finished.
            session.setState(2005);
            if (session.done) {
                return;
            }
            startLoginActivity(context, appId, appSecret, ctResp);
        }
    }


    /**
     * Calls fail(1) without clearing verifyCall or taking the lock.
     */
    @Override
    public void onCancel() {
        if (verifyCall != null) {
            verifyCall.fail(1);
        }
    }

    /**
     * Under lock, does onError's cleanup without finishing the session.
     */
    @Override
    public void reset() {
        synchronized (lock) {
            if (verifyCall != null) {
                verifyCall = null;
            }
            verifyListener = null;
        }
    }

    @Override
    public void onPrepare() {

    }

    /**
     * True only while a session is held, that is, from login until onError or reset.
     */
    @Override
    public boolean isAvailable() {
        return verifyCall !=null ;
    }
}
