/*
 * Checks the hall of fame screen against accounts seeded on StandinServer. The setup starts the
 * server and points the app's distributor settings at it; the test gives two accounts famous level
 * 1 with a nick and glory; open() signs in as 20001 before building the screen. The list must then
 * hold only the level-1 accounts, ordered by glory, and tapping a row must start the profile
 * screen.
 */
package com.elvavan.cnmeach.module.halloffame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The hall of fame lists the famous of the first level from the server, most glory first; a row opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class HallOfFameActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        // The same key goes to the server as a system property and into the app's settings, so
        // both ends use the same one.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Gold 7 is the marker open() waits for: once the signed-in vcard shows it, the sign-in
        // has finished.
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1");
        // Level 2, so 20003 must be left out of the level-1 list.
        store.create("20003", "secret1").profile.put("famouslevel", "2");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 500 times. Each round sleeps 20 ms of real time so server threads can answer,
     * then runs 20 ms of main-looper time so posted callbacks land. After about 10 s it asserts
     * once more, which fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    Activity open() throws Exception {
        // The service must exist before the login broadcast is sent, since it receives that
        // broadcast.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
        return Robolectric.buildActivity(HallOfFameActivity.class).setup().get();
    }

    @Test
    public void theFamousAreListedAndOpenTheirProfile() throws Exception {
        store.get("20002").profile.put("famouslevel", "1");
        store.get("20002").profile.put("nick", "star");
        store.get("20002").profile.put("glory", "999");
        store.create("20004", "secret1").profile.put("famouslevel", "1");
        store.get("20004").profile.put("nick", "nova");
        store.get("20004").profile.put("glory", "50");
        Activity screen = open();
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Two rows: 20002 and 20004 are level 1, while 20001 and 20003 are not.
        assertEquals(2, list.getAdapter().getCount());
        // 20002's glory of 999 beats 20004's 50, so star leads; the row text is the nick, two
        // spaces, then the glory.
        assertEquals("star  999", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString()); // most glory first
        shadowOf(list).performItemClick(0);
        // The click is checked through the next activity the screen started, without running that
        // activity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), next.getComponent().getClassName());
    }
}
