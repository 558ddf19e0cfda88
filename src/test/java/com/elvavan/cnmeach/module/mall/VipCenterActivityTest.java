/*
 * Tests VipCenterActivity against StandinServer. Setup credits 20001 with 100 gold, prices
 * VIP_VIP1.30 at 60, and signs in by broadcast, waiting for the 100 balance. The test taps the
 * first level, lets PropsBuyPropActivityTest's buy flow pay for it, and checks the server and
 * vCard balances. It then pauses and resumes the centre and expects it to show the new level.
 */
package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;
import standin.server.Store;

/** The VIP centre: a level leads to its price options from the stand-in, and buying one is paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.credit("20001", 100);
        store.prices.put("VIP_VIP1.30", 60L);
        // The previous test's TalreraService is removed from EventBus so that only the new
        // instance answers the login.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        PropsBuyPropActivityTest.waitFor(() -> "100".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void buyingALevelFromTheCentrePaysItsPriceOption() throws Exception {
        // The controller is kept so the same centre can be paused and resumed after the purchase.
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity centre = controller.get();
        assertEquals("你还不是VIP会员", ((TextView) centre.findViewById(R.id.vip_level_text)).getText().toString());
        ((ViewGroup) centre.findViewById(R.id.vip_items_layout)).getChildAt(0).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // buy opens the started intent, waits for the 100 balance and the option, confirms, and
        // waits for the success toast.
        PropsBuyPropActivityTest.buy(next, "VIP_VIP1.30");
        // 100 - 60 = 40 on the server.
        assertEquals(40, store.get("20001").gold);
        assertNotNull(store.get("20001").profile.get("prop.VIP_VIP1.30"));
        PropsBuyPropActivityTest.waitFor(() -> "40".equals(App.myVcard.getMyGold())); // my profile, fetched after the charge
        // The level text is read only after pause and resume, which is where the centre is
        // expected to take up the new VIP level.
        controller.pause().resume();
        assertEquals("当前等级: VIP1", ((TextView) centre.findViewById(R.id.vip_level_text)).getText().toString());
    }
}
