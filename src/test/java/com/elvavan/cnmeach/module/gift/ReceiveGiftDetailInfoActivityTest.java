/*
 * Checks the details screen for a received gift, reached from the list of gifts one has received.
 * Setup makes user 20001 ("alice") send user 20002 two of g1 by a direct HTTP call to the server,
 * then signs in as 20002 and waits until that user's vCard lists gifts. The test clicks the first
 * received gift and builds the details screen from the intent that click started. It checks the
 * price and the single sender row, then taps that row and expects PickContactActivity with the
 * sender's full jid.
 */
package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.RecieveGiftsAcivity;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** A received gift's details, opened from the list of received gifts: price and who sent it; a sender opens the contact screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftDetailInfoActivityTest {

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // The nick is what the sender row must show.
        store.create("20001", "secret1").profile.put("nick", "alice");
        store.create("20002", "secret1");
        store.prices.put("g1", 30L);
        // Two gifts at 30 cost 60, so the credit covers the send exactly.
        store.credit("20001", 60);
        // alice (another phone) sends 20002 two of g1 the way the app sends a gift
        new java.net.URL("http://" + StandinServer.HOST + ":" + ports.http + "/Charge/giftsend.action?from=20001&to=20002&propid=g1&giftcount=2")
                .openStream().close();
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        // Signs in as the receiver, not the sender.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20002").putExtra("pwd", "secret1"));
        // The received list reads the vCard's gifts, so it must not be built before they arrive.
        GiftCategoryActivityTest.waitFor(() -> App.myVcard.getGifts() != null && !App.myVcard.getGifts().isEmpty());
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** A gift of the list of one's own received gifts opens its details: its price and who sent it. */
    @Test
    public void aReceivedGiftOpensItsPriceAndItsSenders() throws Exception {
        RecieveGiftsAcivity gifts = Robolectric.buildActivity(RecieveGiftsAcivity.class).setup().get();
        ListView received = (ListView) gifts.findViewById(R.id.lv_list);
        // Clicking the first gift image of the first row must start the details screen.
        received.getAdapter().getView(0, null, received).findViewById(R.id.giftIv1).performClick();
        Intent detail = shadowOf(gifts).getNextStartedActivity();
        assertEquals(ReceiveGiftDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        ReceiveGiftDetailInfoActivity screen = Robolectric.buildActivity(ReceiveGiftDetailInfoActivity.class, detail).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.receive_gift_detail_content_listview);
        // Two gifts came from one sender, and the list must show exactly one row.
        GiftCategoryActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.receive_gift_content_view).getVisibility());
        // The view with this id is expected to show the price, 30, not the gift's name.
        assertEquals("30", ((TextView) screen.findViewById(R.id.receive_gift_name_textview)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("alice", ((TextView) row.findViewById(R.id.sender_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PickContactActivity.class.getName(), next.getComponent().getClassName());
        // The sender's full jid, with the domain "mk", goes to the contact screen.
        assertEquals("20001@mk", next.getStringExtra("jid"));
    }
}
