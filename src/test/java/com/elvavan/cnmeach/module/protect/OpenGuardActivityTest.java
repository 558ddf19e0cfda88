/*
 * openAndConfirm credits 20001, signs it in by broadcast, opens OpenGuardActivity on 20002 and
 * confirms the first offer, then returns without waiting for the outcome. Each test waits for its
 * own result and checks the store. With 500 gold, 300 is charged, leaving 200 and a "guard.20001"
 * key on 20002's profile. With 100 gold, a recharge dialog appears and neither balance nor profile
 * changes.
 */
package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Opening a guard on another user: offers come from the server, the chosen one is paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class OpenGuardActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.create("20002", "secret1");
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

    /** Signs in with this much gold, opens the screen on 20002 and confirms the first (300 gold) offer. */
    OpenGuardActivity openAndConfirm(long gold) throws Exception {
        // The credit comes before sign-in. The wait compares the vcard's gold with it, for example
        // "500", so it ends only once login has brought this balance.
        store.credit("20001", gold);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        OpenGuardActivity screen = Robolectric.buildActivity(OpenGuardActivity.class,
                new Intent(App.ctx, OpenGuardActivity.class).putExtra("jid", "20002@mk")).setup().get();
        LinearLayout offers = screen.findViewById(R.id.props_buy_prop_content_view);
        // The offers come from the server; there are two, and index 0 is the 300-gold one.
        waitFor(() -> offers.getChildCount() == 2);
        offers.getChildAt(0).performClick();
        // bt_left of the confirmation dialog confirms. The method returns straight after, so
        // callers decide what to wait for.
        screen.dialog.dialog.findViewById(R.id.bt_left).performClick();
        return screen;
    }

    @Test
    public void confirmingAnOfferPaysFromTheBalanceAndMarksTheGuard() throws Exception {
        OpenGuardActivity screen = openAndConfirm(500);
        waitFor(() -> App.ctx.getString(R.string.string_protect_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // 500 credited minus the 300 offer leaves 200.
        assertEquals(200, store.get("20001").gold);
        TextView balance = (TextView) ((android.view.ViewGroup) screen.findViewById(R.id.money_banner)).getChildAt(0);
        // The space after "200" keeps a figure such as 2000 from matching.
        waitFor(() -> balance.getText().toString().startsWith("金币: 200 ")); // the shown balance follows the charge
        assertTrue(store.get("20002").profile.containsKey("guard.20001"));
    }

    @Test
    public void tooLittleGoldIsRefusedAndOffersARecharge() throws Exception {
        openAndConfirm(100);
        // The confirmation dialog has a bt_left too, so the button label is what tells the
        // recharge dialog apart. The null check covers a latest dialog without that button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_left) != null
                && "去充值".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_left)).getText().toString()));
        // Both the balance and the profile stay as they were: 100 gold and no guard key.
        assertEquals(100, store.get("20001").gold);
        assertNull(store.get("20002").profile.get("guard.20001"));
    }
}
