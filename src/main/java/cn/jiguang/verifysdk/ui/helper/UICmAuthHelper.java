/*
 * Runs a login through authnHelper. startLogin either reuses a valid cached prelogin result or
 * first runs preGetPhoneInfo, and then startLoginAuth calls loginAuth and maps its resultCode onto
 * a finish code for the AuthSession. startPreLogin runs the same prelogin step and, on success,
 * asks mobileAuth for a token, finishing with 2000 or 1. verifyCall holds the session that
 * startTimeout, onCancel, quitLogin and the timeout handler act on; startTimeout posts message
 * 2005, which finishes that session unless a loginAuth response removes it first. Callbacks return
 * early once session.done is set, so a late response does not finish a session again.
 */
package cn.jiguang.verifysdk.ui.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.carrier.AuthUtils;
import cn.jiguang.verifysdk.carrier.CmAuthHelper;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class UICmAuthHelper extends CmAuthHelper {

    /**
     * Ignored here; the page is closed through AuthUtils.closeLoginPage and
     * authnHelper.quitAuthActivity rather than through an AuthPage reference.
     */
    @Override
    public void setAuthPage(AuthPage authPage) {

    }

    @Override
    public void setAppId(String logo) {
        this.sceneTag =  logo;
    }


    /**
     * Session of the current login. startLogin sets it, reset and quitLogin clear it, and the
     * timeout handler, onCancel, startTimeout and setAppSecret read it.
     */
    AuthSession verifyCall;
    /**
     * Set once loginAuth has answered for the current login, so that a later quitLogin does not
     * overwrite the result with a cancel. startLogin resets it to false.
     */
    boolean loginResponded = false;
    private String sceneTag;

    /**
     * Bound to the main looper, so the timeout finishes the session on the UI thread. startTimeout
     * posts message 2005; a loginAuth response or quitLogin removes it.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored, as is a cleared verifyCall, so a timeout that fires
            // after reset does nothing.
            if (msg.what == 2005 && verifyCall != null) {
                //超时到了,调用返回结果
                AuthUtils.dismissLoading();
                verifyCall.finish(2005);
                // The page is closed only when the session asks for autoFinish.
                if (verifyCall.autoFinish) {
                    AuthUtils.closeLoginPage(null, null);
                }
            }
        }
    };


    // prelogin完成后, 开启授权页面 并 loginauth
    final void startLoginAuth(final String appId, final String appSecret, final AuthSession session) {
        // With verify disabled the session finishes at once with 2016, and loginAuth is never
        // started.
        if (!VerifySDK.getInstance().checkVerifyEnable(appContext, false)) {
            session.finish(2016);
            return;
        }
        authnHelper.loginAuth(appId, appSecret, new TokenListener() {

            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    Logger2.debug("UICmAuthHelper", "cm loginAuth=" + (jsonObject == null ? null : jsonObject.opt("resultCode")));
                    // Removing the pending timeout first means that a response arriving in time
                    // wins over message 2005.
                    timeoutHandler.removeMessages(2005);
                    // A session that has already finished, for example by the timeout, is left as
                    // it is.
                    if (session.done) {
                        Logger2.info("UICmAuthHelper", "[loginAuth] is done. when got cm resp. " + (jsonObject == null ? null : jsonObject.opt("resultCode")));
                        return;
                    }
                    // Marked before parsing, so from here on quitLogin no longer reports a user
                    // cancel.
                    loginResponded = true;
                    // A fresh response replaces the one attached before loginAuth, so the session
                    // reports this call's result.
                    AuthResponse cmResp = new AuthResponse("CM");
                    session.response.cmResponse = cmResp;
                    // A parsed login gives 6000 with the access code in info. Otherwise 200020
                    // gives 6002, 200040 gives 6003, 103119 gives 2017, 103902 calls release() and
                    // gives 6006, and any other code gives 6001.
                    if (cmResp.parseLogin(jsonObject)) {
                        session.info = cmResp.accessCode;
                        session.operator = cmResp.operator;
                        session.finish(6000);
                    } else {
                        session.operator = cmResp.operator;
                        if (cmResp.resultCode == 200020) {
                            session.finish(6002);
                        } else if (cmResp.resultCode == 200040) {
                            session.info = "UI 资源加载异常";
                            session.finish(6003);
                        } else if (cmResp.resultCode == 103119) {
                            session.finish(2017);
                        }else if (cmResp.resultCode == 103902) {
                            release();
                            session.info = "prelogin result expired.";
                            session.finish(6006);
                        } else {
                            session.finish(6001);
                        }
                    }
                    // Loading is dismissed after every handled outcome, but the page is closed
                    // only when autoFinish is set.
                    if (session.autoFinish) {
                        AuthUtils.closeLoginPage(null, null);
                    }
                    AuthUtils.dismissLoading();
                } catch (Throwable e) {
                    Logger2.error("UICmAuthHelper", "cmcc loginAuth e:" + e);
                    session.finish(6001);
                }
            }
        });
    }


    @Override
    public void startPreLogin(final String appId, final String appSecret, final AuthSession session) {
        // Prelogin counts as a success only when resultCode is 103000 and desc is true; only then
        // is the result cached and mobileAuth requested.
        preGetPhoneInfo(false, appId, appSecret, session, new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        Logger2.debug("UICmAuthHelper", "cm getToken prelogin jObj:" + jsonObject);
                        if (session.done) {
                            Logger2.warn("UICmAuthHelper", "alreadyDone sendMsg，cm getToken prelogin jObj:" + jsonObject);
                            return;
                        }
                        String resultCode;
                        // The session must already hold a cmResponse. It is filled in place, and
                        // if it is missing the session finishes with 1.
                        AuthResponse resp = session.response.cmResponse;
                        if (resp != null) {
                            resp.resultCode = jsonObject.optInt("resultCode");
                            resultCode = String.valueOf(resp.resultCode);
                            boolean success = jsonObject.optBoolean("desc");
                            if (resp.resultCode == 103000 && success) {
                                //如果预取号成功
                                Logger2.info("UICmAuthHelper", "start cm getToken");
                                // Cached under the config text read now, so that a startLogin with
                                // the same config can reuse it.
                                preLoginCache.save(ConfigUtils.readCachedConfig(appContext), resp);
                                authnHelper.mobileAuth(appId, appSecret, new TokenListener() {
                                    @Override
                                    public void onGetTokenComplete(int code, JSONObject jsonObject) {
                                        try {
                                            // setState(2005) runs before the done check, so the
                                            // state advances even for a response that arrives too
                                            // late to report.
                                            session.setState(2005);
                                            Logger2.debug("UICmAuthHelper", "cm getToken=" + (jsonObject == null ? null : jsonObject.opt("resultCode")));
                                            if (session.done) {
                                                Logger2.warn("UICmAuthHelper", "alreadyDone sendMsg，cm getToken=" + (jsonObject == null ? null : jsonObject.opt("resultCode")));
                                                return;
                                            }
                                            AuthResponse cmResp = session.response.cmResponse;
                                            if (cmResp == null) {
                                                Logger2.warn("UICmAuthHelper", "cm getToken null == cmResp ");
                                                session.finish(1);
                                                return;
                                            }
                                            // A parsed token gives 2000 with the access code in
                                            // info. A failed parse, a missing response or an
                                            // exception gives 1.
                                            if (cmResp.parseToken(jsonObject)) {
                                                session.info = cmResp.accessCode;
                                                session.operator = cmResp.operator;
                                                session.finish(2000);
                                            } else {
                                                session.operator = cmResp.operator;
                                                session.finish(1);
                                            }
                                        } catch (Throwable e) {
                                            Logger2.error("UICmAuthHelper", "cmcc getToken e:" + e);
                                            session.finish(1);
                                        }
                                    }
                                });
                            } else {
                                // As in login, 103119 maps to 2017; any other prelogin failure is
                                // reported and gives 1.
                                if (resp.resultCode == 103119) {
                                    session.finish(2017);
                                } else {
                                    Logger2.report("UICmAuthHelper", "CM getToken result error, resultCode is : " + resultCode);
                                    session.finish(1);
                                }
                            }
                        } else {
                            Logger2.warn("UICmAuthHelper", "cm getToken prelogin null == cmResp ");
                            session.finish(1);
                        }
                    } else {
                        Logger2.report("UICmAuthHelper", "CM getToken result error, result is null ! ");
                        session.finish(1);
                    }
                } catch (Throwable e) {
                    Logger2.error("UICmAuthHelper", "cmcc getToken e:" + e);
                    session.finish(1);
                }
            }
        });
    }

    @Override
    public void getToken(final String appId, final String appSecret, final AuthSession session, TokenListener listener, final String scene) {
        // Without a listener, the phone-info result goes to onPreLoginResult with true and the
        // scene; a listener that is passed in receives it instead.
        final TokenListener cmPreListener = listener == null ? new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                onPreLoginResult(true, jsonObject, session, scene);
            }
        } : listener;
        authnHelper.getPhoneInfo(appId, appSecret, 12000L, cmPreListener);
    }

    /**
     * Does nothing; errors reach the session through the token callbacks instead.
     */
    @Override
    public void onError(int code) {

    }

    @Override
    public void startLogin(final String appId, final String appSecret, final AuthSession session) {
        Logger2.debug("UICmAuthHelper", "start cm loginAuth");
        // Stored before any request, so that startTimeout, onCancel and quitLogin can reach this
        // session.
        this.verifyCall = session;
        authnHelper.SMSAuthOn(false);
        // Cleared for each login so that an earlier login's response does not stop quitLogin from
        // reporting a cancel.
        loginResponded = false;
        String config = ConfigUtils.readCachedConfig(appContext);
        AuthResponse cached = preLoginCache.get(config);
        // A cached prelogin result for the same config that is still valid skips the phone-info
        // request and goes straight to loginAuth.
        if (cached != null && preLoginCache.isValid(cached)) {
            session.setState(2005);
            if (!session.done) {
                // 启动授权页面
                AuthResponse cmResp = new AuthResponse("CM");
                session.operator = "CM";
                session.response.cmResponse = cmResp;
                startLoginAuth(appId, appSecret, session);
            }
            return;
        }

        authnHelper.delScrip();

        preGetPhoneInfo(true, appId, appSecret, session, new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    String resultCode;
                    if (jsonObject != null) {
                        session.setState(2005);
                        Logger2.debug("UICmAuthHelper", "cm loginAuth getPhoneInfo jObj : " + jsonObject);
                        if (session.done) {
                            Logger2.warn("UICmAuthHelper", "alreadyDone sendMsg，cm loginAuth getPhoneInfo jObj : " + jsonObject);
                            return;
                        }
                        AuthResponse resp = session.response.cmResponse;
                        if (resp != null) {
                            resp.resultCode = jsonObject.optInt("resultCode");
                            resultCode = String.valueOf(resp.resultCode);
                            boolean authOn = jsonObject.optBoolean("desc");
                            // Same success test as in startPreLogin. Here success caches the
                            // result and starts loginAuth, failures finish with 6001 instead of 1,
                            // and 103119 still gives 2017.
                            if (resp.resultCode == 103000 && authOn) {
                                //如果预取号成功
                                preLoginCache.save(config, resp);
                                startLoginAuth(appId, appSecret, session);
                            } else {
                                if (resp.resultCode == 103119) {
                                    session.finish(2017);
                                } else {
                                    Logger2.report("UICmAuthHelper", "CM getPhoneInfo result error, resultCode is : " + resultCode);
                                    session.finish(6001);
                                }
                            }
                        } else {
                            Logger2.warn("UICmAuthHelper", "cm loginAuth null == cmResp");
                            session.finish(6001);
                        }
                    } else {
                        Logger2.report("UICmAuthHelper", "CM getPhoneInfo result error, result is null ! ");
                        session.finish(6001);
                    }
                } catch (Throwable e) {
                    Logger2.error("UICmAuthHelper", "CM getPhoneInfo result error." + e.getMessage());
                    session.finish(6001);
                }
            }
        });


    }


    /**
     * Uses fail(1) rather than finish, and keeps verifyCall until reset or quitLogin.
     */
    @Override
    public void onCancel() {
        if (verifyCall != null) {
            verifyCall.fail(1);
        }
    }

    /**
     * Only drops the reference. A posted timeout stays queued, but the handler ignores it while
     * verifyCall is null.
     */
    @Override
    public void reset() {
        if (verifyCall != null) {
            verifyCall = null;
        }
    }

    /**
     * Needs startLogin to have set verifyCall. The delay is the session's timeout, and markPending
     * is applied after the message is posted.
     */
    @Override
    public void startTimeout() {
        if (verifyCall != null && verifyCall.response != null) {
            verifyCall.start();
            timeoutHandler.sendEmptyMessageDelayed(2005, verifyCall.timeout);
            verifyCall.response.markPending();
        }
    }

    @Override
    public void quitLogin(boolean destroyData, RequestCallback<String> callback) {
        // A quit counts as a user cancel only while the session is in the LoginAuth stage and
        // loginAuth has not answered; the session then gets a CM response with 6010 and finishes
        // with 6002.
        if (verifyCall != null &&
                (verifyCall.stage == AuthSession.Stage.LoginAuth) && !loginResponded) {
            verifyCall.info = "用户取消登录";
            AuthResponse resp = new AuthResponse("CM");
            resp.fill("CM", 6010, "用户取消登录", null);
            verifyCall.response.cmResponse = resp;
            verifyCall.finish(6002);
        }

        // The page is closed and the auth activity quit in every case, even when no session is
        // held.
        AuthUtils.closeLoginPage(destroyData, callback);
        authnHelper.quitAuthActivity();
        // Cleared after closing, and any queued timeout removed, so it cannot finish a later session.
        timeoutHandler.removeMessages(2005);
        verifyCall = null;
    }


    /**
     * The value is stored as the session's mobile; with no session it is dropped.
     */
    @Override
    public void setAppSecret(String mobile) {
        if (verifyCall != null) {
            verifyCall.mobile = mobile;
        }
    }

    @Override
    public void releaseAuthPage() {

    }
}
