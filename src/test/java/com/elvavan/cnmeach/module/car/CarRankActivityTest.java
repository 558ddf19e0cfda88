package com.elvavan.cnmeach.module.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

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

/** The car ranking: the owners of a car bought, by its price, and the friends' page with only my friends and me, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarRankActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        String[][] cars = {{"CAR_DANCHE", "50"}, {"CAR_QICHE", "100"}, {"CAR_PAOCHE", "200"}};
        for (String[] c : cars) store.prices.put(c[0], Long.parseLong(c[1]));
        store.create("20001", "secret1");
        // 20002 and 20003 buy their cars on phones of their own, as the app sends a purchase
        for (String[] o : new String[][] {{"20002", "CAR_PAOCHE"}, {"20003", "CAR_DANCHE"}}) {
            store.create(o[0], "secret1");
            store.credit(o[0], 200);
            new java.net.URL("http://" + StandinServer.HOST + ":" + ports.http + "/Charge/propsbuy.action?username=" + o[0] + "&productid=" + o[1])
                    .openStream().close();
        }
        store.get("20001").friends.add("20003");
        store.credit("20001", 300);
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
    public void aCarBoughtInTheMallShowsInBothRankingsInScoreOrder() throws Exception {
        store.prices.put("bydf0", 100L);
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("比亚迪F0"), "bydf0");
        assertEquals(200, store.get("20001").gold);
        CarRankActivity screen = Robolectric.buildActivity(CarRankActivity.class).setup().get();
        AboutActivityTest.waitFor(() -> screen.rankList.size() == 3 && screen.friendRankList.size() == 2);
        assertEquals("CAR_PAOCHE", screen.rankList.get(0).getcName());
        assertEquals("20001@" + StandinServer.DOMAIN, screen.rankList.get(1).getJid());
        assertEquals("bydf0", screen.rankList.get(1).getcName());
        assertEquals("100", screen.rankList.get(1).getScore());
        // its row: the brand's logo beside its level, and the car's picture; an older car shows only its level
        View row = screen.listAdapter.getView(1, null, screen.rankListView);
        TextView level = row.findViewById(R.id.tv_level), older = screen.listAdapter.getView(0, null, screen.rankListView).findViewById(R.id.tv_level);
        assertEquals("Lv6", level.getText().toString());
        assertEquals(R.drawable.square_icon_byd, shadowOf(level.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.car_android_byd_speed1_01, shadowOf(row.findViewById(R.id.iv_car).getBackground()).getCreatedFromResId());
        assertEquals("Lv3", older.getText().toString());
        assertNull(older.getCompoundDrawables()[0]);
        assertEquals("CAR_DANCHE", screen.friendRankList.get(1).getcName());
        assertEquals(3, screen.listAdapter.getCount());
    }
}
