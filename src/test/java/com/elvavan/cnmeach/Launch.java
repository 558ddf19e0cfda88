package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.startup.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/**
 * The start: Robolectric is the host. It starts the stand-in server on 127.0.0.1, points the app's distributor
 * setting at it, lets Robolectric create App and the launcher WelcomeActivity from the manifest, answers the
 * consent dialog as a user would ("同意"), and lets the app's own route run, printing each screen it reaches.
 * Run it with: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static final String DES_KEY = "k8Test01";

    @Before
    public void startServer() throws Exception {
        System.setProperty("standin.des_key", DES_KEY);
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", DES_KEY).commit();
    }

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void newUserIsAskedForConsentThenRoutedToTheAccountScreen() {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        Dialog consent = ShadowDialog.getLatestDialog();
        show(consent.getWindow().getDecorView(), "dialog");
        consent.findViewById(R.id.bt_left).performClick();
        Activity next = follow(screen);
        assertEquals(GetAccountActivity.class, next.getClass());
    }

    @Test
    public void signedInUserIsRoutedToTheHomeScreen() {
        App.settings.edit().putBoolean(com.elvavan.cnmeach.common.util.MyConstants.SAVE_IS_SHOWYINSI, false)
                .putBoolean("first", false).putString("account_username", "10001").commit();
        App.isFirstUse = false;
        App.myAccount.setUsername("10001");
        App.myAccount.setToken("t0k3n");
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity next = follow(screen);
        assertEquals(com.elvavan.cnmeach.module.home.MainActivity.class, next.getClass());
    }

    /** Runs the main looper until the screen starts another, starts that one as the host does, and prints it. */
    static Activity follow(Activity from) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    Activity next = Robolectric.buildActivity(cls, intent).setup().get();
                    show(next);
                    return next;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return from;
    }

    static void show(Activity activity) {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    static void show(View root, String name) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[start] " + name + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.append(" [").append(text).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
