// Stand-in for JVerification (JiGuang one-tap sign-in): tracks the auth page activity through the app's lifecycle callbacks, so that it can be closed from anywhere.
package cn.jiguang.verifysdk.carrier;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.api.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuthUtils implements Application.ActivityLifecycleCallbacks {

    public static final AtomicBoolean loginActivityStarted = new AtomicBoolean(false);
    public static final AtomicBoolean loginRunning = new AtomicBoolean(false);
    private static WeakReference<AuthPage> currentPage = new WeakReference<AuthPage>(null);

    public int screenOrientation;

    public AuthUtils(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public static void closeLoginPage(Boolean finishActivity, RequestCallback<String> callback) {
        AuthPage page = currentPage.get();
        if (page != null) {
            page.close(finishActivity == null || finishActivity, callback);
        } else if (callback != null) {
            callback.onResult(1, "no auth page");
        }
    }

    /** The loading state belongs to the page, which clears it when it closes. */
    public static void dismissLoading() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof AuthPage) {
            currentPage = new WeakReference<AuthPage>((AuthPage) activity);
            loginActivityStarted.set(true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof AuthPage && currentPage.get() == activity) {
            currentPage = new WeakReference<AuthPage>(null);
            loginActivityStarted.set(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
