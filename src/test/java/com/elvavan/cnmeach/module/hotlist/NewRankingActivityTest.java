package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.RankingUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The rankings: a page of the ranking from the server (jabber:iq:moblove:rankingnew:list), highest first. */
@RunWith(RobolectricTestRunner.class)
public class NewRankingActivityTest {

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1").glamour = 50;
        store.get("20002").profile.put("nick", "second");
        store.create("20003", "secret1").glamour = 90;
        store.get("20003").profile.put("nick", "first");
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
    public void theRankingListsTheServersPageHighestFirst() throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
        ListView list = Robolectric.buildActivity(NewRankingActivity.class).setup().get().findViewById(R.id.lv_rank);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("first", ((RankingUser) list.getAdapter().getItem(0)).getNick());
        assertEquals("second", ((RankingUser) list.getAdapter().getItem(1)).getNick());
    }
}
