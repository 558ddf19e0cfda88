package com.elvavan.cnmeach.module.car;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.about.AboutActivityTest;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The car ranking: all owners by score, and the friends' page with only my friends and me, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarRankActivityTest {

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        String[][] owners = {{"20001", "benben", "50"}, {"20002", "enzo", "90"}, {"20003", "xiali", "70"}};
        for (String[] o : owners) {
            Store.Account a = store.create(o[0], "secret1");
            a.profile.put("car", o[1]);
            a.profile.put("carscore", o[2]);
        }
        store.get("20001").friends.add("20003");
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        AboutActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void bothRankingsComeInScoreOrder() throws Exception {
        CarRankActivity screen = Robolectric.buildActivity(CarRankActivity.class).setup().get();
        AboutActivityTest.waitFor(() -> screen.rankList.size() == 3 && screen.friendRankList.size() == 2);
        assertEquals("enzo", screen.rankList.get(0).getcName());
        assertEquals("benben", screen.rankList.get(2).getcName());
        assertEquals("xiali", screen.friendRankList.get(0).getcName());
        assertEquals(3, screen.listAdapter.getCount());
    }
}
