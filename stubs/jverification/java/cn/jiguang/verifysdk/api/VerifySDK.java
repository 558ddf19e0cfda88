// Stand-in for JVerification (JiGuang one-tap sign-in): the SDK core that the UI implementation extends (its threads, handlers and shared state).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.core.VerifyResult;
import cn.jiguang.verifysdk.data.AuthSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VerifySDK {

    public static final int MSG_RESULT = 11;
    protected static final ExecutorService VERIFYCATION_EXECUTOR = Executors.newSingleThreadExecutor();
    protected static final ExecutorService TIMEOUT_EXECUTOR = Executors.newCachedThreadPool();

    private static VerifySDK instance;

    protected Context context;
    protected HandlerThread handlerThread;
    protected String verifyType;
    protected final AtomicBoolean localInit = new AtomicBoolean(false);
    public final AtomicBoolean isLoginRunning = new AtomicBoolean(false);

    /** Delivers each finished session's result code to its listener. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESULT && msg.obj instanceof AuthSession) {
                ((AuthSession) msg.obj).deliver(msg.arg1);
            }
        }
    };

    protected VerifySDK() {
        instance = this;
    }

    public static VerifySDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        localInit.set(true);
    }

    /** Timeouts under 3 s or over 10 s are brought into that range. */
    public int getTimeOutUse(int timeout) {
        return Math.max(3000, Math.min(timeout, 10000));
    }

    public boolean checkVerifyEnable(Context context, boolean report) {
        return context != null;
    }

    protected boolean checkVerifyEnvironment(Context context, ListenerWrapper listenerWrapper, VerifyResult verifyResult) {
        if (this.context == null && context != null) {
            init(context);
        }
        return checkManifest(listenerWrapper, verifyResult);
    }

    protected void runInExecutor(Runnable runnable) {
        VERIFYCATION_EXECUTOR.execute(runnable);
    }

    public abstract boolean checkManifest(ListenerWrapper listenerWrapper, VerifyResult verifyResult);

    protected abstract void clearAuthPageEventListener(boolean authPageLifeCircle);

    public abstract void dismissLoginAuthActivity(boolean finishUserActivity, RequestCallback<String> cb);

    public abstract void getToken(Context context, int timeout, ListenerWrapper listenerWrapper);

    public abstract void releaseUIConfig(long pid);

    protected abstract void setAuthPageEventListener(AuthPageEventListener l);

    protected abstract boolean isNeedCallLogin(AuthSession authSession);

    public abstract void registerLifeCircleCallback(Context context);

    protected abstract boolean isLoginActivityStarted();
}
