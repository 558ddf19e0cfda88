/*
 * Checks that MyPackageActivity lists the gifts in 20001's bag on the StandinServer. The bag holds
 * one gift with a count of 2 and one with a count of 0. The single test expects only the first
 * gift, which means a gift with a count of zero is not shown. Login is detected through the XMPP
 * adapter's state, because this account has no gold to watch.
 */
package com.elvavan.cnmeach.module.backpack;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.about.AboutActivityTest;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** My bag: the gifts bought into it and not yet given come from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        // g1 has 2 left and g2 has none left; the test expects only g1 to be listed.
        StandinServer.store().create("20001", "secret1").bag.put("g1", 2);
        StandinServer.store().get("20001").bag.put("g2", 0);
        // An earlier test's service is still registered on the process-wide EventBus and would
        // otherwise handle this test's events as well.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // This account has no gold set, so the logged-in XMPP state is the signal used here
        // instead of a balance.
        AboutActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void showsTheGiftsLeftInTheBag() throws Exception {
        MyPackageActivity screen = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_my_package);
        AboutActivityTest.waitFor(() -> list.getAdapter().getCount() == 1);
        Gifts g = (Gifts) list.getAdapter().getItem(0);
        assertEquals("g1", g.getId());
        // The count comes back as the string "2", not as a number.
        assertEquals("2", g.getSumCount());
    }
}
