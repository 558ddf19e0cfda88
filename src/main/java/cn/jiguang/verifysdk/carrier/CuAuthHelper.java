/*
 * Builds a singleton around the CU carrier's UniAuthHelper, with the concrete subclass supplied by
 * a registered Factory and timeouts configured once at setup. preGetPhoneInfo answers from a
 * per-SIM cache of still-valid results. Otherwise it checks that verification is enabled and that
 * appId and appKey are present, then requests the login phone through a result listener. The
 * default listener parses the reply, stores the access code and caches any success. It picks a
 * failure code from the carrier's error text. release only empties the cache.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.ConfigUtils;
import cn.jiguang.verifysdk.util.Logger2;

import com.unicom.xiaowo.login.ResultListener;
import com.unicom.xiaowo.login.TraceLogger;
import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONObject;

public abstract class CuAuthHelper implements AuthHelper {
    private static CuAuthHelper instance;
    private static Factory factory;
    public UniAuthHelper uniAuthHelper;
    /**
     * Holds the access code from the most recent successful parse by the default listener.
     */
    public String accessCode;
    public Context appContext;
    public final Object lock = new Object();
    public PreLoginStore<AuthResponse> preLoginCache = new CuPreLoginCache();

    /**
     * Subclasses built by the factory keep only the application context, and a null context leaves
     * the field null.
     */
    public CuAuthHelper(Context appContext) {
        if (appContext != null) {
            this.appContext = appContext.getApplicationContext();
        }
    }

    /**
     * UniAuthHelper is obtained with the caller's context as passed. It is configured with a 20000
     * timeout before the instance is published. On failure the error is logged, null is returned
     * and the next call retries.
     */
    public static CuAuthHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (CuAuthHelper.class) {
                if (instance == null) {
                    try {
                        UniAuthHelper uniAuthHelper = UniAuthHelper.getInstance(appContext);
                        CuAuthHelper authHelper = factory.create(appContext);
                        authHelper.uniAuthHelper = uniAuthHelper;
                        configureTimeout(uniAuthHelper, 20000);
                        instance = authHelper;
                    } catch (Throwable tr) {
                        Logger2.error("CuAuthHelper", "init cucc sdk failed:" + tr);
                    }
                }
            }
        }
        return instance;
    }

    public static void setFactory(Factory factory) {
        CuAuthHelper.factory = factory;
    }

    /**
     * The third value is twice the timeout: for example, 20000 gives 20000, 20000 and 40000. Every
     * log level from the carrier SDK, including error and warn, is forwarded at debug level.
     */
    public static void configureTimeout(UniAuthHelper uniAuthHelper, int timeout) {
        uniAuthHelper.init(timeout, timeout, timeout * 2, new TraceLogger() {
            @Override
            public void debug(String s, String s1) {
                Logger2.debug("CuAuthHelper", "[CuTraceLogger] debug . s = " + s + " s1 = " + s1);
            }

            @Override
            public void error(String s, String s1, Throwable throwable) {
                Logger2.debug("CuAuthHelper", "[CuTraceLogger] error . s = " + s + " s1 = " + s1 + " throwable ." + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void info(String s, String s1) {
                Logger2.debug("CuAuthHelper", "[CuTraceLogger] info . s = " + s + " s1 = " + s1);
            }

            @Override
            public void verbose(String s, String s1) {
                Logger2.debug("CuAuthHelper", "[CuTraceLogger] verbose . s = " + s + " s1 = " + s1);
            }

            @Override
            public void warn(String s, String s1, Throwable throwable) {
                Logger2.debug("CuAuthHelper", "[CuTraceLogger] warn . s = " + s + " s1 = " + s1 + " throwable ." + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void release() {
        preLoginCache.clear();
    }

    public abstract void verifyPhone(String appId, final String token, final VerifyListener listener);

    public abstract void startPreLogin(String appId, String appKey, final AuthSession session);

    public abstract boolean isAvailable();

    public abstract void setAppId(String appId);


    /**
     * Steps run in order. A valid cache hit finishes with 7000, and a failed enable check finishes
     * with 2016. Empty appId or appKey sets code 2006 on the response and finishes with 6001, not
     * the 7001 used by the CM helper.
     */
    public void preGetPhoneInfo(String appId, String appKey, final AuthSession session, ResultListener listener) {
        Logger2.debug("CuAuthHelper", "CU start preGetPhoneInfo");
        final String simIdentifier = ConfigUtils.getSimIdentifier(appContext);
        AuthResponse cuResponse = preLoginCache.get(simIdentifier);
        if (cuResponse != null && preLoginCache.isValid(cuResponse)) {
            session.token = cuResponse.token;
            session.responses.cu = cuResponse;
            session.carrier = "CU";
            session.finish(7000);
            return;
        } else {
            boolean isVerifyEnable = VerifySDK.getInstance().checkVerifyEnable(appContext, false);
            if (!isVerifyEnable) {
                session.finish(2016);
                return;
            }
            session.responses.cu = new AuthResponse("CU");
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                session.responses.cu.code = 2006;
                session.responses.cu.message = "fetch config failed";
                session.finish(6001);
                return;
            }
            // A caller-supplied listener replaces this default, so caching, accessCode and
            // finish-code mapping then belong to the caller.
            final ResultListener finalListener = listener == null ? new ResultListener() {
                @Override
                public void onResult(String resp) {
                    try {
                        session.setStep(2005);
                        Logger2.log("CuAuthHelper", "cu preGetPhoneInfo=" + resp);
                        // The step is still recorded as 2005 before a late result for a finished
                        // session is ignored.
                        if (session.done) {
                            Logger2.warn("CuAuthHelper", "alreadyDone sendMsg，cu preGetPhoneInfo=" + resp);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resp);
                        AuthResponse cuResp = session.responses.cu;
                        if (null == cuResp) {
                            Logger2.warn("CuAuthHelper", "cu preGetPhoneInfo null == cuResp");
                            session.finish(7001);
                        } else if (cuResp.parseCu(jsonObject)) {
                            // Written to the shared helper, so each later success overwrites the
                            // previous code.
                            accessCode = cuResp.accessCode;
                            session.token = cuResp.token;
                            preLoginCache.put(simIdentifier, cuResp);
                            session.carrier = "CU";
                            session.finish(7000);
                        } else {
                            if (cuResp.message != null) {
                                // The carrier's message is copied to the session before the finish
                                // code is chosen, so it stays visible whichever code follows.
                                session.message = cuResp.message;
                                // The finish code depends on the error text returned by the carrier
                                if (cuResp.message.contains("\u9a8c\u7b7e\u5931\u8d25")
                                        || cuResp.message.contains("\u5e94\u7528\u65e0\u6548")) {
                                    session.finish(2017);
                                } else if (cuResp.message.contains("\u514d\u8d39\u767b\u9646\u5931\u8d25,\u65e0\u6cd5\u81ea\u52a8\u83b7\u53d6\u767b\u9646\u51ed\u636e")) {
                                    // This one error text also empties the pre-login cache before
                                    // finishing with 6006.
                                    release();
                                    session.finish(6006);
                                } else {
                                    session.finish(7001);
                                }
                            } else {
                                // A failed parse with no message finishes with 7001.
                                session.finish(7001);
                            }
                        }
                    } catch (Throwable tr) {
                        Logger2.error("CuAuthHelper", "cucc getAccesscode e: " + tr);
                        session.finish(7001);
                    }
                }
            } : listener;
            // Issued on the calling thread, unlike the CT helper, which posts its request to the
            // main handler.
            uniAuthHelper.getLoginPhone(appId, appKey, finalListener);
        }
    }

    public abstract void startLogin(final String appId, final String appKey, final AuthSession session);

    public interface Factory {
        CuAuthHelper create(Context appContext);
    }
}
