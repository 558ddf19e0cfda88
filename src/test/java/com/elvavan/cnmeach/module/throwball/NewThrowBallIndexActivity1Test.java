package com.elvavan.cnmeach.module.throwball;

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

/** The love ball pool: the balls others threw around me and the free throws I have left today, from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewThrowBallIndexActivity1Test {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1").profile.put("ballthrown", "b1");
        store.create("20003", "secret1");
        store.get("20001").profile.put("ballsthrowntoday", "1");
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

    @Test
    public void thePoolShowsTheBallsAroundAndTheFreeThrowsLeft() throws Exception {
        TextView pool = Robolectric.buildActivity(NewThrowBallIndexActivity1.class).setup().get().findViewById(R.id.plain_text);
        waitFor(() -> pool.getText().toString().startsWith("附近绣球"));
        assertEquals("附近绣球 1  免费 2/3", pool.getText().toString());
    }
}
