/*
 * Drives the CU one-tap login under Robolectric. openPage sets the UI config, builds an
 * AuthSession whose results pass through a main-looper Handler, and starts CuAuthHelper's login.
 * It then polls until CtLoginActivity is launched with the masked number and builds that activity.
 * The listener writes the result code into the shared array, and waitForResult idles until that
 * code is non-zero. The single test opens the page twice, first without the privacy tick, then
 * with it, and clears the result between runs.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.carrier.CuAuthHelper;
import cn.jiguang.verifysdk.config.UIVerifySDKImpl;
import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;

import com.elvavan.cnmeach.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The carrier one-tap page for a China Unicom SIM (the carrier SDK is the stand-in): number found, page shown, login tapped. */
@RunWith(RobolectricTestRunner.class)
public class CtLoginActivityTest {

    /**
     * A one-element array so the anonymous VerifyListener can write to it; 0 means no result yet,
     * which waitForResult relies on.
     */
    private final int[] result = {0};

    /** Starts a one-tap login as the SDK's loginAuth does with a CU SIM; returns the auth page it opens. */
    private CtLoginActivity openPage(boolean privacyAgreed, AuthSession[] session) {
        // the images the app's own config (EnterPersonInfoActivity) names
        UIVerifySDKImpl.getInstance().setUIConfig(new JVerifyUIConfig.Builder().setAuthBGImgPath("main_bg")
                .setNavReturnImgPath("setting_navi_bar_button_normal").setLogoImgPath("ic_launcher")
                .setLogBtnImgPath("shape_ff9f00_radius_5").setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image").setPrivacyState(privacyAgreed).build());
        // Session results arrive as Messages and go back to their session on the main thread, so
        // the test must idle the main looper before any result reaches the listener.
        Handler results = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ((AuthSession) msg.obj).deliver(msg.what);
            }
        };
        // The start time is in seconds.
        session[0] = new AuthSession(App.ctx, results, AuthSession.Action.LoginAuth, System.currentTimeMillis() / 1000, 5000);
        session[0].handler.response = new AuthResponse("CU");
        session[0].setListener(new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                result[0] = code;
            }
        });
        CuAuthHelper.getInstance(App.ctx).startLogin("cu-app", "cu-key", session[0]);
        Intent page = null;
        // At most 100 rounds, each 20 ms of looper time plus 20 ms of real sleep, so about 2 s of
        // wall time before assertNotNull fails.
        for (int i = 0; i < 100 && page == null; i++) {
            idle();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(page);
        assertEquals(CtLoginActivity.class.getName(), page.getComponent().getClassName());
        // The number reaches the page masked, with its middle digits starred.
        assertEquals("186****0000", page.getStringExtra("mobile"));
        // setup takes the activity through create and resume, so findViewById works on the
        // returned page.
        return Robolectric.buildActivity(CtLoginActivity.class, page).setup().get();
    }

    private void waitForResult() {
        // Stops at the first non-zero code; after 100 rounds it simply returns, and the caller's
        // assert then reports the unchanged 0.
        for (int i = 0; i < 100 && result[0] == 0; i++) idle();
    }

    /** The carrier stand-in answers on its own thread. */
    private static void idle() {
        // Runs the main-thread work due in the next 20 ms of virtual time, then sleeps so the
        // carrier thread gets real time to post its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The carrier helpers are one per process (they keep the application context): both runs of the page in one test. */
    @Test
    public void loginNeedsThePrivacyTickThenHandsBackTheCarrierToken() {
        AuthSession[] session = new AuthSession[1];
        CtLoginActivity page = openPage(false, session);
        // With privacy unticked, this click must neither produce a result nor close the page.
        page.findViewById(1007).performClick(); // the app's config asks for no hint toast: nothing happens
        assertEquals(0, result[0]);
        assertTrue(!page.isFinishing());
        // Back is the way out of the unticked page; it must report 6002 and set the session's
        // cancel message.
        page.onBackPressed();
        waitForResult();
        assertEquals(6002, result[0]);
        assertEquals("用户取消登录", session[0].errorMessage);

        // Cleared so that waitForResult waits for the second run's code instead of returning at
        // once on 6002.
        result[0] = 0;
        page = openPage(true, session);
        page.findViewById(1007).performClick();
        waitForResult();
        assertEquals(6000, result[0]);
        // On success, the session's errorMessage begins with cu-, the same prefix as the app id
        // and key given to startLogin.
        assertTrue(session[0].errorMessage.startsWith("cu-"));
        assertTrue(page.isFinishing());
    }
}
