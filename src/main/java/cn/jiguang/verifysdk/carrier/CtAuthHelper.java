/*
 * Builds a singleton around the CT carrier's CtAuth and CtPhoneAuth, with the concrete subclass
 * supplied by a registered Factory. preGetPhoneInfo returns a still-valid cached result for the
 * current SIM. Otherwise it initialises CtAuth with a logging bridge and posts a pre-login request
 * to the SDK's main handler. The default result listener parses the reply, caches any success and
 * maps failure codes to session finish codes. release only empties the cache.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.auth.CtPhoneAuth;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class CtAuthHelper implements AuthHelper {
    private static CtAuthHelper instance;
    private static Factory factory;
    public CtPhoneAuth authConfig;
    public Context appContext;
    /**
     * Package-private, and assigned only by getInstance during setup.
     */
    CtAuth ctAuth;
    public PreLoginStore<AuthResponse> preLoginCache = new CtPreLoginCache();

    // Pre-login error codes that finish the session with 2017
    public final static List<Integer> ignoredErrorCodes = new ArrayList<Integer>() {
        {
            add(-6);
            add(-20005);
            add(-20006);
        }
    };

    /**
     * Unlike the CM helper, a failed setup is only logged before falling through, so null is
     * returned and the next call retries. appContext is assigned after the factory runs, and only
     * when a non-null context was passed.
     */
    public static CtAuthHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (CtAuthHelper.class) {
                if (instance == null) {
                    try {
                        CtPhoneAuth authConfig = CtPhoneAuth.getInstance();
                        CtAuth auth = CtAuth.getInstance();
                        CtAuthHelper authHelper = factory.create(appContext);
                        authHelper.authConfig = authConfig;
                        authHelper.ctAuth = auth;
                        instance = authHelper;
                        if (appContext != null) {
                            instance.appContext = appContext.getApplicationContext();
                        }
                    } catch (Throwable tr) {
                        Logger2.error("CtAuthHelper", "init ctcc sdk failed:" + tr);
                    }
                }
            }
        }
        return instance;
    }

    public static void setFactory(Factory factory) {
        CtAuthHelper.factory = factory;
    }

    @Override
    public void release() {
        preLoginCache.clear();
    }

    public abstract boolean isAvailable();

    public abstract void requestPreLogin(Context appContext, String appId, String appKey, final AuthSession session);

    public abstract void setVerifyListener(VerifyListener listener);

    public abstract void setAppId(String appId);

    public abstract void login(Context appContext, String appId, String appKey, final AuthSession session);

    /**
     * Unlike the CM helper, the cache is always consulted here, and there is no empty appId or
     * appKey check before init.
     */
    public void preGetPhoneInfo(final Context appContext, String appId, String appKey,
                                final AuthSession session, ResultListener listener) {
        Logger2.debug("CtAuthHelper", "CT start preGetPhoneInfo");
        final String simIdentifier = ConfigUtils.getSimIdentifier(appContext);
        AuthResponse ctResponse = preLoginCache.get(simIdentifier);
        if (ctResponse != null && preLoginCache.isValid(ctResponse)) {
            session.token = ctResponse.token;
            session.responses.ct = ctResponse;
            session.carrier = "CT";
            session.finish(7000);
            return;
        } else {
            boolean isVerifyEnable = VerifySDK.getInstance().checkVerifyEnable(appContext, false);
            if (!isVerifyEnable) {
                session.finish(2016);
                return;
            }
            // A fresh response is attached before the request so the result listener can parse
            // into session.responses.ct.
            session.responses.ct = new AuthResponse("CT");
            // init runs again on every uncached request, not once per helper.
            ctAuth.init(appContext, appId, appKey, new TraceLogger() {
                @Override
                public void debug(String tag, String msg) {
                    Logger2.debug(tag, msg);
                }

                @Override
                public void info(String tag, String msg) {
                    Logger2.info(tag, msg);
                }

                @Override
                public void warn(String tag, String msg, Throwable tr) {
                    Logger2.error(tag, msg + " throwable = " + tr.getMessage());
                }
            });
            CtSetting ctSetting = new CtSetting(10000, 10000, 20000);
            // A caller-supplied listener replaces the default one completely, so caching and
            // finish-code mapping then become the caller's job.
            final ResultListener finalListener = listener == null ? new ResultListener() {
                @Override
                public void onResult(String resp) {
                    try {
                        session.setStep(2005);
                        Logger2.log("CtAuthHelper", "ct prelogin get result:" + resp);
                        if (session.done) {
                            Logger2.warn("CtAuthHelper", "alreadyDone sendMsg，ct prelogin get result:" + resp);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resp);
                        AuthResponse ctResp = session.responses.ct;
                        if (null == ctResp) {
                            Logger2.warn("CtAuthHelper", "ct prelogin null == ctResp");
                            session.finish(7001);
                        } else if (ctResp.parseCt(jsonObject)) {
                            preLoginCache.put(simIdentifier, ctResp);
                            session.token = ctResp.token;
                            // The carrier is taken from the parsed response instead of being fixed
                            // to "CT".
                            session.carrier = ctResp.carrier;
                            session.finish(7000);
                        } else if (ignoredErrorCodes.contains(ctResp.code)) {
                            session.finish(2017);
                        } else if (ctResp.code == 30901) {
                            // Drops the cached pre-login results before reporting
                            release();
                            session.finish(6006);
                        } else {
                            session.finish(7001);
                        }
                    } catch (Throwable tr) {
                        Logger2.error("CtAuthHelper", "ct prelogin e: " + tr);
                        session.finish(7001);
                    }
                }
            } : listener;
            // The request runs on the main handler's thread. It uses the setting and listener
            // captured above.
            VerifySDK.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ctAuth.requestPreLogin(ctSetting, finalListener);
                }
            });
        }
    }

    public interface Factory {
        CtAuthHelper create(Context appContext);
    }
}
