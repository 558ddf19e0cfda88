package com.elvavan.cnmeach.module.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Entrance animations: one for each car bought (getShowingList), choosing one (useShowing), one whose car has ended refused. */
@RunWith(RobolectricTestRunner.class)
public class CarAnimSelectActivityTest {

    Store store;
    ListView list;

    @Before
    public void signInAndOpen() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.credit("20001", 300);
        store.prices.put("CAR_QICHE", 100L);
        store.prices.put("CAR_PAOCHE", 200L);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        // the cars bought in the mall give their entrance animations
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("汽车"), "CAR_QICHE");
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("跑车"), "CAR_PAOCHE");
        waitFor(() -> store.get("20001").gold == 0); // the toast of the first purchase is still the latest
        list = (ListView) Robolectric.buildActivity(CarAnimSelectActivity.class).setup().get().findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    TextView button(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_anim_name)).getText().toString()))
                return (TextView) row.findViewById(R.id.tv_set_anim);
        }
        throw new AssertionError(name);
    }

    @Test
    public void choosingAnAnimationPutsItInUse() throws Exception {
        assertEquals("设置出场", button("CAR_QICHE").getText().toString());
        button("CAR_QICHE").performClick();
        waitFor(() -> "已设置".equals(button("CAR_QICHE").getText().toString()));
        assertEquals("CAR_QICHE", store.get("20001").profile.get("showing"));
    }

    @Test
    public void anExpiredAnimationIsRefusedWithTheCodesOwnMessage() throws Exception {
        store.get("20001").profile.put("prop.CAR_PAOCHE", String.valueOf(System.currentTimeMillis() / 1000 - 60)); // its 30 days have passed
        button("CAR_PAOCHE").performClick();
        waitFor(() -> "该动画已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.get("20001").profile.get("showing"));
        assertEquals("设置出场", button("CAR_PAOCHE").getText().toString());
    }
}
