package com.elvavan.cnmeach.module.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.Map;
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

import com.elvavan.cnmeach.module.personalinfo.User;

/** A user's medals: every medal of the server, the ones the user earned (registering; 1000 gold of paid recharges) marked lit and counted. */
@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1");
        store.create("20003", "secret1");
        // 20002 recharged 1000 gold (a paid order); 20003 ordered as much and never paid
        store.orders.put("o1", new java.util.HashMap<>(Map.of("id", "o1", "username", "20002", "gold", "1000", "status", "0")));
        store.markPaid("o1");
        store.orders.put("o2", new java.util.HashMap<>(Map.of("id", "o2", "username", "20003", "gold", "1000", "status", "0")));
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    MedalActivity open(String username) {
        User other = new User();
        other.setJid(username + "@" + StandinServer.DOMAIN);
        return Robolectric.buildActivity(MedalActivity.class, new Intent(App.ctx, MedalActivity.class).putExtra("user", other)).setup().get();
    }

    @Test
    public void anotherUsersMedalsShowWhichAreLit() throws Exception {
        MedalActivity screen = open("20002");
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("新人（已点亮）\n完成注册", list.getAdapter().getItem(0));
        assertEquals("土豪（已点亮）\n累计充值1000金币", list.getAdapter().getItem(1));
        assertEquals("勋章 2", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }

    @Test
    public void anUnpaidRechargeLightsNoMedal() throws Exception {
        MedalActivity screen = open("20003");
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("土豪\n累计充值1000金币", list.getAdapter().getItem(1));
        assertEquals("勋章 1", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }
}
