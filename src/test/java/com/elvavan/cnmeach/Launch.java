/*
 * Runs the app end to end under Robolectric against a local server. Before each test, the server
 * is started and its host, distributor port and key are written into App.settings; after each
 * test, the session service and the server are torn down. Tests move between screens with follow,
 * which idles the main looper, starts any requested TalreraService as the host would, and builds
 * the next started activity. click and show find or print views by their visible text. The static
 * session field is shared by idle and stopServer, so it is cleared after each test.
 */
package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alstudio.view.library.PagedView;

import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.elvavan.cnmeach.module.startup.WelcomeActivity;

import java.time.Duration;

import net.calnovan.TalreraService;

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

    /**
     * Used twice, as a system property for the server and in the app's settings, so both sides
     * hold the same key.
     */
    static final String DES_KEY = "k8Test01";

    /** The session service, once the app has started it. */
    static org.robolectric.android.controller.ServiceController<TalreraService> session;

    @Before
    public void startServer() throws Exception {
        // Set before StandinServer.start, so it is already in place whenever the server reads it.
        System.setProperty("standin.des_key", DES_KEY);
        StandinServer.Ports ports = StandinServer.start();
        // commit writes synchronously, so the values are stored before the first screen is built.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", DES_KEY).commit();
    }

    @After
    public void stopServer() {
        // session is static, so it is nulled after destroy and no later test sees an old
        // controller.
        if (session != null) session.destroy();
        session = null;
        StandinServer.stop();
    }

    /** A new user: consent, the account screen, sign-up by phone and profile, then the guide once and the home screen. */
    @Test
    public void newUserIsAskedForConsentThenSignsUpAndIsGuidedToTheHomeScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage when asked
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        // The consent dialog is taken as whichever dialog WelcomeActivity showed last.
        Dialog consent = ShadowDialog.getLatestDialog();
        show(consent.getWindow().getDecorView(), "dialog");
        consent.findViewById(R.id.bt_left).performClick();
        // follow returns the same activity when nothing starts within 400 rounds, so the class
        // assert that follows is what catches a stalled route.
        Activity account = follow(screen);
        assertEquals(GetAccountActivity.class, account.getClass());
        ((CheckBox) account.findViewById(R.id.checkbox_normal)).setChecked(true);
        account.findViewById(R.id.bt_register).performClick();
        Activity login = follow(account);
        login.findViewById(R.id.register_view).performClick();
        Activity signUp = follow(login);
        ((TextView) signUp.findViewById(R.id.country_code_txt)).setText("+86");
        ((EditText) signUp.findViewById(R.id.et_account)).setText("13800000009");
        signUp.findViewById(R.id.get_yanzm_txt).performClick();
        // Confirms the dialog that the code request brings up, which lets the request go to the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        // Waits up to 400 rounds (about 8 s of real sleep) for the server to hold a code. The key
        // is the country code 86 prepended to the typed number.
        for (int i = 0; i < 400 && StandinServer.store().code("8613800000009") == null; i++) idle(); // the text message
        ((EditText) signUp.findViewById(R.id.et_yzm)).setText(StandinServer.store().code("8613800000009"));
        ((EditText) signUp.findViewById(R.id.et_password)).setText("abc12345");
        signUp.findViewById(R.id.next_button).performClick();
        Activity profile = follow(signUp);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("Xiaoming");
        ((TextView) profile.findViewById(R.id.et_birthday)).setText("2000-01-01");
        profile.findViewById(R.id.man).performClick();
        profile.findViewById(R.id.next_button).performClick();
        Activity guide = follow(profile);
        assertEquals(GuideActivity.class, guide.getClass());
        // getNextStartedActivity also consumes the intent it returns; null here means the guide
        // itself started nothing.
        assertNull(shadowOf(guide).getNextStartedActivity()); // started once, by the screen in front
        ((PagedView) guide.findViewById(R.id.pageView)).showNextPage();
        // The guide pages forward first, then the whole decor view is searched for the label, so
        // the button is found without knowing its id.
        click(guide.getWindow().getDecorView(), "立即进入");
        assertEquals(MainActivity.class, follow(guide).getClass());
    }

    @Test
    public void signedInUserIsRoutedToTheHomeScreen() {
        // Both the stored settings and the in-memory App fields are set, so WelcomeActivity sees a
        // returning signed-in user whichever one it reads.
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
        // 400 rounds with at least 20 ms of sleep each give the route about 8 s of wall time.
        for (int i = 0; i < 400; i++) {
            idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            // An intent without a component is consumed and skipped, and follow keeps waiting.
            if (intent != null && intent.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // The new activity is built from the same intent, so its extras arrive, and it
                    // is set up through resume as the platform would.
                    Activity next = Robolectric.buildActivity(cls, intent).setup().get();
                    show(next);
                    return next;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // If nothing started, the caller gets the same activity back.
        return from;
    }

    /** Lets the main looper and the server run a little; starts the session service once the app asks for it, as the host does. */
    static void idle() {
        // Each round advances the main looper by 50 ms of virtual time, then drains every queued
        // startService intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only TalreraService is started, and only while TalreraService.instance is null, so
            // repeated start requests build no second service; other service intents are consumed
            // and dropped.
            if (TalreraService.class.getName().equals(service.getComponent().getClassName()) && TalreraService.instance == null) {
                // The two arguments are the flags (0) and the start id (1) given to
                // onStartCommand.
                session = Robolectric.buildService(TalreraService.class, service).create().startCommand(0, 1);
            }
        }
        try {
            // The real sleep gives the server's threads time to answer, which advancing the looper
            // alone does not.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static boolean click(View view, String text) {
        // Depth-first search for a TextView whose text equals the label exactly. If the match's
        // performClick returns false, the parent loop moves on to later children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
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
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each non-empty text is appended as " [text]". For example, a screen with labels a
            // and b prints "[start] Name: [a] [b]".
            if (text != null && text.length() > 0) texts.append(" [").append(text).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
