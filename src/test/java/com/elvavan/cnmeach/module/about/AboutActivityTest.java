/*
 * Tests AboutActivity's update check end to end against StandinServer, and also supplies the
 * helpers other test classes import. signIn brings up the server, points the app's settings at it,
 * restarts TalreraService on a freed EventBus and logs in by broadcast. waitFor polls a condition
 * while advancing the paused main looper. texts flattens a view tree so dialog text can be
 * matched. The After method stops the server after every test, so each test must start or sign in
 * anew.
 */
package com.elvavan.cnmeach.module.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/** About: the update check asks the service, which compares the distributor's version with ours. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** Starts the stand-in, signs in user 20001 (password secret1) through TalreraService. */
    public static void signIn() throws Exception {
        // The same key name is set for the server as a system property and written to the app
        // settings, so both sides use matching values.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        // The app finds the distributor through these settings. commit writes them synchronously,
        // before the service starts.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("20001", "secret1");
        if (TalreraService.instance != null) { // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        }
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus(); // its poster may be stuck from the last test
        // The service is created only after the bus is freed, and before the broadcast, which it
        // must be in place to act on.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Login completes off the test thread, so this waits on the adapter's state rather than on
        // the broadcast.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    /**
     * Checks the condition first, then up to 200 times sleeps 50 ms and advances the looper 50 ms,
     * about 10 s in all. The final assert fails the test if the condition never became true.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    @After
    public void stop() {
        // Runs after every test, failed ones included, so no server carries over into the next.
        StandinServer.stop();
    }

    @Test
    public void checkingForAnUpdateSaysThisIsTheLatest() throws Exception {
        signIn();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        screen.findViewById(R.id.rlCheckUpdate).performClick();
        String latest = App.ctx.getString(R.string.string_already_the_latest);
        // The dialog's whole view tree is searched, so the message is found whichever view holds
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(latest));
    }

    /** A newer release is offered with the notes the server holds for it. */
    @Test
    public void checkingForAnUpdateOffersTheNewerReleaseWithItsNotes() throws Exception {
        // The server is started first so that its store exists for the release data to be set;
        // signIn then calls start itself.
        StandinServer.start();
        StandinServer.store().latestVersion = "V99.0.0";
        StandinServer.store().releaseNotes = "修复了已知问题";
        signIn();
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.rlCheckUpdate).performClick();
        // The expected text is the new-version label and the version in one view, then the notes
        // in the next, each followed by the separator that texts appends.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(App.ctx.getString(R.string.string_new_version_now) + "V99.0.0|修复了已知问题|"));
    }

    /**
     * Walks the tree depth first, appending each TextView's text followed by a |. Buttons are
     * TextViews, so their labels appear too.
     */
    static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
