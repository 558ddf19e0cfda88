/*
 * Wraps the CM carrier SDK's AuthnHelper in a lazily built singleton whose concrete subclass comes
 * from a Factory registered through setFactory. preGetPhoneInfo first tries a per-SIM cache of
 * earlier results and otherwise hands the request to the subclass's getToken. onPreLoginResult
 * takes the carrier's JSON reply, parses it into the response already attached to the session,
 * caches any success under the SIM identifier and ends the session with a finish code. release
 * empties that cache and calls delScrip on the carrier SDK.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public abstract class CmAuthHelper implements AuthHelper {
    private static CmAuthHelper instance;
    private static Factory factory;
    public AuthnHelper authnHelper;
    /**
     * Static, so the context stored by the first successful setup is shared by every later call,
     * including those that pass null.
     */
    public static Context appContext;
    public PreLoginStore<AuthResponse> preLoginCache = new CmPreLoginCache();

    /**
     * Double-checked locking around one-time setup. Any Throwable during setup is logged and null
     * is returned with instance still null, so the next call tries the whole setup again.
     */
    public static CmAuthHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (CmAuthHelper.class) {
                if (instance == null) {
                    try {
                        if (appContext != null) {
                            // Only the application context is kept in the static field. When null
                            // is passed, AuthnHelper gets whatever context was stored before.
                            CmAuthHelper.appContext = appContext.getApplicationContext();
                        }
                        AuthnHelper helper = AuthnHelper.getInstance(CmAuthHelper.appContext);
                        // The factory receives the caller's context as passed, not the application
                        // context stored above.
                        CmAuthHelper authHelper = factory.create(appContext);
                        authHelper.authnHelper = helper;
                        instance = authHelper;
                    } catch (Throwable tr) {
                        Logger2.error("CmAuthHelper", "init cmcc sdk failed:" + tr);
                        return null;
                    }
                }
            }
        }
        return instance;
    }

    public static void setFactory(Factory factory) {
        CmAuthHelper.factory = factory;
    }

    @Override
    public void release() {
        preLoginCache.clear();
        if (null != authnHelper) {
            authnHelper.delScrip();
        }
    }

    public abstract void startPreLogin(String appId, String appSecret, final AuthSession session);

    public abstract void startLogin(String appId, String appSecret, final AuthSession session);

    public abstract void setAppSecret(String appSecret);

    public abstract void setAppId(String appId);

    public abstract void getToken(String appId, String appSecret, AuthSession session,
                                  TokenListener listener, String simIdentifier);

    /**
     * setDebugMode is static on AuthnHelper, but it is only called once this instance's helper has
     * been set.
     */
    public void setDebug(boolean open) {
        if (authnHelper != null) {
            AuthnHelper.setDebugMode(open);
        }
    }

    /**
     * The cache is consulted only when fetchTN is true. After a cache miss in that mode, delScrip
     * runs before the fresh request. Next, a failed enable check finishes with 2016. Empty appId
     * or appKey sets code 2006 on the response and finishes with 7001. Otherwise getToken is
     * called.
     */
    public void preGetPhoneInfo(boolean fetchTN, String appId, String appKey,
                                final AuthSession session, TokenListener listener) {
        Logger2.debug("CmAuthHelper", "CM start preGetPhoneInfo");
        String simIdentifier = ConfigUtils.getSimIdentifier(appContext);
        final AuthResponse cmResponse = preLoginCache.get(simIdentifier);
        if (fetchTN && null != cmResponse && preLoginCache.isValid(cmResponse)) {
            session.token = cmResponse.token;
            session.responses.cm = cmResponse;
            session.carrier = "CM";
            session.finish(7000);
            return;
        }
        // Reached with fetchTN true only when there was no cached response or it was no longer
        // valid.
        if (fetchTN) {
            authnHelper.delScrip();
        }
        boolean isVerifyEnable = VerifySDK.getInstance().checkVerifyEnable(appContext, false);
        if (!isVerifyEnable) {
            session.finish(2016);
            return;
        }
        AuthResponse response = new AuthResponse("CM");
        try {
            // The response is attached before any request, so onPreLoginResult can find it in
            // session.responses.cm and fill it in.
            session.responses.cm = response;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                response.code = 2006;
                response.message = "fetch config failed";
                session.finish(7001);
                return;
            }
            getToken(appId, appKey, session, listener, simIdentifier);
        } catch (Throwable tr) {
            Logger2.error("CmAuthHelper", "cmcc getToken e:" + tr);
            session.finish(7001);
        }
    }

    /**
     * The step is recorded as 2005 even when the session is already done, and such late results
     * are then ignored. isFetchTNService selects parseUi, otherwise parsePreLogin. On success the
     * token is copied, the response is cached and the session finishes with 7000.
     */
    public void onPreLoginResult(boolean isFetchTNService, JSONObject jsonObject, final AuthSession session, String simIdentifier) {
        try {
            session.setStep(2005);
            Logger2.log("CmAuthHelper", "cm prelogin get result: isUi:" + isFetchTNService + ", jsonObject:" + jsonObject + ", simIdentifier:" + simIdentifier);
            if (session.done) {
                Logger2.warn("CmAuthHelper", "alreadyDone sendMsg，cm prelogin get result: isUi:" + isFetchTNService + ", jsonObject:" + jsonObject + ", simIdentifier:" + simIdentifier);
                return;
            }
            AuthResponse cmResp = session.responses.cm;
            if (null == cmResp) {
                Logger2.warn("CmAuthHelper", "cm prelogin null == cmResp");
                session.finish(7001);
                return;
            }
            if (jsonObject != null) {
                boolean success = isFetchTNService ? cmResp.parseUi(jsonObject) : cmResp.parsePreLogin(jsonObject);
                if (success) {
                    session.token = cmResp.token;
                    preLoginCache.put(simIdentifier, cmResp);
                    session.carrier = "CM";
                    session.finish(7000);
                } else {
                    // For example, a failed parse with code 103119 finishes with 2017. Any other
                    // failure overwrites the message and finishes with 7001.
                    if (cmResp.code == 103119) {
                        session.finish(2017);
                    } else {
                        cmResp.message = "getPhoneInfo result failed";
                        session.finish(7001);
                    }
                }
            } else {
                // A null reply is reported and finishes with 7001.
                Logger2.report("CmAuthHelper", "CM getPhoneInfo result error, result is " + jsonObject + " code = " + cmResp.code);
                session.finish(7001);
            }
        } catch (Throwable e) {
            Logger2.log("CmAuthHelper", "CM getPhoneInfo result error." + e.getMessage(), e);
            session.finish(7001);
        }
    }

    /**
     * Returns null unless both the carrier helper and the argument context exist. The query is
     * made with the argument's application context.
     */
    public JSONObject getNetworkType(Context appContext) {
        if (authnHelper != null && appContext != null) {
            return authnHelper.getNetworkType(appContext.getApplicationContext());
        }
        return null;
    }

    /**
     * Supplies the concrete subclass and must be registered before the first getInstance call.
     */
    public interface Factory {
        CmAuthHelper create(Context appContext);
    }
}
