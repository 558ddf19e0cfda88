/*
 * Tests the decoration screen against a StandinServer: chat scenes bought from the gold balance
 * and then applied, a purchase refused for too little gold, a VIP-only scene refused, and the
 * catalogue's decoration props opening their buy page. start only resets EventBus, starts the
 * server, creates account "20001" and prices scene 7 at 30. signInAndOpen then credits the gold,
 * starts the service, logs in through a broadcast, opens the screen and finds scene 7 in the grid.
 * choose clicks a grid item and then a button in the dialog the click opens.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.BaseScene;
import net.dalrira.Prop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The decoration screen: chat scenes bought from the balance on the stand-in, then put in use (too little gold is refused); the catalogue's decoration props. */
@RunWith(RobolectricTestRunner.class)
public class PersonalityDecorateActivityTest {

    Store store;
    PersonalityDecorateActivity screen;
    /**
     * Set by signInAndOpen. position and choose read it, so they work only after that call.
     */
    GridView grid;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        // Scene 7 costs 30. With 100 gold that leaves 70, and with 10 gold the purchase fails.
        store.prices.put("scene.7", 30L);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Here the thread sleeps 50 ms before each looper step of 50 ms. Over 200 rounds that is about
     * 10 s of real and of looper time.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** Signs in holding this much gold, opens the screen and waits for scene 7 from the stand-in. */
    int signInAndOpen(long gold) throws Exception {
        // Credited before login, so the vCard fetched at login already holds the balance.
        store.credit("20001", gold);
        // A service left over from an earlier test would still be registered on the default
        // EventBus. Unregistering it keeps it from also reacting to this login.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // The balance is compared as a string, for example 100 becomes "100", which also confirms
        // the login finished.
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        screen = Robolectric.buildActivity(PersonalityDecorateActivity.class).setup().get();
        grid = (GridView) screen.findViewById(R.id.gv_scene);
        // The grid fills only after the server answers. Until then position returns -1.
        waitFor(() -> position("7") >= 0);
        return position("7");
    }

    int position(String id) {
        // Linear search by scene id. It returns the first match, or -1 when the id is not in the
        // adapter.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (id.equals(((BaseScene) grid.getAdapter().getItem(i)).getItemId())) return i;
        return -1;
    }

    void choose(int position, int button) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Needs the click above to have created screen.dialog. Which button is clicked decides
        // between buy and apply.
        screen.dialog.findViewById(button).performClick();
    }

    @Test
    public void aSceneIsBoughtFromTheBalanceThenPutInUse() throws Exception {
        int pos = signInAndOpen(100);
        choose(pos, R.id.btn_scene_purchase);
        // The scene object in the adapter is marked purchased only after the server confirms.
        waitFor(() -> ((BaseScene) grid.getAdapter().getItem(pos)).getPurchased() == 1);
        assertEquals(70, store.get("20001").gold);
        choose(pos, R.id.btn_scene_apply);
        // Applying scene 7 must set the local vCard value and the profile key "chatsences" on the
        // server.
        waitFor(() -> App.myVcard.chatsences == 7);
        assertEquals("7", store.get("20001").profile.get("chatsences"));
    }

    @Test
    public void tooLittleGoldLeavesTheSceneUnbought() throws Exception {
        int pos = signInAndOpen(10);
        choose(pos, R.id.btn_scene_purchase);
        // The failure toast is the dialog title string followed by 822. The wait ends when the
        // newest toast matches exactly.
        waitFor(() -> (App.ctx.getString(R.string.string_buy_fail_dialog_title) + 822).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((BaseScene) grid.getAdapter().getItem(pos)).getPurchased());
        assertEquals(10, store.get("20001").gold);
        // A refused purchase leaves the gold and the scene's profile entry as they were.
        assertNull(store.get("20001").profile.get("prop.scene.7"));
    }

    @Test
    public void thePropGridShowsTheCataloguesDecorationsAndOpensTheirBuyPage() throws Exception {
        signInAndOpen(0);
        GridView props = (GridView) screen.findViewById(R.id.gv_prop);
        assertEquals(14, props.getAdapter().getCount()); // the shipped catalogue's home page effects, no VIP
        int snow = 0;
        while (!"雪花".equals(((TextView) props.getAdapter().getView(snow, null, props).findViewById(R.id.tv_item_name)).getText().toString())) snow++;
        props.performItemClick(props.getAdapter().getView(snow, null, props), snow, snow);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PropsBuyPropActivity.class.getName(), next.getComponent().getClassName());
        // The buy page receives the Prop as a serializable extra. Its code must match the item
        // that was clicked.
        assertEquals("HOMEPAGE_SNOW", ((Prop) next.getSerializableExtra("prop")).getProp());
    }

    @Test
    public void aFreeVipSceneIsRefusedToSomeoneWhoIsNotVip() throws Exception {
        store.prices.put("scene.8", 0L);
        // Scene 8 is free, but this extra price entry marks it as needing an identity.
        store.prices.put("identity.scene.8", 1L);
        signInAndOpen(0);
        choose(position("8"), R.id.btn_scene_purchase);
        // Asserted without waiting, so the refusal must appear during the click itself, before any
        // server call is made.
        assertEquals(App.ctx.getString(R.string.string_become_vip_use_scene), ShadowToast.getTextOfLatestToast());
        assertNull(store.get("20001").profile.get("chatsences"));
    }
}
