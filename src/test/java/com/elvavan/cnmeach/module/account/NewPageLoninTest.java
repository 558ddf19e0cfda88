/*
 * Tests account and phone login on NewPageLonin end to end: the screen works through
 * TalreraService, which reaches StandinServer at the host and port written into App.settings. The
 * tests wait for results by pumping the main looper. The static helpers startServer, until and
 * next are shared by all four account test classes, so a change to them affects every one.
 * startServer has to run before any screen is built. It resets the default EventBus and writes the
 * settings that TalreraService is started with.
 */
package com.elvavan.cnmeach.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.time.Duration;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Logging in with account and password on NewPageLonin, through TalreraService and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewPageLoninTest {

    @Before
    public void start() throws Exception {
        startServer();
        // Every test here logs in against account 20001, which has password secret1.
        StandinServer.store().create("20001", "secret1");
    }

    /** Starts the stand-in server, points the app at it and starts TalreraService (Robolectric does not). */
    static void startServer() throws Exception {
        // statics outlive a test: the screens EventBus holds
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        // Setting the static defaultInstance to null makes EventBus.getDefault build a new bus.
        // Screens left over from an earlier test then no longer receive this test's events.
        bus.setAccessible(true);
        bus.set(null, null);
        // The server gets the key through a system property and the app gets the same value under
        // des_key in settings, so both sides use one key.
        System.setProperty("standin.des_key", "k8Test01");
        // ports.distributor is the port the app must be given; StandinServer.ports() returns the
        // same ports to later callers.
        StandinServer.Ports ports = StandinServer.start();
        // commit writes synchronously, so the service started on the next line already sees the
        // host, port and key.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Robolectric.setupService(TalreraService.class);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** Runs the main looper while the server answers, until the condition holds or 10 s pass. */
    static boolean until(java.util.function.BooleanSupplier done) {
        // The deadline is wall-clock time because the server answers on real threads; idling the
        // looper only advances Robolectric's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the main looper's clock on by 10 ms and runs the callbacks that are
            // due, including those the server's reply posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return true;
            try {
                // The real sleep gives the server threads time to answer before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The activity the screen starts next, or null when it starts none within 10 s. */
    static Intent next(Activity from) {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // takes the intent off the queue, so it cannot be read a second time.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds a fresh NewPageLonin in account mode, fills both fields and taps login. The answer
     * comes later, so callers wait with next or until.
     */
    private NewPageLonin login(String account, String pwd) {
        NewPageLonin screen = Robolectric.buildActivity(NewPageLonin.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(pwd);
        screen.findViewById(R.id.tv_login).performClick();
        return screen;
    }

    @Test
    public void rightPasswordLogsInAndOpensTheHomeScreen() {
        App.isFirstUse = false; // a returning user: no guide pages
        Intent home = next(login("20001", "secret1"));
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("20001", App.myAccount.getUsername());
        // Building MainActivity from the intent checks that the home screen can start once the
        // account is logged in.
        Robolectric.buildActivity(MainActivity.class, home).setup();
    }

    /** Phone mode sends the dialing code as the country picker shows it ("+86") before the number. */
    @Test
    public void phoneAndPasswordLogIn() {
        App.isFirstUse = false;
        // The server keeps phones as dialing code plus number, without the '+'. So "+86" and
        // "13800000005" must be looked up as 8613800000005.
        StandinServer.store().get("20001").phone = "8613800000005";
        NewPageLonin screen = Robolectric.buildActivity(NewPageLonin.class).setup().get();
        // One tap switches the screen to phone mode. A second tap within 3 s would be dropped.
        screen.findViewById(R.id.img_phone).performClick();
        ((android.widget.TextView) screen.findViewById(R.id.countrycode)).setText("+86");
        ((EditText) screen.findViewById(R.id.et_account)).setText("13800000005");
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("secret1");
        // onEditorAction submits the form the way the Enter key does.
        screen.onEditorAction();
        Intent home = next(screen);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("20001", App.myAccount.getUsername());
    }

    @Test
    public void wrongPasswordShowsTheNoAuthMessage() {
        String noAuth = App.ctx.getString(R.string.string_login_fail_no_auth);
        login("20001", "wrong99");
        // until returns true as soon as the latest toast is the no-auth text, so a slow reply
        // still passes within 10 s.
        assertTrue(until(() -> noAuth.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void unreachableServerIsNotReportedAsAWrongPassword() {
        // With the server stopped the connection fails. That failure must give the general
        // login-failed toast, not the no-auth one.
        StandinServer.stop();
        String failed = App.ctx.getString(R.string.txt_login_failed);
        login("20001", "secret1");
        assertTrue(until(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeSending() {
        login("", "secret1");
        // An empty account is refused at once with a toast, so no waiting is needed.
        assertEquals(App.ctx.getString(R.string.string_please_enter_your_email_first), ShadowToast.getTextOfLatestToast());
        // phone mode (one tap: the screen drops a second tap within 3 s), then the Enter key
        NewPageLonin screen = Robolectric.buildActivity(NewPageLonin.class).setup().get();
        screen.findViewById(R.id.img_phone).performClick();
        ((EditText) screen.findViewById(R.id.et_account)).setText("");
        screen.onEditorAction();
        assertEquals(App.ctx.getString(R.string.TxtRegisterEnterPhoneHint), ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) screen.findViewById(R.id.countrycode)).setText("86");
        ((EditText) screen.findViewById(R.id.et_account)).setText("12345");
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("secret1");
        screen.onEditorAction();
        // "86" with "12345" fails the phone-number check, so the screen answers with a toast and
        // sends nothing.
        assertEquals(App.ctx.getString(R.string.TxtEnterCorrectPhoneNumber), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts on this screen started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
