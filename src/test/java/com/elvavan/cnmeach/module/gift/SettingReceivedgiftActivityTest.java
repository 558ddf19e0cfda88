/*
 * Checks the setting that chooses the gift wanted before a chat, using 20001 signed in to
 * StandinServer with two catalogue gifts. The screen must list only the priced gifts that are in
 * the catalogue, by name. Tapping a gift's button must store its id under "chatgift" in the user's
 * server profile and change that button's label to the chosen text. Sign-in is confirmed by the
 * XMPP state rather than by a balance, since no gold is seeded here.
 */
package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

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

import standin.server.StandinServer;
import standin.server.Store;

/** The gift-before-chat setting: the catalogue's gifts are offered by name, choosing one is kept on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingReceivedgiftActivityTest {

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
        store.catalogue.put("g1", "rose");
        store.catalogue.put("g2", "lily");
        store.prices.put("g1", 30L);
        store.prices.put("g2", 50L);
        // This price has no catalogue entry, so it must not be listed, which is why the list is
        // expected to hold exactly 2 rows.
        store.prices.put("VIP_VIP1", 90L); // priced, but no gift
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // No balance is seeded here, so the wait is for the logged-in XMPP state instead.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 200 rounds of 50 ms sleep plus 50 ms of looper time, then asserts once more.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    @Test
    public void choosingAGiftIsKeptOnTheServerAndMarkedChosen() throws Exception {
        SettingReceivedgiftActivity screen = Robolectric.buildActivity(SettingReceivedgiftActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_gift_setting);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ListAdapter adapter = list.getAdapter();
        // The order of the two gifts is not fixed, so the row showing lily is found by its name.
        int row = "lily".equals(((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_gift_name)).getText().toString()) ? 0 : 1;
        assertEquals("lily", ((TextView) adapter.getView(row, null, list).findViewById(R.id.tv_gift_name)).getText().toString());
        // The button is clicked on a freshly built row view, so the effect shows in the adapter's
        // data, not in this view.
        adapter.getView(row, null, list).findViewById(R.id.btn_setting).performClick();
        // Each poll builds the row again from the adapter, so the new label shows only once the
        // choice is in the adapter's data.
        waitFor(() -> App.ctx.getString(R.string.activity_receivegift_have_choice).equals(
                ((Button) list.getAdapter().getView(row, null, list).findViewById(R.id.btn_setting)).getText().toString()));
        // The id (g2), not the name, is what the server keeps.
        assertEquals("g2", store.get("20001").profile.get("chatgift"));
    }
}
