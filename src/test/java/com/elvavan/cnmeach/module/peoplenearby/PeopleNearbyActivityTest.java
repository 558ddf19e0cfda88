package com.elvavan.cnmeach.module.peoplenearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.Prop;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** People nearby without the nearby card: the buyers count and the way to buy the card. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** A test that ends with EventBus's main-thread message queued leaves its poster "active", and later posts never run. */
    public static void freeEventBus() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        f = poster.getClass().getDeclaredField("handlerActive");
        f.setAccessible(true);
        f.setBoolean(poster, false);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void withoutTheCardCode666ShowsTheBuyersAndOpensThePropPurchase() throws Exception {
        store.create("carol", "pw").profile.put("prop.NEARBY_PROP", "1");
        Prop card = new Prop();
        card.setProp("NEARBY_PROP");
        card.setPropType("NEARBY_PROP");
        card.setPropName("附近的人");
        App.dbUtil.saveProp(card);
        PeopleNearbyActivity screen = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.tv_buyers_count) != null);
        assertEquals("已有1人购买", ((TextView) screen.findViewById(R.id.tv_buyers_count)).getText().toString());
        screen.findViewById(R.id.tv_buy_location_card).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PropsBuyPropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, screen.findViewById(R.id.rv_people_nearby));
    }
}
