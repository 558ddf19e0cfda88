/*
 * Checks the car ranking screen against StandinServer. Setup prices three cars, creates three
 * accounts and has two of them buy a car over HTTP, so the ranking already has owners before 20001
 * signs in through TalreraService. Each test then buys a car in the mall as 20001, builds
 * CarRankActivity, and polls its rankList and friendRankList until the server's answers fill them.
 * The helpers find 20001's row, tap its car picture and read the dialog that follows. latestDialog
 * drains the main looper first, so posted dialogs are showing before they are checked.
 */
package com.elvavan.cnmeach.module.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import net.dalrira.Car;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** The car ranking: the owners of a car bought, by its price, and the friends' page with only my friends and me, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarRankActivityTest {

    /**
     * The server's in-memory data, filled by signIn and read by the tests to check the gold and
     * profile the server kept after each purchase.
     */
    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The system property is set before StandinServer.start, and the same value goes into the
        // app's settings below, so the server and the app use one key.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Prices of 50, 100 and 200 gold; the ranking orders owners by this price, so 20002's
        // CAR_PAOCHE (200) heads it and 20003's CAR_DANCHE (50) ends it.
        String[][] cars = {{"CAR_DANCHE", "50"}, {"CAR_QICHE", "100"}, {"CAR_PAOCHE", "200"}};
        for (String[] c : cars) store.prices.put(c[0], Long.parseLong(c[1]));
        store.create("20001", "secret1");
        // 20002 and 20003 buy their cars on phones of their own, as the app sends a purchase
        for (String[] o : new String[][] {{"20002", "CAR_PAOCHE"}, {"20003", "CAR_DANCHE"}}) {
            store.create(o[0], "secret1");
            // 200 gold covers either purchase: 20002 pays 200 for CAR_PAOCHE and is left with 0,
            // while 20003 pays 50 for CAR_DANCHE and keeps 150.
            store.credit(o[0], 200);
            // The request goes to the HTTP port's propsbuy action as the app would send it;
            // opening the stream sends it, and closing it discards the reply.
            new java.net.URL("http://" + StandinServer.HOST + ":" + ports.http + "/Charge/propsbuy.action?username=" + o[0] + "&productid=" + o[1])
                    .openStream().close();
        }
        // Only 20003 is 20001's friend, so the friends' ranking holds 20001 and 20003 (two rows)
        // and leaves 20002 out.
        store.get("20001").friends.add("20003");
        // 300 gold, so buying the 100-gold car in each test leaves the 200 both tests assert.
        store.credit("20001", 300);
        // A service left from an earlier test is still registered on the default EventBus;
        // unregistering it keeps it from handling events meant for the new one.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        // The login broadcast names the account and password; the wait below holds setup until the
        // XMPP adapter reports logged in, which every test needs.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        AboutActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        // The server stops after each test, and signIn starts it again before the next.
        StandinServer.stop();
    }

    @Test
    public void aCarBoughtInTheMallShowsInBothRankingsInScoreOrder() throws Exception {
        // bydf0 costs 100, between CAR_PAOCHE (200) and CAR_DANCHE (50), so 20001's row lands at
        // index 1 of three.
        store.prices.put("bydf0", 100L);
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("比亚迪F0"), "bydf0");
        assertEquals(200, store.get("20001").gold);
        CarRankActivity screen = Robolectric.buildActivity(CarRankActivity.class).setup().get();
        // Full ranking: 20002, 20001, 20003 (3 rows); friends' ranking: 20001 and 20003 (2 rows).
        AboutActivityTest.waitFor(() -> screen.rankList.size() == 3 && screen.friendRankList.size() == 2);
        assertEquals("CAR_PAOCHE", screen.rankList.get(0).getcName());
        assertEquals("20001@" + StandinServer.DOMAIN, screen.rankList.get(1).getJid());
        assertEquals("bydf0", screen.rankList.get(1).getcName());
        assertEquals("100", screen.rankList.get(1).getScore());
        // its row: the brand's logo beside its level, and the car's picture; an older car shows only its level
        View row = screen.listAdapter.getView(1, null, screen.rankListView);
        TextView level = row.findViewById(R.id.tv_level), older = screen.listAdapter.getView(0, null, screen.rankListView).findViewById(R.id.tv_level);
        assertEquals("Lv6", level.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable; the shadow reports which resource
        // it was created from.
        assertEquals(R.drawable.square_icon_byd, shadowOf(level.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.car_android_byd_speed1_01, shadowOf(row.findViewById(R.id.iv_car).getBackground()).getCreatedFromResId());
        assertEquals("Lv3", older.getText().toString());
        // No left drawable: the older car gets only its level text.
        assertNull(older.getCompoundDrawables()[0]);
        // In the friends' ranking 20001's 100 comes first, so 20003's 50-gold CAR_DANCHE is
        // second.
        assertEquals("CAR_DANCHE", screen.friendRankList.get(1).getcName());
        // The adapter shows the full ranking, one row per entry of rankList.
        assertEquals(3, screen.listAdapter.getCount());
    }

    @Test
    public void tappingOnesOwnCarUpgradesItToTheNextCarOrOffersTheWalletWhenGoldIsShort() throws Exception {
        store.prices.put("bydf0", 100L);
        // qr_qq costs 250, more than the 200 left after buying bydf0, so the first upgrade must
        // fail.
        store.prices.put("qr_qq", 250L);
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("比亚迪F0"), "bydf0");
        assertEquals(200, store.get("20001").gold);
        CarRankActivity screen = Robolectric.buildActivity(CarRankActivity.class).setup().get();
        // Waits until 20001's own row shows bydf0, which askAndUpgrade needs in order to find the
        // row.
        AboutActivityTest.waitFor(() -> "bydf0".equals(myCar(screen)));
        // 200 gold for a 250 car: the wallet is offered, and the server keeps the car and the gold
        Dialog shortfall = askAndUpgrade(screen, R.string.string_no_money_alert_content);
        ((AlertDialog) shortfall).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the wallet activity is started before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MyWallet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Unchanged gold and no prop.qr_qq entry show the server refused the upgrade.
        assertEquals(200, store.get("20001").gold);
        assertNull(store.get("20001").profile.get("prop.qr_qq"));
        // 200 + 100 = 300 gold, enough for the 250 car.
        store.credit("20001", 100);
        Dialog success = askAndUpgrade(screen, R.string.string_car_upgrade_success);
        // The success dialog is up, but the ranking still shows the old car until the dialog is
        // dismissed.
        assertEquals("bydf0", myCar(screen));
        success.findViewById(R.id.bt_left).performClick();
        // After bt_left the ranking reloads and 20001's row shows qr_qq.
        AboutActivityTest.waitFor(() -> "qr_qq".equals(myCar(screen)));
        // 300 − 250 = 50; nothing is refunded for bydf0.
        assertEquals(50, store.get("20001").gold);
        // The old car's prop entry is gone: the upgrade replaces the car rather than adding a
        // second one.
        assertNull(store.get("20001").profile.get("prop.bydf0"));
    }

    /** The car of my row in the full ranking, or null. */
    static String myCar(CarRankActivity screen) {
        // Jids carry the domain after "@", so the match is on the "20001@" prefix; the first
        // matching row wins.
        for (Car car : screen.rankList) if (car.getJid().startsWith("20001@")) return car.getcName();
        return null;
    }

    /** Taps the picture of my car in my row, confirms 升级 and waits for the answer's dialog with this message. */
    static Dialog askAndUpgrade(CarRankActivity screen, int answer) throws Exception {
        // Scans for 20001's row; rankList.get throws IndexOutOfBoundsException if no row matches.
        int row = 0;
        while (!screen.rankList.get(row).getJid().startsWith("20001@")) row++;
        // The click listener sits on the view the adapter returns, so a freshly built row can be
        // clicked without being laid out.
        screen.listAdapter.getView(row, null, screen.rankListView).findViewById(R.id.iv_car).performClick();
        Dialog ask = latestDialog(R.string.string_car_upgrade_confirm);
        assertEquals("升级", ((TextView) ask.findViewById(R.id.bt_left)).getText().toString());
        ask.findViewById(R.id.bt_left).performClick();
        // waitFor polls about 200 times at 50 ms, idling the looper each time, until the answer's
        // dialog shows.
        AboutActivityTest.waitFor(() -> latestDialog(answer) != null);
        // Queried once more because the waited condition cannot hand back the dialog it found.
        return latestDialog(answer);
    }

    /** The latest dialog if it is showing with this message, else null. */
    static Dialog latestDialog(int message) {
        // Runs queued main-thread work first, so a dialog posted by a network answer is already
        // shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : (TextView) d.findViewById(R.id.msg);
        // Custom dialogs carry their text in an R.id.msg view; AlertDialogs keep it in their
        // shadow's message; any other case gives null.
        CharSequence text = msg != null ? msg.getText() : d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
        // A non-null text implies a non-null dialog; it also has to be showing, with exactly the
        // resource's string.
        return text != null && d.isShowing() && App.ctx.getString(message).equals(text.toString()) ? d : null;
    }
}
