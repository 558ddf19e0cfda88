/*
 * Drives the wallet into the points list after a real transfer of 2000 points from account 200001,
 * which starts with 2500, to 200002, so the balance and the single record are produced by the
 * StandinServer session rather than preset. signIn starts the server, writes its host, port and
 * key into App.settings, seeds both accounts and logs 200001 in through TalreraService. The test
 * then reuses PointsTransferActivityTest.transfer and waitFor, so this test depends on those
 * helpers keeping their behaviour.
 */
package com.elvavan.cnmeach.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** My points, opened from the wallet: the figure and its records come from the stand-in; the button leads to the transfer. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsListActivityTest {

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The server's property and the app's des_key setting below get the same value; keep the
        // two equal.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("200001", "secret1").profile.put("points", "2500");
        StandinServer.store().create("200002", "secret1").profile.put("nick", "bob");
        // A service from an earlier test may still be registered on the default EventBus;
        // unregistering it before setupService keeps two instances from both handling this test's
        // events.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "200001").putExtra("pwd", "secret1"));
        // Login completes on other threads; waitFor polls for up to about 10 seconds until the
        // adapter reports logged in.
        PointsTransferActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void theWalletOpensMyPointsWithTheirRecordsAndTheTransfer() throws Exception {
        PointsTransferActivityTest.transfer("2000");
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        wallet.findViewById(R.id.point_bill_layout).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyPointsListActivity.class.getName(), next.getComponent().getClassName());
        MyPointsListActivity screen = Robolectric.buildActivity(MyPointsListActivity.class, next).setup().get();
        TextView points = (TextView) screen.findViewById(R.id.tv_my_points);
        ListView records = (ListView) screen.findViewById(R.id.lv_points_records);
        // The label and the list fill asynchronously; 2500 - 2000 leaves 500, and endsWith allows
        // for text before the figure.
        PointsTransferActivityTest.waitFor(() -> points.getText().toString().endsWith("500") && records.getAdapter().getCount() == 1);
        // The one record ends with the target's nick, its id in brackets and the signed amount,
        // -2000 for points sent.
        assertTrue(records.getAdapter().getItem(0).toString().endsWith("转给 bob(200002) -2000"));
        screen.findViewById(R.id.btn_points_transfer).performClick();
        assertEquals(PointsTransferActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
