// Stand-in for JVerification (JiGuang one-tap sign-in): a carrier sign-in helper, what the auth page and the SDK ask of it (no-ops unless a carrier helper overrides them).
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

public interface AuthHelper {

    void release();

    default boolean isAvailable() { return true; }

    default void setAuthPage(AuthPage authPage) { }

    default void attach(AuthPage authPage) { setAuthPage(authPage); }

    default void setVerifyListener(VerifyListener listener) { }

    default void start() { startTimeout(); }

    default void startTimeout() { }

    default void stop() { }

    default void onPrepare() { }

    default void onError(int code) { }

    default void onCancel() { cancelVerify(); }

    default void cancelVerify() { }

    default void reset() { }

    default void sendResultCode(int code) { finishWithCode(code); }

    default void finishWithCode(int code) { }

    default void quitLogin(boolean destroyData, RequestCallback<String> callback) { closeAuthPage(destroyData, callback); }

    default void closeAuthPage(boolean shouldFinishActivity, RequestCallback<String> callback) { }

    default void releaseAuthPage() { clearAuthPage(); }

    default void clearAuthPage() { }

    default void release3() { }
}
