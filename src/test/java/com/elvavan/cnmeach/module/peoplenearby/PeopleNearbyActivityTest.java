/*
 * Drives the people-nearby screen against a StandinServer in two states: without the nearby card
 * it shows a buyers count and a buy link, and with the card it shows the list and the days left.
 * Each test first signs alice in. signIn clears EventBus's stuck main-thread flag, starts the
 * server, points the app's settings at it, seeds the Store and waits for the XMPP login. The tests
 * then click through to the buy page, charge the card through PropsBuyPropActivityTest.buy and
 * check the list through a fresh activity or a pause and resume of the same one. waitFor pumps the
 * main looper until a condition holds or the attempts run out.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;
import standin.server.Store;

/** People nearby: without the nearby card the buyers count and the way to buy it; with it the list and the time left. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyActivityTest {

    /**
     * Server-side accounts, balances and prices, read back by the tests to check what the app
     * changed.
     */
    Store store;

    @Before
    public void signIn() throws Exception {
        // Runs before the login, whose events go through EventBus, so a flag left set by an
        // earlier test cannot stop them from being delivered.
        freeEventBus();
        // The same key goes into the system property read by the server and into the app settings
        // below. If they differ, the two sides would not share a key.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        // commit() writes synchronously, so the host, port and key are in place before the service
        // below is created and begins its login.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        // Alice's 30 gold is exactly the NEARBY_PROP.30 price set in the first test, so buying it
        // leaves her at 0.
        store.credit("alice", 30);
        // Bob is the second account in the store. The first test expects the nearby list to hold
        // one entry.
        store.create("bob", "pw").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        // Blocks until the adapter reports STATE_LOGGED_IN. If the login never completes,
        // waitFor's final assert fails the test here.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        // Stops the server started in signIn, so each test begins with its own server and Store.
        StandinServer.stop();
    }

    /** A test that ends with EventBus's main-thread message queued leaves its poster "active", and later posts never run. */
    public static void freeEventBus() throws Exception {
        // The default EventBus instance is the one the app uses, so clearing its poster's
        // handlerActive lets later main-thread posts be scheduled again. Both fields are looked up
        // by name, and this throws NoSuchFieldException if either is absent.
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        f = poster.getClass().getDeclaredField("handlerActive");
        f.setAccessible(true);
        f.setBoolean(poster, false);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Tries at most 200 times. Each round advances the main looper's clock by 100 ms and
        // sleeps 50 ms of real time so background threads can answer. That is about 10 s of real
        // time and 20 s of looper time before giving up.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning silently.
        assertTrue(done.call());
    }

    @Test
    public void theCardBoughtFromTheOfferShowsTheListWithItsRealTimeLeft() throws Exception {
        // Both a month and a week card are priced, but the offer page below is expected to list
        // only the month.
        store.prices.put("NEARBY_PROP.30", 30L);
        store.prices.put("NEARBY_PROP.7", 20L);
        PeopleNearbyActivity screen = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.tv_buyers_count) != null);
        assertEquals("已有0人购买", ((TextView) screen.findViewById(R.id.tv_buyers_count)).getText().toString());
        screen.findViewById(R.id.tv_buy_location_card).performClick();
        // The click should have started the buy page. open builds that activity from the started
        // intent for the NEARBY_PROP.30 item.
        PropsBuyPropActivity page = PropsBuyPropActivityTest.open(shadowOf(screen).getNextStartedActivity(), "NEARBY_PROP.30");
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.props_buy_prop_content_view)).getChildCount()); // no week: the screen counts months
        assertEquals("购买定位卡，已有0人购买", ((TextView) page.findViewById(R.id.props_buy_prop_name_desc_textview)).getText().toString());
        PropsBuyPropActivityTest.buy(page, "NEARBY_PROP.30");
        // 30 gold credited minus the 30 price gives 0, which proves the charge happened on the
        // server.
        assertEquals(0, store.get("alice").gold);
        // A new activity queries the server again. The first screen was built before the card was
        // bought.
        PeopleNearbyActivity list = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.tv_time_limit) != null);
        // a month's card bought a moment ago: 30 days left, or 29 whole days and some hours once a second has passed
        String left = ((TextView) list.findViewById(R.id.tv_time_limit)).getText().toString();
        assertTrue(left, left.matches("剩余(30|29)天,到期后需续费"));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_people_nearby)).getAdapter().getItemCount());
    }

    @Test
    public void backFromBuyingTheCardTheOfferGivesWayToTheList() throws Exception {
        store.prices.put("NEARBY_PROP.30", 30L);
        ActivityController<PeopleNearbyActivity> controller = Robolectric.buildActivity(PeopleNearbyActivity.class).setup();
        PeopleNearbyActivity screen = controller.get();
        waitFor(() -> screen.findViewById(R.id.tv_buyers_count) != null);
        screen.findViewById(R.id.tv_buy_location_card).performClick();
        PropsBuyPropActivityTest.buy(shadowOf(screen).getNextStartedActivity(), "NEARBY_PROP.30");
        // Pausing and resuming the same activity must make it refresh and notice the card without
        // being rebuilt.
        controller.pause().resume();
        waitFor(() -> screen.findViewById(R.id.tv_time_limit) != null);
        // After the refresh, the buy link is hidden and the list is shown in its place.
        assertFalse(screen.findViewById(R.id.tv_buy_location_card).isShown());
        assertTrue(screen.findViewById(R.id.rv_people_nearby).isShown());
    }
}
