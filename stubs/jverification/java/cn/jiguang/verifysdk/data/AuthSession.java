// Stand-in for JVerification (JiGuang one-tap sign-in): one auth request, its carrier answers and its result, reported through the SDK's handler.
package cn.jiguang.verifysdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.SdkConfig;
import cn.jiguang.verifysdk.core.SdkConfigManager;
import cn.jiguang.verifysdk.core.VerifyResult;

public class AuthSession {

    public enum Action { GetToken, PreLogin, LoginAuth }

    public enum Stage { PreLogin, LoginAuth }

    /** The answers of the three carriers. */
    public static class Responses {
        public AuthResponse cm;
        public AuthResponse ct;
        public AuthResponse cu;
    }

    /** The answer being waited for on the auth page. */
    public static class PendingResponse {
        public AuthResponse cmResponse;
        public AuthResponse ctResponse;
        public volatile boolean pending;

        public void markPending() {
            pending = true;
        }
    }

    /** The carrier call in flight. */
    public static class CarrierCall {
        public AuthResponse response;
        public long startedAt;

        public void start() {
            startedAt = System.currentTimeMillis();
        }
    }

    public final Context context;
    private final Handler resultHandler;
    public final Action action;
    public final long startTime;
    public long timeout;
    public Stage stage = Stage.PreLogin;
    public VerifyResult result;
    public SdkConfig config;
    public String appKey;
    public String appId;
    public String appSecret;
    public String packageName;
    public String carrier;
    public String operator;
    public String token;
    public String message;
    public String info;
    public String errorMessage;
    public String data;
    public String mobile;
    public String phone;
    public volatile boolean done;
    public boolean retried;
    public boolean autoFinish = true;
    public int step;
    public final Responses responses = new Responses();
    public final PendingResponse response = new PendingResponse();
    public final CarrierCall handler = new CarrierCall();
    private VerifyListener listener;

    public AuthSession(Context context, Handler resultHandler, Action action, long startTime, int timeout) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.action = action;
        this.startTime = startTime;
        this.timeout = timeout;
        this.packageName = context == null ? null : context.getPackageName();
        this.config = SdkConfigManager.getInstance().getConfig();
        if (config != null) {
            appKey = config.appKey;
        }
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    /** Hands the result code to the SDK's handler, which turns it into the listener's answer. */
    public void finish(int code) {
        if (done || resultHandler == null) {
            return;
        }
        resultHandler.sendMessage(Message.obtain(resultHandler, code, this));
    }

    public void fail(int code) {
        finish(code);
    }

    public void scheduleTimeout(int code, int millis) {
        if (resultHandler != null) {
            resultHandler.sendMessageDelayed(Message.obtain(resultHandler, code, this), millis);
        }
    }

    /** Called on the main thread with the final code; the listener hears it once. */
    public void deliver(int code) {
        if (done) {
            return;
        }
        done = true;
        if (listener != null) {
            listener.onResult(code, code == 2000 || code == 6000 ? message : (message == null ? "" : message), operator == null ? carrier : operator);
        }
    }

    public void setState(int step) {
        this.step = step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void onStep(int step) {
        this.step = step;
    }

    public void report(int code) {
        this.step = code;
    }

    public void prepare() {
        stage = Stage.PreLogin;
    }

    public void start() {
        stage = Stage.LoginAuth;
        handler.start();
    }

    /** Makes the session ready for one retry. */
    public void reset() {
        retried = true;
        done = false;
        token = null;
        message = null;
        config = SdkConfigManager.getInstance().getConfig();
    }

    public void cleanup() {
        if (resultHandler != null) {
            resultHandler.removeMessages(2005, this);
        }
    }

    /** "CM", "CU" or "CT" from a carrier name or a SIM operator code (MCC+MNC). */
    public String resolveCarrier(String operatorOrCarrier) {
        String op = operatorOrCarrier == null ? "" : operatorOrCarrier;
        if (op.equals("CM") || op.equals("CU") || op.equals("CT")) {
            carrier = op;
        } else if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46004") || op.startsWith("46007") || op.startsWith("46008")) {
            carrier = "CM";
        } else if (op.startsWith("46001") || op.startsWith("46006") || op.startsWith("46009")) {
            carrier = "CU";
        } else if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
            carrier = "CT";
        } else {
            carrier = "CM";
        }
        return carrier;
    }
}
